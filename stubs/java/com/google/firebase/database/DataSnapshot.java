/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), a
 * library no registry used by this build serves. It holds only the members HomeActivity uses and
 * has no server behind it: a listener is never called back.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The node's value (a String, Long, Boolean, Map or List in the real client), null when the
     * node is empty.
     */
    public Object getValue() {
        return value;
    }
}
