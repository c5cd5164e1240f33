package com.beltanor.independencephotoframe.elegebra;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltanor.independencephotoframe.R;

/**
 * The app's settings, kept in one SharedPreferences file ("AppPrefs") under plain key names.
 */
public class KawarthaLakes {

    public static final String PREFS_NAME = "AppPrefs";
    private Context context;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public KawarthaLakes(Context context) {
        this.context = context;
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public String getFestivalName() {
        return appSharedPrefs.getString("FestivalName", "");
    }

    public void setFestivalName(String festivalName) {
        prefsEditor.putString("FestivalName", festivalName).commit();
    }

    public String getFrameId() {
        return appSharedPrefs.getString("FrameId", "0");
    }

    public void setFrameId(String frameId) {
        prefsEditor.putString("FrameId", frameId).commit();
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        prefsEditor.putString("IsFirstTimeLoading", isFirstTimeLoading).commit();
    }

    public String getBIT128() {
        return appSharedPrefs.getString("BIT128", "");
    }

    public String getDownloadURL() {
        return appSharedPrefs.getString("DownloadURL", context.getString(R.string.download_url));
    }

    public String getFileName() {
        return appSharedPrefs.getString("FileName", context.getString(R.string.file_name));
    }
}
