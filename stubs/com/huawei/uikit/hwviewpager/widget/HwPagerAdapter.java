// Stand-in for the UI kit's com.huawei.uikit.hwviewpager.widget.HwPagerAdapter (not served): a plain PagerAdapter.
package com.huawei.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HwPagerAdapter extends PagerAdapter {
}
