/*
 * Drives a form screen that creates a course, edits an existing course's name and description, or
 * hands a draft's name and day back to the calling activity. initViewByMode reads which of the
 * three applies from the protocol request. onCreateView inflates the layout, and initView binds
 * the views, restores the switch preferences, attaches listeners, picks the mode and installs two
 * global-layout listeners that share keyboardOffset to lift the confirm button above the soft
 * keyboard. Create and edit send a server request whose callback either posts refresh events and
 * navigates away, or maps the return code to a toast or an inline error. A type 2 course then goes
 * through calendar permission handling to a calendar reminder and the detail page.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CalendarReminderUtils;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.PreferenceKeys;
import com.huawei.appgallery.quicknotekit.CourseCreateAndEditProtocol;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.edu.server.request.CreateLogicClassRequest;
import com.huawei.onlinecourse.impl.edu.server.request.UpdateLogicClassRequest;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.homework.utils.StatusBarUtil;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.common.CourseSettleErrorServerCallBack;
import com.huawei.onlinecourse.impl.service.common.api.TextValidateResponse;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CourseCreateAndEditCourseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.DynamicInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionIntentInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePicker;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * create course fragment
 *
 */
public class CourseCreateAndEditCourseFragment extends ContractFragment<CourseCreateAndEditProtocol> {

    private static final String TAG = "CourseCreateAndEditCourseFragment";

    /**
     * Request code for the description editor; onActivityResult matches on it to read the returned
     * text.
     */
    private static final int CREATE_COURSE_DESCRIPTION_REQUEST_CODE = 1000;

    /**
     * Request code for the duration selector; its result is read only when it returns RESULT_OK.
     */
    private static final int CREATE_COURSE_DURATION_REQUEST_CODE = 1001;

    /**
     * Keyboard height threshold in dp; isKeyboardShown multiplies it by display density, so at
     * density 3 the threshold is 300 px.
     */
    private static final float KEYBOARD_MIN_HEIGHT = 100F;

    /**
     * Visible-to-total height ratio below which createProtocol treats the keyboard as open, e.g.
     * 1500 / 2400 = 0.625 counts as open.
     */
    private static final double KEYBOARD_RATE = 0.8;

    /**
     * Divisor applied to durationMinutes before it goes to the duration selector, so 45 minutes is
     * sent as 3.
     */
    private static final int DEFAULT_TIME_DURATION = 15;

    private static final int DEFAULT_VALUE = 0;

    /**
     * Status bar allowance in dp that is added back when the confirm button is translated up over
     * the keyboard.
     */
    private static final float STATUS_BAR_OFFSET = 24.0F;

    /**
     * Five-minute grid in milliseconds that the default start time is snapped to when the public
     * course switch is turned on.
     */
    private static final int COURSE_TIME_INTERVAL = 300000;

    private static final String COURSE_TO_DRAFT = "COURSE_TO_DRAFT";

    private static final String BUNDLE_KEY_DESC = "create_course_description_history";

    /**
     * One minute in milliseconds, added before snapping so that a default start time is always
     * more than a minute away.
     */
    private static final int COURSE_TIME_ALIGNMENT = 60 * 1000;

    /**
     * Name length cap: the too-long hint appears at this length, and longer text is cut back to
     * it.
     */
    private static final int COURSE_NAME_MAX_LENGTH = 300;

    private static final String COURSE_DURATION_INCOMING_HOUR = "course_duration_incoming_hour";

    private static final String COURSE_DURATION_INCOMING_MINUTE = "course_duration_incoming_minute";

    private static final String COURSE_DURATION_HOUR = "course_duration_hour";

    private static final String COURSE_DURATION_MINUTE = "course_duration_minute";

    /**
     * Return code on which handleCreateFailure shows the trial expiration screen and finishes the
     * activity.
     */
    private static final int NO_COURSE_CECURDING_SERVICE = 1076166421;

    /**
     * Return code that handleCreateFailure answers with the same exceeded-limit toast as
     * COURSE_EXCEEDED_REAL_QUOTA_LIMIT.
     */
    private static final int OUTSIDE_QUOTA_TRIAL_LIMIT_ERROR_CODE = 1076101121;

    // same name of the series
    private static final int COURSE_COURSE_CLASS_SAME_ERROR = 1076105732;

    // create exceeded real quota limit:
    private static final int COURSE_EXCEEDED_REAL_QUOTA_LIMIT = 1076166424;

    //create exceeded nominal quota limit:
    private static final int COURSE_EXCEEDED_NOMINAL_QUOTA_LIMIT = 1076101124;

    /**
     * Course name field; its text watcher drives both validation and the enabled state of the
     * confirm button.
     */
    private EditText nameInput;

    private ImageView nameClearButton;

    private TextView nameErrorView;

    /**
     * Inline description error, shown for sensitive-word return codes and hidden again when the
     * description editor is opened.
     */
    private LinearLayout descriptionErrorView;

    private RelativeLayout attributeLayout;

    private ImageView attributeArrow;

    private TextView attributeView;

    private TextView descriptionView;

    private RelativeLayout publicCourseLayout;

    /**
     * Switches between a type 1 course and a type 2 course with start time, duration, replay and
     * calendar options.
     */
    private HwSwitch publicCourseSwitch;

    private LinearLayout publicCourseSettingLayout;

    private RelativeLayout startTimeLayout;

    private TextView startTimeView;

    private RelativeLayout durationLayout;

    private TextView endTimeView;

    private HwTextView videoTipsView;

    private HwSwitch replaySwitch;

    private HwSwitch calendarSwitch;

    private HwButton createButton;

    private RelativeLayout replayLayout;

    private LinearLayout confirmButtonLayout;

    private Context context;

    /**
     * True only in edit mode; it makes the button state depend on whether the name or description
     * differs from the loaded values.
     */
    private boolean isEditing;

    /**
     * Name and description as loaded in edit mode, compared against the current text to decide
     * whether anything changed.
     */
    private String originalName;

    private String originalDescription;

    /**
     * Working copy for attribute, personal teacher flag and draft day; created in initDefaults
     * before any mode fills it.
     */
    private CourseCreateAndEditCourseBean courseBean;

    /**
     * Calendar event data built from the created course before permission is requested, read later
     * by syncCalendarReminder.
     */
    private CalenderInfo calenderInfo;

    /**
     * Start and end of a type 2 course in epoch milliseconds; an endTime of 0 marks a zero
     * duration and fails the range check.
     */
    private long startTime;

    private long endTime;

    /**
     * Chosen duration, 1 hour 0 minutes by default and reset to that when the public switch is
     * turned off; both zero disables the button for type 2.
     */
    private int durationHours = 1;

    private int durationMinutes = DEFAULT_VALUE;

    /**
     * 1 for a normal course, 2 for a public course with a scheduled section; sent as the request
     * type and read by the BI report.
     */
    private int courseType = 1;

    /**
     * Height in pixels that the keyboard covers, measured in createProtocol and used by
     * adjustConfirmButtonForKeyboard to translate the button.
     */
    private int keyboardOffset = DEFAULT_VALUE;

    private boolean generateReplay;

    private String actionType;

    private long logicClassId;

    /**
     * Last keyboard state seen by the createProtocol listener, so keyboardOffset is only
     * recomputed when the keyboard goes from hidden to shown.
     */
    private boolean keyboardShown = false;

    /**
     * Cleared once the button has been lifted, so the listener resets the translation only after
     * it actually moved it.
     */
    private boolean resetTranslation = true;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Created course returned by the server, kept so that jumpToCourseDetail can open it after the
     * calendar permission flow.
     */
    private LogicDetailInfo logicDetail;

    /**
     * Ends the waiting state started before a request so the user can submit again; null-checked
     * because failure paths and callbacks call it.
     */
    private void resetCreateButton() {
        if (createButton != null) {
            createButton.setWaitingEnable(false, null);
            createButton.setClickable(true);
        }
    }

    /**
     * Loads title and name from the request into the form and keeps copies as the baseline for
     * change detection in edit mode.
     */
    private void fillEditFields() {
        CourseCreateAndEditProtocol.Request request = getProtocol().getRequest();
        nameInput.setText(request.getTitle());
        originalName = request.getTitle();
        descriptionView.setText(request.getName());
        originalDescription = request.getName();
    }

    /**
     * Fills the form for draft editing; a request endTime of 0 means a personal course, otherwise
     * the request id is shown and endTime becomes the attribute id.
     */
    private void fillDraftFields() {
        if (checkRequestMissing())
            return;
        CourseCreateAndEditProtocol.Request request = getProtocol().getRequest();
        if (request.getEndTime() == 0) {
            attributeView.setText(CourseStringRes.course_enrolment_course_personal);
        } else {
            attributeView.setText(request.getId());
            courseBean.setAttributeId(request.getEndTime());
        }
        attributeArrow.setVisibility(View.GONE);
        // The request duration is read as an epoch time and becomes the draft day that
        // returnDraftResult later formats.
        long date = request.getDuration();
        String str;
        // The date text is only logged; the Chinese locale uses the system date format and every
        // other locale uses yyyy/MM/dd.
        if ("zh".equals(ApplicationWrapper.getInstance().getContext().getResources().getConfiguration().locale.getLanguage())) {
            str = DateUtils.formatDateTime(ApplicationWrapper.getInstance().getContext(), date, DateUtils.FORMAT_SHOW_YEAR);
        } else {
            str = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
        }
        CourseLog.LOG.info(TAG, "The date is :" + str);
        courseBean.setEndTime(DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_TIME));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        courseBean.setDayCalender(calendar);
        nameInput.setText(request.getTitle());
    }

    /**
     * Lifts the confirm button above the keyboard on each layout pass, using keyboardOffset from
     * the createProtocol listener.
     */
    private void adjustConfirmButtonForKeyboard() {
        final View root = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The public course form and pad layouts keep the button in place, so any translation
            // is cleared first.
            if (publicCourseSwitch.isChecked() || UiHelper.isPadMode(root.getContext())) {
                confirmButtonLayout.setTranslationY(0);
                return;
            }
            if (isKeyboardShown(root)) {
                int statusBarOffset;
                if (getActivity() == null) {
                    statusBarOffset = 0;
                } else {
                    statusBarOffset = StatusBarUtil.dpToPx(getActivity(), STATUS_BAR_OFFSET);
                }
                // Example: offset 900 px at density 3 gives 72 px of status bar allowance, so the
                // button moves to -828 px.
                confirmButtonLayout.setTranslationY(-keyboardOffset + statusBarOffset);
                resetTranslation = false;
            } else if (!resetTranslation) {
                confirmButtonLayout.setTranslationY(0);
            }
        });
    }

    // Compares the current form against the original values, sends an update request, and closes the page on success
    private void submitEditCourse() {
        // Edits are sent only when the name is non-blank and the name or description differs from
        // the loaded values.
        if (checkCourseNameEmpty() || !isInputChanged()) {
            CourseLog.LOG.error(TAG, "checkInput params wrong");
            return;
        }
        UpdateLogicClassRequest request = new UpdateLogicClassRequest();
        request.setName(nameInput.getText().toString().trim());
        request.setDescription(descriptionView.getText().toString().trim());
        // Request id is a random UUID with its dashes removed, giving 32 hex characters per
        // submission.
        request.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        request.setLogicClassId(logicClassId);
        createButton.setWaitingEnable(true, null);
        ServerRequestSender.sendRequest(request, new CourseSettleErrorServerCallBack(context) {
            @Override
            public void doNotifySettleResult(RequestBean requestBean, ResponseBean responseBean, boolean handled) {
                // A failure already handled by the base callback, or a missing request, only
                // clears the waiting state.
                if (handled || requestBean == null) {
                    CourseLog.LOG.error(TAG, "handled is true or requestBean is null");
                    resetCreateButton();
                    return;
                }
                // When the shared return code handler consumes the code, nothing else is shown
                // here.
                if (RtnCodeHandler.handle(responseBean.getRtnCode_(), "class",
                        CourseCreateAndEditCourseFragment.this.context, false)) {
                    CourseLog.LOG.error(TAG, "class check error");
                    resetCreateButton();
                    return;
                }
                // Success needs a detail response with both the response code and the return code
                // at 0; anything else goes to handleCreateFailure.
                if (responseBean instanceof LogicDetailInfoResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    notifyCourseRefresh((LogicDetailInfoResponse) responseBean);
                    OnlineCourseOperationReport.operationReportEditCourse(String.valueOf(logicClassId), responseBean.getRtnCode_());
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    handleCreateFailure(responseBean);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    // Assembles the working copy for the draft flow and returns it to the calling activity
    private void returnDraftResult() {
        // Without a protocol request there is nothing to return, so the page simply closes.
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            CourseLog.LOG.info(TAG, "protocol is null");
            return;
        }
        if (checkCourseNameEmpty()) {
            CourseLog.LOG.error(TAG, "checkInput params wrong");
            return;
        }
        SectionIntentInfo draftInfo = new SectionIntentInfo();
        draftInfo.setName(nameInput.getText().toString().trim());
        // The draft day comes from courseBean, which fillDraftFields sets in draft mode, the only
        // mode that binds the button leading here.
        draftInfo.setEndTime(formatCalendarDay(courseBean.getDayCalender()));
        draftInfo.setType(getProtocol().getRequest().getCount());
        draftInfo.setAudienceClassList(getProtocol().getRequest().getAudience());
        // The draft info is nested in a Bundle stored under the same key as the intent extra, so
        // the caller must unwrap both levels.
        SafeIntent safeIntent = new SafeIntent(new Intent());
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_TO_DRAFT, draftInfo);
        safeIntent.putExtra(COURSE_TO_DRAFT, bundle);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, safeIntent);
            activity.finish();
        }
    }

    /**
     * Re-evaluates the button after any input change; safe to call before the views are bound.
     */
    private void refreshCreateButtonState() {
        if (createButton == null) {
            return;
        }
        boolean show = shouldEnableCreateButton();
        createButton.setEnabled(show);
        CourseLog.LOG.error(TAG, "showBtn:" + show);
    }

    private void updateAttributeLayoutVisibility() {
        attributeLayout.setVisibility(CommonUtil2.isOrgSwitchOn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies only year, month and day onto the current time, so the hour, minutes and seconds are
     * the current time of day rather than midnight; e.g. called at 14:20, the result is the chosen
     * day at 14:20.
     */
    private static String formatCalendarDay(Calendar calendar) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        dayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        dayCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        return TimeFormatUtil2.formatUtcMillis(dayCalendar.getTimeInMillis());
    }

    /**
     * Fallback for return codes handleCreateFailure does not match: four codes open the teacher
     * application or a status dialog, and every other code shows a toast text looked up for the
     * update-course operation.
     */
    private static void handleCourseErrorCode(int errorCode, Context context) {
        switch (errorCode) {
            case 1076166402:
                TeacherProtocolUtil.openTeacherApply(context, "class");
                break;
            case 1076166403:
                TeacherProtocolUtil.showStatusDialog(context, "checking");
                break;
            case 1076166404:
                TeacherProtocolUtil.showStatusDialog(context, "failed");
                break;
            case 1076166405:
                TeacherProtocolUtil.showStatusDialog(context, "closed");
                break;
            default:
                String msg = RtnCodeToast.getMessage("client.ecocs.updateCourse", errorCode);
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                CourseLog.LOG.error(TAG, "create or edit course failed!");
                break;
        }
    }

    /**
     * Runs after each name change: shows the too-long hint at 300 or more characters and the empty
     * hint at 0, and toggles the clear button.
     */
    private void validateCourseName(Editable editable) {
        if (editable.length() >= COURSE_NAME_MAX_LENGTH) {
            nameErrorView.setVisibility(View.VISIBLE);
            nameErrorView.setText(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_create_course_inpute_name_too_long, COURSE_NAME_MAX_LENGTH));
        } else if (editable.length() == 0) {
            nameErrorView.setVisibility(View.VISIBLE);
            nameErrorView.setText(CourseStringRes.course_create_course_name_empty);
        } else {
            nameErrorView.setVisibility(View.GONE);
        }
        // Text over 300 is cut to 300 and the cursor is moved to the end; setText fires the
        // watcher again with length 300, which shows the hint without cutting again.
        if (editable.length() > COURSE_NAME_MAX_LENGTH) {
            nameInput.setText(SafeString.substring(editable.toString(), 0, COURSE_NAME_MAX_LENGTH));
            nameInput.setSelection(COURSE_NAME_MAX_LENGTH);
        }
        if (editable.length() > 0) {
            nameClearButton.setVisibility(View.VISIBLE);
        } else {
            nameClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always clears the waiting state first; with no network only a toast is shown and the return
     * code is not looked at.
     */
    private void handleCreateFailure(ResponseBean responseBean) {
        resetCreateButton();
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            ToastHelper.showToast(getString(CourseStringRes.no_available_network_prompt_toast));
            return;
        }
        // Reports the failed create before the return code is examined.
        OnlineCourseBiReport.reportCreateCourseClick(2, "", courseType);
        ResponseCodeChecker checker = new ResponseCodeChecker(responseBean);
        switch (responseBean.getRtnCode_()) {
            case OUTSIDE_QUOTA_TRIAL_LIMIT_ERROR_CODE:
            case COURSE_EXCEEDED_REAL_QUOTA_LIMIT:
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_create_course_exceeded_limit, Toast.LENGTH_SHORT).show();
                CourseLog.LOG.error(TAG, "create series too much");
                break;
            case COURSE_EXCEEDED_NOMINAL_QUOTA_LIMIT:
                ToastHelper.showToast(getString(CourseStringRes.course_no_org_rights_dialog_tip));
                break;
            case NO_COURSE_CECURDING_SERVICE:
                if (getActivity() != null) {
                    ActivityUtil.showTrialExpiration(getActivity());
                    getActivity().finish();
                }
                break;
            case COURSE_COURSE_CLASS_SAME_ERROR:
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_enrolment_createcourse_same, Toast.LENGTH_SHORT).show();
                CourseLog.LOG.error(TAG, "COURSE_COURSE_CLASS_SAME_ERROR");
                break;
            case 1076166425:
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_create_course_exceeded_currentday_limit, Toast.LENGTH_SHORT).show();
                CourseLog.LOG.error(TAG, "The number of courses created on the current day exceeds the maximum.");
                break;
            case 1076105728:
                nameErrorView.setVisibility(View.VISIBLE);
                nameErrorView.setText(CourseStringRes.course_create_course_invalid_name);
                CourseLog.LOG.error(TAG, "course name contain sensitive word!");
                break;
            case 1076105733:
                descriptionErrorView.setVisibility(View.VISIBLE);
                CourseLog.LOG.error(TAG, "course description contain sensitive word!");
                break;
            case 1076105734:
                nameErrorView.setVisibility(View.VISIBLE);
                nameErrorView.setText(CourseStringRes.course_create_course_invalid_name);
                descriptionErrorView.setVisibility(View.VISIBLE);
                CourseLog.LOG.error(TAG, "course name and description contain sensitive word!");
                break;
            default:
                handleCourseErrorCode(responseBean.getRtnCode_(), context);
                break;
        }
        // Checked after the switch for every return code, so a suspended-account dialog can appear
        // on top of the toast or inline error.
        if (checker.isReloginRequired()) {
            CourseOrgPermissionDialogs.showSuspendedDialog(context, courseBean.isPersonalTeacher(), "class");
        }
    }

    /**
     * After a type 2 course is created: with the calendar switch on it starts the permission flow,
     * otherwise it opens the course detail page and closes this screen.
     */
    private void handlePublicCourseCreated(LogicDetailInfo logicDetailInfo) {
        if (calendarSwitch != null && calendarSwitch.isChecked()) {
            // Check calendar permission
            fillCalenderInfo(logicDetailInfo);
            if (!PermissionUtil.hasPermissions((Context) getActivity(),
                    new String[]{"android.permission.READ_CALENDAR"})) {
                // The explanatory tip is shown only while read access is missing;
                // onRequestPermissionsResult and onCalendarPermissionGranted dismiss it.
                PermissionTipDialogUtil.getInstance()
                        .showPermissionTip(getActivity(), getActivity().getFragmentManager(),
                                "android.permission.READ_CALENDAR");
            }
            CalendarPermissionHelper.requestCalendarPermission(this);
        } else {
            // Open the course detail page
            CourseJumpUtil.jumpCourseDetailPage(getActivity(), 0L, logicDetailInfo.getId());
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * After a successful edit, posts refresh signals to the course, class detail, series section,
     * course list and home list channels.
     */
    private void notifyCourseRefresh(LogicDetailInfoResponse response) {
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("UPDATE_COURSE_SUCCESS").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("REFRESH_SERIES_SECTION_TYPE").postValue(null);
        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(Boolean.TRUE);
        LogicDetailInfo data = response.getData();
        // Only a type 1 course also refreshes its dynamic page data.
        if (data != null && data.getType() == 1) {
            CourseJumpUtil.refreshDynamicPageInfo(data);
        }
    }

    /**
     * Compares the calendar date (year, month and day) of start and end. An endTime of 0 always counts as
     * invalid and shows the same-day toast. For example, start 23:30 on the 14th plus 1 h gives
     * end day 15, which is rejected.
     */
    private boolean isInvalidTimeRange(SimpleDateFormat simpleDateFormat) {
        // Each time becomes its yyyyMMdd string parsed as an int, so a later day always compares
        // larger, across month and year boundaries as well.
        int startDay = Integer.parseInt(simpleDateFormat.format(new Date(startTime)));
        int endDay = Integer.parseInt(simpleDateFormat.format(new Date(endTime)));
        if (endTime != 0 && endDay <= startDay) {
            return false;
        }
        CourseLog.LOG.info(TAG, "The start time and end time are not on the same day, must be reselected.");
        ToastHelper.showToast(getString(CourseStringRes.course_starttime_and_endtime_on_sameday_tip));
        return true;
    }

    /**
     * A detail response without data is treated as a failure, using its return code for the
     * message.
     */
    private void handleCreateSuccess(ResponseBean responseBean) {
        logicDetail = ((LogicDetailInfoResponse) responseBean).getData();
        if (logicDetail == null) {
            handleCourseErrorCode(responseBean.getRtnCode_(), context);
            resetCreateButton();
            return;
        }
        int type = logicDetail.getType();
        String courseId = String.valueOf(logicDetail.getId());
        OnlineCourseOperationReport.operationReportCreateCourse(courseId, responseBean.getRtnCode_(), type);
        OnlineCourseBiReport.reportCreateCourseClick(1, courseId, type);
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(Boolean.TRUE);
        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(Boolean.TRUE);
        // Type 1 opens the dynamic page built from the detail and closes this screen; type 2 goes
        // through the calendar flow; any other type is only logged.
        if (1 == type) {
            CourseJumpUtil.jumpDynamicById(getActivity(), DynamicInfo.getDynamicInfo(logicDetail));
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (2 == type) {
            handlePublicCourseCreated(logicDetail);
        } else {
            CourseLog.LOG.error(TAG, "The course type is invalid");
        }
    }

    /**
     * Uses the fragment's startTime and endTime rather than server values, with the device default
     * time zone id.
     */
    private void fillCalenderInfo(LogicDetailInfo logicDetailInfo) {
        calenderInfo = new CalenderInfo();
        calenderInfo.setTopic(logicDetailInfo.getName());
        calenderInfo.setStartTime(startTime);
        calenderInfo.setEndTime(endTime);
        calenderInfo.setCourseId(String.valueOf(logicDetailInfo.getId()));
        calenderInfo.setTimeZone(TimeZone.getDefault().getID());
    }

    /**
     * check Course Name
     */
    private boolean checkCourseNameEmpty() {
        if (isCourseNameBlank()) {
            nameErrorView.setVisibility(View.VISIBLE);
            nameErrorView.setText(CourseStringRes.course_create_course_name_empty);
            CourseLog.LOG.error(TAG, "courseName is null");
            return true;
        }
        return false;
    }

    /**
     * Asks the server to validate the name; a REJECT result shows the invalid-name hint, any other
     * text validation result returns the draft, and other response types do nothing.
     */
    private void checkSensitiveNameThenReturn() {
        CourseDraftUtils.validateText(getActivity(), nameInput.getText().toString().trim(), responseBean -> {
            if (responseBean instanceof TextValidateResponse) {
                TextValidateResponse textResponse = (TextValidateResponse) responseBean;
                if ("REJECT".equals(textResponse.getResults())) {
                    nameErrorView.setVisibility(View.VISIBLE);
                    nameErrorView.setText(CourseStringRes.course_create_course_invalid_name);
                } else {
                    returnDraftResult();
                }
            }
        });
    }

    /**
     * check the start time is not in the past and the end time is on the start day
     */
    private boolean checkTimeRange(boolean isSelectStartTime) {
        // isSelectStartTime is false when only the duration changed, which skips the past-time
        // check but still checks the day.
        try {
            if (isSelectStartTime && startTime < System.currentTimeMillis()) {
                CourseLog.LOG.info(TAG, "The start time cannot be earlier than the current time.");
                ToastHelper.showToast(getString(CourseStringRes.course_section_select_time_tip1));
                return false;
            }
            if (isInvalidTimeRange(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()))) {
                return false;
            }
        } catch (Exception ex) {
            CourseLog.LOG.info(TAG, "Check endtime exception,the starttime is :" + startTime + ", The endtime is :" + endTime);
            return false;
        }
        return true;
    }

    /**
     * Attaches every input listener. It runs after initDefaults has set the switch states, so
     * those initial states do not rewrite preferences.
     */
    private void bindListeners() {
        nameClearButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseLog.LOG.debug(TAG, "courseNameDeleteAll click");
                // Clearing the text also fires the text watcher, which shows the empty-name hint.
                nameInput.setText("");
                nameClearButton.setVisibility(View.GONE);
                refreshCreateButtonState();
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CourseLog.LOG.debug(TAG, "courseName afterTextChanged");
                // The button state is updated before validation, so after a cut to 300 characters
                // the watcher runs again and updates it once more.
                refreshCreateButtonState();
                validateCourseName(s);
            }
        });
        calendarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CourseLog.LOG.info(TAG, "the public course calendar settiong is " + isChecked);
            // The calendar choice is stored at once so the next visit starts with the same state.
            IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCalendarSwitchKey(), isChecked);
        });
        replaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CourseLog.LOG.info(TAG, "the public course replay settiong is " + isChecked);
            generateReplay = isChecked;
            IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), isChecked);
        });
        publicCourseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            publicCourseSettingLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Without recording support the replay row is hidden and replay is forced off
            // whichever way the switch is moved.
            if (!CommonUtil2.isRecordingSupported()) {
                replayLayout.setVisibility(View.GONE);
                generateReplay = false;
            }
            CourseLog.LOG.info(TAG, "the public course settiong is " + isChecked);
            courseType = isChecked ? 2 : 1;
            if (isChecked) {
                // Snaps to the next five-minute mark at least one minute ahead, so the start is
                // between just over 1 and 6 minutes from now; e.g. 10:02:30 gives 10:05, 10:04:10
                // gives 10:10.
                startTime = (System.currentTimeMillis() + COURSE_TIME_ALIGNMENT) / COURSE_TIME_INTERVAL * COURSE_TIME_INTERVAL + COURSE_TIME_INTERVAL;
                startTimeView.setText(getStartTimeText());
                endTimeView.setText(getDurationText());
                // The stored end is set to one hour after the start; createCourse recomputes it
                // from the chosen duration before sending.
                endTime = startTime + 3600000;
                confirmButtonLayout.setTranslationY(0);
            } else {
                // Turning the switch off restores the 1 hour 0 minute default for the next time it
                // is turned on.
                durationHours = 1;
                durationMinutes = 0;
            }
        });
        descriptionView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                descriptionErrorView.setVisibility(View.GONE);
                // The current description is passed so the editor opens with it; the result comes
                // back in onActivityResult.
                Intent intent = new Intent(context, CourseDescriptionActivity.class);
                intent.putExtra(BUNDLE_KEY_DESC, descriptionView.getText().toString().trim());
                IntentUtils.safeStartActivityForResultStatic(getActivity(), intent, CREATE_COURSE_DESCRIPTION_REQUEST_CODE);
            }
        });
        startTimeLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HwDateAndTimePickerDialog pickerDialog = new com.huawei.uikit.phone.hwdateandtimepicker.widget.HwDateAndTimePickerDialog(getActivity(), new HwDateAndTimePickerDialog.OnButtonClickCallback() {
                    @Override
                    public void onPositiveButtonClick(HwDateAndTimePicker dateTimePicker) {
                        // Seconds and milliseconds keep the current values because only date, hour
                        // and minute are set.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, dateTimePicker.getYear());
                        calendar.set(Calendar.MONTH, dateTimePicker.getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, dateTimePicker.getDayOfMonth());
                        calendar.set(Calendar.HOUR_OF_DAY, dateTimePicker.getHour());
                        calendar.set(Calendar.MINUTE, dateTimePicker.getMinute());
                        // A start at or before now is rejected with a toast and the previous
                        // startTime is kept.
                        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_section_select_time_tip1));
                            return;
                        }
                        startTime = calendar.getTimeInMillis();
                        startTimeView.setText(getStartTimeText());
                        CourseLog.LOG.info(TAG, "the public course settiong is " + startTime + "::" + startTimeView.getText().toString().trim());
                    }

                    @Override
                    public void onNegativeButtonClick(HwDateAndTimePicker dateTimePicker) {
                    }
                });
                // Five-minute steps, no past days and no lunar calendar, opened at the currently
                // chosen startTime.
                pickerDialog.setIsMinuteIntervalFiveMinute(true);
                pickerDialog.setIsFromToday(true);
                pickerDialog.setIsLunarEnabled(false);
                Calendar currentTime = Calendar.getInstance();
                currentTime.setTime(new Date(startTime));
                pickerDialog.updateDate(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE), currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE));

                pickerDialog.show();
            }
        });
        // Opens the duration selector with the current hours and the minutes divided by 15; the
        // selected hours and minutes come back as plain values.
        durationLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(context, CourseTimeDurationSeclectorActivity.class);
                intent.putExtra(COURSE_DURATION_INCOMING_HOUR, durationHours);
                intent.putExtra(COURSE_DURATION_INCOMING_MINUTE, durationMinutes / DEFAULT_TIME_DURATION);
                IntentUtils.safeStartActivityForResultStatic(getActivity(), intent, CREATE_COURSE_DURATION_REQUEST_CODE);
            }
        });
    }

    /**
     * editMode picks between updating the loaded course and creating a new one on each click.
     */
    private void bindCreateButton(final boolean editMode) {
        createButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (editMode) {
                    CourseLog.LOG.debug(TAG, "createOrUpdateBtn edit");
                    submitEditCourse();
                } else {
                    CourseLog.LOG.debug(TAG, "createOrUpdateBtn create");
                    createCourse();
                }
            }
        });
    }

    /**
     * request server create course
     */
    private void createCourse() {
        // Only the name is checked here; type 2 timing is validated further down.
        if (checkCourseNameEmpty()) {
            CourseLog.LOG.info(TAG, "checkInput return");
            return;
        }
        CreateLogicClassRequest request = new CreateLogicClassRequest();
        request.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        request.setName(nameInput.getText().toString().trim());
        request.setDescription(descriptionView.getText().toString().trim());
        request.setType(courseType);
        // Course time configuration
        if (courseType == 2) {
            // End time follows from the start time and the chosen duration
            endTime = computeEndTime();
            // check course start time and end time , must in same day
            if (!checkTimeRange(true)) {
                return;
            }
            request.setSectionStartTime(TimeFormatUtil2.formatUtcMillis(startTime));
            request.setSectionEndTime(TimeFormatUtil2.formatUtcMillis(endTime));
            request.setSectionRecordPlayback(generateReplay);
            request.setSectionName(nameInput.getText().toString().trim());
        }
        // The waiting state starts only after validation has passed, so a rejected form never
        // leaves the button stuck.
        createButton.setWaitingEnable(true, null);
        ServerRequestSender.sendRequest(request,
                new CourseSettleErrorServerCallBack(context) {
                    @Override
                    public void doNotifySettleResult(RequestBean requestBean, ResponseBean responseBean, boolean handled) {
                        if (handled || requestBean == null) {
                            CourseLog.LOG.error(TAG, "handled is true or requestBean is null");
                            resetCreateButton();
                            return;
                        }
                        if (RtnCodeHandler.handle(responseBean.getRtnCode_(), "class",
                                CourseCreateAndEditCourseFragment.this.context, false)) {
                            CourseLog.LOG.error(TAG, "check class is true");
                            resetCreateButton();
                            return;
                        }
                        // Success requires a detail response with response code 0 and, below, a
                        // return code of 0.
                        boolean createSuccess =
                                responseBean instanceof LogicDetailInfoResponse && responseBean.getResponseCode() == 0;
                        // Determine whether the creation succeeded
                        if (createSuccess && responseBean.getRtnCode_() == 0) {
                            handleCreateSuccess(responseBean);
                        } else {
                            handleCreateFailure(responseBean);
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

                    }

                    @Override
                    public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {

                    }
                });
    }

    /**
     * Chooses the attribute label for a new course: the personal label when the request is
     * enabled, otherwise the request id when it is not empty.
     */
    private void fillAttributeFromRequest() {
        if (getProtocol().getRequest().isEnabled()) {
            attributeView.setText(getResources().getString(CourseStringRes.course_enrolment_course_personal));
            attributeArrow.setVisibility(View.GONE);
            courseBean.setPersonalTeacher(getProtocol().getRequest().isEnabled());
        } else {
            if (!TextUtils.isEmpty(getProtocol().getRequest().getId())) {
                attributeView.setText(getProtocol().getRequest().getId());
                attributeArrow.setVisibility(View.GONE);
                courseBean.setAttributeId(getProtocol().getRequest().getEndTime());
            }
        }
    }

    /**
     * Draft mode is checked before edit mode, so a draft request wins even when it also carries a
     * non-zero class id.
     */
    private void initViewByMode() {
        if (isDraftEdit()) {
            CourseLog.LOG.debug(TAG, "isDraftEditCourse true");
            createButton.setText(CourseStringRes.course_exit_confirm);
            attributeArrow.setVisibility(View.GONE);
            bindDraftButton();
            fillDraftFields();
            refreshCreateButtonState();
        } else if (isEditCourse()) {
            CourseLog.LOG.debug(TAG, "isEditCourse true");
            isEditing = true;
            fillEditFields();
            // The button is disabled after fillEditFields because setting the text fires the
            // watcher while originalName is still unset, which would otherwise report a change.
            createButton.setText(CourseStringRes.course_exit_confirm);
            publicCourseLayout.setVisibility(View.GONE);
            attributeArrow.setVisibility(View.GONE);
            createButton.setEnabled(false);
            bindCreateButton(true);
        } else {
            CourseLog.LOG.debug(TAG, "isEditCourse false");
            publicCourseSwitch.setVisibility(View.VISIBLE);
            nameClearButton.setVisibility(View.GONE);
            createButton.setText(CourseStringRes.course_create_course_button_content);
            fillAttributeFromRequest();
            bindCreateButton(false);
            refreshCreateButtonState();
        }
        updateAttributeLayoutVisibility();
    }

    /**
     * Binds all views; it must run before the other setup steps, since every one of them uses
     * these fields.
     */
    private void bindViews(View view) {
        nameInput = view.findViewById(CourseIdRes.create_course_name);
        nameClearButton = view.findViewById(CourseIdRes.course_name_delete_all);
        nameErrorView = view.findViewById(CourseIdRes.create_course_name_prompt);
        descriptionErrorView = view.findViewById(CourseIdRes.create_course_description_prompt);
        attributeLayout = view.findViewById(CourseIdRes.course_attribute_layout);
        attributeArrow = view.findViewById(CourseIdRes.course_attribute_arrow);
        attributeView = view.findViewById(CourseIdRes.course_attribute_content);
        descriptionView = view.findViewById(CourseIdRes.create_course_description_content);
        publicCourseLayout = view.findViewById(CourseIdRes.course_pulic_course);
        publicCourseSwitch = view.findViewById(CourseIdRes.course_pulic_course_switch);
        publicCourseSettingLayout = view.findViewById(CourseIdRes.course_public_course_setting);
        startTimeLayout = view.findViewById(CourseIdRes.create_course_start_time);
        startTimeView = view.findViewById(CourseIdRes.create_section_start_time_content);
        durationLayout = view.findViewById(CourseIdRes.create_course_duration);
        endTimeView = view.findViewById(CourseIdRes.create_section_end_time_content);
        videoTipsView = view.findViewById(CourseIdRes.tv_create_video_tips);
        replaySwitch = view.findViewById(CourseIdRes.create_course_generate_replay_switch);
        replayLayout = view.findViewById(CourseIdRes.create_course_generate_replay);
        calendarSwitch = view.findViewById(CourseIdRes.course_create_calendar_switch);
        createButton = view.findViewById(CourseIdRes.course_button);
        confirmButtonLayout = view.findViewById(CourseIdRes.confirm_button_layout);
    }

    /**
     * Draft mode only: checks for a blank name, then sends the name for server-side validation
     * before returning it.
     */
    private void bindDraftButton() {
        createButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseLog.LOG.debug(TAG, "draftUpdateBtn edit");
                if (isCourseNameBlank()) {
                    nameErrorView.setVisibility(View.VISIBLE);
                    nameErrorView.setText(CourseStringRes.course_create_course_name_empty);
                    CourseLog.LOG.error(TAG, "courseName is null");
                } else {
                    checkSensitiveNameThenReturn();
                }
            }
        });
    }

    /**
     * Order matters: views first, then defaults (which create courseBean), listeners, mode setup
     * and the two keyboard listeners.
     */
    private void initView(View root) {
        bindViews(root);
        initDefaults();
        bindListeners();
        initViewByMode();
        createProtocol();
        adjustConfirmButtonForKeyboard();
    }

    /**
     * Builds text from plural resources: 0 hours and 0 minutes asks the user to choose, 0 hours
     * shows minutes only, and otherwise hours are shown with minutes added when not zero.
     */
    private String getDurationText() {
        if (durationHours == 0 && durationMinutes == 0) {
            return getString(CourseStringRes.course_create_course_please_choose);
        } else {
            if (durationHours == 0) {
                return getResources().getQuantityString(
                        StringResIds2.course_create_duration_minute,
                        durationMinutes,
                        durationMinutes);
            }
            String time = getResources().getQuantityString(
                    StringResIds2.course_create_duration_hour,
                    durationHours,
                    durationHours);
            if (durationMinutes != 0) {
                time = time + " " + getResources().getQuantityString(StringResIds2.course_create_duration_minute,
                        durationMinutes, durationMinutes);
            }
            return time;

        }
    }

    /**
     * Compares the root's bottom with the visible frame; e.g. at density 3 a gap over 300 px
     * counts as the keyboard being shown.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        float heightDiff = rootView.getBottom() - r.bottom;
        float keyboardHeightThreshold = KEYBOARD_MIN_HEIGHT * metrics.density;
        return heightDiff > keyboardHeightThreshold;
    }

    /**
     * Converts the duration to milliseconds after the start, multiplying in long so the result
     * cannot overflow int.
     */
    private long computeEndTime() {
        return startTime + (durationHours * 60L + durationMinutes) * 60000L;
    }

    /**
     * Formats the start as date, short weekday in the default locale and 24-hour time.
     */
    private String getStartTimeText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));

        String weekDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        String formattedTime = TimeFormatUtil2.formatLocalDate(startTime, "HH:mm");
        return getStartDateText() + " " + weekDay + " " + formattedTime;
    }

    private String getStartDateText() {
        return TimeFormatUtil2.formatLocalDate(startTime, "yyyy/MM/dd");
    }

    /**
     * Restores both switches from stored preferences, on by default; generateReplay is set here
     * because the replay listener is not bound yet.
     */
    private void initDefaults() {
        courseBean = new CourseCreateAndEditCourseBean();

        boolean switchChecked = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCalendarSwitchKey(), true);
        calendarSwitch.setChecked(switchChecked);

        boolean generateCourseChecked = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getPlayBackSwitchKey(), true);
        replaySwitch.setChecked(generateCourseChecked);
        generateReplay = generateCourseChecked;

        videoTipsView.setText(getActivity().getResources().getQuantityString(StringResIds2.course_create_section_hour_tips,
                1, 1));
    }

    // Whether the name or description differs from the original values in edit mode
    private boolean isInputChanged() {
        return isNameChanged() || isDescriptionChanged();
    }

    /**
     * Also stores the request description in actionType; the draft action string selects draft
     * mode.
     */
    private boolean isDraftEdit() {
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            return false;
        }
        actionType = getProtocol().getRequest().getDescription();
        return "draftEditCourse".equals(actionType);
    }

    /**
     * Also stores the request start time in logicClassId; a non-zero value selects edit mode and
     * is the id sent in the update.
     */
    private boolean isEditCourse() {
        if (getProtocol() != null && getProtocol().getRequest() != null) {
            logicClassId = getProtocol().getRequest().getStartTime();
            return 0 != logicClassId;
        }
        return false;
    }

    private boolean isCourseNameBlank() {
        return TextUtils.isEmpty(nameInput.getText().toString().trim());
    }

    /**
     * Closes the screen when the protocol request is missing and tells the caller to stop.
     */
    private boolean checkRequestMissing() {
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            CourseLog.LOG.info(TAG, "protocol is null");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    private boolean isDescriptionChanged() {
        return !TextUtils.equals(originalDescription, descriptionView.getText().toString().trim());
    }

    /**
     * A blank name never counts as a change, so clearing the name cannot enable the button.
     */
    private boolean isNameChanged() {
        return !isCourseNameBlank() && !TextUtils.equals(originalName, nameInput.getText().toString().trim());
    }

    /**
     * Blank name disables; edit mode needs a change; a type 1 course only needs a name; type 2
     * also needs a non-zero duration.
     */
    private boolean shouldEnableCreateButton() {
        if (isCourseNameBlank()) {
            return false;
        }
        if (isEditing) {
            boolean changed = isNameChanged() || isDescriptionChanged();
            CourseLog.LOG.info(TAG, "The course name has changed for edit course : " + changed);
            return changed;
        }
        if (courseType != 2) {
            return true;
        }
        return durationHours != DEFAULT_VALUE || durationMinutes != DEFAULT_VALUE;
    }

    /**
     * Ends the calendar flow: opens the created course when one is known and closes this screen in
     * every case.
     */
    private void jumpToCourseDetail() {
        if (logicDetail != null) {
            CourseJumpUtil.jumpCourseDetailPage(getActivity(), 0L, logicDetail.getId());
        } else {
            CourseLog.LOG.error(TAG, "Jump to courseDetail page error, because the logicDetailInfo is empty.");
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Tracks the keyboard height from global layout changes of the window
     */
    public void createProtocol() {
        // Measures the keyboard from the decor view; e.g. height 2400 with 1500 visible gives an
        // offset of 900 px, less the status bar height when a navigation bar is present.
        final View decorView = getActivity().getWindow().getDecorView();
        layoutListener = () -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);

            int screenHeight = decorView.getHeight();
            int visibleHeight = r.bottom - r.top;

            boolean isKeyboardShow = (double) visibleHeight / screenHeight < KEYBOARD_RATE;

            // The offset is computed only on the hidden-to-shown transition, not on every layout
            // pass while the keyboard stays open.
            if (isKeyboardShow && isKeyboardShow != keyboardShown) {
                boolean navigationBarExits = StatusBarUtil.hasNavigationBar(getActivity(), false);
                if (navigationBarExits) {
                    keyboardOffset = (screenHeight - visibleHeight) - StatusBarUtil.getStatusBarHeight(getActivity());
                } else {
                    keyboardOffset = (screenHeight - visibleHeight);
                }
            }
            keyboardShown = isKeyboardShow;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public int getCourseType() {
        return courseType;
    }

    /**
     * Permission flow callback: dismisses the tip, shows the calendar toast and continues to the
     * course detail page.
     */
    public void onCalendarPermissionGranted() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), getString(CourseStringRes.course_class_course_create_calendar_need_grant),
                Toast.LENGTH_SHORT).show();
        jumpToCourseDetail();
    }

    /**
     * Permission flow callback: shows the same toast as the granted path and opens the course
     * detail without adding a reminder.
     */
    public void onCalendarPermissionDenied() {
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), getString(CourseStringRes.course_class_course_create_calendar_need_grant),
                Toast.LENGTH_SHORT).show();
        jumpToCourseDetail();
    }

    /**
     * Adds the event built in fillCalenderInfo, confirms with a toast and then moves on to the
     * course detail page.
     */
    public void syncCalendarReminder() {
        CourseLog.LOG.error(TAG, "Start request calender permission");
        CalendarReminderUtils.addCalendarEvent(getActivity(), calenderInfo, true);
        ToastHelper.makeToast(getActivity(), getString(CourseStringRes.course_class_course_create_calendar_sysnc_reminder),
                Toast.LENGTH_SHORT).show();
        jumpToCourseDetail();
    }

    /**
     * onActivityResult
     *
     * @param requestCode request code indicating which sub activity has returned
     * @param resultCode resultCode indicating the return status of the sub activity
     * @param intent data returned by the sub activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CourseLog.LOG.debug(TAG, "OnActivityResult for create or edit course ,the request code is :" + requestCode);
        // A result without data leaves the form unchanged, so cancelling the description editor
        // keeps the old text.
        if (data == null) {
            CourseLog.LOG.debug(TAG, "onActivityResult intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(data);
        if (requestCode == CREATE_COURSE_DESCRIPTION_REQUEST_CODE) {
            String description = safeIntent.getStringExtra("cournse_description_input_content");
            descriptionView.setText(description);
            // In edit mode a changed description enables the button if the name is not blank;
            // otherwise it depends on the name alone.
            if (isEditing) {
                if (isDescriptionChanged()) {
                    createButton.setEnabled(!isCourseNameBlank());
                } else {
                    createButton.setEnabled(isNameChanged());
                }
                CourseLog.LOG.info(TAG, "The course description has changed and the createbtn can confirm.");
            }
        } else if (requestCode == CREATE_COURSE_DURATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to 1 hour and 0 minutes.
                durationHours = safeIntent.getIntExtra(COURSE_DURATION_HOUR, 1);
                durationMinutes = safeIntent.getIntExtra(COURSE_DURATION_MINUTE, 0);
                endTimeView.setText(getDurationText());
                refreshCreateButtonState();
                // A zero duration clears endTime, so the range check below always shows the
                // same-day toast.
                if (durationHours == 0 && durationMinutes == 0) {
                    CourseLog.LOG.info(TAG, "The start time and end time are not on the same day, must be reselected.");
                    endTime = 0;
                } else {
                    endTime = computeEndTime();
                }
                // Only the day is checked here, because the start time was already validated when
                // it was picked.
                checkTimeRange(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for intents, server callbacks and dialogs that need a context outside
        // getActivity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(CourseLayoutRes.course_create_and_edit_course_fragment_edu, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip dialog is dismissed before the result is passed to the helper, whatever the
        // outcome.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        CalendarPermissionHelper.onCalendarPermissionResult(this, requestCode, grantResults);
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        // Clears any keyboard lift so the button is not left shifted when the screen returns.
        if (confirmButtonLayout != null) {
            confirmButtonLayout.setTranslationY(0);
        }
        super.onStop();
    }
}
