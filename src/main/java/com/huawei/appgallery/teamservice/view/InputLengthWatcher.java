/*
 * Text watcher that caps an edit field at maxLength characters and drives a hint view. It shows a
 * quantity message when the text reaches the cap, shows an optional hint when the text is empty,
 * and hides the hint otherwise. Text that grows past the cap is cut back to its first maxLength
 * characters and the cursor is restored.
 */
package com.huawei.appgallery.teamservice.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.appgallery.quicknotekit.StringRes4;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

public class InputLengthWatcher implements TextWatcher {

    private HwTextView hintView;

    private HwEditText editText;

    /**
     * Defaults to 100; a new value applies from the next text change on.
     */
    private int maxLength = 100;

    private String emptyHint;

    public InputLengthWatcher(HwTextView hintView, HwEditText editText, String emptyHint) {
        this.hintView = hintView;
        this.editText = editText;
        this.emptyHint = emptyHint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (maxLength == s.length()) {
            hintView.setText(ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(StringRes4.teamservice_inpute_name_too_long, maxLength, maxLength));
            hintView.setVisibility(View.VISIBLE);
        } else if (s.length() == 0) {
            // With an empty emptyHint nothing is set, so the hint view keeps whatever text and
            // visibility it had.
            if (emptyHint.length() != 0) {
                hintView.setText(emptyHint);
                hintView.setVisibility(View.VISIBLE);
            }
        } else {
            hintView.setVisibility(View.GONE);
        }
        int selection;
        if (s.length() > maxLength) {
            // The cursor is read before setText, which resets it. For example, with maxLength 100,
            // a paste that leaves 105 chars with the cursor at 105 becomes the first 100 chars,
            // and the cursor is clamped to 100.
            int editStart = Selection.getSelectionEnd(editText.getText());
            String newStr = SafeString.substring(editText.getText().toString(), 0, maxLength);
            editText.setText(newStr);
            Editable editable = editText.getText();
            selection = editStart;
            int newLength = editable.length();
            if (editStart > newLength) {
                selection = newLength;
            }
            Selection.setSelection(editable, selection);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
