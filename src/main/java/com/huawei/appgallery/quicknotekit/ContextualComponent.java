/*
 * Abstract CardNode subtype whose constructor only forwards the context and int.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public abstract class ContextualComponent extends CardNode {
    public ContextualComponent(Context context, int i) {
        super(context, i);
    }
}
