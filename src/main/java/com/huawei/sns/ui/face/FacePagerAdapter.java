/*
 * Shows a fixed, caller-supplied list of views as ViewPager pages, using each page's View itself
 * as its page key.
 */
package com.huawei.sns.ui.face;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

public class FacePagerAdapter extends HwPagerAdapter {

    private List<View> views;

    public FacePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent cannot be added again, so an already attached page is
        // only returned.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
