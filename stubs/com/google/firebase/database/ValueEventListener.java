// Stand-in for Firebase Realtime Database: reads <firebase.database.url>/<path>.json over HTTP.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
