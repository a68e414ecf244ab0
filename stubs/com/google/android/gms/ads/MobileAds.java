// Stand-in for Google Mobile Ads (not served here): there is no ad SDK to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in ads need no SDK state.
    }
}
