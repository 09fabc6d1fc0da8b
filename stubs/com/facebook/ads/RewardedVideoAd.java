/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
        l.onLoggingImpression(this);
        // Always completed here; the real SDK needs the video watched through.
        l.onRewardedVideoCompleted();
        l.onRewardedVideoClosed();
    }
}
