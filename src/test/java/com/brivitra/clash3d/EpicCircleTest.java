/*
 * Robolectric tests of the app start. Each builds an EpicCircle through its full setup and drains
 * the main looper. It then checks the ad sources, the open-time wrappers and the country lookup,
 * the last two through the lines logged under the "check" tag. The logs and start helpers are
 * shared with the other test classes.
 */
package com.brivitra.clash3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivitra.clash3d.gameqcwrap.NqcWap;
import com.brivitra.clash3d.gameqcwrap.VUDs;
import com.facebook.ads.AdSettings;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start, and the two ad wrappers that it sets going. */
@RunWith(RobolectricTestRunner.class)
public class EpicCircleTest {

    @Before
    public void printLog() {
        ShadowLog.stream = System.out;
    }

    @After
    public void serveAgain() {
        // StartAppSDK.fill is static, so it is set back after every test; otherwise one test that
        // clears it would leave later tests without StartApp ads.
        StartAppSDK.fill = true;
    }

    /** The app's log lines that start with the given prefix. */
    public static List<String> logs(String prefix) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("check")) {
            if (item.msg.startsWith(prefix)) lines.add(item.msg);
        }
        return lines;
    }

    public static EpicCircle start() {
        // setup takes the activity through create, start and resume, so both the loads in onCreate
        // and the country lookup in onResume run.
        EpicCircle act = Robolectric.buildActivity(EpicCircle.class).setup().get();
        // Runs the answers posted to the main looper, such as finished loads, before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void startCreatesTheAdsAndShowsTheStartAppAdOnceItLoads() {
        EpicCircle act = start();

        assertSame(act, EpicCircle.getInstance());
        assertEquals(1, act.adsFb.adsType);
        assertEquals(3, act.adsUnity.adsType);
        assertEquals(5, act.adsVungle.adsType);
        assertTrue(act.adsFb.getFullLoaded() && act.adsFb.getGiftLoaded());
        assertTrue(act.adsVungle.getFullLoaded() && act.adsVungle.getGiftLoaded());
        assertTrue(act.adsUnity.getFullLoaded());
        assertFalse(AdSettings.isTestMode(act));
        // The open-time show waited for the StartApp load, then played once.
        assertEquals(Arrays.asList("qc onOk st", "qc show st loaded=true", "qc onCallShow st",
                "qc onOpen st", "qc onClose st"), logs("qc "));
        // With a US locale and no SIM, the country waits for the answer to the location permission.
        assertNotNull(shadowOf(act).getLastRequestedPermission());
        // Empty because no answer to the permission request is given in this test.
        assertTrue(logs("EpicCircle country=").isEmpty());
    }

    @Test
    public void failedStartAppLoadGivesOnFailAndNoShow() {
        StartAppSDK.fill = false;
        start();

        // The StartApp wrapper fails while startacSho is waiting on it, so nothing is shown.
        assertEquals(Arrays.asList("qc onFail st over wait load"), logs("qc "));
    }

    @Test
    public void vungleWrapperRefusesToShowWhileLoading() {
        EpicCircle act = start();
        // Same type as the VUDs added at start, so add replaces that one in NqcWap.
        VUDs vu = new VUDs();
        NqcWap.getInstance().add(vu);

        vu.load4show(act);

        assertTrue(vu.isAdsLoading);
        // show reports the loaded flag, which is false while loading, and no onCallShow is logged.
        assertFalse(vu.show(act));
        assertTrue(logs("qc onCallShow vu").isEmpty());
    }
}
