/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A banner: a plain blue strip of the banner's height. */
public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.BLUE);
        setHeight(Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the fill flag alone and ignores the placement id, unlike the real AdView, which
     * requests an ad over the network.
     */
    public void loadAd() {
        AudienceNetworkAds.answer(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.fill) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No fill"));
        });
    }

    public void destroy() {
        listener = null;
    }
}
