/*
 * Shows the network-disk file browser: it inflates the layout, reads how the hosting activity was
 * opened, builds the path pane, sort bar and list or grid views, and loads the current folder.
 * Folder loading goes through refreshFileList, which picks the root listing, a parent lookup by
 * currentTitle, or a listing of currentParentId. A saved grid preference decides whether the list
 * or the grid is shown. The sort popup writes a new stored order and reloads through
 * refreshListAndMenu. Back handling in supports either pops pathStack or finishes the activity
 * with RESULT_OK. The state value from FileListManager decides when the operate bar and the
 * selection title bar are shown.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.model.FileCounters;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.drive.docs.receiver.MyNetDiskListReceiver;
import com.huawei.appgallery.drive.docs.ui.DocsFloatingActionButton;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.ui.view.FileTransferButtonView;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.drive.docs.widget.PathPaneView.PathItem;
import com.huawei.appgallery.drive.docs.widget.PullToRefreshLayout;
import com.huawei.appgallery.quicknotekit.CloudQueryManager;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.GridConfigUtils;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ThumbnailLoader;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * NetDiskFragment
 *
 */
public class NetDiskFragment extends CloudDiskFragment implements SupportChecker {
    /**
     * Tag
     */
    private static final String TAG = "NetDiskFragment";

    /**
     * NetDiskList Receiver
     */
    private BroadcastReceiver netDiskReceiver;

    /**
     * fileTransferButton
     */
    public FileTransferButtonView fileTransferButton;

    /**
     * navigationPane
     */
    protected View navigationPane;


    /**
     * Inflated layout root; every ViewFinder lookup in this class searches under it, so it must be
     * set in onCreateView before any init method runs.
     */
    private View rootView;

    protected View operateLayout;

    protected View sortLayout;

    protected TextView sortTextView;

    /**
     * Built once in showSortPopWindow at the end of onCreateView; the sort bar click handler and
     * onDestroy both check it for null before use.
     */
    private HwPopWindow sortPopWindow;

    protected ImageView leftIcon;

    /**
     * viewTypeSwitchView
     */
    protected ImageView viewTypeSwitchView;

    /**
     * File id of the model the activity was opened with for request 5023 or 5033, set only in
     * initOtherOpen; handleBack compares popped folder ids against it.
     */
    private String openParentId;

    /**
     * Pull-to-refresh handler for the grid's PullToRefreshLayout; it only reloads the current
     * folder.
     */
    private class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshView) {
            refreshFileList();
        }
    }

    /**
     * Refresh handler for the XListView in list mode; it runs checkNetworkAndDownload before
     * reloading the current folder.
     */
    private class XListRefreshListener implements XListView.RefreshListener {
        @Override
        public void onRefresh() {
            checkNetworkAndDownload();
            refreshFileList();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver gets this fragment and listens on the app-local broadcast manager;
        // onDestroy unregisters the same instance, so the two calls must stay paired.
        netDiskReceiver = new MyNetDiskListReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
        intentFilter.addAction("com.huawei.hidisk.action.CLEAR_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(netDiskReceiver, intentFilter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the calls below matters: parseIntentArgs sets pendingRequest, isRoot and
        // currentTitle before the path pane and data load read them, and findListViews must run
        // before onRefreshData binds adapters to listView and gridView.
        rootView = inflater.inflate(FragmentLayouts.docskit_doc_cloud_disk_fragment, container, false);
        emptyTextView = (TextView) ViewFinder.findView(rootView, ViewIds11.empty);
        emptyTextView.setVisibility(View.GONE);
        loadingBar = (ProgressBar) rootView.findViewById(ViewIds11.id_progress_cloud_disk);
        floatingButton = (DocsFloatingActionButton) ViewFinder.findView(rootView, ViewIds11.upload_floating_button);
        fileTransferButton = new FileTransferButtonView(getContext());
        floatingButton.setOnClickListener(this);
        parseIntentArgs();
        initTitleView();
        // The transfer button is added after initTitleView, and updateTitleBar then shows
        // customIconContainer, so the button becomes visible with the title icons.
        customIconContainer.addView(fileTransferButton);
        updateTitleBar();
        findListViews();
        initNavigationPane();
        initOperateBar();
        onRefreshData();
        // For request 5023 or 5033 this marks the model passed in the intent; onViewCreated skips
        // its own refresh for those two codes.
        initOtherOpen();
        // Builds the sort popup last; until it exists the sort bar click does nothing because of
        // its null check.
        showSortPopWindow();
        return rootView;
    }

    /**
     * Both branches set the same named root entry; only a non-root start pushes the extra path
     * items, in list order, so the pane shows the full breadcrumb.
     */
    private void initNavigationPane() {
        navigationPane = ViewFinder.findView(rootView, ViewIds11.navigation_pane);
        pathPaneView = new PathPaneView(navigationPane, clickListener);
        if (isRoot) {
            String noad = getString(DocsKitResources.docskit_hidisk_hw_net_disk);
            pathPaneView.setRootPath(noad, "/Netdisk");
        } else {
            String noad = getString(DocsKitResources.docskit_hidisk_hw_net_disk);
            pathPaneView.setRootPath(noad, "/Netdisk");
            // getPathItems(false) returns the ancestors to push after the root; an empty list
            // leaves just the root entry.
            ArrayList<PathItem> pathItems = getPathItems(false);
            int count = pathItems.size();
            for (int i = 0; i < count; i++) {
                PathItem pathItem = pathItems.get(i);
                pathPaneView.pushPath(pathItem.getName(), pathItem.getPath());
            }
        }
    }

    /**
     * Path item click listener
     */
    protected View.OnClickListener clickListener=v -> onPathItemClick(v);

    private void showSortPopWindow() {
        // The four items are added in the order name, time, size, type; SortOptionListener relies
        // on that order, since it maps click positions 0 to 3 to the same sort modes.
        sortPopWindow = new HwPopWindow(getContext(), new SortOptionListener());
        ArrayList<PopupMenuItem> listItems = new ArrayList<>();
        PopupMenuItem item1 = new PopupMenuItem(getResources().getString(DocsKitResources.docskit_sort_option_name), false);
        PopupMenuItem item2 = new PopupMenuItem(getResources().getString(DocsKitResources.docskit_sort_option_time), false);
        PopupMenuItem item3 = new PopupMenuItem(getResources().getString(DocsKitResources.docskit_sort_option_size), false);
        PopupMenuItem item4 = new PopupMenuItem(getResources().getString(DocsKitResources.docskit_sort_option_type), false);
        listItems.add(item1);
        listItems.add(item2);
        listItems.add(item3);
        listItems.add(item4);
        sortPopWindow.setItems(listItems);
        sortPopWindow.build();
    }
    /**
     * Restores the normal title bar; it returns early when titleView is null, so it is safe to
     * call before the title view is set up.
     */
    private void updateTitleBar() {
        if (titleView == null) {
            return;
        }
        // Selection mode swaps the up icon for a cancel icon and hides the icon container, so this
        // resets both.
        selectTitleView.setText(DocsKitResources.docskit_hidisk_hw_net_disk);
        customIconContainer.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(ResourceIds31.ic_public_search);
        upButton.setImageResource(ResourceIds31.back);
    }

    /**
     * set ListView scrollListener
     */
    private void setListViewScrollListener() {
        // Stores the first visible row in the shared selectedPosition field only when scrolling
        // stops, so the saved position is not rewritten on every scroll frame.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    selectedPosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // GridConfigUtils is reset before applyGridLayout asks it for a new config, so the column
        // count and width follow the new screen configuration.
        GridConfigUtils.reset();
        GridView gridView = this.gridView;
        if (gridView != null) {
            applyGridLayout(gridView);
        }
        DriveDocsLogger.info(TAG, "net onConfigurationChanged end");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment registers itself with ActivityHolder while paused; onResume and onDestroy
        // clear that registration again.
        ActivityHolder.setSecondaryFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHolder.setAnimated(false);
        ActivityHolder.setSecondaryFragment(null);
        // The count is read again on each resume, and onItemCountChanged keeps it current while
        // the fragment is shown.
        onItemCountChanged(UploadManager.getInstance().getUploadingCount());
        // Refreshes the sort label, since the stored order may have changed while the fragment was
        // paused. buildSortModeMap turns the stored order into the option index that
        // showNewItemDialog expects.
        Map<Integer, Integer> sortModeMap = buildSortModeMap();
        if (sortTextView != null) {
            int sortOrder = HiDiskCommonUtil.getSortOrder(10);
            sortTextView.setText(showNewItemDialog(sortModeMap.get(sortOrder)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getActivity(),
                    DocsKitColorResources.emui_color_subbg));
        }
        // For request codes 5023 and 5033 the first load starts from initOtherOpen and
        // markFileForEdit, so no plain refresh runs here.
        if (pendingRequest != 5023 && pendingRequest != 5033) {
            refreshFileList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared list state back to 0, which initOperateBar treats as the state in which
        // the operate bar is shown.
        FileListManager.getInstance().updateState(0);
        ActivityHolder.setSecondaryFragment(null);
        if (getActivity() != null) {
            // Unregistering needs the activity's context, so it only happens while getActivity()
            // is non-null.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(netDiskReceiver);
        }
        // Dismisses the popup if it is still showing when the fragment is destroyed.
        if (sortPopWindow != null) {
            if (sortPopWindow.isShowing()) {
                sortPopWindow.dismiss();
            }
        }
    }

    /**
     * Reads how the activity was launched; it returns before callback.updatePageType when there is
     * no activity.
     */
    private void parseIntentArgs() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // SafeIntent wraps the activity intent for reading extras; -1 is the default when
        // "open_cloud_from" is absent, and no branch below matches it.
        SafeIntent intent = new SafeIntent(activity.getIntent());
        pendingRequest = intent.getIntExtra("open_cloud_from", -1);
        // Codes 5023 and 5033 carry a serialized FileModel in "open_parent_fm", which
        // initOtherOpen and onViewCreated read later.
        if (pendingRequest == 5023 || pendingRequest == 5033) {
            lastFileModel = (FileModel) intent.getSerializableExtra("open_parent_fm");
        } else if (pendingRequest == 5021) {
            hideFloatingButton();
        } else if (pendingRequest == 5022) {
            isRoot = intent.getBooleanExtra("parentIsRoot", false);

            if (!isRoot) {
                currentTitle = intent.getStringExtra("downloadParentId");
                currentParentId = currentTitle;
            }
        }
        callback.updatePageType();
    }

    /**
     * Finds and wires the sort bar, the view-type switch and the create icon. If the layout has no
     * operate bar it returns early, and sortTextView stays null, which onResume checks for.
     */
    private void initOperateBar() {
        operateLayout = ViewFinder.findView(rootView, ViewIds11.operate_layout);
        if (operateLayout == null) {
            return;
        }
        sortLayout = ViewFinder.findView(rootView, ViewIds11.sort_layout);
        sortTextView = (TextView) ViewFinder.findView(rootView, ViewIds11.sort_tv);

        String font;
        // Picks the medium font family by UI version; the typeface is applied only when
        // Typeface.create returns non-null.
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            font = "HnChinese-medium";
        } else {
            font = "HwChinese-medium";
        }
        Typeface tf = Typeface.create(font, Typeface.NORMAL);
        if (tf != null) {
            sortTextView.setTypeface(tf);
        }

        leftIcon = (ImageView) ViewFinder.findView(rootView, ViewIds11.left_icon);
        viewTypeSwitchView = (ImageView) ViewFinder.findView(rootView, ViewIds11.view_type_switch_iv);
        // The switch icon shows the mode it would switch to: the list icon while the grid is
        // shown, and the grid icon otherwise.
        if (CommonUtil.isShowGrid()) {
            viewTypeSwitchView.setImageResource(ResourceIds31.ic_public_view_list);
        } else {
            viewTypeSwitchView.setImageResource(ResourceIds31.ic_public_view_grid);
        }
        Map<Integer, Integer> sortModeMap = buildSortModeMap();
        int sortOrder = HiDiskCommonUtil.getSortOrder(10);
        sortTextView.setText(showNewItemDialog(sortModeMap.get(sortOrder)));

        sortLayout.setOnClickListener(v -> {
            if (sortPopWindow != null && !sortPopWindow.isShowing()) {
                sortPopWindow.showAtAnchor(sortTextView);
            }
        });

        viewTypeSwitchView.setOnClickListener(v -> toggleViewType());
        leftIcon.setOnClickListener(v->showCreateDialog());
        // The operate bar is shown only in list state 0; enterMultiSelectMode and resetMultiMode
        // hide and show it later.
        if (FileListManager.getInstance().getCurrState() == 0) {
            operateLayout.setVisibility(View.VISIBLE);
        } else {
            operateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps between list and grid using the adapter's current mode and saves the choice as a
     * preference. With no adapter it does nothing. Leaving the grid calls showListLayout, which
     * clears the adapter's grid flag; entering the grid sets the flag and then shows the grid
     * through openDocumentPicker.
     */
    private void toggleViewType() {
        DirectoryAdapter adapter = getCurrentAdapter();
        if (adapter != null && adapter.isGridView()) {
            CommonUtil.setShowGridPref(false);
            if (viewTypeSwitchView != null) {
                viewTypeSwitchView.setImageResource(ResourceIds31.ic_public_view_grid);
            }
            showListLayout();
        } else if (adapter != null) {
            CommonUtil.setShowGridPref(true);
            adapter.setGridView(true);
            if (viewTypeSwitchView != null) {
                viewTypeSwitchView.setImageResource(ResourceIds31.ic_public_view_list);
            }
            openDocumentPicker();
        }
    }

    /**
     * Turns a sort option index into its label: 1 gives time, 2 size, 3 type, and 0 or any other
     * value falls back to name.
     */
    private String showNewItemDialog(int sortMode) {
        int sortNameResId = DocsKitResources.docskit_sort_by_name;
        switch (sortMode) {
            case 1:
                sortNameResId = DocsKitResources.docskit_sort_by_time;
                break;
            case 2:
                sortNameResId = DocsKitResources.docskit_sort_by_size;
                break;
            case 3:
                sortNameResId = DocsKitResources.docskit_sort_by_type;
                break;
            default:
                break;
        }
        return getString(sortNameResId);
    }

    // Maps the stored sort order to the index of the sort option shown to the user.
    private Map<Integer, Integer> buildSortModeMap() {
        Map<Integer, Integer> sortModeMap = new HashMap<Integer, Integer>();
        final int sortModeByName = 0;
        final int sortModeByTime = 1;
        final int sortModeBySize = 2;
        final int sortModeByType = 3;
        // Example: a stored order of 3 maps to index 1, which showNewItemDialog shows as the time
        // label. A stored 0 maps to index 3, the type label.
        sortModeMap.put(sortModeByTime, sortModeByName);
        sortModeMap.put(sortModeByType, sortModeByTime);
        sortModeMap.put(sortModeBySize, sortModeBySize);
        sortModeMap.put(sortModeByName, sortModeByType);
        return sortModeMap;
    }

    /**
     * Binds each scrollbar to its own view: the top one follows the list and the bottom one the
     * grid. The layout or visibility code then shows only the pair that belongs to the current
     * mode.
     */
    private void findListViews() {
        if (rootView == null) {
            return;
        }

        listView = (XListView) ViewFinder.findView(rootView, ViewIds11.cloud_disk_listview);
        gridView = (GridView) ViewFinder.findView(rootView, ViewIds11.grid_view_cloud_disk);
        refreshLayout = (PullToRefreshLayout) ViewFinder.findView(rootView, ViewIds11.refresh_view);
        topScrollbar = (HwScrollbarView) ViewFinder.findView(rootView, ViewIds11.list_scrollbar);
        HwScrollbarHelper.bindListView(listView, topScrollbar);
        bottomScrollbar = (HwScrollbarView) ViewFinder.findView(rootView, ViewIds11.grid_scrollbar);
        HwScrollbarHelper.bindListView(gridView, bottomScrollbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After request 5025 returns, the adapter's mode is compared with the saved grid
        // preference, and toggleViewType runs once when they differ, so both agree again.
        if (requestCode == 5025) {
            if (normalAdapter != null && normalAdapter.isGridView() != CommonUtil.isShowGrid()) {
                toggleViewType();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The floating button starts creating a new item; every other click goes to the base
        // class.
        if (v.getId() == ViewIds11.upload_floating_button) {
            onCreateNewClick();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Sets up list mode when the view is first created; it shows the list, hides the grid
     * scrollbar and binds the shared adapter.
     */
    private void initListViews() {
        DriveDocsLogger.info(TAG, "net initListViews start");
        listView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        bottomScrollbar.setVisibility(View.GONE);
        listView.setAdapter(normalAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        normalAdapter.notifyDataSetChanged();
        // Pull refresh starts off in this first setup; showListLayout turns it on when the user
        // later switches back to the list.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListRefreshListener());
        setListViewScrollListener();
    }

    /**
     * showListLayout
     */
    protected void showListLayout() {
        // Switches to list mode at run time. Unlike initListViews it hides refreshLayout, enables
        // pull refresh and clears the adapter's grid flag before binding.
        refreshLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        topScrollbar.setVisibility(View.VISIBLE);
        bottomScrollbar.setVisibility(View.GONE);
        listView.setPullRefreshEnable(true);
        listView.setOnItemLongClickListener(this);
        listView.setXListViewListener(new XListRefreshListener());
        normalAdapter.setGridView(false);
        listView.setAdapter(normalAdapter);
        listView.setOnItemClickListener(this);
        // In immersive windows a blank footer is added so the last rows are not covered.
        if (WindowUtil.isImmersive()) {
            addFooterBlankView(listView);
        }
        setListViewScrollListener();
    }

    /**
     * Loads the current folder after the base refresh. Example: with an empty pathStack and empty
     * currentTitle, isRoot becomes true and createDirectory(null) loads the root. With a non-empty
     * currentTitle, loadFileParentInfo resolves it first; otherwise currentParentId is listed
     * directly.
     */
    @Override
    public void refreshFileList() {
        super.refreshFileList();
        if (pathStack.size() == 0 && TextUtils.isEmpty(currentTitle)) {
            isRoot = true;
        }

        if (isRoot) {
            createDirectory(null);
        } else if (!TextUtils.isEmpty(currentTitle)) {
            CloudQueryManager.getInstance().loadFileParentInfo(currentTitle, callback);
        } else {
            requestFileList(currentParentId, null, false, null);
        }
    }

    /**
     * Grid counterpart of setListViewScrollListener; both write the same selectedPosition field.
     */
    private void setGridScrollListener() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    selectedPosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Hides the operate bar while selecting, then refreshTitleBar switches the title bar to its
     * selection form.
     */
    @Override
    protected void enterMultiSelectMode() {
        super.enterMultiSelectMode();
        if (operateLayout != null) {
            operateLayout.setVisibility(View.GONE);
        }
        refreshTitleBar();
    }

    @Override
    protected void resetMultiMode() {
        super.resetMultiMode();
        if (operateLayout != null) {
            operateLayout.setVisibility(View.VISIBLE);
        }
        refreshTitleBar();
    }

    /**
     * Title bar states 11, 2 and 1 get the selection bar. In immersive windows that bar adds a
     * list footer and 58 dp of grid bottom padding; every other state removes both and restores
     * the normal title through updateTitleBar.
     */
    @Override
    protected void refreshTitleBar() {
        super.refreshTitleBar();
        int selectMode = FileListManager.getInstance().getCurrState();
        if (selectMode == 11
                || selectMode == 2
                || selectMode == 1) {
            refreshEmptyView();
            if (WindowUtil.isImmersive()) {
                addFooterBlankView(listView);
                gridView.setPadding(0, 0, 0, UiHelper.dpToPx(getContext(), 58));
            }
        } else {
            if (WindowUtil.isImmersive()) {
                removeFooterBlankView(listView);
                gridView.setPadding(0, 0, 0, 0);
            }
            updateTitleBar();
        }
    }

    /**
     * Builds the selection form of the title bar: it hides the custom icons and the floating
     * button, uses a cancel icon for the up button and shows the selected count. The count is only
     * updated when SelectionManager returns a non-null list.
     */
    private void refreshEmptyView() {
        customIconContainer.setVisibility(View.GONE);
        upButton.setImageResource(ResourceIds31.ic_public_cancel);
        hideFloatingButton();
        ArrayList<FileModel> list = SelectionManager.getSelectedFiles();
        if (list != null) {
            updateSelectTitle(list.size());
        }
        int selectMode = FileListManager.getInstance().getCurrState();
        // The search icon stays visible in state 11 and is hidden in states 2 and 1; other states
        // leave it unchanged.
        if (selectMode == 11) {
            searchIcon.setVisibility(View.VISIBLE);
        } else if (selectMode == 2
                || selectMode == 1) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * openDocumentPicker
     */
    protected void openDocumentPicker() {
        // Switches to grid mode at run time: it shows the grid with its pull-to-refresh container
        // and bottom scrollbar, and enables pull refresh, which initGridViews leaves off.
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        topScrollbar.setVisibility(View.GONE);
        bottomScrollbar.setVisibility(View.VISIBLE);

        applyGridLayout(gridView);
        refreshLayout.setOnRefreshListener(new PullRefreshListener());
        refreshLayout.setPullRefreshEnable(true);
        gridView.setAdapter(normalAdapter);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        setGridScrollListener();
    }

    /**
     * Calculates and sets a new cell number in a grid view.
     *
     * @param gridView grid view
     */
    protected void applyGridLayout(GridView gridView) {
        // Without an activity no grid config can be made, so the grid keeps its current layout.
        if (getActivity() == null) {
            return;
        }
        // From the config, getIndex is used as the column count, getSize as both the horizontal
        // and vertical spacing, and getTotal as the column width. The adapter is then notified so
        // cells are rebuilt at the new size.
        FileCounters gridConfig = GridConfigUtils.createGridConfig(getActivity(), false);
        if (gridView != null) {
            gridView.setNumColumns(gridConfig.getIndex());
            gridView.setHorizontalSpacing(gridConfig.getSize());
            gridView.setVerticalSpacing(gridConfig.getSize());
            gridView.setColumnWidth(gridConfig.getTotal());
            gridView.setGravity(Gravity.CENTER);
            if (normalAdapter != null) {
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up grid mode when the view is first created. It sets the adapter's grid flag before
     * notifying it, so the cells are drawn in grid form; pull refresh starts disabled.
     */
    private void initGridViews() {
        DriveDocsLogger.info(TAG, "net initGridViews start");
        listView.setVisibility(View.GONE);
        topScrollbar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        applyGridLayout(gridView);
        gridView.setAdapter(normalAdapter);
        if (normalAdapter != null) {
            normalAdapter.setGridView(true);
            normalAdapter.notifyDataSetChanged();
        }
        refreshLayout.setOnRefreshListener(new PullRefreshListener());
        refreshLayout.setPullRefreshEnable(false);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        setGridScrollListener();
    }

    /**
     * Creates the adapter only once, with the current activity and model list, then shows grid or
     * list from the saved preference. With no adapter and no activity it returns before setting up
     * either view.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (normalAdapter == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            normalAdapter = new DirectoryAdapter(activity, fileModels, toaster, listView, false);
        }

        if (CommonUtil.isShowGrid()) {
            initGridViews();
        } else {
            initListViews();
        }
    }

    /**
     * Runs only when parseIntentArgs stored a model. For codes 5023 and 5033 it records the
     * model's file id as openParentId, which handleBack later compares against, and marks the
     * model for editing.
     */
    private void initOtherOpen() {
        if (lastFileModel == null) {
            DriveDocsLogger.info(TAG, "initOtherOpen fileModel is null");
            return;
        }
        if (pendingRequest == 5023
                || pendingRequest == 5033) {
            openParentId = lastFileModel.getFileId();
            markFileForEdit(lastFileModel);
        }
    }

    /**
     * The key code is not read, and every path returns true. States 11, or 2 and 1 at the root,
     * reset the selection and finish the activity only for requests 5021 and 5022. Below the root
     * with a non-empty pathStack it steps back one folder. In every other case it finishes the
     * activity.
     */
    @Override
    public boolean supports(int keyCode) {
        int selectMode = FileListManager.getInstance().getCurrState();
        if (selectMode == 11
                || ((selectMode == 2 || selectMode == 1) && isRoot)) {
            resetSelection();
            if (pendingRequest == 5021
                    || pendingRequest == 5022) {
                startSelectedFileThread();
            }
        } else if (!isRoot && pathStack.size() > 0) {
            handleBack();
            return true;
        } else {
            startSelectedFileThread();
        }
        return true;
    }

    /**
     * Steps back one folder, or finishes when already at the folder the activity was opened at for
     * request 5023.
     */
    private void handleBack() {
        if (isRootDirectory && pendingRequest == 5023) {
            resetSelection();
            startSelectedFileThread();
        } else {
            // Leaving a folder also leaves recycle-bin mode, so the options menu and action mode
            // are rebuilt for the normal listing.
            if (inRecycleBin) {
                inRecycleBin = false;
                refreshOptionsMenu();
            }
            // Pops the previous folder id. When it equals openParentId, isRootDirectory is set, so
            // the next back press finishes the activity instead of going above the opened folder.
            currentParentId = pathStack.pop();
            if (currentParentId != null && currentParentId.equals(openParentId)) {
                isRootDirectory = true;
            }
            showLoading();
            refreshFileList();
            updatePathStack(false);
        }
    }

    /**
     * Rebuilds the activity's options menu and the action mode; it does nothing without an
     * activity.
     */
    private void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity == null) {
            DriveDocsLogger.info(TAG, "refreshRecycleMenu activity is null");
            return;
        }
        activity.invalidateOptionsMenu();
        refreshActionMode();
    }

    /**
     * Returns what ThumbnailLoader.containsFile reports for the new name against the adapter's
     * current items; normalAdapter must already exist.
     */
    @Override
    protected boolean canRename(String newName) {
        return ThumbnailLoader.getInstance().containsFile(newName, normalAdapter.getArrayList());
    }

    /**
     * Shows the upload count on the title-bar transfer button; calls made before onCreateView
     * creates the button are ignored.
     */
    @Override
    public void onItemCountChanged(int transferCount) {
        if (fileTransferButton != null) {
            fileTransferButton.setTaskCount(transferCount);
        }
    }

    /**
     * Closes the screen with RESULT_OK and no result intent; supports and handleBack use this as
     * their exit path.
     */
    @Override
    protected void startSelectedFileThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * sort operation
     */
    class SortOptionListener implements HwPopWindow.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position) {
            // Positions match the order of the items added in showSortPopWindow. Each one updates
            // the label at once and then stores the new order; other positions are ignored.
            switch (position) {
                case 0:
                    sortTextView.setText(showNewItemDialog(0));
                    refreshFileList(0);
                    break;
                case 1:
                    sortTextView.setText(showNewItemDialog(1));
                    refreshFileList(1);
                    break;
                case 2:
                    sortTextView.setText(showNewItemDialog(2));
                    refreshFileList(2);
                    break;
                case 3:
                    sortTextView.setText(showNewItemDialog(3));
                    refreshFileList(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes a new stored order for sort key 10 from the chosen option and the previous order,
     * then reloads. It returns false only for an unknown option, which changes nothing.
     */
    protected boolean refreshFileList(int sortMode) {
        int previousOrder = HiDiskCommonUtil.getSortOrder(10);
        final int sortModeByName = 0;
        final int sortModeByTime = 1;
        final int sortModeBySize = 2;
        final int sortModeByType = 3;
        boolean hasChanged = true;
        switch (sortMode) {
            case sortModeByName:
                // Choosing name when the stored order is 1 and descending keeps 1; any other
                // previous state stores 9.
                long tempOrder = (previousOrder == 1 && HiDiskCommonUtil.isDescending(10))
                        ? 1 : 9;
                HiDiskCommonUtil.setSortInfo(10, tempOrder);
                break;
            case sortModeByTime:
                // Example: choosing time when the stored order is 3 and ascending stores 11; any
                // other previous state stores 3.
                tempOrder = (previousOrder == 3 && !HiDiskCommonUtil.isDescending(10))
                        ? 11 : 3;
                HiDiskCommonUtil.setSortInfo(10, tempOrder);
                break;
            case sortModeBySize:
                // Choosing size when the stored order is 2 and ascending stores 10; any other
                // previous state stores 2.
                tempOrder = (previousOrder == 2 && !HiDiskCommonUtil.isDescending(10))
                        ? 10 : 2;
                HiDiskCommonUtil.setSortInfo(10, tempOrder);
                break;
            case sortModeByType:
                // Type has one fixed order, 8, no matter what was stored before.
                tempOrder = 8L;
                HiDiskCommonUtil.setSortInfo(10, tempOrder);
                break;
            default:
                hasChanged = false;
                break;
        }
        // The new order is already saved at this point, even if refreshListAndMenu then skips the
        // reload.
        if (hasChanged) {
            refreshListAndMenu();
        }
        return hasChanged;
    }

    protected void showCreateDialog() {
        showMakeDirDialog();
    }

    /**
     * Reloads the folder and rebuilds the options menu after a sort change. It does nothing
     * without an adapter, or while the loading bar is already visible, so a second reload is not
     * started while one is showing.
     */
    protected void refreshListAndMenu() {
        if (normalAdapter == null) {
            return;
        }
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        showLoading();
        refreshFileList();
        Activity activity = getActivity();
        if (activity == null) {
            DriveDocsLogger.info(TAG, "sort menu activity null");
            return;
        }
        activity.invalidateOptionsMenu();
    }

    /**
     * selectLocalFileForUpload
     */
    public void selectLocalFileForUpload() {
        // An ACTION_CANCEL event is sent to each view to end any touch gesture in progress before
        // jumping to the top. The event comes from MotionEvent.obtain, so it is recycled right
        // after dispatch.
        if (listView != null) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            listView.dispatchTouchEvent(event);
            event.recycle();
            HiDiskCommonUtil.scrollToTop(listView);
        }
        // The grid gets the same cancel and scroll, so whichever view is visible ends up at its
        // top.
        if (gridView != null) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            gridView.dispatchTouchEvent(event);
            event.recycle();
            HiDiskCommonUtil.scrollToTop(gridView);
        }
    }
}
