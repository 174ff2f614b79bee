/*
 * Shows a paged grid of apps. It reads a title and a fallback item list from the protocol it was
 * started with, then requests pages of 48 apps from AppListRequester. The first load and each
 * pull-to-refresh replace the list, and each time scrolling comes to rest the next page is
 * appended, as long as fewer items are loaded than the server's total. The load callback and the
 * scroll and refresh listeners all share pageIndex, loadedPageIndex, isLoading, total and
 * appItemList, and every load goes through loadAppList. While nothing has been loaded, the adapter
 * shows the caller's items instead.
 */
package com.huawei.appgallery.deskcard.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.deskcard.api.IAppCenterActivityProtocol;
import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.deskcard.bean.AppInfoBean;
import com.huawei.appgallery.deskcard.item.AppCenterAdapter;
import com.huawei.appgallery.deskcard.item.ItemSpacingDecoration;
import com.huawei.appgallery.deskcard.repository.AppListRequester;
import com.huawei.appgallery.deskcard.repository.GetAppListResponse;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.IntegerIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityDefine(alias = "appcenter", protocol = IAppCenterActivityProtocol.class)
public class AppCenterActivity extends SafeActivity {

    private final a protocolHolder = a.a(this);

    /**
     * Page to request next: the load-more listener moves it forward, refresh resets it to 0, and a
     * failed load sets it back to loadedPageIndex.
     */
    private int pageIndex = 0;

    /**
     * Page index of the last successful load. A failed load returns pageIndex to it.
     */
    private int loadedPageIndex = 0;

    /**
     * Set from the start of a request until its callback runs; load-more does nothing while it is
     * true.
     */
    private boolean isLoading = false;

    /**
     * Items fetched from the server; a replacing load clears them and an appending load extends
     * them.
     */
    private final ArrayList<AppCenterItemBean> appItemList = new ArrayList<>();

    private IAppCenterActivityProtocol protocol;

    private DefaultLoadingController loadingFragment = new DefaultLoadingController();

    private FrameLayout loadingView;
    private AppListRequester repository;

    private AppCenterAdapter adapter;

    /**
     * Items supplied by the caller through the protocol; they are shown only while appItemList is
     * empty, and may be null.
     */
    private ArrayList<AppCenterItemBean> appItems;

    private HwRecyclerView recyclerView;

    private HwSwipeRefreshLayout refreshLayout;

    /**
     * Total app count from the last successful response; it is 0 until then, so load-more cannot
     * fire before the first page arrives.
     */
    private int total;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, ColorIds.appgallery_color_appbar_bg, ColorIds.emui_white);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, ColorIds.emui_white));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        setContentView(LayoutIds.mydesk_appcenter_detail);
        ScreenUiHelper.applyPaddingInsets((LinearLayout) findViewById(ResourceIds.appgcenter_root));
        // The protocol must be read before fillDetailIds and initViews, which use the items and
        // the title it holds.
        protocol = (IAppCenterActivityProtocol) protocolHolder.a();
        appItems = protocol.getAppCenterItemBean();
        fillDetailIds();
        initViews();
    }

    /**
     * Copies each non-null bean's detailId field into setDetailId_; a null list is skipped.
     */
    private void fillDetailIds() {
        if (null != appItems) {
            for (AppCenterItemBean bean : appItems) {
                if (null != bean) {
                    bean.setDetailId_(bean.detailId);
                }
            }
        }
    }

    private void initTitle() {
        View titleView = findViewById(ResourceIds.default_title);
        TextView titleTextView = (TextView) titleView.findViewById(ResourceIds.title_text);
        titleTextView.setText(protocol.getTitleName());

        View arrowLayout = titleView.findViewById(ResourceIds.hiappbase_arrow_layout);
        arrowLayout.setOnClickListener(view -> finish());
    }

    private void initViews() {
        loadingView = (FrameLayout) findViewById(ResourceIds.loading);
        recyclerView = (HwRecyclerView) findViewById(ResourceIds.app_gallery_detail);
        refreshLayout = (HwSwipeRefreshLayout) findViewById(ResourceIds.my_desk_refresh_layout);
        initTitle();
        initRecyclerView();
        showLoading();
        loadAppList(false);
    }

    private void initRecyclerView() {
        int topBottomSpacing = getResources().getDimensionPixelSize(DimenIds.mydesk_dp_24);
        // Column count is the mydesk_appcenter_item_num integer resource, and items are spaced by
        // the 24dp dimension in pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(IntegerIds.mydesk_appcenter_item_num));
        recyclerView.setLayoutManager(layoutManager);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(true, topBottomSpacing);
        recyclerView.addItemDecoration(decoration);
        adapter = new AppCenterAdapter(this, true);
        recyclerView.setAdapter(adapter);
        setupRefresh(refreshLayout);
        setLoadMoreListener();
    }

    private void setupRefresh(HwSwipeRefreshLayout refreshLayout) {
        // A pull restarts at page 0 and replaces the list instead of appending to it.
        refreshLayout.setCallback(new com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                pageIndex = 0;
                loadAppList(false);
            }

            @Override
            public void onScrollUp() {
            }
        });
    }

    /**
     * Replaces any loading controller that is showing with a fresh one and puts its view into
     * loadingView. Tapping that view calls loadAppList(false), which requests the current
     * pageIndex and replaces the list.
     */
    public void showLoading() {
        if (loadingFragment != null && loadingFragment.isShowing()) {
            loadingFragment.setPosition(0);
            loadingFragment = null;
        }
        loadingFragment = new DefaultLoadingController(false);
        loadingFragment.reset();
        loadingView.removeAllViews();
        loadingView.addView(loadingFragment.createView(getLayoutInflater()));
        loadingFragment.setClickListener(view -> loadAppList(false));
        loadingFragment.show();
    }

    /**
     * Runs on every load result, success or failure; a null controller is skipped.
     */
    private void hideLoading() {
        if (loadingFragment != null) {
            loadingFragment.setPosition(0);
        }
    }

    private void loadAppList(boolean appendList) {
        if (null == repository) {
            repository = new AppListRequester();
        }
        // Captured so that a successful response records the page this request asked for, even if
        // pageIndex changes before the callback runs.
        final int requestedPage = pageIndex;
        isLoading = true;
        // 48 apps per page
        repository.requestAppList(pageIndex, 48, new ServerResultListener() {
            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                // Success needs a GetAppListResponse whose response code and return code are both
                // 0; anything else counts as a failure.
                if (response instanceof GetAppListResponse && response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    GetAppListResponse tempResponse = (GetAppListResponse) response;
                    List<AppInfoBean> appList = tempResponse.getApps();
                    total = tempResponse.getTotal();
                    loadedPageIndex = requestedPage;
                    // Old items are cleared only on success, so a failed refresh leaves the
                    // current list on screen.
                    if (!appendList) {
                        appItemList.clear();
                    }
                    if (!ListUtils.isListEmpty(appList)) {
                        appItemList.addAll(AppInfoBean.appInfoBean2AppCenterItemBean(appList));
                    }
                } else {
                    // Example: pages 0 and 1 are loaded, load-more raises pageIndex to 2, and that
                    // request fails. pageIndex returns to 1, so the next idle scroll asks for page
                    // 2 again.
                    pageIndex = loadedPageIndex;
                    ToastHelper.showToast(getString(StringIds.connect_server_fail_prompt_toast));
                }
                // These steps run on both paths, so the loading view, the refresh indicator and
                // the adapter are updated even after a failure.
                isLoading = false;
                hideLoading();
                refreshLayout.notifyRefreshStatusEnd();
                // fall back to the items passed in by the caller when nothing was loaded
                adapter.updateItems(ListUtils.isListEmpty(appItemList) ? appItems : appItemList);
                CommonLogger.logger.debug("AppCenterActivity", "get app list size = " + appItemList.size());

            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void setLoadMoreListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
                    CommonLogger.logger.error("AppCenterActivity", "setLoadMoreListener err getAdapter or getLayoutManager is null");
                    return;
                }
                // Holds the number of child views currently attached, not a position; any child
                // means the list has content.
                int lastVisiblePosition = recyclerView.getChildCount();
                // Example with total 100: pages of 48 give 48 and then 96, both below 100, so idle
                // scrolls load pages 1 and 2. At 100 items the condition fails and loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && appItemList.size() < total && !isLoading) {
                    if (lastVisiblePosition > 0) {
                        pageIndex++;
                        loadAppList(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }
}
