/*
 * Shows a paged list of card chunks fetched from the server, with pull-down refresh, load-more, a
 * title bar, empty and loading views, a network remind bar and a queue of first-run mask guides.
 * onPrepareRequestParams sends one detail request built from uri and pageNum, and onCompleted
 * hands the result to onResponse. onResponse feeds a good response into the CardDataProvider,
 * replays the last good response saved under myDeskData when the server fails, or shows an error
 * state. mergeCardData then lays the chunks out in a NestedRecyclerAdapter, moving the chunk with
 * id 11 into its own second adapter when a grid layout is active. Shared fields such as pageNum,
 * refreshing, loadCompleted and autoLoadCount link refresh, load-more and the automatic follow-up
 * loads.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.applistfragment.api.DetailRequest;
import com.huawei.appgallery.applistfragment.api.IAppListFragmentProtocol;
import com.huawei.appgallery.applistfragment.ui.widget.listview.PullDownListView;
import com.huawei.appgallery.applistfragment.ui.widget.listview.PullUpListView;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.HeaderFooterAdapter;
import com.huawei.appgallery.applistfragment.ui.widget.view.GuideTips;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.NodeConfigManager;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.quicknotekit.BaseCard2;
import com.huawei.appgallery.quicknotekit.AppListColorResources;
import com.huawei.appgallery.quicknotekit.ColumnRefreshable;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIds4;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.ServerAgent;
import com.huawei.appgallery.quicknotekit.FloatingWindow;
import com.huawei.appgallery.quicknotekit.MoreFunctionMenu;
import com.huawei.appgallery.quicknotekit.Releasable;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.DetailResponseForwarder;
import com.huawei.appgallery.quicknotekit.MaskIdsProvider;
import com.huawei.appgallery.quicknotekit.TokenProvider;
import com.huawei.appgallery.quicknotekit.MaskGuideManager;
import com.huawei.appgallery.quicknotekit.ListFragmentCallback;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.quicknotekit.ActionCallback;
import com.huawei.appgallery.quicknotekit.TitleRegister;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.StoreRequestTask;
import com.huawei.appgallery.quicknotekit.RequestSender;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.DetailPageView;
import com.huawei.appgallery.quicknotekit.DefaultImmersiveTitle;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.DefaultTitle;
import com.huawei.appgallery.quicknotekit.AppListFragmentType;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceRegistration(alias = "mydesklistfragment", protocol = IAppListFragmentProtocol.class)
public class MyDeskListFragment<T extends Protocol> extends TaskFragment<T> implements
        CardChunkListener, Availability, OnColumnSelectListener, NetworkRemindBar.NetworkRemindBarListener,
        PullUpListView.LoadingListener, BaseRecyclerView.ScrollListener, DetailPageView,
        ActionCallback, ListFragmentCallback, Releasable, ColumnRefreshable {

    /**
     * Lets onCreate read the protocol from this fragment's arguments through resolveArguments.
     */
    private FragmentWrapper protocolLoader = FragmentWrapper.wrap(this);

    /**
     * Stays null when no protocol resolves; code that reads it checks for null first, and the
     * field defaults then apply: footer shown, no title, no background colour.
     */
    private IAppListFragmentProtocol protocol;
    private LayoutInflater layoutInflater;

    /**
     * Row adapter over dataProvider; in grid mode it holds every chunk except the one split off at
     * docsIndex.
     */
    private CardListAdapter adapter;
    /**
     * Set only by initAdapters, and holds the single chunk moved into extraDataProvider in grid
     * mode.
     */
    private CardListAdapter secondAdapter;
    /**
     * Outer adapter set on pullListView; each ChildRowItem in itemList becomes one row that wraps
     * a CardListAdapter.
     */
    private NestedRecyclerAdapter cardAdapter;

    /**
     * Holds every parsed chunk; it may come from the host activity, so it can outlive this
     * fragment's views.
     */
    private CardDataProvider dataProvider;
    /**
     * Receives the chunk with id 11 when mergeCardData splits it out, and gives it back at
     * docsIndex on the next merge.
     */
    private CardDataProvider extraDataProvider;
    /**
     * Created in onAttach; analyseResponse fills dataProvider and reports back through
     * ResponseCallback.
     */
    private DetailResponseForwarder responseLoader;


    private ViewGroup rootView;
    private NetworkRemindBar networkRemindBar;
    private PullDownListView pullListView;
    private HwScrollbarView scrollbarView;
    private NodataWarnLayout noDataLayout;
    private View blankView;
    private FloatingWindow loadingView;
    private FrameLayout deskLayout;
    private FrameLayout deskFrame;
    private FrameLayout loadingLayout;
    private LinearLayout titleLayout;
    /**
     * Detail uri from the protocol; used as the request uri, the provider's page url and the title
     * bean's detail id.
     */
    private String uri;
    /**
     * Recorded only for first-page REQUEST_CACHE requests, and evicted after a pull-down refresh
     * finishes with cached entries present.
     */
    private String cacheId;
    /**
     * Colour resource id; 0 leaves the root background as the layout defines it.
     */
    private int backgroundColor;

    private boolean showTitle = false;
    private boolean showDefaultTitle = false;
    private AbsTitle absTitle;
    private TitleInfo titleBean;
    private String titleText;
    private boolean showFootViewFlag = true;
    /**
     * Key under which the host activity stores and returns this fragment's CardDataProvider.
     */
    private int fragmentId;

    /**
     * Next page to request; starts at 1 and shouldLoadMore raises it to one past the highest page
     * received.
     */
    private int pageNum = 1;

    /**
     * True once a request has ended without usable data; loadInitialData then asks for more at
     * once.
     */
    private boolean loadCompleted = false;

    /**
     * Set once in initRootView, so the delay reported for a response counts from view creation,
     * not from that request.
     */
    private long loadStartTime;

    /**
     * Present only when the activity implements CardDataProviderHost; it keeps the provider across
     * view recreation.
     */
    private CardDataProviderHost host;


    /**
     * Created only in immersive mode; restoreState anchors the more-functions menu to its right
     * title view.
     */
    private DefaultImmersiveTitle actionBar;

    /**
     * Menu of more-functions items; onSaveInstanceState records whether it is showing so
     * restoreState can reopen it.
     */
    private MoreFunctionMenu maskView;
    private BroadcastReceiver refreshReceiver = null;
    private boolean maskShowing;
    private List<MoreFunctionItems> moreItems;
    /**
     * True between a pull-down or column refresh and the response that ends it; responses then
     * only stop the spinner on error.
     */
    private boolean refreshing = false;
    /**
     * Zero until a load finishes for the current view; onResume acts only when it is non-zero and
     * over two seconds old.
     */
    private long lastResumeTime = 0;

    /**
     * Time of the last accepted refresh, used by the five-second throttle in refreshWithThrottle.
     */
    private long lastRefreshTime = 0;

    private boolean immersive = false;

    /**
     * Rows of cardAdapter, one per CardListAdapter: one row normally, two when the chunk with id
     * 11 is split out.
     */
    private List<ChildRowItem> itemList = new ArrayList<>();
    /**
     * -1 until mergeCardData finds a chunk with id 11, then that chunk's index in dataProvider
     * before it is removed.
     */
    private int docsIndex = -1;
    /**
     * Counts follow-up requests sent because a page arrived empty; canAutoLoad stops them at three
     * in a row.
     */
    private int autoLoadCount;


    public MyDeskListFragment() {
        new ArrayList<>();
    }

    /**
     * 刷新防抖 & 网络守卫
     */
    private void refreshWithThrottle() {
        Context context = ApplicationWrapper.getInstance().getContext();
        // Without a network the request is never sent, but loadCompleted is set and finishRefresh
        // stops the pull-down spinner.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            AppListFragmentType.INSTANCE.info("AppListFragment", "network is not available.");
            ToastManager.makeText(context, StringResAlt.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
            loadCompleted = true;
            finishRefresh();
            return;
        }

        long now = System.currentTimeMillis();
        // Example: last accepted refresh at 10000 ms, new pull at 13000 ms gives a 3000 ms gap, so
        // the spinner just stops; a pull at 16000 ms reloads.
        if (now - lastRefreshTime > 5 * 1000) {
            lastRefreshTime = now;
            adapter.notifyDataSetChanged();
            refreshing = true;
            loadCompleted = false;
            // Restarting at page 1 with data not ready makes resetPageIfFirst clear the old cards
            // when the response arrives.
            pageNum = 1;
            setDataReady(false);
            executeRequests();
        } else {
            finishRefresh();
        }
    }

    private void registerRefreshReceiver() {
        // The receiver keeps only a weak reference to this fragment; onDestroyView unregisters it,
        // and onCreateView registers a fresh one for each new view.
        refreshReceiver = new FragmentRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The action string comes from the registry's TokenProvider value, and onReceiveMsg
        // compares against that same value.
        filter.addAction(MethodRegistry.getMethod(TokenProvider.class).getValue());
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .registerReceiver(this.refreshReceiver, filter);
    }

    private void resetLoadMore() {
        // On tab reselect the list scrolls back to its top through the list view's own helper.
        PullUpListView listView = this.pullListView;
        if (listView != null) {
            listView.scrollToTopAndNotify();
        }
    }

    /**
     * Guides are scheduled only after the first successful load of this fragment instance.
     */
    private boolean firstShow = true;
    /**
     * Restored from saved state; when set and masks are enabled, restoreState re-shows the guide
     * for targetTag.
     */
    private boolean firstTag = false;
    private int targetTag = -1;

    /**
     * Guide ids left to show, in chunk order; release pops the next one after each guide closes.
     */
    private Queue<Integer> pendingGuideIds = new LinkedList<>();

    /**
     * Delays 200 ms so the cards are laid out before the guide looks up their views; the blank
     * view that blocks touches during loading is removed first.
     */
    private void scheduleMaskGuide() {
        if (firstShow) {
            firstShow = false;
            if (isMaskEnabled()) {
                deskFrame.postDelayed(() -> {
                    blankView.setVisibility(View.GONE);
                    MyDeskListFragment.this.showMaskGuides();
                }, 200L);
            }
        }
    }

    /**
     * Single-row layout: one adapter over the whole dataProvider replaces any earlier rows,
     * including a second adapter.
     */
    private void rebuildCardAdapter() {
        itemList.clear();
        adapter = createAdapter(getActivity(), dataProvider);

        ChildRowItem childRowItem = wrapAdapter(adapter);

        itemList.add(childRowItem);
        adapter.notifyDataSetChanged();
        cardAdapter.setItems(itemList);
        cardAdapter.notifyDataSetChanged();
    }

    private void showMaskGuides() {
        // Example: chunks with ids 5, 11 and 40 and mask ids holding 5 and 40 queue 5 then 40; 5
        // is shown now and 40 on the next release.
        List<CardChunk> targetList = this.dataProvider.getCardChunks();
        List<Integer> mIds = MaskIdsProvider.getMaskIds();
        if (ListUtils.isListEmpty(targetList)) {
            AppStoreLogger.info("AppListFragment", "intoMaskLayerGuide failed reason data is null");
            return;
        }

        // Clearing first stops ids from an earlier run being shown twice.
        pendingGuideIds.clear();

        for (CardChunk chunk : targetList) {
            // The long chunk id is cast to int to match the Integer mask ids.
            int cardId = (int) chunk.chunkId;
            if (mIds.contains(cardId)) {
                if (!pendingGuideIds.offer(cardId)) {
                    AppStoreLogger.error("AppListFragment", "showFirstMaskGuide mIds.offer err id= " + cardId);
                }
            }
        }
        Integer firstId = pendingGuideIds.poll();
        if (firstId != null) {
            showMaskGuide(firstId);
        }
    }

    /**
     * Looks up the target by resource name in the whole activity; if the card is not laid out yet
     * the guide is skipped with only a log line.
     */
    private void showAppCenterMask() {
        if (!isAdded()) {
            return;
        }
        int appCenterId = getResources().getIdentifier("layout_app_center", "id", getContext().getPackageName());
        View targetView = getActivity().findViewById(appCenterId);
        if (targetView == null) {
            AppStoreLogger.warn("AppListFragment", "desk app is loading");
        } else {
            GuideTips.showEfficientFunctionTips(targetView, this, getContext(), deskFrame);
        }
    }

    private void showReminderMask() {
        if (!isAdded()) {
            return;
        }

        int reminderId = getResources().getIdentifier("layout_reminder", "id", getContext().getPackageName());
        int frameId = getResources().getIdentifier("applistview_parent", "id", getContext().getPackageName());

        View reminderView = getActivity().findViewById(reminderId);
        View frameView = getActivity().findViewById(frameId);

        // Both the reminder card and the list must be present, or the course guide is skipped.
        if (reminderView != null && frameView != null) {
            GuideTips.showCourseTips(reminderView, this, getContext(), deskFrame);
        } else {
            AppStoreLogger.warn("AppListFragment", "desk course is loading");
        }
    }

    private void showMeetingMask() {
        if (!isAdded()) {
            return;
        }

        int meetingId = getResources().getIdentifier("fl_conference_card", "id", getContext().getPackageName());
        View meetingView = getActivity().findViewById(meetingId);

        if (meetingView == null) {
            AppStoreLogger.warn("AppListFragment", "desk meeting is loading");
            return;
        }

        // When the card's top edge is on screen the guide shows at once; otherwise the list
        // scrolls to its last row and the guide follows 200 ms later.
        if (isViewTopVisible(meetingView)) {
            showGuideView(meetingView);
            return;
        }

        RecyclerView rv = this.pullListView;
        // Scrolls to the last adapter position.
        int lastIndex = rv.getAdapter().getItemCount() - 1;
        rv.smoothScrollToPosition(lastIndex);

        Handler handler = new Handler();
        handler.postDelayed(() -> showGuideView(meetingView), 200L);
    }

    /**
     * Does nothing while the list view is gone, so refreshing stays set until a view exists.
     */
    private void finishRefresh() {
        PullDownListView listView = this.pullListView;
        if (listView != null) {
            this.refreshing = false;
            listView.loadMoreIfNeeded();
            pullListView.setmPullRefreshing(false);
        }
    }

    private void unregisterRefreshReceiver() {
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .unregisterReceiver(this.refreshReceiver);
    }

    /**
     * Called after each successful response so a stale no-network bar goes away.
     */
    private void hideNetworkBar() {
        if (this.networkRemindBar != null) {
            this.networkRemindBar.hideWithBroadcast();
        }
    }

    /**
     * Forwards column selection to the current title so it can react to the tab state.
     */
    @Override
    public void onColumnSelected(int index) {
        if (this.absTitle != null) {
            this.absTitle.onTabChanged(AbsTitle.CHANGEID.TAB_SELECTED);
        }

    }

    @Override
    public void onColumnUnselected() {
        if (this.absTitle != null) {
            this.absTitle.onTabChanged(AbsTitle.CHANGEID.TAB_UNSELECTED);
        }

    }

    private ChildRowItem wrapAdapter(CardListAdapter inner) {
        ChildRowItem item = new ChildRowItem();
        item.setAdapter(inner);
        return item;
    }

    /**
     * Creates the protocol's request class through its public no-argument constructor; any
     * reflection failure is logged and DetailRequest is used instead, so a request is always
     * returned.
     */
    private BaseDetailRequest buildRequest(String uri, int pageNum) {
        BaseDetailRequest request = null;
        if (this.protocol != null && this.protocol.getRequestClass() != null) {
            try {
                request = (BaseDetailRequest) this.protocol.getRequestClass().getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "no such method exception");
            } catch (IllegalAccessException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "can not access");
            } catch (java.lang.InstantiationException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "instantiationexception");
            } catch (InvocationTargetException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "invocationtargetexception");
            }
        }

        if (request == null) {
            request = new DetailRequest();
        }

        request.setUri_(uri);
        request.setReqPageNum_(pageNum);
        setRequestType(request);
        // The service type is copied only when the hosting activity provides one.
        if (this.getActivity() instanceof ServiceTypeProvider) {
            int serviceType = ((ServiceTypeProvider) this.getActivity()).getServiceType();
            request.setServiceType_(serviceType);
        }

        return request;
    }

    /**
     * Reverses buildCachedDeskData for the request half; optInt gives 0 and optString gives an
     * empty string when a key is missing.
     */
    private BaseDetailRequest buildRequestFromJson(JSONObject data) {
        BaseDetailRequest request = new BaseDetailRequest();
        request.setReqPageNum_(data.optInt("pageNum"));
        request.setUri_(data.optString("uri"));
        return request;
    }

    private CardDataProvider createDataProvider(Context context) {
        return new CardDataProvider(context);
    }

    /**
     * Builds title info from the response's title type, and falls back to the last title info
     * shown when none can be built.
     */
    private TitleInfo createTitleInfo(BaseDetailResponse response) {
        TitleInfo titleInfo = null;
        if (response != null) {

            try {
                titleInfo = this.buildCachedTitle(response);
            } catch (IllegalAccessException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "createTitleInfo, IllegalAccessException");
            } catch (JSONException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "createTitleInfo, JSONException");
            } catch (ClassNotFoundException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "createTitleInfo, ClassNotFoundException");
            } catch (java.lang.InstantiationException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "createTitleInfo, InstantiationException");
            }
        }

        if (titleInfo == null && this.titleBean != null) {
            titleInfo = this.titleBean;
        }

        return titleInfo;
    }

    /**
     * When the default title has a view, title info is rebuilt from it so titleBean matches the
     * title actually shown.
     */
    private TitleInfo mergeTitle(AbsTitle title, TitleInfo titleInfo) {
        if (title.hasView()) {
            titleInfo = new TitleInfo();
            titleInfo.setTitleBean(title.getBean());
            titleInfo.setTitleType(title.getTitle());
        }

        return titleInfo;
    }

    private CardListAdapter createAdapter(Context context, CardDataProvider dataProvider) {
        return new CardListAdapter(context, dataProvider);
    }

    /**
     * Stores the request's page and uri, the response JSON with its responseCode added, and
     * needNotify; any exception drops the whole record.
     */
    private String buildCachedDeskData(BaseDetailRequest request, BaseDetailResponse<?> response, boolean isSuccess) {
        JSONObject data = new JSONObject();
        String dataStr = "";

        try {
            data.put("pageNum", request.getReqPageNum_());
            data.put("uri", request.getUri_());
            String json = response.getSafeData();
            JSONObject responseData = new JSONObject(json);
            responseData.put("responseCode", response.getResponseCode());
            data.put("responseData", responseData.toString());
            data.put("needNotify", isSuccess);
            dataStr = data.toString();
        } catch (Exception e) {
            AppListFragmentType.INSTANCE.error("AppListFragment", "constructCachedDeskData error:" + e.getMessage());
        }

        return dataStr;
    }

    /**
     * Any loading view still showing is closed first, then a new one is built into loadingLayout;
     * its retry click restarts from page 1.
     */
    private void showLoading(final LayoutInflater inflater) {
        if (this.loadingView != null && this.loadingView.isShowing()) {
            this.loadingView.setPosition(0);
            this.loadingView = null;
            this.setViewVisibility(this.loadingLayout, View.GONE);
        }

        this.loadingView = createLoadingView();
        View loadingLayoutView;
        if (this.loadingLayout != null) {
            loadingLayoutView = this.loadingView.createView(inflater);
            this.loadingView.reset();
            setViewVisibility(this.loadingLayout, View.VISIBLE);
            this.loadingLayout.removeAllViews();
            this.loadingLayout.addView(loadingLayoutView);
            this.loadingView.setClickListener(retryView ->
            {
                AppListFragmentType.INSTANCE.info("AppListFragment", "showLoading, onLoadingRetry()");
                MyDeskListFragment.this.onLoadFailedRetry();
            });
            this.loadingView.show();
        }

        // The blank view blocks touches until the mask guides appear; scheduleMaskGuide or
        // onCompleted hides it again.
        if (isMaskEnabled()) {
            blankView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the desk layout, binds the custom scrollbar to the list and creates providers with
     * the application context if onCreate left none.
     */
    private void initRootView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = (ViewGroup) inflater.inflate(this.getLayoutRes(), container, false);
        this.pullListView = (PullDownListView) rootView.findViewById(ViewIds4.applistview_parent);
        this.deskFrame = (FrameLayout) rootView.findViewById(ViewIds4.applistview_desk);
        blankView = rootView.findViewById(ViewIds4.blank_view);
        scrollbarView = (HwScrollbarView) rootView.findViewById(ViewIds4.scrollbar);
        HwScrollbarHelper.bindRecyclerView(pullListView, scrollbarView);
        // A backgroundColor of 0 leaves the layout's own background.
        if (backgroundColor != 0) {
            rootView.setBackgroundColor(getResources().getColor(backgroundColor));
        }
        // The listener only logs; it exists so taps on the blank view are consumed.
        blankView.setOnClickListener(v -> {
            AppStoreLogger.info("AppListFragment", "AppListFragmentForbidding the user to slide the page before loading the mask");
        });
        PullUpListView listView = this.pullListView;
        if (listView != null) {
            listView.setNeedFootView(this.showFootViewFlag);
            this.pullListView.setOnRecyclerScrollListener(this);
            // The system scrollbar stays off until onScroll, while HwScrollbarView tracks the
            // list.
            this.pullListView.setVerticalScrollBarEnabled(false);
        }

        if (this.dataProvider == null) {
            this.dataProvider = this.createDataProvider(getActivity().getApplicationContext());
        }

        if (extraDataProvider == null) {
            extraDataProvider = this.createDataProvider(getActivity().getApplicationContext());
        }
        this.loadStartTime = System.currentTimeMillis();
    }

    /**
     * Reads the server's empty-state JSON that onResponseSuccess stored in the provider arguments,
     * so a recreated view can show it again; any parse failure returns null.
     */
    private EmptyDataInfo getOnlineEmptyInfo() {
        if (this.dataProvider != null && this.dataProvider.getArguments().getString("courseEmptyData") != null) {
            try {
                String dataStr = this.dataProvider.getArguments().getString("courseEmptyData");
                if (!TextUtils.isEmpty(dataStr)) {
                    JSONObject dataJSON = new JSONObject(dataStr);
                    EmptyDataInfo info = new EmptyDataInfo();
                    info.fromJson(dataJSON);
                    return info;
                }
            } catch (JSONException | IllegalAccessException | java.lang.InstantiationException | ClassNotFoundException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "getOnlineEmptyTabInfo error");
            }
        }
        return null;
    }

    /**
     * Shows the empty view content at once, though initRootView and setLoadingVisible decide
     * whether it is visible.
     */
    private void initNoDataLayout(ViewGroup container) {
        noDataLayout = (NodataWarnLayout) container.findViewById(ViewIds4.nodata_view);
        EmptyDataInfo info = getOnlineEmptyInfo();
        showEmptyView(info);
    }

    /**
     * Builds empty-state details from the protocol; returns null when there is no protocol.
     */
    private EmptyDataInfo getProtocolEmptyInfo() {
        if (protocol != null) {
            EmptyDataInfo info = new EmptyDataInfo();
            info.emptyDrawableRes = protocol.getNoDataDrawableRes();
            info.emptyActionTarget = protocol.getEmptyActionTargetUri();
            info.emptyActionTitle = protocol.getEmptyActionTitle();
            info.emptyTip = protocol.getNoDataText();
            return info;
        }
        return null;
    }

    /**
     * Priority for the image is remote icon, then drawable resource, then the default drawable;
     * text falls back to the default string, and the button appears only when both title and
     * target are set.
     */
    private void showEmptyView(EmptyDataInfo info) {
        if (info == null) {
            info = getProtocolEmptyInfo();
        }

        if (noDataLayout == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.emptyIcon)) {
            noDataLayout.loadWarnImage(info.emptyIcon, 0);
        } else if (info.emptyDrawableRes != 0) {
            noDataLayout.setWarnImage(info.emptyDrawableRes);
        } else {
            noDataLayout.setWarnImage(QuickNoteDrawableIds.applistfrg_no_search_result);
        }

        if (!TextUtils.isEmpty(info.emptyTip)) {
            noDataLayout.setWarnTextOne(info.emptyTip);
        } else {
            noDataLayout.setWarnTextOne(StringRes.applistfrg_nodata_str);
        }

        if (!TextUtils.isEmpty(info.emptyActionTitle)
                && !TextUtils.isEmpty(info.emptyActionTarget)) {
            noDataLayout.setEmptyButton(info.emptyActionTitle, info.emptyActionTarget);
        }

        noDataLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_TEXTTWO, View.GONE);
    }

    /**
     * The protocol's data type must exactly match a RequestDataType constant name; otherwise it is
     * logged and the request keeps its default type.
     */
    private void setRequestType(BaseDetailRequest request) {
        if (this.protocol != null) {
            String dataType = this.protocol.getRequestDataType();
            if (!TextUtils.isEmpty(dataType)) {
                try {
                    RequestBean.RequestDataType requestType = Enum.valueOf(RequestBean.RequestDataType.class, dataType);
                    request.setRequestType(requestType);
                    // Only first-page cache requests record cacheId, so ResponseCallback can evict
                    // the cache for the page that was refreshed.
                    if (requestType == RequestBean.RequestDataType.REQUEST_CACHE && this.isFirstPage(request.getReqPageNum_())) {
                        this.cacheId = request.getCacheID();
                    }

                    AppListFragmentType.INSTANCE.info("AppListFragment", "setRequestType:" + dataType);
                } catch (IllegalArgumentException e) {
                    AppListFragmentType.INSTANCE.error("AppListFragment",  " create RequestDataType IllegalArgumentException");
                } catch (NullPointerException e) {
                    AppListFragmentType.INSTANCE.error("AppListFragment",  " create RequestDataType NullPointerException");
                }
            }
        }
    }

    /**
     * Creates the outer adapter and a fresh row list; mergeCardData fills the rows before the
     * adapter is attached to the list.
     */
    private void initAdapter() {
        if (this.pullListView != null) {
            this.cardAdapter = new NestedRecyclerAdapter(getActivity(), dataProvider);
            itemList = new ArrayList<>();
            cardAdapter.setCardListener(this);
            this.mergeCardData();
            this.pullListView.setAdapter(this.cardAdapter);
            this.pullListView.setLoadingListener(this);
        }
    }

    /**
     * Grid mode: the first row shows the primary chunks and the second row shows the split-off
     * chunk.
     */
    private void initAdapters(CardDataProvider primaryDataProvider, CardDataProvider secondaryDataProvider) {
        this.itemList.clear();

        this.adapter = this.createAdapter(getActivity(), primaryDataProvider);
        ChildRowItem item1 = this.wrapAdapter(this.adapter);
        this.itemList.add(item1);

        this.secondAdapter = this.createAdapter(getActivity(), secondaryDataProvider);
        ChildRowItem item2 = this.wrapAdapter(this.secondAdapter);
        this.itemList.add(item2);

        this.adapter.notifyDataSetChanged();
        this.secondAdapter.notifyDataSetChanged();
        this.cardAdapter.setItems(this.itemList);
        this.cardAdapter.notifyDataSetChanged();
    }

    /**
     * Immersive mode always uses the action bar title; otherwise the registered title for the bean
     * is used, then the default title if enabled, and the layout is hidden when no title has a
     * view.
     */
    private void updateTitle(TitleInfo titleBean) {
        if (this.titleLayout != null) {
            AbsTitle title = null;
            if (this.immersive) {
                title = this.createActionTitle();
            } else {
                title = TitleRegister.getTitle(this.getActivity(), titleBean);
                if (title == null && this.showDefaultTitle) {
                    title = this.createNormalTitle();
                    titleBean = this.mergeTitle(title, titleBean);
                }
            }

            if (title != null) {
                title.setListener(this);
            }

            if (title != null && title.hasView()) {
                this.showTitle(title, titleBean);
            } else {
                this.setViewVisibility(this.titleLayout, View.GONE);
            }
        }
    }

    /**
     * Result code 3 shows the no-network toast; every other failing code shows the connect-failure
     * toast.
     */
    private void updateNetworkBar(NetworkRemindBar networkRemindBar, int resultCode) {
        if (networkRemindBar != null) {
            if (3 == resultCode) {
                networkRemindBar.showNoNetworkToast();
            } else {
                networkRemindBar.showConnectFailToast();
            }

        }
    }

    /**
     * Handles a failed response with no cached data. A refresh only stops its spinner, and an
     * UPDATE_CACHE response changes nothing.
     */
    private void handleResponse(ResponseBean.ResponseDataType type, ResponseBean response) {
        if (this.refreshing) {
            this.finishRefresh();
        } else if (type != ResponseBean.ResponseDataType.UPDATE_CACHE) {
            this.loadCompleted = true;
            // The list is hidden when nothing is loaded so the loading view's error state is what
            // shows.
            if (this.dataProvider == null || this.dataProvider.getTotalRowCount() == 0) {
                this.setViewVisibility(this.pullListView, View.INVISIBLE);
            }

            // With a loading view the failure shows in it; without one, the remind bar and the
            // list footer report it.
            if (this.loadingView != null) {
                int resultCode = this.getResultCode(response);
                this.loadingView.setPosition(resultCode);
            } else {
                this.showResponseError(response);
            }

        }
    }

    private void showResponseError(ResponseBean response) {
        int resultCode = this.getResultCode(response);
        this.updateNetworkBar(this.networkRemindBar, resultCode);
        if (this.pullListView != null) {
            this.pullListView.showLoadFailedPrompt();
        }

    }

    /**
     * Posted from onResume so the remind bar retries its connection if it is still showing.
     */
    private class RemindBarRetryRunnable implements Runnable {
        private RemindBarRetryRunnable() {
        }

        @Override
        public void run() {
            if (MyDeskListFragment.this.networkRemindBar != null) {
                MyDeskListFragment.this.networkRemindBar.reconnectIfShowing();
            }

        }
    }

    /**
     * Reports the server description, the delay since loadStartTime and the server return code as
     * one analytics event.
     */
    private void reportLoadResult(String desc, long delay, int code) {
        LinkedHashMap<String, String> meta = new LinkedHashMap<>();
        meta.put("error_msg", desc);
        meta.put("delay", String.valueOf(delay));
        meta.put("result", String.valueOf(code));
        AnalyticsUtils.reportEventWithParams("671100101", meta);
    }

    /**
     * pageNum becomes the larger of its value and the requested page plus one: pageNum 2 with a
     * page 1 response stays 2, a page 3 response makes it 4.
     */
    private boolean shouldLoadMore(BaseDetailRequest request, BaseDetailResponse<?> response) {
        this.pageNum = request.getReqPageNum_() + 1 > this.pageNum ? request.getReqPageNum_() + 1 : this.pageNum;
        // An empty page with more available triggers another request at once, up to three in a
        // row; returning false makes the caller skip the counter reset and guide scheduling.
        if (this.canAutoLoad() && this.dataProvider.hasMore() && (isListEmpty(response.getLayout_()) || isListEmpty(response.getLayoutData_()))) {
            autoLoadCount++;
            this.executeRequests();
            AppListFragmentType.INSTANCE.info("AppListFragment", "update autoLoadCount = " + autoLoadCount);
            return false;
        } else {
            // No more automatic requests: the footer is hidden when this page brought no layout or
            // no data.
            if (isListEmpty(response.getLayout_()) || isListEmpty(response.getLayoutData_())) {
                PullUpListView listView = this.pullListView;
                if (listView != null) {
                    listView.hideFootView();
                }
            }

            return true;
        }
    }

    /**
     * Example: responseCode 0 with rtnCode 5 yields 1, so the loading view and remind bar show a
     * failure rather than success.
     */
    private int getResultCode(ResponseBean response) {
        int resultCode = response.getResponseCode();
        if (0 == resultCode && response.getRtnCode_() != 0) {
            resultCode = 1;
        }

        return resultCode;
    }

    /**
     * On any parse failure the response is returned partly filled; the error is only logged.
     */
    private BaseDetailResponse getCachedResponse(JSONObject data) {
        BaseDetailResponse response = new BaseDetailResponse<>();

        try {
            String responseStr = data.getString("responseData");
            JSONObject responseData = new JSONObject(responseStr);
            response.fromJson(responseData);
            response.setResponseCode(responseData.getInt("responseCode"));
        } catch (Exception e) {
            AppListFragmentType.INSTANCE.error("AppListFragment", "getCachedResponse failed:" + e.getMessage());
        }

        return response;
    }

    /**
     * The title bean registered for the response's title type is filled from the whole response
     * JSON and tagged with this fragment's uri.
     */
    private TitleInfo buildCachedTitle(BaseDetailResponse detailResponse) throws IllegalAccessException, JSONException, ClassNotFoundException, java.lang.InstantiationException {
        String titleType = detailResponse.getTitleType_();
        TitleInfo titleInfo = null;
        if (!TextUtils.isEmpty(titleType)) {
            BaseTitleBean titleBean = TitleRegister.getTitleBean(titleType);
            if (titleBean != null) {
                String titleJson = detailResponse.toJson();
                JSONObject titleJsonObj = new JSONObject(titleJson);
                titleInfo = new TitleInfo();
                titleInfo.setTitleType(titleType);
                titleBean.fromJson(titleJsonObj);
                titleBean.setDetailId(this.uri);
                titleInfo.setTitleBean(titleBean);
            } else {
                AppListFragmentType.INSTANCE.debug("AppListFragment", "createTitleInfo, titleBean == null");
            }
        } else {
            AppListFragmentType.INSTANCE.debug("AppListFragment", "createTitleInfo, titleType is empty.");
        }

        return titleInfo;
    }

    /**
     * docsIndex decides whether the split-out chunk layout path is taken; both paths set the
     * list's layout manager.
     */
    private void initLayoutManager(float screenHeightRatio) {
        if (this.docsIndex == -1) {
            this.initPlainLayout(screenHeightRatio);
        } else {
            this.initDocsLayout(screenHeightRatio);
        }

    }

    /**
     * The 200 ms delay lets the restored views lay out; the menu reopens only if it was showing,
     * anchored to the action bar built in immersive mode.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.maskShowing = savedInstanceState.getBoolean("isShowing", false);
            this.firstTag = savedInstanceState.getBoolean("isFirstTAG", false);
            this.targetTag = savedInstanceState.getInt("targetTAG");
            this.deskFrame.postDelayed(() -> {
                if (MyDeskListFragment.this.isMaskEnabled() && MyDeskListFragment.this.firstTag) {
                    MyDeskListFragment.this.showMaskGuide(MyDeskListFragment.this.targetTag);
                }

                if (MyDeskListFragment.this.maskShowing) {
                    MyDeskListFragment.this.maskView.showMoreMenu(MyDeskListFragment.this.actionBar.getRightTitleView(), MyDeskListFragment.this.moreItems);
                }

            }, 200L);
        }
    }

    /**
     * Skips null views and calls that would not change the visibility.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void initLoadingLayout(ViewGroup container) {
        this.loadingLayout = (FrameLayout) container.findViewById(ViewIds4.hiappbase_loading_layout_id);
    }

    /**
     * A first-page response restarts paging and drops old cards before the new ones are parsed in.
     */
    private void resetPageIfFirst(BaseDetailRequest request) {
        if (this.isFirstPage(request.getReqPageNum_())) {
            this.pageNum = 1;
            this.dataProvider.clearCards();
        }
    }

    /**
     * Hides the footer and the loading view; the loading view reference is dropped so showLoading
     * builds a new one next time.
     */
    private void resetLoadingState() {
        PullUpListView listView = this.pullListView;
        if (listView != null) {
            listView.hideFootView();
        }

        if (this.loadingView != null && this.loadingView.isShowing()) {
            this.loadingView.setPosition(0);
            this.loadingView = null;
        }

        this.setViewVisibility(this.loadingLayout, View.GONE);
    }

    /**
     * Applies a response: it updates the cache state, saves live successes for later replay,
     * parses the data, refreshes the title on page one and marks data ready.
     */
    private void onResponseSuccess(BaseDetailRequest request, BaseDetailResponse<?> response, boolean isSuccess) {
        this.resetLoadingState();
        this.titleText = response.getName_();
        this.dataProvider.updateCacheState(response.getResponseType() == ResponseBean.ResponseDataType.FROM_CACHE, request.getReqPageNum_() == 1);
        if (this.pullListView != null) {
            this.pullListView.setEnableChangeLoadingView(response.getResponseType() != ResponseBean.ResponseDataType.UPDATE_CACHE);
        }

        // Only live successes are saved; a replayed cached response arrives with isSuccess false
        // and is never written back.
        if (isSuccess) {
            IsFlagStore.getInstance().putString("myDeskData", this.buildCachedDeskData(request, response, this.pullListView != null));
        }

        this.updateDataView(request, response, this.pullListView != null);
        if (this.isFirstPage(response.getPageNum())) {
            TitleInfo titleBean = this.createTitleInfo(response);
            this.updateTitleBar(titleBean);
        }

        this.setDataReady(true);

        this.hideNetworkBar();
        // Responses read from cache skip the empty-state check, so a cached empty page cannot hide
        // the list before the live response.
        if (response.getResponseType() != ResponseBean.ResponseDataType.FROM_CACHE) {
            this.loadCompleted = false;
            // Empty means no rows and no further pages; the no-data view then shows, with the
            // server's empty details when given, and layout is skipped.
            boolean isEmpty = 0 == this.dataProvider.getTotalRowCount() && !this.dataProvider.hasMore();
            if (isEmpty) {
                this.setLoadingVisible(false);

                try {
                    if (response.emptyTabInfo != null) {
                        this.dataProvider.getArguments().putString("courseEmptyData", response.emptyTabInfo.toJson());
                        this.showEmptyView(new EmptyDataInfo(response.emptyTabInfo));
                    }
                } catch (IllegalAccessException e) {
                    AppListFragmentType.INSTANCE.error("AppListFragment", "onResponseSucc error");
                }

                return;
            }
        }

        // The host keeps this provider so a recreated fragment can reuse the parsed pages.
        if (this.host != null) {
            this.host.setProvider(this.fragmentId, this.dataProvider);
        }

        mergeCardData();
        // Returns early after starting an automatic follow-up request.
        if (!shouldLoadMore(request, response)) return;

        this.autoLoadCount = 0;
        scheduleMaskGuide();
    }


    /**
     * Ends pull state, stamps the requested page on the response and reports timing before
     * choosing among success, cached replay and error.
     */
    private void onResponse(TaskFragment.ServerResult result) {
        PullUpListView listView = this.pullListView;
        if (listView != null) {
            listView.setmPullRefreshing(false);
        }

        BaseDetailRequest request = (BaseDetailRequest) result.request;
        BaseDetailResponse detailResponse = (BaseDetailResponse) result.response;
        detailResponse.setPageNum(request.getReqPageNum_());

        long delay = System.currentTimeMillis() - this.loadStartTime;
        this.reportLoadResult(detailResponse.getRtnDesc_(), delay, detailResponse.getRtnCode_());
        if (this.isSuccess(detailResponse.getResponseCode(), detailResponse.getRtnCode_())) {
            onResponseSuccess(request, detailResponse, true);
        } else if (this.hasCachedData()) {
            AppListFragmentType.INSTANCE.info("AppListFragment", "load cached data because of response error,responseCode is:" + detailResponse.getResponseCode() + ",rtnCode is:" + detailResponse.getRtnCode_());
            String cachedData = IsFlagStore.getInstance().getString("myDeskData", "");

            try {
                JSONObject data = new JSONObject(cachedData);
                BaseDetailRequest cachedRequest = this.buildRequestFromJson(data);
                BaseDetailResponse cachedResponse = this.getCachedResponse(data);
                onResponseSuccess(cachedRequest, cachedResponse, false);
            } catch (JSONException e) {
                AppListFragmentType.INSTANCE.error("AppListFragment", "construct cached data failed:" + e.getMessage());
            }
        } else {
            AppListFragmentType.INSTANCE.error("AppListFragment", "response error but no cached data,responseCode is:" + detailResponse.getResponseCode() + ",rtnCode is:" + detailResponse.getRtnCode_());
            handleResponse(detailResponse.getResponseType(), detailResponse);
        }

    }

    /**
     * With showTitle off the title layout is hidden. With no current title any title info, even
     * null, rebuilds it; with a current title, null info keeps it, the same title type only
     * rebinds the bean, and another type rebuilds it.
     */
    private void updateTitleBar(TitleInfo titleBean) {
        if (this.titleLayout != null) {
            if (!this.showTitle) {
                this.setViewVisibility(this.titleLayout, View.GONE);
            } else {
                if (titleBean == null || this.absTitle == null) {
                    if (titleBean != null || this.absTitle == null) {
                        this.updateTitle(titleBean);
                        return;
                    }

                    return;
                }

                this.titleBean = titleBean;
                if (titleBean.getTitleType().equals(this.absTitle.getTitle())) {

                    this.absTitle.setBean(titleBean.getTitleBean());
                } else {
                    this.updateTitle(titleBean);
                }
            }

        }
    }

    /**
     * The new title is resumed before the old one is paused and removed, then it fills the title
     * layout at full width.
     */
    private void showTitle(AbsTitle title, TitleInfo titleInfo) {
        title.onResume();
        if (this.absTitle != null && this.absTitle.hasView()) {
            this.titleLayout.removeView(this.absTitle.getView());
            this.absTitle.onPause();
        }

        this.titleBean = titleInfo;
        this.absTitle = title;
        this.titleLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.titleLayout.addView(this.absTitle.getView(), layoutParams);
        this.setViewVisibility(this.titleLayout, View.VISIBLE);
    }

    /**
     * Both the transport code and the server return code must be 0.
     */
    private boolean isSuccess(int responseCode, int rtnCode) {
        return responseCode == 0 && rtnCode == 0;
    }

    private void showGuideView(View view) {
        GuideTips.showMeetingTips(view, this, getContext(), deskFrame);
    }

    /**
     * Phones stay portrait with a linear list unless they are special devices with a
     * height-to-width ratio strictly between 0.8 and 1.15; pads and those devices allow any
     * orientation and may get a grid.
     */
    private void initDocsLayout(float screenHeightRatio) {
        if (!WorkKeyManager2.getInstance().isPad() &&
                (!DeviceInfo2.isSpecialDevice() || !(0.8F < screenHeightRatio) || !(screenHeightRatio < 1.15F))) {
            try {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                AppStoreLogger.info("AppListFragment", "AppListFragment initLayoutWithDocs setRequestedOrientation error.");
            }

            this.pullListView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            try {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception e) {
                AppStoreLogger.info("AppListFragment", "AppListFragmentinitLayoutWithDocs isPadDevice or isFoldableDevice error.");
            }

            this.initDeviceLayout();
        }
    }

    private FloatingWindow createLoadingView() {
        return new DefaultLoadingController(false);
    }

    private void initNetworkBar(ViewGroup container) {
        this.networkRemindBar = (NetworkRemindBar) container.findViewById(ViewIds4.network_remind_bar);
        if (this.networkRemindBar != null) {
            this.networkRemindBar.setNetworkRemindBarListener(this);
        }

    }

    /**
     * Shows the list, clears it on page one, lets the forwarder parse the response, and scrolls to
     * the top after a first page.
     */
    private void updateDataView(BaseDetailRequest request, BaseDetailResponse response, boolean isSuccess) {
        this.setLoadingVisible(true);
        this.resetPageIfFirst(request);
        this.dataProvider.setPageUrl(this.uri);
        this.responseLoader.analyseResponse(this.dataProvider, request, response, isSuccess);

        if (isSuccess && this.isFirstPage(request.getReqPageNum_())) {
            this.pullListView.scrollToTop();
            AppListFragmentType.INSTANCE.warn("AppListFragment", "recyclerView.setSelection(0)");
        }

    }

    /**
     * Both branches use a linear list; only the requested orientation differs, so this path never
     * builds a grid.
     */
    private void initPlainLayout(float screenHeightRatio) {
        ActivityInitializer.init(this.getActivity());
        if (!WorkKeyManager2.getInstance().isPad() &&
                (!DeviceInfo2.isSpecialDevice() || !(0.8F < screenHeightRatio) || !(screenHeightRatio < 1.15F))) {
            try {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                AppStoreLogger.info("AppListFragment", "AppListFragment initLayoutWithoutDocs setRequestedOrientation error.");
            }

            this.pullListView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            try {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception e) {
                AppStoreLogger.info("AppListFragment", "AppListFragmentinitLayoutWithoutDocs isPadDevice or isFoldableDevice error.");
            }

            this.pullListView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void showSpinner(SpinnerItem spinner) {
    }

    /**
     * Fetches the page held in pageNum, which shouldLoadMore has already advanced.
     */
    @Override
    public void onLoadingMore() {
        AppListFragmentType.INSTANCE.info("AppListFragment", "onLoadingMore");
        this.executeRequests();
    }

    /**
     * Restarts from page 1 and blocks touches again while masks are enabled.
     */
    @Override
    public void onLoadFailedRetry() {
        AppListFragmentType.INSTANCE.info("AppListFragment", "applist\uff0conLoadingRetry");
        if (isMaskEnabled()) {
            blankView.setVisibility(View.VISIBLE);
        }

        if (this.pullListView != null) {
            this.pullListView.wrapAdapter();
        }

        this.pageNum = 1;
        this.executeRequests();
    }

    @Override
    public void showShareInfo(BaseDetailResponse.ShareInfo shareInfo) {
    }

    /**
     * Turns the list's scrollbar on at the first scroll event.
     */
    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PullDownListView listView = this.pullListView;
        if (listView == null) {
            AppListFragmentType.INSTANCE.warn("AppListFragment", "onScroll, recyclerView == null");
        } else {
            listView.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * Only event types 0 and 9 are dispatched, and only for card beans that carry a detail id.
     */
    @Override
    public void onItemChanged(int eventType, BaseCard2 card) {
        CardBean bean = card.getBean();
        FragmentActivity activity = getActivity();
        if (eventType == 0 || 9 == eventType) {
            if (bean instanceof BaseCardBean) {
                BaseCardBean cardBean = (BaseCardBean) bean;
                if (cardBean.getDetailId_() != null) {
                    CardEventDispatcher.getInstance().dispatch(activity, cardBean, eventType);
                }
            } else {
                AppListFragmentType.INSTANCE.error("AppListFragment", "onClick, bean instanceof BaseCardBean is false.");
            }
        }
    }

    /**
     * Ignores the supplied list and sends a single detail request itself; the ServerCallback
     * result comes back through onCompleted.
     */
    @Override
    public void onPrepareRequestParams(TaskFragment fragment, List<BaseRequestBean> requests) {
        PullUpListView listView = this.pullListView;
        if (listView != null) {
            listView.setmPullRefreshing(true);
        }

        BaseDetailRequest request = this.buildRequest(this.uri, this.pageNum);
        request.setRequestId(request.createRequestId());
        serverTask = ServerAgent.getInstance().callServer(request, new TaskFragment.ServerCallback(this));
    }

    /**
     * Records the finish time for onResume and always returns false.
     */
    @Override
    public boolean onCompleted(TaskFragment fragment, TaskFragment.ServerResult result) {
        this.lastResumeTime = System.currentTimeMillis();
        RequestBean request = result.request;
        ResponseBean response = result.response;
        if (request instanceof BaseDetailRequest && response instanceof BaseDetailResponse) {
            onResponse(result);
        }

        // With masks enabled and no loading view showing, the blank view stays until
        // scheduleMaskGuide removes it; otherwise it is hidden here so the loading view's retry
        // can be tapped.
        if (isMaskEnabled()) {
            if (this.loadingView == null || !this.loadingView.isShowing()) {
                return false;
            }
        }

        blankView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void refresh() {
    }

    /**
     * Starts the list's own pull-down animation; the reload follows through onRefresh.
     */
    @Override
    public void onPullDownRefreshRequested() {
        PullDownListView listView = this.pullListView;
        if (listView != null) {
            listView.startPullDownRefresh();
        }
    }

    @Override
    public void onBarHidden() {
    }

    /**
     * Reloads from page 1 without the throttle or network check used by refreshWithThrottle.
     */
    @Override
    public void onComplete() {
        this.loadCompleted = false;
        this.pageNum = 1;
        this.setDataReady(false);
        this.executeRequests();
    }

    private static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * getLocalVisibleRect leaves top at 0 only when the view's top edge is not clipped.
     */
    public boolean isViewTopVisible(View view) {
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        return r.top == 0;
    }

    private void onTabReselected() {
        this.resetLoadMore();
    }

    /**
     * true shows the desk layout and list and hides the no-data view; false does the reverse.
     */
    private void setLoadingVisible(boolean isSuccess) {
        this.setViewVisibility(this.deskLayout, isSuccess ? View.VISIBLE : View.GONE);
        this.setViewVisibility(this.pullListView, isSuccess ? View.VISIBLE : View.GONE);
        this.setViewVisibility(this.noDataLayout, isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the rows from dataProvider, splitting out the chunk with id 11 when the list uses a
     * grid. Any exception is logged and the previous rows stay.
     */
    private void mergeCardData() {
        try {
            // Puts a chunk split off on an earlier merge back at its old index before searching
            // again: primary A, B, C with the split chunk at 2 becomes A, B, 11, C.
            if (this.dataProvider != null && extraDataProvider != null && this.docsIndex != -1) {
                this.dataProvider.getCardChunks().addAll(docsIndex, extraDataProvider.getCardChunks());
            }

            final CardDataProvider dataProviderRef = this.dataProvider;
            final CardDataProvider secondDataRef = extraDataProvider;

            if (this.dataProvider != null) {
                // the chunk with id 11 is laid out separately in a second adapter
                for (int i = 0; i < this.dataProvider.getCardChunks().size(); ++i) {
                    if (11L == this.dataProvider.getCardChunks().get(i).chunkId) {
                        this.docsIndex = i;
                        break;
                    }
                }
            } else {
                this.rebuildCardAdapter();
                return;
            }

            int availableWidth = ScreenUiHelper.getAvailableWidth(this.getActivity());
            float screenHeightRatio;
            // Ratio is screen height over available width, with 0 used when the width is 0.
            if (availableWidth == 0) {
                screenHeightRatio = 0.0F;
            } else {
                screenHeightRatio = (float) UiHelper.getScreenHeight(this.getActivity()) * 1.0F / (float) availableWidth;
            }

            this.initLayoutManager(screenHeightRatio);
            if (this.docsIndex != -1) {
                // The second provider is emptied whenever a split chunk exists, even when no grid
                // follows.
                secondDataRef.getCardChunks().clear();
                RecyclerView.LayoutManager layoutManager = this.pullListView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // Example: A, B, 11, C with docsIndex 2 in a grid becomes second provider [11]
                    // and primary A, B, C.
                    secondDataRef.getCardChunks().add(dataProviderRef.getCardChunks().get(this.docsIndex));
                    dataProviderRef.getCardChunks().remove(docsIndex);
                    this.initAdapters(dataProviderRef, secondDataRef);
                    return;
                }
            }

            this.rebuildCardAdapter();
        } catch (Exception e) {
            AppListFragmentType.INSTANCE.error("AppListFragment", "constructorModule error.");
        }

    }

    /**
     * Turns the list's pull-down refresh gesture on or off.
     */
    private void setPullDownEnabled(boolean isSuccess) {
        PullDownListView listView = this.pullListView;
        if (listView != null) {
            listView.setSupportDownRefresh(isSuccess);
        }

    }

    private boolean isFirstPage(int pageNum) {
        return pageNum == 1;
    }

    /**
     * Any non-empty saved record counts as cached data; it is not parsed here.
     */
    private boolean hasCachedData() {
        String cachedData = IsFlagStore.getInstance().getString("myDeskData", "");
        return !TextUtils.isEmpty(cachedData);
    }

    /**
     * A missing service_type value counts as the default 35, so the desk items are included.
     */
    private static boolean isServiceTypeDesk() {
        int serviceType = IsFlagStore.getInstance().getInt("service_type", 35);
        return serviceType == 35;
    }

    /**
     * Saves the tag so a recreated fragment can reshow this guide; tags 4 and 41 share one guide
     * and unknown tags only log.
     */
    private void showMaskGuide(int tag) {
        this.targetTag = tag;
        switch (tag) {
            case 4:
            case 41:
                this.showAppCenterMask();
                break;
            case 5:
                this.showMeetingMask();
                break;
            case 40:
                this.showReminderMask();
                break;
            default:
                AppStoreLogger.warn("AppListFragment", "index is invalid");
                break;
        }

    }

    /**
     * The callback holds a weak reference, so pending parses do not keep a destroyed fragment
     * alive.
     */
    private void initResponseLoader() {
        this.responseLoader = new DetailResponseForwarder(new ResponseCallback(this));
    }

    /**
     * Builds a plain title showing titleText.
     */
    private AbsTitle createNormalTitle() {
        BaseTitleBean titleBean = new BaseTitleBean();
        titleBean.setName_(this.titleText);
        DefaultTitle title = new DefaultTitle(this.getActivity(), titleBean);
        title.initTitleLayout();
        return title;
    }

    /**
     * Besides the title, sets actionBar, maskView and moreItems, which restoreState and
     * onSaveInstanceState depend on.
     */
    private AbsTitle createActionTitle() {
        BaseTitleBean titleBean = new BaseTitleBean();
        titleBean.setName_(this.titleText);
        this.actionBar = new DefaultImmersiveTitle(this.getActivity(), titleBean);
        this.actionBar.adjustTitleLayout();
        this.actionBar.setTitleBackgroundColor(ContextCompat.getColor(this.getActivity(), AppListColorResources.emui_color_subbg));
        this.maskView = new MoreFunctionMenu(this.getActivity());
        this.moreItems = this.buildMoreItems();
        this.actionBar.initRightButton(QuickNoteDrawableIds.mask_public_add, QuickNoteDrawableIds.mask_actionbar_add_selector, this.moreItems, this.maskView);
        return this.actionBar;
    }

    /**
     * Example: with the default service type the menu has four items in order; otherwise it has
     * only scan.
     */
    private List<MoreFunctionItems> buildMoreItems() {
        List<MoreFunctionItems> items = new ArrayList<>();
        if (isServiceTypeDesk()) {
            items.add(MoreFunctionItems.CREATE_GROUP);
            items.add(MoreFunctionItems.ADD_FRIENDS);
            items.add(MoreFunctionItems.START_MEETING);
        }

        items.add(MoreFunctionItems.SCAN);
        return items;
    }

    private int getLayoutRes() {
        return LayoutRes.applistfrg_list_desk_fragment_layout;
    }

    /**
     * Allows counts 0, 1 and 2, so at most three automatic requests run before a page is accepted
     * as it is.
     */
    private boolean canAutoLoad() {
        return this.autoLoadCount < 3;
    }

    /**
     * Guides need the manager to be both enabled and ready.
     */
    private boolean isMaskEnabled() {
        return MaskGuideManager.getInstance().isEnabled() && MaskGuideManager.getInstance().isReady();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores guide and menu state only after the activity and views exist.
        this.restoreState(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only activities that implement CardDataProviderHost share providers; otherwise each
        // fragment makes its own.
        if (activity instanceof CardDataProviderHost) {
            this.host = (CardDataProviderHost) activity;
        }

        // Creating the forwarder here makes it ready before any response can arrive.
        this.initResponseLoader();
    }

    @Override
    public void onColumnReselected() {
        this.onTabReselected();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the new configuration's dp sizes so the layout matches the new shape right away;
        // the chunk split is redone only on the next merge.
        float screenHeightRatio = newConfig.screenHeightDp * 1.0F / newConfig.screenWidthDp;
        this.initLayoutManager(screenHeightRatio);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Protocol values are copied to fields before super.onCreate, so later callbacks see them.
        this.protocol = (IAppListFragmentProtocol) this.protocolLoader.resolveArguments();
        if (this.protocol != null) {
            this.showFootViewFlag = !this.protocol.isHideFootView();
            this.uri = this.protocol.getUri();
            this.showTitle = this.protocol.isShowTitle();
            this.backgroundColor = this.protocol.getBackgroundColor();
            this.titleText = this.protocol.getTitle();
            this.fragmentId = this.protocol.getFragmentId();
            this.showDefaultTitle = this.protocol.isShowDefaultTitle();
            this.immersive = this.protocol.getImmersive();
        }

        this.pageNum = 1;
        this.loadCompleted = false;
        if (this.host != null) {
            this.dataProvider = this.host.getProvider(this.fragmentId);
            extraDataProvider = this.createDataProvider(this.getActivity());
        }

        if (this.dataProvider == null) {
            this.dataProvider = this.createDataProvider(this.getActivity());
            extraDataProvider = this.createDataProvider(this.getActivity());
        } else {
            // A provider filled from cache is cleared for fresh data; a live one resumes paging
            // after MaxPage (MaxPage 3 gives pageNum 4) and marks data ready.
            if (this.dataProvider.fromCache) {
                this.dataProvider.clearCards();
            } else {
                this.setPullDownEnabled(this.dataProvider.getArguments().getBoolean("isSupportPullDown"));
                this.pageNum = this.dataProvider.getArguments().getInt("MaxPage") + 1;
                this.setDataReady(true);
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initRootView finds the list that the title, no-data, loading and adapter
     * steps use, and initAdapter must run before loadInitialData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.layoutInflater = inflater;
        NodeConfigManager.getInstance().runCallback();

        this.initRootView(inflater, container);
        this.initTitleLayout();
        this.initNoDataLayout(this.rootView);
        this.initNetworkBar(this.rootView);
        this.initLoadingLayout(this.rootView);
        this.initAdapter();
        this.registerRefreshReceiver();
        this.loadInitialData();

        // Restores the pull-down setting that ResponseCallback stored in the provider arguments.
        setPullDownEnabled(this.dataProvider.getArguments().getBoolean("isSupportPullDown"));
        return this.rootView;
    }


    /**
     * Without ready data the loading view shows, and load-more runs when an earlier load already
     * ended; with ready but empty data the no-data view shows without a footer.
     */
    private void loadInitialData() {
        if (!this.isDataReady()) {
            this.showLoading(this.layoutInflater);
            if (this.loadCompleted) {
                this.onLoadingMore();
            }
        } else {
            if (this.dataProvider.getTotalRowCount() == 0 && !this.dataProvider.hasMore()) {
                this.setViewVisibility(this.noDataLayout, View.VISIBLE);
                PullUpListView listView = this.pullListView;
                if (listView != null) {
                    listView.setNeedFootView(false);
                }
            }

            this.lastResumeTime = System.currentTimeMillis();
        }

    }

    /**
     * A title kept from an earlier view is resumed and reattached; otherwise one is built from
     * titleBean.
     */
    private void initTitleLayout() {
        this.titleLayout = (LinearLayout) rootView.findViewById(ViewIds4.hiappbase_title_layout_id);
        if (this.titleLayout == null) {
            return;
        }

        if (this.absTitle != null && this.absTitle.hasView()) {
            this.absTitle.onResume();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.titleLayout.addView(this.absTitle.getView(), layoutParams);
        } else {
            this.updateTitleBar(this.titleBean);
        }

    }

    /**
     * In landscape outside multi-window mode the list becomes a two-column grid in which position
     * 0 spans both columns; API levels below N have no multi-window check.
     */
    private void initDeviceLayout() {
        if (getActivity() == null) {
            AppStoreLogger.info("AppListFragment", "AppListFragment initDeviceLayout getActivity is null.");
        } else {
            if (ScreenUiHelper.isLandscape(getActivity())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !getActivity().isInMultiWindowMode()) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                    this.pullListView.setLayoutManager(gridLayoutManager);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return position == 0 ? 2 : 1;
                        }
                    });
                    return;
                }

                this.pullListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            } else {
                this.pullListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            }

        }
    }

    /**
     * Detaches the provider listener and drops view references while the provider lives on; the
     * refresh receiver is unregistered before super.
     */
    @Override
    public void onDestroyView() {
        this.lastResumeTime = 0L;
        if (this.dataProvider != null) {
            this.dataProvider.setDataChangedListener((CardDataProvider.CardDataListener) null);
        }

        this.resetLoadingState();

        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }

        if (this.titleLayout != null) {
            this.titleLayout.removeAllViews();
            this.titleLayout = null;
        }

        if (this.absTitle != null) {
            this.absTitle.onPause();
            this.absTitle = null;
        }


        if (this.loadingLayout != null) {
            this.loadingLayout.removeAllViews();
            this.loadingLayout = null;
        }

        this.rootView = null;
        this.deskLayout = null;
        this.pullListView = null;
        this.unregisterRefreshReceiver();
        super.onDestroyView();
    }

    /**
     * Pull-down refresh and column refresh share the same throttle and network check.
     */
    @Override
    public void onRefresh() {
        this.refreshWithThrottle();
    }

    @Override
    public void refreshColumn() {
        this.refreshWithThrottle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.absTitle != null) {
            this.absTitle.onResume();
        }

        // Runs only after a completed load and more than two seconds since the last one; a stuck
        // loading view triggers a reconnect, otherwise the remind bar retries after one second.
        if (this.lastResumeTime > 0 && System.currentTimeMillis() - this.lastResumeTime > 2000L) {
            this.lastResumeTime = System.currentTimeMillis();
            if (!this.isDataReady() && this.loadingView != null && this.loadingView.isShowing()) {
                AppListFragmentType.INSTANCE.info("AppListFragment", "onResume again , will retryConnect()");
                this.onReconnect();
            } else {
                (new Handler()).postDelayed(new RemindBarRetryRunnable(), 1000L);
            }
        }

    }

    /**
     * isFirstTAG is saved as true every time, so a restored fragment re-shows the saved guide
     * whenever masks are enabled.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.maskView != null) {
            outState.putBoolean("isShowing", this.maskView.isMenuShowing());
        }

        outState.putBoolean("isFirstTAG", true);
        outState.putInt("targetTAG", this.targetTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called as each guide closes: the next queued guide is shown, or the guide manager is turned
     * off when the queue is empty.
     */
    @Override
    public void release() {
        if (this.pendingGuideIds.isEmpty()) {
            MaskGuideManager.getInstance().setActive(false);
        } else {
            this.showMaskGuide(this.pendingGuideIds.poll());
        }

    }

    /**
     * Resets the default loading view before restarting from page 1.
     */
    @Override
    public void onReconnect() {
        if (this.loadingView instanceof DefaultLoadingController) {
            ((DefaultLoadingController) this.loadingView).reset();
        }

        AppListFragmentType.INSTANCE.info("AppListFragment", "retryConnect, onLoadingRetry()");
        this.onLoadFailedRetry();
    }

    @Override
    public void onHeightChanged() {
    }

    /**
     * True only while the list exists and cannot scroll further up, that is, while it sits at its
     * top.
     */
    @Override
    public boolean isAvailable() {
        return this.pullListView == null ? false : !this.pullListView.canScrollVertically(-1);
    }



    /**
     * Holds a weak reference, so broadcasts that arrive after the fragment is collected are
     * ignored.
     */
    private static class FragmentRefreshReceiver extends SafeBroadcastReceiver {
        private WeakReference<MyDeskListFragment> fragmentRef;

        public FragmentRefreshReceiver(MyDeskListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Unwraps a HeaderFooterAdapter to reach the inner adapter and notifies it only when it
         * has items.
         */
        private void refreshAdapter(MyDeskListFragment fragment) {
            if (fragment.pullListView != null) {
                final boolean useWrapper = fragment.pullListView.getAdapter() instanceof HeaderFooterAdapter;
                final RecyclerView.Adapter tmpAdapter = fragment.pullListView.getAdapter();
                final CardListAdapter cardListAdapter = (CardListAdapter) (useWrapper
                        ? ((HeaderFooterAdapter) tmpAdapter).getWrappedAdapter() : tmpAdapter);
                if (cardListAdapter != null && cardListAdapter.getItemCount() > 0) {
                    cardListAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getActionReturnNotNull();
            MyDeskListFragment fragment = this.fragmentRef.get();
            // Acts only on the registry action also used for the intent filter, and only while the
            // fragment is alive.
            if (action != null && !action.isEmpty() && fragment != null && MethodRegistry.getMethod(TokenProvider.class).getValue().equals(action)) {
                this.refreshAdapter(fragment);
            }

        }
    }

    /**
     * After a successful parse, sets pull-down support and ends a pending refresh.
     */
    private static class ResponseCallback implements DetailResponseForwarder.DetailListener {
        private WeakReference<MyDeskListFragment> fragmentRef;

        public ResponseCallback(MyDeskListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onDetailLoaded(BaseDetailRequest request, BaseDetailResponse response, int cacheSize) {
            if (this.fragmentRef != null) {
                MyDeskListFragment fragment = this.fragmentRef.get();
                if (fragment != null && fragment.isSuccess(response.getResponseCode(), response.getRtnCode_())) {
                    boolean refreshEnable = fragment.protocol != null ? fragment.protocol.getRefreshEnabled() : false;
                    // Pull-down is on when the protocol allows it or the response sets
                    // refreshEnabled to 1; storing it in the provider lets a recreated view
                    // restore it.
                    refreshEnable = response.refreshEnabled == 1 || refreshEnable;
                    if (fragment.dataProvider != null) {
                        fragment.dataProvider.getArguments().putBoolean("isSupportPullDown", refreshEnable);
                    }

                    fragment.setPullDownEnabled(refreshEnable);
                    if (refreshEnable && fragment.refreshing) {
                        fragment.finishRefresh();
                        // The cache is evicted only when the forwarder reports cached entries for
                        // this request.
                        if (cacheSize > 0) {
                            StoreRequestTask.removeCache(fragment.cacheId);
                        }
                    }
                }
            }

        }
    }

    /**
     * Lets the activity keep one provider per fragment id, so onCreate can reuse loaded pages
     * after recreation.
     */
    public interface CardDataProviderHost {
        void setProvider(int fragmentId, CardDataProvider provider);

        CardDataProvider getProvider(int fragmentId);
    }
}
