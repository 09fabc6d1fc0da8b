/*
 * Callback for splash ad events: start, close, or not shown at all.
 */
package com.brivitra.clash3d.adinapp.ads;

public interface AdsListennerSplash {
    void onStart();
    void onClose();
    void onNotShow();
}
