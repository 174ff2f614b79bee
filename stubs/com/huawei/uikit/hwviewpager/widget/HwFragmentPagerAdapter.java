// Stand-in for the UI kit's com.huawei.uikit.hwviewpager.widget.HwFragmentPagerAdapter (not served):
// a plain FragmentPagerAdapter that keeps every page's fragment in the fragment manager.
package com.huawei.uikit.hwviewpager.widget;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class HwFragmentPagerAdapter extends FragmentPagerAdapter {
    public HwFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
