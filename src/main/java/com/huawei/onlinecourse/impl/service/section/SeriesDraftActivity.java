/*
 * Shows a course series as an editable draft. A loading TaskFragment fetches the series, then a
 * SeriesDraftFragment replaces it in the container. The protocol supplies seriesId and a type.
 * "draft" fetches a saved series draft. "course" fetches a series with section details, which is
 * copied with its id cleared and its end time moved a year later. A debounced action-bar menu
 * either opens the section editor to add a live section (request code 17) or deletes the draft,
 * and editor results are handed to the fragment. Draft limits start at 7 days and 100 sections
 * until the server's common config replaces them. Back, by key or action bar, only opens an exit
 * confirmation.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.content.Context;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailRequest;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetSectionDraftDetailResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetSeriesDraftDetailRequest;
import com.huawei.onlinecourse.impl.service.section.bean.DraftLiveIntentInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionIntentInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftActivityProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftFragmentProtocol;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.onlinecourse.impl.support.ui.SectionDraftMenuFactory;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeriesDraftActivity extends ContractLimitScreenActivity<SeriesDraftActivityProtocol> implements TopBarClickListener, TaskFragment.ExecuteListener, ServiceContract {

    private static final String TAG = SeriesDraftActivity.class.getSimpleName();

    /**
     * Built on the first showMenu call and reused after that.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * Read from the protocol request; it stays 0 if the protocol or its request is missing.
     */
    private long seriesId;

    /**
     * Null until a series response arrives in onCompleted; onActivityResult and
     * requestDraftsConfig pass data into it.
     */
    private SeriesDraftFragment draftFragment;

    /**
     * Picks the detail request in onPrepareRequestParams: "draft" or "course". Any other value
     * sends no request.
     */
    private String draftType;

    /**
     * Set when a series loads; creating a live section from the menu does nothing while it is
     * null.
     */
    private SeriesDetailWithSectionDetailInfo seriesDetailInfo;

    /**
     * Default expiry in days until the common config replies; it is passed into the fragment's
     * request when the fragment is built.
     */
    private int draftsExpireDay = 7;

    /**
     * Default cap on sections until the config replies; the menu refuses a new live section once
     * the section count reaches it.
     */
    private int draftsCountMaxLimit = 100;
    /**
     * Anchor view for the popup menu, taken from the custom action bar.
     */
    private View collapseMenuView;

    /**
     * Returns true for back, which only opens the exit dialog and never finishes directly. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initActionBar() {
        // Search is hidden and the collapse menu is shown. This activity receives the bar's back,
        // search and share clicks, and clicks on the collapse menu go through a debounce wrapper
        // before opening the menu.
        CourseCustomActionBar customActionBar = (CourseCustomActionBar) findViewById(ViewIds8.custombar);
        customActionBar.setSearchIconVisible(View.GONE);
        customActionBar.setCollapseVisible(View.VISIBLE);
        customActionBar.setCourseActionbarClickListener(this);
        customActionBar.setVisibility(View.VISIBLE);
        customActionBar.setTitle(StringRes2.course_detail_title);
        customActionBar.setTitleAlpha(1.0F);
        collapseMenuView = customActionBar.findViewById(ViewIds8.collapse_menu);
        collapseMenuView.setOnClickListener(new ClickDebounceListener(v -> showMenu()));
    }

    private void deleteDraft() {
        // The callback can arrive after the screen is already closing, so finish is called only if
        // the activity is neither finishing nor destroyed.
        CourseDraftUtils.deleteDraft(this, seriesId, v -> {
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
            AppLogs.LOG.info(TAG, "deleteDraft is success");
        });
    }

    private void showDeleteDraftDialog() {
        // Confirmation uses the caution button style, the negative button is tinted red, and only
        // a confirm click goes on to deleteDraft.
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(StringRes2.course_delete_unpublished_draft));
        builder.setConfirmText(getString(StringRes2.course_class_delete_course_alert_tip_delete));
        builder.setButtonCaution(true);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView positiveButton, HwTextView negativeButton) {
                super.onButtonsInited(positiveButton, negativeButton);
                negativeButton.setTextColor(SeriesDraftActivity.this.getResources().getColor(ColorResources6.course_update_tips_red));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                SeriesDraftActivity.this.deleteDraft();
            }
        });
        builder.build().show(getFragmentManager(), TAG);
    }

    private void requestDraftsConfig() {
        // Only a CommonConfigResponse updates the limits. If the fragment already exists, it gets
        // both values at once. Otherwise draftsExpireDay is picked up later when showDraftFragment
        // builds its request.
        CourseDraftUtils.queryCommonConfig(this, v -> {
            if (v instanceof CommonConfigResponse) {
                CommonConfigResponse commonConfigResponse = (CommonConfigResponse) v;
                draftsExpireDay = commonConfigResponse.getDraftsExpireDay();
                draftsCountMaxLimit = commonConfigResponse.getDraftsCountMaxLimit();
                if (draftFragment != null) {
                    draftFragment.updateDraftCount(draftsExpireDay, draftsCountMaxLimit);
                }
            }
        });
    }

    private void showExitDialog() {
        // Cancel just dismisses the dialog. Confirm finishes the activity, so leaving by back
        // never happens without this prompt.
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(StringRes2.course_draft_not_save_do_you_exit));
        builder.setTitle(getString(StringRes2.course_draft_not_save));
        builder.setConfirmText(getString(StringRes2.course_exit_confirm));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                super.onCancelClicked(hwDialogFragment);
                hwDialogFragment.dismiss();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                SeriesDraftActivity.this.finish();
            }
        });
        builder.build().show(getFragmentManager(), TAG);
    }

    private void showMenu() {
        // Menu items come from SectionDraftMenuFactory once; the click callback maps the clicked
        // position back into that same list.
        if (menuPopWindow == null) {
            SectionDraftMenuFactory menuFactory = new SectionDraftMenuFactory();
            ArrayList<PopupMenuItem> menuItems = menuFactory.buildMenuItems(this);
            menuPopWindow = new MenuPopWindow(this, menuItems, position -> {
                PopupMenuItem menuItem = menuItems.get(position);
                onMenuItemClick(menuItem);
            });
            menuPopWindow.build();
        }
        menuPopWindow.showAtAnchor(collapseMenuView);
    }

    private void showLoadingTask() {
        // seriesId travels in the fragment's arguments. Those non-null arguments are what
        // onPrepareRequestParams checks before building a request. Nothing is shown if
        // "course.loading" has no registered fragment or the created fragment is not a
        // TaskFragment.
        Bundle bundle = new Bundle();
        bundle.putLong("seriesId", seriesId);
        if (ComponentRegistry.getFragmentClass("course.loading") != null) {
            ProtocolRoute protocolRoute = new ProtocolRoute("course.loading", null);
            Fragment fragment = Launcher.getInstance().createFragment(protocolRoute);
            if (fragment instanceof TaskFragment) {
                TaskFragment fragm = (TaskFragment) fragment;
                fragm.setArguments(bundle);
                fragm.showFragment(getSupportFragmentManager(), ViewIds8.container, "TaskFragment");
            }
        }
    }

    private void onMenuItemClick(PopupMenuItem menuItem) {
        // Items are matched by their displayed name against string resources, so a menu name that
        // differs from both strings does nothing.
        if (TextUtils.equals(menuItem.getMenuName(), getResources().getString(StringRes2.course_create_section_title_bar_text_new))) {
            AppLogs.LOG.info("menuClick", "create live");
            if (seriesDetailInfo == null) {
                AppLogs.LOG.info(TAG, "seriesDetailWithSectionDetailInfo is null");
                return;
            }
            // Example: with 100 sections and the default limit of 100, 100 <= 100, so the call
            // only logs and returns.
            int size = seriesDetailInfo.getSectionList().size();
            if (draftsCountMaxLimit <= size) {
                AppLogs.LOG.info(TAG, "draftsCountMaxLimit has over");
                return;
            }
            // The editor opens in "draftEditCourse" mode with the series end time, name and
            // audience classes. Its result comes back under request code 17 and is handled in
            // onActivityResult.
            CreateOrEditSectionProtocol protocol = new CreateOrEditSectionProtocol();
            CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
            request.setViewType("draftEditCourse");
            request.setSeriesEndTime(seriesDetailInfo.getEndTime());
            request.setName(seriesDetailInfo.getName());
            request.setAudienceCheckedClasses(seriesDetailInfo.getAudienceClassList());
            protocol.setRequest(request);
            ActivityUtil.startActivityForResult("online.create.or.edit.section.activity", this, protocol, 17);
        } else if (TextUtils.equals(menuItem.getMenuName(), getResources().getString(StringRes2.course_delete_draft))) {
            AppLogs.LOG.info("menuClick", "delete series draft");
            showDeleteDraftDialog();
        }
    }

    private void showDraftFragment(SeriesDetailWithSectionDetailInfo seriesDetailInfo1) {
        // The fragment gets the current draftsExpireDay, the type and the series. Replacing the
        // container removes the loading fragment that was there.
        SeriesDraftFragmentProtocol protocol = new SeriesDraftFragmentProtocol();
        SeriesDraftFragmentProtocol.Request request = new SeriesDraftFragmentProtocol.Request();
        request.setDraftsExpireDay(draftsExpireDay);
        request.setViewType(draftType);
        request.setSeriesDetailWithSectionDetailInfo(seriesDetailInfo1);
        protocol.setRequest(request);
        draftFragment = (SeriesDraftFragment) ActivityUtil.makeFragment("series.draft.fragment", this, protocol);
        ActivityUtil.replaceFragment(this, ViewIds8.container, draftFragment);
    }

    private void initProtocol() {
        // If the protocol or its request is missing, seriesId and draftType keep their defaults.
        SeriesDraftActivityProtocol protocol = getProtocol();
        if (protocol != null && protocol.getRequest() != null) {
            seriesId = protocol.getRequest().getSeriesId();
            draftType = protocol.getRequest().getType();
        }
        SeriesDraftActivityProtocol p = getProtocol();
        if (p == null || p.getRequest() == null) {
            return;
        }
        seriesId = p.getRequest().getSeriesId();
        draftType = protocol.getRequest().getType();
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        // Without arguments, or with a type other than "draft" or "course", the list is left
        // untouched. Otherwise it is emptied and holds exactly one request.
        if (taskFragment.getArguments() == null) {
            return;
        }
        BaseSecretRequest request;
        if ("draft".equals(draftType)) {
            GetSeriesDraftDetailRequest seriesDraftDetailRequest = new GetSeriesDraftDetailRequest();
            request = seriesDraftDetailRequest;
            seriesDraftDetailRequest.setSeriesId(seriesId);
        } else {
            if (!"course".equals(draftType)) {
                return;
            }
            CourseGetSeriesDetailRequest courseGetSeriesDetailRequest = new CourseGetSeriesDetailRequest();
            request = courseGetSeriesDetailRequest;
            courseGetSeriesDetailRequest.setSeriesId(seriesId);
            // 1 asks the series detail call to include section details.
            courseGetSeriesDetailRequest.setShowSectionDetail(1);
        }
        list.clear();
        list.add(request);
    }

    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {
        // A non-zero response code puts the loading view into its error state with that code. This
        // method returns false on every path.
        if (serverResult.response.getResponseCode() != 0) {
            if (taskFragment != null) {
                LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
                }
            }
            return false;
        } else {
            // If the response is not a BaseResponseBean, an empty BaseResponseBean is used so the
            // return code checks below still have an object.
            ResponseBean baseResponseBean = new BaseResponseBean();
            if (serverResult.response instanceof BaseResponseBean) {
                baseResponseBean = (BaseResponseBean) serverResult.response;
            }
            AppLogs log;
            // Only the low 16 bits are compared. Example: 65541 & 65535 = 5, so that code also
            // triggers the upgrade notice.
            if ((65535 & baseResponseBean.getRtnCode_()) == 5) {
                CourseCommonServerCallBack.notifyToUpgrade(this);
                log = AppLogs.LOG;
                log.error(TAG, "requestCourseSeriesDetailInfo notifyToUpgrade");
            } else {
                // When RtnCodeHandler reports it handled the code, no fragment is shown and only
                // the error log below runs.
                if (!RtnCodeHandler.handle(new RtnCodeParams(baseResponseBean.getRtnCode_(), "group", this, false))) {
                    if (baseResponseBean instanceof CourseGetSeriesDetailResponse) {
                        CourseGetSeriesDetailResponse response = (CourseGetSeriesDetailResponse) baseResponseBean;
                        if (response.getData() != null) {
                            seriesDetailInfo = response.getData();
                            // The copied series gets id 0, and its end time is moved forward
                            // before the fragment is built.
                            seriesDetailInfo.setId(0L);
                            // the copied series ends one year after the original end time
                            Date currentDate = new Date(seriesDetailInfo.getEndTime());
                            // Date's year field counts from 1900 in the default time zone. Adding
                            // one keeps the month, day and time of day, and Date normalizes any
                            // overflow.
                            currentDate.setYear(currentDate.getYear() + 1);
                            seriesDetailInfo.setEndTime(currentDate.getTime());
                            showDraftFragment(seriesDetailInfo);
                        }
                    }
                    if (baseResponseBean instanceof GetSectionDraftDetailResponse) {
                        GetSectionDraftDetailResponse response = (GetSectionDraftDetailResponse) baseResponseBean;
                        if (response.getData() != null) {
                            // Draft responses are used as returned, with no change to id or end
                            // time.
                            seriesDetailInfo = response.getData();
                            showDraftFragment(response.getData());
                        }
                    }
                    return false;
                }
                log = AppLogs.LOG;
                log.error(TAG, "requestCourseSeriesDetailInfo group check error");
            }
            return false;
        }
    }

    @Override
    public int getServiceType() {
        // The service type comes from DefaultValueHelper for this activity.
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Request code 16 carries a SectionIntentInfo under
        // "COURSE_TO_DRAFT", and 17 carries a DraftLiveIntentInfo under
        // "COURSE_LIVE_TO_DRAFT_KEY". Any other code or result is ignored.
        if (-1 == resultCode && 16 == requestCode) {
            try {
                if (intent == null) {
                    AppLogs.LOG.info(TAG, "onActivityResult data is null");
                    return;
                }
                Bundle bundle = intent.getBundleExtra("COURSE_TO_DRAFT");
                if (bundle != null) {
                    SectionIntentInfo info = (SectionIntentInfo) bundle.getSerializable("COURSE_TO_DRAFT");
                    draftFragment.applySectionIntentInfo(info);
                }
            } catch (Exception e) {
                AppLogs.LOG.info(TAG, "onActivityResult is exception");
            }
        } else if (-1 == resultCode && 17 == requestCode) {
            try {
                if (intent == null) {
                    AppLogs.LOG.info(TAG, "onActivityResult data is null");
                    return;
                }
                Bundle bundle = intent.getBundleExtra("COURSE_LIVE_TO_DRAFT_KEY");
                if (bundle != null) {
                    DraftLiveIntentInfo info = (DraftLiveIntentInfo) bundle.getSerializable("COURSE_LIVE_TO_DRAFT_KEY");
                    draftFragment.applyDraftLiveInfo(info);
                }
            } catch (Exception e2) {
                AppLogs.LOG.info(TAG, "onActivityResult is exception");
            }
        }
    }

    @Override
    public void onBackClick() {
        // Same exit confirmation as the hardware back key.
        showExitDialog();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window side mode, status bar colors and background are set before the layout, and insets
        // padding is applied to the container that later holds the fragments.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_color_subbg, ColorResources6.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.series_draft_activity);
        ScreenUiHelper.applyPaddingInsets((RelativeLayout) findViewById(ViewIds8.container));
        // The protocol must be read before showLoadingTask, because the loading bundle carries
        // seriesId. The config request runs alongside the load, and its reply updates the limits
        // whenever it arrives.
        initProtocol();
        initActionBar();
        requestDraftsConfig();
        showLoadingTask();
    }
}
