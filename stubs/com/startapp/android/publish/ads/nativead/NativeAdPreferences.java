// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.ads.nativead;

/** Native ad request options, ignored. */
public class NativeAdPreferences {

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
