/*
 * Pager adapter over a fixed list of page views: each page is added to the container when
 * instantiated, removed when destroyed, and returned as its own key object. A null list gives zero
 * pages.
 */
package com.huawei.sns.ui.chat.view;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

/**
 * chat pager adapter
 */
public class ChatPagerAdapter extends HwPagerAdapter {
    private List<View> pages;

    public ChatPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so an identity check is enough.
        return view == object;
    }
}
