/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/** A banner: a plain magenta strip of banner height (50 dp). */
public class VungleBanner extends TextView {
    VungleBanner(Context context) {
        super(context);
        setBackgroundColor(Color.MAGENTA);
        setHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public void destroyAd() {
        // Only detaches the view; the real SDK also frees the ad.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
