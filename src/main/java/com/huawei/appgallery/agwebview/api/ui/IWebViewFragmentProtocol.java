/*
 * Adds CSS text, a CSS selector and an integer style to the activity protocol, and takes on the
 * quick-note listener contract.
 */
package com.huawei.appgallery.agwebview.api.ui;

import com.huawei.appgallery.quicknotekit.QuickNoteListener;

public interface IWebViewFragmentProtocol extends IWebViewActivityProtocol, QuickNoteListener {

    String getCss();

    String getCssSelector();

    int getStyle();

    void setCss(String str);

    void setCssSelector(String str);

    void setStyle(int i);
}
