/*
 * Stand-in for the Facebook Audience Network SDK's interstitial ad, which can't be had here: no ad
 * service is called. A request completes LOAD_TIME_MS later on the main looper and decides then:
 * with an active, connected network the ad loads, else it fails with the network error. Only a
 * loaded ad shows, and showing uses it up; with no ad screen here, its dismissal is reported at
 * once (posted). A removed listener or a destroyed ad calls nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    static final long LOAD_TIME_MS = 2500;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractAdListener adListener;
    private boolean isLoaded;

    /**
     * The placement id is ignored here, while the SDK uses it to pick which ad to request.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                isLoaded = info != null && info.isConnected();
                if (adListener == null) {
                    return;
                }
                if (isLoaded) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        }, LOAD_TIME_MS);
    }

    public boolean show() {
        if (!isLoaded) {
            return false;
        }
        isLoaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        isLoaded = false;
    }
}
