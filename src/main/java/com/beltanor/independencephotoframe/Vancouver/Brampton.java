/*
 * Keeps the app's private SQLite database, Shayari.db, by creating four tables and reading app
 * listings, trending apps, and theme and GIF image rows out of them. Each reader that opens the
 * database itself stores the handle in the shared static myDatabase, runs one query, copies each
 * row into a new model object, and closes the handle in its finally block. createDatabase should
 * run before the readers on a fresh install. Until then the tables don't exist, the queries throw,
 * and the catch blocks swallow the error, so callers get 0 or an empty list instead of an
 * exception.
 */
package com.beltanor.independencephotoframe.Vancouver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beltanor.independencephotoframe.asd.London;
import com.beltanor.independencephotoframe.asd.QuebecCity;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;

import java.util.ArrayList;
import java.util.Collection;

public class Brampton {
    public String TAG = "DatabaseAdapter";
    public static String DATABASE_NAME = "Shayari.db";
    /**
     * Static, so the most recent constructor call sets the context that every instance uses to
     * open the database.
     */
    private static Context context;

    /**
     * The column order matters: getAppdata and getTodayAppData read columns 0 to 7 by index into
     * the QuebecCity constructor. Adding or moving a column here shifts every argument.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ,PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";
    /**
     * GIFMaster and ThemeMaster have the same two-column shape, so rows from either table map onto
     * London(ThemeName, Images).
     */
    private static final String CREATE_GIF = "CREATE TABLE IF NOT EXISTS GIFMaster(ThemeName Text, Images Text);";
    private static final String CREATE_Theme = "CREATE TABLE IF NOT EXISTS ThemeMaster(ThemeName Text, Images Text);";

    public Brampton(Context context) {
        this.context = context;
    }


    /**
     * One handle shared by every instance and method. Each opener overwrites it, so a call running
     * alongside another can close the other's handle.
     */
    static SQLiteDatabase myDatabase;
    /**
     * IF NOT EXISTS makes repeat calls harmless, and existing tables and rows are left untouched.
     */
    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);
            myDatabase.execSQL(CREATE_GIF);
            myDatabase.execSQL(CREATE_Theme);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Fetches every row only to read the cursor's count. The result is 0 when the table is empty
     * or the query fails.
     */
    public int getThemeMasterSize() {
        int Count = 0;
        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

            String sql = "SELECT * FROM ThemeMaster";
            Cursor cursorSQR = myDatabase.rawQuery(sql, null);
            Count = cursorSQR.getCount();
            cursorSQR.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return Count;
    }


    /**
     * Counts rows for one theme name in the database handle the caller passes in, instead of
     * opening its own. A failed query returns 0.
     */
    public int CheckThemesRecord(String ThemeName, SQLiteDatabase db) {
        int Count = 0;
        String sql = "SELECT * FROM " + "ThemeMaster" + " WHERE " + "ThemeName" + " = ?";

        try {
            // String.valueOf on a null name gives the text "null", so a null argument matches only
            // rows literally named that.
            Cursor cursorSQR = db.rawQuery(sql, new String[]{String.valueOf(ThemeName)});
            Count = cursorSQR.getCount();
            cursorSQR.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return Count;
    }

    /**
     * Same as CheckThemesRecord but counts GIFMaster rows.
     */
    public int CheckGIFsRecord(String ThemeName, SQLiteDatabase db) {
        int Count = 0;
        String sql = "SELECT * FROM " + "GIFMaster" + " WHERE " + "ThemeName" + " = ?";

        try {
            Cursor cursorSQR = db.rawQuery(sql, new String[]{String.valueOf(ThemeName)});
            Count = cursorSQR.getCount();
            cursorSQR.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return Count;
    }



    public ArrayList<QuebecCity> getAppdata() {
        ArrayList<QuebecCity> array = new ArrayList<QuebecCity>();
        // Saintjerome.DAID is appended straight into the SQL, so only apps whose DAID equals the
        // value it holds at call time are returned.
        String sql = "SELECT * FROM AppMaster WHERE DAID="+ Saintjerome.DAID;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Indexes 0 to 7 follow the CREATE_AppMaster order: AMID, DAID, PackageName,
                // AppName, IconPath, FullScreenPath, Category, Status. getString returns the
                // INTEGER columns as text.
                QuebecCity obj = new QuebecCity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }

    public ArrayList<QuebecCity> getTodayAppData() {
        ArrayList<QuebecCity> array = new ArrayList<QuebecCity>();

        // This is an inner join, so an app is returned once for each TodayTrandingMaster row with
        // its AMID. Two trending rows for AMID 5 give two identical entries, and apps with no
        // trending row are left out.
        String sql = "SELECT a.* FROM AppMaster a, TodayTrandingMaster t WHERE a.AMID=t.AMID";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                QuebecCity obj = new QuebecCity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }

    public Collection<? extends London> getAllThemeCategory() {
        ArrayList<London> array = new ArrayList<London>();
        // GROUP BY collapses each theme to one row. Because Images isn't aggregated, SQLite takes
        // it from one of the group's rows: a theme stored with three images yields a single
        // London.
        String sql = "SELECT * FROM ThemeMaster GROUP BY ThemeName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Column 0 is ThemeName and column 1 is Images.
                London obj = new London(cursor.getString(0), cursor.getString(1));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }


    public Collection<? extends London> getAllThemeByCategory(String ThemeName) {
        ArrayList<London> array = new ArrayList<London>();
        // Unlike getAllThemeCategory, this returns every image row for the theme: a theme stored
        // with three images yields three objects.
        String sql = "SELECT * FROM ThemeMaster where ThemeName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, new String[]{String.valueOf(ThemeName)});
            while (cursor.moveToNext()) {
                London obj = new London(cursor.getString(0), cursor.getString(1));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }

    public Collection<? extends London> getAllGIFByCategory(String ThemeName) {
        ArrayList<London> array = new ArrayList<London>();
        // This is the GIFMaster counterpart of getAllThemeByCategory, with one London per stored
        // GIF row.
        String sql = "SELECT * FROM GIFMaster where ThemeName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, new String[]{String.valueOf(ThemeName)});
            while (cursor.moveToNext()) {
                London obj = new London(cursor.getString(0), cursor.getString(1));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }


    public Collection<? extends London> getAllGIFCategory() {
        ArrayList<London> array = new ArrayList<London>();
        // Gives one row per GIF theme name, with Images taken from one row of each group, as in
        // getAllThemeCategory.
        String sql = "SELECT * FROM GIFMaster GROUP BY ThemeName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                London obj = new London(cursor.getString(0), cursor.getString(1));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return array;
    }


}
