/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), a
 * library no registry used by this build serves. It holds only the members HomeActivity uses and
 * has no server behind it: a listener is never called back.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    /**
     * A reference to the node at path. Nothing is connected.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference();
    }
}
