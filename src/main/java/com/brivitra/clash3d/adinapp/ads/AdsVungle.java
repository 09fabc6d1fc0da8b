/*
 * Adapts the Vungle SDK to the AdsBase interface for banner, interstitial ("full") and rewarded
 * ("gift") placements. The constructor starts the SDK and picks placement ids from getAid, falling
 * back to default strings when an id is null or empty. Loads go through Vungle.loadAd with a
 * callback that, on error, counts one failed attempt and calls tryLoadFull or tryLoadGift again
 * until the AdsBase limit toTryLoad is reached. Loading and loaded flags and one pending callback
 * per ad kind, inherited from AdsBase, make repeated load calls either wait for the request in
 * flight or get answered at once. Show methods play the ad with a PlayAdCallback that reports
 * start, close and, for rewarded ads, the reward.
 */
package com.brivitra.clash3d.adinapp.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brivitra.clash3d.mutil.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class AdsVungle extends AdsBase {
    /**
     * Set only by getBannerView, so destroyBanner can tear down only a view that was fetched.
     */
    VungleBanner banner;
    String bannerId = "";
    String fullId  = "";
    String giftId  = "";

    public AdsVungle(Context context) {
        mContext = context;
        String appId = "YOUR_VUNGLE_APP_ID";
        String aid = getAid(5, 0);
        if (null != aid && aid.length() != 0) {
            appId = aid;
        }
        LogUtil.logD("ads vu getAid =" + appId);

        // Initialization runs asynchronously, and its callbacks only log. Load and show calls do
        // not wait for onSuccess.
        Vungle.init(appId, mContext, new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.logD("ads vu onSuccess");
            }

            public void onError(VungleException throwable) {
                LogUtil.logD("ads vu onError=" + throwable);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                LogUtil.logD("ads vu onAutoCacheAdAvailable=" + placementId);
            }
        });

        // Each id follows the same rule: a null or empty result from getAid falls back to the
        // default string.
        bannerId = getAid(5, 1);
        if (null == bannerId || bannerId.length() == 0) {
            bannerId = "YOUR_VUNGLE_BANNER_PLACEMENT_ID";
        }
        fullId = getAid(5, 2);
        // isLoadSplash is not set yet here; loadFull picks the placement again for each load, from
        // getAid(1, 4) for a splash load. An empty result still falls back to the placeholder.
        if (isLoadSplash) {
            fullId = getAid(1, 4);
        }
        if (null == fullId || fullId.length() == 0) {
            fullId = "YOUR_VUNGLE_FULL_PLACEMENT_ID";
        }
        giftId = getAid(5, 3);
        if (null == giftId || giftId.length() == 0) {
            giftId = "YOUR_VUNGLE_REWARD_PLACEMENT_ID";
        }
    }

    @Override
    public void InitAds() {
        adsType = 5;
    }

    @Override
    protected void loadBanner(final Activity mActivity, int pos, AdsListennerLoad cbBNLoad) {
        this.cbBNLoad = cbBNLoad;
        this.mActivity = mActivity;
        // An ad the SDK can already play counts as loaded, even if this object never loaded it.
        // The callback is answered immediately.
        if (Banners.canPlayAd(bannerId, AdConfig.AdSize.BANNER) || isBannerLoaded) {
            if (null != this.cbBNLoad) {
                this.cbBNLoad.onLoaded();
                this.cbBNLoad = null;
            }
            return;
        }
        // While a load is in flight, the just-stored callback waits for the LoadAdCallback below.
        if (isBannerLoaded || isBannerLoading) {
            return;
        }
        isBannerLoaded = false;
        isBannerLoading = true;
        // The banner is only cached by the SDK here. The view itself is created later in
        // getBannerView.
        Banners.loadBanner(bannerId, AdConfig.AdSize.BANNER, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                LogUtil.logD("ads vungle banner load ok=" + id);
                isBannerLoaded = true;
                isBannerLoading = false;
                // AdsVungle.this is needed because the field shares its name with the cbBNLoad
                // parameter. The callback it reads is the latest one stored by loadBanner.
                if (null != AdsVungle.this.cbBNLoad) {
                    AdsVungle.this.cbBNLoad.onLoaded();
                    AdsVungle.this.cbBNLoad = null;
                }
            }

            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                LogUtil.logD("ads vungle banner load fail=" + id + " " + exception.getMessage());
                isBannerLoaded = false;
                isBannerLoading = false;
                if (null != AdsVungle.this.cbBNLoad) {
                    AdsVungle.this.cbBNLoad.onloadFail();
                    AdsVungle.this.cbBNLoad = null;
                }
            }
        });
    }

    @Override
    protected void destroyBanner() {
        if (banner != null) {
            // Only a view created by getBannerView is destroyed. A banner that was cached but
            // never fetched is left with the SDK.
            banner.destroyAd();
        }
        banner = null;
        isBannerLoaded = false;
    }

    @Override
    protected View getBannerView() {
        // The view is fetched with a null play callback, so banner play events are not reported.
        // When nothing can play, the loaded flag is cleared so the next loadBanner requests again.
        if (Banners.canPlayAd(bannerId, AdConfig.AdSize.BANNER)) {
            banner = Banners.getBanner(bannerId, AdConfig.AdSize.BANNER, null);
            return banner;
        }
        isBannerLoaded = false;
        banner = null;
        return null;
    }

    @Override
    public boolean getFullLoaded() {
        // Either the flag or the SDK's own canPlayAd check counts as loaded.
        return isFullLoaded ? true : Vungle.canPlayAd(fullId);
    }

    @Override
    protected void tryLoadFull() {
        // Attempts run while FullTryLoad is below the limit. For example, with toTryLoad 3, errors
        // at counts 0, 1 and 2 bring it to 3, and the fourth call fails the callback. A splash
        // load with limit 1 gets a single attempt.
        int trytime = this.toTryLoad;
        if (isLoadSplash) {
            trytime = 1;//闪屏加载只尝试1次
        }
        if (FullTryLoad >= trytime) {
            LogUtil.logD("ads vu tryLoadFull over try");
            if (null != cbFullLoad) {
                AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                cbFullLoad = null;
                cbFullLoadTemp.onloadFail();  
            }
            return;
        }

        isFullLoading = true;
        isFullLoaded = false;
        // The request targets whatever fullId loadFull last chose.
        Vungle.loadAd(fullId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
                LogUtil.logD("ads vu onAdLoad=" + s);
                FullTryLoad = 0;
                isFullLoading = false;
                isFullLoaded = true;

                if (null != cbFullLoad) {
                    AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                    cbFullLoad = null;
                    cbFullLoadTemp.onLoaded();
                }
            }

            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                LogUtil.logD("ads vu onError=" + id);
                isFullLoading = false;
                isFullLoaded = false;
                // The retry starts straight from the error callback, with no delay between
                // attempts.
                FullTryLoad++;
                tryLoadFull();//尝试重新加载
            }
        });
    }

    @Override
    public void loadFull(boolean isSplash, AdsListennerLoad cb) {
        LogUtil.logD("ads vu loadFull");
        // The callback is replaced even when returning early, so the load in flight answers only
        // the latest caller, and a loaded ad answers it at once.
        cbFullLoad = cb;
        isLoadSplash = isSplash;
        if (isFullLoading || isFullLoaded) {
            LogUtil.logD("ads vu loadFull isloading=" + isFullLoading
                    + "& isloaded=" + isFullLoaded);
            if (isFullLoaded && null != cbFullLoad) {
                AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                cbFullLoad = null;
                cbFullLoadTemp.onLoaded();
            }
            return;
        }
        FullTryLoad = 0;
        // The placement is picked again on every fresh load, because isLoadSplash is only known
        // here. For example, a splash load uses getAid(1, 4), and if that is empty it uses the
        // default string rather than the regular full id.
        String aid = isLoadSplash ? getAid(1, 4) : getAid(5, 2);
        fullId = (null == aid || aid.length() == 0) ? "YOUR_VUNGLE_FULL_PLACEMENT_ID" : aid;
        tryLoadFull();
    }

    @Override
    public boolean showFull(Context context, AdsListennerShow cbShow) {
        LogUtil.logD("ads vu showFull");
        cbFullShow = null;
        if (!getFullLoaded()) {
            return false;
        }
        LogUtil.logD("ads vu showFull 1");
        // Clearing the flag before playing makes the next loadFull request a new ad instead of
        // reusing this one.
        FullTryLoad = 0;
        isFullLoaded = false;
        cbFullShow = cbShow;
        // A null AdConfig plays the ad with the SDK's default settings.
        Vungle.playAd(fullId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                LogUtil.logD("ads vu showFull onAdStart");
                if (null != cbFullShow) {
                    cbFullShow.onStart();
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                LogUtil.logD("ads vu showFull onAdEnd");
                isFullLoading = false;
                isFullLoaded = false;
                FullTryLoad = 0;
                if (null != cbFullShow) {
                    AdsListennerShow cbFullShowTemp = cbFullShow;
                    cbFullShow = null;
                    cbFullShowTemp.onClose();//关闭广告了
                }
            }

            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                LogUtil.logD("ads vu showFull onError=" + id + " " + exception.getMessage());
            }
        });
        return true;
    }

    @Override
    public boolean getGiftLoaded() {
        return isGiftLoaded ? true : Vungle.canPlayAd(giftId);
    }

    @Override
    protected void tryLoadGift() {
        // Unlike tryLoadFull, rewarded loads have no splash case and always use toTryLoad as the
        // limit.
        if (GiftTryLoad >= toTryLoad) {
            LogUtil.logD("ads vu tryLoadGift over try");
            if (null != cbGiftLoad) {
                AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                cbGiftLoad = null;
                cbGiftLoadTemp.onloadFail();  
            }
            return;
        }

        isGiftLoading = true;
        isGiftLoaded = false;
        Vungle.loadAd(giftId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
                LogUtil.logD("ads vu gift onAdLoad=" + s);
                GiftTryLoad = 0;
                isGiftLoading = false;
                isGiftLoaded = true;

                if (null != cbGiftLoad) {
                    AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                    cbGiftLoad = null;
                    cbGiftLoadTemp.onLoaded();
                }
            }

            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                LogUtil.logD("ads vu gift onError=" + id + " " + exception.getMessage());
                isGiftLoading = false;
                isGiftLoaded = false;
                GiftTryLoad++;
                tryLoadGift();//尝试重新加载
            }
        });
    }

    @Override
    public void loadGift(AdsListennerLoad cb) {
        LogUtil.logD("ads vu loadGift");
        cbGiftLoad = cb;
        if (isGiftLoading || isGiftLoaded) {
            LogUtil.logD("ads vu loadGift isloading or isloaded");
            if (isGiftLoaded && null != cbGiftLoad) {
                AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                cbGiftLoad = null;
                cbGiftLoadTemp.onLoaded();
            }
            return;
        }
        GiftTryLoad = 0;
        tryLoadGift();
    }

    @Override
    public boolean showGift(Activity context, AdsListennerShow cbShow) {
        LogUtil.logD("ads vu showGift");
        cbGiftShow = null;
        isReward = false;
        // getGiftLoaded also accepts an ad the SDK can play without a recorded load.
        if (!getGiftLoaded()) {
            return false;
        }
        LogUtil.logD("ads vu showGift 1");
        GiftTryLoad = 0;
        isGiftLoaded = false;
        cbGiftShow = cbShow;
        Vungle.playAd(giftId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                LogUtil.logD("ads vu showGift onAdStart");
                if (null != cbGiftShow) {
                    cbGiftShow.onStart();
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                LogUtil.logD("ads vu showGift onAdEnd");
                isGiftLoading = false;
                isGiftLoaded = false;
                GiftTryLoad = 0;
                if (null != cbGiftShow) {
                    AdsListennerShow cbGiftShowTemp = cbGiftShow;
                    cbGiftShow = null;
                    // The reward follows the SDK's completed flag, and onClose always comes after
                    // it.
                    cbGiftShowTemp.onReward(completed);
                    cbGiftShowTemp.onClose();//关闭广告了
                }
            }

            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                LogUtil.logD("ads vu showGift onError");
            }
        });
        return true;
    }

}
