/*
 * Shows an organization's name, logo and introduction. initView prepares the window. loadData
 * reads the school base info from the protocol, fills the action bar, name and logo, and then
 * calls requestOrgInfo. That method sends a school-info request keyed by the org id. Its callback
 * either writes the returned introduction into the binding or shows a connection-failure toast.
 */
package com.huawei.onlinecourse.impl.edu.courselist.ui;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.AbstractBinding;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToolbarHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoRequest;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoResponse;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.CourseOrgInfoActivityProtocol;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.mvvm.base.BaseMVVMActivity;
import com.huawei.onlinecourse.impl.mvvm.base.BaseViewModel;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

/**
 * course org info view.
 */
public class CourseOrgInfoActivity extends BaseMVVMActivity<CourseOrgInfoActivityProtocol, BaseViewModel,
    AbstractBinding> {
    /**
     * Set only in loadData. requestOrgInfo reads its base info without a null check, because
     * loadData has already finished the activity when either is null.
     */
    private CourseOrgInfoActivityProtocol protocol;
    private static final String TAG = CourseOrgInfoActivity.class.getSimpleName();

    /**
     * With no network this method logs and returns, so it sends no request and shows no toast, and
     * the introduction text stays as the layout sets it.
     */
    private void requestOrgInfo() {
        CourseLog.LOG.info(TAG, "request org info");
        if (ToolbarHelper.hasNoNetwork()) {
            CourseLog.LOG.error(TAG, "no network");
            return;
        }
        GetSchoolInfoRequest req = new GetSchoolInfoRequest();
        req.setOrgId(protocol.getSchoolBaseInfo().getOrgId());
        ServerRequestSender.sendRequest(req, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean reqeust, ResponseBean response) {
                // Success needs all three: the response must be a GetSchoolInfoResponse and both
                // codes must be 0. For example, responseCode 0 with rtnCode 1 falls to the else
                // branch and shows the failure toast.
                if (((response instanceof GetSchoolInfoResponse)) && (response.getResponseCode() == 0)
                    && (response.getRtnCode_() == 0)) {
                    GetSchoolInfoResponse resp = (GetSchoolInfoResponse) response;
                    CourseLog.LOG.info(TAG, "request org info succeed");
                    // Only the introduction arrives from the server; the name and logo were set
                    // earlier in loadData.
                    binding.orgInfoText.setText(resp.getSchoolBaseInfo().getIntroduction());
                } else {
                    CourseLog.LOG.error(TAG, "request org info fault");
                    ToolbarHelper.showConnectFailToast();
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return CourseLayoutRes.activity_course_org_info;
    }

    /**
     * Makes this activity the bar's click listener, shows a back arrow on the close icon, fixes
     * the title, hides search and shows the bar fully opaque with the sub-background color.
     */
    private void initActionBar() {
        CourseCustomActionBar customBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        customBar.setCourseActionbarClickListener(this);
        ((ImageView) customBar.findViewById(CourseIdRes.close_imageview))
            .setBackground(getDrawable(DrawableRes.course_ic_appbar_back));
        customBar.setTitle(getString(CourseStringRes.course_org_info_title));
        customBar.setSearchIconVisible(View.GONE);
        customBar.setVisibility(View.VISIBLE);
        customBar.setTitleAlpha(1.0f);
        customBar.applyBarStyle(getResources().getColor(CourseColorRes.emui_color_subbg),
            getResources().getDrawable(DrawableRes.course_ic_appbar_back),
            getResources().getColor(CourseColorRes.emui_appbar_title));
    }

    @Override
    protected void loadData() {
        protocol = getProtocol();
        // A missing protocol or base info ends the activity before any view is bound or request
        // sent, and the return keeps later lines from dereferencing null.
        if ((protocol == null) || (protocol.getSchoolBaseInfo() == null)) {
            finish();
            return;
        }
        initActionBar();
        binding.setActivity(this);
        binding.orgNameText.setText(protocol.getSchoolBaseInfo().getName());
        ImageLoader.displayWithPlaceholder(binding.orgIconImage, protocol.getSchoolBaseInfo().getLogoUrl(),
            "head_default_icon");
        // The request comes last, so the name and logo already known locally appear without
        // waiting for the network.
        requestOrgInfo();
    }

    @Override
    protected void initView() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Android requires window features to be requested before
        // the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One color resource serves as both status bar arguments and as the decor background
        // below, which keeps them the same.
        int statusBarColor = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, statusBarColor, statusBarColor);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_subbg));
        ActivityInitializer.init(this);
    }
}
