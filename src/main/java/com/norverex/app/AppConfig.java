/*
 * Reads ad settings through one process-wide instance that takes three preference sets (extra,
 * AdMob and FAN) once from MeotricProperties. FAN unit ids, enable flags, daily caps and the
 * splash type are read from those sets on each call. The AdMob unit getters return a fixed
 * constant and read nothing.
 */
package com.norverex.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.meotric.android.MeotricProperties;

/**
 * Quản lý config get từ service api
 */

public class AppConfig {
    private static AppConfig instance;
    private SharedPreferences extraPref;
    private SharedPreferences amPref;
    private SharedPreferences fbPref;

    /**
     * Lazily builds the single instance from the first context passed in; later calls ignore their
     * context argument.
     */
    public static AppConfig getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppConfig(ctx);
        }
        return instance;
    }

    /**
     * The same key names, such as it_splash_live or inter_max_show_of_day, appear in both the
     * AdMob and FAN sets, so the field a getter reads decides the network.
     */
    private AppConfig(Context ctx) {
        MeotricProperties properties = MeotricProperties.with(ctx);
        extraPref = properties.getExtraPreferences();
        amPref = properties.getGADPreferences();
        fbPref = properties.getFANPreferences();
    }

    public String getSplashIconId() {
        return fbPref.getString("nt_splash_icon", "");
    }

    /**
     * Native splash slots default to enabled when the key is absent, while both splash
     * interstitial flags below default to disabled.
     */
    public boolean isEnableSplashIconId() {
        return fbPref.getBoolean("nt_splash_icon_live", true);
    }

    public String getSplashTextId() {
        return fbPref.getString("nt_splash_text", "");
    }

    public boolean isEnableSplashTextId() {
        return fbPref.getBoolean("nt_splash_text_live", true);
    }

    public String getFBSplashInterId() {
        return fbPref.getString("it_splash", "");
    }

    public boolean isEnableFBSplashInterId() {
        return fbPref.getBoolean("it_splash_live", false);
    }

    /**
     * Unlike the FAN getters, every AdMob unit id comes from this constant and never from amPref;
     * only its enable flag is stored.
     */
    public String getAMSplashInterId() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMSplashInterId() {
        return amPref.getBoolean("it_splash_live", false);
    }

    public String getTypeShow() {
        return extraPref.getString("ad_splash_type", "INTERSTITIAL");
    }

    /**
     * Both daily caps default to 99 and are read from the same key in each network's set.
     */
    public int getMaxShowOfDayAdmob() {
        return amPref.getInt("inter_max_show_of_day", 99);
    }

    public int getMaxShowOfDayFan() {
        return fbPref.getInt("inter_max_show_of_day", 99);
    }

    public String getAMItSlide() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    /**
     * The screen-level AdMob flags (slide, trim, cut, edit, compress, my studio) all default to
     * true, so an absent key leaves the ad on.
     */
    public boolean isEnableAMItSlide() {
        return amPref.getBoolean("it_slide_live", true);
    }

    public String getAMItTrim() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMItTrim() {
        return amPref.getBoolean("it_trim_live", true);
    }

    public String getAMItCut() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMItCut() {
        return amPref.getBoolean("it_cut_live", true);
    }

    public String getAMItEdit() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMItEdit() {
        return amPref.getBoolean("it_edit_live", true);
    }

    public String getAMItCompress() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMItCompress() {
        return amPref.getBoolean("it_compress_live", true);
    }

    public String getAMItMyStudio() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }

    public boolean isEnableAMItMyStudio() {
        return amPref.getBoolean("it_mystudio_live", true);
    }

    /**
     * Each FAN screen id comes from fbPref under the bare screen key, with the given default when
     * the key is absent; its matching _live flag defaults to true.
     */
    public String getFBItSlide() {
        return fbPref.getString("it_slide", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItSlide() {
        return fbPref.getBoolean("it_slide_live", true);
    }

    public String getFBItTrim() {
        return fbPref.getString("it_trim", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItTrim() {
        return fbPref.getBoolean("it_trim_live", true);
    }

    public String getFBItEdit() {
        return fbPref.getString("it_edit", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItEdit() {
        return fbPref.getBoolean("it_edit_live", true);
    }

    public String getFBItCompress() {
        return fbPref.getString("it_compress", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItCompress() {
        return fbPref.getBoolean("it_compress_live", true);
    }

    public String getFBItMyStudio() {
        return fbPref.getString("it_mystudio", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItMyStudio() {
        return fbPref.getBoolean("it_mystudio_live", true);
    }

    public String getFBItCut() {
        return fbPref.getString("it_cut", "YOUR_FAN_PLACEMENT_ID");
    }

    public boolean isEnableFBItCut() {
        return fbPref.getBoolean("it_cut_live", true);
    }
}
