/*
 * Registers a checkbox under the tag input_checkbox. The checked property has its own handler,
 * while name, value and content share one ValueHandler instance. The change action is bound to a
 * TextInputAttribute, and each view is a FlexCheckBox whose change listener is set up when it is
 * created.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.TextView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.input.view.FlexCheckBox;

public class CheckBoxComponent extends ViewComponent<TextView> {
   public CheckBoxComponent() {
      this.registerProperty("checked", new CheckedHandler());
      ValueHandler handler = new ValueHandler();
      this.registerProperty("name", handler);
      this.registerProperty("value", handler);
      this.registerProperty("content", handler);
      this.registerAction("change", new TextInputAttribute());
   }

   @Override
   public String getTagName() {
      return "input_checkbox";
   }

   @Override
   protected TextView createViewInstance(Context context) {
      FlexCheckBox checkBox = new FlexCheckBox(context);
      checkBox.setupChangeListener();
      return checkBox;
   }
}
