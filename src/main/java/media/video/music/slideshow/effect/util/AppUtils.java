package media.video.music.slideshow.effect.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norverex.app.InterstitialAdManager;

import java.util.Locale;

public class AppUtils {
    public static boolean isNetworkConnected(Context context) {
        return InterstitialAdManager.isConnected(context);
    }

    /**
     * The language and country of the current locale, such as zh-CN.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
