// Stands in for Firebase Realtime Database's DataSnapshot: the data at a location, handed on as is.
package com.google.firebase.database;

public class DataSnapshot {
}
