/*
 * Applies a card's font keys to a TextView: createValue parses the raw value with a per-key
 * default, and bindValue records it on a CardTextView when the view is one, then, except for
 * fontSize, rebuilds the view's typeface from its current one so earlier bold, italic or family
 * choices survive.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.views.text.view.CardTextView;

/**
 * The font styles of card text: fontSize (dp), fontWeight, fontFamily and fontStyle. A card text
 * view also keeps them, for the rich-text spans that fall back to them.
 */
public class FontAttribute implements ViewBinder<TextView> {
    /**
     * The unit code of a font size in dp, as CardTextView and the rich-text spans read it.
     */
    private static final int UNIT_DP = 2;

    @Override
    public Value createValue(String key, Object value) {
        if ("fontSize".equals(key)) {
            // 15 is the default handed to the parser for fontSize.
            return AttributeValueParser.create(value, 15.0F);
        }
        // fontFamily keeps its parsed object, read later with getObject; the other keys become
        // strings.
        return "fontFamily".equals(key) ? Value.parse(value) : AttributeValueParser.create(value, (String) null);
    }

    @Override
    public void bindValue(TextView view, String key, Value value) {
        CardTextView cardTextView = view instanceof CardTextView ? (CardTextView) view : null;
        switch (key) {
            case "fontSize":
                // A null size changes nothing.
                Number size = value.getNumber();
                if (size != null) {
                    if (cardTextView != null) {
                        cardTextView.setFontSize(UNIT_DP, size.floatValue());
                    }
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.floatValue());
                }
                // fontSize returns here because the size does not affect the typeface.
                return;
            case "fontWeight":
                if (cardTextView != null) {
                    cardTextView.setFontWeight(value.getString());
                }
                break;
            case "fontStyle":
                if (cardTextView != null) {
                    cardTextView.setFontStyle(value.getString());
                }
                break;
            case "fontFamily":
                if (cardTextView != null) {
                    cardTextView.setFontFamily(value.getObject());
                }
                break;
            default:
                // An unknown key returns before the typeface step, leaving the view untouched.
                return;
        }
        applyTypeface(view, key, value);
    }

    /**
     * Weights of 600 and more draw bold; a family without a typeface keeps the view's own.
     */
    private void applyTypeface(TextView view, String key, Value value) {
        Typeface current = view.getTypeface();
        // Starting from the current style lets bold and italic come from separate keys: an italic
        // view whose weight parses to 700 becomes bold italic, and a weight of 400 later turns it
        // back to italic.
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        Typeface base = current;
        String text = value.getString();
        switch (key) {
            case "fontWeight":
                boolean bold = text != null && TypefaceResolver.parseWeight(text) >= 600;
                style = bold ? style | Typeface.BOLD : style & ~Typeface.BOLD;
                break;
            case "fontStyle":
                boolean italic = text != null && TypefaceResolver.parseStyle(text) == Typeface.ITALIC;
                style = italic ? style | Typeface.ITALIC : style & ~Typeface.ITALIC;
                break;
            default:
                // For fontFamily, a typeface that cannot be created keeps the current base, while
                // the style bits are still applied.
                Typeface family = TypefaceResolver.createTypeface(value.getObject());
                if (family != null) {
                    base = family;
                }
                break;
        }
        // Typeface.create accepts a null base and then uses the default family.
        view.setTypeface(Typeface.create(base, style));
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
