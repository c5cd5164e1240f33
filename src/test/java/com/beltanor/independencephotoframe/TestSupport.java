package com.beltanor.independencephotoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentstandin.ContentServer;

/** What the host does for the start and the tests: the content server, the launcher intent, the main looper, pictures. */
public class TestSupport {
    private static ContentServer server;

    /** Starts the content stand-in server once per JVM on a free port and points this test's settings at it. */
    public static synchronized ContentServer contentServer() throws Exception {
        if (server == null) server = ContentServer.start(0);
        System.setProperty("firebase.database.url", server.baseUrl().replaceAll("/$", ""));
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit().putString("DownloadURL", server.baseUrl()).commit();
        return server;
    }

    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Runs the main looper (and real time, for background threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached in time", reached);
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Returns a picked picture (a red 40x30 PNG file) to the activity's picker request; gives the activity it starts next. */
    public static Intent returnPickedPhoto(Activity activity, Intent pick) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the activity's window into target/<name>.png (needs @GraphicsMode(NATIVE) on the test class). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
