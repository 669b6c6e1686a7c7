// Stands in for Firestore's BundleMetadata: a loaded bundle's description, known by its name a.
package com.google.firebase.firestore.bundle;

public class BundleMetadata {
    public final String a;

    public BundleMetadata(String name) {
        a = name;
    }
}
