/*
 * Adapts the Unity Ads SDK to the AdsBase interface for banner, interstitial ("full") and rewarded
 * ("gift") placements. The constructor registers a banner listener and starts the SDK with this
 * object as its listener. Each ad kind keeps a loading flag, a loaded flag and one pending load
 * callback, all inherited from AdsBase. Interstitial and rewarded loads finish on whichever comes
 * first: the SDK's ready event, or a readiness poll made at once and again five seconds later.
 * Show methods store a show callback, and onUnityAdsStart and onUnityAdsFinish route to it by
 * placement id.
 */
package com.brivitra.clash3d.adinapp.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brivitra.clash3d.EpicCircle;
import com.brivitra.clash3d.mutil.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

public class AdsUnity extends AdsBase implements IUnityAdsListener {
    /**
     * Placement ids are compared with equals in the SDK callbacks below. A placement matching
     * neither fullId nor giftId is only logged.
     */
    public String bannerId = "bannerpikachu";
    public String fullId  = "video";
    public String giftId  = "rewardedVideo";
    /**
     * The banner view that the SDK handed back, set in onUnityBannerLoaded and dropped when the
     * banner unloads, errors or is destroyed.
     */
    private View banner = null;
    public AdsUnity(Activity activity) {
        // Only the application context is kept, so this object does not hold the activity it was
        // built from.
        mContext = activity.getApplicationContext();
        String gameId = "YOUR_UNITY_GAME_ID";
        String aid = getAid(3, 0);
        // A non-empty id from getAid replaces the default game id. Null or empty keeps the
        // default.
        if (null != aid && aid.length() != 0) {
            gameId = aid;
        }
        LogUtil.logD("ads unity getAid =" + gameId);

        // UnityBanners takes a static listener, so every banner event of the process arrives here.
        // Each handler ends with both banner flags false, except a successful load.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                LogUtil.logD("ads unity onUnityBannerLoaded");
                banner = view;
                isBannerLoaded = true;
                isBannerLoading = false;
                if (null != cbBNLoad) {
                    cbBNLoad.onLoaded();
                    cbBNLoad = null;
                }
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
                LogUtil.logD("ads unity onUnityBannerUnloaded");
                isBannerLoaded = false;
                isBannerLoading = false;
                if (null != cbBNLoad) {
                    // The callback is copied and the field cleared before the call. If onloadFail
                    // starts a new loadBanner, the callback it stores is then not wiped out
                    // afterwards.
                    AdsListennerLoad cbBNLoadTemp = cbBNLoad;
                    cbBNLoad = null;
                    cbBNLoadTemp.onloadFail();
                }
                banner = null;
            }

            @Override
            public void onUnityBannerShow(String placementId) {

            }

            @Override
            public void onUnityBannerClick(String placementId) {

            }

            @Override
            public void onUnityBannerHide(String placementId) {

            }

            @Override
            public void onUnityBannerError(String message) {
                LogUtil.logD("ads unity banner error=" + message);
                isBannerLoaded = false;
                isBannerLoading = false;
                if (null != cbBNLoad) {
                    AdsListennerLoad cbBNLoadTemp = cbBNLoad;
                    cbBNLoad = null;
                    cbBNLoadTemp.onloadFail();
                }
                banner = null;
            }
        });

        // The last argument is the SDK's test mode, on only when LogUtil.testAds asks for test ads.
        UnityAds.initialize(activity, gameId, this, LogUtil.testAds);
    }

    @Override
    public void InitAds() {
        // The value 3 matches the first argument given to getAid in the constructor.
        adsType = 3;
    }

    @Override
    protected void loadBanner(final Activity mActivity, int pos, AdsListennerLoad cbBNLoad) {
        this.cbBNLoad = cbBNLoad;
        this.mActivity = mActivity;
        // Before the SDK reports it is initialized, a banner request fails at once and nothing is
        // retried.
        if(!UnityAds.isInitialized()) {
            if (null != this.cbBNLoad) {
                AdsListennerLoad cbBNLoadTemp = this.cbBNLoad;
                this.cbBNLoad = null;
                cbBNLoadTemp.onloadFail();  
            }
            return;
        }

        // While a load is in flight the new callback just stays stored, and the listener answers
        // it later. An already loaded banner answers it now.
        if (isBannerLoading || isBannerLoaded) {
            if (isBannerLoaded && null != cbBNLoad) {
                cbBNLoad.onLoaded();
                this.cbBNLoad = null;
            }
            return;
        }
        if (banner != null) {
            if (null != cbBNLoad) {
                cbBNLoad.onLoaded();
                this.cbBNLoad = null;
            }
            return;
        }

        isBannerLoaded = false;
        // The loading flag is set before the request so that repeated calls take the early return
        // above instead of loading twice.
        isBannerLoading = true;
        // pos 0 puts the banner at the top. Any other value puts it at the bottom.
        if (pos == 0) {
            UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);
        } else {
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        }
        UnityBanners.loadBanner(mActivity, bannerId);
    }

    @Override
    protected void destroyBanner() {
        // isBannerLoading is left as it is, so destroying during a load still blocks new loads
        // until a listener event clears it.
        UnityBanners.destroy();
        banner = null;
        isBannerLoaded = false;
    }

    @Override
    protected View getBannerView() {
        return banner;
    }

    @Override
    public boolean getFullLoaded() {
        // True if the flag is set, or if the SDK already has the placement ready even though no
        // ready event set the flag.
        return isFullLoaded? true:UnityAds.isReady(fullId);

    }

    //这里多读几下， 万一导致准备好了状态， 不返回回调
    void waitFullReady() {
        if (UnityAds.isReady(fullId)) {//如果过了5秒准备了，自然调用回来
            LogUtil.logD("ads unity waitFullReady ok 1");
            isFullLoaded = true;
            isFullLoading = false;
            if (null != cbFullLoad) {
                AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                cbFullLoad = null;
                cbFullLoadTemp.onLoaded();
            }
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(UnityAds.isReady(fullId)) {
                    LogUtil.logD("ads unity waitFullReady ok 2");
                    isFullLoaded = true;
                    isFullLoading = false;
                    if (null != cbFullLoad) {
                        AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                        cbFullLoad = null;
                        cbFullLoadTemp.onLoaded();
                    }
                } else {
                    LogUtil.logD("ads unity waitFullReady fail isFullLoaded=" + isFullLoaded);
                    // On timeout only the loading flag is cleared. The callback gets onloadFail,
                    // and a later ready event can still set isFullLoaded.
                    isFullLoading = false;
                    if (null != cbFullLoad) {
                        AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                        cbFullLoad = null;
                        cbFullLoadTemp.onloadFail();
                    }
                }
            }
        }, 5000);
    }

    @Override
    protected void tryLoadFull() {
        LogUtil.logD("ads unity tryLoadFull isFullLoaded=" + UnityAds.isReady(fullId));
        // No load request is sent to the SDK here. The method only samples readiness and hands
        // over to waitFullReady. For example, if the ad is ready now, waitFullReady answers the
        // callback at once and posts nothing.
        isFullLoading = true;
        isFullLoaded = UnityAds.isReady(fullId);
        waitFullReady();
    }

    @Override
    public void loadFull(boolean isSplash, AdsListennerLoad cb) {
        LogUtil.logD("ads unity loadFull");
        // The callback is stored even on the early return. The result of a load already in flight
        // then reaches the latest caller, and any earlier caller's callback is dropped. A loaded
        // ad answers it at once, as its ready event has already passed.
        cbFullLoad = cb;
        isLoadSplash = isSplash;
        if (isFullLoading || isFullLoaded) {
            LogUtil.logD("ads unity loadFull isloading=" + isFullLoading
                    + "& isloaded=" + isFullLoaded);
            if (isFullLoaded && null != cbFullLoad) {
                AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                cbFullLoad = null;
                cbFullLoadTemp.onLoaded();
            }
            return;
        }
        // Resets the shared retry counter, which is not read anywhere in this class.
        FullTryLoad = 0;
        tryLoadFull();
    }

    @Override
    public boolean showFull(Context context, AdsListennerShow cbShow) {
        LogUtil.logD("ads unity showFull");
        // Clearing first means a failed show leaves no stale callback to receive a later ad's
        // events.
        cbFullShow = null;
        if (!getFullLoaded()) {
            return false;
        }
        LogUtil.logD("ads unity showFull 1");
        FullTryLoad = 0;
        // The flag is cleared before showing, so the next loadFull polls readiness again instead
        // of answering from the old state.
        isFullLoaded = false;
        cbFullShow = cbShow;
        // The ad is shown on the app's current activity rather than on the context argument. With
        // no current activity the call returns false, but isFullLoaded has already been cleared.
        Activity activity = EpicCircle.getInstance().getCurrentAct();
        if (null != activity) {
            UnityAds.show(activity, fullId);
            return true;
        }
        return false;
    }

    @Override
    public boolean getGiftLoaded() {
        return isGiftLoaded ? true : UnityAds.isReady(giftId);
    }

    //这里多读几下， 万一导致准备好了状态， 不返回回调
    void waitGiftReady() {
        if (UnityAds.isReady(giftId)) {//如果过了5秒准备了，自然调用回来
            LogUtil.logD("ads unity waitGiftReady ok 1");
            isGiftLoaded = true;
            isGiftLoading = false;
            if (null != cbGiftLoad) {
                AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                cbGiftLoad = null;
                cbGiftLoadTemp.onLoaded();
            }
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(UnityAds.isReady(giftId)) {
                    LogUtil.logD("ads unity waitGiftReady ok 2");
                    isGiftLoaded = true;
                    isGiftLoading = false;
                    if (null != cbGiftLoad) {
                        AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                        cbGiftLoad = null;
                        cbGiftLoadTemp.onLoaded();
                    }
                } else {
                    LogUtil.logD("ads unity waitGiftReady fail isGiftLoaded=" + isGiftLoaded);
                    isGiftLoading = false;
                    if (null != cbGiftLoad) {
                        AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                        cbGiftLoad = null;
                        cbGiftLoadTemp.onloadFail();
                    }
                }
            }
        }, 5000);
    }

    @Override
    protected void tryLoadGift() {
        LogUtil.logD("ads unity tryLoadGift isGiftLoaded=" + UnityAds.isReady(giftId));
        isGiftLoading = true;
        isGiftLoaded = UnityAds.isReady(giftId);
        waitGiftReady();
    }

    @Override
    public void loadGift(AdsListennerLoad cb) {
        LogUtil.logD("ads unity loadGift");
        cbGiftLoad = cb;
        if (isGiftLoading || isGiftLoaded) {
            LogUtil.logD("ads unity loadGift isloading or isloaded");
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
        LogUtil.logD("ads unity showGift");
        cbGiftShow = null;
        isReward = false;
        // Only the flag is checked here, not UnityAds.isReady(giftId), so the ad must have gone
        // through loadGift or a ready event first.
        if (!isGiftLoaded) {
            return false;
        }
        LogUtil.logD("ads unity showGift 1");
        GiftTryLoad = 0;
        isGiftLoaded = false;
        cbGiftShow = cbShow;
        UnityAds.show(context, giftId);
        return true;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        LogUtil.logD("ads unity onUnityAdsReady=" + placementId);
        // A ready event both sets the flag and answers a pending load. Without a pending load the
        // flag still records readiness for the next loadFull or show.
        if (fullId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsReady isFullLoaded=true");
            isFullLoaded = true;
            isFullLoading = false;
            if (null != cbFullLoad) {
                AdsListennerLoad cbFullLoadTemp = cbFullLoad;
                cbFullLoad = null;
                cbFullLoadTemp.onLoaded();
            }
        } else if (giftId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsReady isgiftLoaded=true");
            isGiftLoaded = true;
            isGiftLoading = false;
            if (null != cbGiftLoad) {
                AdsListennerLoad cbGiftLoadTemp = cbGiftLoad;
                cbGiftLoad = null;
                cbGiftLoadTemp.onLoaded();
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        LogUtil.logD("ads unity onUnityAdsStart=" + placementId);
        if (fullId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsStart=full");
            // onStart may fire without clearing the callback, because onUnityAdsFinish still needs
            // it.
            if (null != cbFullShow) {
                cbFullShow.onStart();
            }
        } else if (giftId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsStart=gift");
            if (null != cbGiftShow) {
                cbGiftShow.onStart();
            }
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        LogUtil.logD("ads unity onUnityAdsFinish=" + placementId + "; state=" + result);
        if (fullId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsFinish=full");
            if (null != cbFullShow) {
                AdsListennerShow cbFullShowTemp = cbFullShow;
                cbFullShow = null;
                cbFullShowTemp.onClose();
            }
        } else if (giftId.equals(placementId)) {
            LogUtil.logD("ads unity onUnityAdsFinish=gift");
            if (null != cbGiftShow) {
                AdsListennerShow cbGiftShowTemp = cbGiftShow;
                cbGiftShow = null;
                // Only COMPLETED grants the reward. A skipped or errored view reports false, and
                // onClose always follows onReward.
                cbGiftShowTemp.onReward(result == UnityAds.FinishState.COMPLETED);
                cbGiftShowTemp.onClose();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        // SDK errors are only logged. A pending load callback is then answered by the five-second
        // poll instead.
        LogUtil.logD("ads unity onUnityAdsError=" + message);
    }

}
