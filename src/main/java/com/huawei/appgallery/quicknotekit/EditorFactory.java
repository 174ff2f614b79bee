/*
 * Abstract factory that produces binders of type T from a context and a Long id. One variant also
 * takes a filter callback, and another takes an existing rich editor plus a token; subclasses must
 * supply all three.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;

public abstract class EditorFactory<T extends ColorViewBinder> implements ResultBound<T> {
    public abstract T createById(Context paramContext, Long paramLong);

    public abstract T createByIdWithCallback(Context paramContext, Long paramLong, Callbacks.Filter paramFilter);

    public abstract T createWithEditor(Context paramContext, SimpleRichEditor paramSimpleRichEditor, Long paramLong, Callbacks.Token paramToken);
}
