/*
 * An EditText that routes its input connection through a reusable
 * InputModView.InterceptingInputConnection, so a delete listener can be attached through
 * setBackSpaceLisetener. It also takes over the paste menu item. Pasted clipboard text is cut to
 * fit the maximum length of the first LengthLimitFilter, with HandlerRegistry messages sent when
 * it must be cut. The text is converted by FaceManager and replaces the current selection.
 */
package com.huawei.sns.ui.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.LengthLimitFilter;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.face.FaceManager;

public class ListenPasteEditText extends EditText {
    /**
     * A single wrapper is created once and re-targeted each time the system asks for a connection.
     * A listener set through setBackSpaceLisetener stays on it across reconnects.
     */
    private InputModView.InterceptingInputConnection inputConnection;
    private int maxLength;

    public ListenPasteEditText(Context context) {
        super(context);
        initInputConnection();
    }

    public ListenPasteEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initInputConnection();
    }

    public ListenPasteEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initInputConnection();
    }

    private void initInputConnection() {
        this.inputConnection = new InputModView.InterceptingInputConnection(null, true);
    }

    /**
     * Takes the limit from the first LengthLimitFilter found. When there is none, maxLength stays
     * 0, which onTextContextMenuItem treats as no limit, and the lookup is retried on every paste.
     */
    private void loadMaxLength() {
        for (InputFilter inputFilter : getFilters()) {
            if (inputFilter instanceof LengthLimitFilter) {
                this.maxLength = ((LengthLimitFilter) inputFilter).getMaxLength();
                return;
            }
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The platform connection becomes the wrapper's target, and the wrapper rather than the
        // platform object is handed to the input method.
        this.inputConnection.setTarget(super.onCreateInputConnection(editorInfo));
        return this.inputConnection;
    }

    @Override
    public boolean onTextContextMenuItem(int i) {
        if (i != android.R.id.paste) {
            return super.onTextContextMenuItem(i);
        }
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService("clipboard");
        // Without a primary clip the platform paste handling runs unchanged.
        if (!clipboardManager.hasPrimaryClip()) {
            return super.onTextContextMenuItem(i);
        }
        int messageId;
        if (this.maxLength <= 0) {
            loadMaxLength();
        }
        CharSequence text = clipboardManager.getText();
        // An empty clipboard text consumes nothing and reports the item as not handled.
        if (text == null || text.length() == 0) {
            return false;
        }
        Editable editable = getText();
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        // When the selection is replaced, the selected characters do not count toward the limit.
        int selectedLength = selectionEnd - selectionStart;
        String currentText = editable.toString();
        int length = TextUtils.isEmpty(currentText) ? 0 : currentText.length();
        int pasteLength = text.length();
        int remainingLength = length - selectedLength;
        // Example: maxLength 10, current length 8, 2 chars selected so remainingLength 6, paste of
        // 7 chars. 7 + 6 = 13 > 10, and 8 < 10 sends message 288. The paste is then cut to 10 - 6
        // = 4 chars.
        if (this.maxLength > 0 && pasteLength + remainingLength > this.maxLength) {
            // A field already at the limit and one below it send different message ids. A text
            // longer than the limit sends neither but is still cut.
            if (length == this.maxLength) {
                messageId = 601;
                HandlerRegistry.sendMessage(3, messageId, Integer.valueOf(this.maxLength));
                HandlerRegistry.sendEmptyMessage(10, 2026);
            } else if (length < this.maxLength) {
                messageId = 288;
                HandlerRegistry.sendMessage(3, messageId, Integer.valueOf(this.maxLength));
                HandlerRegistry.sendEmptyMessage(10, 2026);
            }
            // Math.max keeps the end index from going negative when the existing text alone
            // already exceeds the limit.
            text = text.subSequence(0, Math.max(0, this.maxLength - remainingLength));
        }
        // Text that is blank after cutting inserts nothing, yet the paste still counts as handled.
        if (!StringUtil2.isEmptyOrBlank(text, false)) {
            SpannableStringBuilder builder = (SpannableStringBuilder) FaceManager.getInstance()
                    .formatTextToFace(text, FaceManager.FaceType.CHAT_EDIT);
            editable.replace(selectionStart, selectionEnd, builder);
            // Puts the cursor right after the inserted text, whose length may differ from the
            // clipboard text once FaceManager has converted it.
            setSelection(selectionStart + builder.length());
        }
        return true;
    }

    public void setBackSpaceLisetener(InputModView.InterceptingInputConnection.DeleteListener deleteListener) {
        this.inputConnection.setDeleteListener(deleteListener);
    }
}
