/*
 * Adapter that turns the list view's items, read as DeductItem objects, into deducted_list_item
 * rows. Each row shows a 1-based number, the item's description and its score. It reads the items
 * field of its DeductedListView on every call, so the row count follows that list. Recycled rows
 * are reused through a DeductedViewHolder kept in each row's tag.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.R;
import com.selronex.jxzpt.entity.DeductItem;

class DeductedListAdapter extends BaseAdapter {

    final DeductedListView listView;

    DeductedListAdapter(DeductedListView deductedListView) {
        super();
        listView = deductedListView;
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

        DeductedViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) listView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.deducted_list_item, null);
            holder = new DeductedViewHolder(this);
            holder.idView = (TextView) convertView.findViewById(R.id.tvDeductedID);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tvDeductedReason);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tvDeductedScore);
        } else {
            // A recycled row already carries the holder stored in its tag below, so the three
            // findViewById lookups are skipped.
            holder = (DeductedViewHolder) convertView.getTag();
        }
        DeductItem item = (DeductItem) listView.items.get(position);
        // The number is position + 1, so the first row shows 1.
        holder.idView.setText(String.valueOf(position + 1));
        holder.reasonView.setText(item.getDescription());
        holder.scoreView.setText(String.valueOf(item.getScore()));

        // Storing the holder here lets the else branch above find it when this row comes back for
        // reuse.
        convertView.setTag(holder);
        return convertView;
    }
}
