/*
 * Checks SettingTermsPrivacyActivity, which shows a bundled help page in a WebView. The cases
 * cover the toolbar's title and back icon, the page URL, the cache mode picked by connectivity,
 * and how back and the home button close the screen.
 */
package media.video.music.slideshow.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import media.video.music.slideshow.effect.R;

@RunWith(RobolectricTestRunner.class)
public class SettingTermsPrivacyActivityTest {
    private static final String PAGE = "file:///android_asset/help/setting_terms_privacy.html";

    private SettingTermsPrivacyActivity start() {
        return Robolectric.buildActivity(SettingTermsPrivacyActivity.class).setup().get();
    }

    @Test
    public void opensThePageUncachedOnline() {
        SettingTermsPrivacyActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.setting_terms_privacy_info), toolbar.getTitle().toString());
        assertEquals(R.drawable.ic_back_white, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
    }

    @Test
    public void opensThePageFromCacheOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the activity see no connection. It then loads
        // with LOAD_CACHE_ONLY, reading only what an earlier load cached, where online it uses
        // LOAD_NO_CACHE.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebView webView = start().findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_CACHE_ONLY, webView.getSettings().getCacheMode());
    }

    @Test
    public void backWalksTheHistoryBeforeClosing() {
        SettingTermsPrivacyActivity activity = start();
        WebView webView = activity.findViewById(R.id.webview);
        // While the WebView can go back, back steps one page back and the activity stays open;
        // only when there is no history does back finish it.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarHomeCloses() {
        SettingTermsPrivacyActivity activity = start();
        // android.R.id.home is the toolbar's navigation button; selecting it is expected to be
        // handled, returning true, and to finish the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
