/*
 * Quick-card component for the "input_radio" tag. It wires the "checked" attribute, three value
 * properties and the "change" action to their handlers, and it creates a FlexRadioButton as the
 * view.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.input.view.FlexRadioButton;

public class RadioInputComponent extends ViewComponent<TextView> {
    /**
     * Construct Component.
     */
    public RadioInputComponent() {
        registerProperty("checked", new CheckedAttribute());

        // One handler instance serves name, value and content, so any state it keeps is shared by
        // all three.
        ValueHandler singleInputEventHandler = new ValueHandler();
        registerProperty("name", singleInputEventHandler);
        registerProperty("value", singleInputEventHandler);
        registerProperty("content", singleInputEventHandler);
        registerAction("change", new TextInputAttribute());
    }

    @Override
    public String getTagName() {
        return "input_radio";
    }

    @Override
    protected TextView createViewInstance(Context context) {
        FlexRadioButton flexRadioButton = new FlexRadioButton(context);
        // The check listener is bound when the view is created, before any property is applied.
        flexRadioButton.bindCheckListener();
        return flexRadioButton;
    }
}
