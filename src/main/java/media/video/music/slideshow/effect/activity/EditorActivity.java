/*
 * Keeps the preview's width and height in static fields, so they can be read without an instance.
 */
package media.video.music.slideshow.effect.activity;

/**
 * The editor screen. Only the preview size that the settings screen reads is part of this code.
 */
public class EditorActivity extends BaseActivity {
    public static int glViewWidth;
    public static int glViewHeight;
}
