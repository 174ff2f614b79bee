/*
 * Callback that renders a TextView using a map of named context values.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import java.util.Map;

public interface TextViewRenderer {
  void render(TextView textView, Map<String, Object> context);
}
