/*
 * Lets the examiner pick one exam item from a grid for a manual prompt and hands it back to the
 * caller. loadExamItems reads the item list from the intent, drops items coded 11111, keeps the
 * others as they are, and splits the 41600 item into one entry per comma-separated sound, each
 * with the name, teaching sound and light sound at the same index. A tap on the grid returns the
 * chosen item under "data" with RESULT_OK and closes the screen, and RoadExamActivity reads it in
 * onActivityResult.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.entity.ExamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoadExamManualActivity extends SherlockActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = RoadExamManualActivity.class
            .getSimpleName();

    private GridView gridView;// 考试项目网格

    List<ExamItem> items;
    Map<Integer, Bitmap> iconCache;

    private ExamGridAdapter gridAdapter;// 网格适配器

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Sherlock_Light);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.road_exam_manual);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        loadExamItems();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes items, so the grid must list items in the same order.
        intent.putExtra("data", items.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gvExamItems);
        gridView.setOnItemClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private void loadExamItems() {
        List examItems = getIntent().getParcelableArrayListExtra(
                "KEY_EXAM_ITEMS_DATA");
        items = new ArrayList();

        for (Iterator it = examItems.iterator(); it.hasNext(); ) {
            ExamItem examItem = (ExamItem) it.next();
            if ("41600".equals(examItem.getCode())) {
                // 起步项目按语音拆分为多个可选项
                String[] soundPaths = examItem.getSound().split(",");
                String[] teachPaths = examItem.getTeachingSound1().split(",");
                String[] lightPaths = examItem.getTeachingSound2().split(",");
                String[] nameValues = examItem.getName().split(",");
                int index = 0;
                for (String path : soundPaths) {
                    ExamItem item = new ExamItem();
                    String name = null;
                    // With fewer names than sounds, later entries use the whole name: sounds a,b,c
                    // and names x,y give the third entry the name x,y.
                    try {
                        name = nameValues[index];
                    } catch (Exception ex) {
                        name = examItem.getName();
                    }
                    item.setName(name);
                    item.setCode(examItem.getCode());
                    item.setDeductItems(examItem.getDeductItems());
                    item.setParentCode(examItem.getParentCode());
                    item.setBackImage(examItem.getBackImage());
                    item.setSound(path);
                    String teachPath;
                    String lightPath;
                    try {
                        teachPath = teachPaths[index];
                        // Example: teaching sound t1 with sounds a,b gives entry one t1 and entry
                        // two the whole t1, since index 1 is out of range.
                        lightPath = lightPaths[index];
                    } catch (Exception ex) {
                        // Only a list that has run out falls back to its whole string.
                        teachPath = index < teachPaths.length ? teachPaths[index]
                                : examItem.getTeachingSound1();
                        lightPath = index < lightPaths.length ? lightPaths[index]
                                : examItem.getTeachingSound2();
                    }
                    item.setTeachingSound1(teachPath);
                    item.setTeachingSound2(lightPath);
                    items.add(item);
                    index++;
                }
            } else if (!"11111".equals(examItem.getCode())) {
                items.add(examItem);
            }
        }
        // Starts empty each time the items are loaded.
        iconCache = new HashMap();
        gridAdapter = new ExamGridAdapter(this);
        gridView.setAdapter(gridAdapter);
    }
}
