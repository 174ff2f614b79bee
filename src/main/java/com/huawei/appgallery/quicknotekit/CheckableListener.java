/*
 * Callback told when an IpParseResult is checked or unchecked, with its new checked state.
 */
package com.huawei.appgallery.quicknotekit;

public interface CheckableListener {
    void onCheckedChanged(IpParseResult result, boolean isCheck);
}
