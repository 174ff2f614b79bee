/*
 * Binds a Value under a string key onto a view of type T and reports whether it is enabled.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public interface ViewBinder<T extends View> extends AttributeValueFactory {
    boolean isEnabled();

    void bindValue(T view, String str, com.huawei.quickcard.framework.value.Value value);
}
