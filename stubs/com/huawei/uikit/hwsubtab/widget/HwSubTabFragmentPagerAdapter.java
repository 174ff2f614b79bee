// Stand-in for the UI kit's com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter (not served): keeps a
// ViewPager of fragments and a HwSubTabWidget in step, one fragment a sub tab.
package com.huawei.uikit.hwsubtab.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements HwSubTabListener, ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final HwSubTabWidget subTabWidget;
    private final List<Fragment> fragments = new ArrayList<>();

    public HwSubTabFragmentPagerAdapter(FragmentActivity activity, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        this(activity.getSupportFragmentManager(), viewPager, subTabWidget);
    }

    public HwSubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
            HwSubTabWidget subTabWidget) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        this.subTabWidget = subTabWidget;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void addSubTab(HwSubTab subTab, Fragment fragment, Bundle arguments, boolean setSelected) {
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        subTab.setSubTabListener(this);
        fragments.add(fragment);
        subTabWidget.addSubTab(subTab, setSelected);
        notifyDataSetChanged();
        if (setSelected) {
            viewPager.setCurrentItem(subTab.getPosition());
        }
    }

    public void removeAllSubTabs() {
        subTabWidget.removeAllSubTabs();
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        viewPager.setCurrentItem(hwSubTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
