/*
 * Feeds a list of deduction items to a list view on the place-exam screen, one row per item
 * showing its 1-based number, description and score. Each row's background comes from the
 * activity's selectStates array at the same position: 2 uses red_color, 1 uses
 * title_background_color, and any other value is transparent. Rows are recycled through a
 * DeductItemViewHolder kept as the view's tag.
 */
package com.selronex.jxzpt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.entity.DeductItem;

import java.util.List;

class DeductItemAdapter extends BaseAdapter {

    final PlaceExamActivity activity;

    private Context context = null;
    private List items = null;
    private LayoutInflater inflater = null;

    public DeductItemAdapter(PlaceExamActivity placeExamActivity, Context context, List items) {
        this.activity = placeExamActivity;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeductItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.road_exam_deduct_item, null);
            viewHolder = new DeductItemViewHolder(this);
            viewHolder.deductNoView = (TextView) convertView
                    .findViewById(R.id.deductNo);
            viewHolder.reasonView = (TextView) convertView
                    .findViewById(R.id.deductReason);
            viewHolder.scoreView = (TextView) convertView
                    .findViewById(R.id.deductScore);
        } else {
            // A recycled row already carries its holder, because every bind stores it as the tag
            // at the end.
            viewHolder = (DeductItemViewHolder) convertView.getTag();
        }
        DeductItem item = (DeductItem) items.get(position);
        // Numbering is 1-based, so position 0 shows "1".
        viewHolder.deductNoView.setText(String.valueOf(position + 1));
        viewHolder.reasonView.setText(item.getDescription());
        viewHolder.scoreView.setText(String.valueOf(item.getScore()));
        // selectStates is read by list position, so it needs an entry for every item or this
        // throws ArrayIndexOutOfBoundsException.
        int state = activity.selectStates[position];
        if (state == 2) {
            convertView.setBackgroundResource(R.color.red_color);
        } else if (state == 1) {
            convertView.setBackgroundResource(R.color.title_background_color);
        } else {
            convertView.setBackgroundResource(R.color.transparent);
        }
        convertView.setTag(viewHolder);
        return convertView;
    }
}
