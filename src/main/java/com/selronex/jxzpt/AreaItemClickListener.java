/*
 * Reacts to a tap in the area list by checking that row, turning the matching area map into a
 * StudentInfo2, storing it as App.instance.database and starting a new InitConfigTask for it with
 * ResourceList as its listener.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

import com.selronex.jxzpt.api.InitConfigTask;
import com.selronex.jxzpt.db.entity.StudentInfo2;

import java.util.HashMap;

class AreaItemClickListener implements AdapterView.OnItemClickListener{

	final ResourceList owner;
	AreaItemClickListener(ResourceList owner) {
    this.owner = owner;
  }
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		this.owner.areaListView.setItemChecked(position, true);
		// position indexes the static areaList, which must be in the same order as the adapter's
		// rows.
		HashMap<String, Object> hmap = ResourceList.areaList.get(position);
		System.out.println("======map======="+hmap);
		StudentInfo2 area = new StudentInfo2();
		area.setName((String) hmap.get("AreaCode"));//填充区域代码
		area.setAreaName((String) hmap.get("AreaName"));//填充区域名字
		area.setResUrl((String) hmap.get("ResURL"));//填充资源地址
		App.instance.database = area;
		this.owner.initConfigTask=new InitConfigTask(this.owner,area);
		this.owner.initConfigTask.setListener(this.owner);
		this.owner.initConfigTask.execute();
	}

    }
