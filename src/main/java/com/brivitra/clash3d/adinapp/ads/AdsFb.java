/*
 * Wraps the Facebook Audience Network SDK for banner, interstitial and rewarded video ads behind
 * the AdsBase hooks. Each ad kind keeps loading and loaded flags in inherited fields. A load
 * request either answers at once from these flags or builds a new SDK object whose listener
 * updates the flags and passes the result to the stored callback, clearing that callback.
 * Interstitial and rewarded loads retry straight from the error handler, counting attempts, and
 * report failure once the limit is reached. A show call needs a loaded ad; its callback is stored
 * and fired from the SDK's display and close events.
 */
package com.brivitra.clash3d.adinapp.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brivitra.clash3d.mutil.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdsFb extends AdsBase {
    /**
     * Each of these SDK objects is destroyed and replaced on every new load attempt; getFullLoaded
     * and getGiftLoaded also ask them directly through isAdLoaded.
     */
    InterstitialAd full = null;
    RewardedVideoAd gift = null;
    AdView banner = null;
    public AdsFb(Context mContext) {
        this.mContext = mContext;
        // The isInitialized check keeps several AdsFb instances from initialising the SDK more
        // than once.
        if (!AudienceNetworkAds.isInitialized(mContext)) {
            AudienceNetworkAds.initialize(mContext);
        }
    }
    @Override
    public void InitAds() {
        // No SDK work happens here, since the constructor has already initialised the SDK.
        adsType = 1;
    }
    @Override
    protected void loadBanner(Activity mActivity, int scrRoot, AdsListennerLoad cbBNLoad) {
        // Stored even when no new load starts, so a load already running answers this newer
        // callback, which the listener reads through AdsFb.this.
        this.cbBNLoad = cbBNLoad;
        this.mActivity = mActivity;
        // A new view is built only when nothing is loading or loaded; during a load this call just
        // replaces the callback.
        if (!isBannerLoading && !isBannerLoaded) {
            if (banner != null) {
                banner.destroy();
            }
            isBannerLoaded = false;
            isBannerLoading = true;
            // The ad id comes from getAid with second argument 1, and a fixed id is used when it
            // is null or empty.
            String s = getAid(1, 1);
            if (s == null || s.length() == 0) {
                s = "YOUR_FB_BANNER_PLACEMENT_ID";
            }
            LogUtil.logD("ads fb banner=" + s);
            banner = new AdView(mContext, s, AdSize.BANNER_HEIGHT_50);
            banner.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtil.logD("ads fb banner onAdFailedToLoad");
                    isBannerLoaded = false;
                    isBannerLoading = false;
                    if (AdsFb.this.cbBNLoad != null) {
                        // The callback is cleared before it is called, so an onloadFail that calls
                        // loadBanner again can store a new one.
                        AdsListennerLoad cb = AdsFb.this.cbBNLoad;
                        AdsFb.this.cbBNLoad = null;
                        cb.onloadFail();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtil.logD("ads fb banner load ok");
                    isBannerLoaded = true;
                    isBannerLoading = false;
                    if (AdsFb.this.cbBNLoad != null) {
                        AdsFb.this.cbBNLoad.onLoaded();
                        AdsFb.this.cbBNLoad = null;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            banner.loadAd();
        } else {
            // While loading, nothing is answered here; the callback waits for the listener.
            if (isBannerLoaded) {
                if (cbBNLoad != null) {
                    cbBNLoad.onLoaded();
                    this.cbBNLoad = null;
                }
            }
        }
    }

    @Override
    protected void destroyBanner() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        isBannerLoaded = false;
        // A destroyed banner answers no more, so a load in flight ends here.
        isBannerLoading = false;
    }

    @Override
    protected View getBannerView() {
        // May be null before the first load or after destroyBanner, and is returned even while its
        // load is still running.
        return banner;
    }

    @Override
    public boolean getFullLoaded() {
        // True when the listener has marked a load or the SDK object itself reports a loaded ad.
        if (isFullLoaded || (full != null && full.isAdLoaded()))
            return true;
        return false;
    }

    @Override
    protected void tryLoadFull() {
        // With toTryLoad 3, attempts run with FullTryLoad 0, 1 and 2, and after the third error
        // FullTryLoad is 3 and failure is reported; a splash load stops after one attempt.
        int total = toTryLoad;
        if(isLoadSplash) total = 1;
        if (FullTryLoad >= total) {
            LogUtil.logD("ads Fb tryLoadFull over try");
            if (cbFullLoad != null) {
                AdsListennerLoad cb = cbFullLoad;
                cbFullLoad = null;
                cb.onloadFail();
            }
            return;
        }
        // Flags are set before the SDK object is built so that loadFull calls during this attempt
        // do not start another one.
        isFullLoading = true;
        isFullLoaded = false;
        if (full != null) {
            full.destroy();
        }

        String s = getAid(1, 2);
        // A splash load takes its id from getAid with second argument 4 instead of 2.
        if (isLoadSplash) s = getAid(1, 4);
        if (s == null || s.length() == 0) {
            s = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        }
        LogUtil.logD("ads Fb getAid =" + s);
        full = new InterstitialAd(mContext, s);
        full.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // An invalidated ad counts as a failed attempt and is retried at once.
                if (full.isAdInvalidated()) {
                    LogUtil.logD("ads Fb onAdLoaded isAdInvalidated");
                    isFullLoading = false;
                    isFullLoaded = false;
                    FullTryLoad++;
                    tryLoadFull();
                } else {
                    LogUtil.logD("ads Fb onAdLoaded ");
                    // Success resets the attempt count so the next request gets the full number of
                    // tries.
                    FullTryLoad = 0;
                    isFullLoading = false;
                    isFullLoaded = true;
                    if (cbFullLoad != null) {
                        AdsListennerLoad cb = cbFullLoad;
                        cbFullLoad = null;
                        cb.onLoaded();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                LogUtil.logD("ads Fb onError=");
                isFullLoading = false;
                isFullLoaded = false;
                // The retry runs at once from this handler, with no delay between attempts.
                FullTryLoad += 1;
                tryLoadFull();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                LogUtil.logD("ads Fb onInterstitialDisplayed");
                if(cbFullShow != null) cbFullShow.onStart();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogUtil.logD("ads Fb onInterstitialDismissed");
                // Clearing the flags lets the next loadFull request a new ad; nothing is loaded
                // from here.
                isFullLoading = false;
                isFullLoaded = false;
                FullTryLoad = 0;
                if (cbFullShow != null) {
                    AdsListennerShow cb = cbFullShow;
                    cbFullShow = null;
                    cb.onClose();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Test mode follows LogUtil.testAds and is set before each load.
        AdSettings.setTestMode(LogUtil.testAds);
        full.loadAd();
    }

    @Override
    public void loadFull(boolean isSplash,AdsListennerLoad cb) {
        LogUtil.logD("ads Fb loadFull");
        cbFullLoad = cb;
        isLoadSplash = isSplash;
        // An ongoing or finished load is not restarted; with an ongoing one, cb replaces the
        // earlier callback and gets its result, and a finished one answers cb at once.
        if (isFullLoading || isFullLoaded) {
            LogUtil.logD("ads Fb loadFull isloading or isloaded");
            if (isFullLoaded && cb != null) {
                cbFullLoad = null;
                cb.onLoaded();
            }
            return;
        }
        // A fresh request resets the attempt count so its retries start at zero.
        FullTryLoad = 0;
        tryLoadFull();
    }

    @Override
    public boolean showFull(Context mContext, AdsListennerShow cb) {
        LogUtil.logD("ads Fb showFull");
        // The previous show callback is dropped even when nothing is shown, so a false return
        // leaves no callback for SDK events.
        cbFullShow = null;
        if (getFullLoaded()) {
            LogUtil.logD("ads Fb showFull 1");
            FullTryLoad = 0;
            // Clearing isFullLoaded marks this ad as used, so loadFull no longer answers from the
            // flag for it.
            isFullLoaded = false;
            cbFullShow = cb;
            full.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean getGiftLoaded() {
        if (isGiftLoaded || (gift != null && gift.isAdLoaded()))
            return true;
        return false;
    }

    @Override
    protected void tryLoadGift() {
        // Rewarded loads use toTryLoad alone, with no splash limit.
        if (GiftTryLoad >= toTryLoad) {
            LogUtil.logD("ads Fb tryLoadGift over try");
            if (cbGiftLoad != null) {
                AdsListennerLoad cb = cbGiftLoad;
                cbGiftLoad = null;
                cb.onloadFail();
            }
            return;
        }
        isGiftLoading = true;
        isGiftLoaded = false;
        if (gift != null) {
            gift.destroy();
        }
        // The rewarded id comes from getAid with second argument 3.
        String s = getAid(1, 3);
        if (s == null || s.length() == 0) {
            s = "YOUR_FB_REWARDED_PLACEMENT_ID";
        }
        LogUtil.logD("ads Fb load gift =" + s);
        gift = new RewardedVideoAd(mContext, s);
        gift.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                LogUtil.logD("ads Fb gift onError=");
                isGiftLoading = false;
                isGiftLoaded = false;
                GiftTryLoad += 1;
                tryLoadGift();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.logD("ads Fb gift onAdLoaded ");
                GiftTryLoad = 0;
                isGiftLoading = false;
                isGiftLoaded = true;
                if (cbGiftLoad != null) {
                    AdsListennerLoad cb = cbGiftLoad;
                    cbGiftLoad = null;
                    cb.onLoaded();
                }
                // isReward is reset so that only a completion of this ad grants the reward.
                isReward = false;
            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.logD("ads Fb gift onLoggingImpression");
                // Rewarded ads signal start on the logged impression, while interstitials use
                // onInterstitialDisplayed.
                if(cbGiftShow != null) cbGiftShow.onStart();
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.logD("ads Fb onRewardedVideoClosed");
                isGiftLoading = false;
                isGiftLoaded = false;
                GiftTryLoad = 0;
                if (cbGiftShow != null) {
                    AdsListennerShow cb = cbGiftShow;
                    cbGiftShow = null;
                    // The reward result is passed before onClose, and isReward is cleared
                    // afterwards for the next video.
                    cb.onReward(isReward);
                    cb.onClose();
                }
                isReward = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion only sets the flag; the reward is reported when the video closes.
                isReward = true;
            }
        });
        AdSettings.setTestMode(LogUtil.testAds);
        gift.loadAd();
    }

    @Override
    public void loadGift(AdsListennerLoad cb) {
        LogUtil.logD("ads Fb loadGift");
        cbGiftLoad = cb;
        // As with interstitials, a running load takes over cb and a finished one answers it at
        // once.
        if (isGiftLoading || isGiftLoaded) {
            LogUtil.logD("ads Fb loadGift isloading or isloaded");
            if (isGiftLoaded && cb != null) {
                cbGiftLoad = null;
                cb.onLoaded();
            }
            return;
        }
        GiftTryLoad = 0;
        tryLoadGift();
    }

    @Override
    public boolean showGift(Activity mActivity, AdsListennerShow cb) {
        LogUtil.logD("ads Fb showGift");
        cbGiftShow = null;
        // isReward is cleared before showing so that a completion from an earlier video cannot
        // carry over.
        isReward = false;
        if (getGiftLoaded()) {
            LogUtil.logD("ads Fb showGift 1");
            GiftTryLoad = 0;
            isGiftLoaded = false;
            cbGiftShow = cb;
            gift.show();
            return true;
        }
        return false;
    }
}
