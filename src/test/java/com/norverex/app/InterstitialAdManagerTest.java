/*
 * Exercises InterstitialAdManager with both networks configured and enabled. Robolectric's
 * connectivity shadow switches the network off and on, and main-looper time drives the manager's
 * timers. The cases cover a fan ad shown in a dialog, the admob fallback when fan fails, daily
 * counts and their reset, closing at once when nothing can be shown, the restricted flag, and the
 * delayed close button.
 */
package com.norverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.meotric.android.MeotricProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The active network at construction is kept so that online(true) can restore it after
     * online(false) cleared it.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private int closes;

    private InterstitialAdManager manager() {
        // closes counts how many times the manager reported the attempt as over.
        InterstitialAdManager manager = new InterstitialAdManager(activity, new InterstitialAdManager.OnAdInterstitialListener() {
            @Override
            public void onAdClosed() {
                closes++;
            }
        });
        manager.setFanUnitId("fan-unit");
        manager.setAdmobUnitId("admob-unit");
        manager.setEnableFan(true);
        manager.setEnableAdmob(true);
        return manager;
    }

    private void online(boolean isOnline) {
        shadowOf(connectivity).setActiveNetworkInfo(isOnline ? network : null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void facebookIsShownAndItsDismissalClosesOnce() {
        InterstitialAdManager manager = manager();
        manager.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds with the network up are enough for the fan ad to be shown and dismissed.
        idle(3000);
        assertEquals(1, closes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, manager.getShowCountFan());
        assertEquals(0, manager.getShowCountAdmob());
        assertFalse(manager.isAdmobShowed());
    }

    @Test
    public void countsStartAgainOnANewDay() {
        InterstitialAdManager manager = manager();
        manager.countShowFan(5);
        manager.countShowAdmob(7);
        // Writing 0 as last_day makes the stored day differ from today, so the next manager reads
        // zero counts instead of 5 and 7.
        activity.getSharedPreferences("inter_sharepref", Context.MODE_PRIVATE).edit().putInt("last_day", 0).commit();
        manager = manager();
        assertEquals(0, manager.getShowCountFan());
        assertEquals(0, manager.getShowCountAdmob());
    }

    @Test
    public void admobIsShownWhenFacebookFails() {
        InterstitialAdManager manager = manager();
        manager.show();
        // Going offline for the first 2.6 seconds makes the fan attempt fail. Back online, the
        // next 2.6 seconds bring the admob ad, which counts one show and reports no close yet.
        online(false);
        idle(2600);
        online(true);
        idle(2600);
        assertTrue(manager.isAdmobShowed());
        assertEquals(0, closes);
        assertEquals(1, manager.getShowCountFan());
        assertEquals(1, manager.getShowCountAdmob());
    }

    @Test
    public void closesAtOnceWithoutARequestWhenNoNetworkCanServe() {
        // Three ways of having nothing to show: offline, both networks disabled, and both daily
        // caps at 0. Each closes during show, and no dialog is created.
        online(false);
        manager().show();
        online(true);
        InterstitialAdManager disabled = manager();
        disabled.setEnableFan(false);
        disabled.setEnableAdmob(false);
        disabled.show();
        InterstitialAdManager capped = manager();
        capped.setMaxShowCountFan(0);
        capped.setMaxShowCountAdmob(0);
        capped.show();

        assertEquals(3, closes);
        assertNull(ShadowDialog.getLatestDialog());
        // Six more seconds confirm that no delayed request reports a second close.
        idle(6000);
        assertEquals(3, closes);
        assertEquals(0, capped.getShowCountFan());
        assertEquals(0, capped.getShowCountAdmob());
    }

    @Test
    public void restrictedClosesAtConstruction() {
        // The restricted flag in the extra preferences makes the constructor itself report a
        // close, with no show call.
        MeotricProperties.with(activity).getExtraPreferences().edit().putBoolean("restricted", true).commit();
        manager();
        assertEquals(1, closes);
    }

    @Test
    public void closeButtonShowsAfterFourSecondsAndEndsTheAttempt() {
        InterstitialAdManager manager = manager();
        manager.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(SplashAppView.getId(activity, "iv_close_dialog"));
        online(false);
        // Offline keeps the attempt from finishing; at 3.9 seconds the close button is still GONE,
        // and at 4.1 seconds it is VISIBLE.
        idle(3900);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, close.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, close.getVisibility());

        online(true);
        // Clicking close ends the attempt with one close, and later looper time brings neither a
        // second close nor the admob fallback.
        close.performClick();
        assertEquals(1, closes);
        assertFalse(dialog.isShowing());
        idle(3000);
        assertEquals(1, closes);
        assertFalse(manager.isAdmobShowed());
    }
}
