/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * The real exception takes an int code, not a message.
     */
    public VungleException(String message) {
        super(message);
    }
}
