/*
 * Applies a CSS-style text-decoration keyword to text drawn through the span by toggling the
 * paint's underline and strike-through flags.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

/**
 * CharacterStyle for text-decoration
 */
public class TextDecorationSpan extends CharacterStyle
{

    private final String decoration;

    public TextDecorationSpan(String decoration)
    {
        this.decoration = decoration;
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        // A null or empty decoration clears both flags; this check also keeps the switch below
        // from receiving null.
        if (TextUtils.isEmpty(this.decoration))
        {
            textPaint.setUnderlineText(false);
            textPaint.setStrikeThruText(false);
            return;
        }
        // Every branch sets both flags, so a paint carrying flags from earlier state ends with
        // only the requested one; matching is case-sensitive, so "Underline" falls to the default
        // and clears both.
        switch (this.decoration)
        {
            case "underline":
                textPaint.setUnderlineText(true);
                textPaint.setStrikeThruText(false);
                break;
            case "line-through":
                textPaint.setUnderlineText(false);
                textPaint.setStrikeThruText(true);
                break;
            case "none":
            default:
                textPaint.setUnderlineText(false);
                textPaint.setStrikeThruText(false);
                break;
        }
    }
}
