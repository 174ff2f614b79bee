package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Decodes the text of one CSS property; null when the text does not fit.
 */
public interface CSSValueFactory {
    CSSValue create(String value);
}
