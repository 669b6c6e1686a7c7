/*
 * Robolectric tests of the game activity as a whole. Each test builds the activity through setup,
 * calls it directly, and checks what the shadows and the log recorded. The tests cover the player
 * frame's place in the layout and lifecycle and input forwarding to the player, stored privacy
 * keys reaching AppLovin and unload sending the task back, and notification taps starting the
 * forwarding service.
 */
package com.norbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.messaging.MessageForwardingService;
import com.norbenex.admob.AdmobAdsHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityWithAdsActivityTest {
    @Test
    public void startPutsThePlayerInItsLayoutAndForwardsLifecycle() {
        ActivityController<UnityWithAdsActivity> controller = Robolectric.buildActivity(UnityWithAdsActivity.class).setup();
        UnityWithAdsActivity activity = controller.get();
        FrameLayout layout = activity.findViewById(R.id.unity_player_layout);
        // The player's frame must be the first child of unity_player_layout, not just somewhere
        // inside it.
        assertEquals(activity.getUnityPlayerConnection().getFrameLayout(), layout.getChildAt(0));
        assertNotNull(activity.findViewById(R.id.gnt_small_native_ad));
        // setup must also leave the activity in ConsentInfoUpdator's static mainActivity.
        assertEquals(activity, ConsentInfoUpdator.mainActivity);

        // Each direct call below must appear in the UnityPlayer log; the back key is logged by its
        // key code, 4.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onWindowFocusChanged(true);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // pause then stop runs the last two lifecycle steps, so onPause and onStop are logged as
        // well.
        controller.pause().stop();
        List<String> calls = AdmobAdsHelperTest.messages("UnityPlayer");
        // containsAll checks only that each entry is present, not order or count, so the three
        // trim calls must log Medium, High and Critical between them. The message argument prints
        // the whole log if the check fails.
        assertTrue(calls.toString(), calls.containsAll(List.of("onStart", "onResume", "onKeyDown 4", "onTouchEvent 0",
                "windowFocusChanged true", "onTrimMemory Medium", "onTrimMemory High", "onTrimMemory Critical",
                "onPause", "onStop")));
    }

    @Test
    public void storedPrivacyChoiceReachesAppLovinAndUnloadSendsTaskBack() {
        // commit writes synchronously, so these values are stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0111")
                .putString("IABUSPrivacy_String", "1YYN").commit();
        UnityWithAdsActivity activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
        // With these stored values, the activity must leave AppLovin's consent false and its
        // do-not-sell flag true.
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent);
        assertEquals(true, AppLovinPrivacySettings.doNotSell);
        // Unloading the player must move the task to the back.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void notificationTapForwardsUnderEitherKey() {
        UnityWithAdsActivity activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
        // Either message_id or google.message_id is enough to forward, and the extra is sent on
        // under the same key.
        activity.onNewIntent(new Intent().putExtra("message_id", "m1"));
        Intent forwarded = shadowOf(activity).getNextStartedService();
        assertEquals(MessageForwardingService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("m1", forwarded.getStringExtra("message_id"));
        activity.onNewIntent(new Intent().putExtra("google.message_id", "m2"));
        assertEquals("m2", shadowOf(activity).getNextStartedService().getStringExtra("google.message_id"));
        // With neither key, no service starts, so the next started service is null.
        activity.onNewIntent(new Intent());
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }
}
