/*
 * Checks that AdmobInterManager reports its close through the listener exactly once on every path.
 * After a shown ad the report comes when the activity resumes. It comes at once for an empty unit
 * id, a disabled manager, or a show called before any ad loaded.
 */
package com.norverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdmobInterManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int closes;

    private AdmobInterManager manager(boolean enabled) {
        AdmobInterManager manager = new AdmobInterManager(activity);
        manager.setEnableInterstitial(enabled);
        manager.setAdmobInterstitialCloseListener(new AdmobInterManager.AdmobInterstitialCloseListener() {
            @Override
            public void onAdmobInterstitialClose() {
                closes++;
            }
        });
        return manager;
    }

    @Test
    public void showsTheLoadedAdAndReportsTheCloseOnceOnResume() {
        AdmobInterManager manager = manager(true).preload("unit");
        // Three seconds of looper time let the preload finish before show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(manager.show());
        assertEquals(0, closes);
        manager.onResume();
        // The second onResume must not report again.
        manager.onResume();
        assertEquals(1, closes);
    }

    @Test
    public void everyOtherPathReportsACloseAtOnce() {
        manager(true).preload("");
        assertEquals(1, closes);

        AdmobInterManager disabled = manager(false).preload("unit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(disabled.show());
        assertEquals(2, closes);

        // No looper time passes after this preload, so the test expects show to find no loaded ad,
        // return false and report the close.
        assertFalse(manager(true).preload("unit").show());
        assertEquals(3, closes);
    }
}
