/*
 * Checks SplashActivity's three endings under Robolectric. In the first, an ad is shown and
 * MainActivity opens only once the user comes back. In the second, there is no network, so
 * MainActivity opens after the splash. In the third, the activity is finished early and nothing
 * opens. Each test creates and resumes the activity with setup(), then runs the main looper five
 * seconds ahead, past the 2500 ms after which the ad classes report a load result. The outcome is
 * read from the next started intent and from view visibility.
 */
package media.video.music.slideshow.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import media.video.music.slideshow.effect.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsTheLoadedAdThenOpensMainOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Runs every main-looper task due within five seconds, so a load result posted 2500 ms
        // after a request has been delivered before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // With Robolectric's default connected network the load succeeds, so the test requires the
        // splash root to be hidden and no activity to be started yet.
        assertEquals(View.GONE, splash.findViewById(R.id.view_root).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Pausing and resuming imitates leaving for the ad and coming back; only after this return
        // must MainActivity be started and the splash finished.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineOpensMainAfterTheSplash() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the ad classes' delayed check fail, so their listeners get
        // the network error instead of a load.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Without an ad, the splash stays on screen with its subtitle, and MainActivity must still
        // be opened within the five seconds.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.view_root).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.app_subtitle).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheSplashEndsOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Finishing and tearing down happen before the looper is advanced, so any pending ad
        // result runs against a destroyed activity, and the check below requires that it starts
        // nothing.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Gives null only if no intent was started at any point, including during the five seconds
        // just run.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
