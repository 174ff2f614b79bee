/*
 * Mirrors page indices for right-to-left layouts before passing them to the base fragment pager
 * adapter. Each overridden callback checks the layout direction of the application context. When
 * the layout is RTL, it maps index i to getCount() - 1 - i; otherwise the index passes through
 * unchanged.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public abstract class RtlPagerAdapter extends BaseFragmentPagerAdapter {
    public RtlPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The direction is read on every call and never cached, so each callback sees the current
     * direction.
     */
    protected boolean isRtlLayout() {
        return LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext());
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        boolean isRtlLayout = isRtlLayout();
        int position = i;
        if (isRtlLayout) {
            position = (getCount() - i) - 1;
        }
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public int getItemPosition(Object obj) {
        // In RTL, the PagerAdapter codes -1 (unchanged) and -2 (none) both become -2, which forces
        // the page to be rebuilt. Any other position is mirrored; for example, 1 of 5 becomes 3.
        int itemPosition = super.getItemPosition(obj);
        int i = itemPosition;
        if (isRtlLayout()) {
            i = -2;
            if (itemPosition != -1 && itemPosition != -2) {
                i = (getCount() - itemPosition) - 1;
            }
        }
        return i;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return super.getPageTitle(isRtlLayout() ? (getCount() - 1) - i : i);
    }

    @Override
    public float getPageWidth(int i) {
        return super.getPageWidth(isRtlLayout() ? (getCount() - 1) - i : i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, isRtlLayout() ? (getCount() - 1) - position : position);
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, isRtlLayout() ? (getCount() - 1) - i : i, obj);
    }
}
