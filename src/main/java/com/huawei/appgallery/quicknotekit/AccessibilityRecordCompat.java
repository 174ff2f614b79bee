/*
 * Wraps AccessibilityRecord setters behind SDK checks, so callers can invoke them on any release;
 * on releases older than each setter needs, the call silently does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
  public static void setMaxScrollX(AccessibilityRecord record, int value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      record.setMaxScrollX(value);
    }
  }

  /**
   * Before Jelly Bean the source stays unset; there is no fallback to the plain setSource(View)
   * overload.
   */
  public static void setSource(AccessibilityRecord record, View view, int virtualDecendantId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      record.setSource(view, virtualDecendantId);
    }
  }

  public static void setMaxScrollY(AccessibilityRecord record, int value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      record.setMaxScrollY(value);
    }
  }
}
