/*
 * Base of the open-time ad wrappers. Each loads with load4show and keeps its loading and loaded
 * state in public flags that NqcWap reads and sets. It reports its events to the NqcWap held in
 * mCB.
 */
package com.brivitra.clash3d.gameqcwrap;

import android.app.Activity;

import com.brivitra.clash3d.adinapp.ads.AdsShareKey;
import com.brivitra.clash3d.mutil.LogUtil;
import com.brivitra.clash3d.sharepre.ShareBase;

/**
 * An ad wrapper held by NqcWap, which receives its events as mCB.
 */
public abstract class NqcBase
{
    protected Activity mActivity;
    /**
     * Set by NqcWap.add; null until the wrapper is added.
     */
    protected NqcWap mCB;
    public boolean isAdsLoading = false;
    public boolean isAdsLoaded = false;
    // Set while loading when the open-time show waits for this wrapper's load.
    public boolean isOpenAcShow = false;

    public boolean isAdsLoaded()
    {
        return isAdsLoaded;
    }

    public abstract String getAid();

    /**
     * The first id stored for this wrapper type, "" when none is stored.
     */
    public String getAid(int type)
    {
        return ShareBase.getString(mActivity, AdsShareKey.ADS_KEY_IDS + "_" + type + "_0", "");
    }

    public abstract void load4show(Activity mA);

    /**
     * Shows nothing itself: it logs and returns the loaded flag, and startacSho takes true as
     * shown.
     */
    public boolean show(Activity mActivity)
    {
        LogUtil.logD("qc show " + getTypeString() + " loaded=" + isAdsLoaded());
        return isAdsLoaded();
    }

    public abstract int getTypeInt();

    public abstract String getTypeString();
}
