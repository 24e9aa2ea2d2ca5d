/*
 * Plays a splash sequence, then either shows a preloaded AdMob interstitial or opens MainActivity
 * and finishes the host activity. The ad starts loading in init, before the animations. It is
 * checked once the sequence ends: icon fade, title flip and subtitle flip run one after another
 * for 1000 ms each, and openAD runs 1000 ms after that. The host must forward onResume and onPause
 * to onViewResume and onViewPause, because the resume after a shown ad is what opens MainActivity.
 * The context must be an Activity, since openMain casts it to finish it.
 */
package com.norverex.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meotric.android.MeotricProperties;

import media.video.music.slideshow.effect.activity.MainActivity;

/**
 * Quản lý view splash của app
 */

public class SplashAppView extends LinearLayout {
    private static final String TAG = "SplashAppView";
    private Handler handler = new Handler();
    private InterstitialAd admobInterstitialAd;
    private boolean isAllowShowAd = true;
    private View rootView;
    private boolean isAdInterShowed = false;
    private AnimatorSet animatorSet;

    public SplashAppView(Context context) {
        super(context);
        init();
    }

    public SplashAppView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashAppView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout and view ids are resolved by name through getIdentifier, so view_app_splash
        // and the named ids must exist in the app package.
        inflate(getContext(), getLayout(getContext(), "view_app_splash"), this);

        final View appIcon = findViewById(getId(getContext(), "app_icon"));
        final View appTitle = findViewById(getId(getContext(), "app_title"));
        final View appSubtitle = findViewById(getId(getContext(), "app_subtitle"));
        rootView = findViewById(getId(getContext(), "view_root"));
        // Loading starts here so the ad has about four seconds, the length of the sequence plus
        // the delay, to finish before openAD checks it.
        preloadAd();

        ObjectAnimator titleFlipIn = ObjectAnimator.ofFloat(appTitle, View.ROTATION_Y, 90f, 0f);
        titleFlipIn.setDuration(1000);
        titleFlipIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                appTitle.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator subtitleFlipIn = ObjectAnimator.ofFloat(appSubtitle, View.ROTATION_Y, 90f, 0f);
        subtitleFlipIn.setDuration(1000);
        subtitleFlipIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                appSubtitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openAD();
                    }
                }, 1000);
            }
        });

        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(appIcon, View.ALPHA, 0f, 1f);
        iconFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                appIcon.setVisibility(View.VISIBLE);
            }
        });
        iconFadeIn.setDuration(1000);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(iconFadeIn, titleFlipIn, subtitleFlipIn);
        animatorSet.start();
    }

    private void openAD() {
        try {
            Log.i(TAG, "Preload Open");
            // Shows the ad only when it has loaded and the host is not paused. Otherwise, or if
            // anything throws, MainActivity opens so the splash never stalls.
            if (admobInterstitialAd != null && admobInterstitialAd.isLoaded() && isAllowShowAd) {
                admobInterstitialAd.show();
                isAdInterShowed = true;
                // The splash content is hidden once the ad is up; MainActivity opens only on the
                // resume after the ad.
                rootView.setVisibility(View.GONE);
                Log.i(TAG, "Preload show");
            } else {
                Log.i(TAG, "Preload openMain");
                openMain();
            }
        } catch (Exception e) {
            openMain();
        }
    }

    private void preloadAd() {
        MeotricProperties properties = MeotricProperties.with(getContext());
        SharedPreferences amPref = properties.getGADPreferences();
        // An absent flag means enabled here. When the flag is false no ad object exists, so openAD
        // goes straight to MainActivity.
        if (!amPref.getBoolean("it_splash_live", true)) {
            Log.i(TAG, "Preload it_splash_live false");
        } else {
            Log.i(TAG, "Preload preloadAd");
            admobInterstitialAd = new InterstitialAd(getContext());
            admobInterstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            // The listener only logs failures; a loaded ad is not shown here but waits for openAD.
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i(TAG, "Preload onAdFailedToLoad: " + errorCode);
                }
            });
            admobInterstitialAd.loadAd(new AdRequest.Builder().build());
            Log.i(TAG, "Preload it_splash_live false: " + admobInterstitialAd.getAdUnitId());
        }
    }

    public static int getId(Context context, String key) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(key, "id", context.getPackageName());
    }

    public static int getLayout(Context context, String key) {
        return context.getResources().getIdentifier(key, "layout", context.getPackageName());
    }

    public void onViewResume() {
        // Allows showing again after a pause. If an ad was shown, this resume is the return from
        // it, so MainActivity opens.
        isAllowShowAd = true;
        if (admobInterstitialAd != null) {
            if (isAdInterShowed) {
                openMain();
            }
        }
    }

    public void onViewPause() {
        // While the host is paused, openAD skips the ad and opens MainActivity instead.
        isAllowShowAd = false;
    }

    /**
     * The host's destroy detaches the view: the splash sequence and a pending openAD are dropped,
     * so a splash that the user has left opens nothing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animatorSet.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private void openMain() {

        // Finishing the host keeps back navigation from returning to the splash.
        getContext().startActivity(new Intent(getContext(), MainActivity.class));
        ((Activity) getContext()).finish();
    }
}
