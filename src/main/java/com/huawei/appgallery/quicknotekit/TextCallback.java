/*
 * One-method callback that hands back a String result, so a lambda can implement it.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 自定义回调
 *
 */
public interface TextCallback {

    void onResult(String result);
}
