// Stand-in for the UI kit's com.huawei.uikit.hwedittext.widget.HwWidgetStyle (not served): the colour
// styles of the edit text widgets, in the order of the hwWidgetStyle attribute's values.
package com.huawei.uikit.hwedittext.widget;

public enum HwWidgetStyle {
    LIGHT,
    DARK,
    TRANSLUCENT
}
