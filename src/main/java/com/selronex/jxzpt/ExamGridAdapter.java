/*
 * Adapter that fills RoadExamManualActivity's grid with one cell per exam item, each showing an
 * icon and a name. Icons are looked up in owner.iconCache by position. On a miss, the item's back
 * image is decoded from the area folder under the app storage directory, R.drawable.xx is used if
 * that fails, and the result is stored back in the cache. Cells are recycled through
 * ExamGridViewHolder tags.
 */
package com.selronex.jxzpt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.util.LogUtil;

import java.io.File;

/**
 * Grid of exam items. iconCache caches each position's icon bitmap, so an icon file is decoded
 * only on the first request for its position.
 */
class ExamGridAdapter extends BaseAdapter {

  final RoadExamManualActivity owner;

  ExamGridAdapter(RoadExamManualActivity owner) {
    this.owner = owner;
  }

  @Override
  public int getCount() {
    return this.owner.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.owner.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ExamGridViewHolder holder;
    if (convertView == null) {
      convertView = owner.getLayoutInflater().inflate(R.layout.road_exam_manual_grid_item, null);
      holder = new ExamGridViewHolder(this);
      holder.iconView = (ImageView) convertView.findViewById(R.id.ivExamIcon);
      holder.nameView = (TextView) convertView.findViewById(R.id.tvExamName);
    } else {
      holder = (ExamGridViewHolder) convertView.getTag();
    }
    ExamItem item = this.owner.items.get(position);
    Bitmap iconBM = null;
    try {
      iconBM = this.owner.iconCache.get(position);
      if(iconBM == null) {
    	  // The path is <storage dir>/<App.instance.database name>/ImageRes/<backImage>.
    	  // AreaItemClickListener sets that name to the chosen area code.
    	  File iconFile =  new File(App.instance.getStorageDir(),App.instance.database.getName() + File.separator
			        + "ImageRes" + File.separator + item.getBackImage());
    	  try {
    		  LogUtil.i( RoadExamManualActivity.TAG,"decode path:" + iconFile);
    		  iconBM = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
    		  // decodeFile returns null instead of throwing when a file cannot be decoded, so null
    		  // is turned into an exception to reach the fallback.
    		  if(iconBM == null){
    			 throw new Exception("iconBM is null");
    		  }
    	   } catch(Exception e){
    		   e.printStackTrace();
    		   iconBM = BitmapFactory.decodeResource(owner.getResources(),  R.drawable.xx);
    	   }
      }
    } catch (Exception e) {
      // ignore
    }
    System.out.println( "bmWidth:" + holder.iconView.getWidth() + ",bmHeight:"+holder.iconView.getHeight());
    holder.iconView.setImageBitmap(iconBM);
    holder.nameView.setText(item.getName());
    // The fallback bitmap is cached as well, so a failed file is not decoded again for that
    // position.
    this.owner.iconCache.put(position, iconBM);
    convertView.setTag(holder);
    return convertView;
  }
}
