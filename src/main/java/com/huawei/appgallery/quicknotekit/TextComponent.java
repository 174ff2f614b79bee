package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.views.text.view.QTextView;

public class TextComponent extends com.huawei.quickcard.framework.ui.c<TextView> {

    /**
     * One binder instance is shared by all keys it handles. value and content both go through the
     * decoration binder.
     */
    public TextComponent() {
        TextDecorationBinder textDecorationBinder = new TextDecorationBinder();
        a("value", textDecorationBinder);
        a("content", textDecorationBinder);
        TextStyleAttribute textStyleAttribute = new TextStyleAttribute();
        a("textOverflow", textStyleAttribute);
        a("textAlign", textStyleAttribute);
        a("textDecoration", textStyleAttribute);

        FontAttribute fontAttribute = new FontAttribute();
        a("fontSize", fontAttribute);
        a("fontWeight", fontAttribute);
        a("fontFamily", fontAttribute);
        a("fontStyle", fontAttribute);
        a("color", new TextColorBinder());
        a("lines", new TextLinesAttribute());
    }

    @Override
    public String a() {
        return "text";
    }

    @Override
    protected TextView b(Context context) {
        QTextView textView = new QTextView(context);
        textView.a(2, Float.valueOf(15.0F));
        // ARGB hex: black with alpha 0x8a.
        int defaultColor = ResourceUtils.parseColor("#8a000000");
        textView.setTextColor(defaultColor);
        // 16 is Gravity.CENTER_VERTICAL.
        textView.setGravity(16);
        return textView;
    }
}
