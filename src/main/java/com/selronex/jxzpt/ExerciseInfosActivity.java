/*
 * Screen with two lists: all students from the local store on the first, and exercise records for
 * the student tapped there on the second. The activity handles taps on the first list itself. It
 * looks up records by that student's ID card number, stores them in exerciseInfos and tells the
 * second list's adapter to refresh. Taps on the second list go to a separate listener.
 * showDeductedDialog shows a list of deducted items in a light-backed frame with a close button.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.db.dao.ExerciseInfoDao;
import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.LineDetail;
import com.selronex.jxzpt.db.entity.StudentInfo;
import com.selronex.jxzpt.view.ExerciseDeductedListView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseInfosActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
	private ListView studentListView;
	private ListView exerciseListView;
    /**
     * Row positions of the first list index into this list in onItemClick.
     */
    List students;
    List<LineDetail> exerciseInfos;
    private ExerciseInfoAdapter exerciseAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new ExerciseInfosItemClickListener(this);
	
    // 初始化所有学员列表
    private void initLists()
    {
        // An empty list stands in when the query returns null, so later get calls never see null.
        students = new ArrayList();
        List tmpStudents = StudentInfoDao.queryAllStudentInfo(this);
        if(tmpStudents != null)	students = tmpStudents;
        studentListView.setAdapter(new RoadExamedAdapter(this));
        studentListView.setOnItemClickListener(this);						
        
        // Starts empty, so the second list shows nothing until a student is tapped.
        exerciseInfos = new ArrayList();
        exerciseAdapter = new ExerciseInfoAdapter(this);
        exerciseListView.setAdapter(exerciseAdapter);
        exerciseListView.setOnItemClickListener(itemClickListener);
    }

    final void showDeductedDialog(List deductedItems)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("已扣分项目");
        ExerciseDeductedListView deductedListView = new ExerciseDeductedListView(this, deductedItems);
        
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(R.color.background_holo_light);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        frameLayout.addView(deductedListView);
        builder.setView(frameLayout);
        // The close button's listener takes no action of its own; the dialog is dismissed by the
        // button press.
        builder.setNegativeButton("关闭", new ExerciseInfoNoOpListener(this));
        builder.show();
    }

    // 初始化并实例化所有控件/组件
    private void findViews() {
        this.studentListView = (ListView)findViewById(R.id.lvStudents);
        this.exerciseListView = (ListView)findViewById(R.id.lvExerciseInfos);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_infos);
		// findViews must run first, or initLists would call setAdapter on null list views.
		findViews();
		initLists();
	}
    // 为列表1中的item设置监听事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 当点击列表1中的某一项时，为列表2显示该项对应的项目练习信息
		StudentInfo std = (StudentInfo) students.get(position);
		// The lookup key is the tapped student's ID card number, not the row id.
		exerciseInfos = ExerciseInfoDao.queryAllExerciseInfosByStuIDCard(this, std.getIdCard());
        if(exerciseInfos == null)	exerciseInfos = new ArrayList();
        // Only the field is replaced; the adapter was built with this activity and is just told to
        // refresh.
        exerciseAdapter.notifyDataSetChanged();		
	}
}
