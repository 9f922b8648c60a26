// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** Interstitial ad. Safe to construct before the activity's onCreate: the context is unused. */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /** Does nothing: this stand-in has no splash ad. */
    public static void disableSplash() {
    }

    /** There is never an ad, so the listener is told at once (synchronously) that none was shown. */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(null);
    }
}
