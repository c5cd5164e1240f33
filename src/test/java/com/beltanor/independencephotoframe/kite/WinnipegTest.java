/*
 * Tests the splash screen Winnipeg and the theme catalogue it imports into the Brampton SQLite
 * database. splashOpensHome checks that the launcher intent targets Winnipeg, then waits until the
 * splash starts Edmonton and is finishing. rows reads a table back as one string. The cases cover
 * a first run online, an offline run, a run with themes already stored, which hands the import to
 * DataSyncService, and a catalogue name that fails to load.
 */
package com.beltanor.independencephotoframe.kite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.beltanor.independencephotoframe.TestSupport;
import com.beltanor.independencephotoframe.Vancouver.Brampton;
import com.beltanor.independencephotoframe.bermuda.Levis.StCatharines;
import com.beltanor.independencephotoframe.nano.DataSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WinnipegTest {
    /**
     * group_concat joins rows with commas, and each row reads as ThemeName/Images, so the row
     * ('Independance','theme1.png') gives the first entry.
     */
    static final String THEMES = "Independance/theme1.png,Independance/theme2.png";
    static final String GIFS = "Independance/gif1.gif,Independance/gif2.gif";
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.contentServer();
    }

    private void splashOpensHome() throws Exception {
        Intent launch = TestSupport.launcherIntent();
        assertEquals(Winnipeg.class.getName(), launch.getComponent().getClassName());
        Winnipeg splash = Robolectric.buildActivity(Winnipeg.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // found intent out of the wait.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(Edmonton.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private String rows(String table) {
        SQLiteDatabase db = app.openOrCreateDatabase(Brampton.DATABASE_NAME, 0, null);
        // group_concat gives NULL over an empty table, and ifnull turns that into "", which the
        // offline and failure cases expect.
        String s = DatabaseUtils.stringForQuery(db, "SELECT ifnull(group_concat(ThemeName||'/'||Images),'') FROM " + table, null);
        db.close();
        return s;
    }

    @Test
    public void firstRunOnlineImportsCatalogueThenOpensHome() throws Exception {
        splashOpensHome();
        assertEquals(THEMES, rows("ThemeMaster"));
        assertEquals(GIFS, rows("GIFMaster"));
    }

    @Test
    public void offlineOpensHomeWithoutImport() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splashOpensHome();
        assertEquals("", rows("ThemeMaster"));
        assertEquals("", rows("GIFMaster"));
    }

    // Stored themes: the splash starts DataSyncService, which adds only the missing GIF rows
    @Test
    public void storedRowsStartSyncThatAddsOnlyNewThemes() throws Exception {
        new Brampton(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(Brampton.DATABASE_NAME, 0, null);
        db.execSQL("INSERT INTO ThemeMaster VALUES ('Independance','theme1.png'),('Independance','theme2.png')");
        db.close();
        splashOpensHome();
        // getNextStartedService returns services in the order they were started: StCatharines
        // first, then DataSyncService.
        assertEquals(StCatharines.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), sync.getComponent().getClassName());
        // Starting a service under Robolectric does not run it, so nothing is imported until the
        // test creates the service from the captured intent.
        assertEquals("", rows("GIFMaster"));
        DataSyncService svc = Robolectric.buildService(DataSyncService.class, sync).create().get();
        TestSupport.waitUntil(() -> shadowOf(svc).isStoppedBySelf());
        // ThemeMaster still holds just the two stored rows, so the sync added no duplicates.
        assertEquals(THEMES, rows("ThemeMaster"));
        assertEquals(GIFS, rows("GIFMaster"));
    }

    // A failed catalogue request still opens home on a first run, and stops the sync service
    @Test
    public void failedCatalogueRequestOpensHomeAndStopsSync() throws Exception {
        // The catalogue name must be stored before the splash is built, and commit writes it at
        // once.
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("FileName", "missing.json").commit();
        splashOpensHome();
        assertEquals("", rows("ThemeMaster"));
        DataSyncService svc = Robolectric.buildService(DataSyncService.class).create().get();
        TestSupport.waitUntil(() -> shadowOf(svc).isStoppedBySelf());
    }
}
