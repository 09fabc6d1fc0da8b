/* Stand-in for the Unity Ads SDK (com.unity3d), not the real SDK: only the members that the app calls. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener l) {
        listener = l;
    }

    // The app puts the banner view where it wants it.
    public static void setBannerPosition(BannerPosition position) {
    }

    /** A loaded banner is a plain green strip of banner height (50 dp). */
    public static void loadBanner(Activity activity, String placementId) {
        UnityAds.answer(() -> {
            if (!UnityAds.isReady(placementId)) {
                listener.onUnityBannerError("no fill for " + placementId);
                return;
            }
            TextView view = new TextView(activity);
            view.setBackgroundColor(Color.GREEN);
            view.setHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
            // Show, click, hide and unload are never reported here, unlike the real SDK.
            listener.onUnityBannerLoaded(placementId, view);
        });
    }

    // The banner view is the app's to take off its activity.
    public static void destroy() {
    }
}
