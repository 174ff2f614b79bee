/*
 * Render adapter for TextView and its subclasses. It inherits ViewAdapter's property methods and
 * adds fontColor and fontSize, each bound by reflection to a TextView setter with a generator that
 * converts the decoded value into that setter's argument.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.css.adapter.param.MethodSignature;
import com.huawei.appgallery.foundation.ui.css.adapter.param.Parameter;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSPrimitive;
import com.huawei.appgallery.quicknotekit.ReflectUtil;

public class TextViewAdapter extends RenderAdapter {
    public static final RenderAdapterFactory FACTORY = new RenderAdapterFactory() {
        @Override
        public RenderAdapter create(View view) {
            return new TextViewAdapter();
        }
    };
    protected static final CSSPropertyMethod CSS_PROPERTY_METHOD = new CSSPropertyMethod();

    static {
        CSS_PROPERTY_METHOD.inherit(ViewAdapter.CSS_PROPERTY_METHOD);
        // fontColor calls setTextColor(int) with the CSSMonoColor's color boxed as an Integer,
        // since the reflective call takes object arguments.
        CSS_PROPERTY_METHOD.add("fontColor", new MethodSignature(ReflectUtil.getMethodOrNull(TextView.class, "setTextColor", Integer.TYPE), new Parameter.Generator<CSSMonoColor>() {
            @Override
            public Object get(Object obj, CSSMonoColor color) {
                return Integer.valueOf(color.getColor());
            }
        }));
        // fontSize calls setTextSize(float), which Android reads as scaled pixels, so a float of
        // 14 becomes 14sp.
        CSS_PROPERTY_METHOD.add("fontSize", new MethodSignature(ReflectUtil.getMethodOrNull(TextView.class, "setTextSize", Float.TYPE), new Parameter.Generator<CSSPrimitive>() {
            @Override
            public Object get(Object obj, CSSPrimitive primitive) {
                return Float.valueOf(primitive.asFloat());
            }
        }));
    }

    @Override
    public MethodSignature getMethod(String str) {
        return CSS_PROPERTY_METHOD.getSignature(str);
    }
}
