/*
 * Provides the base activity for the course screens, all of which work from a Protocol. Its
 * onCreate sets the window side mode, sets the status bar and window background to the
 * sub-background colour, runs ActivityInitializer, and inflates the layout through the overridable
 * initContentView. It then pads the container view for screen insets, hides the action bar, and
 * finishes if no protocol arrived. The TaskFragment and top-bar callbacks have do-nothing or
 * log-only defaults for subclasses to override.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;

import java.util.List;

public class CourseBaseActivity<T extends Protocol> extends ContractLimitScreenActivity<T> implements TopBarClickListener, TaskFragment.ExecuteListener, ServiceContract {
    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {
        // Returning false reports that this activity does not consume the task result.
        return false;
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
    }

    @Override
    public void onSearchClick() {
        AppLogs.LOG.error("CourseBaseActivity", "onSearchClick");
    }

    @Override
    public void onShareClick() {
    }

    /**
     * Subclasses override this to use their own layout. That layout must still hold a view with
     * ViewIds8.container, because onCreate looks it up right after calling this.
     */
    public void initContentView() {
        setContentView(CourseLayoutRes.course_activity_base);
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    public void onBackClick() {
        AppLogs.LOG.error("CourseBaseActivity", "onBackClick");
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        int subBgColor = ColorResources6.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, subBgColor, subBgColor);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
        // Runs after ActivityInitializer.init and the window setup, and before any findViewById
        // call, so a subclass layout is in place when views are looked up.
        initContentView();
        ScreenUiHelper.applyPaddingInsets(findViewById(ViewIds8.container));
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // finish does not return from onCreate, so subclass code after super.onCreate still runs
        // and must check the protocol again itself.
        if (getProtocol() == null) {
            AppLogs.LOG.error("CourseBaseActivity", "protocol is null");
            finish();
        }
    }
}
