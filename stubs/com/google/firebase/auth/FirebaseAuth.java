package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt): no server is asked. As the
 * service does on a phone, it keeps its accounts (email -> uid) and the signed-in uid in the app's
 * own storage, read on each call, so they last across starts; a fresh install has no account.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new ArrayList<>();

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The running application's SharedPreferences of that name. */
    private static SharedPreferences store(String name) {
        return ActivityThread.currentApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        String uid = store("FirebaseAuth").getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    /** Registers the email and signs the new user in; an email already registered fails. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (store("FirebaseAuthAccounts").contains(email)) {
            source.setException(new Exception("The email address is already in use by another account."));
            return source.getTask();
        }
        String uid = UUID.randomUUID().toString();
        store("FirebaseAuthAccounts").edit().putString(email, uid).commit();
        store("FirebaseAuth").edit().putString("uid", uid).commit();
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
        source.setResult(new AuthResult() {
        });
        return source.getTask();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }
}
