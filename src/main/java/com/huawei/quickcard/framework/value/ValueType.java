/*
 * Kind tags held in Value.type, one per Value subclass; EmptyValue shares OBJECT.
 */
package com.huawei.quickcard.framework.value;

public enum ValueType {
    BOOL,
    NUMBER,
    DP,
    PERCENT,
    STRING,
    OBJECT,
    JSON_OBJECT,
    JSON_ARRAY,
    EXPRESSION,
    WRAPPER,
    SP
}
