/*
 * Hosts a Unity player inside a plain activity and runs two ad helpers and the consent and privacy
 * setup alongside it. `onCreate` builds the player, puts its frame layout into the `main_view`
 * layout, then initialises the ad helpers, consent and privacy. Lifecycle, input, memory, focus
 * and permission callbacks are passed on to the player, and start, stop and memory callbacks also
 * reach the ad helpers. `onNewIntent` sends intents that carry a messaging id to
 * `MessageForwardingService` before giving them to the player. The player field is set only in
 * `onCreate`, and the other callbacks use it without a null check, so they rely on `onCreate`
 * having run.
 */
package com.norbenex;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.IUnityPermissionRequestSupport;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.IUnityPlayerSupport;
import com.unity3d.player.PermissionRequest;
import com.unity3d.player.UnityPlayerForActivityOrService;
import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

public class UnityWithAdsActivity extends Activity
        implements IUnityPlayerLifecycleEvents, IUnityPermissionRequestSupport, IUnityPlayerSupport {
    /**
     * Static, so it is shared by every instance; it starts true and only `OnUnityFirstFrame` sets
     * it to false.
     */
    static boolean keepSplashScreenOn = true;
    private static final String TAG = "UnityWithAdsActivity";
    private static final String EXTRA_MESSAGE_ID_KEY_SERVER = "message_id";
    private static final String EXTRA_MESSAGE_ID_KEY = "google.message_id";
    private static final String EXTRA_FROM = "google.message_id";

    /**
     * Assigned only in `onCreate`; the other callbacks dereference it without checking for null.
     */
    protected UnityPlayerForActivityOrService mUnityPlayer;

    public static void OnUnityFirstFrame() {
        keepSplashScreenOn =  false;
    }
    /**
     * Only `ACTION_MULTIPLE` events go straight to the player; other key events take the normal
     * path, which can reach `onKeyDown` and `onKeyUp` below, and those pass them to the player's
     * frame layout.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        mUnityPlayer.configurationChanged(config);
    }

    public void onCreate(Bundle savedInstanceState) {

        // If this instance still holds an earlier player, it is destroyed before a new one is
        // made, so only one is alive at a time.
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.destroy();
            this.mUnityPlayer = null;
        }
        // Must come before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The "unity" extra is read, passed through `updateUnityCommandLineArguments`, and written
        // back to the intent before the player is constructed.
        String cmdLine = getIntent().getStringExtra("unity");
        cmdLine = updateUnityCommandLineArguments(cmdLine);
        getIntent().putExtra("unity", cmdLine);
        this.mUnityPlayer = new UnityPlayerForActivityOrService(this, this);

        // The player's frame layout is placed in the `unity_player_layout` container and given
        // focus so that input goes to it.
        setContentView(R.layout.main_view);
        FrameLayout frameLayout = findViewById(R.id.unity_player_layout);
        View unityLayout = this.mUnityPlayer.getFrameLayout();
        frameLayout.addView(unityLayout);
        unityLayout.requestFocus();

        // The ad helpers start only after the player view is attached; consent and network privacy
        // setup follow them.
        AppLovinAdsHelper.Init(this);
        AdmobAdsHelper.Init(this);

        ConsentInfoUpdator.SetMainActivity(this);
        NetworkPrivacy.Apply(this);
    }

    public void onDestroy() {
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.getFrameLayout().onGenericMotionEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return mUnityPlayer.getFrameLayout().onKeyDown(keyCode, keyEvent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return mUnityPlayer.getFrameLayout().onKeyUp(keyCode, keyEvent);

    }

    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.onTrimMemory(UnityPlayerForActivityOrService.MemoryUsage.Critical);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras there is no message id to forward, but the intent is still stored and
        // handed to the player.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        // The "google.message_id" key is tried first and "message_id" is the fallback; for extras
        // holding only "message_id"="abc", the second lookup gives "abc" and the intent is
        // forwarded.
        String messageId = bundle.getString(EXTRA_MESSAGE_ID_KEY);
        if (messageId == null) {
            messageId = bundle.getString(EXTRA_MESSAGE_ID_KEY_SERVER);
        }
        if (messageId != null) {
            // The forwarded intent copies every extra and the data URI of the incoming one, under
            // the RECEIVE action, and is queued as job id 1000.
            Intent forwardIntent = new Intent(this, MessageForwardingService.class);
            forwardIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            forwardIntent.putExtras(intent);
            forwardIntent.setData(intent.getData());
            JobIntentService.enqueueWork(this, MessageForwardingService.class, 1000, forwardIntent);
        }
        // Stored so that later `getIntent` calls return the newest intent rather than the launch
        // one.
        setIntent(intent);
        this.mUnityPlayer.newIntent(intent);
    }

    public void onPause() {
        super.onPause();
        this.mUnityPlayer.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.mUnityPlayer.permissionResponse(this, requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        this.mUnityPlayer.onResume();
    }

    public void onStart() {
        super.onStart();
        this.mUnityPlayer.onStart();
        AdmobAdsHelper.OnActivityStart();
        AppLovinAdsHelper.OnActivityStart();
    }

    public void onStop() {
        super.onStop();
        this.mUnityPlayer.onStop();
        AdmobAdsHelper.OnActivityStop();
        AppLovinAdsHelper.OnActivityStop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.getFrameLayout().onTouchEvent(event);
    }

    public void onTrimMemory(int memCode){
        super.onTrimMemory(memCode);
        // Maps platform trim levels to player memory levels; for example `TRIM_MEMORY_RUNNING_LOW`
        // becomes High, and any level not listed does nothing here.
        switch (memCode) {
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_RUNNING_MODERATE:
                mUnityPlayer.onTrimMemory(UnityPlayerForActivityOrService.MemoryUsage.Medium);
                break;
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_MODERATE:
                mUnityPlayer.onTrimMemory(UnityPlayerForActivityOrService.MemoryUsage.High);
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_COMPLETE:
                mUnityPlayer.onTrimMemory(UnityPlayerForActivityOrService.MemoryUsage.Critical);
                break;
            default:
                break;
        }
        // This compares the numeric level, so `TRIM_MEMORY_BACKGROUND` (40), `MODERATE` (60) and
        // `COMPLETE` (80) also tell the ad helpers, while `UI_HIDDEN` (20) and the RUNNING levels
        // (5, 10, 15) do not.
        if(memCode >= TRIM_MEMORY_BACKGROUND) {
            AdmobAdsHelper.OnTrimMemoryBackground();
            AppLovinAdsHelper.OnTrimMemoryBackground();
        }
    }

    public void onUnityPlayerQuitted() {

    }

    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task is moved to the back rather than the activity being
        // finished.
        moveTaskToBack(true);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @RequiresApi(23)
    public void requestPermissions(PermissionRequest request) {
        mUnityPlayer.addPermissionRequest(request);
    }

    /**
     * A hook that returns its argument unchanged, which is null when the launching intent had no
     * "unity" extra.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    public UnityPlayerForActivityOrService getUnityPlayerConnection() {
        return this.mUnityPlayer;
    }
}
