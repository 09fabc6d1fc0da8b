/*
 * Sets up ads when the app starts: three ad sources are created, and each is initialized and sent
 * to load its interstitial and rewarded slots with no callback. Two open-time wrappers are then
 * registered with the shared NqcWap, loaded and offered for showing. The country code is requested
 * on the first resume only, and is just logged when it arrives.
 */
package com.brivitra.clash3d;

import android.app.Activity;
import android.os.Bundle;

import com.brivitra.clash3d.adinapp.ads.AdsBase;
import com.brivitra.clash3d.adinapp.ads.AdsFb;
import com.brivitra.clash3d.adinapp.ads.AdsUnity;
import com.brivitra.clash3d.adinapp.ads.AdsVungle;
import com.brivitra.clash3d.gameqcwrap.NqcWap;
import com.brivitra.clash3d.gameqcwrap.StDs;
import com.brivitra.clash3d.gameqcwrap.VUDs;
import com.brivitra.clash3d.mutil.IFGetCountry;
import com.brivitra.clash3d.mutil.LocationHelper;
import com.brivitra.clash3d.mutil.LogUtil;

/**
 * The launcher activity: its start creates the ad sources and wrappers and looks up the country.
 */
public class EpicCircle extends Activity implements IFGetCountry
{
    /**
     * Set by onCreate and read by NqcWap.startacSho. It is null until the first onCreate, and each
     * later activity's onCreate replaces it, as happens in tests that start several activities.
     */
    private static EpicCircle instance = null;

    public AdsFb adsFb;
    public AdsUnity adsUnity;
    public AdsVungle adsVungle;
    private boolean countryAsked = false;

    public static EpicCircle getInstance()
    {
        return instance;
    }

    public Activity getCurrentAct()
    {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before startacSho below, which reaches this activity only through getInstance.
        instance = this;
        LogUtil.logD("EpicCircle onCreate");

        adsFb = new AdsFb(this);
        adsUnity = new AdsUnity(this);
        adsVungle = new AdsVungle(this);
        for (AdsBase ads : new AdsBase[]{adsFb, adsUnity, adsVungle})
        {
            ads.InitAds();
            ads.loadFull(false, null);
            ads.loadGift(null);
        }

        NqcWap wap = NqcWap.getInstance();
        wap.add(new StDs());
        wap.add(new VUDs());
        wap.load4show(this);
        // Called right after the loads begin, so a wrapper that is still loading gets marked and
        // shows once its load ends.
        wap.startacSho();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Looked up once the activity is resumed, so that a permission dialog opened here pauses
        // it and LocationHelper completes on the resume after the answer. The code arrives in
        // ongetCountry.
        if (!countryAsked)
        {
            countryAsked = true;
            new LocationHelper(this).getCountryCode(getApplication(), true, this);
        }
    }

    @Override
    public void ongetCountry(String countrycode)
    {
        LogUtil.logD("EpicCircle country=" + countrycode);
    }
}
