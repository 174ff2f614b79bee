// Stand-in for the quick-card engine's CardTextView: the text view of a card's text component. It
// keeps the text styles the component sets on it, which rich-text spans fall back to.
package com.huawei.quickcard.views.text.view;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardViewUtils;

public class CardTextView extends TextView {
    private String textDecoration;
    private String fontStyle;
    private Object fontFamily;
    private String fontWeight;
    private Float fontSize;
    private int textUnit = -1;
    private Integer textColor;

    public CardTextView(Context context) {
        super(context);
    }

    /**
     * The runtime of the card the view belongs to, or null outside a card.
     */
    public CardContext getCardContext() {
        return CardViewUtils.getCardContext(this);
    }

    public String getTextDecoration() {
        return textDecoration;
    }

    public void setTextDecoration(String textDecoration) {
        this.textDecoration = textDecoration;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * A family name, or a JSON array of names to try in turn.
     */
    public Object getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(Object fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    /**
     * The font size the component set, in the unit getTextUnit names; null when none was set.
     */
    public Float getFontSize() {
        return fontSize;
    }

    public int getTextUnit() {
        return textUnit;
    }

    public void setFontSize(int unit, Float size) {
        this.textUnit = unit;
        this.fontSize = size;
    }

    /**
     * The text color the component set, or null.
     */
    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
        if (textColor != null) {
            super.setTextColor(textColor);
        }
    }
}
