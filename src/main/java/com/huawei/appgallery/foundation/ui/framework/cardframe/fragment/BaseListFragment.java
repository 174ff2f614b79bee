/*
 * A base fragment that reads its page configuration from the request holder when attached, then
 * builds either one card list (a PullUpListView fed by a CardListAdapter) or a ViewPager of
 * sub-tab pages inside an ExpandScrollLayout with an optional filter header. The tab style and tab
 * items set in onAttach decide the root layout, the content views and whether the page is in
 * sub-tab mode. In sub-tab mode, select, unselect, reselect, visibility and refresh events go to
 * the current child fragment; otherwise they act on this fragment's own list. onCreateView must
 * run after onAttach, and onDestroyView releases the adapters and clears every view reference so
 * later calls find null and skip.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.TabStyle;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.DetailResponseAnalyzer;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.TabCardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardframe.widget.FilterDataLayout;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.BaseRecyclerView;
import com.huawei.appgallery.quicknotekit.BaseCard2;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.FragmentHost;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.FloatingWindow;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.DataFilterListener;
import com.huawei.appgallery.quicknotekit.DataFilterView;
import com.huawei.appgallery.quicknotekit.FilterDataCallback;
import com.huawei.appgallery.quicknotekit.StyleTarget;
import com.huawei.appgallery.quicknotekit.TitleRegister;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.TabListPagerAdapter;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.RequestHolder6;
import com.huawei.appgallery.quicknotekit.PageConfig;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.DetailPageView;
import com.huawei.appgallery.quicknotekit.DataChangeListener;
import com.huawei.appgallery.quicknotekit.DefaultTitle;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.framework.bean.TabItem;
import com.huawei.appmarket.framework.widget.ExpandScrollLayout;
import com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator.DotsIndicatorController;
import com.huawei.welinknow.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大部分界面都需要的Fragment, 内容区的顶部可以显示标题， 中部显示卡片列表或多Tab页面。
 *
 * @param <T> 请求数据持有者类型
 */
public class BaseListFragment<T extends RequestHolder6> extends TaskFragment<T>
        implements NetworkRemindBar.NetworkRemindBarListener, PullUpListView.LoadingListener, DataChangeListener,
        CardChunkListener, BaseRecyclerView.OnScrollListener, OnColumnSelectListener, Availability, DetailPageView,
        DataFilterListener, FragmentHost {
    /**
     * Holds whichever of attach, column selected or column unselected happened first;
     * initFromRequest reads it so that a selection arriving before attach is not overwritten by
     * the request's enabled flag.
     */
    private enum EventOrder {
        INIT, ONATTACT, ONSELECTED, UNSELECTED
    }
    /**
     * 对应的request的pageId
     */
    protected String pageId;
    /**
     * 初始化请求的tabId,返回时用
     */
    protected String returnTabId;

    /**
     * Holds either the single content frame or the expand-scroll pager layout, depending on the
     * mode chosen in initContentView.
     */
    protected FrameLayout pageContainer;
    /**
     * Inflated only in single-list mode and hosts the list view; it stays null for the list-tab
     * and third-tab styles, whose list lives directly in the root view.
     */
    protected FrameLayout contentFrame;

    /**
     * The expand-scroll layout, filter header and pager are filled only by
     * createExpandScrollLayout, so they stay null in single-list mode.
     */
    protected ExpandScrollLayout expandScrollLayout;
    protected FilterDataLayout filterDataLayout;
    protected ViewPager viewPager;

    /**
     * Created only by initSubTabs in sub-tab mode, and released and cleared in onDestroyView.
     */
    protected TabListPagerAdapter tabPageAdapter;
    /**
     *内容为空时显示的布局
     */
    protected NodataWarnLayout nodataWarnLayout;
    /**
     * data filter switch initial value
     */
    protected BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    /**
     * Created lazily by ensureAnalyzer during onAttach, and kept across view recreation.
     */
    protected DetailResponseAnalyzer detailResponseAnalyzer;
    /**
     * spinner data
     */
    protected SpinnerItem spinnerItem;
    /**
     * PullUpListView 是HwRecyclerView派生出的支持上滑加载更多的控件
     */
    protected PullUpListView listView;
    /**
     * TabItem列表
     */
    protected List<TabItem> tabItems = new ArrayList<>();
    /**
     * Tab样式
     */
    private TabStyle tabStyle = TabStyle.HOME_TAB;
    /**
     * 是否选中了该Fragment，与页面具体显示无关。
     */
    protected boolean selected = true;
    /**
     * 是否需要底部加载更多控件，默认需要。
     */
    protected boolean needFootView = true;
    /**
     * The CardDataProvider provides the data to show.
     */
    protected CardDataProvider dataProvider;

    /**
     * The adapter used by the listview of this fragment to show data
     * on the screen.
     */
    protected CardListAdapter cardListAdapter;
    /**
     * 用来处理Title显示的字串。
     */
    protected String titleName;
    /**
     * 表名。
     */
    protected String tableName;
    /**
     * 页面层级，默认为二级页面
     */
    protected String pageLevel = "secondarypage";

    /**
     * Taken from the request title in initFromRequest and used only in log and error messages
     * here.
     */
    protected String uri;
    /**
     * 用来bind分析常数
     */
    protected String analyticId;

    /**
     * CSS选择器
     */
    protected String cssSelector;
    /**
     * Style value from the request, passed to styleTarget.applyStyle in onCreateView.
     */
    protected int style;
    /**
     * Start time of the current visible period, reset on resume when selected and on selection
     * while resumed.
     */
    protected long stayTime;
    /**
     * Set only when the attaching activity implements DataProviderHost; otherwise it stays null.
     */
    protected DataProviderHost host;
    /**
     * Looked up only for the home tab style, so updateTitle and showTitle do nothing for other
     * styles.
     */
    protected LinearLayout titleContainer;
    /**
     * request holder.
     */
    protected RequestHolder6 requestHolder;
    /**
     * 当前显示的Title
     */
    protected AbsTitle currentTitle;
    /**
     * titleInfo is used to indicate a unique kind of Title
     * and it also save the data to draw a unique Title.
     */
    protected TitleInfo titleInfo;
    /**
     * rootview
     */
    protected ViewGroup rootView;
    /**
     * 网络提醒条
     */
    protected NetworkRemindBar networkRemindBar;
    /**
     * 显示加载动画时使用
     */
    protected FrameLayout loadingContainer;
    /**
     *加载中浮层control
     */
    protected FloatingWindow floatingWindow;

    /**
     * Used in onCreateView only when non-null and the loading flag is false.
     */
    protected StyleTarget styleTarget;

    /**
     * True between onResume and onPause; column callbacks use it to decide whether to restart
     * stayTime or call reportAnalytics.
     */
    protected boolean resumed;

    /**
     * Read from the request's loading flag; when false the title container is hidden and
     * styleTarget is applied, and when true with a non-empty pageId onPageConfigLoaded runs.
     */
    protected boolean loading;
    /**
     * 表示是否使用默认标题
     */
    protected boolean useDefaultTitle;
    /**
     * 表示是否需要过滤视图
     */
    protected boolean filterEnabled;

    /**
     * Saved in onCreateView; createExpandScrollLayout, createContentFrame and the showLoading call
     * in onRefreshCurrentPage depend on it, so they can only work after the view has been created.
     */
    protected LayoutInflater layoutInflater;

    /**
     * 记录onAttach()、onColumnSelected()、onColumnUnselected()中最先发生的事件
     */
    private EventOrder eventOrder = EventOrder.INIT;


    /**
     * Runs when this column becomes the selected one; it may run before onAttach, which is why the
     * tab configuration is also read here.
     */
    @Override
    public void onColumnSelected(int position) {
        // Only takes effect if no earlier event was recorded.
        recordEventOrder(EventOrder.ONSELECTED);
        // When not yet resumed, onResume sets stayTime instead.
        if (resumed) {
            stayTime = System.currentTimeMillis();
        }
        selected = true;
        if (currentTitle != null) {
            currentTitle.onTabChanged(AbsTitle.CHANGEID.TAB_SELECTED);
        }
        // With no holder stored yet, the tab style and items are read straight from the protocol
        // so isSubTabMode is correct before children are notified; requestHolder itself is not
        // assigned, so initFromRequest still does its full parse later.
        if (requestHolder == null) {
            RequestHolder6 holder = (RequestHolder6) getProtocol();
            if (holder != null && holder.getRequest() != null) {
                PageConfig request = holder.getRequest();
                request.isHidden();
                pageLevel = request.getPageType();
                tabStyle = request.getTabStyle();
                // createTabItems returns null for fewer than two tab infos, and updateTabItems
                // then keeps the existing list unless the style is list-tab or third-tab.
                List<TabItem> tabItems = createTabItems(request.getTabInfos(), returnTabId);
                updateTabItems(tabItems);
            }
        }
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseListFragment", new StringBuilder(32).append("onColumnSelected: ").
                    append("titleName = ").append(titleName).append(", tableName = ").append(tableName).append(", pageLevel = ").append(pageLevel).toString());
        }
        // Forwards the selection to the current sub-tab page when in sub-tab mode.
        notifyColumnSelected(position);
    }

    /**
     * Gets the fragment at the pager's current position through the adapter and passes on the
     * selection if that fragment listens for column events.
     */
    protected void notifyColumnSelected(int position) {
        if (isSubTabMode() && tabPageAdapter != null) {
            // The pager is null before the views exist and after onDestroyView, so nothing is
            // forwarded then.
            if (viewPager == null) {
                return;
            }
            Object selectedFragment = tabPageAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (selectedFragment instanceof OnColumnSelectListener){
                ((OnColumnSelectListener) selectedFragment).onColumnSelected(position);
            }
        }
    }

    /**
     * True only when the style is neither secondary list tab nor third tab and at least two tab
     * items exist; for example HOME_TAB with 3 items gives true, while THIRD_TAB with 3 items
     * gives false.
     */
    protected boolean isSubTabMode() {
        return !isSecondaryListTab() && !isThirdTab() && hasMultipleTabs();
    }

    protected boolean hasMultipleTabs() {
        return getTabCount() > 1;
    }

    /**
     * 返回Tab数
     *
     * @return Tab数
     */
    protected int getTabCount() {
        // The field is initialised and only ever cleared or refilled here, but the null check
        // still returns 0 for a null list.
        return tabItems != null ? tabItems.size() : 0;
    }

    /**
     * Clears and refills the same list object instead of replacing it, because
     * createTabPageAdapter hands this exact list to the pager adapter.
     */
    protected void updateTabItems(List<TabItem> tabItems) {
        // List-tab and third-tab styles never keep tabs, even if the request supplied several.
        if (isSecondaryListTab() || isThirdTab()) {
            this.tabItems.clear();
        } else if (!ListUtils.isListEmpty(tabItems)){
            this.tabItems.clear();
            this.tabItems.addAll(tabItems);
        }
    }

    /**
     * 判断是否为二级页面的列表TAB
     *
     * @return 是否为二级页面的列表TAB
     */
    protected boolean isSecondaryListTab() {
        return getTabStyle() == TabStyle.SECONDARY_LIST_TAB;
    }

    public TabStyle getTabStyle(){
        return tabStyle;
    }

    /**
     * 判断是否为二级页面的多TAB
     *
     * @return 是否为二级页面的多TAB
     */
    protected boolean isSecondaryMultiTab() {
        return getTabStyle() == TabStyle.SECONDARY_MULTI_TAB;
    }

    /**
     * 判断是否为第三层TAB
     *
     * @return 是否为第三层TAB
     */
    public boolean isThirdTab() {
        return getTabStyle() == TabStyle.THIRD_TAB;
    }

    /**
     * 判断是否为Home上的TAB
     *
     * @return 是否为Home上的TAB
     */
    protected boolean isHomeTabStyle() {
        return getTabStyle() == TabStyle.HOME_TAB;
    }

    /**
     * Keeps only the first event; later calls leave the value unchanged.
     */
    private void recordEventOrder(EventOrder eventOrder) {
        if (this.eventOrder == EventOrder.INIT) {
            this.eventOrder = eventOrder;
        }
    }

    /**
     * Reloads content after a filter or spinner change; it is skipped when the activity is gone or
     * the fragment is detached.
     */
    protected void notifyDataChanged() {
        if (ActivityUtil.isContextUnavailable((Context) getActivity()) || !isAdded()) {
            AppLogger2.warning("BaseListFragment", "notifyDataChanged, activity is reset");
            return;
        }
        // Offline, only a toast is shown and the current content stays as it was.
        if (NetworkUtil2.isNetworkConnected(getActivity())) {
            if (isSubTabMode()) {
                onRefreshTabPages();
            } else {
                onRefreshCurrentPage();
            }
        } else {
            ToastHelper.makeToast(getActivity(), getString(R.string.no_available_network_prompt_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the current filter switch and spinner item to every page under the same keys that
     * onDataChanged reads.
     */
    protected void onRefreshTabPages() {
        if (tabPageAdapter != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_filter_switch", dataFilterSwitch);
            bundle.putSerializable("spinner_item", spinnerItem);
            tabPageAdapter.refreshTabPages(bundle);
        } else {
            AppLogger2.warning("BaseListFragment", "onRefreshTabPage, listPageAdapter == null");
        }
    }

    /**
     * Order matters: clearState hides the old content and empties tabItems, the data is marked not
     * ready, the loading overlay is shown, and only then does the inherited executeRequests start.
     */
    protected void onRefreshCurrentPage() {
        AppLogger2.info("BaseListFragment", "onRefreshCurrPage: titleName = " + titleName +
                ", tableName = " + tableName + ", isSelected = " + selected);
        clearState();
        setDataReady(false);
        showLoading(layoutInflater);
        executeRequests();
    }

    @Override
    public void refresh() {
    }

    /**
     * Same lookup as notifyColumnSelected, passing on the unselect instead.
     */
    protected void notifyColumnUnselected() {
        if (isSubTabMode() && tabPageAdapter != null) {
            if (viewPager == null) {
                return;
            }
            Object unselectedFragment = tabPageAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (unselectedFragment instanceof OnColumnSelectListener){
                ((OnColumnSelectListener) unselectedFragment).onColumnUnselected();
            }
        }
    }

    /**
     * Runs when another column is selected.
     */
    @Override
    public void onColumnUnselected() {
        recordEventOrder(EventOrder.UNSELECTED);
        // Analytics are reported only while resumed; onPause covers the case of leaving the page
        // while it is selected.
        if (resumed) {
            reportAnalytics();
        }
        selected = false;
        if (currentTitle != null) {
            currentTitle.onTabChanged(AbsTitle.CHANGEID.TAB_UNSELECTED);
        }
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseListFragment",
                    "onColumnUnselected: titleName = " + titleName +
                            ", tableName = " + tableName + ", uri = " + uri);
        }
        notifyColumnUnselected();
    }

    /**
     * 对该控件HwRecyclerView滚动监听的回调函数
     *
     * @param listView 被滚动的listView
     * @param newState 新的状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView listView, int newState) {

    }

    /**
     * 对该控件HwRecyclerView滚动时的回调函数
     *
     * @param listView 被滚动的控件
     */
    @Override
    public void onScroll(RecyclerView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Factory hook; the default provider is a TabCardDataProvider built on the context given by
     * onCreateView.
     */
    protected CardDataProvider createCardDataProvider(Context context) {
        return new TabCardDataProvider(context);
    }

    /**
     * Factory hook used by initCardListAdapter to bind the list to the provider.
     */
    protected CardListAdapter createCardListAdapter(Context context, CardDataProvider dp) {
        return new CardListAdapter(context, dp);
    }

    /**
     * 请求返回时将tabInfo转为tabItem
     *
     * @param tabInfos    tabInfo列表
     * @param returnTabId 返回时用，带着tab的id
     * @return tabItem 列表
     */
    protected List<TabItem> createTabItems(List<StartupResponse.TabInfo> tabInfos, String returnTabId) {
        // A single tab is treated as having no tabs, so null is returned and the page stays in
        // single-list mode.
        if (tabInfos == null || tabInfos.size() <= 1) {
            return null;
        }
        List<TabItem> tabItems = new ArrayList<>();
        StartupResponse.TabInfo tabInfo;
        for (int i = 0; i < tabInfos.size(); i++) {
            tabInfo = tabInfos.get(i);
            // Entries that are null or have an empty id are skipped with a warning, so the result
            // can hold fewer than two items or none at all.
            if (tabInfo != null && !TextUtils.isEmpty(tabInfo.getTabId_())) {
                TabItem tabItem = new TabItem();
                tabItem.setTabId(tabInfo.getTabId_());
                // The index is the id's hash plus its position; for example id "a" (hash 97) at
                // position 1 gives 98.
                tabItem.setIndex(tabInfo.getTabId_().hashCode() + i);
                tabItem.setMarginTop(tabInfo.getMarginTop_());
                tabItem.setTabName(tabInfo.getTabName_());
                tabItem.setCurrentTag(tabInfo.getCurrentTag_());
                tabItem.setStatKey(tabInfo.getStatKey_());
                // The same style value is given both to the third-tab flag and to the item style.
                tabItem.setHasThirdTab(tabInfo.getStyle_());
                tabItem.setStyle(tabInfo.getStyle_());
                tabItem.setTrace(tabInfo.getTrace_());
                tabItem.setReturnTabId(returnTabId);
                // Each item carries this fragment's current pageLevel, so the page level must be
                // set before tab items are created.
                tabItem.setPageLevel(pageLevel);
                tabItems.add(tabItem);
            } else {
                AppLogger2.warning("BaseListFragment", "tabInfo = " + (tabInfo == null ? "null" : "tabId is empty"));
            }
        }
        return tabItems;
    }

    protected void onViewCreated() {
    }

    @Override
    public void onDataChanged(Bundle data) {
        if (data != null) {
            Serializable dataFilterSwitch = data.getSerializable("data_filter_switch");
            Serializable spinnerItem = data.getSerializable("spinner_item");
            if (dataFilterSwitch instanceof BaseDetailResponse.DataFilterSwitch) {
                this.dataFilterSwitch = (BaseDetailResponse.DataFilterSwitch) dataFilterSwitch;
            }
            if (spinnerItem instanceof SpinnerItem) {
                this.spinnerItem = (SpinnerItem) spinnerItem;
            }
            onRefreshCurrentPage();
        } else {
            AppLogger2.warning("BaseListFragment", "onDataChanged, bundle == null");
        }
    }

    /**
     * Empties the tab items and hides every content view and the network bar before a reload.
     */
    protected void clearState() {
        tabItems.clear();
        hideContentViews();
        if (networkRemindBar != null) {
            networkRemindBar.hide();
        }
    }

    /**
     * 展示加载中浮层。
     *
     * @param inflater
     */
    protected void showLoading(LayoutInflater inflater) {
        // An overlay that is already showing is dismissed with position 0 and dropped before a new
        // one is built.
        if (floatingWindow != null && floatingWindow.isShowing()) {
            floatingWindow.setPosition(0);
            floatingWindow = null;
            setViewVisibility(loadingContainer, View.GONE);
        }
        // The default controller is null, so unless a subclass overrides createLoadingController
        // this logs an error and shows nothing.
        floatingWindow = createLoadingController();
        if (floatingWindow != null && loadingContainer != null) {
            View view = floatingWindow.createView(inflater);
            floatingWindow.reset();
            setViewVisibility(loadingContainer, View.VISIBLE);
            loadingContainer.removeAllViews();
            loadingContainer.addView(view);
            // A click on the overlay triggers a retry through onRetry.
            floatingWindow.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppLogger2.info("BaseListFragment", "showLoading, onLoadingRetry()");
                    onRetry();
                }

            });
            // onLoadingStarted runs after the view is attached but before the overlay is shown.
            onLoadingStarted();
            floatingWindow.show();
        } else {
            AppLogger2
                    .error("BaseListFragment",
                            new StringBuilder(32).append("showLoading, loadingCtl = ").append(floatingWindow).append(", loadingContainer = ").append(loadingContainer).toString());
        }
    }

    /**
     * 创建加载中浮层，默认没有。
     */
    protected FloatingWindow createLoadingController() {
        return null;
    }

    /**
     * returns the layout that will be inflated as top root view.
     */
    protected int getRootLayoutId() {
        // The list-tab and third-tab styles use one root layout and every other style uses
        // another; tabStyle must already be set by onAttach when onCreateView calls this.
        if (isSecondaryListTab() || isThirdTab()) {
            return R.layout.py;
        } else {
            return R.layout.xs;
        }
    }

    /**
     * when this method is called, the rootView has laid out the contents of the ResId which returned by getRootLayoutId().
     *
     * @param rootView
     */
    protected void setupViews(ViewGroup rootView, LayoutInflater layoutInflater) {
        // The title is set up before the content views.
        initTitleView();
        initContentView();
        // With several tabs, the no-data layout, network bar and loading container are not looked
        // up and stay null, so showLoading logs an error and setContentVisible changes only the
        // content views.
        if (!hasMultipleTabs()) {
            findNodataWarnLayout(rootView);
            bindNetworkRemindBar(rootView);
            findLoadingContainer(rootView);
        }
    }

    protected void onLoadingStarted() {

    }

    protected void findLoadingContainer(ViewGroup rootView) {
        // The cast assumes the loading container in the root layout is a FrameLayout.
        loadingContainer = (FrameLayout) rootView.
                findViewById(R.id.agz);
    }

    @Override
    public void onHeightChanged() {

    }

    @Override
    public void onBarHidden() {

    }

    @Override
    public void showShareInfo(BaseDetailResponse.ShareInfo shareInfo) {

    }

    @Override
    public void showSpinner(SpinnerItem spinnerItem) {
        // Stores the spinner choice, copies it into every tab item, then reloads through
        // notifyDataChanged.
        this.spinnerItem = spinnerItem;
        propagateSpinnerItem(spinnerItem);
        notifyDataChanged();
    }

    private void propagateSpinnerItem(SpinnerItem spinnerItem) {
        // Null tab items are skipped.
        if (tabItems != null) {
            for (TabItem tabItem : tabItems) {
                if (tabItem != null) {
                    tabItem.setSpinnerItem(spinnerItem);
                }
            }
        }
    }

    @Override
    public void onFilterSwitched(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        // Same flow as showSpinner, but for the data filter switch.
        this.dataFilterSwitch = dataFilterSwitch;
        propagateFilterSwitch(dataFilterSwitch);
        notifyDataChanged();
    }

    /**
     * loading为true且pageId不为空时，在initFromRequest中回调该方法
     */
    protected void onPageConfigLoaded() {
    }

    private void propagateFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        // Null tab items are skipped, as in propagateSpinnerItem.
        if (tabItems != null) {
            for (TabItem tabItem : tabItems) {
                if (tabItem != null) {
                    tabItem.setDataFilterSwitch(dataFilterSwitch);
                }
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // True when the relevant scrolling view cannot scroll further up, meaning it is at the
        // top; false when that view is null.
        if (isSubTabMode()) {
            return pageContainer != null && !pageContainer.canScrollVertically(-1);
        } else {
            return listView != null && !listView.canScrollVertically(-1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Recorded before anything else so a later selection cannot count as the first event.
        recordEventOrder(EventOrder.ONATTACT);
        super.onAttach(activity);
        // Only an activity that implements DataProviderHost is kept as the host.
        if (activity instanceof DataProviderHost) {
            host = (DataProviderHost) activity;
        }
        ensureAnalyzer();
        // Runs before onCreateView, so the tab style and tab items it sets decide the layout and
        // mode.
        initFromRequest();
        AppLogger2.info("BaseListFragment", "onAttach: titleName = " + titleName +
                ", tableName = " + tableName + ", isSelected = " + selected);
    }

    protected BaseDetailResponse.DataFilterSwitch loadCachedFilterSwitch() {
        // The cached filter switch is offered only when the filter is enabled; otherwise null is
        // returned.
        return filterEnabled ? FilterDataLayout.getCacheFilterSwitch() : null;
    }

    protected void ensureAnalyzer() {
        // Creates the analyzer only once; later calls keep the existing instance.
        if (detailResponseAnalyzer == null) {
            detailResponseAnalyzer = new DetailResponseAnalyzer();
        }
    }

    @Override
    public void onColumnReselected() {
        // A repeated tap on the current column either scrolls to the top or is forwarded to the
        // current sub-tab page.
        handleColumnReselected();
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onReconnect() {
        // Only the default loading controller is reset before the retry; other overlay types go
        // straight to onRetry.
        if (floatingWindow instanceof DefaultLoadingController) {
            ((DefaultLoadingController) floatingWindow).reset();
        }
        AppLogger2.info("BaseListFragment", "retryConnect, onLoadingRetry()");
        onRetry();
    }

    protected void initFromRequest() {
        // Parses the request only once, because later calls see a stored holder; a holder with no
        // request is still stored, so the fields keep their defaults for this fragment's life.
        if (requestHolder == null) {
            requestHolder = (RequestHolder6) getProtocol();
            if (requestHolder == null || requestHolder.getRequest() == null) {
                return;
            }
            PageConfig request = requestHolder.getRequest();
            uri = request.getTitle();
            returnTabId = request.getSecondaryTitle();
            request.getProgress();
            requestHolder.getRequest().getHeader();
            request.getPageCount();
            // The title name and table name both take the footer value.
            titleName = request.getFooter();
            tableName = request.getFooter();
            analyticId = request.getSubtitle();
            request.getPageIndex();
            request.getDescription();
            style = request.getStyle();
            pageLevel = request.getPageType();
            useDefaultTitle = request.isLastPage();
            loading = request.isLoading();
            // The filter-enabled flag is read from the request's loaded flag.
            filterEnabled = request.isLoaded();
            request.getCss();
            cssSelector = request.getCssSelector();
            request.isShareable();
            request.isHidden();
            spinnerItem = request.getSelectedItem();
            dataFilterSwitch = request.getDataFilterSwitch();
            titleInfo = request.getTitleBarInfo();
            pageId = request.getPageId();
            request.getSpinnerInfo();
            request.getShareInfo();
            request.getUrl();

            // The tab style must be set before createTabItems and updateTabItems, which check it.
            tabStyle = request.getTabStyle();
            List<TabItem> tabItems = createTabItems(request.getTabInfos(), returnTabId);
            updateTabItems(tabItems);
            // A selection that arrived first has already set selected to true, so the request's
            // enabled flag is used only when it did not.
            if (eventOrder != EventOrder.ONSELECTED) {
                selected = request.isEnabled();
            }
            // The page-config hook needs both the loading flag and a non-empty pageId.
            if (loading && !TextUtils.isEmpty(pageId)) {
                onPageConfigLoaded();
            }
        }
    }

    protected void initContentView() {
        // The list-tab and third-tab styles put the list directly in the root view; the secondary
        // multi-tab style always uses the pager layout, and other styles use the pager only when
        // there are several tabs.
        if (isSecondaryListTab() || isThirdTab()) {
            initListView(rootView);
        } else {
            // In the multi-tab style with fewer than two tabs the pager is still built, but
            // initSubTabs attaches no adapter because sub-tab mode is off.
            if (isSecondaryMultiTab()) {
                pageContainer = (FrameLayout) rootView.findViewById(R.id.agu);
                pageContainer.addView(createExpandScrollLayout());
            } else {
                pageContainer = (FrameLayout) rootView.findViewById(R.id.agu);
                if (pageContainer != null) {
                    if (!hasMultipleTabs()) {
                        pageContainer.addView(createContentFrame());
                    } else {
                        pageContainer.addView(createExpandScrollLayout());
                    }
                }
            }
        }
    }

    protected ExpandScrollLayout createExpandScrollLayout() {
        // Inflated with no parent, then added to the page container by the caller.
        expandScrollLayout = (ExpandScrollLayout) layoutInflater.inflate(R.layout.pq, null);
        filterDataLayout = (FilterDataLayout) expandScrollLayout.findViewById(R.id.agv);
        viewPager = (ViewPager) expandScrollLayout.findViewById(R.id.aha);
        expandScrollLayout.setHeadView(filterDataLayout);
        expandScrollLayout.setViewPager(viewPager);
        expandScrollLayout.setOnScrollListener(new ExpandScrollCallback(this));
        // The filter header and pager must be assigned before the filter and sub-tab setup that
        // follows, since both read them.
        initFilterLayout();
        initSubTabs();
        return expandScrollLayout;
    }

    public int getContentLayoutId() {
        // Layout inflated by createContentFrame; it must contain the list view that initListView
        // looks up.
        return R.layout.pp;
    }

    private FrameLayout createContentFrame() {
        // Inflated with no parent; the caller adds it to the page container.
        contentFrame = (FrameLayout) layoutInflater.inflate(getContentLayoutId(), null);
        initListView(contentFrame);
        return contentFrame;
    }

    protected void initListView(View contentView) {
        // Binds the list only once, and only when the given view contains a list, so a second call
        // does nothing.
        if (listView == null && contentView != null) {
            listView = (PullUpListView) contentView.findViewById(R.id.fp);
            if (listView != null) {
                // The footer setting comes from isNeedFootView, which a subclass can override.
                listView.setNeedFootView(isNeedFootView());
                listView.setOnRecyclerScrollListener(this);
                listView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * 是否需要底部加载更多控件
     * @return
     */
    protected boolean isNeedFootView() {
        return needFootView;
    }


    @Override
    public void onLoadMore() {

    }

    private void initFilterLayout() {
        // When the filter is disabled the header is only hidden; no listener or data is set.
        if (filterDataLayout != null) {
            if (!filterEnabled) {
                setViewVisibility(filterDataLayout, View.GONE);
            } else {
                if (expandScrollLayout == null) {
                    AppLogger2.warning("BaseListFragment", "initExpandLayout, expandScrollLayout = null");
                    return;
                }
                // Marks the scroll layout as having an expandable header before the header is made
                // visible.
                expandScrollLayout.setHasExpandLayout(true);
                setViewVisibility(filterDataLayout, View.VISIBLE);
                if (filterDataLayout instanceof DataFilterView) {
                    ((DataFilterView) filterDataLayout).setDataFilterListener(this);
                }
                if (filterDataLayout instanceof FilterDataCallback) {
                    // The cached switch replaces the request's switch only when the request's
                    // parameter is empty or equal to the cached one; for example request "" with
                    // cache "x" uses the cache, and request "x" with cache "y" keeps "x".
                    if (dataFilterSwitch != null && loadCachedFilterSwitch() != null) {
                        BaseDetailResponse.DataFilterSwitch dataFilterSwitch1 = loadCachedFilterSwitch();
                        if (TextUtils.isEmpty(this.dataFilterSwitch.getPara_()) || this.dataFilterSwitch.getPara_().equals(dataFilterSwitch1.getPara_())) {
                            this.dataFilterSwitch = dataFilterSwitch1;
                        }

                    }
                    // Passes the field as it stands, so the header gets the cached switch when the
                    // replacement was made.
                    filterDataLayout.setFilterData(dataFilterSwitch);
                }

            }
        }
    }

    protected void initTitleView() {
        // Only the home tab style has a title area.
        if (isHomeTabStyle()) {
            titleContainer = (LinearLayout) rootView.findViewById(R.id.ah_);
            if (titleContainer != null) {
                // When the view is recreated, an existing title with a view is resumed and
                // re-added instead of being rebuilt.
                if (currentTitle != null && currentTitle.hasView()) {
                    currentTitle.onResume();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titleContainer.addView(currentTitle.getView(), lp);
                } else {
                    updateTitle(titleInfo);
                }
            }
        }
    }

    /**
     * 更新Title
     *
     * @param titleInfo
     */
    protected void updateTitle(TitleInfo titleInfo) {
        // Does nothing when the style has no title area or the view is destroyed.
        if (titleContainer == null) {
            return;
        }
        // When the loading flag is false no title is shown at all.
        if (!loading) {
            setViewVisibility(titleContainer, View.GONE);
        } else {
            if ((titleInfo != null && currentTitle != null)) {
                this.titleInfo = titleInfo;
                // The same title type only gets new bean data, which keeps the existing view.
                if (titleInfo.getTitleType().equals(currentTitle.getTitle())) {
                    currentTitle.setBean(titleInfo.getTitleBean());
                    return;
                }
            } else if (titleInfo == null && currentTitle != null) {
                return;
            }
            showTitle(titleInfo);
        }
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    /**
     * 显示Title
     *
     * @param titleInfo
     */
    protected void showTitle(TitleInfo titleInfo) {
        // Looks up a registered title for the info, falling back to a default built from titleName
        // when none is registered and the default title is enabled.
        if (titleContainer != null) {
            AbsTitle title = TitleRegister.getTitle(getActivity(), titleInfo);
            if (title == null && useDefaultTitle) {
                title = createDefaultTitle();
                // The default title's bean and type are copied into a new TitleInfo, so later
                // updateTitle calls can match it by type.
                if (title.hasView()) {
                    titleInfo = new TitleInfo();
                    titleInfo.setTitleBean(title.getBean());
                    titleInfo.setTitleType(title.getTitle());
                }
            }
            if (title != null) {
                title.setListener(this);
            }
            if (title != null && title.hasView()) {
                title.onResume();
                // The old title is paused and removed before the new one is stored and added at
                // full width.
                if (currentTitle != null && currentTitle.hasView()) {
                    titleContainer.removeView(currentTitle.getView());
                    currentTitle.onPause();
                }
                this.titleInfo = titleInfo;
                currentTitle = title;
                titleContainer.removeAllViews();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleContainer.addView(currentTitle.getView(), lp);
                setViewVisibility(titleContainer, View.VISIBLE);
            } else {
                // With no usable title the container is hidden and the current title is left
                // unchanged.
                setViewVisibility(titleContainer, View.GONE);
            }
        }
    }

    /**
     * 拿到NodataWarnLayout的实例后调用该方法设置值，若子类需要修改相应属性值比如图片需要覆写该方法
     *
     * @param nodataWarnLayout 提示Layout
     */
    protected void setupNodataWarnLayout(NodataWarnLayout nodataWarnLayout) {
        // Sets the default image and first text, and hides the button and the second text.
        if (nodataWarnLayout != null) {
            nodataWarnLayout.setWarnImage(R.drawable.b6n);
            nodataWarnLayout.setWarnTextOne(R.string.bc5);
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_BTN, View.GONE);
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_TEXTTWO, View.GONE);
        }
    }

    /**
     * Create a Default Title, if its style is not be registered before.
     *
     * @return an real Title for display
     */
    private AbsTitle createDefaultTitle() {
        BaseTitleBean header = new BaseTitleBean();
        header.setName_(titleName);
        return new DefaultTitle(getActivity(), header);
    }

    protected void setViewVisibility(View view, int visibility) {
        // Accepts null views and skips the call when the visibility is already the requested
        // value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    protected void findNodataWarnLayout(ViewGroup rootView) {
        // Runs in setupViews only when there are fewer than two tabs.
        nodataWarnLayout = (NodataWarnLayout) rootView.findViewById(R.id.bmb);
        setupNodataWarnLayout(nodataWarnLayout);
    }

    protected void bindNetworkRemindBar(ViewGroup rootView) {
        // The bar reports to this fragment, which handles a reconnect through onReconnect.
        networkRemindBar = (NetworkRemindBar) rootView.findViewById(R.id.bl_);
        if (networkRemindBar != null) {
            networkRemindBar.setNetworkRemindBarListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved first because the content setup in setupViews inflates with it.
        this.layoutInflater = layoutInflater;
        // Not attached to the container here; the fragment framework adds the returned view.
        rootView = (ViewGroup) layoutInflater.inflate(getRootLayoutId(), container, false);
        // Uses the application context and keeps the provider across view recreations, since
        // onDestroyView does not clear it.
        if (dataProvider == null) {
            dataProvider = createCardDataProvider(getActivity().getApplicationContext());
        }
        // The views, and with them the list, must exist before initCardListAdapter binds the
        // adapter.
        setupViews(rootView, layoutInflater);
        initCardListAdapter();
        super.onCreateView(layoutInflater, container, savedInstanceState);
        if (styleTarget != null) {
            // The style is applied only when the loading flag is false.
            if (!loading) {
                styleTarget.applyStyle(style, dataProvider.cssStyleSheet, cssSelector);
            }
        }
        onViewCreated();
        AppLogger2.info("BaseListFragment", "onCreateView: titleName = " + titleName + ", tableName = " + tableName + ", isSelected = " + selected);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receivers are registered once per creation, before any view exists.
        super.onCreate(savedInstanceState);
        registerReceivers();
    }

    /**
     * Registers the broadcast receivers of the page. Called from onCreate, before the view is
     * created; unregisterReceivers undoes it in onDestroy.
     */
    protected void registerReceivers() {
    }

    protected void unregisterReceivers() {
    }

    @Override
    public void onDestroy() {
        // Undoes registerReceivers before the superclass tears down.
        unregisterReceivers();
        super.onDestroy();
        AppLogger2.info("BaseListFragment", "onDestroy: titleName = " + titleName + ", tableName = " + tableName + ", isSelected = " + selected);
    }

    private void initSubTabs() {
        // Attaches a pager adapter only in sub-tab mode; it shares the tabItems list and reports
        // page destruction to a TabDestroyListener.
        if (viewPager != null && isSubTabMode()) {
            AppLogger2.info("BaseListFragment", "initSubTabAndViewPager: titleName = " + titleName +
                    ", tableName = " + tableName + ", isSelected = " + selected);
            tabPageAdapter = createTabPageAdapter();
            tabPageAdapter.setListFragment(this);
            tabPageAdapter.setTabPageListener(new TabDestroyListener(this));
            viewPager.setAdapter(tabPageAdapter);
            // Starts on the first tab tagged "1", or on the first tab if none is.
            viewPager.setCurrentItem(findCurrentTabIndex(tabItems));
        }
    }

    protected TabListPagerAdapter createTabPageAdapter() {
        // The adapter is handed the fragment's own tabItems list, which updateTabItems refills in
        // place.
        return new TabListPagerAdapter(getActivity(), getChildFragmentManager(), tabItems);
    }

    private int findCurrentTabIndex(List<TabItem> tabItems) {
        if (!ListUtils.isListEmpty(tabItems)) {
            for (int i = 0; i < tabItems.size(); i++) {
                // For example current tags [null, "0", "1"] give index 2.
                if ("1".equals(tabItems.get(i).getCurrentTag())) {
                    return i;
                }
            }
        }
        return 0;
    }



    /**
     * set visibility of a Fragment
     */
    @Override
    public void setVisibility(int value) {
        // The change is detected before the field is overwritten, so the card and indicator
        // updates run only on a real change.
        boolean changed = visibility != value;
        visibility = value;
        if (changed && cardListAdapter != null) {
            // Card beans are marked page-selected only when the value is 0, which is View.VISIBLE.
            updateCardSelection(value);
            DotsIndicatorController.getInstance().notifyState(2);
        }
        // The value is always passed on to the child page, even when it did not change here.
        dispatchVisibility(value);
    }

    private void updateCardSelection(int visibility) {
        // dataProvider is non-null here because a non-null cardListAdapter is only created after
        // onCreateView has made the provider.
        List<CardChunk> cardChunks = dataProvider.getCardChunks();
        if (cardChunks != null) {
            for (CardChunk cardChunk : cardChunks) {
                List<CardBean> cardBeans = cardChunk.getDataSource();
                if (cardBeans != null) {
                    for (CardBean cardBean : cardBeans) {
                        cardBean.setPageSelected(visibility == 0);
                    }
                }
            }
        }
    }

    protected void dispatchVisibility(int value) {
        // Only the pager's current fragment is updated, and only when its visibility differs.
        if (isSubTabMode() && viewPager != null) {
            PagerAdapter listPageAdapter = viewPager.getAdapter();
            Fragment fragment = null;
            if (listPageAdapter instanceof TabListPagerAdapter) {
                fragment = ((TabListPagerAdapter) listPageAdapter).getCurrentFragment();
            }
            if (fragment instanceof FragmentHost) {
                FragmentHost halfFragment = (FragmentHost) fragment;
                if (halfFragment.getVisibility() != value) {
                    halfFragment.setVisibility(value);
                }
            }
        }
    }

    /**
     * Starts visible; setVisibility, onPause and onResume read it.
     */
    private int visibility = View.VISIBLE;

    protected void initCardListAdapter() {
        // The card adapter is used only in single-list mode and only when a list view was found.
        if (listView != null && !isSubTabMode()) {
            cardListAdapter = createCardListAdapter(getActivity(), dataProvider);
            cardListAdapter.setCardChunkListener(this);
            cardListAdapter.setFragmentRef(this);
            listView.setAdapter(cardListAdapter);
            listView.setLoadingListener(this);
        }
    }

    private void reportAnalytics() {

    }

    @Override
    public void onItemChanged(int position, BaseCard2 card) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics are reported only when the page is both selected and visible.
        if (selected && visibility == View.VISIBLE) {
            reportAnalytics();
            AppLogger2.info("BaseListFragment",
                    "onPause, AnalyticUtilsEx, titleName = " + titleName + ", tableName = " + tableName
                            + ", analyticId = " + analyticId + ", stayTime = " + stayTime);
        }
        resumed = false;
        if (visibility == View.VISIBLE) {
            // Visibility notifications to the dots indicator use state 0 on pause, 1 on resume and
            // 2 on a change.
            DotsIndicatorController.getInstance().notifyState(0);
        }
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseListFragment", "onPause: titleName = " + titleName + ", tableName = " + tableName + ", isSelected = " + selected);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the title resumes, so column callbacks arriving later see the fragment as
        // resumed.
        resumed = true;
        if (currentTitle != null) {
            currentTitle.onResume();
        }
        if (selected) {
            stayTime = System.currentTimeMillis();
            AppLogger2.info("BaseListFragment",
                    "onResume, AnalyticUtilsEx, titleName = " + titleName + ", tableName = "
                            + tableName + ", analyticId = " + analyticId);
        }
        if (visibility == View.VISIBLE) {
            DotsIndicatorController.getInstance().notifyState(1);
        }
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseListFragment", "onResume: titleName = " + titleName + ", tableName = " + tableName + ", isSelected = " + selected);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the provider listener because the provider outlives the view.
        if (dataProvider != null) {
            dataProvider.setDataChangedListener(null);
        }
        // Hides any overlay with position 0 before the containers are cleared.
        hideLoading(0);
        if (currentTitle != null) {
            currentTitle.onPause();
            currentTitle = null;
        }
        if (tabPageAdapter != null) {
            tabPageAdapter.release();
            tabPageAdapter = null;
        }
        if (cardListAdapter != null) {
            cardListAdapter.release();
            cardListAdapter = null;
        }
        if (titleContainer != null) {
            titleContainer.removeAllViews();
            titleContainer = null;
        }
        if (loadingContainer != null) {
            loadingContainer.removeAllViews();
            loadingContainer = null;
        }
        // View references are cleared so isAvailable, notifyColumnSelected and the other view
        // checks return early until the view is created again.
        rootView = null;
        expandScrollLayout = null;
        contentFrame = null;
        pageContainer = null;
        viewPager = null;
        listView = null;
        // Subclass cleanup runs before the superclass destroys the view.
        onViewDestroyed();
        super.onDestroyView();
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseListFragment", "onDestroyView: titleName = " + titleName + ", tableName = " + tableName + ", isSelected = " + selected);
        }
    }

    protected void onViewDestroyed() {

    }

    /**
     * 隐藏loading对话框
     *
     * @param hideType 隐藏动画效果
     */
    protected void hideLoading(int hideType) {
        // Hides both the list footer and the overlay; hideType is passed to the overlay as its
        // position.
        if (listView != null) {
            listView.hideFooterView();
        }
        if (floatingWindow != null && floatingWindow.isShowing()) {
            floatingWindow.setPosition(hideType);
            floatingWindow = null;
        }
        setViewVisibility(loadingContainer, View.GONE);
    }

    /**
     * 处理二次点击TAB的事件
     */
    protected void handleColumnReselected() {
        // When the list is already at the top, a repeated tap does nothing.
        if (isChildOnTop()) {
            if (AppLogger2.isLogEnabled()) {
                AppLogger2.debug("BaseListFragment", "onColumnReselected: is already OnTop and return ");
            }
        } else {
            // Single-list mode scrolls its own list; sub-tab mode forwards the tap to the current
            // page.
            if (!isSubTabMode()) {
                scrollListToTop();
            }
            if (isSubTabMode() && tabPageAdapter != null) {
                Fragment selectedFragment = tabPageAdapter.getCurrentFragment();
                if (selectedFragment instanceof OnColumnSelectListener) {
                    ((OnColumnSelectListener) selectedFragment).onColumnReselected();
                }
            }
        }
    }

    /**
     * TAB内的list是否已经处于顶部
     *
     * @return 是否在顶部
     */
    public boolean isChildOnTop() {
        // In sub-tab mode the current page answers; false is returned when the adapter or pager is
        // missing or the page does not implement Availability.
        if (isSubTabMode()) {
            if (tabPageAdapter != null && viewPager != null) {
                int curPos = viewPager.getCurrentItem();
                Fragment fragment = tabPageAdapter.getFragment(curPos);
                if (fragment instanceof Availability) {
                    return ((Availability) fragment).isAvailable();
                } else {
                    AppLogger2.error(
                            "BaseListFragment",
                            new StringBuilder(32).append("isChildOnTop(), unknown type, fragment: ").append(fragment)
                                    .append(", uri:").append(uri).toString());
                }
            }
            return false;
        } else {
            return isAvailable();
        }
    }

    /**
     * 滚动到list的最顶部。
     */
    protected void scrollListToTop() {
        if (listView != null) {
            // Scrolls the list to the top and notifies the list.
            listView.scrollToTopAndNotify();
        }
    }

    /**
     * 显示或隐藏内容区，隐藏内容区时显示无数据提示。
     */
    protected void setContentVisible(boolean visible) {
        // The no-data layout always takes the opposite state of the content views.
        setViewVisibility(pageContainer, visible ? View.VISIBLE : View.GONE);
        setViewVisibility(contentFrame, visible ? View.VISIBLE : View.GONE);
        setViewVisibility(listView, visible ? View.VISIBLE : View.GONE);
        setViewVisibility(nodataWarnLayout, visible ? View.GONE : View.VISIBLE);
    }

    protected void hideContentViews() {
        // Unlike setContentVisible(false), this also hides the no-data layout, leaving the area
        // blank during a reload.
        setViewVisibility(pageContainer, View.GONE);
        setViewVisibility(contentFrame, View.GONE);
        setViewVisibility(listView, View.GONE);
        setViewVisibility(nodataWarnLayout, View.GONE);
    }

    /**
     * An attaching activity that implements this is stored in host.
     */
    public interface DataProviderHost {
        void onProviderSelected(int position, CardDataProvider provider);
    }

    /**
     * Marks an activity that keeps the card data providers of its lists (MainActivityBase).
     */
    public interface CardProviderListener {
    }

}
