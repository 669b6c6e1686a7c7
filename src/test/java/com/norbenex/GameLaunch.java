/*
 * Brings the game activity up under Robolectric as a smoke test, with no assertions; the test
 * fails only if startup throws.
 */
package com.norbenex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on Robolectric: UnityWithAdsActivity through create, start, resume and visible,
 * with the log echoed to stdout. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {
    @Test
    public void launch() {
        // Set before setup so that log output from the whole launch is printed.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityWithAdsActivity.class).setup();
    }
}
