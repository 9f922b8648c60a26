// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /** Does nothing: there is no ad network to initialise. */
    public static void init(Context context, String appId, SDKAdPreferences preferences,
                            boolean returnAds) {
    }
}
