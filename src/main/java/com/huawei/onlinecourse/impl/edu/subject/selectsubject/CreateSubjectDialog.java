/*
 * Builds and shows the non-cancelable dialog for naming a new subject, and keeps its confirm
 * button in step with the text field. One shared instance, created lazily through a holder class,
 * opens the dialog in the Activity's fragment manager with a SubjectNameDialog as its event
 * listener. That listener validates the name and disables the button while a request is pending,
 * then passes the trimmed name to the caller's OnSubjectConfirmListener. The caller either
 * dismisses the dialog, re-enables the button through enableButton, or posts true on the error-tip
 * channel, which shows an inline error while the dialog view is attached.
 */
package com.huawei.onlinecourse.impl.edu.subject.selectsubject;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.SubjectRequestHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hwedittext.widget.HwIconTextLayout;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CreateSubjectDialog {

    private CreateSubjectDialog() {
    }

    public static CreateSubjectDialog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final CreateSubjectDialog INSTANCE = new CreateSubjectDialog();
    }

    public void showCreateSubjectDialog(Context context, String name,
                                        OnSubjectConfirmListener listener) {
        // The dialog needs an Activity's fragment manager; any other context, including null, only
        // logs and shows nothing.
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("CourseCreateSubjectDialog", "mContext is null");
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder(context);
        dialogBuilder.setTitle(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_create_subject_dialog_title));
        dialogBuilder.setCustomLayoutId(CourseLayoutRes.course_create_subject_dialog);
        dialogBuilder.setEventListener(new SubjectNameDialog(name, listener));
        dialogBuilder.setCancelable(false);
        HwDialogFragment dialog = dialogBuilder.build();
        if (((Activity) context).getFragmentManager() != null) {
            dialog.show(((Activity) context).getFragmentManager(), "CourseCreateSubjectDialog");
        }
    }

    /**
     * Restores the enabled state and accent color after a failed request; this is the counterpart
     * of updateButtonState(button, false).
     */
    public void enableButton(HwTextView button) {
        if (button != null) {
            button.setEnabled(true);
            button.setClickable(true);
            button.setTextColor(ApplicationWrapper.getInstance().getContext()
                    .getColor(ColorResources6.crossuikit_text_color_accent));
        }
    }

    /**
     * Gets the trimmed, non-blank name of at most 100 characters, with the confirm button already
     * disabled, plus the dialog views so the caller can dismiss, re-enable or mark an error.
     */
    public interface OnSubjectConfirmListener {
        void onConfirm(String name, HwDialogFragment dialog, HwTextView button, HwTextView errorTip, EditText editText);
    }

    private static class SubjectNameDialog extends DialogListener {
        private HwTextView confirmButton;
        private final OnSubjectConfirmListener listener;
        private HwTextView errorTip;
        private EditText editText;
        /**
         * Prefilled text. It must be non-null, because its length is read when the buttons and the
         * field are set up.
         */
        private final String initialName;

        public SubjectNameDialog(String name,
                                 OnSubjectConfirmListener listener) {
            this.listener = listener;
            this.initialName = name;
        }

        private void hideErrorTip() {
            if (errorTip != null) {
                errorTip.setVisibility(View.GONE);
            }
            if (editText != null) {
                editText.setBackgroundResource(DrawableRes.hwedittext_linear);
            }
        }

        /**
         * Sets the accent color first and then overrides it with the disabled color, so the color
         * always follows the enabled flag.
         */
        public void updateButtonState(HwTextView button, boolean enabled) {
            if (button != null) {
                button.setEnabled(enabled);
                button.setClickable(enabled);
                button.setTextColor(ApplicationWrapper.getInstance().getContext()
                        .getColor(ColorResources6.crossuikit_text_color_accent));
                if (!enabled) {
                    button.setTextColor(ApplicationWrapper.getInstance().getContext()
                            .getColor(ColorResources6.crossuikit_color_accent_disable));
                }
            }
        }

        @Override
        public void onButtonsInited(HwTextView neutralButton, HwTextView positiveButton) {
            super.onButtonsInited(neutralButton, positiveButton);
            this.confirmButton = positiveButton;

            // An empty initial name starts the confirm button disabled until the text watcher sees
            // non-blank input.
            updateButtonState(positiveButton, initialName.length() > 0);
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            AppLogs.LOG.info("CourseCreateSubjectDialog", "click confirm");
            String content = "";
            if (editText != null) {
                content = editText.getText().toString();
            }
            // Rejects both empty and whitespace-only input with a toast, and leaves the button
            // state as it is.
            if (StringUtils2.isEmpty(content) || StringUtils2.isEmpty(content.trim())) {
                AppLogs.LOG.info("CourseCreateSubjectDialog", "empty content");
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_create_subject_tips_empty),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            content = content.trim();
            // The input filter already caps raw text at 100 characters, so after trimming this is
            // a guard that should not trigger through typing.
            if (content.length() > 100) {
                AppLogs.LOG.info("CourseCreateSubjectDialog", "length is greater than one hundred");
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_create_subject_tips_txt_more),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled before the network check and the callback, so repeated taps cannot send a
            // second request. With no network it is turned back on at once.
            updateButtonState(confirmButton, false);

            if (SubjectRequestHelper.hasNoNetwork()) {
                AppLogs.LOG.info("CourseCreateSubjectDialog", "no network");
                updateButtonState(confirmButton, true);
                return;
            }

            if (this.listener != null) {
                this.listener.onConfirm(content, dialog, confirmButton, errorTip, editText);
            }
        }

        @Override
        public void onCustomViewInited(View customView) {
            // error tip
            errorTip = customView.findViewById(ViewIds8.course_subject_name_error_tip);
            errorTip.setVisibility(View.GONE);

            // edit text
            HwIconTextLayout iconTextLayout = customView.findViewById(ViewIds8.icon_text_layout);
            editText = iconTextLayout.getEditText();
            // The length filter, not setMaxEms, is what caps input at 100 characters.
            editText.setMaxEms(100);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(100)};
            editText.setFilters(filters);

            editText.setMaxLines(1);
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            AppCompatImageView clearButton = iconTextLayout.getImageView();

            editText.requestFocus();
            editText.setFocusable(true);

            // show key board
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)
                            editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);

            // Clearing the text also fires the watcher below; this handler sets the same hidden
            // and disabled state directly.
            clearButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AppLogs.LOG.info("CourseCreateSubjectDialog", "deleteAll click");
                    editText.setText("");
                    clearButton.setVisibility(View.INVISIBLE);
                    updateButtonState(confirmButton, false);
                }
            });

            // The keyboard's done action goes through the confirm button, so it passes the same
            // validation and disabling as a tap.
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (confirmButton != null) {
                        confirmButton.performClick();
                        return true;
                    }
                }
                return false;
            });

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppLogs.LOG.info("CourseCreateSubjectDialog", "name afterTextChanged");
                    // Whitespace-only text counts as empty. A non-blank edit also clears an error
                    // tip shown earlier. confirmButton may still be null here, which
                    // updateButtonState ignores.
                    if (editText != null && editText.getText().toString().trim().length() > 0) {
                        updateButtonState(confirmButton, true);
                        clearButton.setVisibility(View.VISIBLE);
                        AppLogs.LOG.info("CourseCreateSubjectDialog", "name length greater than zero");
                        hideErrorTip();
                    } else {
                        updateButtonState(confirmButton, false);
                        clearButton.setVisibility(View.INVISIBLE);
                        AppLogs.LOG.info("CourseCreateSubjectDialog", "name length maybe zero or less");
                    }

                }
            });

            // Set after the watcher is added, so the watcher sets the confirm and clear button
            // state for the initial name. The cursor is then placed at its end.
            editText.setText(initialName);
            editText.setSelection(initialName.length());

            Context context = customView.getContext();
            // The view's context must be a LifecycleOwner, and the observer is tied to its
            // lifecycle and to this dialog view being attached (the bus wraps each observe call,
            // so it is added only on attach). Only true acts; the tip is hidden again by the next
            // non-blank edit.
            Observer<Boolean> errorTipObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean show) {
                    if (show) {
                        updateButtonState(confirmButton, false);
                        if (errorTip != null) {
                            errorTip.setVisibility(View.VISIBLE);
                        }
                        if (editText != null) {
                            editText.setBackgroundResource(DrawableRes.hwedittext_linear_error);
                        }
                    }
                }
            };
            customView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LiveDataEventBus.getTypedChannel("show_subject_error_tip", boolean.class).observe((LifecycleOwner) context, errorTipObserver);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    LiveDataEventBus.getTypedChannel("show_subject_error_tip", boolean.class).removeObserver(errorTipObserver);
                }
            });
        }
    }

}
