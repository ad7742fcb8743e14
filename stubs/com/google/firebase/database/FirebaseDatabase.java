/*
 * Calls listeners synchronously on the caller's thread, both inside addValueEventListener and
 * inside update, unlike Firebase, which delivers events later on the main thread. update also
 * stores each key literally, so a key containing a slash, or a null value, is kept as given.
 */
package com.google.firebase.database;

import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Firebase Realtime Database: one in-memory tree for the process, no server. The
 * tree starts with the server's starting data, the root values in database.properties beside it.
 * Listeners are told at once when they are added and after each change at or below their path.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<>();
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    private FirebaseDatabase() {
        Properties data = new Properties();
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.properties")) {
            data.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String name : data.stringPropertyNames()) {
            root.put(name, data.getProperty(name));
        }
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void update(String path, Map<String, Object> values) {
        Map<String, Object> node = root;
        for (String name : segments(path)) {
            Object child = node.get(name);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(name, child);
            }
            node = (Map<String, Object>) child;
        }
        node.putAll(values);
        for (Map.Entry<String, ValueEventListener> listener : new ArrayList<>(listeners)) {
            String listened = listener.getKey();
            if (listened.isEmpty() || path.equals(listened) || path.startsWith(listened + "/")) {
                listener.getValue().onDataChange(snapshot(listened));
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        listener.onDataChange(snapshot(path));
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getValue() == listener);
    }

    private DataSnapshot snapshot(String path) {
        DataSnapshot snapshot = new DataSnapshot(root);
        for (String name : segments(path)) {
            snapshot = snapshot.child(name);
        }
        return snapshot;
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
