/*
 * Runs a student's sign-in popup for a roll call. A countdown starts as soon as the controller is
 * constructed, and each tick pushes the remaining time into the popup. When the countdown
 * finishes, the popup and any open close-confirm dialog are dismissed. showPopup builds the popup
 * and shows it over the anchor view. Its close action swaps the popup for a confirm dialog: cancel
 * reopens the popup, and confirm reports an event and cancels the timer. remainTime is the state
 * shared between the timer callback and the dialog's cancel path.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollResponse;

public class StudentSignInPopupController {

    private GetLastCallRollResponse.OngoingCallRollInfo callRollInfo;

    private View anchorView;

    private View.OnClickListener clickListener;

    /**
     * Holds the last value received in onTick, and is 0 until onTick first runs.
     */
    private int remainTime;

    private Context context;

    private HwDialogFragment confirmDialog;

    private SignInPopup signInPopup;

    private CallRollTimer timer;

    /**
     * Construction starts the countdown right away, but the popup appears only when showPopup is
     * called.
     */
    public StudentSignInPopupController(GetLastCallRollResponse.OngoingCallRollInfo signInRequestInfo, View.OnClickListener listener, View anchorView) {
        this.callRollInfo = signInRequestInfo;
        this.clickListener = listener;
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        startTimer();
    }

    private void dismissConfirmDialog() {
        HwDialogFragment hwDialogFragment = this.confirmDialog;
        if (hwDialogFragment != null) {
            hwDialogFragment.dismiss();
        }
    }

    private void showCloseConfirmDialog() {
        Context context = this.context;
        // The dialog needs an Activity for its fragment manager. Any other context logs an error
        // and shows nothing, and the popup stays dismissed by the close action.
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("StudentSignInPopupController", "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder createBuilder = DialogBuilderFactory.createBuilder((Context) activity);
        createBuilder.setContent(this.context.getString(StringRes2.course_sign_in_confirm_close_dialog));
        createBuilder.setEventListener(new DialogListener() {
                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    super.onCancelClicked(hwDialogFragment);
                    // dismissPopup runs before showPopup overwrites the signInPopup field, so the
                    // earlier popup is closed through its last reference.
                    StudentSignInPopupController.this.dismissPopup();
                    StudentSignInPopupController studentSignInPopupController = StudentSignInPopupController.this;
                    // Reopens the popup with the latest remaining time, which showPopup passes on
                    // to SignInPopup.create.
                    studentSignInPopupController.showPopup(studentSignInPopupController.remainTime);
                    hwDialogFragment.dismiss();
                }

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    super.onConfirmClicked(hwDialogFragment);
                    // The close action already dismissed the popup before this dialog appeared.
                    // Confirming reports the close with the roll-call id and then cancels the
                    // timer.
                    BiEventReporter.reportCourseOperation(String.valueOf(StudentSignInPopupController.this.callRollInfo.getCallRollId()), "1002", 6, 1);
                    StudentSignInPopupController.this.timer.cancel();
                    hwDialogFragment.dismiss();
                }
            });
        // The dialog is kept in a field so that onFinish can dismiss it if the countdown ends
        // while it is open.
        this.confirmDialog = createBuilder.build();
        this.confirmDialog.show(activity.getFragmentManager(), "StudentSignInPopupController");
    }

    private void startTimer() {
        // Uses an interval of 1000 over the roll call's left time and the anchor view's handler.
        this.timer = CallRollTimer.create(1000, this.callRollInfo.getLeftTime(), this.anchorView.getHandler(), new CallRollTimer.TimerCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(int i, int i2) {
                // Ticks that arrive before showPopup only update remainTime.
                StudentSignInPopupController.this.remainTime = i2;
                if (StudentSignInPopupController.this.signInPopup != null) {
                    StudentSignInPopupController.this.signInPopup.setRemainText(CallRollTimer.RemainTimeText.format(i2));
                }
            }

            @Override
            public void onFinish(boolean z, int i) {
                // Each dismiss helper ignores a null reference, so finishing is harmless before
                // the popup or dialog exists.
                StudentSignInPopupController.this.dismissPopup();
                StudentSignInPopupController.this.dismissConfirmDialog();
            }
        });
        this.timer.start();
    }

    public void dismissPopup() {
        PopupBuilder popup = this.signInPopup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setPopupEnabled(boolean isEnabled) {
        SignInPopup signInPopup = this.signInPopup;
        // Does nothing until showPopup has run at least once.
        if (signInPopup != null) {
            signInPopup.setClickDisabled(isEnabled);
        }
    }

    public void showPopup(int popHeight) {
        // Each call builds a new popup from popHeight and the pop width and height dimensions,
        // then stores it as the current popup.
        PopupBuilder popup = SignInPopup.create(popHeight);
        popup.init(this.context, StudentSignInPopupLayoutRes.course_students_sign_in_pop_layout, this.context.getResources().getDimensionPixelSize(CourseDimenRes.course_live_sign_in_pop_width), this.context.getResources().getDimensionPixelSize(CourseDimenRes.course_live_sign_in_pop_height));
        popup.build();
        // This cast relies on SignInPopup.create returning a SignInPopup.
        this.signInPopup = (SignInPopup) popup;
        // The first listener is the caller's click handler. The second, the close action, hides
        // the popup and asks for confirmation.
        this.signInPopup.setListeners(this.clickListener, view -> {
            dismissPopup();
            showCloseConfirmDialog();
        });
        if (ActivityUtil.isContextAvailable(this.context)) {
            // Show is skipped when the context is no longer usable, but the popup is still stored.
            this.signInPopup.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
        }
    }
}
