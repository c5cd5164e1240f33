/*
 * Robolectric tests for the database helper Brampton. tables() has it create its tables, then
 * opens a second connection to the same file by name. The test inserts rows through that
 * connection and checks what Brampton's theme, GIF and app queries return.
 */
package com.beltanor.independencephotoframe.Vancouver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beltanor.independencephotoframe.asd.London;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class BramptonTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Brampton.
     */
    Application app = RuntimeEnvironment.getApplication();
    Brampton b = new Brampton(app);

    private SQLiteDatabase tables() {
        // Tables must exist before the inserts. The second handle shares the file, so its rows
        // show up in Brampton's queries.
        b.createDatabase();
        return app.openOrCreateDatabase(Brampton.DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    private static String rows(Collection<? extends London> c, boolean images) {
        StringBuilder s = new StringBuilder();
        // With images, each entry is name "/" image, e.g. "A/t1 A/t3". trim drops the trailing
        // space, and an empty collection gives "".
        for (London l : c) s.append(l.getThemeName()).append(images ? "/" + l.getImages() + " " : " ");
        return s.toString().trim();
    }

    // Theme and GIF queries each read their own table, filter by category and group categories
    @Test
    public void themeAndGifQueries() {
        // Checked before createDatabase has run, when no rows can exist.
        assertEquals(0, b.getThemeMasterSize());
        SQLiteDatabase db = tables();
        db.execSQL("INSERT INTO ThemeMaster VALUES ('A','t1'),('B','t2'),('A','t3')");
        db.execSQL("INSERT INTO GIFMaster VALUES ('C','g1'),('A','g2'),('C','g3'),('C','g4')");
        // Calling createDatabase again after rows exist must keep them, as the count of 3 shows.
        b.createDatabase();
        assertEquals(3, b.getThemeMasterSize());
        assertEquals(2, b.CheckThemesRecord("A", db));
        assertEquals(0, b.CheckThemesRecord("C", db));
        assertEquals(3, b.CheckGIFsRecord("C", db));
        assertEquals(0, b.CheckGIFsRecord("B", db));
        // The Check methods use the caller's connection and must leave it open.
        assertTrue(db.isOpen());
        assertEquals("A/t1 A/t3", rows(b.getAllThemeByCategory("A"), true));
        assertEquals("C/g1 C/g3 C/g4", rows(b.getAllGIFByCategory("C"), true));
        assertEquals("", rows(b.getAllGIFByCategory("B"), true));
        // Each category appears once. GIF categories come out as "A C" even though C was inserted
        // first.
        assertEquals("A B", rows(b.getAllThemeCategory(), false));
        assertEquals("A C", rows(b.getAllGIFCategory(), false));
        db.close();
    }

    // getAppdata keeps the rows of Saintjerome.DAID; getTodayAppData the apps listed as trending
    @Test
    public void appDataQueries() {
        // getAppdata is expected to keep only AppMaster rows with 1 in the second column: apps 1
        // and 3, so two rows.
        Saintjerome.DAID = "1";
        SQLiteDatabase db = tables();
        db.execSQL("INSERT INTO AppMaster VALUES (1,1,'p','a','i','f','c','s'),(2,2,'p','a','i','f','c','s'),(3,1,'p','a','i','f','c','s')");
        db.execSQL("INSERT INTO TodayTrandingMaster VALUES (1,2),(2,9)");
        // The test's connection is closed before querying, so these queries use Brampton's own.
        db.close();
        assertEquals(2, b.getAppdata().size());
        assertEquals(1, b.getTodayAppData().size());
    }
}
