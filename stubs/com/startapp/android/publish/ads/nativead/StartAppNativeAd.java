// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/** Native ad loader. Safe to construct in an activity's field initialiser: the context is unused. */
public class StartAppNativeAd {

    public StartAppNativeAd(Context context) {
    }

    /** There is never an ad: the listener's onFailedToReceiveAd(null) is called synchronously. */
    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        listener.onFailedToReceiveAd(null);
    }

    /** Always a new, empty list. */
    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }
}
