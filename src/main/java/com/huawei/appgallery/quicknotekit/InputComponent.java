/*
 * Defines the "input" card component, backed by a FlexEditText, and wires its markup attributes
 * and events to handler objects. The constructor registers each property name with a handler and
 * reuses one handler instance for related keys. The change, enterkeyclick and selectionchange
 * actions all route to a single TextInputAttribute. getTagNames lists every tag, from input to
 * input_password, that maps to this component, while getTagName reports "input".
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.input.view.FlexEditText;

public class InputComponent extends ViewComponent<TextView> {

    public InputComponent() {
        super();
        // Text color has its own handler, while font size, weight, family and style share one
        // instance that sees all four keys.
        registerProperty("color",new TextColorAttribute());
        FontStyleInputHandler fontStyleInputHandler = new FontStyleInputHandler();
        registerProperty("fontSize",fontStyleInputHandler);
        registerProperty("fontWeight",fontStyleInputHandler);
        registerProperty("fontFamily",fontStyleInputHandler);
        registerProperty("fontStyle",fontStyleInputHandler);

        TextInputAttributeHandler textInputAttributeHandler = new TextInputAttributeHandler();
        registerProperty("type",textInputAttributeHandler);
        registerProperty("placeholder",textInputAttributeHandler);
        registerProperty("placeholderColor",textInputAttributeHandler);
        registerProperty("maxlength",textInputAttributeHandler);
        registerProperty("enterkeytype",textInputAttributeHandler);
        registerProperty("caretColor",textInputAttributeHandler);

        // name, value and content all go to the same ValueHandler instance.
        ValueHandler valueHandler = new ValueHandler();
        registerProperty("name",valueHandler);
        registerProperty("value",valueHandler);
        registerProperty("content",valueHandler);

        TextDirectionAttr textDirectionAttr = new TextDirectionAttr();
        registerProperty("dir",textDirectionAttr);
        registerProperty("direction",textDirectionAttr);

        TextInputAttribute textInputAttribute = new TextInputAttribute();
        TextInputAttribute textInputAttribute2 = textInputAttribute;
        registerAction("change",textInputAttribute2);
        registerAction("enterkeyclick",textInputAttribute2);
        registerAction("selectionchange",textInputAttribute2);

    }
    @Override
    public String getTagName(){
        return "input";
    }

    @Override
    protected TextView createViewInstance(Context context) {
        FlexEditText flexEditText = new FlexEditText(context);
        flexEditText.setupDefaults();
        return flexEditText;
    }

    @Override
    public String[] getTagNames() {
        return new String[]{
                "input",
                "input_text",
                "input_email",
                "input_date",
                "input_time",
                "input_number",
                "input_password"
        };
    }
}
