/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK: only the members that the app calls. */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
