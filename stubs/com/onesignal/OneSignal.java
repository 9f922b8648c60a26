// Stand-in for OneSignal 3, whose dependencies no registry serves: push notifications are off.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        /** Does nothing. */
        public void init() {
        }
    }
}
