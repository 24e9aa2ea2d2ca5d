/*
 * A single splash view, built on creation, fills the whole screen and follows the activity's life
 * cycle.
 */
package media.video.music.slideshow.effect.activity;

import android.os.Bundle;

import com.norverex.app.SplashAppView;

/**
 * The launcher screen: it shows the splash view and forwards its resume and pause to it.
 */
public class SplashActivity extends BaseActivity {
    private SplashAppView splashAppView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashAppView = new SplashAppView(this);
        setContentView(splashAppView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashAppView.onViewResume();
    }

    @Override
    protected void onPause() {
        // The view is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity itself is resumed.
        splashAppView.onViewPause();
        super.onPause();
    }
}
