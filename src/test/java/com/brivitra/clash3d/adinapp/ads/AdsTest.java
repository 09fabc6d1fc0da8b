/*
 * Robolectric tests of the three ad sources that EpicCircle's start creates, driven through their
 * AdsBase methods. After the start, idleFor moves the main looper's clock on to deliver the SDK
 * answers. The static fill flags of the SDK classes make loads fail, and they are set back after
 * each test. Answers puts every load and show callback into one list, so the order across them is
 * checked too.
 */
package com.brivitra.clash3d.adinapp.ads;

import static com.brivitra.clash3d.EpicCircleTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivitra.clash3d.EpicCircle;
import com.brivitra.clash3d.EpicCircleTest;
import com.brivitra.clash3d.sharepre.ShareBase;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Banner, interstitial and rewarded ads of the three sources that EpicCircle creates. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private EpicCircle act;

    /** Records what a source answers, in order. */
    static class Answers implements AdsListennerLoad, AdsListennerShow {
        final List<String> got = new ArrayList<>();

        @Override public void onLoaded() { got.add("loaded"); }
        @Override public void onloadFail() { got.add("fail"); }
        @Override public void onStart() { got.add("start"); }
        @Override public void onClose() { got.add("close"); }
        @Override public void onReward(boolean isReward) { got.add("reward " + isReward); }
    }

    @Before
    public void start() {
        act = EpicCircleTest.start();
        // Unity's placements answer the loads begun at the start after its 5 s readiness check.
        idleFor(5);
    }

    @After
    public void serveAgain() {
        AudienceNetworkAds.fill = true;
        UnityAds.fill = true;
        Vungle.fill = true;
    }

    private static void idleFor(int seconds) {
        // Runs every main looper task that falls due within the given time; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private AdsBase[] sources() {
        return new AdsBase[]{act.adsFb, act.adsUnity, act.adsVungle};
    }

    @Test
    public void bannerOfEachSourceShowsAtTopOrBottomAndHides() {
        // The content frame that addContentView adds the banners to.
        ViewGroup content = act.findViewById(android.R.id.content);
        for (AdsBase ads : sources()) {
            for (int pos = 0; pos < 2; pos++) {
                Answers answers = new Answers();
                // Counted before showing, so the new banner is the child at index views.
                int views = content.getChildCount();
                ads.showBanner(act, pos, answers);
                idleFor(0);

                assertEquals(Arrays.asList("loaded"), answers.got);
                assertEquals(views + 1, content.getChildCount());
                View banner = content.getChildAt(views);
                assertEquals(pos == 0 ? Gravity.TOP : Gravity.BOTTOM,
                        ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

                // The view comes off at once, with no looper idle needed.
                ads.hideBanner();
                assertEquals(views, content.getChildCount());
            }
        }
        // A Facebook banner hidden while it loads does not block the next one.
        act.adsFb.showBanner(act, 0, null);
        // There is no idle between the calls, so the first load's answer is still pending when the
        // banner is hidden.
        act.adsFb.hideBanner();
        Answers again = new Answers();
        act.adsFb.showBanner(act, 0, again);
        idleFor(0);
        assertEquals(Arrays.asList("loaded"), again.got);
    }

    @Test
    public void unityBannerFailsAtOnceBeforeInitialization() {
        Answers answers = new Answers();
        // A fresh AdsUnity whose InitAds never ran; its banner fails inside the call, with no
        // idling.
        new AdsUnity(act).showBanner(act, 0, answers);

        assertEquals(Arrays.asList("fail"), answers.got);
    }

    @Test
    public void interstitialOfEachSourceShowsThenLoadsAgain() {
        for (AdsBase ads : sources()) {
            Answers shown = new Answers();
            assertTrue(ads.getFullLoaded());
            // Loaded by the start, so the show plays and answers start, then close.
            assertTrue(ads.showFull(act, shown));
            idleFor(0);
            assertEquals(Arrays.asList("start", "close"), shown.got);

            Answers loaded = new Answers();
            ads.loadFull(false, loaded);
            // Five seconds are enough for Unity's readiness check as well.
            idleFor(5);
            assertEquals(Arrays.asList("loaded"), loaded.got);
            // Loading and showing leave Facebook's test mode off.
            assertFalse(AdSettings.isTestMode(act));
        }
    }

    @Test
    public void loadingAnAdAlreadyLoadedAnswersAtOnce() {
        for (AdsBase ads : sources()) {
            Answers full = new Answers();
            Answers gift = new Answers();
            // The asserts come with no idle before them: a slot that is already loaded answers
            // loaded inside the call.
            ads.loadFull(false, full);
            ads.loadGift(gift);
            assertEquals(Arrays.asList("loaded"), full.got);
            assertEquals(Arrays.asList("loaded"), gift.got);
        }
    }

    @Test
    public void rewardedOfEachSourceRewardsBeforeClose() {
        for (AdsBase ads : sources()) {
            Answers shown = new Answers();
            assertTrue(ads.showGift(act, shown));
            idleFor(0);
            assertEquals(Arrays.asList("start", "reward true", "close"), shown.got);
            // The rewarded ad just shown is used up and not reloaded, so a second show returns
            // false.
            assertFalse(ads.showGift(act, new Answers()));
        }
    }

    @Test
    public void unityRewardsOnlyACompletedView() {
        Answers shown = new Answers();
        act.adsUnity.showGift(act, shown);
        // Called directly, before any idling, so only this finish reaches the callback: a skipped
        // view gives reward false, then close.
        act.adsUnity.onUnityAdsFinish(act.adsUnity.giftId, UnityAds.FinishState.SKIPPED);

        assertEquals(Arrays.asList("reward false", "close"), shown.got);
    }

    @Test
    public void failedLoadsAreTriedThreeTimesAndASplashLoadOnce() {
        AudienceNetworkAds.fill = false;
        Vungle.fill = false;
        for (AdsBase ads : new AdsBase[]{act.adsFb, act.adsVungle}) {
            String tried = ads == act.adsFb ? "ads Fb onError=" : "ads vu onError=";
            // Uses up the interstitial loaded at start, so the next load goes to the SDK instead
            // of answering at once.
            ads.showFull(act, null);
            idleFor(0);

            Answers full = new Answers();
            ads.loadFull(false, full);
            idleFor(0);
            assertEquals(Arrays.asList("fail"), full.got);
            // One load makes three tries, the toTryLoad count, before its single fail.
            assertEquals(3, logs(tried).size());

            Answers splash = new Answers();
            ads.loadFull(true, splash);
            idleFor(0);
            assertEquals(Arrays.asList("fail"), splash.got);
            // The splash load adds just one try: 3 plus 1 makes 4.
            assertEquals(4, logs(tried).size());
        }
        Answers gift = new Answers();
        // The same for the rewarded slot: the loaded ad is used up, then a failing load makes
        // three tries.
        act.adsFb.showGift(act, null);
        idleFor(0);
        act.adsFb.loadGift(gift);
        idleFor(0);
        assertEquals(Arrays.asList("fail"), gift.got);
        assertEquals(3, logs("ads Fb gift onError=").size());
    }

    @Test
    public void unreadyUnityInterstitialFailsAfterFiveSeconds() {
        UnityAds.fill = false;
        act.adsUnity.showFull(act, null);
        idleFor(0);

        Answers full = new Answers();
        act.adsUnity.loadFull(false, full);
        // After 4 s nothing has answered; the fifth second brings the fail.
        idleFor(4);
        assertTrue(full.got.isEmpty());
        idleFor(1);
        assertEquals(Arrays.asList("fail"), full.got);
    }

    @Test
    public void storedIdsAreUsedAndASplashLoadTakesTheSplashId() {
        // Ids for source type 1 at index 2 and at index 4; the asserts below show that index 4
        // serves the splash load.
        RuntimeEnvironment.getApplication().getSharedPreferences(ShareBase.SHARE_NAME, Context.MODE_PRIVATE).edit()
                .putString("ads_key_ids_1_2", "fb-full").putString("ads_key_ids_1_4", "fb-splash").apply();
        act.adsFb.showFull(act, null);
        idleFor(0);

        act.adsFb.loadFull(false, null);
        idleFor(0);
        act.adsFb.showFull(act, null);
        idleFor(0);
        act.adsFb.loadFull(true, null);

        // The first id comes from the load at start, before anything was stored, so it is the
        // default.
        assertEquals(Arrays.asList("ads Fb getAid =YOUR_FB_INTERSTITIAL_PLACEMENT_ID",
                "ads Fb getAid =fb-full", "ads Fb getAid =fb-splash"), logs("ads Fb getAid ="));

        act.adsVungle.showFull(act, null);
        idleFor(0);
        act.adsVungle.loadFull(true, null);
        idleFor(0);
        // Entry 1 is the second Vungle load, the splash one. It carries the id stored under
        // ads_key_ids_1_4 above.
        assertEquals("ads vu onAdLoad=fb-splash", logs("ads vu onAdLoad=").get(1));
    }
}
