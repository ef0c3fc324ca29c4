/*
 * Holds the views of one StudentInfoAdapter row, including the delete button whose tag carries the
 * row position.
 */
package com.selronex.jxzpt;

import android.widget.Button;
import android.widget.TextView;

/**
 * 数据列表项。
 * 
 */
class StudentInfoViewHolder {
	/** 序号。 */
	TextView numberText;
	/** 姓名。 */
	TextView nameText;
	/** 电话 。*/
	TextView telText;
	/** 备注。 */
	TextView remarkText;
	/** 删除按钮。 */
	Button deleteButton;
	/** 宿主Adapter。 */
	final StudentInfoAdapter adapter;

	StudentInfoViewHolder(StudentInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
