package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database: one in-memory tree for the process, no server.
 * Listeners are told at once when they are added and after each change at or below their path.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<>();
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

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
