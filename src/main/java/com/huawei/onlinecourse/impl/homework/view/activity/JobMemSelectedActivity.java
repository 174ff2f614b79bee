/*
 * Shows, in a grid under a closable title bar, the members passed in the "selected_member" intent
 * extra, with a title that reflects how many there are. onCreate reads the list before building
 * the adapter and title, and both use it. A missing intent or extra gives an empty list, not null.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.onlinecourse.impl.homework.view.adapter.SelectedMemberAdapter;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

public class JobMemSelectedActivity extends ContractLimitScreenActivity {

    SelectedMemberAdapter adapter;

    private ArrayList<GroupMemBean> selectedMembers;

    private HwRecyclerView recyclerView;

    private CourseCustomActionBar titleBar;

    /**
     * Guarantees selectedMembers is non-null afterward, which initView and initActionBar rely on.
     */
    private void readSelectedMembers() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedMembers = intent.getParcelableArrayListExtra("selected_member");
        }

        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
    }

    /**
     * Grid columns depend on device and orientation: pad landscape 12, pad portrait 8, phone
     * landscape 8, phone portrait 5.
     */
    private void initLayoutManager() {
        if (WorkKeyManager2.getInstance().isPad()) {
            recyclerView.setLayoutManager(new GridLayoutManager(this,
                    ScreenUiHelper.isLandscape(this) ? 12 : 8));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this,
                    ScreenUiHelper.isLandscape(this) ? 8 : 5));
        }
    }

    /**
     * Titles the bar with the member count, makes the title fully opaque, and makes the close icon
     * finish the activity.
     */
    private void initActionBar() {
        setTitle(selectedMembers.size());
        titleBar.setTitleAlpha(1.0F);
        titleBar
                .findViewById(CourseIdRes.close_icon)
                .setOnClickListener(view -> finish());
    }

    private void initView() {
        recyclerView = (HwRecyclerView) findViewById(CourseIdRes.mem_selected_list);
        titleBar = (CourseCustomActionBar) findViewById(CourseIdRes.course_job_action_bar);
        initLayoutManager();
        adapter = new SelectedMemberAdapter(selectedMembers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * readSelectedMembers must precede initView and initActionBar, which read the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils
                .getInstance()
                .setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_job_mem_selected);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg,
                CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,
                CourseColorRes.emui_color_subbg));
        readSelectedMembers();
        initView();
        initActionBar();
    }

    /**
     * Overrides Activity.setTitle(int), so the int here is a member count, not a string resource
     * id. A count of 0 shows the add-members title. Any other count picks the plural form and also
     * formats it in, so 3 gives the plural text for 3 with 3 inserted.
     */
    @Override
    public void setTitle(int count) {
        String title;

        if (count == 0) {
            title = getString(CourseStringRes.course_add_members_title);
        } else {
            title = getResources().getQuantityString(StringResIds2.course_job_selector_title, count, count);
        }

        titleBar.setTitle(title);
    }
}
