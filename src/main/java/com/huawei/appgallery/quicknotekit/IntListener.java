/*
 * Callback that receives a single int value through onValue.
 */
package com.huawei.appgallery.quicknotekit;

public interface IntListener {
  void onValue(int value);
}
