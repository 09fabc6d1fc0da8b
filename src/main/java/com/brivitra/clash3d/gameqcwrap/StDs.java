/*
 * Wraps the StartApp SDK as one ad source of the NqcBase family. load4show initializes the SDK
 * with the id from getAid, disables its splash and loads an ad into the static startAppAd. The
 * load listener updates the loading and loaded flags and reports onOk or onFail through mCB. show
 * displays the ad only when isAdsLoaded() is true, and showmy reports the show call, the display
 * and the closing through mCB. load4show must run before show, because showmy calls showAd on the
 * static startAppAd that load4show creates.
 */
package com.brivitra.clash3d.gameqcwrap;

import android.app.Activity;

import com.brivitra.clash3d.mutil.LogUtil;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public  class StDs extends NqcBase
{

    /**
     * Static, so every StDs instance shares it and each load4show replaces it; adDisplayed
     * compares against it by reference.
     */
    private static StartAppAd startAppAd =null;

    @Override
    public String getAid()
    {
        // Slot 2 matches getTypeInt; a null or empty value falls back to the fixed literal below.
        String key = getAid(2);

        if (null == key || key.length() == 0)
        {
            key = "YOUR_STARTAPP_APP_ID";
        }
        return key;
    }

    @Override
    public void load4show(final Activity mA)
    {
        // Cleared at the start of each load because onReceiveAd acts on it once the ad arrives.
        isOpenAcShow = false;

        mActivity = mA;
        final String key = getAid();
        LogUtil.logD("request st="+key);
        StartAppSDK.init(mActivity, key, false);
        StartAppAd.disableSplash();

        isAdsLoading=true;isAdsLoaded=false;

        startAppAd = new StartAppAd(mActivity.getApplicationContext());
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad)
            {
                LogUtil.logD("request st onReceiveAd ");
                // The flags are set before onOk so the callback already sees the ad as loaded.
                isAdsLoading=false;isAdsLoaded=true;

                mCB.onOk(StDs.this);

                if ( isOpenAcShow)
                {
                    // Cleared before startacSho so the pending request is served only once.
                    isOpenAcShow = false;
                    NqcWap.getInstance().startacSho();
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad)
            {

                LogUtil.logD("request st onFailedToReceiveAd ");
                isAdsLoading=false;isAdsLoaded=false;
                // The same reason string is reported whatever made the load fail.
                mCB.onFail(StDs.this, "over wait load");

            }
        });
    }

    @Override
    public boolean show(final Activity mActivity)
    {
        super.show(mActivity);
        this.mActivity = mActivity;

        boolean flag = false;
        // Returns true when showing was started, not when it succeeded; adNotDisplayed only logs
        // and tells mCB nothing.
        if ( isAdsLoaded())
        {
            flag = true;
            showmy();
        }
        return flag;
    }

    private void showmy()
    {

        mCB.onCallShow(this);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad)

            {
                LogUtil.logD("request st adHidden ");
                mCB.onClose(StDs.this);
            }

            @Override
            public void adDisplayed(Ad ad)

            {
                LogUtil.logD("request st adDisplayed ");
                // Reference check, so onOpen fires only for the current static ad and not for one
                // from a replaced instance.
                if ( startAppAd == ad )
                {
                    mCB.onOpen(StDs.this);

                }
            }

            @Override
            public void adClicked(Ad ad)
            {
                LogUtil.logD("request st adClicked ");
            }

            @Override
            public void adNotDisplayed(Ad ad)
            {
                LogUtil.logD("request st adNotDisplayed ");
            }
        });


    }

    @Override
    public int getTypeInt()
    {
        return 2;
    }

    @Override
    public String getTypeString()
    {
        return "st";
    }
}
