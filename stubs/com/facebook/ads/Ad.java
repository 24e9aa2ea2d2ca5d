/*
 * Stand-in for the Facebook Audience Network SDK's ad type (see InterstitialAd here).
 */
package com.facebook.ads;

public interface Ad {
}
