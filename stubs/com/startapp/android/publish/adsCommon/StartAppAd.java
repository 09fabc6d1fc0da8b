/* Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), not the real SDK: only the members that the app calls. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC }

    private boolean loaded = false;

    public StartAppAd(Context context) {
    }

    // The stand-in has no splash ad to turn off.
    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        answer(() -> {
            loaded = StartAppSDK.fill;
            if (loaded) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    /** Shows a loaded ad at once: displayed, then hidden. */
    public boolean showAd(AdDisplayListener listener) {
        boolean shown = loaded;
        loaded = false;
        answer(() -> {
            if (!shown) {
                listener.adNotDisplayed(this);
                return;
            }
            // Displayed and hidden together, never clicked; the real SDK hides only when the user
            // closes the ad.
            listener.adDisplayed(this);
            listener.adHidden(this);
        });
        return shown;
    }

    // The SDK answers its listeners on the main looper.
    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
