package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * A decoded value of one CSS property.
 */
public abstract class CSSValue {
}
