/*
 * Page-event handler for a BaseWebView that shows the view's footer while a page loads and keeps
 * link navigation inside the same view. On form resubmission it always resends.
 */
package com.selronex.jxzpt.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {

    /**
     * WebView对象
     */
    final BaseWebView webView;

    BaseWebViewClient(BaseWebView baseWebView) {
        super();
        webView = baseWebView;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.clearFocus();
        view.removeView(webView.footerView);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.requestFocus();
        // Removing all children first means the footer is not already attached when it is added.
        // Adding a view that already has a parent throws.
        view.removeAllViews();
        view.addView(webView.footerView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the page in this WebView rather than
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
