/*
 * Stand-in for the AdMob SDK's interstitial ad, which can't be had here: no ad service is called.
 * A request completes LOAD_TIME_MS later on the main looper and decides then: with an active,
 * connected network the ad loads, else it fails with the network error. Only a loaded ad shows,
 * and showing uses it up. There is no ad screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    static final long LOAD_TIME_MS = 2500;
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean isLoaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request and the ad unit id play no part in the outcome here; only connectivity at the
     * delayed check decides it.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                isLoaded = info != null && info.isConnected();
                if (adListener == null) {
                    return;
                }
                if (isLoaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, LOAD_TIME_MS);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void show() {
        isLoaded = false;
    }
}
