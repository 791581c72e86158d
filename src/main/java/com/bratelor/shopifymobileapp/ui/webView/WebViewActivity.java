/*
 * Shows one web page under a custom toolbar, taking the URL and title from the launching intent.
 * onCreate inflates the binding, then reads the intent, which starts the page load with the stored
 * customer access token as a request header. Only after that does it build the toolbar. Because
 * the intent is read before the toolbar is set up, the title is already known when the toolbar
 * text is applied. The activity receives page events from the web view, forwards lifecycle and
 * activity results to it, and tears it down in onDestroy.
 */
package com.bratelor.shopifymobileapp.ui.webView;

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.SharedPrefExtKt;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.ActivityWebViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class WebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    private ActivityWebViewBinding binding;
    private String webUrl;
    private String title;
    /**
     * The lookup runs only on the first getPreference call, and that instance is then reused. No
     * qualifier or parameters are passed.
     */
    private final Lazy preference$delegate = LazyKt.lazy(new WebViewActivity$special$$inlined$inject$default$1(this, null, null));

    public static void onBackClicked(WebViewActivity webviewactivity, View view) {
        setToolbar$lambda_1(webviewactivity, view);
    }

    private final void getIntentData() {
        // With no extras, nothing is loaded and title stays null, so the toolbar title text is
        // left as it is.
        if (getIntent().getExtras() == null) return;
        webUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        if (webUrl != null)
            setData(webUrl);
    }

    private final SharedPreferences getPreference() {
        return (SharedPreferences) preference$delegate.getValue();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void setData(String url) {
        Map<String, String> headerMap = new HashMap<>();
        // The token goes out as a header on this initial load through loadUrl.
        headerMap.put("X-Shopify-Customer-Access-Token", SharedPrefExtKt.getAccessToken(getPreference()));
        AdvancedWebView mWebView = binding.mWebView;
        Objects.requireNonNull(mWebView);
        // The listener is set before loadUrl so the page callbacks for this load reach the
        // activity.
        mWebView.setListener(this, this, 51426);
        binding.mWebView.setMixedContentAllowed(false);
        binding.mWebView.loadUrl(url, headerMap);
    }

    @SuppressLint("SetTextI18n")
    private final void setToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ActionBar supportActionBar1 = getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setDisplayShowHomeEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(false);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            ActionBarColors.setBackground(-1, supportActionBar3);
        }
        // Integer.MIN_VALUE is WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the
        // flag held in the highest bit.
        getWindow().addFlags(Integer.MIN_VALUE);

        ViewExtKt.beVisible(binding.textViewToolBarTitle);
        ViewExtKt.beGone(binding.imageViewToolbar);
        ViewExtKt.beVisible(binding.imageLeftMenu);
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back);
        // The back icon calls onBackPressed, so it acts like the system back button.
        binding.imageLeftMenu.setOnClickListener(view -> onBackClicked(this, view));
        // A null title keeps the view's existing text, but the colour below is applied either way.
        if (title != null)
            binding.textViewToolBarTitle.setText(title);
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"));
    }

    private static void setToolbar$lambda_1(WebViewActivity webviewactivity, View view) {
        webviewactivity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getIntentData();
        setToolbar();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed after the activity, and in onPause it is paused before the
        // activity, so it runs only while the activity is active.
        binding.mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        binding.mWebView.onPause();
        super.onPause();
    }

    // Hands the file chooser result to the web view's pending upload callbacks.
    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Every result is forwarded, whatever its request code.
        binding.mWebView.onActivityResult(i, j, intent);
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent and its children cleared before destroy. A
        // failure in either step, such as a null parent causing an exception, is swallowed so
        // destroy still runs.
        WebView mWebView = binding.mWebView;
        Objects.requireNonNull(mWebView);
        try {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        } catch (Exception ignored) {
        }

        try {
            mWebView.removeAllViews();
        } catch (Exception ignored) {
        }

        // The web view is destroyed before super.onDestroy finishes the activity's teardown.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
    }

    /**
     * Both an error and a finished load hide the progress overlay. onPageStarted never shows it
     * again, so later navigations run without it.
     */
    @Override
    public void onPageError(int i, String s, String s1) {
        ViewExtKt.beGone(binding.linearLayoutProgressBar);

    }


    @Override
    public void onPageFinished(String url) {
        ViewExtKt.beGone(binding.linearLayoutProgressBar);
    }


    /**
     * Download requests and external page requests are ignored here, and nothing is started for
     * them.
     */
    @Override
    public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {
    }


    @Override
    public void onExternalPageRequest(String s) {

    }
}
