package com.huawei.appgallery.foundation.ui.framework.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * A pager of fragments whose subclasses can see the pages that live now (fragments, by position;
 * null where a page is not made yet or was destroyed) and the page shown (currentPrimaryItem).
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected final ArrayList<Fragment> fragments = new ArrayList<>();

    protected Fragment currentPrimaryItem;

    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPrimaryItem = (Fragment) object;
    }
}
