/*
 * Receives the group and its new checked id after a selection change.
 */
package com.huawei.welinklite.service.settings.view.widget;

public interface RadioCheckedListener {
    void onCheckedIdChanged(VerticalRadioViewGroup radioGroup, int checkedId);
}
