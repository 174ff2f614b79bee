/*
 * Defines the card component for the text tag, backed by a CardTextView. The constructor maps
 * property names to binders. Related names share one binder instance, such as value and content,
 * or the four font properties. createViewInstance sets the starting font size, colour and vertical
 * centring before any property is bound.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.views.text.view.CardTextView;

public class TextComponent extends ViewComponent<TextView> {

    public TextComponent() {
        TextDecorationBinder textDecorationBinder = new TextDecorationBinder();
        registerProperty("value", textDecorationBinder);
        registerProperty("content", textDecorationBinder);
        TextStyleAttribute textStyleAttribute = new TextStyleAttribute();
        registerProperty("textOverflow", textStyleAttribute);
        registerProperty("textAlign", textStyleAttribute);
        registerProperty("textDecoration", textStyleAttribute);

        FontAttribute fontAttribute = new FontAttribute();
        registerProperty("fontSize", fontAttribute);
        registerProperty("fontWeight", fontAttribute);
        registerProperty("fontFamily", fontAttribute);
        registerProperty("fontStyle", fontAttribute);
        // Colour here is handled by a TextColorBinder, not by TextColorAttribute.
        registerProperty("color", new TextColorBinder());
        registerProperty("lines", new TextLinesAttribute());
    }

    @Override
    public String getTagName() {
        return "text";
    }

    @Override
    protected TextView createViewInstance(Context context) {
        CardTextView textView = new CardTextView(context);
        textView.setFontSize(2, Float.valueOf(15.0F));
        // This starting colour is black at about 54% opacity, not the 87% default that
        // TextColorAttribute uses.
        int defaultColor = ResourceUtils.parseColor("#8a000000");
        textView.setTextColor(defaultColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
