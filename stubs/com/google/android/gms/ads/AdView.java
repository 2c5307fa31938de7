package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mobile ads SDK's banner view (an ad service is not rebuilt here): an empty view
 * that layouts can hold; loadAd never fills it.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK, missing size or unit ID doesn't throw.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
