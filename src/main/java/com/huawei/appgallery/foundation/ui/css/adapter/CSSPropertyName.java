/*
 * Pairs each property name constant with a @ValueFactory annotation that names the factory
 * decoding its value. The three colour names use CSSMonoColorFactory and fontSize uses
 * CSSPrimitiveFactory.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSMonoColorFactory;
import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSPrimitiveFactory;
import com.huawei.appgallery.foundation.ui.css.annotation.ValueFactory;

/**
 * The CSS property names the renderers know, each with the factory that decodes its value.
 */
public final class CSSPropertyName {
    /**
     * These strings are the keys of CSSPropertyMethod tables; ViewAdapter registers its setters
     * under BACKGROUND_COLOR and BACKGROUND_TINT.
     */
    @ValueFactory(CSSMonoColorFactory.class)
    public static final String BACKGROUND_COLOR = "backgroundColor";

    @ValueFactory(CSSMonoColorFactory.class)
    public static final String BACKGROUND_TINT = "backgroundTint";

    @ValueFactory(CSSMonoColorFactory.class)
    public static final String FONT_COLOR = "fontColor";

    @ValueFactory(CSSPrimitiveFactory.class)
    public static final String FONT_SIZE = "fontSize";

    private CSSPropertyName() {
    }
}
