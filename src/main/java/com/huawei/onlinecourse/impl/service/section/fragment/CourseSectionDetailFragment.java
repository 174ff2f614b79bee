/*
 * Shows one course section's detail screen: a header image, a single hidden sub tab driving a
 * one-page pager that holds an inner content fragment, and an operation button whose label and
 * action depend on the section's status, role and playback state. initViews runs from onCreateView
 * and again on each configuration change. It binds the views, reads the section info from the
 * fragment protocol, rebuilds the tab and pager, sizes the header and sets up the button. A click
 * sends creators through an application-status check to an enter-section request, sends other
 * roles to a join-section request, and opens the playback screen for finished sections with
 * playback. Successful enter or join responses go through a group query before the live room
 * starts, while failures map return codes to toasts or dialogs.
 */
package com.huawei.onlinecourse.impl.service.section.fragment;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.BaseFragmentPagerAdapter;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.quicknotekit.RequestHolder;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.Tagged;
import com.huawei.appgallery.quicknotekit.HeadScrollListener;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.ApplicationStatusChecker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.classdetail.control.CourseNestScrollLayout;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.section.CourseSectionDetailActivity;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailFragmentProtocol;
import com.huawei.onlinecourse.impl.service.classcoursedetail.SubTabPageListener;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabListener;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

/**
 * 课固在线节详情Fragment
 *
 */
public class CourseSectionDetailFragment extends ContractFragment<CourseSectionDetailFragmentProtocol>
    implements HwSubTabListener, CourseNestScrollLayout.ScrollListener, Tagged {

    /**
     * Log tag for every CourseLog call here, also passed as the tag when dialogs are shown.
     */
    private static final String T = "CourseSectionDetailFragment";

    /**
     * Set once in onCreateView; initViews returns at once while it is null, so a configuration
     * change before the view exists does nothing.
     */
    private View rootView;

    private BounceViewPager viewPager;

    private CourseNestScrollLayout nestScrollLayout;

    private HwSubTabWidget subTabWidget;

    private BaseFragmentPagerAdapter pagerAdapter;

    private SubTabPageListener pageListener;

    private LinearLayout headLayout;

    private HeadScrollListener scrollCallback;

    private HwButton operationButton;

    /**
     * Read from the protocol's request in initSectionInfo; it stays null when the protocol or its
     * request is missing, and then updateButton and checkEnterSection return early.
     */
    private SectionDetailInfo sectionInfo;

    /**
     * Holds the result of ScreenUiHelper.isLandscape and is read only by updateHeaderHeight to
     * choose a header scale.
     */
    private boolean portrait;

    private ImageView headerBg;

    private CourseSectionDetailFragmentProtocol protocol;

    /**
     * Copied from the host in onAttach when the host is CourseSectionDetailActivity; stays 0 for
     * any other host.
     */
    private int earlyEnterMaxTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the returned view is added to the container by the fragment
        // manager, not here.
        rootView = inflater.inflate(CourseLayoutRes.course_section_detail_fragment, container, false);
        // Must run after rootView is assigned, because initViews returns at once when rootView is
        // null.
        initViews();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rerunning initViews rereads orientation and multi-window state, so the header height and
        // button follow the new configuration, while the existing pager adapter is reused.
        initViews();
        super.onConfigurationChanged(newConfig);
    }

    private void initViews() {
        if (rootView == null) {
            return;
        }
        // The flag takes whatever isLandscape returns; updateHeaderHeight uses its true case to
        // pick the 0.2 or 0.4090909 scale.
        portrait = ScreenUiHelper.isLandscape(rootView.getContext());
        nestScrollLayout = rootView.findViewById(CourseIdRes.nest_scroll_layout);
        headLayout = rootView.findViewById(CourseIdRes.detail_head_linearlayout);
        headerBg = rootView.findViewById(CourseIdRes.iv_header_bg);
        subTabWidget = rootView.findViewById(CourseIdRes.subTabWidget);
        viewPager = rootView.findViewById(CourseIdRes.viewPager);
        operationButton = rootView.findViewById(CourseIdRes.btn_operation);
        // Order matters: section info must be read before updateButton, the sub tab must exist
        // before the pager because the adapter's page count is the sub-tab count, and the scroll
        // layout needs the pager, head and tab views already bound.
        initSectionInfo();
        initSubTabs();
        initViewPager();
        setupScrollLayout();
        updateHeaderHeight();
        updateButton();
        // Applied on every initViews call, so the status bar style is set again after each
        // configuration change.
        WindowUtil.setStatusBarStyle(getActivity(), CourseColorRes.transparent, CourseColorRes.emui_card_panel_bg);
    }

    private void initSectionInfo() {
        protocol = getProtocol();
        // When no protocol or request is available, sectionInfo keeps its previous value instead
        // of being cleared.
        if (protocol == null || protocol.getRequest() == null) {
            CourseLog.LOG.error(T, "protocol is null");
            return;
        }
        sectionInfo = protocol.getRequest().getSectionInfo();
    }

    private void initSubTabs() {
        // Clearing first keeps the widget at exactly one sub tab no matter how often initViews
        // runs, so the adapter always reports one page.
        subTabWidget.removeAllSubTabs();
        HwSubTab subTab = subTabWidget.newSubTab("tab", this, null);
        subTabWidget.addSubTab(subTab, false);
        // The tab only feeds the page count and SubTabPageListener; it is hidden right after being
        // added.
        subTabWidget.setVisibility(View.GONE);
    }

    private Fragment createContentFragment() {
        // Wraps the same request object in a new protocol so the inner fragment sees the same
        // section info as this fragment.
        CourseSectionDetailFragmentProtocol contentProtocol = new CourseSectionDetailFragmentProtocol();
        contentProtocol.setRequest(protocol.getRequest());
        Fragment fragment =
            ActivityUtil.makeFragment("course.section.detail.inner.fragment", getActivity(), contentProtocol);
        // If makeFragment returns null for the registered name, the inner fragment is built
        // directly with the same protocol.
        if (fragment == null) {
            fragment = CourseSectionDetailInnerFragment.newInstance(contentProtocol);
        }
        return fragment;
    }

    private void initViewPager() {
        if (viewPager == null) {
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        // Created once and reused on later initViews calls so the child fragment manager keeps the
        // page it already holds.
        if (pagerAdapter == null) {
            pagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageCount(1);
        viewPager.setOffscreenPageLimit(1);
        // Removing the previous listener before adding a new one keeps exactly one
        // SubTabPageListener on the pager when initViews reruns.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        // The listener links pager page changes to the sub-tab widget and to this fragment as
        // HwSubTabListener.
        pageListener = new SubTabPageListener(subTabWidget, this);
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(0);
    }

    private void setupScrollLayout() {
        nestScrollLayout.setViewPager(viewPager);
        nestScrollLayout.setHeadView(headLayout);
        nestScrollLayout.setNavigatorView(subTabWidget);
        // Head scroll events come back to onHeadScroll, which forwards them to the host's
        // HeadScrollListener.
        nestScrollLayout.setOnScrollListener(this);
        nestScrollLayout.setImmerse(true);
    }

    /**
     * Paging is handled by the pager and SubTabPageListener, so the single hidden tab needs no
     * work on selection.
     */
    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Adapter whose pages all come from createContentFragment; with one sub tab it serves one
     * page.
     */
    private class SectionPagerAdapter extends BaseFragmentPagerAdapter {

        SectionPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new inner fragment on each call; the base adapter decides when getItem is
            // called.
            return createContentFragment();
        }

        @Override
        public int getCount() {
            // Page count follows the sub-tab widget, which initSubTabs keeps at one.
            return subTabWidget.getSubTabCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public boolean isAtBottom() {
        // Fixed values for CourseNestScrollLayout: the content is reported as at its top and never
        // at its bottom, whatever its real scroll position.
        return false;
    }

    @Override
    public boolean isAtTop() {
        return true;
    }

    @Override
    public void onHeadScroll(int translateY, int range) {
        if (scrollCallback != null) {
            // The host also gets the layout's head scroll height as a third value, or 0 when the
            // layout reference is null.
            int scrollHeight = nestScrollLayout != null ? nestScrollLayout.getHeadScrollHeight() : 0;
            scrollCallback.onHeadScroll(translateY, range, scrollHeight);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the callback is already set when onCreate applies its
        // style. A host that is not a HeadScrollListener gets no head-scroll events, and
        // earlyEnterMaxTime stays 0 unless the host is CourseSectionDetailActivity.
        if (context instanceof HeadScrollListener) {
            scrollCallback = (HeadScrollListener) context;
        }
        if (context instanceof CourseSectionDetailActivity) {
            earlyEnterMaxTime = ((CourseSectionDetailActivity) context).getEarlyEnterMaxTime();
            CourseLog.LOG.info(T, "onAttach earlyEnterMaxTime = " + earlyEnterMaxTime);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only runs when onAttach found a host that implements HeadScrollListener.
        if (scrollCallback != null) {
            scrollCallback.applyStyle(1, null, null);
        }
    }

    private void updateButton() {
        // Without section info the button keeps its layout defaults and gets no click listener.
        if (sectionInfo == null) {
            CourseLog.LOG.error(T, "sectionInfo or seriesInfo is null");
            return;
        }

        // Example: status 1 or 2 with role "creator" shows course_go_to_study, any other role
        // shows course_go_to_learn; status 3 with playback status 2 shows course_viewing_playback;
        // every other combination hides the button.
        if (sectionInfo.getStatus() == 1
            || (sectionInfo.getStatus() == 2)) {
            operationButton.setText(StringUtils2.equalsNullSafe("creator", sectionInfo.getRole())
                ? getString(CourseStringRes.course_go_to_study) : getString(CourseStringRes.course_go_to_learn));
        } else if (sectionInfo.getStatus() == 3
            && sectionInfo.getPlaybackStatus() == 2) {
            operationButton.setText(getString(CourseStringRes.course_viewing_playback));
        } else {
            operationButton.setVisibility(View.GONE);
        }
        // A logic class status of 2 hides the button even when a label was set above.
        if (sectionInfo.getLogicClassStatus() == 2) {
            operationButton.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, and it reads sectionInfo at
        // click time, not when it is set.
        operationButton.setOnClickListener(new ClickDebounceListener(v -> {
                // With no live session the section is entered directly; with a session active,
                // only the room whose id matches the one stored in EduIMData may be entered, and
                // any other room shows the tips dialog.
                if (!MediaSessionManager.getInstance().hasLiveSession()) {
                    checkEnterSection();
                } else {
                    if(sectionInfo.getLiveroomId() == EduIMData.getRoomId()) {
                        checkEnterSection();
                    } else {
                        showMediaTipsDialog();
                    }
                }
            }));
    }

    /**
     * Confirm-only listener that just closes its dialog.
     */
    private static class ConfirmListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
        }
    }

    /**
     * Shown when a live session for a different room is active; the dialog only informs and does
     * not change that session.
     */
    private void showMediaTipsDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            CourseLog.LOG.error(T, "initListener() getActivity is null");
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) activity);
        dialogBuilder.setContent(getString(CourseStringRes.course_dialog_content_media_tips));
        dialogBuilder.setConfirmText(getString(CourseStringRes.course_button_know));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new ConfirmListener());
        HwDialogFragment dialog = dialogBuilder.build();
        // Shown through the activity's platform fragment manager, not this fragment's child
        // manager.
        dialog.show(activity.getFragmentManager(), T);
    }

    /**
     * Branches match updateButton's label cases so a click does what the button text says.
     */
    private void checkEnterSection() {
        if (sectionInfo == null) {
            CourseLog.LOG.error(T, "sectionInfo is null ");
            return;
        }

        if (sectionInfo.getStatus() == 1
                || sectionInfo.getStatus() == 2) {
            // When the start time is still too early the click is only logged; the user sees no
            // message.
            if (CommonUtil2.isTooEarlyToEnter(sectionInfo.getStartTime())) {
                CourseLog.LOG.error(T, "verify advance time ");
                return;
            }
            // Creators must pass the application-status check before enterSection runs; every
            // other role sends a join request.
            if (StringUtils2.equalsNullSafe("creator", sectionInfo.getRole())) {
                checkCertification(getContext());
            } else {
                joinSection(getContext());
            }
        } else if (sectionInfo.getStatus() == 3
            && sectionInfo.getPlaybackStatus() == 2) {
            openPlayback(getContext());
        }
    }

    private void checkCertification(Context context) {
        // Only onSuccess leads on toward entering; onCertification and onFail just log.
        ApplicationStatusChecker.check(context, new ApplicationStatusChecker.Callback() {
            @Override
            public void onSuccess(GetApplicationStatusResponse statusResponse) {
                CourseLog.LOG.error(T, "callBackSuccess");
                handleApplicationStatus(statusResponse, context);
            }

            @Override
            public void onCertification(boolean isCertification) {
                CourseLog.LOG.error(T, "isCertification" + isCertification);
            }

            @Override
            public void onFail() {
                CourseLog.LOG.error(T, "callBackFail!");
            }
        });
    }

    private void handleApplicationStatus(GetApplicationStatusResponse statusResponse, Context context){
        // Checked in order: an enabled teacher or available organization teacher enters; trial
        // status 1 with approve status -1 shows trial expiration; enable status 2 opens the
        // unsettle screen; anything else shows the limited-permission dialog.
        if (CourseOrgPermissionDialogs.isTeacherEnabled(statusResponse)
                || CourseOrgPermissionDialogs.isOrgTeacherAvailable(statusResponse)) {
            enterSection();
        } else if (statusResponse.getTrialStatus() == 1
                && statusResponse.getApproveStatus() == -1) {
            ActivityUtil.showTrialExpiration(context);
        } else if (statusResponse.getEnableStatus() == 2) {
            ActivityUtil.openUnsettleActivity(context, "class", true);
        } else {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                context.getString(CourseStringRes.course_user_do_not_have_rights));
        }
    }

    private void joinSection(Context context) {
        JoinSectionRequest request = new JoinSectionRequest();
        request.setSectionId(sectionInfo.getId());
        // The callback keeps the context passed in, and later steps use it for strings and
        // navigation.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // When RtnCodeHandler reports the return code as handled nothing more runs; a null
                // response skips the handler and goes to handleRequestResult.
                if (responseBean != null && RtnCodeHandler.handle(
                    new RtnCodeParams(responseBean.getRtnCode_(), CourseSectionDetailFragment.this.getContext(),
                        false))) {
                    return;
                }
                // The toast text is computed when the result arrives and is shown only for
                // retryable failures.
                handleRequestResult(responseBean, matchRtnCodeToast(), context);
            }
        });
    }

    private void handleRequestResult(ResponseBean responseBean, String reason, Context context) {
        // Built before branching because the retry, timeout and code checks below read it.
        ResponseCodeChecker responseCodeChecker = new ResponseCodeChecker(responseBean);
        if (responseBean instanceof JoinSectionResponse && responseBean.getResponseCode() == 0
            && responseBean.getRtnCode_() == 0) {
            // The live room opens only from the queryGroup callback; success needs a
            // JoinSectionResponse with both response code and return code 0.
            CourseDraftUtils.queryGroup(getActivity(), sectionInfo.getLogicClassType(), sectionInfo.getId(), () -> {
                JoinSectionResponse response = (JoinSectionResponse) responseBean;
                // Live room id and type come from sectionInfo and the display id from the
                // response's logic class display id; all are set before the response is converted.
                response.setLiveRoomId(sectionInfo.getLiveroomId());
                response.setType(sectionInfo.getLogicClassType());
                response.setDisplayId(response.getLogicClassDisplayId());
                LiveCourseInfo liveCourseInfo = LiveSectionConverter.convertJoinSection(response);
                //设置roomid
                EduIMData.setRoomId(response.getLiveRoomId());
                ActivityUtil.startActivity("liveroom.activity", context, liveCourseInfo);
            });
        } else if (responseBean.getRtnCode_() == 1076107264) {
            ToastHelper.makeToast(getContext(), context.getString(CourseStringRes.course_current_section_not_exist_new),
                Toast.LENGTH_SHORT).show();
        } else if (!responseCodeChecker.isRetryable()) {
            if (responseCodeChecker.isTimeout()) {
                CourseExitDialogHelper.showExitDialog(context, "CourseDetailPage");
            } else if (responseCodeChecker.isReloginRequired()) { //停课
                CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                        context.getString(CourseStringRes.course_enrolment_suspended_student_tips));
            } else if (responseCodeChecker.matchesCode1076166405()) { //试用到期
                CourseOrgPermissionDialogs.showTrialLimitDialog(context);
            } else if (responseCodeChecker.matchesCode1076105990()) { //禁用
                CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                        context.getString(CourseStringRes.course_has_disable));
            } else if (responseBean.getRtnCode_() == 1076105991) {
                String message;
                // Logic class type 1 picks the dismissed-member message; any other type picks the
                // deleted message.
                if (sectionInfo.getLogicClassType() == 1) {
                    message = getResources().getString(CourseStringRes.course_already_dismissed_member_error);
                } else {
                    message = getResources().getString(CourseStringRes.course_already_be_delete_error);
                }
                ToastHelper.makeToast(getContext(), message, Toast.LENGTH_SHORT).show();
            } else if (responseBean.getRtnCode_() == 1076105729) {
                // Confirming this dialog finishes the host activity.
                showSuspendDialog();
            } else {
                // Catch-all for non-retryable codes not matched above.
                showNetErrorDialog(context);
            }
        } else {
            ToastHelper.makeToast(getContext(), reason, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public; its texts come from the application context, not the activity, and any exception
     * while building or showing the dialog is logged at info level and not rethrown.
     */
    public void showSuspendDialog() {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                CourseLog.LOG.error(T, "showNetErrorDialog getActivity is null");
                return;
            }
            HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) activity);
            dialogBuilder.setContent(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(CourseStringRes.course_section_report_deactivate_stop));
            dialogBuilder.setConfirmText(
                    ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_button_know));
            dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            // FinishListener closes the dialog and then finishes this activity when confirm is
            // clicked.
            dialogBuilder.setEventListener(new FinishListener(activity));
            HwDialogFragment dialog = dialogBuilder.build();
            dialog.show(activity.getFragmentManager(), T);
        } catch (Exception e) {
            CourseLog.LOG.info(T, "showCourseSuspendDialog error");
        }
    }

    /**
     * Reached only from handleApplicationStatus after a creator passes the permission checks.
     */
    private void enterSection() {
        EnterSectionRequest request = new EnterSectionRequest();
        request.setSectionId(sectionInfo.getId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A detached fragment drops the result, since every step below needs the activity.
                if (CourseSectionDetailFragment.this.getActivity() == null) {
                    return;
                }
                // The return-code handler here gets the "class" scene and the activity; a true
                // result means the code was already handled.
                if (responseBean != null
                    && RtnCodeHandler.handle(responseBean.getRtnCode_(), "class",
                        CourseSectionDetailFragment.this.getActivity(), false)) {
                    return;
                }
                if (responseBean instanceof EnterSectionResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    // As with joining, the live room opens only from the queryGroup callback after
                    // a fully successful EnterSectionResponse.
                    CourseDraftUtils.queryGroup(CourseSectionDetailFragment.this.getActivity(),
                        sectionInfo.getLogicClassType(), sectionInfo.getId(), () -> {
                            EnterSectionResponse response = (EnterSectionResponse) responseBean;
                            response.setLiveRoomId(sectionInfo.getLiveroomId());
                            response.setType(sectionInfo.getLogicClassType());
                            response.setDisplayId(response.getLogicClassDisplayId());
                            LiveCourseInfo liveCourseInfo = LiveSectionConverter.convertEnterSection(response);
                            // Unlike the join path, the room id stored here is the converted
                            // course id, not the response's live room id.
                            EduIMData.setRoomId(liveCourseInfo.getCourseId());
                            ActivityUtil.startActivity("liveroom.activity",
                                CourseSectionDetailFragment.this.getActivity(), liveCourseInfo);
                        });
                } else if (responseBean.getRtnCode_() == 1076101124) {
                    ToastHelper.makeToast(CourseSectionDetailFragment.this.getContext(),
                        CourseSectionDetailFragment.this.getContext()
                            .getString(CourseStringRes.course_no_org_rights_dialog_tip),
                        Toast.LENGTH_SHORT).show();
                } else {
                    // Every other failure shows the generic return-code toast and logs an error.
                    ToastHelper.makeToast(CourseSectionDetailFragment.this.getActivity(), matchRtnCodeToast(),
                        Toast.LENGTH_SHORT).show();
                    CourseLog.LOG.error(T, "Get application status failed!");
                }
            }
        });
    }

    /**
     * Keeps the activity it is given so confirming can finish it after the dialog closes.
     */
    private static class FinishListener extends DialogListener {
        Activity activity;

        public FinishListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * The dialog is built and shown on the activity, but its texts come from the context passed
     * in.
     */
    private void showNetErrorDialog(Context context) {
        Activity activity = getActivity();
        if (activity == null) {
            CourseLog.LOG.error(T, "showNetErrorDialog getActivity is null");
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) activity);
        dialogBuilder.setContent(
            context.getResources().getString(CourseStringRes.course_connect_server_fail_prompt_toast));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setConfirmText(context.getResources().getString(CourseStringRes.course_button_know));
        // DismissListener only closes the dialog, leaving the screen open for another try.
        dialogBuilder.setEventListener(new DismissListener());
        HwDialogFragment dialog = dialogBuilder.build();
        dialog.show(activity.getFragmentManager(), T);
    }

    private static class DismissListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
        }
    }

    private void openPlayback(Context context) {
        // The holder is routed to the playback screen through the "playback.activity" name.
        RequestHolder requestHolder = new RequestHolder();
        RequestHolder.RequestInfo requestInfo = new RequestHolder.RequestInfo();
        // The holder's field names do not match their values: name carries the playback file id,
        // duration the section id, and status the logic class type (see PlayBackActivity).
        requestInfo.setName(sectionInfo.getPlaybackFileId());
        requestInfo.setDuration(sectionInfo.getId());
        requestInfo.setStatus(sectionInfo.getLogicClassType());
        requestHolder.setRequest(requestInfo);
        ActivityUtil.startActivity("playback.activity", context, requestHolder);
    }

    /**
     * Sets the header image height from the available width, so the height changes whenever
     * initViews reruns with a new width.
     */
    private void updateHeaderHeight() {
        ViewGroup.LayoutParams params = headerBg.getLayoutParams();
        float scale;
        // Height-to-width ratios: 0.2 when the portrait flag is set, 0.4090909 when it is set in
        // multi-window mode, 0.5625 otherwise.
        final float portraitScale = 0.2f;
        final float portraitSplitScale = 0.4090909f;
        final float landScale = 0.5625f;
        int width = ScreenUiHelper.getAvailableWidth(getActivity());
        if (portrait) {
            boolean inMultiWindow = ScreenUiHelper.isInMultiWindow(getActivity());
            scale = inMultiWindow ? portraitSplitScale : portraitScale;
        } else {
            scale = landScale;
        }
        // Example: an available width of 1080 gives 216 with 0.2, 441 with 0.4090909 (441.8
        // truncated), and 607 with 0.5625 (607.5 truncated).
        params.height = (int) (width * scale);
        headerBg.setLayoutParams(params);
        // Loads the header image with course_section_top_bar_bg as its default drawable.
        ImageLoader.displayWithDefault(headerBg, "", DrawableRes.course_section_top_bar_bg);
    }

}
