/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

public class AdSettings {
    // Every ad of this stand-in is a test ad already.
    public static void setTestMode(boolean testMode) {
    }
}
