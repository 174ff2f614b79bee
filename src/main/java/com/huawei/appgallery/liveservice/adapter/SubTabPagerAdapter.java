/*
 * Passes the FragmentManager, ViewPager and sub-tab widget to HwSubTabFragmentPagerAdapter without
 * adding any behavior of its own.
 */
package com.huawei.appgallery.liveservice.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

public class SubTabPagerAdapter extends HwSubTabFragmentPagerAdapter {

    public SubTabPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, HwSubTabWidget hwSubTabWidget) {
        super(fragmentManager, viewPager, hwSubTabWidget);
    }
}
