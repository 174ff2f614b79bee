/*
 * Builds a class detail page: a head with a cover image and a title, tab bars, and view pagers
 * whose pages are all created from the current url. Tab titles come from the request's tab list.
 * In landscape with three or more titles the screen splits into a half-width left pane holding a
 * one-page pager and a right pager for titles two onward; otherwise one pager holds a page per
 * title. onCreateView and each orientation switch run nearly the same chain: bind views, rebuild
 * titles, fill tabs, set up pagers, wire the scroll layout, load the image and show the
 * first-visit tip.
 */
package com.huawei.onlinecourse.impl.service.classdetail;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.foundation.ui.framework.widget.FixViewPager;
import com.huawei.appgallery.foundation.ui.framework.widget.RtlPagerAdapter;
import com.huawei.appgallery.quicknotekit.ActionCallback;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DetailPageConfig;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.FragmentFactory2;
import com.huawei.appgallery.quicknotekit.HeadScrollListener;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.Tagged;
import com.huawei.appgallery.quicknotekit.TabRequestHolder;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.classcoursedetail.SubTabPageListener;
import com.huawei.onlinecourse.impl.service.classdetail.card.classdetailhiddencard.ClassDetailHiddenCardBean;
import com.huawei.onlinecourse.impl.service.classdetail.control.CourseNestScrollLayout;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabListener;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

public class CourseClassDetailFragment extends ContractFragment<TabRequestHolder> implements HwSubTabListener,
        CourseNestScrollLayout.ScrollListener, ResponseCallback, Tagged, CourseClassDetailActivity.InfoActionListener {

    private static String TAG = "ClassDetailFragment";

    private CourseNestScrollLayout scrollLayout;

    private BounceViewPager viewPager;

    private LinearLayout vfHead;

    private ImageView cardImage;

    private HwSubTabWidget subTabPotrait;

    private HwBubbleLayout bubbleLayout;

    /**
     * Starts as an empty bean. onCreate replaces it with the saved copy, and parseHiddenCard
     * replaces it with a server response's card; updateTopImage reads its cover image.
     */
    private ClassDetailHiddenCardBean hiddenCardBean = new ClassDetailHiddenCardBean();

    private TextView titleName;

    /**
     * Read from the screen in onCreateView and onConfigurationChanged. Together with three or more
     * tab titles it selects the split layout.
     */
    private boolean landscape;

    /**
     * Each head is inflated from its stub at most once; later orientation switches re-add it to or
     * remove it from root_rl instead.
     */
    private ViewGroup headLayout;

    private ViewGroup headLayoutPotrait;

    private RelativeLayout root_rl;

    private ViewStub headLandLayoutStub;

    private ViewStub headPotraitLayoutStub;

    /**
     * Title given to every tab fragment created. It starts as the request's tab title and has a
     * group id appended when a schedule url event arrives.
     */
    private String url;

    private BounceViewPager rightViewPager;

    private HeadScrollListener callback;

    private HwSubTabWidget rightSubTabWidget;

    /**
     * Tab names in tabInfoList order, rebuilt by updateTabNames. Its size decides the layout and
     * sets the sub-tab and pager counts.
     */
    private List<String> mTabTitles = new ArrayList<>();

    /**
     * onCreate swaps this for the request's tab list, which may leave it null; updateTabNames then
     * leaves the titles empty and createTabFragment returns null.
     */
    private List<StartupResponse.TabInfo> tabInfoList = new ArrayList<>();

    /**
     * Adapter of the main pager only; the right pager's adapter is not kept, so the refresh event
     * and isAtTop look only at main pager pages.
     */
    private RtlPagerAdapter pagerAdapter;

    /**
     * Both listeners are kept so setupViewPager can remove the old one before adding a new one,
     * which prevents duplicate page callbacks after a rebuild.
     */
    private SubTabPageListener pageListener;

    private SubTabPageListener rightPageListener;

    private TabRequestHolder request;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The callback is set only when the host activity implements HeadScrollListener. Every use
        // checks it for null.
        if (activity instanceof HeadScrollListener) {
            this.callback = (HeadScrollListener) activity;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is re-read first, because both head setups and everything they call branch
        // on it.
        landscape = ScreenUiHelper.isLandscape(getContext());
        // Each head has its own pager; the listener leaves the one that is swapped out.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (landscape) {
            setHeadLandLayout();
        } else {
            setHeadPotrailLayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Read once here; bindViews and onCreateView later dereference the protocol and its
        // request without a null check.
        request = getProtocol();
        if (request != null && request.getRequest() != null) {
            tabInfoList = request.getRequest().getTabList();
        }
        if (arg0 != null) {
            try {
                // A failed read or cast only logs a warning and keeps the default bean.
                hiddenCardBean = (ClassDetailHiddenCardBean) arg0.getSerializable("hidden_bean");
            } catch (Exception Exception) {
                CourseLog.LOG.warn(TAG, "getSerializable Exception ");
            }
        }

        // onAttach runs before onCreate, so callback is already set here when the host activity
        // provides it.
        if (null != callback) {
            callback.applyStyle(1, null, null);
        }

        //监听详情页刷新事件
        LiveDataEventBus.getTypedChannel("REFRESH_CLASS_DETAIL_ACTIVITY", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSuccess) {
                        //收到事件后，根据所有tab页触发onComplete
                        CourseLog.LOG.info(TAG, "class detail refresh : " + isSuccess);
                        // Guards events that arrive before the main pager and its adapter exist.
                        if (pagerAdapter == null || viewPager == null) {
                            CourseLog.LOG.warn(TAG, "pagerAdapter or viewPager is null");
                            return;
                        }
                        int count = pagerAdapter.getCount();
                        //调用所有tab页的onComplete来更新UI
                        for (int i = 0; i < count; i++) {
                            // The adapter is asked for the page at each position, and only pages
                            // that implement ActionCallback get onComplete.
                            Object item = pagerAdapter.instantiateItem(viewPager, i);
                            if (item instanceof ActionCallback) {
                                ActionCallback dispatchInterface = (ActionCallback) item;
                                dispatchInterface.onComplete();
                            }
                        }
                    }
                });

        //收到课表url更新后重建页面
        LiveDataEventBus.getTypedChannel("update_schedule_url", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String groupId) {
                        // Built from the request's tab title, not from the current url, so
                        // repeated events replace the group id instead of stacking it; e.g. title
                        // T and group G give TG. The pagers are rebuilt so new pages use it.
                        url = request.getRequest().getTabTitle() + groupId;
                        setupViewPager();
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
        View view = inflater.inflate(CourseLayoutRes.course_class_detail_fragment, container, false);
        root_rl = (RelativeLayout) view.findViewById(CourseIdRes.containerRL);
        headPotraitLayoutStub = (ViewStub) view.findViewById(CourseIdRes.fragment_class_detail_potrait);
        headLandLayoutStub = (ViewStub) view.findViewById(CourseIdRes.fragment_class_detail_landscape);
        // Only the current orientation's head is inflated; the other stub stays untouched until
        // onConfigurationChanged needs it.
        landscape = ScreenUiHelper.isLandscape(view.getContext());
        if (landscape) {
            headLayout = (ViewGroup) headLandLayoutStub.inflate();
        } else {
            headLayoutPotrait = (ViewGroup) headPotraitLayoutStub.inflate();
        }
        // bindViews must run first because every later step uses the bound views, and
        // updateTabNames must come before any step that reads mTabTitles.
        bindViews(view);
        updateTabNames();
        adjustLeftLayoutWidth(view);
        // Fills the portrait widget before setupViewPager, because NavTabPagerAdapter takes its
        // page count from that widget.
        refreshPortraitSubTabs();
        if (landscape && mTabTitles.size() >= 3) {
            initRightSubTabs(headLayout);
        }
        // url must be set before setupViewPager, since the adapters' pages are created with it.
        url = request.getRequest().getTabTitle();
        setupViewPager();
        initScrollLayout(view);
        updateTopImage();
        updateFirstEnterTips();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {
        // Saved so onCreate can restore the cover image data after the fragment is recreated.
        arg0.putSerializable("hidden_bean", hiddenCardBean);
        super.onSaveInstanceState(arg0);
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    @Override
    public boolean isAtTop() {
        // Tells the nested scroll layout whether the current page is scrolled to its top; returns
        // false when there is no pager or the page does not implement Availability.
        int currentTab;
        if (pagerAdapter != null && viewPager != null) {
            currentTab = viewPager.getCurrentItem();
        } else {
            return false;
        }

        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            // In right-to-left layouts the position is mirrored: with 4 pages, current item 0 maps
            // to position 3.
            currentTab = pagerAdapter.getCount() - 1 -
                    currentTab;
        }

        Object item = pagerAdapter.instantiateItem(viewPager, currentTab);
        if (item instanceof Availability) {
            return ((Availability) item).isAvailable();
        } else {
            CourseLog.LOG.error(TAG, "unknown type, fragment:" + item + ", uri:");
        }
        return false;
    }

    @Override
    public void onHeadScroll(int headScrollHeight, int scrollTime) {
        // Any head scroll hides the first-visit bubble before it is forwarded.
        onInfoClick();
        if (null != callback) {
            // The header height is 0 until initScrollLayout has set scrollLayout.
            int headerHeight = scrollLayout != null ? scrollLayout.getHeadScrollHeight() : 0;
            callback.onHeadScroll(headScrollHeight, scrollTime,
                    headerHeight);
        }
    }

    @Override
    public void onResponse(TaskFragment.ServerResult result) {
        parseHiddenCard(result);
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * tab切换回调方法
     *
     * @param hwSubTab tab
     * @param fragmentTransaction Fragment事务
     */
    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        int currentSubTabPosition;
        FixViewPager mViewPager;

        // In the split layout only the right widget drives the right pager; otherwise the portrait
        // widget drives the main pager. A missing widget or pager makes the call do nothing.
        if (landscape && mTabTitles.size() >= 3) {
            if (rightSubTabWidget == null) {
                return;
            }
            currentSubTabPosition = rightSubTabWidget.getSelectedSubTabPostion();
            mViewPager = rightViewPager;
            if (mViewPager == null) {
                return;
            }
        } else {
            if (subTabPotrait == null) {
                return;
            }
            currentSubTabPosition = subTabPotrait.getSelectedSubTabPostion();
            mViewPager = viewPager;
            if (mViewPager == null) {
                return;
            }
        }
        mViewPager.setCurrentItem(currentSubTabPosition);
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onInfoClick() {
        if (bubbleLayout != null) {
            bubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pages for the right pane, which hold every tab title except the first.
     */
    private class RightTabPagerAdapter extends RtlPagerAdapter {

        public RightTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment();
        }

        @Override
        public int getCount() {
            // One page per title minus the first: 4 titles give 3 pages, matching the tabs built
            // in initRightSubTabs.
            return mTabTitles.size() - 1;
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            return super.instantiateItem(arg0, arg1);
        }
    }

    private class NavTabPagerAdapter extends RtlPagerAdapter {

        NavTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return createTabFragment();
        }

        @Override
        public int getCount() {
            // The count follows the portrait sub-tab widget, which refreshPortraitSubTabs fills
            // with one tab per title.
            return subTabPotrait.getSubTabCount();
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            return super.instantiateItem(arg0, arg1);
        }
    }

    private class SingleTabPagerAdapter extends RtlPagerAdapter {
        SingleTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A single page for the left pane in the split layout.
            return 1;
        }

        @Override
        public Fragment getItem(int arg0) {
            return createTabFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            return super.instantiateItem(arg0, arg1);
        }
    }

    private void adjustLeftLayoutWidth(View v) {
        if (landscape && mTabTitles.size() >= 3) {
            ViewGroup leftLayout = v.findViewById(CourseIdRes.edudetail_fragment_left_layout);
            ViewGroup.LayoutParams leftLayoutParams = leftLayout.getLayoutParams();
            // The left pane takes half the available width; for example, 1200 px gives 600.
            leftLayoutParams.width = (int) (ScreenUiHelper.getAvailableWidth(getContext()) * 0.5f);
            leftLayout.setLayoutParams(leftLayoutParams);
        }
    }

    private Fragment createTabFragment() {
        // Returns no page when the tab list is null.
        if (tabInfoList == null) {
            return null;
        }

        //使用当前url创建tab页fragment
        DetailPageConfig items = new DetailPageConfig();
        items.setTitle(url);
        // The context is cast to Activity for the factory, so the fragment must be attached to an
        // activity.
        return FragmentFactory2.createFragment((Activity) getContext(), items);
    }

    private void bindViews(View v) {
        // The right pane views are looked up only in landscape; in portrait the fields keep
        // whatever they held before.
        if (landscape) {
            rightSubTabWidget = v.findViewById(CourseIdRes.right_subtab);
            rightViewPager = v.findViewById(CourseIdRes.right_viewpager);
        }

        vfHead = v.findViewById(CourseIdRes.detail_head_linearlayout);
        cardImage = v.findViewById(CourseIdRes.class_detail_head_image);
        subTabPotrait = v.findViewById(CourseIdRes.subtab_potrait);
        viewPager = v.findViewById(CourseIdRes.viewpager);
        bubbleLayout = v.findViewById(CourseIdRes.bubble_tips_layout);

        titleName = v.findViewById(CourseIdRes.course_detail_name);
        // The head title shows the request's tab key.
        titleName.setText(getProtocol().getRequest().getTabKey());
    }

    private void initScrollLayout(View v) {
        // Ties the main pager, the head and the portrait tab bar into the nested scroll, and
        // registers this fragment for isAtTop, isAtBottom and onHeadScroll.
        scrollLayout = v.findViewById(CourseIdRes.detail_fragment_layout_scrollview);
        scrollLayout.setViewPager(viewPager);
        scrollLayout.setHeadView(vfHead);
        scrollLayout.setNavigatorView(subTabPotrait);
        scrollLayout.setOnScrollListener(this);
        scrollLayout.setImmerse(true);
    }

    /**
     * 首次进入左侧实现选中，右侧tab首位默认选中 页面切换，分别设置右侧展示页面，以及左侧选中项
     */
    private void setupViewPager() {
        if (landscape && mTabTitles.size() >= 3) {
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
                // In the split layout the left pager shows one page, while the right pager holds
                // the remaining tabs.
                pagerAdapter = new SingleTabPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setPageCount(1);
                viewPager.setOffscreenPageLimit(1);
                // The previous listener is removed first so only one listener stays attached after
                // each rebuild.
                viewPager.removeOnPageChangeListener(pageListener);
                pageListener = new SubTabPageListener(subTabPotrait, this);
                viewPager.addOnPageChangeListener(pageListener);
                viewPager.setCurrentItem(findSelectedTabIndex(tabInfoList));
            }

            if (rightViewPager == null) {
                return;
            }
            RightTabPagerAdapter rightAdapter = new RightTabPagerAdapter(getChildFragmentManager());
            rightViewPager.setAdapter(rightAdapter);
            // Math.max keeps the page count at 0 or more, even if there are no titles.
            rightViewPager.setPageCount(Math.max(mTabTitles.size() - 1, 0));
            rightViewPager.removeOnPageChangeListener(rightPageListener);
            rightPageListener = new SubTabPageListener(rightSubTabWidget, this);
            rightViewPager.addOnPageChangeListener(rightPageListener);
            rightViewPager.setOffscreenPageLimit(2);
            // The right pager starts on its first page, matching the first right tab that
            // initRightSubTabs selects.
            rightViewPager.setCurrentItem(0);
        } else {
            if (viewPager == null) {
                return;
            }
            viewPager.setVisibility(View.VISIBLE);
            pagerAdapter = new NavTabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageCount(mTabTitles.size());
            // With the offscreen limit equal to the tab count, every tab page stays alive, which
            // lets the refresh event reach all of them.
            viewPager.setOffscreenPageLimit(mTabTitles.size());
            viewPager.removeOnPageChangeListener(pageListener);
            pageListener = new SubTabPageListener(subTabPotrait, this);
            viewPager.addOnPageChangeListener(pageListener);
            viewPager.setCurrentItem(findSelectedTabIndex(tabInfoList));
        }
    }

    private void initRightSubTabs(ViewGroup rl) {
        rightSubTabWidget = rl.findViewById(CourseIdRes.right_subtab);
        if (rightSubTabWidget != null) {
            rightSubTabWidget.removeAllSubTabs();
            // The first title is skipped: titles A, B, C and D give right tabs B, C and D at
            // positions 0 to 2.
            int count = mTabTitles.size() - 1;
            for (int i = 0; i < count; i++) {
                String titleName = mTabTitles.get(i + 1);
                HwSubTab subTab = rightSubTabWidget.newSubTab(titleName, this, null);
                subTab.setPosition(i);
                rightSubTabWidget.addSubTab(subTab, i == 0);
            }
            rightSubTabWidget.setSubTabSelected(0);
        }
    }

    private void updateFirstEnterTips() {
        // The flag defaults to true, so the bubble shows on the first visit only; it is then
        // stored as false and later calls hide the bubble.
        if (IsFlagStore.getInstance().getBoolean("is_first_enter", true)) {
            bubbleLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            int statusBarHeight = UiHelper.getStatusBarHeight();
            int dimensionPixelSize = getResources().getDimensionPixelSize(CourseDimenRes.hwappbarpattern_icon_size);
            int dimensionPixelSize1 = getResources().getDimensionPixelSize(CourseDimenRes.course_class_detail_head_tips_ver_padding);
            // Places the bubble below the status bar and app bar icon, raised by the tip padding;
            // e.g. 24 + 48 - 8 gives a 64 px top margin.
            layoutParams.topMargin = statusBarHeight + dimensionPixelSize - dimensionPixelSize1;
            bubbleLayout.setLayoutParams(layoutParams);
            IsFlagStore.getInstance().putBoolean("is_first_enter", false);
        } else {
            bubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first tab whose current tag is "1", or 0 when the list is empty or
     * no tab matches.
     */
    private int findSelectedTabIndex(List<StartupResponse.TabInfo> tabInfos) {
        if (!ListUtils.isListEmpty(tabInfos)) {
            for (int index = 0; index < tabInfos.size(); ++index) {
                String selectTag = tabInfos.get(index).getCurrentTag_();
                if ("1".equals(selectTag)) {
                    return index;
                }
            }
        }
        return 0;
    }

    private void setHeadLandLayout() {
        // The landscape head is inflated once; after that it is only re-added if a portrait switch
        // removed it.
        if (headLayout == null) {
            headLayout = (ViewGroup) headLandLayoutStub.inflate();
        } else {
            int index = root_rl.indexOfChild(headLayout);
            if (index == -1) {
                root_rl.addView(headLayout);
            }
        }

        if (headLayoutPotrait != null) {
            root_rl.removeView(headLayoutPotrait);
        }
        // Views are re-bound from the landscape head so the fields point at the visible views.
        // Unlike the portrait path, this path also sizes the left pane and rebuilds the right
        // tabs.
        bindViews(headLayout);
        updateTabNames();
        adjustLeftLayoutWidth(headLayout);
        updateTopImage();
        refreshPortraitSubTabs();

        initRightSubTabs(headLayout);
        setupViewPager();
        initScrollLayout(headLayout);
        updateFirstEnterTips();
    }

    private void setHeadPotrailLayout() {
        // The portrait head is inflated once; after that it is only re-added if a landscape switch
        // removed it.
        if (headLayoutPotrait == null) {
            headLayoutPotrait = (ViewGroup) headPotraitLayoutStub.inflate();
        } else {
            int index = root_rl.indexOfChild(headLayoutPotrait);
            if (index == -1) {
                root_rl.addView(headLayoutPotrait);
            }
        }

        if (headLayout != null) {
            root_rl.removeView(headLayout);
        }

        bindViews(headLayoutPotrait);
        updateTabNames();
        updateTopImage();
        refreshPortraitSubTabs();
        setupViewPager();
        initScrollLayout(headLayoutPotrait);
        updateFirstEnterTips();
    }

    /**
     * Scans every layout for the hidden card name. If several match, the last one wins.
     */
    private void parseHiddenCard(TaskFragment.ServerResult arg0) {
        ResponseBean response = arg0.response;
        if (response instanceof BaseDetailResponse) {
            BaseDetailResponse allLayoutData = (BaseDetailResponse) response;
            List<BaseDetailResponse.LayoutData> layoutDatas = allLayoutData.getLayoutData_();

            List<?> dataList = new ArrayList<>();
            long layoutID = 0;

            for (BaseDetailResponse.LayoutData data : layoutDatas) {
                if ("classdetailhiddencard".equals(data.getLayoutName())) {
                    dataList = data.getDataList();
                    layoutID = data.getLayoutId();
                }
            }

            // With no matching layout or an empty list, the current bean is kept.
            if (ListUtils.isListEmpty(dataList)) {
                return;
            }
            // Only the first item is used, and it is tagged with its layout id as a string.
            hiddenCardBean = (ClassDetailHiddenCardBean) dataList.get(0);

            if (hiddenCardBean != null) {
                hiddenCardBean.setLayoutID(String.valueOf(layoutID));
            }
        }
    }

    private void updateTabNames() {
        mTabTitles.clear();
        if (tabInfoList == null) {
            return;
        }
        for (StartupResponse.TabInfo tabInfo : tabInfoList) {
            mTabTitles.add(tabInfo.getTabName_());
        }
    }

    private void updateTopImage() {
        ViewGroup.LayoutParams layoutParams = cardImage.getLayoutParams();
        // Full width normally, half width in the split layout. Height is 0.2 of the width in
        // landscape with fewer than 3 tabs and about 3/7 otherwise; e.g. 1080 wide gives 462 high,
        // and a 600-wide split pane gives 257.
        layoutParams.width = landscape && mTabTitles.size() >= 3 ?
                (int) (ScreenUiHelper.getAvailableWidth(getContext()) * 0.5f) :
                ScreenUiHelper.getAvailableWidth(getContext());
        layoutParams.height = landscape && mTabTitles.size() < 3 ?
                (int) (layoutParams.width * 0.2f) :
                (int) (layoutParams.width * 0.42857143f);
        cardImage.setLayoutParams(layoutParams);

        // Without a cover image only an error is logged, and the image view keeps its current
        // content.
        if (hiddenCardBean == null || hiddenCardBean.getCoverImage() == null) {
            CourseLog.LOG.error(TAG, "Loading picture error");
        } else {
            ImageLoader.displayWithDefault(cardImage, hiddenCardBean.getCoverImage(),
                    DrawableRes.course_class_detail_top_bar_bg);
        }
    }

    private void refreshPortraitSubTabs() {
        int tabCount = mTabTitles.size();
        // All tabs are rebuilt from the titles with none selected; selection is set below.
        subTabPotrait.removeAllSubTabs();
        for (int index = 0; index < tabCount; index++) {
            String title = mTabTitles.get(index);
            HwSubTab tab = subTabPotrait.newSubTab(title, this, null);
            tab.setPosition(index);
            subTabPotrait.addSubTab(tab, false);
        }

        // In the split layout the portrait bar is hidden with its first tab selected; otherwise
        // the tab flagged by findSelectedTabIndex is selected.
        if (landscape && tabCount >= 3) {
            subTabPotrait.setSubTabSelected(0);
            subTabPotrait.setVisibility(View.GONE);
        } else {
            int index = findSelectedTabIndex(tabInfoList);
            subTabPotrait.setSubTabSelected(index);
            subTabPotrait.setVisibility(View.VISIBLE);
        }
        // A single tab hides the bar in either orientation.
        if(tabCount == 1){
            subTabPotrait.setVisibility(View.GONE);
        }
    }

}
