/*
 * Stand-in for the AdMob SDK's ad listener (see InterstitialAd here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
