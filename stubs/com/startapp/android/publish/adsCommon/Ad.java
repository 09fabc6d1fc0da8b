/* Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), not the real SDK: only the members that the app calls. */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
