package com.brivitra.clash3d.adinapp.ads;

/**
 * onStart fires when the ad appears, onClose after it is dismissed.
 */
public interface AdsListennerShow {
    void onStart();
    void onClose();
    // Reports whether the reward was earned; called before onClose
    void onReward(boolean isReward);
}
