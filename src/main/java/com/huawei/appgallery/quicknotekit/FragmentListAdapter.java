/*
 * Serves the pages of a view pager from a replaceable fragment list, so the page count and each
 * page come straight from that list.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.uikit.hwviewpager.widget.HwFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that serves a list of fragments to the view pager.
 */
public class FragmentListAdapter extends HwFragmentPagerAdapter {
    /**
     * Starts empty, so getCount is 0 before setFragments is called. The list passed in is stored
     * by reference, not copied.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();

    public FragmentListAdapter(FragmentManager fm) {    //param: fragment manager
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount(); the lookup is a plain list get.
        return this.fragments.get(position);
    }
}
