// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.adsCommon;

/** Targeting hints, ignored. */
public class SDKAdPreferences {

    public enum Gender { MALE, FEMALE }

    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
