/*
 * Binds the activity's lineInfos list to rows showing each line's name and creation date, each
 * with a delete button. The adapter is also the listener for that button: getView stores the row
 * position in the button's tag, and onClick reads it back and opens a confirmation dialog. The
 * dialog's positive button hands the LineInfo to LineInfoDeleteListener, and its negative button
 * does nothing.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selronex.jxzpt.entity.LineInfo;

class LineInfoAdapter extends BaseAdapter implements View.OnClickListener {
    final LineManagerActivity activity;

    LineInfoAdapter(LineManagerActivity lineManagerActivity) {
        this.activity = lineManagerActivity;
    }

    /**
     * 返回数据集中数据的记录数量
     */
    @Override
    public int getCount() {
        return activity.lineInfos.size();
    }

    /**
     * 返回数据集中的某条数据对象
     */
    @Override
    public Object getItem(int i) {
        return activity.lineInfos.get(i);
    }

    /**
     * 返回某条数据的标识
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 附加参数:view：预实例化的视图 parent：父容器（框架）
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        LineInfoViewHolder viewHolder = null;
        if (null == view) {
            viewHolder = new LineInfoViewHolder(this);
            // Inflating with a null parent means the item layout's own root layout parameters are
            // not applied.
            view = activity.getLayoutInflater().inflate(
                    R.layout.line_manager_list_item, null);
            viewHolder.nameView = (TextView) view
                    .findViewById(R.id.tvItemLineName);
            viewHolder.dateView = (TextView) view
                    .findViewById(R.id.tvCreateDate);
            viewHolder.deleteButton = (Button) view
                    .findViewById(R.id.btnItemDelete);
        } else {
            viewHolder = (LineInfoViewHolder) view.getTag();
        }
        LineInfo info = activity.lineInfos.get(i);
        // The date column shows createDT, which LineManagerAddListener fills with the
        // creation day.
        viewHolder.dateView.setText(info.getCreateDT());
        viewHolder.nameView.setText(info.getLineName());
        // The listener and the position tag are reset on every bind, so a recycled button always
        // refers to the row it currently shows.
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.deleteButton.setTag(i);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer row position stored when the row was bound.
        int itemPosition = (Integer) view.getTag();
        System.out.println("view Position:" + view.getTag());
        LineInfo info = activity.lineInfos.get(itemPosition);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("请确定是否删除:'" + info.getLineName() + "'?");
        builder.setNegativeButton("取消", new LineInfoCancelListener(this));
        // The LineInfo object itself is passed rather than its position, so the delete removes
        // that exact entry from the list.
        builder.setPositiveButton("确定", new LineInfoDeleteListener(this,info));
        builder.create().show();
    }
}
