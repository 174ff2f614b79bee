/*
 * An edit field that intercepts one context-menu action to insert clipboard text itself. It trims
 * the pasted text to the room left under the configured maximum and shows a toast when it trims.
 * Every other menu action goes to the default handling, as does the intercepted one when the
 * clipboard has no primary clip. The limit is read once, at construction.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

public class TransmitEditText extends HwEditText {
    private int maxLength;

    public TransmitEditText(Context context) {
        super(context);
        initMaxLength();
    }

    public TransmitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxLength();
    }

    public TransmitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxLength();
    }

    private void initMaxLength() {
        this.maxLength = ParamManager.getInstance().getLimit();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only this one menu id is handled here; all other ids pass through.
        if (id != 16908322) {
            return super.onTextContextMenuItem(id);
        }
        CharSequence charSequence;
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService("clipboard");
        if (!clip.hasPrimaryClip()) {
            return super.onTextContextMenuItem(id);
        }
        CharSequence content = clip.getText();
        // Clipboard text that is null or empty is consumed without any change.
        if (content == null || content.length() == 0) {
            return false;
        }
        Editable editable = getText();
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        int selLen = selEnd - selStart;
        String edText = editable.toString();
        int edLen = !TextUtils.isEmpty(edText) ? edText.length() : 0;
        int pastLen = content.length();
        // Room left is the maximum minus the text that stays after the selection is replaced. With
        // a maximum of 100 and 90 characters of which 10 are selected, 80 stay, so 20 may be
        // inserted. Pasting 30 would exceed the limit, show the too-long toast, and insert only
        // the first 20.
        int canInputLength = this.maxLength - (edLen - selLen);
        if (pastLen + (edLen - selLen) > this.maxLength) {
            // A field already exactly at the limit gets the reached-limit toast instead, and a
            // field over the limit gets no toast.
            if (edLen == this.maxLength) {
                ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_input_reached_max_words);
            } else if (edLen < this.maxLength) {
                ToastUtils2.showToast(AppContext2.getAppContext(),
                        AppContext2.getAppContext().getResources()
                                .getQuantityString(
                                        SnsStringResIds.sns_share_textmsg_too_long,
                                        this.maxLength,
                                        Integer.valueOf(this.maxLength)));
            }
            charSequence = content.subSequence(0, canInputLength);
        } else {
            charSequence = content;
        }
        // Replaces the selection, or inserts at the cursor when nothing is selected, then puts the
        // cursor after the inserted text.
        if (!TextUtils.isEmpty(charSequence)) {
            editable.replace(selStart, selEnd, charSequence);
            setSelection(charSequence.length() + selStart);
        }
        // Returning true marks the action as handled, so the default handling does not also run.
        return true;
    }
}
