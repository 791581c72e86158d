// Stand-in for im.delight.android.webview.AdvancedWebView (Android-AdvancedWebView, not served by any
// registry): a WebView that reports page events to one Listener and hands a file picker's result
// back to the page that asked for it.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        /**
         * Nothing in this stub calls onExternalPageRequest, unlike the library, which calls it
         * when a page asks for a URL outside its permitted hostnames; the stub keeps no hostname
         * list.
         */
        void onExternalPageRequest(String url);
    }

    private WeakReference<Activity> activity;
    private Listener listener;
    private int requestCodeFilePicker;
    private ValueCallback<Uri[]> filePathCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The event-forwarding clients are set once here, and this stub does not override
        // setWebViewClient or setWebChromeClient, so a client the app sets later replaces the
        // forwarding to the listener, unlike the library, which keeps the app's client and passes
        // events on to it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Activity host = activity == null ? null : activity.get();
                if (host == null) return false;
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                host.startActivityForResult(Intent.createChooser(params.createIntent(), null), requestCodeFilePicker);
                return true;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                        contentLength, contentDisposition, userAgent);
            }
        });
    }

    /** Page events go to listener; a file picker is started from activity with requestCodeFilePicker. */
    public void setListener(Activity activity, Listener listener, int requestCodeFilePicker) {
        this.activity = activity == null ? null : new WeakReference<>(activity);
        this.listener = listener;
        this.requestCodeFilePicker = requestCodeFilePicker;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** Delivers the picked files (none when cancelled) to the page's pending file chooser. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != requestCodeFilePicker || filePathCallback == null) return;
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getDataString() != null) {
                uris = new Uri[]{Uri.parse(intent.getDataString())};
            } else if (intent.getClipData() != null) {
                uris = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < uris.length; i++) uris[i] = intent.getClipData().getItemAt(i).getUri();
            }
        }
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }
}
