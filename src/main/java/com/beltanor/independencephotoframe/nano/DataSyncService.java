/*
 * Downloads a JSON catalogue when the service is created, copies its theme and GIF image lists
 * into the ThemeMaster and GIFMaster tables, then stops itself. Control runs from onCreate to
 * getData. The Volley response there starts a background DecodeLatestData task for the themes.
 * That task's onPostExecute starts a second task for the GIFs, and the GIF task's onPostExecute
 * stops the service. Both tasks write through the shared myDatabase field, and the second starts
 * only after the first has closed it, so the two never hold it at once.
 */
package com.beltanor.independencephotoframe.nano;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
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
import com.beltanor.independencephotoframe.Vancouver.Brampton;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.PrinceGeorge;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSyncService extends Service {
    public String CurveMastersuccess = "1";
    String AppDataSuccess;
    AsyncTask<Void, Void, Void> mRegisterTask;
    String TodayTrandingSuccess;
    KawarthaLakes objPref;
    PrinceGeorge cd;
    public static String name = "";
    public static String email = "";
    Brampton objDb;
    SQLiteDatabase myDatabase;

    /**
     * jsonGifData is set in the response handler but read only later, when the themes task's
     * onPostExecute builds the GIF task.
     */
    JSONArray jsonThemeData, jsonGifData, jsonAppData, jsonTrandingData;
    private RequestQueue mVolleyQueue;
    JSONObject responseAppData;
    JsonObjectRequest jsonObjRequest;
    private static final String TAG_REQUEST = "MY_TAG";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new KawarthaLakes(this);
        objDb = new Brampton(this);
        // The queue must exist before getData adds the request; onDestroy cancels its tagged
        // request and stops it.
        mVolleyQueue = Volley.newRequestQueue(DataSyncService.this);
        // The sync runs once each time the service is created; stopping happens after the GIF
        // import, or as soon as the request fails.
        getData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        // Cancelling by tag drops the catalogue request if it is still pending, so no response is
        // delivered after destruction; an import task already running is not cancelled here.
        mVolleyQueue.cancelAll(TAG_REQUEST);
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }

    private void getData() {
        // The two stored values are joined by plain concatenation, so any separator between
        // address and file name must already be part of one of them; no query parameters are
        // added.
        Uri.Builder builder = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both arrays are read before any import starts, so if either key is
                            // missing nothing is imported and the service stops.
                            jsonThemeData = response.getJSONArray("Themes");
                            jsonGifData = response.getJSONArray("Gif");
                            // Themes are stored first; the GIF data follows in onPostExecute
                            new DecodeLatestData(jsonThemeData, "Themes").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DataSyncService.this.stopSelf();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error types are told apart, but every branch is empty, so all failures end
                // the same way.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // No sync is possible without the catalogue.
                DataSyncService.this.stopSelf();
            }
        });
        // Each attempt waits up to 30 seconds (30 * 1000 ms), with Volley's default retry count
        // and backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag is what lets onDestroy cancel this request.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    /**
     * Imports one JSON array, chosen by type, into its table on a background thread; type also
     * decides in onPostExecute what runs next.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArrayThemeImages, jsonArrayGifImages;
        String type;

        public DecodeLatestData(JSONArray jsonArr, String Type) {
            this.jsonArr = jsonArr;
            this.type = Type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Object... params) {

            try {


                // A connection is opened at the start of each task and closed in the finally block
                // below, so the field holds a different connection per task.
                myDatabase = openOrCreateDatabase(Brampton.DATABASE_NAME, MODE_PRIVATE, null);

                // Type is matched ignoring case; a type other than Themes or Gif opens no
                // transaction and inserts nothing.
                if (type.equalsIgnoreCase("Themes")) {
                    // One compiled statement serves every row; both parameters are rebound before
                    // each execute, so stale bindings never carry over.
                    SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO ThemeMaster(ThemeName,Images) VALUES (?,?);");
                    myDatabase.beginTransaction();
                    // An exception inside the loop skips setTransactionSuccessful below, so rows
                    // inserted before a bad entry are rolled back and a later sync imports the theme.
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject responseTheme = jsonArr.getJSONObject(i);
                            stmt.clearBindings();
                            String dwlType = responseTheme.getString("Theme").toString();
                            // A nonzero result skips the whole theme, so images are added only
                            // under a name the check reports as absent; e.g. Theme "Sea" with
                            // Images ["a.png","b.png"] and a zero result gives rows (Sea, a.png)
                            // and (Sea, b.png).
                            if (objDb.CheckThemesRecord(dwlType, myDatabase) != 0) {
                                Log.e("Record Found", "Recoard Found " + dwlType);
                            } else {
                                jsonArrayThemeImages = responseTheme.getJSONArray("Images");
                                for (int j = 0; j < jsonArrayThemeImages.length(); j++) {
                                    stmt.bindString(1, responseTheme.getString("Theme").toString());
                                    // Each element is stored in its string form, so non-string
                                    // entries such as numbers are stored as their text.
                                    stmt.bindString(2, jsonArrayThemeImages.get(j).toString());
                                    stmt.execute();
                                }
                            }

                        }

                        // On an empty array this lookup throws, which is handled below like any
                        // other failure.
                        Log.e("Theme ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Theme"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrowing passes the failure to the outer catch after the finally block
                        // here has closed the statement.
                        throw e;
                    } finally {
                        stmt.close();
                    }
                } else if (type.equalsIgnoreCase("Gif")) {
                    // The GIF branch mirrors the theme branch, writing to GIFMaster and checking
                    // existing names with CheckGIFsRecord.
                    SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO GIFMaster(ThemeName,Images) VALUES (?,?);");
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject responseGif = jsonArr.getJSONObject(i);
                            stmt.clearBindings();
                            String dwlType = responseGif.getString("Theme").toString();
                            if (objDb.CheckGIFsRecord(dwlType, myDatabase) != 0) {
                                Log.e("Record Found", "Recoard Found " + dwlType);
                            } else {
                                jsonArrayGifImages = responseGif.getJSONArray("Images");
                                for (int j = 0; j < jsonArrayGifImages.length(); j++) {
                                    stmt.bindString(1, responseGif.getString("Theme").toString());
                                    stmt.bindString(2, jsonArrayGifImages.get(j).toString());

                                    stmt.execute();
                                }
                            }

                        }
                        // As with themes, an empty GIF array makes this lookup throw, ending the
                        // task through the outer catch.
                        Log.e("GIF ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Theme"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        stmt.close();
                    }


                }


                // Reached only when the branch finished without throwing; marking success before
                // endTransaction commits every row this task inserted.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                // Failures are only logged and the task still returns normally, so onPostExecute
                // runs and the GIF import starts even when the theme import failed.
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                // The database is closed on every path, including after a failed insert, whose
                // rows are rolled back first.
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
            // onPostExecute runs on the main thread after doInBackground has closed the database,
            // so starting the GIF task here means it never overlaps the themes task.
            if (type.equalsIgnoreCase("Themes")) {
                new DecodeLatestData(jsonGifData, "Gif").execute();
            } else if (type.equalsIgnoreCase("Gif")) {
                DataSyncService.this.stopSelf();
            } else {
                DataSyncService.this.stopSelf();
            }
        }
    }
}
