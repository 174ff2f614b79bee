/*
 * Binds a text value to a card text view and spans the view's current text decoration across the
 * whole text. Empty text clears the view with no span.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.views.text.view.CardTextView;

public class TextDecorationBinder implements ViewBinder<TextView> {
    @Override
    public Value createValue(String key, Object value) {
        return AttributeValueParser.create(value, "");
    }

    @Override
    public void bindValue(TextView view, String key, Value value) {
        // Every view bound here must be a CardTextView; any other TextView fails this cast.
        CardTextView cardTextView = (CardTextView) view;
        String textDecoration = cardTextView.getTextDecoration();
        CharSequence sequence = value.getString();

        if (TextUtils.isEmpty(sequence)) {
            view.setText("");
        } else {
            // The decoration is read from the view at bind time, so it must be set before the text
            // is bound for it to apply.
            if (!TextUtils.isEmpty(textDecoration)) {
                SpannableString spannableString = new SpannableString(sequence);
                spannableString.setSpan(TypefaceResolver.createDecorationSpan(textDecoration),
                        0,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sequence = spannableString;
            }
            view.setText(sequence);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
