/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
    /**
     * Fired together here; the real SDK waits for the user to close.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        InterstitialAdListener l = (InterstitialAdListener) listener;
        l.onInterstitialDisplayed(this);
        l.onLoggingImpression(this);
        l.onInterstitialDismissed(this);
    }
}
