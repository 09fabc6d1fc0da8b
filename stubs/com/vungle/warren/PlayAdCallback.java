/* Stand-in for the Vungle SDK (com.vungle.warren), not the real SDK: only the members that the app calls. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, VungleException exception);
}
