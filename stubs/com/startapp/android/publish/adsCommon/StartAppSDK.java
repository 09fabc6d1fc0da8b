/* Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), not the real SDK: only the members that the app calls. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * init ignores returnAds, unlike the real SDK.
 */
public class StartAppSDK {
    // Set to false by a test only: every load then answers onFailedToReceiveAd.
    public static boolean fill = true;

    // The stand-in serves every app id alike.
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
