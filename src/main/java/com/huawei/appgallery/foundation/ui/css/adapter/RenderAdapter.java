/*
 * Base for per-view-class renderers: render applies each decoded declaration of a rule to a view
 * by looking up a MethodSignature for the property name in the subclass's table and invoking it on
 * the view.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.view.View;

import com.huawei.appgallery.foundation.ui.css.CSSDeclaration;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.adapter.param.MethodSignature;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

public abstract class RenderAdapter {
    public abstract MethodSignature getMethod(String str);

    public void render(View view, CSSRule rule) {
        CSSDeclaration styleDeclaration = rule.getStyleDeclaration();
        for (int i = 0; i < styleDeclaration.getLength(); i++) {
            String propertyName = styleDeclaration.getPropertyName(i);
            CSSValue propertyValue = styleDeclaration.getPropertyValue(propertyName);
            // Properties the subclass has no method for are skipped, so one rule can carry
            // properties meant for several view types.
            if (propertyValue != null) {
                MethodSignature method = getMethod(propertyName);
                if (method != null) {
                    method.invoke(view, propertyValue);
                }
            }
        }
    }
}
