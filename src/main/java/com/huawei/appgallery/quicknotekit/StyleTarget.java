/*
 * Views that accept a size and a CSS selector styled per state.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;

public interface StyleTarget {

    void setSize(int width, int height);

    void applyStyle(int state, CSSStyleSheet styleSheet, String selector);
}
