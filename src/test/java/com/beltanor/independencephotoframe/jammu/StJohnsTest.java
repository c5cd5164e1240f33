/*
 * Robolectric tests of the links on the Edmonton home screen: the apps grid, the more-apps button
 * and the privacy entries. setUp builds a fresh, visible Edmonton for each test after
 * TestSupport.contentServer(). Each test drives it by clicks and then reads what it started from
 * the activity shadow. The more-apps test resets Abbotsford's static lists and runs StCatharines
 * by hand, so the same button is seen first with no stored apps and then with three. The privacy
 * test turns the network off partway, so it sees both branches of one button.
 */
package com.beltanor.independencephotoframe.jammu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.TestSupport;
import com.beltanor.independencephotoframe.bermuda.Levis.Abbotsford;
import com.beltanor.independencephotoframe.bermuda.Levis.StCatharines;
import com.beltanor.independencephotoframe.bermuda.Whitby;
import com.beltanor.independencephotoframe.kite.Edmonton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StJohnsTest {
    /**
     * Expected tile texts in display order. List.equals needs the same count and order, and both
     * the home grid and Whitby's list are checked against this list.
     */
    static final List<String> NAMES = Arrays.asList("Frame Maker", "Photo Collage", "Sticker Studio");
    Edmonton home;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the fake clock: the grid pulses for ever
        TestSupport.contentServer();
        home = Robolectric.buildActivity(Edmonton.class).setup().visible().get();
    }

    /**
     * Clicks a view and returns the intent it started. getNextStartedActivity removes that intent
     * from the shadow's queue and returns null when nothing was started, which the offline privacy
     * check relies on.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void appsGridShowsFirebaseAppsAndTapOpensLink() throws Exception {
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> TestSupport.texts(rv).equals(NAMES));
        // Child 1 is the second tile, Photo Collage in NAMES, so the link below carries that app's
        // package.
        rv.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=example.photocollage"), open.getData());
    }

    // No stored apps: the store page; after StCatharines filled the list: Whitby's grid
    @Test
    public void moreAppsOpensStoreWhenNoAppsElseWhitby() throws Exception {
        // These lists are static, so they are replaced with empty ones to make the first tap see
        // no stored apps.
        Abbotsford.allAppsArrayList = new ArrayList<>();
        Abbotsford.withBannersArrayList = new ArrayList<>();
        Abbotsford.withoutBannersArrayList = new ArrayList<>();
        Abbotsford.commonAllAppsArrayList = new ArrayList<>();
        Intent store = tap(R.id.menu_add);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(home.getString(R.string.more_apps_url)), store.getData());
        assertFalse(home.isFinishing());
        StCatharines svc = Robolectric.buildService(StCatharines.class).create().get();
        // The service is only created, not started, and the test waits until it stops itself with
        // three apps, the same count as NAMES.
        TestSupport.waitUntil(() -> shadowOf(svc).isStoppedBySelf() && Abbotsford.allAppsArrayList.size() == 3);
        Intent more = tap(R.id.menu_add);
        assertEquals(Whitby.class.getName(), more.getComponent().getClassName());
        assertEquals("OnClick", more.getStringExtra("Exit Dialog"));
        // Unlike the store link, opening Whitby finishes home.
        assertTrue(home.isFinishing());
        // Whitby is built from the captured intent, so it receives the Exit Dialog extra.
        Whitby whitby = Robolectric.buildActivity(Whitby.class, more).setup().visible().get();
        TestSupport.waitUntil(() -> TestSupport.texts(whitby.findViewById(R.id.rvMoreApps)).equals(NAMES));
    }

    @Test
    public void privacyBrowserOnlineToastOfflineAndMenuPageLoadsAsset() throws Exception {
        assertEquals(Intent.ACTION_VIEW, tap(R.id.privacy).getAction());
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the button starts nothing and shows a toast instead.
        assertNull(tap(R.id.privacy));
        assertEquals("Please check Internet!!", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.string.menu_privacy);
        TestSupport.waitUntil(() -> home.findViewById(R.id.webView) != null);
        WebView web = home.findViewById(R.id.webView);
        assertEquals("file:///android_asset/chkdevelopers.htm", shadowOf(web).getLastLoadedUrl());
    }
}
