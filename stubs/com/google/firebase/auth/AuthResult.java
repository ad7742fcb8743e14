package com.google.firebase.auth;

/** Stand-in for Firebase's AuthResult: the result of a successful sign-up. */
public interface AuthResult {
}
