package com.beltanor.independencephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        TestSupport.contentServer();
        Intent launch = TestSupport.launcherIntent();
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("Edmonton"));
        Activity home = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().visible().get();
        int[] ticks = {0};
        TestSupport.waitUntil(() -> ++ticks[0] > 100); // the home menu shows after its 2 s animation
        System.out.println("Reached: " + home.getClass().getName());
        System.out.println("On screen: " + TestSupport.texts(home.getWindow().getDecorView()));
        TestSupport.screenshot(home, "home");
        System.out.println("Picture: target/home.png");
    }
}
