// Stand-in for the ad library's interstitial ad (not served by any registry): it never loads,
// so isLoaded() is always false and callers take their no-ad branch.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Displays nothing, unlike the library.
     */
    public void show() {
    }
}
