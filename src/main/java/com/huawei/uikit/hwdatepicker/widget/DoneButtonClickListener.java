/*
 * Handles the positive button. On the last step it confirms the dialog; otherwise it advances to
 * the next step, relabels both buttons as done and last step, and then refreshes the dialog for
 * that step.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.view.View;

import com.huawei.uikit.hwdatepicker.R;

class DoneButtonClickListener implements View.OnClickListener {
    final HwDatePickerDialog dialog;

    DoneButtonClickListener(HwDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isLastStep()) {
            dialog.onConfirm();
        } else {
            dialog.mStepController.showNextStep();
            dialog.mPositiveButton.setText(R.string.dialog_button_done_new);
            dialog.mNegativeButton.setText(R.string.dialog_button_last_step);
            dialog.refreshForNextStep();
        }
    }
}
