// Stand-in for the AdMob SDK's AdView: a plain empty view that contacts nothing and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Empty here; the SDK requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
