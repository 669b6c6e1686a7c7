// Stand-in for Firebase Authentication's ActionCodeSettings: settings for an emailed action link.
package com.google.firebase.auth;

public class ActionCodeSettings {
}
