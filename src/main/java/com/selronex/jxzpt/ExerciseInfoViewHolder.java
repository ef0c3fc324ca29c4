/*
 * Caches the five TextViews of one training record row, so ExerciseInfoAdapter does not call
 * findViewById again when it rebinds a recycled row.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

/**
 * 训练记录适配器视图持有者。
 * 
 */
class ExerciseInfoViewHolder {
	/** 得分视图。 */
	TextView scoreView;
	/** 扣分视图。 */
	TextView deductScoreView;
	/** 结束时间视图。 */
	TextView endTimeView;
	/** 开始时间视图。 */
	TextView beginTimeView;
	/** 科目类型视图。 */
	TextView subjectTypeView;
	/** 宿主Adapter。 */
	final ExerciseInfoAdapter adapter;

	ExerciseInfoViewHolder(ExerciseInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
