// Stand-in for Firebase's FirebaseApp: one configured app, telling its auth instance apart.
package com.google.firebase;

public class FirebaseApp {
}
