/*
 * Applies three text style attributes to a TextView. bindValue routes textDecoration, textAlign
 * and textOverflow to their own appliers, each reading its value as a string, and any other key
 * has no effect. createValue parses raw values through AttributeValueParser, and isEnabled always
 * reports true.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.views.text.view.CardTextView;

public class TextStyleAttribute implements ViewBinder<TextView> {
    @Nullable
    @Override
    public Value createValue(@NonNull String attributeKey, @Nullable Object attributeVal) {
        return AttributeValueParser.create(attributeVal, "");
    }

    @Override
    public void bindValue(@NonNull TextView view, @NonNull String attributeKey, @NonNull Value value) {
        switch (attributeKey) {
            case "textDecoration":
                applyTextDecoration(view, value);
                break;
            case "textAlign":
                applyTextAlign(view, value);
                break;
            case "textOverflow":
                applyTextOverflow(view, value);
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private void applyTextDecoration(@NonNull TextView view, @NonNull Value value) {
        String textDecoration = value.getString();
        CharSequence text = view.getText();
        // A CardTextView is given the decoration before the empty-text check, so it receives it
        // even when there is no text to span.
        if (view instanceof CardTextView) {
            ((CardTextView) view).setTextDecoration(textDecoration);
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Copies the current text into a SpannableString and spans its full length; with
        // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either end stays outside the span.
        SpannableString spannableText = new SpannableString(text);
        spannableText.setSpan(TypefaceResolver.createDecorationSpan(textDecoration), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableText);
    }

    private void applyTextAlign(@NonNull TextView view, @NonNull Value value) {
        String textAlign = value.getString();
        // Only center and right change the default, so left, null or any other string aligns to
        // the text start; TEXT_END follows paragraph direction, so right lands on the left side in
        // right-to-left text.
        int alignment = View.TEXT_ALIGNMENT_TEXT_START;
        if ("center".equals(textAlign)) {
            alignment = View.TEXT_ALIGNMENT_CENTER;
        } else if ("right".equals(textAlign)) {
            alignment = View.TEXT_ALIGNMENT_TEXT_END;
        }
        view.setTextAlignment(alignment);
    }

    private void applyTextOverflow(@NonNull TextView view, @NonNull Value value) {
        String textOverflow = value.getString();
        // Only ellipsis truncates at the end; any other value passes null, which turns ellipsizing
        // off.
        TextUtils.TruncateAt truncateAt = null;
        if ("ellipsis".equals(textOverflow)) {
            truncateAt = TextUtils.TruncateAt.END;
        }
        view.setEllipsize(truncateAt);
    }
}
