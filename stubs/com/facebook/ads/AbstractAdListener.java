/*
 * Stand-in for the Facebook Audience Network SDK's ad listener (see InterstitialAd here).
 */
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
