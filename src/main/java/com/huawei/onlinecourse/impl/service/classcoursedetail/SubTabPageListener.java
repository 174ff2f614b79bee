/*
 * Forwards page-change events from a ViewPager to a HwSubTabWidget so the tab strip follows both
 * drags and settled selections. The widget is held weakly, so each callback does nothing once it
 * has been collected.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.lang.ref.WeakReference;

/**
 * Keeps the sub tab widget in sync with the pager's scrolling and selection.
 */
public class SubTabPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Weak so that this listener, registered on the pager, does not by itself keep the tab widget
     * alive.
     */
    private WeakReference<HwSubTabWidget> widgetRef;

    public SubTabPageListener(HwSubTabWidget hwSubTabWidget, ContractFragment fragment) {
        widgetRef = new WeakReference<>(hwSubTabWidget);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (widgetRef != null) {
            HwSubTabWidget tabWidget = widgetRef.get();
            if (tabWidget != null) {
                // ViewPager passes the left visible page and the fraction toward the next one,
                // e.g. 2 and 0.5 halfway from page 2 to page 3.
                tabWidget.setSubTabScrollingOffsets(position, positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (widgetRef != null) {
            HwSubTabWidget tabWidget = widgetRef.get();
            if (tabWidget != null) {
                tabWidget.setSubTabSelected(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
