/*
 * Reads and writes small settings in one private preferences file, tool_sharepref: the chosen
 * background color and a per-version flag for the copied default music.
 */
package media.video.music.slideshow.effect.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ToolUtils {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("tool_sharepref", Context.MODE_PRIVATE);
    }

    public static void saveBackgroundColor(Context context, int backgroundColor) {
        // apply writes to disk in the background, but the new value can be read back at once.
        getPreferences(context).edit().putInt("background_color", backgroundColor).apply();
    }

    /**
     * Whether the default music was copied is kept per app version, so a new version copies it
     * again.
     */
    public static void setMusicCopied(Context context, boolean isCopied, String versionName) {
        getPreferences(context).edit().putBoolean("music_copied_" + versionName, isCopied).apply();
    }

    public static boolean isMusicCopied(Context context, String versionName) {
        // False when this version never set the flag.
        return getPreferences(context).getBoolean("music_copied_" + versionName, false);
    }
}
