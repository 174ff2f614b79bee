/*
 * Empty marker type, implemented by VerticalRadioViewGroup; it declares no methods.
 */
package com.huawei.welinklite.service.settings.view.widget;

public interface RadioGroupMarker {
}
