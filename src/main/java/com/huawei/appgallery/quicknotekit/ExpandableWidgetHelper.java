/*
 * Keeps an expanded flag and a component id hint for one view and round-trips both through a
 * Bundle. After restoring an expanded state, it asks a CoordinatorLayout parent to notify views
 * that depend on this one.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A helper class for implementing an expandable widget in a generic way.
 */
public final class ExpandableWidgetHelper {

  private final View view;
  private boolean expanded = false;
  private int expandedComponentIdHint = 0;

  /**
   * The argument is cast to View, so an AvailabilityChecker that is not a View throws
   * ClassCastException here.
   */
  public ExpandableWidgetHelper(AvailabilityChecker view) {
    this.view = (View) view;
  }

  private void notifyParentLayout() {
    ViewParent parent = view.getParent();
    if (parent instanceof CoordinatorLayout) {
      CoordinatorLayout parentCoordinatorLayout = (CoordinatorLayout) parent;
      parentCoordinatorLayout.dispatchDependentViewsChanged(view);
    }
  }

  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  public void setExpandedComponentIdHint(int expandedComponentIdHint) {
    this.expandedComponentIdHint = expandedComponentIdHint;
  }

  /**
   * The keys must match those in onSaveInstanceState. Absent keys fall back to false and 0, and a
   * null bundle throws NullPointerException.
   */
  public void onRestoreInstanceState(Bundle bundle) {
    expanded = bundle.getBoolean("expanded", false);
    expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
    if (expanded) {
      notifyParentLayout();
    }
  }

  public boolean isExpanded() {
    return expanded;
  }

  public Bundle onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return bundle;
  }
}
