/*
 * Lets the user write or edit approval criteria text and hands it back to the launching screen as
 * an activity result. onCreate builds the views, fills the editor from the "guade_content" extra
 * and then registers with the default EventBus, which onDestroy undoes. A String posted on that
 * bus replaces the editor text through onEvent. The select link opens
 * SelectApprovalCriteriaActivity. The create button runs submitContent, which returns the trimmed
 * text with RESULT_OK and closes the screen.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwedittext.widget.HwEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditApprovalCriteriaActivity extends ContractLimitScreenActivity implements TopBarClickListener, View.OnClickListener {
    private CourseCustomActionBar actionBar;
    private TextView selectCriteriaView;
    private HwEditText contentEditText;
    private HwButton createButton;
    private String content;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_assigmnet_guade_activity);
        int colorRes = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, colorRes, colorRes);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        initCustomerActionBar();
        initView();
        // A missing extra gives null, which leaves the editor empty. Registration comes after
        // initView because events write straight into contentEditText.
        if (getIntent() != null) {
            this.content = getIntent().getStringExtra("guade_content");
            this.contentEditText.setText(this.content);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering String events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    private void initCustomerActionBar() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        this.actionBar.setSubPageTitle(getString(CourseStringRes.course_homework_approval_criteria_new), true);
        this.actionBar.setCourseActionbarClickListener(this);
    }

    private void initView() {
        this.selectCriteriaView = (TextView) findViewById(CourseIdRes.tv_select_assigment_guade);
        this.contentEditText = (HwEditText) findViewById(CourseIdRes.ed_guade_content);
        this.createButton = (HwButton) findViewById(CourseIdRes.homework_create_guade);
        // The label is the string resource with " >" appended, and tapping it is handled in
        // onClick.
        this.selectCriteriaView.setText(getString(CourseStringRes.course_homework_select_approval_criteria) + " >");
        this.selectCriteriaView.setOnClickListener(this);
        this.createButton.setOnClickListener(this);
    }

    /**
     * Every String posted to the default EventBus replaces the whole editor text, including
     * anything the user has typed.
     */
    @Subscribe
    public void onEvent(String str) {
        this.contentEditText.setText(str);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == CourseIdRes.tv_select_assigment_guade) {
            // A negative request code makes this launch behave like startActivity, so
            // onActivityResult receives nothing from it.
            startActivityForResult(new Intent(this, SelectApprovalCriteriaActivity.class), -1);
        } else if (view.getId() == CourseIdRes.homework_create_guade) {
            submitContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitContent() {
        // Trimming means "  abc  " is returned as "abc", and input made only of spaces counts as
        // empty.
        this.content = this.contentEditText.getText().toString().trim();
        // Empty input keeps the screen open, sets no result and shows no message.
        if (TextUtils.isEmpty(this.content)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("guade_content", this.content);
        // The caller reads the text back from "guade_content".
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
