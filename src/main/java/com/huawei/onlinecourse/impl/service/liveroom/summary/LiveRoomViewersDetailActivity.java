/*
 * Shows the viewer list for one live-room section. onCreate styles the window dark and inflates
 * the layout. initProtocol then checks the launch protocol and places a loading TaskFragment in
 * fl_container. onPrepareRequestParams fills that fragment's request list with a first-page record
 * query for the protocol's section. onCompleted either reports a failure or stores the response on
 * the shared protocol and replaces the loading fragment with the summary list fragment.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.loading.LoadingRequestHolder;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordResponse;

import java.util.List;

public class LiveRoomViewersDetailActivity extends ContractLimitScreenActivity<LiveRoomSummaryProtocol>
    implements TaskFragment.ExecuteListener, TopBarClickListener, ServiceContract {

    /**
     * Launch protocol read in initProtocol. It also carries the fetched record response to the
     * list fragment, so the request callbacks depend on it being set.
     */
    private LiveRoomSummaryProtocol protocol;


    /**
     * Builds the list fragment from the protocol as filled in onCompleted, then replaces whatever
     * occupies fl_container, normally the loading fragment.
     */
    private void showSummaryFragment() {
        LiveRoomSummaryListFragment liveRoomSummaryListFragment = (LiveRoomSummaryListFragment)
            ActivityUtil.makeFragment("course.end.summary.list.fragment", this, protocol);
        ActivityUtil.replaceFragmentWithTag(this, ViewIds8.fl_container, liveRoomSummaryListFragment, "LiveRoomViewersDetailActivity");
    }

    /**
     * Search and collapse controls are hidden, and back clicks reach onBackClick through the
     * listener set here.
     */
    private void initActionBar() {
        CourseCustomActionBar actionBar = (CourseCustomActionBar) findViewById(ViewIds8.custombar);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setCollapseVisible(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setTitleAlpha(1);
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setTitleColor(getResources().getColor(ColorResources6.course_summary_layout_black));
        actionBar.setTitle(getString(StringRes2.course_summary_viewer_title));
    }

    private void initProtocol() {
        protocol = getProtocol();
        // A missing protocol or a section id of 0 closes the screen, because the request below is
        // keyed by that id; LiveRoomSummaryCardListener sets 0 when it cannot parse an id.
        if (protocol == null || protocol.getSectionId() == 0) {
            finish();
            return;
        }
        // The request is driven by the loading fragment, so if nothing is registered under this
        // key the activity closes.
        if (ComponentRegistry.getFragmentClass("course.loading") == null) {
            finish();
            return;
        }
        // The loading fragment is created through the router with a dark layout that matches the
        // black window background.
        LoadingRequestHolder holder = new LoadingRequestHolder();
        LoadingRequestHolder.LoadingRequest request = new LoadingRequestHolder.LoadingRequest();
        request.setLayoutId(CourseLayoutRes.loading_fragment_dark);
        holder.setRequest(request);
        ProtocolRoute protocolRoute = new ProtocolRoute("course.loading", holder);
        Fragment fragment = Launcher.getInstance().createFragment(protocolRoute);
        // Only a TaskFragment is shown; any other result leaves the container empty.
        if (fragment instanceof TaskFragment) {
            ((TaskFragment) fragment).showFragment(
                getSupportFragmentManager(), ViewIds8.fl_container, "TaskFragment");
        }
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        // Asks for the first page (index 0) of up to 20 records with status 1 for the section; no
        // later page is requested here.
        LiveGetCourseLiveRecordRequest request = new LiveGetCourseLiveRecordRequest();
        request.setSectionId(protocol.getSectionId());
        request.setPageIndex(0);
        request.setStatus(1);
        request.setPageSize(20);
        list.add(request);
    }

    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {

        ResponseBean responseBean = serverResult.response;
        // A nonzero response code goes to the loading view so it can show its error state, and the
        // protocol is left unchanged.
        if (responseBean.getResponseCode() != 0) {
            if (taskFragment != null) {
                LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
                }
            }
            return false;
        }
        // rtnCode 5 asks the client to upgrade
        if ((serverResult.response.getRtnCode_() & 0xffff) == 5) {
            // The mask keeps the low 16 bits, so a rtnCode of 0x10005 masks to 5 and takes this
            // branch, while the success check below compares the full value with 0.
            CourseCommonServerCallBack.notifyToUpgrade(this);
            return false;
        }
        if ((responseBean instanceof LiveGetCourseLiveRecordResponse)
            && responseBean.getRtnCode_() == 0) {

            LiveGetCourseLiveRecordResponse response = (LiveGetCourseLiveRecordResponse) responseBean;
            // The response is stored and needRequest cleared before showSummaryFragment runs,
            // because that method builds the list fragment from this protocol.
            protocol.setRecordResponse(response);
            protocol.setNeedRequest(false);
            showSummaryFragment();
        } else {
            // Any other response type or nonzero rtnCode leaves the loading fragment in place,
            // shows a toast and logs the code.
            ToastHelper
                .makeToast(this,
                    ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_connect_server_fail_prompt_toast),
                    0)
                .show();
            AppLogs.LOG.error("LiveRoomViewersDetailActivity", "GetCourseLiveRecord: " + responseBean.getRtnCode_());
        }
        // Every path of this method returns false.
        return false;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this,
            ColorResources6.course_summary_layout_black,
            ColorResources6.course_summary_layout_black);
        getWindow().getDecorView().setBackgroundColor(
            getResources().getColor(ColorResources6.course_summary_layout_black));
        WindowUtil.setWindowFlags(getWindow(), 1);
        ActivityInitializer.init(this);
        // The layout must be set before initProtocol places fragments into fl_container and before
        // initActionBar looks up custombar.
        setContentView(CourseLayoutRes.course_activity_live_room_sign_detail);
        initProtocol();
        // This still runs when initProtocol has called finish(), because finish() does not end
        // onCreate.
        initActionBar();
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }
}
