// Stand-in for the StartApp SDK, which no registry serves: it never has an ad.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner view that stays empty (no children, so it measures to zero under wrap_content). */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
