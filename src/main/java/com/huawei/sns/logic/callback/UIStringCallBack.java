/*
 * Declares how a StringEnum maps to an int string id or a formatted string.
 */
package com.huawei.sns.logic.callback;

public interface UIStringCallBack {
    
    int getStringId(StringEnum stringType);
    
    String getString4(StringEnum stringType, Object... objs);
}
