/*
 * Single-method callback that takes one boolean state value.
 */
package com.huawei.appgallery.quicknotekit;

public interface BooleanCallback {
  void onStateChanged(boolean param);
}
