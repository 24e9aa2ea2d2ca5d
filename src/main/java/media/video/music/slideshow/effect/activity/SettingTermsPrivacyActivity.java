/*
 * Shows a terms and privacy page bundled in the app's assets inside a WebView under a toolbar with
 * an up arrow. The up arrow closes the activity at once. The back key closes it only once the
 * WebView has no page history left.
 */
package media.video.music.slideshow.effect.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import media.video.music.slideshow.effect.R;
import media.video.music.slideshow.effect.util.AppUtils;

@SuppressLint("JavascriptInterface")
public class SettingTermsPrivacyActivity extends BaseActivity {
    private Context context;
    private Toolbar toolbar;
    private WebView webView;
    private Handler handler;

    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_terms_privacy_layout);
        context = this;
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled in initViews.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        toolbar = findViewById(com.teenstyle.videocreator.videomaker.R.id.toolbar);
        toolbar.setTitle(getResources().getText(R.string.setting_terms_privacy_info));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        handler = new Handler();

        webView = findViewById(com.teenstyle.videocreator.videomaker.R.id.webview);
        // When the network is connected the WebView skips its cache; when it is offline it may
        // only read from its cache.
        if (AppUtils.isNetworkConnected(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webView.loadUrl("file:///android_asset/help/setting_terms_privacy.html");
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through links followed inside the page, so leaving takes one press
        // per page visited plus one.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
