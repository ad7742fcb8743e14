package com.google.firebase.database;

import java.util.Map;

/** Stand-in for Firebase's DataSnapshot: the value at one path of the in-memory tree. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** The value here, null when nothing is stored. */
    public Object getValue() {
        return value;
    }
}
