/*
 * Shows the details of one course section. It resolves the section id from a launch protocol or a
 * uri and shows a loading TaskFragment; the detail request is built in onPrepareRequestParams and
 * its result handled in onCompleted. A successful detail is stored, sets the role, class type and
 * action bar icons, then triggers a common-config request whose reply places the detail fragment
 * into the container. The collapse menu offers update, delete and report items depending on role.
 * Delete runs an application-status check, a confirm dialog and a delete request, then posts
 * refresh events on LiveDataEventBus and closes the page.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.EditPermissionChecker;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CalendarReminderUtils;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.HeadScrollListener;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.classcoursereport.GetUserComplainStatusRequest;
import com.huawei.onlinecourse.impl.service.classcoursereport.GetUserComplainStatusResponse;
import com.huawei.onlinecourse.impl.service.classcoursereport.UserComplainHolder;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.SectionDetailRequestV2;
import com.huawei.onlinecourse.impl.service.section.api.SectionDetailResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.fragment.CourseSectionDetailFragment;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailActivityProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailFragmentProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.ICourseSectionDetailActivityProtocol;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Section详情页面
 */
@ActivityDefine(alias = "liveCourseDetail", protocol = ICourseSectionDetailActivityProtocol.class)
public class CourseSectionDetailActivity extends ContractLimitScreenActivity<CourseSectionDetailActivityProtocol>
        implements TopBarClickListener, TaskFragment.ExecuteListener, HeadScrollListener, ServiceContract {
    /**
     * Used both as the log tag and as the fragment tag for the dialogs shown by showErrorDialog
     * and showDismissedDialog.
     */
    private static final String TAG = "CourseSectionDetailActivity";
    /**
     * Created at field initialisation with this activity; initProtocol reads it only when
     * getProtocol() yields no protocol or a protocol without a request.
     */
    private ActivityProtocolHolder protocolHolder = ActivityProtocolHolder.create(this);
    /**
     * Comes from the protocol request or the holder protocol; parseSectionIdFromUri takes the
     * section id from its second '|'-separated segment.
     */
    private String uri;

    private CourseCustomActionBar actionBar;

    /**
     * Set to this activity in onCreate and used only to call applyStyle.
     */
    private HeadScrollListener activityHelper;

    /**
     * 0 means unresolved: initProtocol then finishes the activity, and onPrepareRequestParams adds
     * no request.
     */
    private long sectionId;

    /**
     * Stays 0 until a CommonConfigResponse arrives in requestCommonConfig; exposed through
     * getEarlyEnterMaxTime.
     */
    private int earlyEnterMaxTime;

    /**
     * Assigned only when a "course.loading" fragment is registered and the created fragment is a
     * TaskFragment, so it can stay null; the refresh observer checks for that.
     */
    private TaskFragment taskFragment;

    /**
     * Statistics icon inside the action bar's info icon; applyTintColors tints it, onCompleted
     * sets its visibility, and its click opens the live room summary.
     */
    private ImageView infoImageView;

    /**
     * Compared against "teacher" and "creator" to choose menu items and click handling; set first
     * from LogicDetailInfo and then replaced by the role in the loaded section detail.
     */
    private String role;

    /**
     * Logic class type from the section detail; a value of 1 adds the update item whatever the
     * section status, and it is passed as the type when opening the edit page.
     */
    private int classType;

    /**
     * Only set from the protocol request; showDismissedDialog picks its message from this object's
     * type.
     */
    private LogicDetailInfo logicDetailInfo;

    /**
     * Built on the first tap of the collapse menu and reused until a section detail loads, after
     * which it is built again from the new role, status and classType.
     */
    private MenuPopWindow popupMenu;
    /**
     * Anchor for the popup menu; onCompleted shows it only when the logic class status is 1.
     */
    private View collapseMenuView;
    // 接口请求返回的直播详情数据
    private SectionDetailInfo sectionDetailInfo;

    /**
     * Null when the activity was started without this protocol type; initProtocol then falls back
     * to protocolHolder.
     */
    private CourseSectionDetailActivityProtocol protocol;

    @Override
    public void onContentScroll(int scrollY, int maxHeight) {
    }

    /**
     * Passes the scroll to the action bar, then reapplies the primary text tint to the title and
     * icons after each update; at scrollY 0 the title is forced fully opaque.
     */
    @Override
    public void onHeadScroll(int scrollY, int height, int computeHeight) {
        CourseLog.LOG.info(TAG, "onHeadScroll scrollY:"
                + scrollY + ",headHeight:" + height + ",headScrollHeight:" + computeHeight);

        if (actionBar != null) {
            actionBar.onScrollChanged(scrollY, height);
            applyTintColors();
            if (scrollY == 0) {
                actionBar.setTitleAlpha(1);
            }
        }
    }

    /**
     * Ignores its arguments apart from logging and turns off the immersive style; onCreate calls
     * it before initActionBar runs, so at that point actionBar is still null and the call only
     * logs.
     */
    @Override
    public void applyStyle(int i, CSSStyleSheet cssStyleSheet, String s) {
        CourseLog.LOG.info(TAG, "onInitActionBar i:"
                + i + ",cssStyleSheet:" + cssStyleSheet + ",s:" + s);
        if (actionBar != null) {
            actionBar.setImmerStyle(false);
        }
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onSearchClick() {
    }

    /**
     * The back button in the custom bar simply closes the page.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Order matters: the layout must be set before initActionBar looks up its views, and
     * initProtocol runs last because it may finish the activity and needs the container for the
     * loading fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this,
                CourseColorRes.transparent, CourseColorRes.emui_white);
        ActivityInitializer.init(this);

        activityHelper = this;
        activityHelper.applyStyle(1, null, null);
        setContentView(CourseLayoutRes.course_section_detail_activity);
        initActionBar(savedInstanceState);
        initProtocol();
        // The observer is bound to this activity's lifecycle; a true value asks the loading
        // fragment to load data if it is not ready, while false or a missing fragment does
        // nothing.
        LiveDataEventBus.getTypedChannel("REFRESH_SECTION_TYPE", Boolean.class).observe(this, isRefresh -> {
            if (isRefresh && taskFragment != null) {
                taskFragment.loadDataIfNotReady();
            }
        });
    }

    /**
     * Requests a desk refresh through JumpDispatcher before the activity is torn down, and
     * dismisses any popup menu afterwards so it is not left attached to a finished window.
     */
    @Override
    protected void onDestroy() {
        CourseLog.LOG.info(TAG, "CourseSectionDetailActivity is onDestroy");
        JumpDispatcher.getInstance().dispatch("api://ModuleUiSupport/IUiSupportProvider/refreshDesk?refreshType=1");
        super.onDestroy();
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Stores the info icon visibility under "statisticIconStatus"; initActionBar reads it back
     * with GONE as the default when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (actionBar != null && actionBar.getInfoIcon() != null) {
            outState.putInt("statisticIconStatus", actionBar.getInfoIcon().getVisibility());
        }
    }

    /**
     * Hides the platform action bar and sets up the custom one: share and search hidden, collapse
     * menu visible, default title fully opaque.
     */
    private void initActionBar(Bundle savedInstanceState) {
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.actionBar);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setCollapseVisible(View.VISIBLE);
        actionBar.setTitle(getResources().getString(CourseStringRes.course_edu_course_detail_tips));
        actionBar.setTitleAlpha(1);
        // The status bar area is shown only outside multi-window mode; onConfigurationChanged
        // re-checks this.
        actionBar.setStatusBarVisible(!ScreenUiHelper.isInMultiWindow(this));
        actionBar.setCourseActionbarClickListener(this);
        infoImageView = (ImageView) actionBar.getInfoIcon().findViewById(CourseIdRes.info_imageview);
        infoImageView.setImageResource(DrawableRes.ic_live_statistics);
        infoImageView.setBackground(new BitmapDrawable());
        // Only a recreated activity restores the saved visibility; on a fresh start the info icon
        // keeps whatever the layout defines until onCompleted sets it.
        if (savedInstanceState != null) {
            actionBar.setInfoVisible(savedInstanceState.getInt("statisticIconStatus", View.GONE));
        }

        // Must come after infoImageView is assigned, because applyTintColors tints it as well.
        applyTintColors();
        // The debounced click opens the live room summary with the current sectionId and role,
        // which can still be the values from the protocol if no detail has loaded.
        infoImageView.setOnClickListener(new ClickDebounceListener(v -> {
            CourseLog.LOG.info(TAG, "go to statistic page");
            LiveSectionConverter.openLiveRoomSummary(this, sectionId, role);
        }));

        collapseMenuView = actionBar.findViewById(CourseIdRes.collapse_menu);
        // The debounced click builds the menu on first use and then shows it under this view.
        collapseMenuView.setOnClickListener(new ClickDebounceListener(v -> {
            showMoreMenu();
        }));
    }

    /**
     * Applies the same primary text color to the title, the close and collapse backgrounds, and
     * the info image.
     */
    private void applyTintColors() {
        actionBar.setTitleTextColor(getColor(CourseColorRes.appgallery_text_color_primary));
        actionBar.setCloseImageViewBackgroundTint(
                ColorStateList.valueOf(getColor(CourseColorRes.appgallery_text_color_primary)));
        actionBar.setCollapseImageViewBackgroundTint(
                ColorStateList.valueOf(getColor(CourseColorRes.appgallery_text_color_primary)));
        infoImageView.setImageTintList(
                ColorStateList.valueOf(getColor(CourseColorRes.appgallery_text_color_primary)));
    }

    /**
     * Builds the item list from role, status and classType. Examples: role "teacher" with status 1
     * gives update, delete and report; "creator" with status 2 and classType 0 gives delete only;
     * any other role, null included, gives report only.
     */
    private void showMoreMenu() {
        if (popupMenu == null) {
            final List<PopupMenuItem> menuItemList = new ArrayList<>();
            if ("teacher".equals(role) || "creator".equals(role)) {
                // A null sectionDetailInfo is allowed here; update then appears only when
                // classType is 1.
                if ((sectionDetailInfo != null && sectionDetailInfo.getStatus() == 1)
                        || classType == 1) {
                    PopupMenuItem updateItem = new PopupMenuItem();
                    updateItem.setMenuName(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_section_update));
                    menuItemList.add(updateItem);
                }
                PopupMenuItem deleteItem = new PopupMenuItem();
                deleteItem.setMenuName(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_deleting_a_session));
                menuItemList.add(deleteItem);
            }
            // Every role except "creator" gets the report item, teachers included.
            if (!"creator".equals(role)) {
                PopupMenuItem reportItem = new PopupMenuItem();
                reportItem.setMenuName(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_whistleblower_session));
                menuItemList.add(reportItem);
            }
            // For teacher and creator, delete runs straight away while update and report first
            // wait for EditPermissionChecker to return true; for other roles the item runs
            // directly. Delete still passes through the application-status check later.
            popupMenu = new MenuPopWindow(this, menuItemList, position -> {
                if ("teacher".equals(role) || "creator".equals(role)) {
                    String menu = menuItemList.get(position).getMenuName();
                    if (TextUtils.equals(menu, ApplicationWrapper.getInstance().getContext().getResources()
                            .getString(CourseStringRes.course_deleting_a_session))) {
                        onMenuItemSelected(menuItemList.get(position));
                    } else {
                        EditPermissionChecker.checkPermission(this, result -> {
                            if (result) {
                                onMenuItemSelected(menuItemList.get(position));
                            }
                        });
                    }
                } else {
                    onMenuItemSelected(menuItemList.get(position));
                }
            });
            popupMenu.build();
        }
        // Nothing is shown while the activity is finishing, while the menu is already open, or if
        // the anchor was not found.
        if (!this.isFinishing() && !popupMenu.isShowing() && collapseMenuView != null) {
            popupMenu.showAtAnchor(collapseMenuView);
        }
    }

    /**
     * Dispatches by comparing the item's display name with the same string resources used to build
     * the list, so the two must stay in sync; a name that matches none of them is only logged.
     */
    private void onMenuItemSelected(PopupMenuItem item) {
        if (TextUtils.equals(item.getMenuName(),
                ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_section_update))) {
            CourseLog.LOG.info(TAG, "edit live");
            openEditSection();
        } else if (TextUtils.equals(item.getMenuName(),
                ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_deleting_a_session))) {
            CourseLog.LOG.info(TAG, "delete live");
            deleteSection();
        } else if (TextUtils.equals(item.getMenuName(),
                ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_whistleblower_session))) {
            CourseLog.LOG.info(TAG, "report live");
            reportSection();
        } else {
            CourseLog.LOG.info(TAG, "without this operating");
        }
    }

    /**
     * Needs a loaded section detail; deletion then starts with the application-status request
     * rather than going straight to the confirm dialog.
     */
    private void deleteSection() {
        if (sectionDetailInfo == null) {
            CourseLog.LOG.error(TAG, "deleteLiveEvent detailInfo is null");
            return;
        }
        requestApplicationStatus();
    }

    /**
     * Needs a loaded section detail and reports by that detail's id.
     */
    private void reportSection() {
        if (sectionDetailInfo == null) {
            CourseLog.LOG.error(TAG, "reportSectionEvent detailResponse is null");
            return;
        }
        requestComplainStatus(sectionDetailInfo.getId());
    }

    /**
     * Sends the section id as text with object type 1. Success needs a BaseResponseBean with
     * response code 0, rtn code 0 and the complain-status type; the report page then opens without
     * reading any field of the response. Any other result shows the server-connection failure
     * toast.
     */
    private void requestComplainStatus(long sectionId) {
        GetUserComplainStatusRequest request = new GetUserComplainStatusRequest();
        request.setObjectId(String.valueOf(sectionId));
        request.setObjectType(1);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof BaseResponseBean && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0
                        && responseBean instanceof GetUserComplainStatusResponse) {
                    openClassReport(CourseSectionDetailActivity.this, sectionId);
                } else {
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext()
                            .getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * The seriesId parameter receives the section id from requestComplainStatus; it is wrapped in
     * a ComplainRequestData and the "class.course.report.activity" page is started with it.
     */
    private void openClassReport(Context context, long seriesId) {
        UserComplainHolder userComplainHolder = new UserComplainHolder();
        UserComplainHolder.ComplainRequestData request = new UserComplainHolder.ComplainRequestData();
        request.setValue(String.valueOf(seriesId));
        userComplainHolder.setRequest(request);
        ActivityUtil.startActivity("class.course.report.activity", context, userComplainHolder);
    }

    /**
     * On response code 0 with a CommonConfigResponse, it stores earlyEnterMaxTime and only then
     * shows the detail fragment; any other outcome is only logged, so the fragment is not shown.
     */
    private void requestCommonConfig() {
        ServerRequestSender.sendRequest(new CommonConfigRequest(), new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean.getResponseCode() != 0) {
                    CourseLog.LOG.error(TAG, "requestCommonInfo error, responseCode:" + responseBean.getResponseCode());
                } else {
                    if (responseBean instanceof CommonConfigResponse) {
                        CommonConfigResponse commonConfigResponse = (CommonConfigResponse) responseBean;
                        earlyEnterMaxTime = commonConfigResponse.getEarlyEnterMaxTime();
                        showSectionDetailFragment();
                    } else {
                        CourseLog.LOG.error(TAG, "requestCommonInfo responseBean cast exception");
                    }
                }

            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Hands the stored sectionDetailInfo to the fragment through its protocol and replaces the
     * container, which held the loading fragment.
     */
    private void showSectionDetailFragment() {
        CourseSectionDetailFragmentProtocol protocol = new CourseSectionDetailFragmentProtocol();
        CourseSectionDetailFragmentProtocol.Request liveDetailRequest = new CourseSectionDetailFragmentProtocol.Request();
        liveDetailRequest.setSectionInfo(sectionDetailInfo);
        protocol.setRequest(liveDetailRequest);
        CourseSectionDetailFragment fragment = (CourseSectionDetailFragment) ActivityUtil.makeFragment("course.section.detail.fragment",
                this, protocol);
        ActivityUtil.replaceFragment(this, CourseIdRes.container, fragment);
    }

    /**
     * A response of the wrong type, or a nonzero response or rtn code, goes to
     * CourseOrgPermissionDialogs.handleResponseError and deletion stops.
     */
    private void requestApplicationStatus() {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (!(responseBean instanceof GetApplicationStatusResponse)
                        || responseBean.getResponseCode() != 0
                        || responseBean.getRtnCode_() != 0) {
                    CourseLog.LOG.error(TAG, "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(CourseSectionDetailActivity.this, responseBean);
                    return;
                }

                GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                handleApplicationStatus(response);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Three outcomes: teacher enabled or org teacher available leads to the delete confirm dialog;
     * trial status 1 with approve status -1 shows the trial-expiration page; anything else shows
     * the limited-permission dialog.
     */
    private void handleApplicationStatus(GetApplicationStatusResponse response) {
        if (CourseOrgPermissionDialogs.isTeacherEnabled(response)
                || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            showDeleteConfirmDialog();
        } else if (response.getTrialStatus() == 1 && response.getApproveStatus() == -1) {
            ActivityUtil.showTrialExpiration(this);
        } else {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(this,
                    getString(CourseStringRes.course_enter_class_limited_stop_tips_new));
        }
    }

    /**
     * The dialog can be cancelled and its confirm button is colored red; confirm dismisses with
     * state loss allowed and then sends the delete request.
     */
    private void showDeleteConfirmDialog() {
        CourseLog.LOG.info(TAG, "doDeleteSection method");
        final HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
        dialogBuilder.setContent(ApplicationWrapper.getInstance().getContext().getString(
                CourseStringRes.course_session_detail_delete_alert_tips));
        dialogBuilder.setTitle(ApplicationWrapper.getInstance().getContext().getString(
                CourseStringRes.course_session_detail_delete_alert_title));
        dialogBuilder.setConfirmText(ApplicationWrapper.getInstance().getContext().getString(
                CourseStringRes.course_class_delete_section_btn_delete));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setEventListener(new DialogListener() {

            @Override
            public void onButtonsInited(HwTextView cancelBtn, HwTextView conformBtn) {
                super.onButtonsInited(cancelBtn, conformBtn);
                conformBtn.setTextColor(
                        CourseSectionDetailActivity.this.getResources().getColor(CourseColorRes.course_update_tips_red));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismissAllowingStateLoss();
                requestDeleteSection();
            }
        });
        dialogBuilder.build().show(getFragmentManager(), "CourseSectionDetailActivity");
    }

    /**
     * Sends the section id, logic class id and series id from the loaded section detail.
     */
    private void requestDeleteSection() {

        DeleteSectionRequest request = new DeleteSectionRequest();
        request.setSectionId(sectionDetailInfo.getId());
        request.setLogicClassId(sectionDetailInfo.getLogicClassId());
        request.setSeriesId(sectionDetailInfo.getSeriesId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success is judged by rtn code 0 and the response type alone; the response code
                // is not checked here.
                if (responseBean.getRtnCode_() == 0 && responseBean instanceof DeleteSectionResponse) {
                    // Refresh events go to five channels (the series-section channel with null,
                    // the others with true), and the calendar reminder is removed before the page
                    // closes.
                    LiveDataEventBus.getChannel("REFRESH_SERIES_SECTION_TYPE").postValue(null);
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);
                    deleteCalendarEvent();
                    // 删除直播后关闭详情页面
                    finish();
                } else {
                    Context context = ApplicationWrapper.getInstance().getContext();
                    // Two specific rtn codes pick their own messages, the during-class failure
                    // text and the no-org-rights tip; every other failure shows the generic
                    // delete-failed toast.
                    if (responseBean.getRtnCode_() == 1076105730) {
                        ToastHelper.makeToast(context, context.getString(
                                CourseStringRes.course_class_delete_section_failed_during_class), Toast.LENGTH_SHORT).show();
                    } else if (responseBean.getRtnCode_() == 1076101124) {
                        ToastHelper.showToast(getString(CourseStringRes.course_no_org_rights_dialog_tip));
                    } else {
                        ToastHelper.makeToast(context, context.getString(
                                CourseStringRes.course_class_delete_section_failed), Toast.LENGTH_SHORT).show();
                    }
                    CourseLog.LOG.error(TAG, "deleteLiveEvent del section failed");
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Copies the section fields into the edit protocol, adds classType as the type and fromType 2,
     * and starts the create-or-edit page; without a loaded detail it only logs.
     */
    private void openEditSection() {
        if (sectionDetailInfo == null) {
            CourseLog.LOG.error(TAG, "editLiveEvent detailInfo is null");
            return;
        }
        CreateOrEditSectionProtocol protocol = new CreateOrEditSectionProtocol();
        CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
        request.setLogicClassId(sectionDetailInfo.getLogicClassId());
        request.setSeriesId(sectionDetailInfo.getSeriesId());
        request.setSectionId(sectionDetailInfo.getId());
        request.setSectionName(sectionDetailInfo.getName());
        request.setStartTime(sectionDetailInfo.getStartTime());
        request.setEndTime(sectionDetailInfo.getEndTime());
        request.setRecordPlayback(sectionDetailInfo.isRecordPlayback());
        request.setSyncCalendar(sectionDetailInfo.getSyncCalendar());
        request.setRole(sectionDetailInfo.getRole());
        request.setType(classType);
        request.setFromType(2);
        request.setSeriesName(sectionDetailInfo.getSeriesName());
        request.setDefaultSeries(sectionDetailInfo.getDefaultSeries());
        request.setStatus(sectionDetailInfo.getStatus());
        protocol.setRequest(request);
        ActivityUtil.startActivity("online.create.or.edit.section.activity", this, protocol);
    }

    /**
     * Removes the calendar reminder whose course id is the section id as
     * text.
     */
    private void deleteCalendarEvent() {
        CalenderInfo calenderInfo = new CalenderInfo();
        calenderInfo.setCourseId(String.valueOf(sectionId));
        CalendarReminderUtils.deleteEvent(this, calenderInfo);
    }

    /**
     * Two sources. With a protocol request it takes uri, sectionId and logicDetailInfo, and parses
     * the uri only when sectionId is 0. Otherwise it reads the uri and share type from the holder
     * protocol, parses the id and reports the share.
     */
    private void initProtocol() {
        protocol = getProtocol();
        if (protocol == null || protocol.getRequest() == null) {
            ICourseSectionDetailActivityProtocol iProtocol = (ICourseSectionDetailActivityProtocol) protocolHolder.getProtocol();
            uri = iProtocol.getUri();
            parseSectionIdFromUri();

            String shareType = iProtocol.getShareType();
            // Runs after parsing, so the share report carries the resolved section id, or 0 if
            // none was found.
            handleShareType(shareType);
        } else {
            uri = protocol.getRequest().getUri();
            sectionId = protocol.getRequest().getSectionId();
            logicDetailInfo = protocol.getRequest().getDetailInfo();
            if (logicDetailInfo != null) {
                role = logicDetailInfo.getRole();
            }
            if (sectionId == 0L) {
                parseSectionIdFromUri();
            }
        }

        // An unresolved id ends the page here, before any loading fragment or request is created.
        if (sectionId == 0L) {
            CourseLog.LOG.error(TAG, "initProtocol uri is null or sectionId is 0");
            finish();
            return;
        }
        // The loading fragment is created only when "course.loading" is registered and is placed
        // in the same container the detail fragment later replaces.
        if (ComponentRegistry.getFragmentClass("course.loading") != null) {
            ProtocolRoute route = new ProtocolRoute("course.loading", null);
            Fragment fragment = Launcher.getInstance().createFragment(route);
            if (fragment instanceof TaskFragment) {
                taskFragment = (TaskFragment) fragment;
                taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, "TaskFragment");
            }
        }
    }

    /**
     * Takes the second '|'-separated segment as the id. "section|12345" gives 12345. A uri with no
     * '|' leaves the id unchanged. "section|" splits to one element because the trailing empty
     * string is dropped, so the id is also unchanged. A non-numeric segment is logged and the id
     * left as it was.
     */
    private void parseSectionIdFromUri() {
        if (uri == null) {
            return;
        }
        if (uri.contains("|")) {
            // The bar is escaped because String.split takes a regular expression.
            String[] split = uri.split("\\|");
            if (split.length > 1) {
                try {
                    sectionId = Long.parseLong(split[1]);
                } catch (NumberFormatException e) {
                    CourseLog.LOG.error(TAG, "parseSectionIdFromUri invalid section id");
                }
            }
        }
    }

    /**
     * Only share types "1" and "2" are reported; null or any other value is ignored, since
     * TextUtils.equals accepts null.
     */
    private void handleShareType(String shareType) {
        if (TextUtils.equals("1", shareType)
                || TextUtils.equals("2", shareType)) {
            OnlineCourseBiReport.enterSectionWithShare(String.valueOf(sectionId), shareType);
        }
    }

    /**
     * Returns 0 until the common config response has been received.
     */
    public int getEarlyEnterMaxTime() {
        return earlyEnterMaxTime;
    }

    /**
     * Entering or leaving multi-window mode re-evaluates whether the custom bar shows the status
     * bar area.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (actionBar != null) {
            actionBar.setStatusBarVisible(!ScreenUiHelper.isInMultiWindow(this));
        }
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    /**
     * With a known id, any existing requests are replaced by one SectionDetailRequestV2; with id 0
     * the list is left as passed in.
     */
    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requests) {
        if (sectionId == 0L) {
            return;
        }
        SectionDetailRequestV2 request = new SectionDetailRequestV2();
        request.setSectionId(sectionId);
        requests.clear();
        requests.add(request);
    }

    /**
     * Always returns false. A nonzero response code only updates the loading view's status.
     * Otherwise the rtn code of a SectionDetailResponse picks a dialog or the success path; other
     * response types are ignored.
     */
    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {
        CourseLog.LOG.info(TAG, "CourseSectionDetailActivity--TaskFragment is onCompleted");
        if (serverResult.response.getResponseCode() != 0) {
            if (taskFragment != null) {
                LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
                }
            }
            return false;
        }

        ResponseBean responseBean = serverResult.response;
        if (responseBean instanceof SectionDetailResponse) {
            SectionDetailResponse sectionDetailResponse = (SectionDetailResponse) responseBean;
            // These two rtn codes show the exit dialog; the next two show error dialogs with the
            // dismissed-member and already-deleted texts.
            if (sectionDetailResponse.getRtnCode_() == 1076105991
                    || sectionDetailResponse.getRtnCode_() == 1076107264) {
                showDismissedDialog();
            } else if (sectionDetailResponse.getRtnCode_() == 1076105222) {
                showErrorDialog(CourseStringRes.course_already_dismissed_member_error);
            } else if (sectionDetailResponse.getRtnCode_() == 1076105729) {
                showErrorDialog(CourseStringRes.course_already_be_delete_error);
            } else {
                // Null data leaves role, icons and the loading fragment unchanged, and no config
                // request is sent.
                sectionDetailInfo = sectionDetailResponse.getData();
                if (sectionDetailInfo != null) {
                    role = sectionDetailInfo.getRole();
                    classType = sectionDetailInfo.getLogicClassType();
                    if (popupMenu != null) {
                        popupMenu.dismiss();
                        popupMenu = null;
                    }
                    if (infoImageView != null && actionBar != null) {
                        // The info icon is shown only for status 3 with a viewer count of at least
                        // 0. Status 3 with 0 viewers shows it; status 1 hides it. Both the image
                        // and the bar's info container are set, and onSaveInstanceState saves the
                        // latter.
                        int isInfoVisible = (sectionDetailInfo.getStatus() == 3 && sectionDetailInfo.getViewerCount() >= 0) ? 1 : 0;
                        infoImageView.setVisibility(isInfoVisible == 1 ? View.VISIBLE : View.GONE);
                        actionBar.setInfoVisible(isInfoVisible == 1 ? View.VISIBLE : View.GONE);
                    }
                    if (collapseMenuView != null) {
                        // The collapse menu is hidden unless the logic class status is 1.
                        collapseMenuView.setVisibility(sectionDetailInfo.getLogicClassStatus() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // The detail fragment replaces the loading fragment only after this config
                    // request succeeds.
                    requestCommonConfig();
                }
            }
        }
        return false;
    }

    /**
     * 错误提示弹窗，确认后关闭页面
     *
     * @param content 错误提示
     */
    public void showErrorDialog(int content) {
        // Has only a confirm button, and confirming closes the page; an exception thrown while
        // showing is logged and the page stays open without a dialog.
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
        dialogBuilder.setContent(ApplicationWrapper.getInstance().getContext().getResources().getString(content));
        dialogBuilder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_button_know));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismiss();
                finish();
            }
        });
        HwDialogFragment dialog = dialogBuilder.build();
        try {
            dialog.show(getFragmentManager(), TAG);
        } catch (Exception e) {
            CourseLog.LOG.info(TAG, "showCourseOverDialog error");
        }
    }

    /**
     * Skips the dialog while the activity is finishing or destroyed, since there is nothing left
     * to show it on.
     */
    private void showDismissedDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Logic type 1 picks the dismissed-member text; any other type, or a null logicDetailInfo,
        // picks the already-deleted text.
        String content = "";
        if (logicDetailInfo != null && logicDetailInfo.getType() == 1) {
            content = getResources().getString(CourseStringRes.course_already_dismissed_member_error);
        } else {
            content = getResources().getString(CourseStringRes.course_already_be_delete_error);
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
        // Its one button is a cancel button labelled as exit; clicking it refreshes the course
        // list channel and closes the page.
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CANCEL);
        dialogBuilder.setCancelText(getString(CourseStringRes.course_exit_confirm));
        dialogBuilder.setContent(content);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
                super.onCancelClicked(dialog);
                dialog.dismiss();
                LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                finish();
            }
        });
        dialogBuilder.build().show(getFragmentManager(), TAG);
    }
}
