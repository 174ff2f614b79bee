/*
 * Handles the negative button. On the first step it cancels the dialog; otherwise it returns to
 * the previous step, relabels the buttons as next step and discard, and then refreshes the dialog
 * for that step.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.view.View;

import com.huawei.uikit.hwdatepicker.R;

class NextButtonClickListener implements View.OnClickListener {
    final HwDatePickerDialog dialog;

    NextButtonClickListener(HwDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isFirstStep()) {
            dialog.onCancel();
        } else {
            dialog.mStepController.showPreviousStep();
            dialog.mPositiveButton.setText(R.string.dialog_button_next_step);
            dialog.mNegativeButton.setText(R.string.discard_label);
            dialog.refreshForPreviousStep();
        }
    }
}
