/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

/** What the interstitial and the rewarded ad share: loading and a show that plays at once. */
abstract class FullScreenAd implements Ad {
    AdListener listener;
    private boolean loaded = false;
    private boolean destroyed = false;

    public void loadAd() {
        AudienceNetworkAds.answer(() -> {
            if (listener == null) return;
            loaded = AudienceNetworkAds.fill;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /**
     * Plays at once on the main looper, unlike the real SDK, which opens its own full-screen
     * activity.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AudienceNetworkAds.answer(() -> {
            if (listener != null) play();
        });
        return true;
    }

    // Answers the listener as a whole show does, from its start to its close.
    abstract void play();
}
