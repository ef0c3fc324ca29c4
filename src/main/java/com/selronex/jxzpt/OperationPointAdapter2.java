/*
 * Adapter that lists RoadExamActivity's operation points by exam name. A row is highlighted with
 * the title background colour when checkedItems is true at its position and is left transparent
 * otherwise. New rows get an OperationPointViewHolder2, and recycled rows get theirs back from the
 * view tag.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.entity.OperationPoint;

class OperationPointAdapter2 extends BaseAdapter {

  final RoadExamActivity owner;

  OperationPointAdapter2(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public int getCount() {
    return this.owner.operationPoints.size();
  }

  @Override
  public Object getItem(int position) {
    return this.owner.operationPoints.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OperationPointViewHolder2 holder;
    if (convertView == null) {
      convertView = owner.getLayoutInflater().inflate(R.layout.road_examed_list_item, null);
      holder = new OperationPointViewHolder2(this);
      holder.nameView = (TextView) convertView.findViewById(R.id.tvExamedName);
    } else {
      holder = (OperationPointViewHolder2) convertView.getTag();
    }
    OperationPoint point = this.owner.operationPoints.get(position);
    holder.nameView.setText(point.getExamName());
    // checkedItems must have at least operationPoints.size() entries, or this index throws.
    if (this.owner.checkedItems[position]) {
      convertView.setBackgroundResource(R.color.title_background_color);
    } else {
      convertView.setBackgroundResource(R.color.transparent);
    }
    // Setting the tag on every call keeps the holder attached to the view for its next reuse.
    convertView.setTag(holder);
    return convertView;
  }
}
