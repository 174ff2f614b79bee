/*
 * Callback that receives one string of text through onText.
 */
package com.huawei.appgallery.quicknotekit;

public interface TextCallback2 {
    void onText(String text);
}
