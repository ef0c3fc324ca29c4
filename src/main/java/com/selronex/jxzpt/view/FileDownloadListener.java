/*
 * Answers a WebView download request by starting an ACTION_VIEW intent for the URL from the
 * WebView's context, instead of fetching the file itself.
 */
package com.selronex.jxzpt.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download the page asks for to whatever app handles its URL, usually the browser.
 */
class FileDownloadListener implements DownloadListener {

    /**
     * WebView对象
     */
    final BaseWebView webView;

    FileDownloadListener(BaseWebView baseWebView) {
        webView = baseWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // User agent, content disposition, MIME type and length are all ignored; only the URL is
        // passed on.
        webView.getContext().startActivity(intent);
    }
}
