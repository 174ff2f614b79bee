package com.huawei.sns.ui.widget.tablayout;

/**
 * Told when a tab of a SlidingTabLayout is tapped: a tab not shown yet is selected, the shown one
 * is reselected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
