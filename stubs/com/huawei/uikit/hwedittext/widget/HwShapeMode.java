// Stand-in for the UI kit's com.huawei.uikit.hwedittext.widget.HwShapeMode (not served): the shapes of
// the edit text widgets' frames, in the order of the hwShapeMode attribute's values.
package com.huawei.uikit.hwedittext.widget;

public enum HwShapeMode {
    BUBBLE,
    LINEAR,
    WHITE,
    SPACE
}
