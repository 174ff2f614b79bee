/*
 * Handles a click that moves the dialog forward. On the last step it confirms; otherwise it
 * advances the step switcher, gives the positive button the done label and the negative button the
 * last-step label, and notifies the dialog.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.view.View;

import com.huawei.uikit.hwdateandtimepicker.R;

/**
 * Done Button Click Listener
 *
 */
class DoneButtonClickListener implements View.OnClickListener {
    /**
     * HwDateAndTimePickerDialog
     */
    final HwDateAndTimePickerDialog dialog;

    DoneButtonClickListener(HwDateAndTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isLastStep()) {
            this.dialog.onConfirm();
        } else {
            this.dialog.stepSwitcher.showNextStep();
            // The labels are set only after showNextStep, so they describe the step that is now
            // shown.
            this.dialog.positiveButton.setText(R.string.hwdateandtimepicker_dialog_button_done);
            this.dialog.negativeButton.setText(R.string.dialog_button_last_step);
            this.dialog.onNextStepShown();
        }
    }
}
