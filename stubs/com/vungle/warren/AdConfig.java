/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { BANNER }
}
