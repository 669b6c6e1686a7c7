/*
 * Keeps one Activity in a static field; each SetMainActivity call replaces the previous one.
 */
package com.norbenex;

import android.app.Activity;

/**
 * Holds the game activity for the consent flow.
 */
public class ConsentInfoUpdator {
    static Activity mainActivity;

    public static void SetMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
