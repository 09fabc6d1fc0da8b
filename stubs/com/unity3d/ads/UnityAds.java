/* Stand-in for the Unity Ads SDK (com.unity3d), not the real SDK: only the members that the app calls. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    // Set to false by a test only: no placement is ever ready and banner loads answer an error.
    public static boolean fill = true;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static boolean initialized = false;
    private static IUnityAdsListener listener;

    /** Initialization ends on the main looper; from then on every placement is filled. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener l, boolean testMode) {
        initialized = false;
        listener = l;
        // onUnityAdsReady is never called here; the real SDK calls it when a placement becomes
        // ready.
        answer(() -> initialized = true);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && fill;
    }

    /** Plays the placement at once: start, then finish as completed. */
    public static void show(Activity activity, String placementId) {
        answer(() -> {
            if (!isReady(placementId)) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                return;
            }
            listener.onUnityAdsStart(placementId);
            // Always COMPLETED here; the real SDK reports SKIPPED when the user skips.
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    // The SDK answers its listeners on the main looper.
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
