/*
 * Preloads and shows one AdMob interstitial unit, reporting every outcome through a single close
 * callback. No AdMob listener is attached, so the end of a shown ad is seen only when the host
 * forwards its resume to onResume. Every path that shows nothing calls the callback at once.
 */
package com.norverex.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Quản lý các ads interstitial cho admob
 */

public class AdmobInterManager {
    private InterstitialAd admobInterstitialAd;
    private String admobUnitId = "";
    private boolean isAdmobShowed = false;
    private Context context;
    private boolean isEnableInterstitial = true;
    private AdmobInterstitialCloseListener admobInterstitialCloseListener;

    public AdmobInterManager(Context context) {
        this.context = context;
    }

    public void setAdmobInterstitialCloseListener(AdmobInterstitialCloseListener admobInterstitialCloseListener) {
        this.admobInterstitialCloseListener = admobInterstitialCloseListener;
    }

    public void setEnableInterstitial(boolean enableInterstitial) {
        isEnableInterstitial = enableInterstitial;
    }

    /**
     * An empty id calls the close callback immediately, so the listener must be set first to see
     * it. A disabled manager keeps the id but loads nothing.
     */
    public AdmobInterManager preload(String admobId) {
        this.admobUnitId = admobId;
        if (TextUtils.isEmpty(admobUnitId)) {
            onAdClose();
        } else if (isEnableInterstitial) {
            admobInterstitialAd = new InterstitialAd(context);
            admobInterstitialAd.setAdUnitId(admobUnitId);
            admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return this;
    }

    public boolean show() {
        boolean isShowed = false;
        if (!isEnableInterstitial) {
            onAdClose();
        } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
            isAdmobShowed = true;
            // Starts loading a fresh ad for the same unit and replaces the one just shown, so the
            // next show() call can succeed.
            preload(admobUnitId);
            isShowed = true;
        } else {
            onAdClose();
        }
        return isShowed;
    }

    public void onResume() {
        // Set by show() and cleared here, so only the first resume after a show fires the
        // callback.
        if (isAdmobShowed) {
            isAdmobShowed = false;
            onAdClose();
        }
    }

    private void onAdClose() {
        if (admobInterstitialCloseListener != null) {
            admobInterstitialCloseListener.onAdmobInterstitialClose();
        }
    }

    public void releaseListener() {
        try {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.setAdListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface AdmobInterstitialCloseListener {
        void onAdmobInterstitialClose();
    }
}
