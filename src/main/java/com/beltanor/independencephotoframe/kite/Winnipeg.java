/*
 * Splash screen that prepares local data and then opens Edmonton. onCreate builds its helpers,
 * creates the database, runs one Drummondville call in the background, resets the Abbotsford lists
 * and starts a service. If online it goes to importOrSync, otherwise straight to callHome. On a
 * first run (ThemeMaster empty) it downloads a JSON catalogue with Volley. DecodeLatestData then
 * inserts the Themes array into SQLite and, once that task finishes, the Gif array. The download
 * error listener, a response missing either array, and the end of the Gif import each lead to
 * callHome, which starts Edmonton after 500 ms and finishes the splash.
 */
package com.beltanor.independencephotoframe.kite;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.Vancouver.Brampton;
import com.beltanor.independencephotoframe.bermuda.Levis.Abbotsford;
import com.beltanor.independencephotoframe.bermuda.Levis.StCatharines;
import com.beltanor.independencephotoframe.elegebra.Drummondville;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.PrinceGeorge;
import com.beltanor.independencephotoframe.nano.DataSyncService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Winnipeg extends Activity {
    KawarthaLakes objPref;
    public static String email = "";
    public static String name = "";
    PrinceGeorge cd;
    /**
     * jsonGifData is kept in a field because it is read only later, in the Themes task's
     * onPostExecute, to start the Gif import.
     */
    JSONArray jsonAppData, jsonTrandingData,jsonThemeData,jsonGifData;
    /**
     * Shared by both DecodeLatestData runs. They do not overlap, because the Gif task starts only
     * after the Themes task has closed this connection.
     */
    SQLiteDatabase myDatabase;
    AsyncTask<Void, Void, Void> mRegisterTask;
    String TodayTrandingSuccess, AppDataSuccess;
    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    JSONObject responseAppData;
    Brampton objDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        objPref = new KawarthaLakes(this);
        cd = new PrinceGeorge(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb = new Brampton(this);
        // Runs before importOrSync, which reads the ThemeMaster size through the same objDb.
        objDb.createDatabase();

        BASE_AGREEMENT_CIPHER objBASE_AGREEMENT_CIPHER = new BASE_AGREEMENT_CIPHER();
        // On API 11 and later, execute queues tasks on AsyncTask's serial executor. The DHK task
        // and the import tasks started later therefore run their background work only after this
        // one finishes. Its result is discarded and its exceptions are only logged.
        objBASE_AGREEMENT_CIPHER.execute();

        try {
            // The lists are static and replaced on each launch, so entries left from an earlier
            // run in the same process are dropped.
            Abbotsford.allAppsArrayList = new ArrayList<>();
            Abbotsford.withBannersArrayList = new ArrayList<>();
            Abbotsford.withoutBannersArrayList = new ArrayList<>();
            Abbotsford.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {
        }

        //START SERVICE
        Intent svc = new Intent(this, StCatharines.class);
        // Started on every launch, online or offline.
        startService(svc);

        try {

            if (cd.isConnectingToInternet()) {
                importOrSync();
            } else {
                callHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void importOrSync() {

        // An empty ThemeMaster table marks a first run that needs the remote import. Otherwise the
        // DataSyncService is started and home opens directly.
        if (objDb.getThemeMasterSize() == 0) {
            DHK_AGREEMENT_CIPHER objDHK_AGREEMENT_CIPHER = new DHK_AGREEMENT_CIPHER();
            objDHK_AGREEMENT_CIPHER.execute();

            // Set as soon as the import is queued, before it completes. A failed import still
            // leaves the flag at "false".
            objPref.setIsFirstTimeLoading("false");
        } else {
            //START SERVICE
            Log.e("Service", "Started from splash");
            Intent svc = new Intent(this, DataSyncService.class);
            startService(svc);

            callHome();

        }

    }

    /**
     * getData runs only after the Drummondville call has returned or thrown, since onPostExecute
     * follows doInBackground in both cases.
     */
    public class DHK_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... strings) {
            try {
                Drummondville.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            getData();
        }
    }



    private void getData() {

        // Built by joining the two stored preference values with nothing in between. buildUpon
        // adds no query parameters here.
        Uri.Builder builder = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Both arrays must be present. If either is missing, getJSONArray
                            // throws, no import starts and home opens from the catch. Otherwise
                            // home opens from DecodeLatestData.onPostExecute.
                            jsonThemeData = response.getJSONArray("Themes");
                            jsonGifData = response.getJSONArray("Gif");

                            // Only the Themes task starts here. The Gif import is chained from its
                            // onPostExecute using jsonGifData.
                            new DecodeLatestData(jsonThemeData, "Themes").execute();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            callHome();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // With no catalogue there is nothing to import, so home opens as when offline.
                callHome();
            }
        });

        // 30000 ms timeout with Volley's default of one retry and multiplier 1. On retry Volley adds
        // the timeout times the multiplier, so the retry waits 60000 ms, up to 90 s in all.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the request be cancelled with cancelAll(TAG_REQUEST) on the queue.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    /**
     * Inserts one JSON array into ThemeMaster or GIFMaster in the background, chosen by type
     * ignoring case; any other type inserts nothing. Each element needs a "Theme" string and an
     * "Images" array, and each image becomes one row. For example,
     * {"Theme":"Flag","Images":["a","b"]} inserts (Flag,a) and (Flag,b).
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArrayGifImages, jsonArrayThemeImages, jsonArr;
        String type;

        public DecodeLatestData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Opens its own connection by database name rather than through objDb, and closes
                // it in the finally block.
                myDatabase = openOrCreateDatabase(Brampton.DATABASE_NAME, MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("Themes")) {
                    SQLiteStatement statement = myDatabase.compileStatement("INSERT INTO ThemeMaster(ThemeName,Images) VALUES (?,?);");

                    myDatabase.beginTransaction();
                    try {

                        JSONObject themeObjectFromThemes;

                        for (int i = 0; i < jsonArr.length(); i++) {
                            themeObjectFromThemes = jsonArr.getJSONObject(i);
                            // Cleared once per theme. Both parameters are rebound before every
                            // execute, so no earlier value carries over.
                            statement.clearBindings();

                            jsonArrayThemeImages = themeObjectFromThemes.getJSONArray("Images");

                            for (int j = 0; j < jsonArrayThemeImages.length(); j++) {
                                statement.bindString(1, themeObjectFromThemes.getString("Theme").toString());
                                statement.bindString(2, jsonArrayThemeImages.get(j).toString());
                                statement.execute();
                            }
                        }

                        // On an empty array this throws JSONException, which is handled below like
                        // any other failure.
                        Log.e("Theme ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Theme"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrowing skips setTransactionSuccessful below, and the outer catch
                        // logs the failure.
                        throw e;
                    } finally {
                        statement.close();
                    }

                } else if (type.equalsIgnoreCase("Gif")) {
                    // The same insert as the Themes branch, but into GIFMaster.
                    SQLiteStatement statement = myDatabase.compileStatement("INSERT INTO GIFMaster(ThemeName,Images) VALUES (?,?);");

                    myDatabase.beginTransaction();
                    try {

                        JSONObject themeObjectFromGifs;

                        for (int i = 0; i < jsonArr.length(); i++) {
                            themeObjectFromGifs = jsonArr.getJSONObject(i);
                            statement.clearBindings();

                            jsonArrayGifImages = themeObjectFromGifs.getJSONArray("Images");

                            for (int j = 0; j < jsonArrayGifImages.length(); j++) {
                                statement.bindString(1, themeObjectFromGifs.getString("Theme").toString());
                                statement.bindString(2, jsonArrayGifImages.get(j).toString());
                                statement.execute();
                            }
                        }

                        // Fails on an empty array in the same way as the Themes branch.
                        Log.e("GIF ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Theme"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        statement.close();
                    }

                }

                // Reached only when the branch ran to its end. A failure part-way skips this, and
                // the finally block rolls back the rows inserted before the bad entry.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                // Every failure ends here, so the task returns normally and onPostExecute still
                // continues the chain.
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                // After a normal run the transaction has already ended, so this acts only when a
                // failure left it open.
                if (myDatabase.inTransaction()) {
                    myDatabase.endTransaction();
                }
                myDatabase.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // themes first, then gifs, then go home
            if (type.equalsIgnoreCase("Themes")) {
                // Runs even when the Themes insert failed, because doInBackground never lets an
                // exception escape.
                new DecodeLatestData(jsonGifData, "Gif").execute();

            } else if (type.equalsIgnoreCase("Gif")) {
                callHome();
            } else {
                callHome();
            }
        }
    }

    public void callHome() {
        // Handler() binds to the calling thread's looper. All callers here run on the main thread
        // (onCreate, Volley listeners, onPostExecute), so the runnable runs there after 500 ms.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start the home activity
                Intent i = new Intent(Winnipeg.this, Edmonton.class);
                // finish after startActivity removes the splash from the back stack, so back from
                // Edmonton does not return here.
                startActivity(i);
                // close this activity
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }

    /**
     * Makes the same Drummondville call as DHK_AGREEMENT_CIPHER but starts nothing afterwards;
     * onPostExecute only calls super.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... strings) {
            try {
                Drummondville.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
