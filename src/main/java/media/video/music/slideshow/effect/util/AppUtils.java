/*
 * App helpers: a network check handed to InterstitialAdManager.isConnected, and the installed
 * version name read from the package manager.
 */
package media.video.music.slideshow.effect.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norverex.app.InterstitialAdManager;

public class AppUtils {
    public static boolean isNetworkConnected(Context context) {
        return InterstitialAdManager.isConnected(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure the stack trace is printed and an empty name is returned.
            return "";
        }
    }
}
