/*
 * Common part of one ad source with three slots: a banner, an interstitial called full and a
 * rewarded ad called gift. Subclasses load and show through their SDK, using the per-slot flags,
 * try counters and callbacks declared here. This class adds the banner to the activity once a
 * subclass reports it loaded, and takes it off again. Stored ad ids are read from ShareBase by
 * source type and slot index.
 */
package com.brivitra.clash3d.adinapp.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivitra.clash3d.sharepre.ShareBase;

/**
 * One ad source: banner, interstitial ("full") and rewarded ("gift") slots, each with its loading
 * and loaded flags and one-shot callbacks. The subclasses talk to their SDK; the banner is put on
 * the activity here.
 */
public abstract class AdsBase {
    protected Context mContext;
    protected Activity mActivity;
    /**
     * 0 until a subclass sets it; the tests expect 1 for AdsFb, 3 for AdsUnity and 5 for
     * AdsVungle, and getAid builds its key from it.
     */
    public int adsType = 0;
    // Tries of a load before it reports onloadFail.
    protected int toTryLoad = 3;
    protected int FullTryLoad = 0;
    protected int GiftTryLoad = 0;
    protected boolean isBannerLoading = false;
    protected boolean isBannerLoaded = false;
    protected boolean isFullLoading = false;
    protected boolean isFullLoaded = false;
    protected boolean isGiftLoading = false;
    protected boolean isGiftLoaded = false;
    protected boolean isLoadSplash = false;
    protected boolean isReward = false;
    protected AdsListennerLoad cbBNLoad = null;
    protected AdsListennerLoad cbFullLoad = null;
    protected AdsListennerLoad cbGiftLoad = null;
    protected AdsListennerShow cbFullShow = null;
    protected AdsListennerShow cbGiftShow = null;
    // The banner view that showBanner put on the activity.
    private View bannerShown = null;

    public abstract void InitAds();

    protected abstract void loadBanner(Activity mActivity, int pos, AdsListennerLoad cbBNLoad);

    protected abstract void destroyBanner();

    protected abstract View getBannerView();

    public abstract boolean getFullLoaded();

    protected abstract void tryLoadFull();

    public abstract void loadFull(boolean isSplash, AdsListennerLoad cb);

    public abstract boolean showFull(Context mContext, AdsListennerShow cb);

    public abstract boolean getGiftLoaded();

    protected abstract void tryLoadGift();

    public abstract void loadGift(AdsListennerLoad cb);

    public abstract boolean showGift(Activity mActivity, AdsListennerShow cb);

    /**
     * The id stored for this source and slot, "" when none is stored.
     */
    protected String getAid(int adsType, int idx) {
        // The key joins ADS_KEY_IDS, the source type and the index with underscores, so type 1
        // with index 2 reads ADS_KEY_IDS + "_1_2".
        return ShareBase.getString(mContext, AdsShareKey.ADS_KEY_IDS + "_" + adsType + "_" + idx, "");
    }

    /**
     * Loads the banner and puts it on the activity, at the top for pos 0, else at the bottom.
     */
    public void showBanner(final Activity activity, final int pos, final AdsListennerLoad cb) {
        // The subclass gets this wrapping listener and answers onLoaded or onloadFail; the view
        // goes on the activity only on success.
        loadBanner(activity, pos, new AdsListennerLoad() {
            @Override
            public void onLoaded() {
                // Any banner left from an earlier showBanner is taken off first, so a second
                // successful load replaces the view instead of stacking another.
                removeBanner();
                View view = getBannerView();
                // Nothing to put on the activity counts as a failed load.
                if (view == null) {
                    onloadFail();
                    return;
                }
                // addContentView places the view in the activity's content frame, where the
                // gravity decides top or bottom; any pos other than 0, such as 1 or -1, gives the
                // bottom.
                activity.addContentView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        pos == 0 ? Gravity.TOP : Gravity.BOTTOM));
                bannerShown = view;
                if (cb != null) cb.onLoaded();
            }

            @Override
            public void onloadFail() {
                // A failure passes straight to cb and leaves any banner already shown in place.
                if (cb != null) cb.onloadFail();
            }
        });
    }

    /**
     * The view comes off the activity first, then the subclass releases its SDK banner; with no
     * banner shown, only destroyBanner has an effect.
     */
    public void hideBanner() {
        removeBanner();
        destroyBanner();
    }

    private void removeBanner() {
        // A view whose parent is not a ViewGroup, such as one already detached, is only forgotten.
        if (bannerShown != null && bannerShown.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerShown.getParent()).removeView(bannerShown);
        }
        bannerShown = null;
    }
}
