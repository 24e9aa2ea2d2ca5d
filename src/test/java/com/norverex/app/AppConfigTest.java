/*
 * Checks AppConfig's getters first against their defaults and then against values written into the
 * three preference sets of MeotricProperties: the fan set, the GAD set and an extra set. The same
 * config instance is read again after the writes. The getters are therefore expected to read the
 * preferences on each call rather than keep earlier values.
 */
package com.norverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meotric.android.MeotricProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void readsTheConfigSetsWithTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance(context);
        // The defaults are empty splash ids, 99 shows per day for each network, INTERSTITIAL as
        // the splash type, and the YOUR_ strings as the cut and trim ids, both enabled.
        assertEquals("", config.getSplashIconId());
        assertTrue(config.isEnableSplashIconId());
        assertEquals("", config.getFBSplashInterId());
        assertFalse(config.isEnableFBSplashInterId());
        assertFalse(config.isEnableAMSplashInterId());
        assertEquals("INTERSTITIAL", config.getTypeShow());
        assertEquals(99, config.getMaxShowOfDayAdmob());
        assertEquals(99, config.getMaxShowOfDayFan());
        assertEquals("YOUR_FAN_PLACEMENT_ID", config.getFBItCut());
        assertTrue(config.isEnableFBItCut());
        assertEquals("YOUR_ADMOB_AD_UNIT_ID", config.getAMItTrim());
        assertTrue(config.isEnableAMItTrim());

        MeotricProperties properties = MeotricProperties.with(context);
        // it_splash_live and inter_max_show_of_day appear in both the fan and the GAD sets and are
        // read per network. commit writes synchronously, so the reads that follow see the new
        // values.
        properties.getFANPreferences().edit().putString("it_splash", "fan-splash").putBoolean("it_splash_live", true)
                .putInt("inter_max_show_of_day", 3).putString("it_cut", "fan-cut").putBoolean("it_cut_live", false).commit();
        properties.getGADPreferences().edit().putBoolean("it_splash_live", true).putInt("inter_max_show_of_day", 5)
                .putBoolean("it_trim_live", false).commit();
        properties.getExtraPreferences().edit().putString("ad_splash_type", "NATIVE").commit();
        assertEquals("fan-splash", config.getFBSplashInterId());
        assertTrue(config.isEnableFBSplashInterId());
        assertEquals(3, config.getMaxShowOfDayFan());
        assertEquals("fan-cut", config.getFBItCut());
        assertFalse(config.isEnableFBItCut());
        assertTrue(config.isEnableAMSplashInterId());
        assertEquals(5, config.getMaxShowOfDayAdmob());
        assertFalse(config.isEnableAMItTrim());
        assertEquals("NATIVE", config.getTypeShow());
    }
}
