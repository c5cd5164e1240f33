package com.beltanor.independencephotoframe.elegebra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.beltanor.independencephotoframe.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shared constants and static helpers: ad ids (placeholders), content folders, the bitmaps passed
 * between screens, merging, sharing and the more-apps page.
 */
public class Saintjerome {

    public static String TestDeviceFB = "TEST_DEVICE_ID";
    public static String AM_BANNER_ON_HOME = "AM_BANNER_ID";
    public static String AM_INTERTITIAL = "AM_INTERSTITIAL_ID";
    public static String BG_Intertitial_KEY = "FB_INTERSTITIAL_ID";
    public static String Gif = "Gif/";
    public static String Theme = "Theme/";
    public static String DAID = "1";

    public static Bitmap bitmap;
    public static Bitmap FinalBitmap;

    public static Bitmap merge(Bitmap back, Bitmap edit) {
        Bitmap result = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(edit, null, new Rect(0, 0, back.getWidth(), back.getHeight()), null);
        canvas.drawBitmap(back, 0f, 0f, null);
        return result;
    }

    public static Uri getUriFromBitmap(Bitmap bmp) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "CIDPFrame");
            dir.mkdirs();
            File file = new File(dir, "share_image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void moreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_url))));
    }
}
