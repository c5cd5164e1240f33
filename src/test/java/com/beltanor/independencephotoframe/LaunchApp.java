package com.beltanor.independencephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URI;

import contentstandin.ContentServer;

/**
 * The start: Robolectric stands in for the device and this class does the host's part. It starts
 * the content stand-in server, launches the launcher activity, lets the splash import the
 * catalogue and open home, prints what home shows and writes target/home.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the home screen's endless pulse can't stall the looper
        ContentServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.download_url)).getPort());
        Intent launch = TestSupport.launcherIntent();
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("Edmonton"));
        Activity home = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().visible().get();
        View menu = home.findViewById(R.id.featureLinear);
        // The menu shows after the icon's slide-up and a fade-in; the apps grid then pulses on.
        TestSupport.waitUntil(() -> menu.getVisibility() == View.VISIBLE && menu.getAnimation() == null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        System.out.println("Reached: " + home.getClass().getName());
        System.out.println("On screen: " + TestSupport.texts(home.getWindow().getDecorView()));
        TestSupport.screenshot(home, "home");
        System.out.println("Picture: target/home.png");
    }
}
