/*
 * Drives a full launch in a Robolectric test. It resolves the launcher intent, starts that
 * activity, lets six seconds of main-looper time pass, and then starts whichever activity the
 * splash asked for. If nothing was started, the splash is paused and resumed before it is checked
 * again.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host, and prints the screen
 * that it ends on. Not part of the suite: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = start(launch);
        System.out.println("Launched " + launch.getComponent().getClassName());
        // idleFor runs every main-looper task due within the next six seconds, so the splash's
        // delayed work gets to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash showed its ad; the user comes back from it");
            splash.pause().resume();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        // If the splash still started nothing, next is null here and the run ends in an exception.
        Activity end = start(next).get();
        System.out.println("The app ends on " + end.getClass().getName()
                + (splash.get().isFinishing() ? "; the splash has finished" : ""));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so the intent must name an
        // explicit activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
