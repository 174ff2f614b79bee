/*
 * Keeps an edit field within a character limit and reflects its state in an error label, an
 * optional confirm button and an optional clear icon. On each change, onTextChanged first sets the
 * label, button and icon from the new length. It then cuts text longer than maxLength back to the
 * limit and restores the cursor, and that cut fires onTextChanged again at exactly the limit.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 输入长度限制监听类
 */

public class LengthLimitTextWatcher implements TextWatcher {
    private HwTextView errorView;
    private HwEditText editView;
    private ImageView clearIcon;
    /**
     * Defaults to 100; setMaxLength changes it for later edits.
     */
    private int maxLength = 100;
    /**
     * Shown when the field is emptied. It must not be null, and if it has no characters, an
     * emptied field leaves the views as they were.
     */
    private String emptyHint;
    /**
     * May be null, as may clearIcon, which the four-argument constructor leaves unset; each use
     * checks for null.
     */
    private HwButton confirmButton;

    public LengthLimitTextWatcher(HwTextView hwTextView, HwEditText hwEditText, String emptyHint, HwButton confirmButton) {
        errorView = hwTextView;
        editView = hwEditText;
        this.emptyHint = emptyHint;
        this.confirmButton = confirmButton;
    }

    public LengthLimitTextWatcher(HwTextView hwTextView, HwEditText hwEditText, String emptyHint, HwButton confirmButton, ImageView imageView) {
        errorView = hwTextView;
        editView = hwEditText;
        this.emptyHint = emptyHint;
        this.confirmButton = confirmButton;
        clearIcon = imageView;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Exactly maxLength characters shows the "too long" message with the limit as its
        // argument. The confirm button is enabled and the clear icon shown.
        if (maxLength == charSequence.length()) {
            errorView.setText(errorView.getContext().getString(CourseStringRes.course_create_course_inpute_name_too_long, new Object[]{Integer.valueOf(maxLength)}));
            errorView.setVisibility(View.VISIBLE);
            if (confirmButton != null) {
                confirmButton.setEnabled(true);
            }
            if (clearIcon != null) {
                clearIcon.setVisibility(View.VISIBLE);
            }
        } else if (charSequence.length() == 0) {
            if (emptyHint.length() != 0) {
                errorView.setText(emptyHint);
                errorView.setVisibility(View.VISIBLE);
                if (confirmButton != null) {
                    confirmButton.setEnabled(false);
                }
                if (clearIcon != null) {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other length, including one over the limit before it is cut, hides the error,
            // enables the button and shows the clear icon.
            errorView.setVisibility(View.GONE);
            if (confirmButton != null) {
                confirmButton.setEnabled(true);
            }
            if (clearIcon != null) {
                clearIcon.setVisibility(View.VISIBLE);
            }
        }
        Editable editable = editView.getText();
        // Example with maxLength 100: pasting up to 105 characters with the cursor at 105 keeps
        // the first 100 and clamps the cursor to 100. The setText below re-enters this method with
        // length 100, which shows the too-long message.
        if (charSequence.length() > maxLength) {
            int indexSeleted = Selection.getSelectionEnd(editable);
            // SafeString.substring keeps the first maxLength characters. setText replaces the
            // field's Editable, so the text is fetched again before the cursor is placed.
            editView.setText(SafeString.substring(editable.toString(), 0, maxLength));
            editable = editView.getText();
            if (indexSeleted > editable.length()) {
                indexSeleted = editable.length();
            }
            Selection.setSelection(editable, indexSeleted);
        }
    }
}
