// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.adsCommon;

/** An ad handed to listeners; this stand-in never creates one, so listeners always get null. */
public interface Ad {
}
