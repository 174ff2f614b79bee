/*
 * Single-method callback that delivers an int value when it changes.
 */
package com.huawei.appgallery.quicknotekit;

public interface ConfEventListener {

     void onValueChanged(int bpp);
}
