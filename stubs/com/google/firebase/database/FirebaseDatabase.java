// Stand-in for Firebase Realtime Database, whose package no registry here serves and whose server
// can't be had: the whole database is one JSON document in a local file. Its path is the setting
// "firebase.database.file" (a system property), read each time a value is looked up.
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    static File file() {
        return new File(System.getProperty("firebase.database.file", "firebase-database.json"));
    }
}
