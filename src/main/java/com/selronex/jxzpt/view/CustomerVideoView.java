/*
 * A VideoView whose measured size ignores the video. Each dimension takes the size the parent's
 * measure spec offers, or a fixed default when that spec is unspecified.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *
 * 自定义videoview控件
 *
 */
public class CustomerVideoView extends VideoView {
    private static String tag="customer.videoplayer";
    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width spec of 1080 gives a width of 1080, and an unspecified height
        // spec gives 480.
        setMeasuredDimension( getDefaultSize( 800, widthMeasureSpec), getDefaultSize( 480, heightMeasureSpec));
    }

}
