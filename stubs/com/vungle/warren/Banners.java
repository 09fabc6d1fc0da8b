/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren;

public class Banners {
    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.loadAd(placementId, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return Vungle.canPlayAd(placementId);
    }

    /** Hands out the loaded banner, which is then no longer cached. */
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!Vungle.cached.remove(placementId)) return null;
        // The play callback is ignored, so onAdStart never comes.
        return new VungleBanner(Vungle.appContext);
    }
}
