/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    // Set to false by a test only: every load then answers onError.
    public static boolean fill = true;

    private static boolean initialized = false;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Only sets a flag here, while the real SDK starts its setup.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    // The SDK answers its listeners on the main looper.
    static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
