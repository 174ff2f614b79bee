/*
 * Handles button clicks on the create-or-edit section screen, casting the bound viewModel and
 * activity to their concrete types. Saving an online section first checks that the start time has
 * not been reached and that playback is enabled; if a check fails it shows a toast and stops.
 * Otherwise it shows loading and hands off to a teacher check. The other handlers open a duration
 * picker that returns a result, a date-time dialog that writes the chosen time back through the
 * view model, and a subject selection screen.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;

import com.huawei.onlinecourse.impl.edu.subject.selectsubject.SubjectSelectProtocol;
import com.huawei.onlinecourse.impl.mvvm.base.MVVMBinder;
import com.huawei.onlinecourse.impl.service.createcourse.CourseTimeDurationSeclectorActivity;
import com.huawei.onlinecourse.impl.service.section.CreateOrEditSectionV2Activity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePicker;
import com.huawei.uikit.phone.hwdateandtimepicker.widget.HwDateAndTimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class CreateSectionHandler extends MVVMBinder {
    /**
     * Kept so dismissDialog can close the picker; each clickSelectTime call replaces it with a new
     * dialog.
     */
    private HwDateAndTimePickerDialog datePickerDialog;

    public void createOrEditSection() {
        AppLogs.LOG.debug("CreateOrEditSectionHandler",
                "createOrEditSection click button");
        // Only online sections go through the start-time and playback checks; offline sections go
        // straight to the loading state and the teacher check.
        if (((CreateOrEditSectionViewModel) viewModel).sectionData.getValue().isOnline()) {
            if (((CreateOrEditSectionViewModel) viewModel).isStartTimeReached()) {
                ToastHelper.showToast(activity.getString(CourseStrings.course_section_select_time_tip1));
                return;
            }
            if (!((CreateOrEditSectionViewModel) viewModel).isPlaybackEnabled()) {
                ToastHelper.showToast(
                        activity.getString(CourseStrings.course_starttime_and_endtime_on_sameday_tip));
                return;
            }
        }
        ((CreateOrEditSectionV2Activity) activity).setLoadingState(true);
        // The same view model is handed to CheckTeacherListener, which receives the outcome of the
        // teacher check.
        TeacherStatusChecker.checkTeacher(activity,
                new CheckTeacherListener((CreateOrEditSectionViewModel) viewModel));

    }

    /**
     * Cancel only closes the time picker, if one has been created.
     */
    public void clickCancel() {
        AppLogs.LOG.debug("CreateOrEditSectionHandler",
                "createOrEditSection clickCancel");
        dismissDialog();
    }

    public void clickSelectDuration() {
        AppLogs.LOG.debug("CreateOrEditSectionHandler",
                "createOrEditSection clickSeclcetDuration");
        Intent intent = new Intent(activity, CourseTimeDurationSeclectorActivity.class);
        // Request code 1001 identifies the duration result when it comes back to the activity.
        IntentUtils.safeStartActivityForResultStatic(activity, intent, 1001);
    }

    /**
     * Builds a fresh picker dialog on every click, preset to the section's current start time.
     */
    public void clickSelectTime() {
        AppLogs.LOG.debug("CreateOrEditSectionHandler",
                "createOrEditSection clickSeclcetTime");
        datePickerDialog = new HwDateAndTimePickerDialog(activity,
                new com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog.OnButtonClickCallback() {

                    @Override
                    public void onNegativeButtonClick(HwDateAndTimePicker arg0) {
                    }

                    @Override
                    public void onPositiveButtonClick(HwDateAndTimePicker dialogView) {
                        // setPublicCourseTime returns false when the chosen time is not accepted,
                        // and the user is then shown the same tip as when the start time has
                        // already been reached.
                        if (!((CreateOrEditSectionViewModel) viewModel)
                                .setPublicCourseTime(dialogView.getYear(), dialogView.getMonth(),
                                        dialogView.getDayOfMonth(), dialogView.getHour(),
                                        dialogView.getMinute())) {
                            ToastHelper.showToast(
                                    activity.getString(CourseStrings.course_section_select_time_tip1));
                        }
                    }
                });
        // Picker options: minutes move in five-minute steps, no dates before today can be chosen,
        // and the lunar calendar is off.
        datePickerDialog.setIsMinuteIntervalFiveMinute(true);
        datePickerDialog.setIsFromToday(true);
        datePickerDialog.setIsLunarEnabled(false);
        Calendar calendar = Calendar.getInstance();
        // The start time is read as epoch milliseconds into a Calendar in the default time zone;
        // Calendar.MONTH is zero-based and is passed to updateDate unchanged.
        Date date = new Date(((CreateOrEditSectionViewModel) viewModel).sectionData.getValue().getStartTime());
        calendar.setTime(date);
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        datePickerDialog.show();
    }

    /**
     * Builds the subject selection protocol from the view model and starts the screen registered
     * under this route name.
     */
    public void clickSelectSubject() {
        AppLogs.LOG.info("CreateOrEditSectionHandler", "click subject btn");
        SubjectSelectProtocol subjectSelectProtocol =
                ((CreateOrEditSectionViewModel) viewModel).buildSelectSubjectInfo();
        ActivityUtil.startActivity("course.select.subject.activity",
                activity, subjectSelectProtocol);
    }

    /**
     * Does nothing if clickSelectTime has never run.
     */
    public void dismissDialog() {
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
    }
}
