// Stand-in for Firebase Realtime Database: reads <firebase.database.url>/<path>.json over HTTP.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
