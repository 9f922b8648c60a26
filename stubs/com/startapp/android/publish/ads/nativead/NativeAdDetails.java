// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/** One loaded native ad. This stand-in never loads any, so nothing implements it. */
public interface NativeAdDetails {

    String getTitle();

    float getRating();

    Bitmap getImageBitmap();

    Bitmap getSecondaryImageBitmap();

    void registerViewForInteraction(View view);
}
