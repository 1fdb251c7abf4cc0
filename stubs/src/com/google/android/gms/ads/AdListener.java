// Stand-in for Google Mobile Ads' AdListener (no served version): told when an ad view's ad loaded
// or failed to load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
