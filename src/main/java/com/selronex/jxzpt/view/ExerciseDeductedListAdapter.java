/*
 * Adapter that shows the list view's items, read as ExamRecord objects, as rows of the same
 * deducted_list_item layout used elsewhere. Each row gives a 1-based number, the record's deduct
 * reason and its score. It reads the items field of its ExerciseDeductedListView on every call.
 * Recycled rows are reused through an ExerciseDeductedViewHolder stored in each row's tag.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.R;
import com.selronex.jxzpt.db.entity.ExamRecord;

class ExerciseDeductedListAdapter extends BaseAdapter {

    final ExerciseDeductedListView listView;

    ExerciseDeductedListAdapter(ExerciseDeductedListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return listView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseDeductedViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) listView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.deducted_list_item, null);
            holder = new ExerciseDeductedViewHolder(this);
            holder.idView = (TextView) convertView.findViewById(R.id.tvDeductedID);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tvDeductedReason);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tvDeductedScore);
        } else {
            // A recycled row already holds its holder in the tag set below, so only the three
            // texts are refreshed.
            holder = (ExerciseDeductedViewHolder) convertView.getTag();
        }
        // Each element must be an ExamRecord; any other type throws ClassCastException here.
        ExamRecord examRecord = (ExamRecord) listView.items.get(position);
        // Example: position 0 shows 1.
        holder.idView.setText(String.valueOf(position + 1));
        // The reason column shows the record's deduct reason.
        holder.reasonView.setText(examRecord.getDeductReason());
        holder.scoreView.setText(String.valueOf(examRecord.getScore()));

        convertView.setTag(holder);
        return convertView;
    }
}
