/*
 * Stand-in for the remote-config client, whose server can't be had here. The real client fills
 * these preferences of the app from its server; here they hold what was put in them.
 */
package com.meotric.android;

import android.content.Context;
import android.content.SharedPreferences;

public class MeotricProperties {
    private final Context context;

    private MeotricProperties(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MeotricProperties with(Context context) {
        return new MeotricProperties(context);
    }

    public SharedPreferences getExtraPreferences() {
        return context.getSharedPreferences("meotric_extra", Context.MODE_PRIVATE);
    }

    public SharedPreferences getGADPreferences() {
        return context.getSharedPreferences("meotric_gad", Context.MODE_PRIVATE);
    }

    public SharedPreferences getFANPreferences() {
        return context.getSharedPreferences("meotric_fan", Context.MODE_PRIVATE);
    }

    /**
     * Whether ads are restricted for this user. False when config has no value.
     */
    public boolean isRestricted() {
        return getExtraPreferences().getBoolean("restricted", false);
    }
}
