/*
 * Full-screen WebView that loads the URL passed in the "url" extra. Page titles replace the
 * toolbar title, and page JavaScript can call WebViewUtil.onBack() to close the screen.
 */
package com.almemex.prophetell.uis;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the toolbar; before that, setNavigationIcon
        // would find it null.
        setNavigationIcon(R.mipmap.ic_return);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Exposes JavascriptBridge to page scripts under the global name WebViewUtil.
        webView.addJavascriptInterface(new JavascriptBridge(), "WebViewUtil");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // A missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on any certificate error, so such a page does not load at all.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every link navigation inside this WebView.
            return false;
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // Skips titles that equal the current URL after normalize. For example, an
                // untitled page whose reported title is its own address leaves the toolbar title
                // unchanged.
                if (!AppUtils.normalize(title).equals(AppUtils.normalize(webView.getUrl()))) {
                    setToolbarTitle(title);
                }
            }
        }
    };


    public class JavascriptBridge {
        @JavascriptInterface
        public void onBack() {
            // JavascriptInterface methods run on a WebView background thread, so the back press is
            // posted to the UI thread.
            webView.post(()-> WebViewActivity.this.onBackPressed());
        }
    }
}
