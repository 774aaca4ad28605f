// Stand-in for Firebase Realtime Database (see FirebaseDatabase): a path in the local JSON file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private static final Set<ValueEventListener> LISTENERS = Collections.synchronizedSet(new HashSet<ValueEventListener>());

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // No check of pathString, unlike Firebase, which throws on characters such as '.', '#' or
        // '$'.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * The listener gets, on the main thread, a snapshot of the value that the file holds now,
     * unless it has been removed by then.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Unlike Firebase, which calls the listener again after each later change, this stub reads
        // the file once, right here, and calls the listener at most once.
        final DataSnapshot snapshot = new DataSnapshot(read());
        LISTENERS.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    private Object read() {
        File file = FirebaseDatabase.file();
        if (!file.exists()) {
            return null;
        }
        try {
            Object value = new JSONTokener(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).nextValue();
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                }
            }
            return value == JSONObject.NULL ? null : value;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the database file " + file, e);
        }
    }
}
