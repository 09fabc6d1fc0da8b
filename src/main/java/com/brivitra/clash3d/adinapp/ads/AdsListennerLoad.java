/*
 * Receives an ad load result: onLoaded on success, onloadFail when loading gives up.
 */
package com.brivitra.clash3d.adinapp.ads;

public interface AdsListennerLoad {
    void onLoaded();
    void onloadFail();
}
