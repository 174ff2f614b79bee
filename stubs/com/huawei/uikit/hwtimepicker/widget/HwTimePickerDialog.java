// Stand-in for the UI kit widget com.huawei.uikit.hwtimepicker.widget.HwTimePickerDialog (not served): a
// dialog holding a HwTimePicker under a title showing the picked time, with a cancel and a done button.
package com.huawei.uikit.hwtimepicker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;

public class HwTimePickerDialog extends Dialog implements HwTimePicker.OnTimeChangedListener {
    /**
     * What the dialog's buttons report.
     */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwTimePicker picker);

        void onNegativeButtonClick(HwTimePicker picker);
    }

    private final HwTimePicker timePicker;

    private final TextView titleView;

    private final TextView negativeButton;

    private final TextView positiveButton;

    private final OnButtonClickCallback callback;

    public HwTimePickerDialog(Activity activity, OnButtonClickCallback callback) {
        super(activity);
        this.callback = callback;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        timePicker = new HwTimePicker(getContext());
        timePicker.setOnTimeChangedListener(this);
        layout.addView(timePicker);
        LinearLayout bar = new LinearLayout(getContext());
        negativeButton = addButton(bar, android.R.string.cancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HwTimePickerDialog.this.callback != null) {
                    HwTimePickerDialog.this.callback.onNegativeButtonClick(timePicker);
                }
                dismiss();
            }
        });
        positiveButton = addButton(bar, android.R.string.ok);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HwTimePickerDialog.this.callback != null) {
                    HwTimePickerDialog.this.callback.onPositiveButtonClick(timePicker);
                }
                dismiss();
            }
        });
        layout.addView(bar);
        setContentView(layout);
        updateTitle();
    }

    private TextView addButton(LinearLayout bar, int text) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public HwTimePicker getTimePicker() {
        return timePicker;
    }

    /** Colours the spinners and the buttons. */
    public void setSpinnersSelectorPaintColor(int color) {
        timePicker.setSpinnersSelectorPaintColor(color);
        negativeButton.setTextColor(color);
        positiveButton.setTextColor(color);
    }

    /** Colours the cancel and done buttons. */
    public void setButtonColor(int color) {
        negativeButton.setTextColor(color);
        positiveButton.setTextColor(color);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The picker's time may have been set directly since the dialog was built.
        updateTitle();
    }

    @Override
    public void onTimeChanged(HwTimePicker timePicker, GregorianCalendar calendar, String callBack) {
        updateTitle();
    }

    /** Shows the given time; the date is kept unless a year is given. */
    public void updateDate(int year, int month, int day, int hour, int minute) {
        timePicker.updateDate(year, month, day, hour, minute);
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText(DateUtils.formatDateTime(getContext(), timePicker.getCalendar().getTimeInMillis(),
                DateUtils.FORMAT_SHOW_TIME));
    }
}
