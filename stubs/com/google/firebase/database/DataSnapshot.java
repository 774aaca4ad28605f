// Stand-in for Firebase Realtime Database (see FirebaseDatabase): the value found at a path.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The JSON value at the path, or null where the file holds none. */
    public Object getValue() {
        return value;
    }
}
