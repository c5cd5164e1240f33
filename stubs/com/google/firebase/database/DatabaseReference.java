// Stand-in for Firebase Realtime Database: reads <firebase.database.url>/<path>.json over HTTP.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

public class DatabaseReference {
    /** Listeners added and not yet removed; a removed one gets no more callbacks. */
    private static final Set<ValueEventListener> listening = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>()));
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Reads the path once and delivers at most one callback, unlike Firebase, which keeps calling
     * onDataChange on each later change until the listener is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener l) {
        listening.add(l);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String base = System.getProperty("firebase.database.url", "http://127.0.0.1:8089");
                    HttpURLConnection con = (HttpURLConnection) new URL(base + "/" + path + ".json").openConnection();
                    InputStream in = con.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    // Whole numbers come back as Integer or Long, as org.json parses them, whereas
                    // Firebase reports them as Long.
                    final Object value = convert(new JSONTokener(out.toString("UTF-8")).nextValue());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listening.contains(l)) l.onDataChange(new DataSnapshot(value));
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listening.contains(l)) l.onCancelled(new DatabaseError(e));
                        }
                    });
                }
            }
        }).start();
        return l;
    }

    public void removeEventListener(ValueEventListener l) {
        listening.remove(l);
    }

    private static Object convert(Object json) throws Exception {
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(convert(a.get(i)));
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, convert(o.get(k)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
