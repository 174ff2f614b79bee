/*
 * Static entry point that builds a component by handing the request and context to a new
 * ComponentCreator on each call.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class ComponentFactory2 {
    public static <T extends BaseComponent> T create(BaseRequest2<T> baseRequest2, Context context) {
        return new ComponentCreator().create(baseRequest2, context);
    }
}
