/*
 * Handles a click that moves the dialog back. On the first step it discards the dialog; otherwise
 * it shows the previous step, puts the next-step and discard labels back on the positive and
 * negative buttons, and notifies the dialog.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.view.View;

import com.huawei.uikit.hwdateandtimepicker.R;

/**
 * Next Button Click Listener
 *
 */
class NextButtonClickListener implements View.OnClickListener {
    /**
     * HwDateAndTimePickerDialog
     */
    final HwDateAndTimePickerDialog dialog;

    NextButtonClickListener(HwDateAndTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isFirstStep()) {
            this.dialog.onDiscard();
        } else {
            this.dialog.stepSwitcher.showPreviousStep();
            this.dialog.positiveButton.setText(R.string.dialog_button_next_step);
            this.dialog.negativeButton.setText(R.string.hwdateandtimepicker_discard_label);
            this.dialog.onPreviousStepShown();
        }
    }
}
