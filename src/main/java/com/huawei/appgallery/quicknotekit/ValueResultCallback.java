/*
 * Receives a result either as a String or as an int.
 */
package com.huawei.appgallery.quicknotekit;

public interface ValueResultCallback {
    abstract void onStringResult(String str);

    abstract void onIntResult(int result);
}
