/*
 * Runs the screen for creating or editing a course section, on top of BaseMVVMActivity with a
 * CreateSectionHandler as binder and a view model that keeps the section in sectionData. Three
 * LiveDataEventBus channels drive it. An integer flag channel sets the confirm button's waiting
 * state and can start the calendar step. A response channel passes server replies to the view
 * model once RtnCodeHandler lets them through, and a config channel shows a trial-limit toast. The
 * calendar step removes or adds a reminder depending on the section's notify and ended flags, and
 * its denied, rejected and sync paths end in finishWithResult.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.app.Activity;
import android.content.Context;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.CreateOrEditSectionViewModel;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.CalendarReminderUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.CreateSectionHandler;
import com.huawei.appgallery.quicknotekit.SectionInfo2;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteBinding4;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.ICreateOrEditSectionV2Protocol;
import com.huawei.onlinecourse.impl.mvvm.base.BaseMVVMActivity;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Registers the activity under the alias "createOrEditSection" with ICreateOrEditSectionV2Protocol
 * as its protocol.
 */
@ActivityDefine(alias = "createOrEditSection", protocol = ICreateOrEditSectionV2Protocol.class)
public class CreateOrEditSectionV2Activity
        extends BaseMVVMActivity<CreateOrEditSectionProtocol, CreateOrEditSectionViewModel, QuickNoteBinding4> {

    /**
     * Holds the return value of the last CalendarReminderUtils.deleteEvent call;
     * syncCalendarReminder reads it to decide whether to show the cancel toast.
     */
    private boolean calendarSyncEnabled;

    /**
     * sectionData must hold a value here, since it is read without a check. Example: with notify
     * off and not ended, the event is deleted and the screen finishes; with notify off and ended,
     * the event is deleted and the permission flow still runs.
     */
    public void checkCalendarPermission() {
        SectionInfo2 section = viewModel.sectionData.getValue();

        if (!section.isNotifyEnabled()) {
            calendarSyncEnabled = CalendarReminderUtils.deleteEvent(this,
                    CreateOrEditSectionViewModel.toCalendarInfo(section));
        }

        if (section.isNotifyEnabled() || section.isEnded()) {
            // The tip shows only when READ_CALENDAR is missing, but the permission request on the
            // next step is made either way.
            if (!PermissionUtil.hasPermissions((Context) this,
                    new String[]{ "android.permission.READ_CALENDAR" })) {
                PermissionTipDialogUtil.getInstance()
                        .showPermissionTip(this, getFragmentManager(),
                                "android.permission.READ_CALENDAR");
            }
            CreateOrEditSectionV2CalendarPermissions.requestCalendarPermission(this);
        } else {
            finishWithResult();
        }
    }

    /**
     * Closes the permission tip, shows the grant-needed toast through the application context, and
     * still finishes with RESULT_OK.
     */
    public void onCalendarPermissionDenied() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        ToastHelper.makeToast(
                        ApplicationWrapper.getInstance().getContext(),
                        getString(StringRes2.course_class_course_create_calendar_need_grant),
                        Toast.LENGTH_SHORT)
                .show();
        finishWithResult();
    }

    /**
     * Same steps as the denied case: tip dismissed, grant-needed toast, finish with RESULT_OK.
     */
    public void onCalendarPermissionRejected() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        ToastHelper.makeToast(
                        ApplicationWrapper.getInstance().getContext(),
                        getString(StringRes2.course_class_course_create_calendar_need_grant),
                        Toast.LENGTH_SHORT)
                .show();
        finishWithResult();
    }

    /**
     * The order matters when a section is both ended and set to notify: the old event is deleted
     * first, and a new one is added after it. The cancel toast shows only if the delete returned
     * true.
     */
    public void syncCalendarReminder() {
        SectionInfo2 section = viewModel.sectionData.getValue();

        if (section.isEnded()) {
            calendarSyncEnabled = CalendarReminderUtils.deleteEvent(this,
                    CreateOrEditSectionViewModel.toCalendarInfo(section));
            if (calendarSyncEnabled) {
                ToastHelper.makeToast(
                                this,
                                getString(StringRes2.course_class_course_detail_cancel_calendar_sysnc_reminder),
                                Toast.LENGTH_SHORT)
                        .show();
            }
        }

        if (section.isNotifyEnabled()) {
            CalendarReminderUtils.addCalendarEvent(this,
                    CreateOrEditSectionViewModel.toCalendarInfo(section), true);
            ToastHelper.makeToast(
                            this,
                            getString(StringRes2.course_class_course_create_calendar_sysnc_reminder),
                            Toast.LENGTH_SHORT)
                    .show();
        }

        finishWithResult();
    }

    private void finishWithResult() {
        // Callers see success even when calendar access was refused.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * requestWindowFeature only takes effect before content is added to the window, so this setup
     * has to run before the layout is set.
     */
    @Override
    protected void initView() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(this.getWindow());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_color_subbg,
                ColorResources6.emui_color_subbg);
        this.getWindow()
                .getDecorView()
                .setBackgroundColor(
                        getResources().getColor(ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
    }

    @Override
    protected void beforeBind() {
        // Created here so the casts to CreateSectionHandler in loadData and onDestroy find the
        // right type.
        binder = new CreateSectionHandler();
    }

    @Override
    protected void afterBind() {
        // Example: v = 3 sets the button to waiting and runs the calendar check; v = 2 clears
        // waiting and then runs the check; v = 0 only clears waiting.
        LiveDataEventBus.getTypedChannel("CREATE_EDIT_SECTION_ACTIVIY", Integer.class)
                .observe(this, (v) -> {
                    // bit 0 toggles the waiting state, bit 1 continues with the calendar handling
                    if ((v & 1) == 0) {
                        setLoadingState(false);
                    } else {
                        setLoadingState(true);
                    }
                    if ((v & 2) != 0) {
                        checkCalendarPermission();
                    }
                });

        LiveDataEventBus.getTypedChannel("CREATE_EDIT_SECTION_ACTIVIY_2", ResponseBean.class)
                .observe(this, (v) -> {
                    // A true return means the code was handled as an error, so the view model
                    // never sees that response.
                    boolean checkError = RtnCodeHandler.handle(v.getRtnCode_(),
                            "class", this, false);
                    if (checkError) {
                        return;
                    }
                    viewModel.handleSectionResponse(v);
                });

        LiveDataEventBus.getTypedChannel("CREATE_EDIT_SECTION_ORG_TRIAL_TIP", CommonConfigResponse.class)
                .observe(this, (v) -> {

                    int limit = v.getOrgTrialLiveLimit();

                    // getQuantityString uses limit both to pick the plural form and as the value
                    // inserted, so a limit of 3 gives the plural text with 3 in it.
                    String tipStr = String.format(ApplicationWrapper.getInstance().getContext()
                                    .getResources()
                                    .getQuantityString(StringResIds2.course_org_trial_live_limit, limit, limit));
                    ToastHelper.showToast(tipStr);
                });
    }

    @Override
    protected int getLayoutId() {
        return CourseLayoutRes.course_create_or_edit_sectionv2_activity;
    }

    @Override
    protected void loadData() {
        // The view model and handler are bound into the layout, and this activity is set as
        // lifecycle owner so LiveData-bound views update. The view model then registers listeners,
        // reads the protocol, attaches to the activity and requests school info, in that order.
        binding.bindItemData(this.viewModel);
        binding.bindHeaderData((CreateSectionHandler) this.binder);
        binding.setLifecycleOwner(this);
        this.viewModel.registerListeners();
        this.viewModel.loadProtocolFromActivity(this);
        this.viewModel.bindToActivity(this);
        this.viewModel.requestSchoolInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogs.LOG.debug("CreateOrEditSectionActivityV2",
                "OnActivityResult for create or edit course ,the request code is :"
                        + requestCode);

        // A null intent returns before the request code or result code is checked.
        if (data == null) {
            AppLogs.LOG.debug("CreateOrEditSectionActivityV2", "onActivityResult intent is null");
            return;
        }
        SafeIntent loginResultIntent = new SafeIntent(data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // If the extras are missing, the defaults are 1 hour and 0 minutes; setValue at the
            // end re-posts the same section object so observers see the new duration.
            int hours = loginResultIntent.getIntExtra("course_duration_hour", 1);
            int minutes = loginResultIntent.getIntExtra("course_duration_minute", 0);
            SectionInfo2 section = viewModel.sectionData.getValue();

            section.setHours(hours);
            section.setMinutes(minutes);
            viewModel.sectionData.setValue(section);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog the handler still shows when the activity is destroyed.
        if (this.binder != null) {
            ((CreateSectionHandler) this.binder).dismissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results to the permission helper, then finishes with
        // RESULT_OK whatever the outcome.
        CreateOrEditSectionV2CalendarPermissions.handleCalendarPermissionResult(this,
                requestCode, grantResults);
        finishWithResult();
    }


    /**
     * Waiting and enabled are set to opposite values, so the confirm button cannot be pressed
     * while a request is pending.
     */
    public void setLoadingState(boolean loading) {
        binding.confirmButton.setWaitingEnable(loading, null);
        binding.confirmButton.setEnabled(!loading);
    }
}
