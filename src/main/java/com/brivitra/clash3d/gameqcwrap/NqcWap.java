/*
 * A single shared holder that keeps one open-time ad wrapper per type and receives all their
 * events. Callers add wrappers, start their loads with load4show, then call startacSho. That call
 * shows the first ready wrapper, or marks the loading ones so that they show later. The events are
 * only logged.
 */
package com.brivitra.clash3d.gameqcwrap;

import android.app.Activity;

import com.brivitra.clash3d.EpicCircle;
import com.brivitra.clash3d.mutil.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one ad wrapper of each type and receives their events.
 */
public class NqcWap
{
    private static NqcWap instance = null;

    // A wrapper added again for its type replaces the one held before.
    private final Map<Integer, NqcBase> wraps = new LinkedHashMap<>();

    public static NqcWap getInstance()
    {
        if (instance == null)
        {
            instance = new NqcWap();
        }
        return instance;
    }

    public void add(NqcBase qc)
    {
        qc.mCB = this;
        // getTypeInt is the key, so there is one wrapper per type. A replacement keeps its type's
        // first place in the LinkedHashMap order, which is the order startacSho tries them in.
        wraps.put(qc.getTypeInt(), qc);
    }

    public void load4show(Activity mA)
    {
        for (NqcBase qc : wraps.values())
        {
            qc.load4show(mA);
        }
    }

    /**
     * Shows the first loaded wrapper on the current activity. With none loaded, the loading ones
     * are marked so that a wrapper whose load ends calls this again.
     */
    public void startacSho()
    {
        Activity act = EpicCircle.getInstance().getCurrentAct();
        for (NqcBase qc : wraps.values())
        {
            // show runs only for loaded wrappers, in insertion order; one that returns false lets
            // the next be tried.
            if (qc.isAdsLoaded() && qc.show(act))
            {
                return;
            }
        }
        // Reached only when nothing showed; wrappers that are neither loaded nor loading stay
        // unmarked.
        for (NqcBase qc : wraps.values())
        {
            if (qc.isAdsLoading)
            {
                qc.isOpenAcShow = true;
            }
        }
    }

    /**
     * These events are only logged; the tests read the lines to check a wrapper's sequence of
     * events.
     */
    public void onOk(NqcBase qc)
    {
        LogUtil.logD("qc onOk " + qc.getTypeString());
    }

    public void onFail(NqcBase qc, String err)
    {
        LogUtil.logD("qc onFail " + qc.getTypeString() + " " + err);
    }

    public void onCallShow(NqcBase qc)
    {
        LogUtil.logD("qc onCallShow " + qc.getTypeString());
    }

    public void onOpen(NqcBase qc)
    {
        LogUtil.logD("qc onOpen " + qc.getTypeString());
    }

    public void onClose(NqcBase qc)
    {
        LogUtil.logD("qc onClose " + qc.getTypeString());
    }
}
