/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), a
 * library no registry used by this build serves. It holds only the members HomeActivity uses and
 * has no server behind it: a listener is never called back.
 */
package com.google.firebase.database;

public class DatabaseError {
}
