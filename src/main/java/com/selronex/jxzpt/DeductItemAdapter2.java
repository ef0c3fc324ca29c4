/*
 * Adapter that shows deduction items as numbered rows with a reason and a score, colouring each
 * row from RoadExamActivity.itemStates at the same position. Rows are recycled: a new row gets a
 * DeductItemViewHolder2 holding its three text views, and a reused row gets its holder back from
 * the view tag. State 2 paints the row red, state 1 uses the title background colour, and any
 * other value leaves it transparent.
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

class DeductItemAdapter2 extends BaseAdapter {

  final RoadExamActivity owner;

  private LayoutInflater inflater; // 映射器

  private Context context;

  /**
   * Raw list whose elements are cast to DeductItem in getView; owner.itemStates must have at least
   * as many entries as this list.
   */
  private List items;

  // 构造器，用将要绑定的上下文和将要显示的列表项传递进来
  public DeductItemAdapter2(RoadExamActivity owner, Context context, List items) {
    this.owner = owner;
    this.context = context;
    this.items = items;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  // 重写的计算列表条目数得方法
  @Override
  public int getCount() {
    return items.size();
  }

  // 重写的获取指定项方法
  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  // 重写的获取指定项id的方法
  @Override
  public long getItemId(int position) {
    return position;
  }

  // 重写的得到指定位置视图的方法
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DeductItemViewHolder2 holder; // DeductItemViewHolder2，用来定义显示用户界面
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.road_exam_deduct_item, null);
      holder = new DeductItemViewHolder2(this);
      holder.noView = (TextView) convertView.findViewById(R.id.deductNo);
      holder.reasonView = (TextView) convertView.findViewById(R.id.deductReason);
      holder.scoreView = (TextView) convertView.findViewById(R.id.deductScore);
    } else {
      holder = (DeductItemViewHolder2) convertView.getTag();
    }
    DeductItem di = (DeductItem) items.get(position);
    // Numbering is one-based, so position 0 shows 1.
    holder.noView.setText((position + 1) + "");
    holder.reasonView.setText(di.getDescription());
    holder.scoreView.setText(String.valueOf(di.getScore()));
    int status = this.owner.itemStates[position];
    if(status == 2) {
      convertView.setBackgroundResource(R.color.red_color);
    } else if(status == 1) {
      convertView.setBackgroundResource(R.color.title_background_color);
    } else {
      convertView.setBackgroundResource(R.color.transparent);
    }
    // Storing the holder as the tag is what lets a recycled row skip the findViewById lookups.
    convertView.setTag(holder);

    return convertView;
  }
}
