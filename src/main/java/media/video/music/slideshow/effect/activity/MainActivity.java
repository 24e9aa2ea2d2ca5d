package media.video.music.slideshow.effect.activity;

/**
 * The screen that the splash opens.
 */
public class MainActivity extends BaseActivity {
}
