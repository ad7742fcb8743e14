package com.google.firebase.database;

import java.util.Map;
import java.util.UUID;

/** Stand-in for Firebase's DatabaseReference: a path in the in-memory tree of FirebaseDatabase. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A new child under a key that no other push gave. */
    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    /** Sets each key under this path, then tells the listeners on this path or above it. */
    public void updateChildren(Map<String, Object> values) {
        database.update(path, values);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
