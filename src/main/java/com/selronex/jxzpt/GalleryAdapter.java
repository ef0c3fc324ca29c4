/*
 * Feeds a Gallery an endless run of ImageViews that cycle through a shared list of bitmaps, sized
 * for the screen width recorded on HomeActivity.
 */
package com.selronex.jxzpt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

final class GalleryAdapter extends BaseAdapter {
    final HomeActivity activity;
    private Context context;
    private ArrayList bitmaps;

    public GalleryAdapter(HomeActivity activity, Context context, ArrayList bitmaps) {
        this.activity = activity;
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        // Reports a near-endless count so the gallery can keep scrolling; getView wraps each
        // position back into the bitmap list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context.getApplicationContext());
        int size = bitmaps.size();
        if (size != 0) {
            // Wraps the position into the list, so with 8 bitmaps position 10 shows index 2. With
            // an empty list this step is skipped and the view stays blank.
            int index = position % size;
            imageView.setImageBitmap((Bitmap) bitmaps.get(index));
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(20, 20, 20, 0);
        // Narrow screens (below 600) get 150x100 cells; wider ones get 300x200.
        if (activity.screenWidth < 600) {
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 100));
        } else {
            imageView.setLayoutParams(new Gallery.LayoutParams(300, 200));
        }
        return imageView;
    }
}
