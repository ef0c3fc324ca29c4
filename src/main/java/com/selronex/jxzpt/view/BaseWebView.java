/*
 * A WebView that each constructor sets up the same way through initView: JavaScript on, form data
 * not saved, zoom allowed, only the horizontal scroll bar shown, a FileDownloadListener for
 * downloads and a BaseWebViewClient for page events. It also holds footerView, an inflated footer
 * layout that the client adds as a child when a page starts and removes when the page finishes.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.selronex.jxzpt.R;

/**
 * 用于显示网页的WebView
 */
public class BaseWebView extends WebView {

    /**
     * 上下文环境
     */
    private Context context;

    /**
     * 加载网页时显示的页脚
     */
    View footerView;

    /**
     * 默认构造函数
     *
     * @param context
     */
    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        // initView inflates the footer again right after this, so the field ends up holding the
        // view made there.
        footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_footer, this, false);
        initView();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        footerView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_footer, this, false);
        getSettings().setJavaScriptEnabled(true); // 启用JS
        getSettings().setSaveFormData(false); // 不保存用户输入的数据
        getSettings().setSupportZoom(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(true);

        setDownloadListener(new FileDownloadListener(this));

        setWebViewClient(new BaseWebViewClient(this));
    }

    /**
     * 默认构造函数
     *
     * @param context
     * @param attrs
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 默认构造函数
     *
     * @param context
     * @param tag
     */
    public BaseWebView(Context context, String tag) {
        super(context);
        this.context = context;
        initView();
    }

}
