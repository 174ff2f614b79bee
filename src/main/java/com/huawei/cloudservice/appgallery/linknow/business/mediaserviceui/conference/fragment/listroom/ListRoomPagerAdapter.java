package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * listroom pager adapter
 *
 */
public class ListRoomPagerAdapter extends HwSubTabFragmentPagerAdapter {

    /**
     * page count
     */
    private int pageCount = 1;

    /**
     * Construction
     *
     * @param fm Fragment manager.
     * @param viewPager bound view pager.
     * @param subTab bound sub tab widget.
     */
    public ListRoomPagerAdapter(FragmentManager fm, ViewPager viewPager,
                                HwSubTabWidget subTab) {
        super(fm, viewPager, subTab);
    }

    /**
     * set pagecount
     *
     * @param pageCount : page count
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Notifying makes the pager rebuild its pages with the new count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate every page on each notify, so a changed page
        // count always takes effect.
        return POSITION_NONE;
    }
}
