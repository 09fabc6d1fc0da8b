/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    // The SDK serves only test ads while this is on; this stand-in keeps the setting.
    private static boolean testMode = false;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static boolean isTestMode(Context context) {
        return testMode;
    }
}
