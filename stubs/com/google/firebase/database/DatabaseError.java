// Stands in for Firebase Realtime Database's DatabaseError: a cancelled listen, handed on as is.
package com.google.firebase.database;

public class DatabaseError {
}
