/*
 * Minimal dialog contract: set a content view, dismiss it, and expose its Window.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.Window;

public interface DialogView {

    void setContentView2(View view);

    void dismiss();

    Window getWindow();
}
