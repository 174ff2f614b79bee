/*
 * Turns an attribute name and its raw card value into a Value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.value.Value;

/**
 * Value 工厂
 */
public interface AttributeValueFactory {
    Value createValue(String name, Object value);
}
