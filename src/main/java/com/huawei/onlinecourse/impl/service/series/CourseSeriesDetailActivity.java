/*
 * Shows the detail screen of a course series. It hosts a list fragment that renders the series'
 * sections, loads the series detail and a common config from the server, and offers actions to
 * create a section, edit, copy, delete and share. onCreate finds the views first, then resolves
 * pageUri and seriesId from the launch protocol before it loads the fragment and sends both
 * requests, and only then sets up the action bar and subscribes to the section-type refresh
 * channel. The seriesInfo field is filled by the detail response, and each action method logs and
 * returns while it is still null. Its role value "creator" decides whether the collapse menu and
 * the create button are shown. Deleting a series that has a non-zero orgId first passes an
 * application-status check.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.applistfragment.api.DetailCallBackSetter;
import com.huawei.appgallery.applistfragment.api.ICourseAppListFragmentProtocol;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ClipBoardUtil;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.CourseStyleRes;
import com.huawei.appgallery.quicknotekit.CreateCourseRequest;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.LoginChecker;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ShortLinkUtils;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.hmf.services.ui.FragmentLauncher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard.ScheduleFilterHeaderCard;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailRequest;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.DeleteSeriesRequest;
import com.huawei.onlinecourse.impl.service.createcourse.client.DeleteSeriesResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftActivityProtocol;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Acts as the custom action bar's click listener for back, share and search, and as the observer
 * of the integer refresh channel that reloads the section list.
 */
public class CourseSeriesDetailActivity extends
        ContractLimitScreenActivity<CourseSeriesDetailActivityProtocol>
        implements TopBarClickListener, Observer<Integer> {
    private static final String TAG = "CourseSeriesDetailActivity";
    /**
     * Event bus key; each Integer posted on it becomes sectionType, and onChanged then reloads the
     * list fragment.
     */
    private static final String REFRESH_SERIES_SECTION_TYPE = "REFRESH_SERIES_SECTION_TYPE";
    /**
     * Request code for the copy-draft screen; onActivityResult closes this screen when that screen
     * returns RESULT_OK under this code.
     */
    private static final int REQUEST_CODE_COPY = 18;

    private View loadingView;

    private HwButton createButton;

    private CourseCustomActionBar actionBar;

    private MenuPopWindow popMenu;

    /**
     * Created once by showShareDialog and reused on later share clicks, so it keeps the URL built
     * the first time.
     */
    BottomSheetDialog shareDialog;

    /**
     * Set only by the detail response and null until then, or when that response carries no data;
     * the menu actions and share code read it.
     */
    private SeriesDetailWithSectionDetailInfo seriesInfo;

    /**
     * Holds the last application-status response that passed the code checks in
     * requestApplicationStatus.
     */
    private GetApplicationStatusResponse applicationStatus;

    /**
     * Page key in the form "series_course_detail|seriesId|sectionType", passed to the list
     * fragment; requestSeriesDetail reads seriesId back from its second field. For example,
     * seriesId 42 and sectionType 0 give "series_course_detail|42|0".
     */
    private String pageUri;

    /**
     * Registered from outside through setHeaderCard, so onPause can close its filter popup.
     */
    private ScheduleFilterHeaderCard headerCard;

    /**
     * Copied from seriesInfo and compared with System.currentTimeMillis() in isSeriesEnded; 0
     * means no end is known.
     */
    private long endTime;

    /**
     * Stays 0 until the common config request succeeds.
     */
    private int earlyEnterMaxTime;

    /**
     * A value of 0 stops the detail request and the share action.
     */
    private long seriesId;

    /**
     * Last value received from the refresh channel; it becomes the third field of pageUri.
     */
    private int sectionType;

    /**
     * Series type whose detail makes the share icon visible.
     */
    private int courseType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window side mode and curved-edge padding are set before the content view is inflated.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);

        // The layout has to be set before initView and initActionBar look up their views.
        setContentView(CourseLayoutRes.course_series_detail_activity);
        // initView runs before initProtocol because loadAppListFragment and its result callback
        // use loadingView and createButton.
        initView();
        initProtocol();
        // The action bar is set up after the detail request is sent, which is why
        // updateCollapseVisibility checks collapseMenuView for null.
        initActionBar();
    }

    private void initView() {
        loadingView = findViewById(CourseIdRes.loading);
        createButton = (HwButton) findViewById(CourseIdRes.btn_create);
        // Clicks are debounced, and createSection runs only after the login check reports success.
        createButton.setOnClickListener(
                new ClickDebounceListener(view -> LoginChecker.checkLogin(this, isSuccess -> {
                    if (isSuccess) {
                        createSection();
                    }
                })));
    }

    private void initProtocol() {
        CourseSeriesDetailActivityProtocol protocol = getProtocol();
        // Uri and seriesId come from the launch protocol when one is present; otherwise both keep
        // their defaults.
        if (protocol != null && protocol.getRequest() != null) {
            CourseSeriesDetailActivityProtocol.Request request = protocol.getRequest();
            pageUri = request.getUri();
            seriesId = request.getSeriesId();
        }
        // Without a uri, a default key is built with sectionType 0. seriesId may still be 0 here,
        // and in that case requestSeriesDetail stops early.
        if (pageUri == null) {
            CourseLog.LOG.info(TAG, "initProtocol uri is null");
            pageUri = String.format("%s|%s|%s", "series_course_detail", seriesId, 0);
        }
        // The fragment is added first, and then the config and detail requests are sent.
        loadAppListFragment();
        requestCommonConfig();
        requestSeriesDetail();
    }

    private void initActionBar() {
        // The platform action bar is hidden because the custom bar in the layout takes its place.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.course_series_action_bar);
        // The share icon starts hidden; updateShareIconVisibility shows it once the detail has
        // loaded and the series type matches courseType.
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        // The collapse menu starts visible; updateCollapseVisibility hides it later unless the
        // role is "creator".
        actionBar.setCollapseVisible(View.VISIBLE);
        actionBar.setTitle(getResources().getString(
                CourseStringRes.course_detail_title));
        actionBar.setTitleAlpha(1f);
        actionBar.setCourseActionbarClickListener(this);
        // Kept in a field so the detail callback can change its visibility and the popup menu can
        // anchor to it.
        collapseMenuView = actionBar.findViewById(CourseIdRes.collapse_menu);
        collapseMenuView.setOnClickListener(
                new ClickDebounceListener(view -> showCollapseMenu()));
        // Subscribes with this activity as the owner; each value calls onChanged.
        LiveDataEventBus
                .getTypedChannel(REFRESH_SERIES_SECTION_TYPE, Integer.class)
                .observe(this, this);
    }

    /**
     * A series with orgId 0 goes straight to the delete confirmation. Any other series first
     * fetches the application status, and handleApplicationStatus decides what to show.
     */
    private void deleteSeries() {
        if (seriesInfo == null) {
            CourseLog.LOG.error(TAG, "delSeriesEvent info is null");
            return;
        }
        if (seriesInfo.getOrgId() == 0) {
            showDeleteConfirmDialog();
        } else {
            requestApplicationStatus();
        }
    }

    /**
     * Nothing is sent until the user confirms; confirming sends a DeleteSeriesRequest for
     * seriesInfo's id, and DeleteServerCallBack handles the result.
     */
    private void showDeleteConfirmDialog() {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(CourseStringRes.course_class_delete_course_alert_tip));
        builder.setConfirmText(getString(CourseStringRes.course_class_delete_course_alert_tip_delete));
        builder.setButtonCaution(true);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView negativeButton, HwTextView positiveButton) {
                super.onButtonsInited(negativeButton, positiveButton);
                // The positive (delete) button is tinted with the red warning colour once the
                // buttons exist.
                positiveButton.setTextColor(
                        getResources().getColor(CourseColorRes.course_update_tips_red));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // The dialog is dismissed with state loss allowed before the request goes out, so
                // it also closes if state was already saved.
                dialog.dismissAllowingStateLoss();
                DeleteSeriesRequest
                        deleteSeriesRequest = new DeleteSeriesRequest(
                        seriesInfo.getId());
                ServerRequestSender.sendRequest(deleteSeriesRequest,
                        new DeleteServerCallBack(CourseSeriesDetailActivity.this));
            }
        });
        // Shown through getFragmentManager(), not the support manager that holds the list
        // fragment.
        builder.build().show(getFragmentManager(), TAG);
    }

    /**
     * Opens the screen registered as "onlinecreatecourse.activity", with the series id set as the
     * builder's logic class id.
     */
    private void editSeries() {
        if (seriesInfo == null) {
            CourseLog.LOG.error(TAG, "editSeriesEvent info is null");
            return;
        }
        CreateCourseRequest request = new CreateCourseRequest();
        CreateCourseRequest.CreateCourseRequestBuilder builder =
                new CreateCourseRequest.CreateCourseRequestBuilder();
        builder.setLogicClassId(seriesInfo.getId());
        request.setBuilder(builder);
        ActivityUtil.startActivity("onlinecreatecourse.activity", this, request);
    }

    /**
     * Reports a copy event, then starts the draft screen for a result with type "course";
     * onActivityResult handles the REQUEST_CODE_COPY reply.
     */
    private void copySeries() {
        if (seriesInfo == null) {
            CourseLog.LOG.error(TAG, "copySeriesEvent info is null");
            return;
        }
        OnlineCourseBiReport.reportCopySectionEvent();
        SeriesDraftActivityProtocol protocol = new SeriesDraftActivityProtocol();
        SeriesDraftActivityProtocol.Request request = new SeriesDraftActivityProtocol.Request();
        request.setSeriesId(seriesInfo.getId());
        request.setType("course");
        protocol.setRequest(request);
        ActivityUtil.startActivityForResult(
                "class.course.create.draft.activity",
                this, protocol, REQUEST_CODE_COPY);
    }

    /**
     * Opens the create-or-edit section screen for this series' id. The create button and the menu
     * item both lead here after a login check.
     */
    private void createSection() {
        if (seriesInfo == null) {
            CourseLog.LOG.error(TAG, "createSectionEvent info is null");
            return;
        }
        CreateOrEditSectionProtocol protocol = new CreateOrEditSectionProtocol();
        CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
        request.setSeriesId(seriesInfo.getId());
        protocol.setRequest(request);
        ActivityUtil.startActivity("online.create.or.edit.section.activity", this,
                protocol);
    }

    /**
     * A response counts as failed when it is not a GetApplicationStatusResponse or when either its
     * response code or its rtnCode is non-zero. Failures go to
     * CourseOrgPermissionDialogs.handleResponseError; a success is stored and then evaluated.
     */
    private void requestApplicationStatus() {
        ServerRequestSender
                .sendRequest(new GetApplicationStatusRequest(),
                        new CourseCommonServerCallBack(this) {
                            @Override
                            public void doNotifyResult(final RequestBean requestBean,
                                    final ResponseBean responseBean) {
                                if (!(responseBean instanceof GetApplicationStatusResponse)
                                        || responseBean.getResponseCode() != 0
                                        || responseBean.getRtnCode_() != 0) {
                                    CourseLog.LOG.error(TAG, "Get application status failed!");
                                    CourseOrgPermissionDialogs.handleResponseError(CourseSeriesDetailActivity.this,
                                            responseBean);
                                    return;
                                }
                                applicationStatus = (GetApplicationStatusResponse) responseBean;
                                handleApplicationStatus(applicationStatus);
                            }

                            @Override
                            public void prePostResult(final RequestBean requestBean,
                                    final ResponseBean responseBean) {
                            }
                        });
    }

    /**
     * Checks run in this order: orgId 0 with teacher enabled leads to the delete confirmation.
     * orgId 0, or missing org teacher info, shows the trial-expired screen when trialStatus is 1
     * and approveStatus is -1, and otherwise the limited-permission dialog. An available org
     * teacher leads to the confirmation. Any other case shows the teacher status dialog.
     */
    private void handleApplicationStatus(GetApplicationStatusResponse response) {
        if (seriesInfo.getOrgId() == 0 && CourseOrgPermissionDialogs.isTeacherEnabled(response)) {
            showDeleteConfirmDialog();
            return;
        }
        if (seriesInfo.getOrgId() == 0 || response == null
                || response.getOrgTeacherStatusInfo() == null) {
            if (response.getTrialStatus() == 1 && response.getApproveStatus() == -1) {
                ActivityUtil.showTrialExpiration(this);
                return;
            }
            String msg = getString(CourseStringRes.course_enter_class_limited_stop_tips_new);
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(this, msg);
            return;
        }
        if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            showDeleteConfirmDialog();
            return;
        }
        CourseOrgPermissionDialogs.showTeacherStatusDialog(this, response, "class");
    }

    /**
     * Static, so it holds no hidden reference to the outer activity. The constructor casts the
     * context to Activity, so callers must pass an Activity.
     */
    private static class DeleteServerCallBack extends CourseCommonServerCallBack {
        private WeakReference<Context> contextWr;

        private Activity activity;

        public DeleteServerCallBack(Context context) {
            super(context);
            contextWr = new WeakReference<>(context);
            activity = (Activity) context;
        }

        @Override
        public void doNotifyResult(final RequestBean requestBean,
                final ResponseBean responseBean) {
            // Outcomes: response code 0 with rtnCode 0 posts the refresh events and closes the
            // screen. The in-progress rtnCode shows its own toast. Any other rtnCode shows the
            // generic failure toast and logs. A response of another type returns silently. A
            // non-zero response code shows the failure toast when activity is set, and logs.
            if (responseBean.getResponseCode() == 0) {
                if (responseBean instanceof DeleteSeriesResponse) {
                    DeleteSeriesResponse response = (DeleteSeriesResponse) responseBean;
                    if (response.getRtnCode_() == 0) {
                        // Both channels are posted so screens observing them can reload after this
                        // series is gone.
                        LiveDataEventBus
                                .getChannel("REFRESH_COURSE_ACTIVITY")
                                .postValue(true);
                        LiveDataEventBus
                                .getChannel("REFRESH_CLASS_DETAIL_ACTIVITY")
                                .postValue(true);
                        // Closes the screen through the weak reference, and only if it still
                        // resolves to an Activity.
                        if (contextWr != null) {
                            Context context = contextWr.get();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                        return;
                    } else if (responseBean.getRtnCode_() == 1076105730) {
                        // the series cannot be deleted while a class is in progress
                        ToastHelper.makeToast(activity,
                                activity.getString(CourseStringRes.course_class_delete_course_failed_during_class),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ToastHelper.makeToast(activity,
                            activity.getString(CourseStringRes.course_class_delete_course_failed),
                            Toast.LENGTH_SHORT).show();
                } else {
                    return;
                }
            } else {
                if (activity != null) {
                    ToastHelper.makeToast(activity,
                            activity.getString(CourseStringRes.course_class_delete_course_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
            CourseLog.LOG.error(TAG, "delete series failed!");
        }

        @Override
        public void prePostResult(final RequestBean requestBean,
                final ResponseBean responseBean) {
        }
    }

    /**
     * Returns 0 until requestCommonConfig has succeeded.
     */
    public int getEarlyEnterMaxTime() {
        return earlyEnterMaxTime;
    }

    /**
     * Null until the detail response has delivered data.
     */
    public SeriesDetailWithSectionDetailInfo getSeriesInfo() {
        return seriesInfo;
    }

    /**
     * Lets a header card register itself so this screen can close its popup on pause.
     */
    public void setHeaderCard(final ScheduleFilterHeaderCard headerCard) {
        this.headerCard = headerCard;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The filter popup is closed whenever the screen leaves the foreground.
        if (headerCard != null) {
            headerCard.dismissFilterPopup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popMenu is null when the menu was never opened, so there is nothing to dismiss then.
        if (popMenu != null) {
            popMenu.dismiss();
        }
    }

    /**
     * Only earlyEnterMaxTime is taken from the response. Failures are logged only and leave the
     * value at 0.
     */
    private void requestCommonConfig() {
        ServerRequestSender.sendRequest(new CommonConfigRequest(), new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                if (responseBean.getResponseCode() == 0) {
                    if (responseBean instanceof CommonConfigResponse) {
                        CommonConfigResponse commonConfigResponse = (CommonConfigResponse) responseBean;
                        earlyEnterMaxTime = commonConfigResponse.getEarlyEnterMaxTime();
                    } else {
                        CourseLog.LOG.error(TAG, "requestCommonInfo responseBean cast exception");
                    }
                } else {
                    CourseLog.LOG
                            .error(TAG, "requestCommonInfo error, responseCode:" + responseBean.getResponseCode());
                }
            }

            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        });
    }

    private void requestSeriesDetail() {
        try {
            // The second pipe-separated field is parsed, so "series_course_detail|42|0" yields 42.
            // If parsing throws NumberFormatException, seriesId keeps its earlier value.
            String[] uri = pageUri.split("\\|");
            seriesId = Long.parseLong(uri[1]);
        } catch (NumberFormatException e) {
            CourseLog.LOG.error(TAG, "requestSeriesDetailInfo NumberFormatException");
        } catch (PatternSyntaxException e) {
            CourseLog.LOG.error(TAG, "requestSeriesDetailInfo PatternSyntaxException");
        }
        // No request is sent without a series id.
        if (seriesId == 0) {
            CourseLog.LOG.error(TAG, "requestSeriesDetailInfo seriesId is 0");
            return;
        }
        CourseGetSeriesDetailRequest request = new CourseGetSeriesDetailRequest();
        request.setSeriesId(seriesId);
        request.setShowSectionDetail(2);
        ServerRequestSender
                .sendRequest(request, new CourseCommonServerCallBack(this) {
                    @Override
                    public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                        if (responseBean != null) {
                            // low 16 bits of the return code carry the error without its group part
                            int errorCode = responseBean.getRtnCode_() & 0xffff;
                            // After masking, a value of 5 shows the upgrade prompt and stops; for
                            // example, 0x12340005 & 0xffff is 5.
                            if (errorCode == 5) {
                                CourseCommonServerCallBack.notifyToUpgrade(CourseSeriesDetailActivity.this);
                                CourseLog.LOG.error(TAG, "requestCourseSeriesDetailInfo notifyToUpgrade");
                                return;
                            }
                            // The full rtnCode then goes to the shared handler with scope "group";
                            // when that handler reports it handled the code, processing stops.
                            RtnCodeParams params = new RtnCodeParams(responseBean.getRtnCode_(),
                                    "group", CourseSeriesDetailActivity.this, false);
                            if (RtnCodeHandler.handle(params)) {
                                CourseLog.LOG.error(TAG, "requestCourseSeriesDetailInfo group check error");
                                return;
                            }
                            // the series no longer exists
                            if (responseBean.getRtnCode_() == 1076105991) {
                                showNotExistDialog();
                                return;
                            }
                            // Only a CourseGetSeriesDetailResponse changes state. If its data is
                            // null, seriesInfo becomes null and no visibility is updated.
                            if (responseBean instanceof CourseGetSeriesDetailResponse) {
                                CourseGetSeriesDetailResponse response =
                                        (CourseGetSeriesDetailResponse) responseBean;
                                seriesInfo = response.getData();
                                if (seriesInfo != null) {
                                    endTime = seriesInfo.getEndTime();
                                    // Both visibility updates depend on the newly loaded role and
                                    // type.
                                    updateCollapseVisibility();
                                    updateShareIconVisibility();
                                }
                            }
                        } else {
                            CourseLog.LOG.error(TAG, "requestCourseSeriesDetailInfo response is null");
                        }
                    }

                    @Override
                    public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
                    }
                });
    }

    /**
     * Shown only for the role "creator"; any other role, null included, hides the menu.
     */
    private void updateCollapseVisibility() {
        if (seriesInfo != null && collapseMenuView != null) {
            collapseMenuView.setVisibility("creator".equals(seriesInfo.getRole()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This only ever shows the icon and never hides it again; it starts hidden from initActionBar.
     */
    private void updateShareIconVisibility() {
        if (seriesInfo != null && seriesInfo.getType() == courseType) {
            actionBar.setShareIconVisible(View.VISIBLE);
        }
    }

    /**
     * A series counts as ended only when endTime is positive and already past. For example,
     * endTime 1000 with current time 2000 is ended, while endTime 0 never is.
     */
    private boolean isSeriesEnded() {
        long currentTime = System.currentTimeMillis();
        return endTime > 0 && endTime < currentTime;
    }

    private void showNotExistDialog() {
        // No dialog is shown on a screen that is closing or already destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
        // The single cancel button closes both the dialog and the screen, so the user cannot stay
        // on a missing series.
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CANCEL);
        dialogBuilder.setCancelText(getString(CourseStringRes.course_exit_confirm));
        dialogBuilder.setContent(getString(CourseStringRes.course_not_exist_course));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
                super.onCancelClicked(dialog);
                dialog.dismiss();
                CourseSeriesDetailActivity.this.finish();
            }
        });
        dialogBuilder.build().show(getFragmentManager(), TAG);
    }

    /**
     * Assigned in initActionBar; updateCollapseVisibility and showCollapseMenu check it for null.
     */
    private View collapseMenuView;

    /**
     * The menu is built once, on first open, and then cached, so whether create and edit appear
     * depends on isSeriesEnded at that moment; an ended series only gets copy and delete.
     * Selections are matched by their display text. Delete skips the login check because
     * deleteSeries does its own checks, while every other item requires a successful login first.
     */
    private void showCollapseMenu() {
        if (popMenu == null) {
            final ArrayList<PopupMenuItem> menus = new ArrayList<>();
            PopupMenuItem createSection = new PopupMenuItem();
            createSection.setMenuName(
                    getResources().getString(CourseStringRes.course_create_section_title_bar_text_new));
            PopupMenuItem editSeries = new PopupMenuItem();
            editSeries.setMenuName(
                    getResources().getString(CourseStringRes.course_class_course_detail_edit_course));
            PopupMenuItem copySeries = new PopupMenuItem();
            copySeries.setMenuName(
                    getResources().getString(CourseStringRes.course_copy_series_name));
            PopupMenuItem deleteSeries = new PopupMenuItem();
            deleteSeries.setMenuName(
                    getResources().getString(CourseStringRes.course_class_course_detail_delete_course));
            if (!isSeriesEnded()) {
                menus.add(createSection);
                menus.add(editSeries);
            }
            menus.add(copySeries);
            menus.add(deleteSeries);
            popMenu = new MenuPopWindow(this, menus, position -> {
                if (TextUtils.equals(
                        menus.get(position).getMenuName(),
                        getResources()
                                .getString(CourseStringRes.course_class_course_detail_delete_course))) {
                    handleMenuItem(menus.get(position));
                } else {
                    LoginChecker.checkLogin(this, isSuccess -> {
                        if (isSuccess) {
                            handleMenuItem(menus.get(position));
                        }
                    });
                }
            });
            popMenu.build();
        }
        // The popup is shown only when the screen is not closing and the popup is not already
        // open.
        if (!this.isFinishing() && !popMenu.isShowing()) {
            if (collapseMenuView == null) {
                return;
            }
            popMenu.showAtAnchor(collapseMenuView);
        }

    }

    /**
     * Routes by comparing the item's text with the same string resources used to build the menu;
     * the first matching branch wins.
     */
    private void handleMenuItem(PopupMenuItem clickMenu) {
        if (TextUtils.equals(clickMenu.getMenuName(),
                getResources().getString(CourseStringRes.course_create_section_title_bar_text_new))) {
            createSection();
        } else if (TextUtils.equals(clickMenu.getMenuName(),
                getResources().getString(CourseStringRes.course_class_course_detail_edit_course))) {
            editSeries();
        } else if (TextUtils.equals(clickMenu.getMenuName(),
                getResources().getString(CourseStringRes.course_copy_series_name))) {
            copySeries();
        } else if (TextUtils.equals(clickMenu.getMenuName(),
                getResources().getString(CourseStringRes.course_class_course_detail_delete_course))) {
            deleteSeries();
        }
    }

    /**
     * Shows the loading view and creates the list fragment from the "AppListFragment" module,
     * passing the current pageUri. The result callback hides the loading view and takes the data
     * list of the "emptydatacard" layout, where the last match wins. An empty or missing list
     * hides the create button; otherwise the button is shown for a creator whose series has not
     * ended.
     */
    private void loadAppListFragment() {
        loadingView.setVisibility(View.VISIBLE);
        UIModule request = ServiceManager.getManager().lookup("AppListFragment")
                .createUIModule("course_app_list_fragment");
        ICourseAppListFragmentProtocol protocol = (ICourseAppListFragmentProtocol) request.createProtocol();
        protocol.setUri(pageUri);
        FragmentWrapper wrapper = FragmentWrapper.wrap(FragmentLauncher.getInstance().launchFragment(this, request));
        DetailCallBackSetter setter = wrapper.getFragment(DetailCallBackSetter.class);
        if (setter != null) {
            setter.setResultCallBack(((response, provider) -> {
                loadingView.setVisibility(View.GONE);
                List dataList = new ArrayList<>();
                for (BaseDetailResponse.LayoutData layoutData : response.getLayoutData_()) {
                    if ("emptydatacard".equals(layoutData.getLayoutName())) {
                        dataList = layoutData.getDataList();
                    }
                }
                if (ListUtils.isListEmpty(dataList)) {
                    createButton.setVisibility(View.GONE);
                } else {
                    if (this.seriesInfo != null && StringUtils2.equalsNullSafe("creator", this.seriesInfo.getRole())
                            && !isSeriesEnded()) {
                        createButton.setVisibility(View.VISIBLE);
                    }
                }
            }));
        }
        Fragment f = wrapper.getFragment();
        FragmentManager fmg = this.getSupportFragmentManager();
        // When state is already saved the replace is skipped entirely, so the old fragment, if
        // any, stays in place.
        if (fmg.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = fmg.beginTransaction();
        // replace swaps out the previous list fragment, so each reload from onChanged leaves only
        // one fragment in the container.
        transaction.replace(CourseIdRes.fl_container, f);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackClick() {
        // Back simply closes the screen; nothing is returned to the caller.
        finish();
    }

    /**
     * Left empty; the search icon is hidden in initActionBar.
     */
    @Override
    public void onSearchClick() {
    }

    private void showShareDialog() {
        if (shareDialog != null) {
            return;
        }
        View inflate = View.inflate(this, CourseLayoutRes.course_public_share_dialog, null);
        shareDialog = new BottomSheetDialog(this, CourseStyleRes.course_bottomSheetDialog);
        shareDialog.setContentView(inflate);
        String url = String.format("ui://Course/PublicClass?classId=%s&displayId=%s",
                seriesId, seriesInfo.getDisplayId());
        bindSendToFriendButton(url + "&shareType=1");
        bindCopyLinkButton(url + "&shareType=2");
    }

    /**
     * A missing button is logged and the binding skipped. A click requests a short link for the
     * URL asynchronously and hands the result to a ShareResultHandler built with this activity.
     */
    private void bindCopyLinkButton(String url) {
        LinearLayout shareCourseLink = shareDialog.findViewById(CourseIdRes.course_public_share_copy_link);
        if (shareCourseLink == null) {
            CourseLog.LOG.info(TAG, "can not found copyLink button!");
            return;
        }
        shareCourseLink.setOnClickListener(v -> {
            CourseLog.LOG.info(TAG, "clicked share with shortLink");
            ShortLinkUtils.getShortLink(url, new ShareResultHandler(this));
        });
    }

    /**
     * A click starts the share-to-friend screen with the series info as a Serializable extra and
     * the page URL, then closes the share sheet.
     */
    private void bindSendToFriendButton(String url) {
        LinearLayout shareCourseToFriend = shareDialog.findViewById(CourseIdRes.course_public_share_internal);
        if (shareCourseToFriend == null) {
            CourseLog.LOG.info(TAG, "can not found sendToFriend button!");
            return;
        }
        shareCourseToFriend.setOnClickListener(v -> {
            CourseLog.LOG.info(TAG, "clicked send to friends");
            Intent toFriendIntent = new SafeIntent(new Intent(this, ShareToFriendActivity.class));
            Bundle b = new Bundle();
            b.putSerializable("COURSE_INFO", seriesInfo);
            b.putString("COURSE_PAGE_URI", url);
            toFriendIntent.putExtras(b);
            IntentUtils.safeStartActivity(this, toFriendIntent);
            shareDialog.dismiss();
        });
    }

    @Override
    public void onShareClick() {
        // A seriesId of 0 shows a not-exist toast instead of opening the sheet.
        if (seriesId == 0) {
            CourseLog.LOG.warn(TAG, "seriesId is 0");
            ToastHelper.showResToast(this, CourseStringRes.course_not_exist);
            return;
        }
        // showShareDialog builds the sheet only on the first call, so the sheet is shown right
        // after it.
        showShareDialog();
        shareDialog.show();
    }

    /**
     * Builds three lines: the share-name format filled with the series name, the short-link format
     * filled with the link, and the copy tips. It then copies the text, shows a toast and reports
     * a share click of type "0". It is package-private so code in this package can call it.
     */
    final void copyShareLinkToClipboard(String shortLink) {
        String url = getResources().getString(CourseStringRes.course_public_share_name);
        url = String.format(url, seriesInfo.getName());
        url += System.lineSeparator();
        String shortLinkStr = getResources().getString(CourseStringRes.course_public_share_short_link);
        shortLinkStr = String.format(shortLinkStr, shortLink);
        url += shortLinkStr;
        url += System.lineSeparator();
        String copyDesTips = getResources().getString(CourseStringRes.course_public_share_copy_link_tips);
        url += copyDesTips;
        ClipBoardUtil.copyText(this, TAG, url);
        CourseLog.LOG.error(TAG, "set clipData success");
        ToastHelper.showResToast(this, CourseStringRes.course_public_share_copy_link_toast);
        reportShareClick("0");
    }

    final void reportShareClick(String type) {
        // The series id is sent as text along with the given type.
        OnlineCourseBiReport.reportSharePublicCourse(String.valueOf(this.seriesId), "2", type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the copy request closes this screen; other results leave it
        // open.
        if (requestCode == REQUEST_CODE_COPY && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * A null value keeps the previous sectionType. The page key is rebuilt and the fragment
     * reloaded, while the series detail is not fetched again. For example, value 3 with seriesId
     * 42 gives "series_course_detail|42|3".
     */
    @Override
    public void onChanged(Integer integer) {
        if (null != integer) {
            sectionType = integer;
        }
        pageUri = String.format("%s|%s|%s", "series_course_detail", seriesId, sectionType);
        loadAppListFragment();
    }
}
