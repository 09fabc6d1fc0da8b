/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    // Set to false by a test only: every load then answers onError.
    public static boolean fill = true;

    static Context appContext;
    // Placements loaded and not played yet.
    static final Set<String> cached = new HashSet<>();

    // Each init starts a new session, with nothing cached.
    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        cached.clear();
        // onAutoCacheAdAvailable is never called here, unlike the real SDK.
        answer(callback::onSuccess);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        answer(() -> {
            if (!fill) {
                callback.onError(placementId, new VungleException("no fill for " + placementId));
                return;
            }
            cached.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    /** Plays a loaded placement at once, start then end as completed. */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        boolean loaded = cached.remove(placementId);
        answer(() -> {
            if (!loaded) {
                callback.onError(placementId, new VungleException(placementId + " is not loaded"));
                return;
            }
            callback.onAdStart(placementId);
            // Always completed and never clicked here; the real SDK reports what the user did.
            callback.onAdEnd(placementId, true, false);
        });
    }

    // The SDK answers its callbacks on the main looper.
    static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
