/*
 * Defines the "input_button" card component. The constructor maps markup property names to
 * handlers and the "change" event to an action handler. createViewInstance supplies a FlexButton
 * with its default style as the backing view.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.input.view.FlexButton;

public class InputButtonComponent extends ViewComponent<TextView> {
    @Override
    public String getTagName() {
        return "input_button";
    }

    public InputButtonComponent() {
        registerProperty("color", new TextColorAttribute());
        // One handler instance serves all four font properties, so any state it keeps is shared
        // across them.
        FontStyleInputHandler fontStyleInputHandler = new FontStyleInputHandler();
        registerProperty("fontSize", fontStyleInputHandler);
        registerProperty("fontWeight", fontStyleInputHandler);
        registerProperty("fontFamily", fontStyleInputHandler);
        registerProperty("fontStyle", fontStyleInputHandler);
        registerProperty("name", new ValueHandler());
        // "value" and "content" are aliases that write the button text through the same binder.
        TextViewBinder textViewBinder = new TextViewBinder();
        registerProperty("value", textViewBinder);
        registerProperty("content", textViewBinder);
        // "dir" and "direction" are aliases for one text-direction handler.
        TextDirectionAttr textDirectionAttr = new TextDirectionAttr();
        registerProperty("dir", textDirectionAttr);
        registerProperty("direction", textDirectionAttr);
        // Background, background color and background image all go through one setter.
        PaddingLayerTextSetter paddingLayerTextSetter = new PaddingLayerTextSetter();
        registerProperty("background", paddingLayerTextSetter);
        registerProperty("backgroundColor", paddingLayerTextSetter);
        registerProperty("backgroundImage", paddingLayerTextSetter);
        registerAction("change", new TextInputAttribute());
    }

    @Override
    protected TextView createViewInstance(Context context) {
        // The default style is applied before the properties are bound, so bound values override
        // it.
        FlexButton flexButton = new FlexButton(context);
        flexButton.applyDefaultStyle();
        return flexButton;
    }
}
