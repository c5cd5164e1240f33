// Stand-in for Firebase Realtime Database: reads <firebase.database.url>/<path>.json over HTTP.
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return cause;
    }
}
