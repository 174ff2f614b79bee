/*
 * Hosts the course home page. onCreate prepares the window (side insets, side padding, status bar
 * and background color), sets the data-bound content layout, and places an
 * OnlineCourseHomePageFragment into its container. On destroy, it may push false onto the
 * "link_now_is_refresh" channel, the same channel the fragment observes to report refreshes.
 */
package com.huawei.onlinecourse.impl.service.homepage;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ClassItemBinding;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.GlobalFlag;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.api.view.ILiveEntranceActivityProtocol;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;

@ActivityDefine(alias = "liveEntrance", protocol = ILiveEntranceActivityProtocol.class)
public class OnlineCourseHomePageActivity extends ContractLimitScreenActivity {
    private void showHomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so the container holds a single home fragment.
        transaction.replace(CourseIdRes.course_home_page, new OnlineCourseHomePageFragment());
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(OnlineCourseHomePageActivity.this);
        ActivityInitializer.init(this);
        // The returned binding is not kept. The call is needed to set the content view, which must
        // exist before showHomeFragment targets its course_home_page container.
        ClassItemBinding binding = DataBindingUtil.setContentView(this, CourseLayoutRes.course_home_page_activity);
        StatusBarHelper.setupStatusBar(this,
                CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(
                ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            showHomeFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channel is reset to false only while GlobalFlag is disabled; otherwise it keeps its
        // last value.
        if (!GlobalFlag.isEnabled()) {
            LiveDataEventBus.getChannel("link_now_is_refresh").setValue(false);
        }
    }
}
