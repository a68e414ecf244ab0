// Stand-in for Google Mobile Ads (not served here): a plain placeholder view; a loaded banner
// shows nothing more than the view itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once a banner was asked for. */
    public boolean isLoading() {
        // Unlike the SDK, this never clears.
        return request != null;
    }
}
