/*
 * Shows the teacher a two-tab panel of signed-in and not-signed-in users, with each tab backed by
 * its own SignInListLayout page in a pager linked to the tab bar. The constructor builds the tabs
 * with zero counts, creates both pages and picks the start page for the layout direction;
 * setSignInData later fills in counts and lists. In right-to-left layouts the adapter reverses
 * page order, so list 0 always holds the called-roll data. A theme listener reapplies colors when
 * dark mode changes.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ColorUtils2;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetCallRollUserListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignInContainerForTeacher extends LinearLayout {
    /**
     * These match the list indexes setSignInData fills: 0 holds the called-roll list, 1 the other.
     */
    public static final int TAG_CALLROLL = 0;
    public static final int TAG_UNCALLROLL = 1;

    private float radius = 16f;
    private BounceViewPager viewPager;
    private List<SignInListLayout> pagerAdapterViewList;
    private SubTabWithWeight tab;
    private View signInBg;
    /**
     * Kept for the resource lookups in setTabColor, which also runs on theme changes.
     */
    private Context context;

    public SignInContainerForTeacher(Context context) {
        this(context, null);
    }

    public SignInContainerForTeacher(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInContainerForTeacher(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(context, CourseLayoutRes.course_signin_container, this);
        this.context = context;
        // The rounded background below is chosen by the application's layout direction, not by
        // this view's own direction.
        signInBg = findViewById(CourseIdRes.ll_sign_in_bg);
        ((RelativeLayout) findViewById(CourseIdRes.round_corner_layout))
            .setBackgroundResource(LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())
                ? DrawableRes.course_bg_im_gray_bg_right
                : DrawableRes.course_bg_im_gray_bg_left);

        tab = (SubTabWithWeight) findViewById(CourseIdRes.tab);
        viewPager = (BounceViewPager) findViewById(CourseIdRes.view_pager);
        // Tabs from the layout are cleared first, and both titles start with a count of 0 until
        // setSignInData supplies the real sizes.
        tab.removeAllViews();
        tab.addTab(getContext().getResources().getString(CourseStringRes.course_sign_in_count_title, 0));
        tab.addTab(getContext().getResources().getString(CourseStringRes.course_unsign_in_count_title, 0));

        tab.setBgColor(context.getResources().getColor(CourseColorRes.emui_white));
        setTabColor();
        tab.linkViewPager(viewPager);
        pagerAdapterViewList = getPagerAdapterViewList();
        viewPager.setAdapter(new SignInPagerAdapter(pagerAdapterViewList));
        // Under RTL, the adapter shows list index 2 - 1 - 1 = 0 at position 1, so starting at item
        // 1 opens the called-roll page, just as item 0 does left to right.
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        // The listener reaches this view only through a weak reference; once the view is
        // collected, later mode changes do nothing.
        UiModeManager2.getInstance().addListener(new UiModeChangeListener(this));
    }

    private List<SignInListLayout> getPagerAdapterViewList() {
        List<SignInListLayout> viewList = new ArrayList<SignInListLayout>();
        SignInListLayout callRollListLayout = new SignInListLayout(getContext());
        SignInListLayout unCallRollListLayout = new SignInListLayout(getContext());
        viewList.add(callRollListLayout);
        viewList.add(unCallRollListLayout);
        return viewList;
    }

    /**
     * Rereads colors from resources so they follow the current theme, then reruns the tab setup at
     * the current position.
     */
    private void refreshUi() {
        if (signInBg != null) {
            signInBg.setBackgroundColor(getResources().getColor(CourseColorRes.course_live_right_bg));
        }
        if (tab != null) {
            setTabColor();
            tab.initSubTab(tab.getCurrPos());
        }
    }

    private void setTabColor() {
        // Dark themes take the student-tab color pair and light themes the divider pair; the check
        // runs on every call, so refreshUi picks up a theme switch.
        if (ColorUtils2.isDarkTheme()) {
            tab.setTextColor(context.getResources().getColor(CourseColorRes.course_student_tab_selected),
                context.getResources().getColor(CourseColorRes.course_student_tab_unselected));
        } else {
            tab.setTextColor(context.getResources().getColor(CourseColorRes.course_tab_divider_color),
                context.getResources().getColor(CourseColorRes.course_tab_divider_bg_color));
        }
    }

    /**
     * Both lists must be non-null because their sizes are read at once; for example, 12 called and
     * 3 not called give titles formatted with 12 and 3, and each page receives its list.
     */
    public void setSignInData(List<GetCallRollUserListResponse.CallRollUser> callRollList,
        List<GetCallRollUserListResponse.CallRollUser> unCallRollList) {
        List<String> tabList = new ArrayList<String>();
        tabList.add(getContext().getResources().getString(CourseStringRes.course_sign_in_count_title,
            callRollList.size()));
        tabList.add(getContext().getResources().getString(CourseStringRes.course_unsign_in_count_title,
            unCallRollList.size()));
        tab.updateTabText(tabList);
        // These are list indexes, not pager positions; the adapter's reversal places the pages
        // under RTL.
        pagerAdapterViewList.get(0).setCallRollUserList(callRollList);
        pagerAdapterViewList.get(1).setCallRollUserList(unCallRollList);
    }

    private static class SignInPagerAdapter extends PagerAdapter {
        private List<SignInListLayout> pagerAdapterViewList;

        public SignInPagerAdapter(List<SignInListLayout> viewList) {
            pagerAdapterViewList = viewList;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so the view and the key object are the same.
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pagerAdapterViewList == null ? 0 : pagerAdapterViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null container gets no page, and null is returned.
            if (container == null) {
                return null;
            }
            int index = position;
            if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
                // Under RTL the order flips: with 2 pages, position 0 maps to index 1 and position
                // 1 maps to index 0.
                index = getCount() - position - 1;
            }

            SignInListLayout unPassedLayout = pagerAdapterViewList.get(index);
            // The page view is reused rather than recreated, so it keeps the data setSignInData
            // gave it.
            container.addView(unPassedLayout);
            return unPassedLayout;
        }
    }

    private static class UiModeChangeListener implements UiModeManager2.UiModeListener {
        WeakReference<SignInContainerForTeacher> weakReference;

        public UiModeChangeListener(SignInContainerForTeacher layout) {
            weakReference = new WeakReference<>(layout);
        }

        @Override
        public void onUiModeChange(boolean isDarkMode) {
            SignInContainerForTeacher container = weakReference.get();
            if (container != null) {
                container.refreshUi();
            }
        }
    }
}
