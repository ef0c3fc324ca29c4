/*
 * Adapter that renders each LineInfo in its LinesListView's lineInfos as a choose_line_item row
 * showing the line name. It inflates rows with the list view's own inflater. It keeps a
 * LinesViewHolder in each row's tag so recycled rows skip the view lookup.
 */
package com.selronex.jxzpt.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.R;
import com.selronex.jxzpt.entity.LineInfo;

class LinesListAdapter extends BaseAdapter {

	final LinesListView listView;

	LinesListAdapter(LinesListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return listView.lineInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return listView.lineInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 LinesViewHolder holder;
		if (convertView == null) {
			// This uses the inflater that LinesListView.initView sets, so that method must run
			// before any row is built.
			convertView = listView.inflater.inflate(R.layout.choose_line_item,null);
			holder=new LinesViewHolder(listView);
			holder.nameView=(TextView)convertView.findViewById(R.id.txtChooseLineName);
			
		} else {
			holder=(LinesViewHolder)convertView.getTag();
		}
		LineInfo lineInfo = (LineInfo) listView.lineInfos.get(position);
		holder.nameView.setText(lineInfo.getLineName());
		
		convertView.setTag(holder);
		return convertView;
	}
}
