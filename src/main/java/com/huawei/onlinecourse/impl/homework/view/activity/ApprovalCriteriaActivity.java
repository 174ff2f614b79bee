/*
 * Shows a read-only approval criteria text handed in by the launching screen, with a subpage
 * action bar and a close button. onCreate sets up the window insets, layout and status bar colours
 * first. It then builds the action bar and views before loadContent fills in the text, because
 * loadContent writes into contentView. The back arrow and the close button both end the screen
 * through finish, and no result is returned.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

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
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

public class ApprovalCriteriaActivity extends ContractLimitScreenActivity implements TopBarClickListener {
    private CourseCustomActionBar actionBar;
    private TextView contentView;
    private HwButton closeButton;
    private String content;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SidePaddingUtil.applyCurveSidePadding(this);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_assigmnet_guade_details_activity);
        int colorRes = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, colorRes, colorRes);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        initCustomerActionBar();
        initView();
        // Must come after initView, since contentView stays null until initView finds it.
        loadContent();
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

    /**
     * Reads the "approvalcriteriaContent" extra through SafeIntent. When that extra is missing or
     * empty, the TextView keeps whatever text the layout gives it.
     */
    private void loadContent() {
        this.content = new SafeIntent(getIntent()).getStringExtra("approvalcriteriaContent");
        if (!TextUtils.isEmpty(this.content)) {
            this.contentView.setText(this.content);
        }
    }

    private void initCustomerActionBar() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        this.actionBar.setSubPageTitle(getString(CourseStringRes.course_assigment_details_title_new), true);
        // Registers this activity for top bar clicks. Only onBackClick acts; share and search
        // clicks do nothing.
        this.actionBar.setCourseActionbarClickListener(this);
    }

    private void initView() {
        this.contentView = (TextView) findViewById(CourseIdRes.tv_guade_content);
        this.closeButton = (HwButton) findViewById(CourseIdRes.homework_template_close_btn);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApprovalCriteriaActivity.this.finish();
            }
        });
    }
}
