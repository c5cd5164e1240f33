package com.beltanor.independencephotoframe.bermuda.Levis;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the Firebase "apps" node once into Abbotsford.allAppsArrayList, then stops itself.
 */
public class StCatharines extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().getReference().child("apps").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Abbotsford.allAppsArrayList.clear();
                    Abbotsford.allAppsArrayList.addAll((ArrayList<HashMap<String, String>>) dataSnapshot.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopSelf();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
