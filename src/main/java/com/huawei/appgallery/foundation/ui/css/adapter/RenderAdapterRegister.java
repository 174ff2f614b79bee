/*
 * Maps view classes to adapter factories, used by CSSView to pick how each view is styled.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RenderAdapterRegister {
    private static Map<Class<? extends View>, RenderAdapterFactory> factories = new HashMap();

    static {
        factories.put(ViewGroup.class, ViewAdapter.FACTORY);
        factories.put(TextView.class, TextViewAdapter.FACTORY);
        factories.put(ImageView.class, ImageViewAdapter.FACTORY);
    }

    public static RenderAdapterFactory get(Class cls) {
        // Walks up the superclass chain until View, so a subclass uses its nearest registered
        // ancestor; for example Button finds TextView's factory. Unregistered chains, and View
        // itself, fall back to ViewAdapter.
        while (cls != View.class) {
            RenderAdapterFactory renderAdapterFactory = factories.get(cls);
            if (renderAdapterFactory != null) {
                return renderAdapterFactory;
            }
            cls = cls.getSuperclass();
        }
        return ViewAdapter.FACTORY;
    }

    /**
     * Replaces any factory already mapped to the class.
     */
    public static void register(Class<? extends View> cls, RenderAdapterFactory renderAdapterFactory) {
        factories.put(cls, renderAdapterFactory);
    }
}
