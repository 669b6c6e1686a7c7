// Stand-in for the Unity engine's player connection: it gives a plain FrameLayout as the player's
// view and takes the lifecycle calls, logging each under tag "UnityPlayer" so a run shows them.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayerForActivityOrService {
    public enum MemoryUsage { Medium, High, Critical }

    private final FrameLayout frameLayout;

    /**
     * The events argument is ignored, so onUnityPlayerUnloaded and onUnityPlayerQuitted are never
     * called here, while Unity's player calls them when it unloads or quits.
     */
    public UnityPlayerForActivityOrService(Activity activity, IUnityPlayerLifecycleEvents events) {
        frameLayout = new FrameLayout(activity) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return record("onKeyDown " + keyCode);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return record("onKeyUp " + keyCode);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return record("onTouchEvent " + event.getAction());
            }

            @Override
            public boolean onGenericMotionEvent(MotionEvent event) {
                return record("onGenericMotionEvent " + event.getAction());
            }
        };
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
    }

    private static boolean record(String call) {
        Log.i("UnityPlayer", call);
        return true;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public boolean injectEvent(KeyEvent event) {
        return record("injectEvent " + event.getAction());
    }

    public void configurationChanged(Configuration config) {
        record("configurationChanged " + config.orientation);
    }

    public void onTrimMemory(MemoryUsage usage) {
        record("onTrimMemory " + usage);
    }

    public void newIntent(Intent intent) {
        record("newIntent " + intent.getExtras());
    }

    public void onStart() {
        record("onStart");
    }

    public void onResume() {
        record("onResume");
    }

    /**
     * Unity's player pauses the running game here; this stub only writes a log line.
     */
    public void onPause() {
        record("onPause");
    }

    public void onStop() {
        record("onStop");
    }

    public void destroy() {
        record("destroy");
    }

    public void windowFocusChanged(boolean hasFocus) {
        record("windowFocusChanged " + hasFocus);
    }

    public void permissionResponse(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        record("permissionResponse " + requestCode);
    }

    public void addPermissionRequest(PermissionRequest request) {
        record("addPermissionRequest");
    }
}
