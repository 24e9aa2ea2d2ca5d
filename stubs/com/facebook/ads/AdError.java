/*
 * Stand-in for the Facebook Audience Network SDK's ad error (see InterstitialAd here).
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}
