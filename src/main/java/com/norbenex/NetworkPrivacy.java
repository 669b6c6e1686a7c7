/*
 * Copies the consent values a consent platform stored in the default SharedPreferences into
 * AppLovinPrivacySettings. Each call reads the preferences again, so it can run again after the
 * consent changes. An empty or missing PurposeConsents string counts as no consent.
 */
package com.norbenex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinPrivacySettings;

/**
 * Hands the privacy choice that a consent platform stored on the device (the IAB TCF and US
 * privacy keys in the default preferences) to AppLovin. AdMob reads those keys itself.
 */
public class NetworkPrivacy {
    public static void Apply(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getInt("IABTCF_gdprApplies", 0) == 1) {
            // Purpose 1 (store and access information on a device) is the first character.
            boolean consent = preferences.getString("IABTCF_PurposeConsents", "").startsWith("1");
            AppLovinPrivacySettings.setHasUserConsent(consent, activity);
        }
        String usPrivacy = preferences.getString("IABUSPrivacy_String", "");
        // A string shorter than three characters, the empty default included, skips setDoNotSell.
        // Any third character other than Y sets do-not-sell to false.
        if (usPrivacy.length() > 2) {
            // The third character is Y when the user opted out of the sale of personal data.
            AppLovinPrivacySettings.setDoNotSell(usPrivacy.charAt(2) == 'Y', activity);
        }
    }
}
