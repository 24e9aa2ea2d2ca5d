/*
 * Shows one interstitial per show() call, tries Facebook Audience Network first and falls back to
 * AdMob, with a blocking loading dialog over the wait. Per-unit request counts live in a private
 * preferences file. They are reset each calendar day and compared with stored caps, so a capped
 * network is skipped. Two request flags let each network be tried at most once per show. Paths
 * that end without an ad dismiss the dialog and call adClosed, which clears the flags and notifies
 * the listener. Callers set unit ids and enable flags before show(), since counts and keys depend
 * on them.
 */
package com.norverex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meotric.android.MeotricProperties;

import java.util.Calendar;

public class InterstitialAdManager {
    private Context context;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private InterstitialAd admobInterstitialAd;
    private String admobUnitId, fanUnitId;
    private OnAdInterstitialListener listener;
    private SharedPreferences interSharedPreferences;
    private boolean isEnableFan = false, isEnableAdmob = false;
    private Dialog loadDialog;
    private boolean isAdmobRequest = false, isFacebookRequest = false, isAdmobShowed;

    /**
     * Stale daily counts are reset before anything reads them. When MeotricProperties reports a
     * restricted state the listener hears a close at once, though later show() calls still run.
     */
    public InterstitialAdManager(Context context, OnAdInterstitialListener listener) {
        this.context = context;
        interSharedPreferences = context.getSharedPreferences("inter_sharepref", Context.MODE_PRIVATE);
        resetDay();
        this.listener = listener;

        if (MeotricProperties.with(context).isRestricted()) {
            adClosed();
        }
    }

    private void loadAdmob() {
        // AdMob was already tried during this show, so the chain ends here instead of looping
        // back.
        if (isAdmobRequest) {
            cancelLoadingDialog();
            adClosed();
        } else {
            // A disabled or capped AdMob hands over to FAN. show() closes early when both networks
            // are unusable, so at show time at least one side of this hop can make a request.
            if (!isEnableAdmob || isMaxShowAdmob()) {
                loadFaceBook();
            } else {
                if (TextUtils.isEmpty(admobUnitId)) {
                    cancelLoadingDialog();
                    adClosed();
                } else {
                    isAdmobRequest = true;
                    // The count rises when the request is made, so failed loads also use up the
                    // daily cap. Example: with max_show_admob at 3 and a stored count of 2, this
                    // writes 3 and the next show() skips AdMob.
                    countShowAdmob(getShowCountAdmob() + 1);
                    admobInterstitialAd = new InterstitialAd(context);
                    admobInterstitialAd.setAdUnitId(admobUnitId);
                    admobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            cancelLoadingDialog();
                            try {
                                admobInterstitialAd.show();
                                isAdmobShowed = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            // Falls through to FAN only when it is enabled, under its cap and not
                            // yet tried during this show; otherwise the attempt ends with a close.
                            if (!isEnableFan || isMaxShowFan() || isFacebookRequest) {
                                cancelLoadingDialog();
                                adClosed();
                            } else {
                                loadFaceBook();
                            }
                        }
                    });
                    admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    private void loadFaceBook() {
        if (isFacebookRequest) {
            cancelLoadingDialog();
            adClosed();
        } else {
            if (!isEnableFan || isMaxShowFan()) {
                loadAdmob();
            } else {
                if (TextUtils.isEmpty(fanUnitId)) {
                    cancelLoadingDialog();
                    adClosed();
                } else {
                    isFacebookRequest = true;
                    countShowFan(getShowCountFan() + 1);
                    // The previous FAN ad is destroyed before a new one replaces it in the field.
                    if (facebookInterstitialAd != null) {
                        facebookInterstitialAd.destroy();
                    }
                    facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, fanUnitId);
                    facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Dismissing a shown FAN ad is the normal end of a successful show.
                            adClosed();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            cancelLoadingDialog();
                            try {
                                facebookInterstitialAd.show();
                            } catch (Exception e) {
                                // If showing throws, nothing is on screen, so the listener is told
                                // the ad closed instead of being left waiting.
                                e.printStackTrace();
                                adClosed();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // This mirrors the AdMob failure path. With both networks enabled and
                            // uncapped, a FAN error leads to loadAdmob, and if AdMob then fails
                            // too, the set isFacebookRequest flag ends the chain with a close.
                            if (!isEnableAdmob || isMaxShowAdmob() || isAdmobRequest) {
                                cancelLoadingDialog();
                                adClosed();
                            } else {
                                loadAdmob();
                            }
                        }
                    });
                    facebookInterstitialAd.loadAd();
                }
            }
        }
    }

    public int getLastDay() {
        return interSharedPreferences.getInt("last_day", -1);
    }

    /**
     * The key is count_ plus the current unit id, so the id must be set before counting, and two
     * managers with the same unit id share one count.
     */
    public void countShowAdmob(int count) {
        interSharedPreferences.edit().putInt("count_" + admobUnitId, count).apply();
    }

    public int getShowCountAdmob() {
        return interSharedPreferences.getInt("count_" + admobUnitId, 0);
    }

    public int getShowCountFan() {
        return interSharedPreferences.getInt("count_" + fanUnitId, 0);
    }

    public void countShowFan(int count) {
        interSharedPreferences.edit().putInt("count_" + fanUnitId, count).apply();
    }

    /**
     * Caps persist in the preferences file and apply to every manager instance. A cap of 0 makes
     * isMaxShow true even at a count of 0.
     */
    public void setMaxShowCountAdmob(int maxAdmob) {
        interSharedPreferences.edit().putInt("max_show_admob", maxAdmob).apply();
    }

    public void setMaxShowCountFan(int maxFan) {
        interSharedPreferences.edit().putInt("max_show_fan", maxFan).apply();
    }

    public void resetDay() {
        // Counts reset whenever the stored day (year and day of year) differs from today's. Every
        // unit's count is reset, as the constructor runs this before the unit ids are set.
        Calendar calendar = Calendar.getInstance();
        // Encodes the date as year times 1000 plus day of year, so day 45 of year Y gives
        // Y*1000+45. Day of year never reaches 1000, so each day maps to one value.
        int curDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (getLastDay() != curDay) {
            SharedPreferences.Editor editor = interSharedPreferences.edit().putInt("last_day", curDay);
            // Only keys beginning with count_ are zeroed; last_day and the max_show caps are kept.
            for (String key : interSharedPreferences.getAll().keySet()) {
                if (key.startsWith("count_")) {
                    editor.putInt(key, 0);
                }
            }
            editor.apply();
        }
    }

    public boolean isMaxShowAdmob() {
        // Capped once the count reaches the stored maximum. The default maximum is 99.
        return getShowCountAdmob() >= interSharedPreferences.getInt("max_show_admob", 99);
    }

    public boolean isMaxShowFan() {
        return getShowCountFan() >= interSharedPreferences.getInt("max_show_fan", 99);
    }

    public void setAdmobUnitId(String admobUnitId) {
        this.admobUnitId = admobUnitId;
    }

    public void setFanUnitId(String fanUnitId) {
        this.fanUnitId = fanUnitId;
    }

    public void setEnableFan(boolean enableFan) {
        isEnableFan = enableFan;
    }

    public void setEnableAdmob(boolean enableAdmob) {
        isEnableAdmob = enableAdmob;
    }

    public void show() {
        // Close right away when neither network can serve an ad
        if (!isEnableAdmob && !isEnableFan
                || (!isEnableAdmob || isMaxShowAdmob()) && (!isEnableFan || isMaxShowFan())
                || !isConnected(context)) {
            adClosed();
        } else {
            createDialogLoading();
            // The flags are cleared so both networks may be tried again for this show, with FAN
            // attempted first.
            isAdmobRequest = false;
            isFacebookRequest = false;
            loadFaceBook();
        }
    }

    public boolean isAdmobShowed() {
        return isAdmobShowed;
    }

    public void setAdmobShowed(boolean admobShowed) {
        isAdmobShowed = admobShowed;
    }

    private void adClosed() {
        isFacebookRequest = false;
        isAdmobRequest = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    private void createDialogLoading() {
        loadDialog = new Dialog(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        try {
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Layout and view ids are looked up by name, so view_ad_loading and iv_close_dialog must
        // exist in the app package.
        View view = LayoutInflater.from(context).inflate(SplashAppView.getLayout(context, "view_ad_loading"), null, false);

        loadDialog.setContentView(view);
        final ImageView ivCloseDialog = view.findViewById(SplashAppView.getId(context, "iv_close_dialog"));
        // The close button ends the wait by hand. It dismisses the dialog and tells the listener,
        // then detaches both ad listeners and destroys the FAN ad so a late load cannot show an ad
        // afterward.
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLoadingDialog();
                adClosed();
                releaseListener();
            }
        });
        // The close button appears only after 4000 ms, which gives the load chain time to finish
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivCloseDialog.setVisibility(View.VISIBLE);
            }
        }, 4000);

        cancelLoadingDialog();
        try {
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Neither a touch outside nor back cancels the dialog; only an ad outcome or the close
        // button removes it.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    private void cancelLoadingDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Called only from the close button; any exception from the ad SDKs is printed and swallowed.
     */
    private void releaseListener() {
        try {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.setAdListener(null);
            }

            if (facebookInterstitialAd != null) {
                facebookInterstitialAd.setAdListener(null);
                facebookInterstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnAdInterstitialListener {
        void onAdClosed();
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Reports false when there is no active network, since getActiveNetworkInfo then returns null.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isConnected());
    }
}
