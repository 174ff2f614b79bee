/*
 * Shows a dialog with three radio choices of 30, 60 and 90 minutes and reports the chosen value to
 * a listener when the user confirms. show builds the dialog from a custom layout. Once the layout
 * is ready, initDialogLayout labels the buttons, checks the one at selectedIndex and registers a
 * listener that updates the selection through selectOption. The selection lives in the instance,
 * so showing the same instance again starts from the last choice.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class SignInTimeDialog {
    private final int[] TIME_OPTIONS = {30, 60, 90};
    /**
     * Starts at the first option, matching the initial selectedIndex of 0.
     */
    private int selectedMinutes = TIME_OPTIONS[0];
    private HwDialogFragment dialog;
    private int selectedIndex;

    interface OnTimeSelectedListener {
        void onTimeSelected(int minutes);
    }

    /**
     * An unknown id leaves selectedIndex unchanged. If the index ever exceeds the array, the
     * bounds check falls back to the first option.
     */
    private void selectOption(int checkedId) {
        if (checkedId == ViewIds8.radiobutton_type1) {
            selectedIndex = 0;
        } else if (checkedId == ViewIds8.radiobutton_type2) {
            selectedIndex = 1;
        } else if (checkedId == ViewIds8.radiobutton_type3) {
            selectedIndex = 2;
        }
        selectedMinutes = TIME_OPTIONS.length - 1 >= selectedIndex
                ? TIME_OPTIONS[selectedIndex] : TIME_OPTIONS[0];
    }

    private void initDialogLayout(Context context, View view) {
        AppLogs.LOG.info("SignInSelectTimeDialog", "initDialogCustomLayout init layout");
        ScrollView dialogView = (ScrollView) view;
        RadioGroup radioGroup = dialogView.findViewById(ViewIds8.radio_group);
        HwRadioButton radioButton1 = radioGroup.findViewById(ViewIds8.radiobutton_type1);
        HwRadioButton radioButton2 = radioGroup.findViewById(ViewIds8.radiobutton_type2);
        HwRadioButton radioButton3 = radioGroup.findViewById(ViewIds8.radiobutton_type3);
        View line = radioGroup.findViewById(ViewIds8.divider_view);
        // Each minute value is passed twice: once as the quantity that picks the plural form, and
        // once as the format argument.
        radioButton1.setText(context.getResources().getQuantityString(
                StringResIds2.course_sign_in_time, TIME_OPTIONS[0], TIME_OPTIONS[0]));
        radioButton2.setText(context.getResources().getQuantityString(
                StringResIds2.course_sign_in_time, TIME_OPTIONS[1], TIME_OPTIONS[1]));
        radioButton3.setText(context.getResources().getQuantityString(
                StringResIds2.course_sign_in_time, TIME_OPTIONS[2], TIME_OPTIONS[2]));

        // The third option and its divider are made visible here whatever the layout's default is.
        radioButton3.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        if (selectedIndex == 0) {
            radioButton1.setChecked(true);
        } else if (selectedIndex == 1) {
            radioButton2.setChecked(true);
        } else if (selectedIndex == 2) {
            radioButton3.setChecked(true);
        }

        // The listener is registered after the initial check, so that preset check does not run
        // selectOption.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectOption(checkedId);
            }
        });
    }

    /**
     * Only an Activity context is accepted, because its fragment manager hosts the dialog; any
     * other context is logged and ignored.
     */
    public void show(final Context context, int signInTime, int signInLimit,
                     OnTimeSelectedListener listener) {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("SignInSelectTimeDialog", "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        String subTitle = "";
        // The subtitle shows the limit only when one more sign-in would exceed it. With time 5 and
        // limit 5, 6 > 5 shows it; with time 3 and limit 5 it stays empty.
        if (signInTime + 1 > signInLimit) {
            subTitle = context.getResources().getQuantityString(StringResIds2.course_sign_in_times,
                    signInLimit, signInLimit);
        }

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setTitle(context.getString(StringRes2.course_sign_in_select_time_limit));
        builder.setSubtitle(subTitle);
        builder.setCustomLayoutId(CourseLayoutRes.course_dialog_radiobutton);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCustomViewInited(View view) {
                super.onCustomViewInited(view);
                initDialogLayout(context, view);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                listener.onTimeSelected(selectedMinutes);
                dialogFragment.dismiss();
            }
        });
        dialog = builder.build();
        dialog.show(activity.getFragmentManager(), "SignInSelectTimeDialog");
    }
}
