/*
 * Ad source of type 5 ("vu") on the NqcBase contract. getAid reads slot 5 with an empty-string
 * fallback, and load4show stores the activity and marks a load in progress. show calls doShow,
 * which reports onCallShow through mCB, only when isAdsLoaded() is true.
 */
package com.brivitra.clash3d.gameqcwrap;

import android.app.Activity;

import com.brivitra.clash3d.mutil.LogUtil;

public  class VUDs extends NqcBase
{

    /**
     * Reset to zero by load4show and raised by one on each tryInit call.
     */
    private int countTryInit =0;


    @Override
    public String getAid()
    {
        String key = getAid(5);

        if (null == key || key.length() == 0)
        {
            key = "";
        }
        return key;
    }

    @Override
    public void load4show(final Activity mA)
    {
        isOpenAcShow = false;
        mActivity = mA;
        final String key = getAid();
        countTryInit = 0;
        // Both flags are reset before isAdsLoading is raised, so a previous loaded state does not
        // carry over.
        isAdsLoading=false;isAdsLoaded=false;
        isAdsLoading=true;

        LogUtil.logD("request vu="+key);
    }

    @Override
    public boolean show(final Activity mActivity)
    {
        super.show(mActivity);
        this.mActivity = mActivity;

        boolean flag = false;
        if(isAdsLoaded())
        {
            flag = true;
            doShow("");
        }
        return flag;
    }

    private void tryInit(final String s) {
        countTryInit++;
    }

    private void doShow(final String s) {

        mCB.onCallShow(VUDs.this);

    }

    private void doload()
    {
    }

    @Override
    public int getTypeInt()
    {
        return 5;
    }

    @Override
    public String getTypeString()
    {
        return "vu";
    }
}
