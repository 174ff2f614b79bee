package com.huawei.appgallery.drive.docs.ui;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.aguikit.device.FoldScreenDeviceUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.drive.docs.api.IRecentDocsFragmentProtocol;
import com.huawei.appgallery.drive.docs.api.Resettable;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.drive.docs.receiver.MyNetDiskListReceiver;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.ui.activity.AuthPrivacyAlertActivity;
import com.huawei.appgallery.drive.docs.ui.dialog.ConfirmDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.DialogCallback;
import com.huawei.appgallery.drive.docs.ui.dialog.MenuDialogEvent;
import com.huawei.appgallery.drive.docs.ui.dialog.OnConfirmListener;
import com.huawei.appgallery.drive.docs.ui.view.FileTransferButtonView;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.StringUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.PermissionUtil;
import com.huawei.appgallery.drive.docs.utils.ThemeInitializer;
import com.huawei.appgallery.drive.docs.utils.UiUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.BackgroundTaskManager;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.CloudQueryManager;
import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.GlobalModuleSettings;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LegacyFragmentAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.LoginTask;
import com.huawei.appgallery.quicknotekit.MenuItemUtils;
import com.huawei.appgallery.quicknotekit.MultiDownload;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.QueryAgreementTask;
import com.huawei.appgallery.quicknotekit.RefreshHandler;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.appgallery.quicknotekit.SearchResultHandler;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.TermsAgreementHandler;
import com.huawei.appgallery.quicknotekit.TermsConfirmTask;
import com.huawei.appgallery.quicknotekit.ThumbnailLoader;
import com.huawei.appgallery.quicknotekit.TransferStateListener;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.welink.download.bean.DownLoadInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwsearchanimation.anim.HwSearchAnimation;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.framework.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fragment for displaying recent documents.
 */
@ServiceRegistration(alias = "RecentDocsFragment", protocol = IRecentDocsFragmentProtocol.class)
public class RecentDocsFragment extends CloudDiskFragment implements Resettable, View.OnClickListener,
        View.OnTouchListener, View.OnFocusChangeListener, SupportChecker, OnColumnSelectListener, OnConfirmListener, SearchView.OnQueryTextListener {

    /**
     * Text view for the file sub information.
     */
    public TextView fileSubInfo;

    /**
     * Entry item for opening the cloud disk.
     */
    private View cloudDiskItem;

    /**
     * Text content for the cloud introduction.
     */
    public TextView cloudIntroText;

    /**
     * Button for account login.
     */
    public HwButton accountLoginButton;

    /**
     * Text view showing the number of search results.
     */
    private TextView searchResultText;

    /**
     * Text view shown when the search has no result.
     */
    private TextView searchEmptyText;

    /**
     * Cache for file list with static reference.
     */
    private static ArrayList<FileModel> cachedFiles = new ArrayList<>();

    /**
     * Flag to determine if it's markdown mode with static reference.
     */
    private static boolean markDown = false;

    /**
     * Container of the search results.
     */
    private FrameLayout searchContent;

    /**
     * Layout for the search bottom area.
     */
    private RelativeLayout searchBottomLayout;

    /**
     * ViewGroup for login frame.
     */
    private ViewGroup loginFrame;

    /**
     * XListView for displaying search results.
     */
    private XListView searchListView;

    /**
     * HwScrollbarView for the search list.
     */
    private HwScrollbarView searchScrollbar;

    /**
     * HwProgressBar for search progress.
     */
    private HwProgressBar searchProgress;

    /**
     * TextView for displaying loading progress text.
     */
    private TextView loadingProgressText;

    /**
     * Layout for query in progress.
     */
    private LinearLayout queryingLayout;

    /**
     * Layout shown when there is no network.
     */
    private RelativeLayout noNetLayout;

    /**
     * Frame shown when the query failed.
     */
    protected View queryFailedFrame;

    /**
     * Layout shown when getting the server information timed out.
     */
    private RelativeLayout serverTimeoutLayout;

    /**
     * Button for opening the network settings.
     */
    private HwButton noNetButton;

    /**
     * SpanClickText for email text content.
     */
    protected SpanClickText emailText = null;

    /**
     * Main layout of the recent documents.
     */
    private RelativeLayout recentMainLayout;

    /**
     * Handler for query messages.
     */
    private Handler queryHandler = new SearchResultHandler(this);

    /**
     * Handler for refresh messages.
     */
    private final RefreshHandler listener = new RefreshHandler(this);

    /**
     * Handler for the terms query state messages.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The helper returns true when the activity is missing, finishing or destroyed. A true
            // result therefore drops the message.
            if (isActivityAvailable(msg)) {
                return;
            }
            switch (msg.what) {
                // Connectivity is checked again when the message is handled. If the device went
                // offline, the no-net view is shown through message 3. Otherwise the timeout
                // layout appears, and termsNeeded is cleared so refreshStatus shows the login view
                // instead of querying again.
                case 1:
                    // Drops further queued copies of this message so the same view is not set
                    // again by a stale one.
                    messageHandler.removeMessages(1);
                    if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                        messageHandler.sendEmptyMessage(3);
                        return;
                    }
                    termsNeeded = false;
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                // If showCreateDialog reports a forced upgrade, the configured flag is cleared and
                // the forced upgrade is reset. Otherwise only the pending message 1 is dropped,
                // and no status view is changed.
                case 2:
                    if (!showCreateDialog()) {
                        if (prefs != null) {
                            prefs.setBoolean("is_already_configed_V6", false);
                            prefs.resetForcedUpgrade();
                        }
                        return;
                    } else {
                        messageHandler.removeMessages(1);
                    }
                    break;
                case 3:
                    messageHandler.removeMessages(1);
                    setViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                // Besides showing the query-failed frame, this marks the guide as finished in the
                // global settings.
                case 4:
                    messageHandler.removeMessages(1);
                    GlobalModuleSettings.getInstance(AppContext.getAppContext()).setBoolean("is_all_guide_over",
                            true);
                    setViewVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                // This does the same as message 1 but skips the connectivity check.
                case 6:
                    Activity activity = getActivity();
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    messageHandler.removeMessages(1);
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Receiver scrolling the list to the top when the status bar is clicked.
     */
    private BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // ACTION_CANCEL ends any touch or fling in progress before
            // the jump to the top. selectedPosition is reset to match.
            if ("com.huawei.intent.action.CLICK_STATUSBAR".equals(new SafeIntent(intent).getAction())) {
                if (listView != null) {
                    listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
                    HiDiskCommonUtil.scrollToTop(listView);
                    selectedPosition = 0;
                }
            }
        }
    };

    /**
     * Listener for clicks on the path pane.
     */
    protected View.OnClickListener pathClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The path item is read after navigation, so the title shows the folder just opened.
            onPathItemClick(view);
            PathPaneView.PathItem pathItem = pathPaneView.getCurrentItem();
            if (pathItem != null) {
                takePhotoAndUpload(pathItem.getName());
            }
        }
    };

    /**
     * Flag to determine if terms are needed.
     */
    private boolean termsNeeded = true;

    /**
     * When set, DatabaseUtil sorts directories in ascending order for this list.
     */
    public boolean isAscending;

    /**
     * Set once the file list changed here, so the host activity can tell its caller to refresh.
     */
    private boolean docsChanged;

    /**
     * Holder giving access to the fragment protocol.
     */
    private LegacyFragmentAdapter protocolHolder = LegacyFragmentAdapter.wrap(this);

    /**
     * Action bar instance.
     */
    private ActionBar actionBar;

    /**
     * Toolbar instance for the fragment.
     */
    private Toolbar toolbar;

    /**
     * Layout shown when no file exists in save mode.
     */
    private RelativeLayout noFileLayoutAlt;

    /**
     * Layout shown when no recent file exists.
     */
    private RelativeLayout noFileLayout;

    /**
     * Image view for the cloud image.
     */
    private ImageView cloudImage;

    /**
     * Layout holding the back arrow.
     */
    private View arrowLayout;

    /**
     * Button to collapse the search view.
     */
    private ImageView collapseButton;

    /**
     * Layout of the navigation pane.
     */
    private LinearLayout navigationPane;

    /**
     * Layout of the recent documents.
     */
    private LinearLayout recentLayout;

    /**
     * Button for canceling the download.
     */
    private ImageView downloadCancelButton;

    /**
     * Layout for download progress.
     */
    private RelativeLayout downloadProgressLayout;

    /**
     * DownLoadInfo instance for managing download-related data.
     */
    private DownLoadInfo downLoadInfo;

    /**
     * LinearLayout for saving files.
     */
    private HwColumnLinearLayout saveLayout;

    /**
     * Flag to indicate if a download is in progress.
     */
    private boolean isDownloading;

    /**
     * ArrayList for managing upload paths.
     */
    private ArrayList<String> uploadPaths;

    /**
     * Layout for displaying the progress text of the download.
     */
    private TextView downloadProgressText;

    /**
     * Dialog for confirming cancellation actions.
     */
    private ConfirmDialog cancelDialog;

    /**
     * Layout for displaying the list of files.
     */
    private RelativeLayout listLayout;

    /**
     * Message ID for tracking messages.
     */
    private String msgId;

    /**
     * Preferences instance for managing application settings.
     */
    private GlobalModuleSettings prefs;

    /**
     * Flag for querying agreement status.
     */
    private boolean agreementPending = false;

    /**
     * String for storing search queries.
     */
    private String queryString = "";

    /**
     * Path used for the search.
     */
    private String searchPath;

    /**
     * Files of the search result.
     */
    private ArrayList<FileModel> directoryFiles = new ArrayList<>();

    /**
     * Title layout of the recent documents view.
     */
    private RelativeLayout titleLayout;

    /**
     * Title text of the page.
     */
    private TextView titleTextView;

    /**
     * Layout holding the search view.
     */
    private RelativeLayout searchLayout;

    /**
     * Search view of the page.
     */
    private HwSearchView searchView;

    /**
     * HwSearchAnimation for search animations.
     */
    private HwSearchAnimation searchAnimation;

    /**
     * Flag to indicate if the terms have been processed and the main page is shown.
     */
    private boolean termsShown;

    /**
     * True while the search view is open over the recent list.
     */
    private boolean searchShown;

    /**
     * In save mode: true once the shared file is local, so saving uploads it instead of
     * downloading it first.
     */
    private boolean hashDownload;

    /**
     * LinearLayout for masking layers during animations.
     */
    private LinearLayout maskLayer;

    /**
     * Last clicked time in milliseconds.
     */
    private long lastClickTime;

    /**
     * Context of the hosting activity.
     */
    private Context context;

    /**
     * Root view of the fragment.
     */
    private View rootView;

    /**
     * Button showing the transfer tasks.
     */
    public FileTransferButtonView fileTransferButton;

    /**
     * Receiver for net disk list changes.
     */
    private BroadcastReceiver netDiskReceiver;

    /**
     * Returns the cached file list.
     *
     * @return the cached file models
     */
    public static ArrayList<FileModel> getFileList() {
        return cachedFiles;
    }

    /**
     * Sets the listeners of the status views and shows the view fitting the network and terms state.
     */
    private void refreshStatus() {
        serverTimeoutLayout.setOnClickListener(this);
        noNetButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        Context appContext = AppContext.getAppContext();
        HiDiskCommonUtil.setButtonWidth(accountLoginButton, appContext);
        // The cloud image keeps its layout size in multi-window mode.
        if (!UiUtil.isInMultiWindow(getActivity())) {
            adjustCloudImageSize();
        }
        int noNetVisibility;
        int loginVisibility;
        if (!CommonUtil.isConnected(appContext)) {
            noNetVisibility = View.VISIBLE;
            loginVisibility = View.GONE;
        } else {
            // When online with terms still pending, processTerms takes over the status views and
            // shows the querying layout, so no visibility is set here.
            if (termsNeeded) {
                processTerms();
                return;
            }
            noNetVisibility = View.GONE;
            loginVisibility = View.VISIBLE;
        }
        setViewVisibility(noNetVisibility, View.GONE, View.GONE, View.GONE, loginVisibility, View.GONE);
    }

    /**
     * Shows the progress bar when no file is cached and passes the auth info of the protocol on.
     */
    private void checkAccount() {
        // This runs before the view is inflated. setProgressVisible ignores a null progress bar.
        setProgressVisible(getFileList().isEmpty());
        // The protocol behind the holder must implement IRecentDocsFragmentProtocol, or this cast
        // throws.
        AuthInfo authInfo = ((IRecentDocsFragmentProtocol) protocolHolder.resolveArguments()).getAuthInfo();
        RegionManager.getInstance().setAuthInfo(authInfo);
    }

    /**
     * Initializes the back arrow, which cancels a running download or leaves the page.
     */
    private void initBackArrow() {
        arrowLayout = ViewFinder.findView(rootView, ViewIds.hiappbase_arrow_layout);
        upButton = (ImageView) ViewFinder.findView(arrowLayout, ViewIds.up);
        upButton.setImageResource(DrawableIds.back);
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same rule as the hardware back key in supports.
                if (isDownloading) {
                    showCancelDialog();
                } else {
                    exitActivity();
                }
            }
        });
    }

    /**
     * Initializes the arguments for the fragment, retrieving necessary data from the bundle.
     * This method sets various flags and values based on the provided arguments.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            SafeBundle safeBundle = new SafeBundle(bundle);
            // The "openFrom" flag switches the fragment into save mode. In this mode the save view
            // replaces the recent view, search and long-click menus are off, and back may cancel a
            // download.
            longClickDisabled = safeBundle.getBoolean("openFrom", false);
            hashDownload = safeBundle.getBoolean("hashDownLoad", false);

            uploadPaths = new ArrayList<>();
            uploadPaths = safeBundle.getStringArrayList("upLoadPath");
            msgId = safeBundle.getString("msgId");
            // The download info only exists in save mode. Outside it, downLoadInfo stays null, and
            // downloadFiles and onConfirm would pass null to the service.
            if (longClickDisabled) {
                downLoadInfo = new DownLoadInfo(msgId, downloadCallback);
            }
        }
    }

    /**
     * Initializes the adapter for the search list view. This method sets up the adapter if it has not been
     * already initialized. It also defines the item click and long click listeners for the search list view.
     */
    private void initAdapter() {
        if (recycleAdapter == null) {
            recycleAdapter = new DirectoryAdapter(appContext, directoryFiles, toaster, searchListView, false);
        }
        searchListView.setAdapter(recycleAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The resulting index is used directly on directoryFiles, so it must fall inside
                // that list.
                int index = getPositionWithHeader(adapterView, position);
                // In multi mode or in state 11, a tap toggles the check mark instead of opening
                // the file.
                if (!inMultiMode && FileListManager.getInstance().getCurrState() != 11) {
                    refreshFileListLegacy(index);
                } else {
                    toggleItemChecked(view, index);
                }
            }
        });
        searchListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A footer blank view is added before the shared long-click handling runs.
                addFooterBlankView(searchListView);
                return handleItemLongClick(parent, view, position, id);
            }
        });
    }

    /**
     * Initializes the search views in the fragment.
     * This method initializes the search result text and list views, sets the collapse button's
     * click listener, and applies the font fitting the system.
     */
    private void initSearchViews() {
        searchResultText = (TextView) ViewFinder.findView(rootView, ViewIds.search_result);

        boolean isVersion60OrLater = HonorMagicUtil.isHonorMagicUi60OrLater();
        String fontFamily = isVersion60OrLater ? "HnChinese-medium" : "HwChinese-medium";
        Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);

        if (typeface != null) {
            searchResultText.setTypeface(typeface);
        }

        searchBottomLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.search_bottom);
        searchListView = (XListView) ViewFinder.findView(rootView, ViewIds.search_recyclerview);
        searchScrollbar = (HwScrollbarView) ViewFinder.findView(rootView, ViewIds.search_scrollbar);
        HwScrollbarHelper.bindListView(searchListView, searchScrollbar);
        searchProgress = (HwProgressBar) ViewFinder.findView(rootView, ViewIds.search_progress);
        loadingProgressText = (TextView) ViewFinder.findView(rootView, ViewIds.loading_progress_text);
        searchEmptyText = (TextView) ViewFinder.findView(rootView, ViewIds.search_empty);
        searchContent = (FrameLayout) ViewFinder.findView(rootView, ViewIds.fl_search_content);

        // collapseButton is assigned in initViews before this method is called; moving this call
        // earlier would hit a null button.
        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBackAnimation();
            }
        });
    }

    /**
     * Initializes the search functionality for the fragment. Nothing is done when the fragment was opened
     * for saving files. It sets up the search view with a query hint based on whether the content is
     * markdown or not.
     */
    private void initSearch() {
        // Save mode has no search. searchAnimation stays null, and initTitle hides the search
        // view.
        if (longClickDisabled) {
            return;
        }
        searchView.setQueryHint(context.getResources().getString(DocsKitResources.docskit_search_document));
        HwSearchAnimation.AnimationParams params =
                new HwSearchAnimation.AnimationParams(searchView, maskLayer, null, collapseButton, searchListView);
        searchAnimation = new HwSearchAnimation(toolbar, params);

        // The markdown hint replaces the document hint set above.
        if (markDown) {
            searchView.setQueryHint(context.getResources().getString(DocsKitResources.docskit_search_markdown));
        }
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnFocusChangeListener(this);

    }

    /**
     * Initializes the save view for the fragment, including setting up the layout and buttons for saving files.
     */
    private void initSaveView() {
        listLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_list);
        RelativeLayout.LayoutParams listLayoutParams = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
        int top = UiHelper.dpToPx(getContext(), 4);
        int bottom = UiHelper.dpToPx(getContext(), 24);
        listLayoutParams.setMargins(0, top, 0, bottom);
        listLayout.setLayoutParams(listLayoutParams);
        downloadProgressLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_progress_downloading);
        downloadProgressLayout.setVisibility(View.GONE);
        downloadCancelButton = (ImageView) rootView.findViewById(ViewIds.download_canle);
        downloadProgressText = (TextView) rootView.findViewById(ViewIds.text_progress_download_sns);
        saveLayout = (HwColumnLinearLayout) rootView.findViewById(ViewIds.layout_save);
        saveLayout.setVisibility(View.VISIBLE);
        // This leaves 84 dp below the list and scrollbar, where the save layout is shown.
        listView.setPadding(0, 0, 0, UiHelper.dpToPx(getContext(), 84));
        topScrollbar.setPadding(0, 0, 0, UiHelper.dpToPx(getContext(), 84));

        HwButton newFolderButton = (HwButton) rootView.findViewById(ViewIds.bt_new_folder);
        newFolderButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showMakeDirDialog();
            }
        });
        HwButton saveButton = (HwButton) rootView.findViewById(ViewIds.bt_save_file);
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button is disabled on the first tap to stop repeated downloads. It is
                // enabled again when the download fails, expires or is cancelled.
                saveButton.setEnabled(false);
                downloadFiles();
            }
        });
        navigationPane.setVisibility(View.VISIBLE);
        pathPaneView = new PathPaneView(navigationPane, pathClickListener);
        String rootPathName = getString(DocsKitResources.docskit_hidisk_hw_net_disk);
        // Both cases start at the same root. Outside the root, the stacked folders are pushed on
        // top so the pane matches the current folder.
        if (isRoot) {
            pathPaneView.setRootPath(rootPathName, "/Netdisk");
        } else {
            pathPaneView.setRootPath(rootPathName, "/Netdisk");
            ArrayList<PathPaneView.PathItem> paths = getPathItems(false);
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                PathPaneView.PathItem item = paths.get(i);
                pathPaneView.pushPath(item.getName(), item.getPath());
            }
        }
        downloadCancelButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showCancelDialog();
            }
        });
    }

    /**
     * Initializes the title view of the fragment, including setting up the title text and various
     * UI elements based on the document type.
     */
    private void initTitle() {
        titleTextView = (TextView) ViewFinder.findView(rootView, ViewIds.title_text);
        // Save mode shows the save buttons, hides search, and titles the page with the drive root
        // name.
        if (longClickDisabled) {
            initSaveView();
            searchView.setVisibility(View.GONE);
            takePhotoAndUpload(getResources().getString(DocsKitResources.docskit_hidisk_hw_net_disk));
            hideFloatingButton();
        } else {
            navigationPane.setVisibility(View.INVISIBLE);

            // This header shifts the list's adapter positions. That is why item clicks and long
            // clicks map positions through getPositionWithHeader before indexing.
            listView.addHeaderView(LayoutInflater.from(context).inflate(FragmentLayouts.docskit_doc_recent_fragment_sub, null));
            recentLayout = (LinearLayout) rootView.findViewById(ViewIds.linear_recent);
            noFileLayout = (RelativeLayout) rootView.findViewById(ViewIds.recent_no_file);
            fileSubInfo = (TextView) ViewFinder.findView(rootView, ViewIds.file_subinfo);
            if (markDown) {
                titleTextView.setText(context.getResources().getText(DocsKitResources.docskit_markdown));
            } else {
                titleTextView.setText(context.getResources().getText(DocsKitResources.docskit_recent_word_title));
            }
            cloudDiskItem = ViewFinder.findView(rootView, ViewIds.cloud_disk_item);
            cloudDiskItem.setOnClickListener(this);
            updateFloatingButton();
            floatingButton.setOnClickListener(this);
        }
    }

    /**
     * Initializes the views for the fragment, setting up various UI components and their properties.
     * This method configures the listView, main layout, title layout, no file layouts, navigation pane,
     * progress bar, floating button, login frame, and other elements based on the current document type.
     */
    private void initViews() {
        listView = (XListView) ViewFinder.findView(rootView, ViewIds.recent_scroll_view);
        recentMainLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.recent_main);
        titleLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.title);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListener());
        listView.setOnItemLongClickListener(this);
        topScrollbar = (HwScrollbarView) ViewFinder.findView(rootView, ViewIds.list_scrollbar);
        HwScrollbarHelper.bindListView(listView, topScrollbar);

        noFileLayoutAlt = (RelativeLayout) rootView.findViewById(ViewIds.recent_no_file_layout);
        navigationPane = (LinearLayout) rootView.findViewById(ViewIds.navigation_pane);
        loadingBar = (ProgressBar) ViewFinder.findView(rootView, ViewIds.hwProgressBar);
        floatingButton = (DocsFloatingActionButton) ViewFinder.findView(rootView, ViewIds.upload_floating_button);
        loginFrame = (ViewGroup) ViewFinder.findView(rootView, ViewIds.login_frame);
        accountLoginButton = (HwButton) ViewFinder.findView(rootView, ViewIds.account_login_button);
        cloudImage = (ImageView) ViewFinder.findView(rootView, ViewIds.cloud_image);
        queryingLayout = (LinearLayout) ViewFinder.findView(rootView, ViewIds.quering_layout);
        cloudIntroText = (TextView) ViewFinder.findView(rootView, ViewIds.cloud_introduce_one_tv);
        cloudIntroText.setText(getString(DocsKitResources.docskit_introduce_message));
        noNetLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.set_query_server_info_nonet);
        noNetButton = (HwButton) ViewFinder.findView(rootView, ViewIds.set_no_net_btn);
        serverTimeoutLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.set_getserver_info_timeout_layout);
        emailText = (SpanClickText) ViewFinder.findView(rootView, ViewIds.query_failed_email);
        queryFailedFrame = ViewFinder.findView(rootView, ViewIds.query_failed_frame);
        LinearLayout titleTextLayout = (LinearLayout) ViewFinder.findView(rootView, ViewIds.title_text_layout);
        maskLayer = (LinearLayout) ViewFinder.findView(rootView, ViewIds.mask_layer);
        toolbar = (Toolbar) ViewFinder.findView(rootView, ViewIds.hw_toolbar);
        collapseButton = (ImageView) ViewFinder.findView(rootView, ViewIds.tmp_collapsebtn);
        searchLayout = (RelativeLayout) ViewFinder.findView(rootView, ViewIds.search_layout);
        searchView = (HwSearchView) ViewFinder.findView(rootView, ViewIds.sv2111);
        if (rootView == null) {
            return;
        }
        initSearch();
        initSearchViews();
        if (markDown) {
            getActivity().getActionBar().setTitle(context.getResources().getText(DocsKitResources.docskit_markdown));
        } else {
            getActivity().getActionBar().setTitle(context.getResources().getText(DocsKitResources.docskit_recent_word_title));
        }

        initTitle();
        initBackArrow();
        ImageView searchIconnew = (ImageView) ViewFinder.findView(rootView, ViewIds.icon2);
        searchIconnew.setVisibility(View.GONE);
        // This needs cloudDiskItem and recentLayout, which initTitle sets outside save mode, so it
        // must follow initTitle.
        initFileTransfer();

        // The status listeners and the terms check need the views found above.
        refreshStatus();
        resetMargins(titleLayout);
    }

    /**
     * Checks if a double click has occurred based on the time elapsed
     * since the last click.
     *
     * @return true if the current click is a double click; false otherwise.
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Clicks within 500 ms of the previous one are rejected. The time is updated even on a
        // rejected click. For example, clicks at 1000, 1400 and 2000 ms give rejected at 1400 (400
        // ms) and accepted at 2000 (600 ms after 1400). The very first click always passes because
        // lastClickTime starts at 0.
        boolean isDoubleClick = currentTime - lastClickTime <= 500L;
        lastClickTime = currentTime;
        return isDoubleClick;
    }

    /**
     * Static method to check if we are in markdown mode.
     *
     * @return true if in markdown mode; false otherwise.
     */
    public static boolean isMarkDown() {
        return markDown;
    }

    /**
     * Plays the animation opening the search and hides the title layout.
     */
    private void showSearchAnimation() {
        Animator animator = searchAnimation.getAnimator(true);
        // searchShown and the views only change when an animator exists. searchShown stops the
        // scroll listener from bringing the floating button back.
        if (animator != null) {
            animator.start();
            Log.d("RecentDocsFragment", "moveAnimation: enter.");
            searchContent.setVisibility(View.VISIBLE);
            searchShown = true;
            hideFloatingButton();
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            titleLayout.startAnimation(alphaAnimation);
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the cloud image to half of the screen size fitting the device.
     */
    private void adjustCloudImageSize() {
        if (cloudImage == null) {
            return;
        }
        // The screen size is only used on tablets or expanded foldables. There the image height
        // becomes half of it: for example, 2560 px wide in landscape gives 1280. A folded foldable
        // gets half the window width instead, such as 1080 giving 540. Other phones keep the
        // layout size.
        int screenSize = HiDiskCommonUtil.isLandscape(context) ? CommonUtil.getScreenWidth(context)
                : UiHelper.getScreenHeight(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cloudImage.getLayoutParams();
        if (!UiUtil.isTablet() && !UiUtil.isNearSquareScreen(context)) {
            if (FoldScreenDeviceUtils.isDeviceFoldable()) {
                layoutParams.width = MultiWindowUtil.getWindowWidthPx(getActivity()) / 2;
            }
        } else {
            layoutParams.height = screenSize / 2;
        }
        cloudImage.setLayoutParams(layoutParams);
    }

    /**
     * Sets the custom title view on the action bar and hides the action bar.
     */
    private void initActionBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // titleView must already be created by initTitleView. The action bar starts hidden, and
        // showActionBar shows it in selection states.
        actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(titleView);
        actionBar.hide();
    }

    /**
     * Initializes the file transfer functionality for the fragment. This method sets up the visibility
     * of relevant views and configures the file transfer button based on the document type.
     * It also sets the click listener for the file transfer button to start the DownAndUpActivity when clicked.
     */
    private void initFileTransfer() {
        if (!longClickDisabled) {
            cloudDiskItem.setVisibility(View.VISIBLE);
            recentLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, ViewIds.custom_icon_container);

        // In markdown mode no transfer button exists, so fileTransferButton stays null.
        // onItemCountChanged checks for this.
        if (markDown) {
            container.setVisibility(View.GONE);
            return;
        }
        fileTransferButton = new FileTransferButtonView(context);
        container.addView(fileTransferButton);
        fileTransferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DownAndUpActivity.class);
                SafeIntent safeIntent = new SafeIntent(intent);
                IntentUtils.safeStartActivity(context, safeIntent);
            }
        });
    }

    /**
     * Configures the learn more span in the UI by setting up an on-click listener for the email text.
     * If the email text is not available, it logs a warning message. The method retrieves the feedback
     * email from the resources and applies it to the email text.
     */
    private void setLearnMoreSpan() {
        if (emailText == null) {
            DriveDocsLogger.warn("RecentDocsFragment", "setLearnMoreSpan emailRegion is null");
        } else {
            String feedbackEmail = getString(DocsKitResources.docskit_contact_email_value);
            setupEmailSpan(emailText, getString(DocsKitResources.docskit_set_get_info_not_avi, feedbackEmail),
                    feedbackEmail);
        }
    }

    /**
     * Saves the files to the cloud drive. If the files are already downloaded, it requests storage
     * permission before uploading them. If not, it starts the download with the download information.
     */
    private void downloadFiles() {
        // hashDownload true means the file is already local. Storage permission is requested with
        // code 5003, and the upload only starts if the request returns true. Otherwise the file is
        // downloaded first; onCompleted then sets hashDownload and calls this method again to
        // upload.
        if (hashDownload) {
            if (PermissionUtil.requestPermission(getActivity(), this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    5003, false)) {
                uploadSharedFiles();
            }
        } else {
            ServiceManager.getManager().lookup("ModuleSNS").create(MultiDownload.class)
                    .downLoadMultiMedia(downLoadInfo);
        }
    }

    /**
     * Sets the visibility of various views in the fragment based on the provided parameters.
     *
     * @param noNetVisibility         Visibility for the noNetLayout view.
     * @param queryFailedVisibility   Visibility for the queryFailedFrame view.
     * @param timeoutVisibility       Visibility for the serverTimeoutLayout view.
     * @param queryingVisibility      Visibility for the queryingLayout view.
     * @param loginVisibility         Visibility for the loginFrame and accountLoginButton views.
     * @param mainVisibility          Visibility for the recentMainLayout view.
     */
    private void setViewVisibility(int noNetVisibility, int queryFailedVisibility, int timeoutVisibility,
            int queryingVisibility, int loginVisibility, int mainVisibility) {
        // Arguments are in the order no-net, query failed, server timeout, querying, login, main.
        // Every call in this class passes VISIBLE for exactly one of them, so only one status view
        // shows at a time. A null view is skipped.
        if (serverTimeoutLayout != null) {
            serverTimeoutLayout.setVisibility(timeoutVisibility);
        }
        if (noNetLayout != null) {
            noNetLayout.setVisibility(noNetVisibility);
        }
        if (queryFailedFrame != null) {
            queryFailedFrame.setVisibility(queryFailedVisibility);
        }
        if (queryingLayout != null) {
            queryingLayout.setVisibility(queryingVisibility);
        }
        if (loginFrame != null) {
            loginFrame.setVisibility(loginVisibility);
        }
        if (accountLoginButton != null) {
            accountLoginButton.setVisibility(loginVisibility);
        }
        if (recentMainLayout != null) {
            recentMainLayout.setVisibility(mainVisibility);
        }
        if (queryFailedVisibility == View.VISIBLE) {
            setLearnMoreSpan();
        }
    }

    /**
     * Handles the result of the terms and conditions activity based on the result code provided.
     * If the user agrees to the terms, the confirmation is saved and the main page is entered.
     *
     * @param resultCode The result code returned from the terms and conditions activity.
     * @param data The intent data containing additional information from the activity.
     */
    private void handleTermsResult(int resultCode, Intent data) {
        // Result 1 stores the confirmation and enters the main page. Result 2 exits the
        // application. Any other result leaves the current status view in place.
        if (resultCode == 1) {
            saveTermsConfirm(true);
            enterMainPage();
        } else if (resultCode == 2) {
            finishHostActivity();
        }

    }

    /**
     * Sets up a span in the provided SpanClickText for sending feedback via email.
     *
     * @param emailRegion The SpanClickText view where the email span is displayed.
     * @param fullText The full text that should be displayed in the SpanClickText.
     * @param emailAddress The email address that will be used for sending feedback.
     */
    private void setupEmailSpan(SpanClickText emailRegion, String fullText, String emailAddress) {
        emailRegion.addClickListener(emailAddress, new SpanClickText.SpanClickListener() {
            @Override
            public void onClick() {
                if (emailRegion != null) {
                    DriveDocsLogger.info("RecentDocsFragment", "MyClickableSpan email on click");
                    sendFeedbackEmail();
                }
            }
        });
        emailRegion.setContent(fullText);
    }

    /**
     * Checks if the activity is available for handling the provided message.
     *
     * @param msg The message containing the operation status.
     * @return true if the activity is not available, false otherwise.
     */
    private boolean isActivityAvailable(Message msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            DriveDocsLogger.error("RecentDocsFragment", "queryhandler,the activity is not avaiable");
            return true;
        }
        DriveDocsLogger.info("RecentDocsFragment", "Receive msg=" + msg.what);
        return false;
    }

    /**
     * Sets the file list to be displayed in the fragment. If the fragment is in markdown mode,
     * it filters the provided file list to include only supported file types.
     *
     * @param fileModels An ArrayList of FileModel objects representing the files to be displayed.
     */
    public static void setFileList(ArrayList<FileModel> fileModels) {
        // The markdown filter depends on the static flag, which the last created instance has set.
        if (markDown) {
            fileModels = CloudFileHelper.filterSupportedFiles(fileModels);
        }
        // The cache is static and shared by every instance. It is replaced by reference, so an
        // adapter still holding the old list keeps showing it until it is handed the new one.
        cachedFiles = fileModels;
    }

    /**
     * Refreshes the list of files displayed in the fragment and the visibility of the no file layouts.
     *
     * @param fileModels An ArrayList of FileModel objects representing the files to be displayed.
     */
    private void refreshList(ArrayList<FileModel> fileModels) {
        listView.setVisibility(View.VISIBLE);
        // A null list is treated like an empty one.
        if (null == fileModels || fileModels.isEmpty()) {
            if (longClickDisabled) {
                noFileLayoutAlt.setVisibility(View.VISIBLE);
            } else {
                cloudDiskItem.setVisibility(View.VISIBLE);
                noFileLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (longClickDisabled) {
                noFileLayoutAlt.setVisibility(View.GONE);
            } else {
                noFileLayout.setVisibility(View.GONE);
                // With files in the recent view, only the empty layout is hidden. Callers in this
                // class set the adapter list before calling.
                return;
            }
        }
        normalAdapter.setArrayList(fileModels);
        normalAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the search animation when the search view gets the focus.
     *
     * @param visible A boolean indicating whether the search view has the focus.
     */
    private void setEmptyViewVisibleLegacy(boolean visible) {
        // Only gaining focus opens the search. Closing goes through the collapse button and
        // playBackAnimation.
        if (visible) {
            showSearchAnimation();
        }
    }

    /**
     * Opens the search result at the given index. A cloud directory is opened in the cloud drive,
     * any other file is opened based on its type.
     *
     * @param index The index of the file in the search result.
     */
    private void refreshFileListLegacy(int index) {
        // The index must be inside directoryFiles, or get throws.
        FileModel fileM = directoryFiles.get(index);
        if (fileM == null) {
            return;
        }
        if (fileM.isCloudDirectory()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CloudDriveActivity.class);
            SafeIntent safeIntent = new SafeIntent(intent);
            safeIntent.putExtra("open_cloud_from", 5023);
            safeIntent.putExtra("open_parent_fm", fileM);
            IntentUtils.safeStartActivity(activity, safeIntent);
        } else {
            openSelectedFile(fileM, index);
        }
    }

    /**
     * Sets the markdown mode flag.
     *
     * @param markDown A boolean indicating whether the markdown mode is active.
     */
    private static void setEmptyViewVisible(boolean markDown) {
       // This writes the static flag. It changes the mode seen by setFileList and isMarkDown for
       // every instance, not only this one.
       RecentDocsFragment.markDown = markDown;
    }

    /**
     * Shows the download progress layout with the specified download percentage.
     *
     * @param percent The percentage of the download completed.
     */
    private void showNewItemDialog(int percent) {
        String percentage = StringUtil.formatPercent(percent);
        downloadProgressLayout.setVisibility(View.VISIBLE);
        downloadProgressText.setText(getString(DocsKitResources.docskit_download_progress_message, percentage));
    }

    /**
     * Displays or hides the action bar based on the provided flag.
     * This method updates the visibility of the search layout and the action bar,
     * and adjusts the view based on the current state of the file list manager.
     *
     * @param showActionBar A boolean indicating whether to show or hide the action bar.
     */
    private void showActionBar(boolean showActionBar) {

        if (getActivity() == null || rootView == null) {
            DriveDocsLogger.error("RecentDocsFragment", "isShowActionBar activity or mView is null ");
            return;
        }

        if (showActionBar) {
            actionBar.show();

            final int currState = FileListManager.getInstance().getCurrState();
            // State 11 shows the search icon, and states 1 and 2 hide it. Any other state leaves
            // the icon as it was.
            if (currState == 11) {
                searchIcon.setVisibility(View.VISIBLE);
            } else if (currState == 2 || currState == 1) {
                searchIcon.setVisibility(View.GONE);
            }
            // In selection states the up button shows a cancel icon.
            upButton.setImageResource(DrawableIds.ic_public_cancel);
            searchLayout.setVisibility(View.GONE);
            searchResultText.setVisibility(View.GONE);
        } else {
            actionBar.hide();
            searchLayout.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the visibility of the progress bar based on the provided flag.
     *
     * @param visible A boolean indicating whether the progress bar should be visible.
     *                If true, the progress bar will be shown; if false, it will be hidden.
     */
    private void setProgressVisible(boolean visible) {
        if (loadingBar == null) {
            return;
        }
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the user's confirmation status regarding the terms and conditions.
     * This method updates the global settings based on whether the user has confirmed
     * the terms and submits a task to confirm the terms with the specified parameters.
     *
     * @param isConfirm A boolean indicating whether the user has confirmed the terms.
     */
    private void saveTermsConfirm(boolean isConfirm) {
        Context appContext = AppContext.getAppContext();
        // The flag is stored before the task is submitted, even when no app context exists to run
        // it.
        GlobalModuleSettings.getInstance(appContext).setBoolean("is_hicloud_terms_confirm", isConfirm);
        if (appContext != null) {
            TermsConfirmTask confirmTask = new TermsConfirmTask(appContext, isConfirm, true, true, true);
            TaskManager.getInstance().submit(confirmTask);
        }
    }

    /**
     * Plays the back animation for the search layout.
     * This method retrieves the animator from the search animation object and starts
     * the animation if it is not null. It also adjusts the visibility of the search
     * content and updates the floating button state.
     */
    private void playBackAnimation() {
        Animator animator = searchAnimation.getAnimator(false);
        // Nothing changes without an animator, so searchShown stays true.
        if (animator != null) {
            animator.start();
            Log.d("RecentDocsFragment", "backAnimation: enter.");
            searchContent.setVisibility(View.GONE);
            searchShown = false;
            updateFloatingButton();
            // The query is cleared so the next search starts from empty text.
            searchView.setQuery("", false);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            titleLayout.startAnimation(alphaAnimation);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exits the activity.
     * If the terms have been processed, it sends a broadcast to refresh the desk card file information.
     */
    private void exitActivity() {
        // 按返回键或取消按钮，直接退出应用
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        // The refresh broadcast is sent only after the terms were accepted.
        if (termsShown) {
            Intent intent = new Intent();
            intent.setAction("com.huawei.hidisk.action.REFRESH_MYDESKCARD_FILE_INFO");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new SafeIntent(intent));
        }
    }

    /**
     * Clears the cached file list.
     */
    private void clearFileCache() {
        if (cachedFiles != null) {
            cachedFiles.clear();
        }
    }

    /**
     * Enables the save button again, so that a failed, expired or cancelled download can be
     * retried.
     */
    private void enableSaveButton() {
        View saveButton = rootView == null ? null : rootView.findViewById(ViewIds.bt_save_file);
        if (saveButton != null) {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Displays a confirmation dialog for canceling a file download.
     * This method initializes the cancelDialog if necessary and then shows it.
     */
    private void showCancelDialog() {
        // The dialog is built once and reused. Its confirm callback is this fragment's onConfirm.
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog();
            cancelDialog.showConfirmDialog("",
                    getResources().getString(DocsKitResources.docskit_download_file_canle_hint),
                    getString(DocsKitResources.docskit_cancel),
                    getString(DocsKitResources.docskit_menu_ok),
                    this);
        }
        cancelDialog.showDialog(getActivity().getFragmentManager(), cancelDialog.getClass().getSimpleName());
    }

    /**
     * Reads the "isMarkDown" argument passed to the fragment and sets the markdown mode accordingly.
     */
    private void readMarkDownArgument() {
        // Unlike initArguments, this needs non-null arguments. It must run before initViews,
        // because initSearch, initTitle and initFileTransfer all read markDown.
        setEmptyViewVisible(getArguments().getBoolean("isMarkDown", false));
    }

    /**
     * Refreshes the action bar based on the current state of the file list manager.
     */
    @Override
    protected void refreshTitleBar() {
        super.refreshTitleBar();
        int currState = FileListManager.getInstance().getCurrState();
        // States 11, 2 and 1 use the action bar. All other states show the search layout instead.
        if (currState == 11 ||
                currState == 2 ||
                currState == 1) {
            showActionBar(true);
        } else {
            showActionBar(false);
        }
    }

    /**
     * Uploads shared files.
     * If there are paths available, it calculates the total size of the files
     * that need to be uploaded and initiates the upload process.
     */
    @Override
    protected void uploadSharedFiles() {
        super.uploadSharedFiles();
        // A null or empty path list uploads nothing.
        if (uploadPaths == null || uploadPaths.size() == 0) {
            return;
        }
        // The sizes are summed before the upload. For example, files of 1,048,576 and 524,288
        // bytes give 1,572,864.
        long totalSize = 0L;
        Iterator<String> iterator = uploadPaths.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            totalSize += FileUtil.getFileSize(path);
        }
        uploadFiles(uploadPaths, totalSize);
    }

    @Override
    protected void collectSelectedFiles() {
    }

    /**
     * Hides the floating button if it is not null.
     */
    @Override
    protected void hideFloatingButton() {
        if (floatingButton != null) {
            floatingButton.hide();
        }
    }

    /**
     * Initializes the title view for the fragment.
     * This method sets up the action bar properties, inflates the custom title layout,
     * and assigns click listeners to the up button, the custom icon container and the search icon.
     * If the activity is null, it logs an informational message.
     */
    @Override
    protected void initTitleView() {
        if (getActivity() == null) {
            Log.i("RecentDocsFragment", "initTitleView: activity is null ");
            return;
        }
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            titleView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(FragmentLayouts.hispace_hasbutton_title, null);
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    ColorIds.emui_color_subbg));
            selectTitleView = (HwTextView) ViewFinder.findView(titleView, ViewIds.title_text);

            ViewFinder.findView(titleView, ViewIds.icon2)
                    .setContentDescription(getString(DocsKitResources.docskit_search_document));
            upButton = (ImageView) ViewFinder.findView(titleView, ViewIds.up);
            customIconContainer = (FrameLayout) ViewFinder.findView(titleView, ViewIds.custom_icon_container);
            searchIcon = (ImageView) ViewFinder.findView(titleView, ViewIds.icon2);
            upButton.setImageResource(DrawableIds.back);
            upButton.setOnClickListener(this);
            customIconContainer.setOnClickListener(this);
            searchIcon.setOnClickListener(this);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(titleView, layoutParams);
        }
    }

    /**
     * Moves the selected files to a new directory by starting the cloud activity.
     */
    @Override
    public void moveSelected() {
        if (!checkSelectionLimit()) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            CommonUtil.startCloudActivity(getActivity(), 5022);
        }
    }

    /**
     * Resets the multi-mode state of the fragment.
     * This method calls the superclass implementation and shows
     * the cloud disk item and search view if they are not null.
     */
    @Override
    protected void resetMultiMode() {
        super.resetMultiMode();
        if (cloudDiskItem != null) {
            cloudDiskItem.setVisibility(View.VISIBLE);
        }
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the operation message. After a rename, the renamed file in the cached list gets its new name.
     *
     * @param msg The operation message containing the command to be processed.
     */
    @Override
    public void handleOperationMessage(Message msg) {
        super.handleOperationMessage(msg);
        if (msg.what == 5008 && msg.arg1 == 5001) {
            if (renameModel == null) {
                return;
            }
            ArrayList<FileModel> fileModels = getFileList();
            for (int i = 0; i < fileModels.size(); i++) {
                String renameId = fileModels.get(i).getFileId();
                String id = renameModel.getFileId();
                // Empty ids never match, so files without an id are never picked.
                if (!TextUtils.isEmpty(renameId) && !TextUtils.isEmpty(id) && renameId.equals(id)) {
                    renameModel = fileModels.get(i);
                    break;
                }
            }

            // If no cached entry shares the id, the model held before the loop is renamed instead.
            renameModel.setFileName(pendingName);
            if (normalAdapter != null) {
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Configures the visibility of menu items based on the current state.
     *
     * @param menu The menu to be configured.
     * @param limitDialogStatus The status of the limit dialog.
     * @param currState The current state of the application.
     */
    @Override
    protected void configureMenu(Menu menu, int limitDialogStatus, int currState) {
        MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_delete_button, true);
        MenuItemUtils.setMenuItemVisible(menu, ViewIds.recent_menu_delete_button, false);
        super.configureMenu(menu, limitDialogStatus, currState);
    }

    @Override
    protected void toggleItemChecked(View view, int index) {
        super.toggleItemChecked(view, index);
    }

    /**
     * Opens the selected file based on its type and state.
     * This method handles file opening logic for markdown files and regular files,
     * while also managing download states.
     *
     * @param fileM The FileModel representing the file to be opened.
     * @param index The index of the file in the list.
     */
    @Override
    protected void openSelectedFile(FileModel fileM, int index) {
        // 打开文件时，防止点击太快
        if (BaseCommonUtil.isCalledRecently()) {
            DriveDocsLogger.info("RecentDocsFragment", "openSelectedFile return for click too fast");
            return;
        }
        if (fileM == null) {
            return;
        }
        int status = fileM.getUploadDownLoadStatus();
        // If a download of this file is in status 6, 3 or 1, a tap pauses its transfer instead of
        // opening it. Uploads always open.
        if (!fileM.isUpLoad()
                && (status == 6
                || status == 3
                || status == 1)) {
            DownloadManager.getInstance().cancelTasksOfFile(fileM);
        } else {
            // The check is case-sensitive, so a name ending in ".MD" goes through handleFileOpen.
            if (fileM.getFileName().endsWith(".md")) {
                openFile(fileM);
                return;
            }
            handleFileOpen(fileM, getActivity());
        }
    }

    /**
     * Callback method for handling file messages.
     * This method updates the file list, manages the UI state,
     * and refreshes the file list display based on the provided data.
     *
     * @param fileModels An ArrayList of FileModel objects representing the files to be displayed.
     * @param msg An optional Message object that may contain additional information about the operation.
     */
    @Override
    public void onFileMessage(ArrayList<FileModel> fileModels, Message msg) {
        Activity curActivity = ActivityHolder.getActivity();
        if (curActivity instanceof CloudDriveActivity) {
            return;
        }
        hideLoadingBar();
        listView.stopRefresh();
        listView.setPullRefreshEnable(true);
        // In save mode the cache is replaced outright and the title follows the current path item.
        // The merge below still runs for messages other than 5019.
        if (msg != null && longClickDisabled) {
            setFileList(fileModels);
            PathPaneView.PathItem pathItem = pathPaneView.getCurrentItem();
            if (null != pathItem) {
                takePhotoAndUpload(pathItem.getName());
            }
        }
        if (msg != null && msg.what == 5019) {
            setFileList(fileModels);
        } else {
            // New files come first, followed by cached files whose id is not among them. For
            // example, new [A, B] and cached [B, C] give [A, B, C]. A cached file with a null id
            // is dropped if any new file also has a null id, since HashMap keys null like any
            // other key.
            ArrayList<FileModel> mergedFileModels = new ArrayList<>();
            HashMap<String, String> fileIdsMap = new HashMap<>();
            for (int i = 0; i < fileModels.size(); i++) {
                String fileId = fileModels.get(i).getFileId();
                fileIdsMap.put(fileId, fileId);
            }
            mergedFileModels.addAll(fileModels);
            for (int j = 0; j < getFileList().size(); j++) {
                FileModel oldFile = getFileList().get(j);
                if (!fileIdsMap.containsKey(oldFile.getFileId())) {
                    mergedFileModels.add(oldFile);
                }
            }
            setFileList(mergedFileModels);
        }
        // In multi mode the cache is updated but the adapter is left alone, so the current
        // selection is not disturbed.
        if (inMultiMode) {
            return;
        }
        // setFileList replaced the cached reference, so the adapter must be pointed at the new
        // list.
        normalAdapter.setArrayList(getFileList());
        normalAdapter.setisOpenByThirdParty(longClickDisabled);
        normalAdapter.notifyDataSetChanged();
        refreshList(getFileList());
    }

    /**
     * Handles the long click event on an item in the list.
     * This method delegates the long click handling to the superclass implementation.
     *
     * @param adapterView The AdapterView containing the clicked item.
     * @param view The View that was clicked.
     * @param position The position of the clicked item in the adapter.
     * @param id The row ID of the item that was clicked.
     * @return true if the long click was handled, false otherwise.
     */
    public boolean handleItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This calls the base implementation directly, bypassing this class's onItemLongClick. The
        // save-mode and selection handling there is meant for the recent list, not the search
        // list.
        return super.onItemLongClick(adapterView, view, position, id);
    }

    /**
     * Opens the network settings interface based on the device's API level.
     * This method constructs an intent to navigate to the appropriate settings menu
     * and starts the activity for the current context.
     *
     * @param context The context from which the settings are to be opened.
     */
    public void openNetworkSettings(Context context) {
        if (context == null) {
            DriveDocsLogger.error("RecentDocsFragment", "setNet context is null");
            return;
        }
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Intent intent = new Intent();
        // API 26 and later opens the wireless settings with the extra. Levels 11 to 25 open the
        // general settings. Older levels use an explicit component.
        if (sdkVersion >= 26) {
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_emui_ui", true);
        } else if (sdkVersion > 10) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else {
            ComponentName component = new ComponentName("com.android.settings", Settings.ACTION_WIFI_SETTINGS);
            intent.setComponent(component);
            intent.setAction(Intent.ACTION_VIEW);
        }
        try {
            // A non-activity context can only start an activity in a new task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Starting for result 10026 makes onActivityResult run processTerms when the user
            // comes back from settings.
            CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent), 10026, "");
        } catch (ActivityNotFoundException e) {
            DriveDocsLogger.error("RecentDocsFragment", "startActivity: setNet failed");
        }
    }

    /**
     * Hides the recent views in the fragment.
     * This method calls the superclass implementation and additionally hides
     * the cloud disk item and search view if they are not null.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        if (cloudDiskItem != null) {
            cloudDiskItem.setVisibility(View.GONE);
        }
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes unused menu items if the provided menu is not null.
     *
     * @param menu The menu from which unused items will be removed.
     */
    @Override
    protected void removeUnusedMenuItems(Menu menu) {
        if (menu == null) {
            return;
        }
        super.removeUnusedMenuItems(menu);
    }

    /**
     * Handles changes in the file list and updates the UI accordingly.
     *
     * @param fileModels An ArrayList of FileModel objects representing the updated file list.
     */
    @Override
    public void onFileListChanged(ArrayList<FileModel> fileModels) {
        docsChanged = true;
        setFileList(fileModels);
        normalAdapter.setArrayList(fileModels);
        normalAdapter.notifyDataSetChanged();
        refreshList(fileModels);
    }

    /**
     * Checks the specified new file name against the queried file models.
     *
     * @param newFileName The new file name to be checked.
     * @return the result of the check
     */
    @Override
    protected boolean canRename(String newFileName) {
        return ThumbnailLoader.getInstance()
                .containsFile(newFileName, CloudQueryManager.getInstance().getFileModelList());
    }

    /**
     * Handles a change of the query string.
     * This method checks if the query string is empty and updates the UI accordingly.
     * If the query string is valid and new, it starts a background search.
     *
     * @param queryString The search query string entered by the user.
     * @return false
     */
    @Override
    public boolean onQueryTextSubmit(String queryString) {
        if (!TextUtils.isEmpty(queryString.trim())) {
            searchBottomLayout.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.GONE);
            searchEmptyText.setVisibility(View.GONE);
        } else {
            searchBottomLayout.setVisibility(View.GONE);
            searchResultText.setVisibility(View.GONE);
        }

        // For blank text the running background search is cancelled and no new one is started.
        if (TextUtils.isEmpty(queryString.trim())) {
            this.queryString = "";
            BackgroundTaskManager.getInstance().cancelTask();
            return false;
        }
        // This compares the raw text, so "a" and " a" each start their own search. The empty case
        // above resets the stored query, so typing the same text again after clearing searches
        // again.
        if (queryString.equals(this.queryString)) {
            return false;
        }
        this.queryString = queryString;
        if (recycleAdapter != null) {
            recycleAdapter.setTextHighLighter(queryString);
        }
        // The list stays hidden and the progress stays shown until updateSearchResult runs for the
        // new results.
        searchListView.setVisibility(View.GONE);
        searchScrollbar.setVisibility(View.GONE);
        searchProgress.setVisibility(View.VISIBLE);
        loadingProgressText.setText(getString(DocsKitResources.docskit_searching_text));
        BackgroundTaskManager.getInstance().submit(queryHandler, this.queryString, searchPath);
        return false;
    }

    /**
     * Refreshes the search list with the provided ArrayList of FileModel objects.
     * This method updates the visibility of the search result text based on the size of the list,
     * clears the existing directory files, and adds the new files to the list.
     *
     * @param fileModels An ArrayList of FileModel objects representing the updated search results.
     */
    public void refreshSearchList(ArrayList<FileModel> fileModels) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            DriveDocsLogger.info("RecentDocsFragment", "refreshSearchList fragment is not attach");
            return;
        }
        if (fileModels.size() == 0) {
            searchResultText.setVisibility(View.GONE);
        }

        directoryFiles.clear();
        directoryFiles.addAll(fileModels);
        DriveDocsLogger.info("RecentDocsFragment", "refreshSearchList mdatas size is :" + directoryFiles.size());
        if (recycleAdapter != null) {
            // In markdown mode the field is replaced by the filtered list. The adapter, built over
            // the old list, is handed the new one on the next line.
            if (markDown) {
                fileModels = CloudFileHelper.filterSupportedFiles(directoryFiles);
                directoryFiles = fileModels;
            }
            recycleAdapter.setArrayList(directoryFiles);
            recycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a change of the query string in the same way as a submission.
     *
     * @param query The changed query.
     * @return false
     */
    @Override
    public boolean onQueryTextChange(String query) {
        return onQueryTextSubmit(query);
    }

    /**
     * Handles the back action based on the current state.
     * In a selection state, the selection is reset. Otherwise a running download
     * shows a cancellation dialog and else the activity is left.
     *
     * @param index The key code.
     * @return true
     */
    @Override
    public boolean supports(int index) {
        int currState = FileListManager.getInstance().getCurrState();
        // The key code is ignored, and the event is always consumed. Selection states reset the
        // selection. Otherwise the same rule as the back arrow applies: cancel a running download
        // or leave.
        switch (currState) {
            case 11:
            case 2:
            case 1:
                resetSelection();
                break;
            default:
                if (isDownloading) {
                    showCancelDialog();
                } else {
                    // 按返回健，直接退出应用
                    exitActivity();
                }
                break;
        }
        return true;
    }

    /**
     * Handles the completion of an update operation.
     * Nothing is done while the cloud drive activity is shown.
     * Otherwise, it stops the refresh process, notifies the normal adapter of data changes,
     * and updates the file list view.
     */
    @Override
    public void onUpdateComplete() {
        if (ActivityHolder.getActivity() instanceof CloudDriveActivity) {
            return;
        }
        hideLoadingBar();
        normalAdapter.notifyDataSetChanged();
        listView.stopRefresh();
        refreshList(getFileList());
        listView.setPullRefreshEnable(true);
    }

    /**
     * Updates the title text with the name of the save location.
     *
     * @param path The name of the save location.
     */
    public void takePhotoAndUpload(String path) {
        // An empty name leaves the title unchanged.
        if (titleTextView == null || context == null || TextUtils.isEmpty(path)) {
            return;
        }
        String newPath = context.getResources()
                .getString(DocsKitResources.docskit_save_cloud_title_new, path);
        titleTextView.setText(newPath);
    }

    /**
     * Updates the transfer button with the number of items.
     *
     * @param count The number of items to be shown by the transfer button.
     */
    @Override
    public void onItemCountChanged(int count) {
        if (fileTransferButton != null) {
            fileTransferButton.setTaskCount(count);
        }
    }

    /**
     * Sets all margins of the specified view to zero.
     *
     * @param view The view whose margins are to be reset.
     */
    public void resetMargins(View view) {
        // The view must have RelativeLayout parameters, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks if a forced upgrade is required.
     *
     * @return true if no forced upgrade is needed; false otherwise.
     */
    protected boolean showCreateDialog() {
        // Without prefs, no forced upgrade is assumed.
        if (prefs != null && (prefs.isForceUpgrade() || prefs.isUpgradeRequired())) {
            DriveDocsLogger.info("RecentDocsFragment", "force upgrade");
            return false;
        }
        return true;
    }

    /**
     * Refreshes the file list when the user pulls down to refresh.
     */
    class RefreshListener implements XListView.RefreshListener {

        /**
         * Method called when the user pulls down to refresh the file list.
         */
        @Override
        public void onRefresh() {
            refreshFileList();
        }
    }

    /**
     * Sets up the adapter, the item click listener and the scroll listener of the recent file list.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        // The adapter is created once, over the current cached list.
        if (normalAdapter == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            normalAdapter = new DirectoryAdapter(activity, getFileList(), toaster, listView, true);
        }
        listView.setAdapter(normalAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating button follows scrolling only in state 0, outside save mode and
                // with search closed.
                if (FileListManager.getInstance().getCurrState() == 0
                        && !longClickDisabled && !searchShown) {
                    updateFloatingButton();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible row is remembered once
                // the list comes to rest.
                if (scrollState == SCROLL_STATE_IDLE && !longClickDisabled && !searchShown) {
                    selectedPosition = view.getFirstVisiblePosition();
                    updateFloatingButton();
                }
            }
        });
    }

    /**
     * Checks if the agreement has been signed by the user.
     * This method retrieves the saved preference for the confirmation status
     * and determines if the agreement is valid based on the country code and
     * the current state of the terms shown.
     *
     * @return boolean indicating whether the agreement is signed
     */
    public boolean isAgreementSigned() {
        Context appContext = AppContext.getAppContext();
        boolean isConfirm = GlobalModuleSettings.getInstance(appContext)
                .getBoolean("is_hicloud_terms_confirm");
        // In the CN region, the agreement counts as signed without the stored flag.
        boolean res = "CN".equalsIgnoreCase(RegionManager.getInstance().getCountryCode()) || termsShown || isConfirm;
        DriveDocsKitLogger.LOG.debug("RecentDocsFragment", "isAgreementSigned() result is:" + res);
        return res;
    }

    /**
     * Class that handles the result of the signing process for terms.
     * It manages the UI updates based on the success or failure of the signing process.
     */
    class SignCallback extends TermsAgreementHandler {

        /**
         * Called when an error occurs during the signing process.
         *
         * @param intentURL the URL to the error details
         */
        @Override
        public void onSignError(String intentURL) {
            showError(intentURL);
        }

        /**
         * Called to update the signing status.
         *
         * @param driveConfirm indicates if drive is confirmed
         * @param driveSynConfirm indicates if drive sync is confirmed
         * @param otgConfirm indicates if OTG is confirmed
         */
        @Override
        public void onSignStatus(boolean driveConfirm, boolean driveSynConfirm, boolean otgConfirm) {
            // Only when all three agreements are signed is the flag stored and the main page
            // entered. Otherwise the login view is shown, and termsNeeded is cleared so
            // refreshStatus shows login instead of querying.
            if (driveConfirm && driveSynConfirm && otgConfirm) {
                DriveDocsLogger.info("RecentDocsFragment", "All signed, Terms no need to show.");
                prefs.setBoolean("is_hicloud_terms_confirm", true);
                enterMainPage();
            } else {
                termsNeeded = false;
                setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
        }

        /**
         * Called when the drive agreement is signed.
         */
        @Override
        protected void onDriveSuccess() {
            prefs.setBoolean("is_hicloud_terms_confirm", true);
            enterMainPage();
        }

        /**
         * Called when the drive agreement is not signed and shows the login view.
         */
        @Override
        protected void onDriveNotSigned() {
            super.onDriveNotSigned();
            DriveDocsLogger.info("RecentDocsFragment", "checkDriveDoNoSign, need to sign");
            // The pending flag makes the next login tap open the agreement page instead of
            // entering the main page.
            agreementPending = true;
            setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        }

        /**
         * Opens the given URL in the account app, or reports the query as failed.
         *
         * @param intentURL the URL to open
         */
        @Override
        public void showError(String intentURL) {
            if (!TextUtils.isEmpty(intentURL)) {
                try {
                    // The URL is opened in the account app for result 10028. An empty URL or a
                    // failed start falls back to onQueryFailed.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(intentURL));
                    intent.setPackage("com.huawei.hwid");
                    CommonUtil.safeStartActivityForResult(RecentDocsFragment.this,
                            new SafeIntent(intent), 10028, "");
                    return;
                } catch (Exception e) {
                    DriveDocsLogger.info("RecentDocsFragment", "startActivityForResult Exception");
                }
            }
            onQueryFailed();
        }

        /**
         * Called when the query fails.
         */
        @Override
        public void onQueryFailed() {
            DriveDocsLogger.info("RecentDocsFragment", "Terms query failed, show error!");
            // Offline shows the no-net view. Online goes through message 1, which checks the
            // connection again before showing the timeout layout.
            if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                messageHandler.sendEmptyMessage(3);
            } else {
                messageHandler.sendEmptyMessage(1);
            }
        }

        /**
         * Called when the terms are confirmed.
         */
        @Override
        public void onTermsConfirmed() {
            prefs.setBoolean("is_hicloud_terms_confirm", true);
            enterMainPage();
        }

        /**
         * Called when the terms need to be shown.
         */
        @Override
        public void onTermsNeeded() {
            DriveDocsLogger.info("RecentDocsFragment", "doNoSign, Terms need to show.");
            setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        }
    }

    /**
     * Shows the querying view and checks whether the terms are confirmed.
     */
    protected void processTerms() {
        DriveDocsLogger.debug("RecentDocsFragment", "termsProcess");
        // The querying view stays up until the stored flag or the server query decides the next
        // view.
        setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        boolean isConfirm = GlobalModuleSettings.getInstance(AppContext.getAppContext())
                .getBoolean("is_hicloud_terms_confirm");
        // A stored confirmation skips the server query altogether.
        if (!isConfirm) {
            queryAgreement();
        } else {
            enterMainPage();
        }
    }

    /**
     * Queries the agreement signing status of the user
     */
    protected void queryAgreement() {
        DriveDocsLogger.debug("RecentDocsFragment", "queryAgreement");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            QueryAgreementTask queryTask = new QueryAgreementTask(activity, new SignCallback());
            TaskManager.getInstance().submit(queryTask);
        }
    }

    /**
     * Refreshes the file list display based on the current navigation state.
     * If the terms have not been processed, the method exits early.
     */
    @Override
    public void refreshFileList() {
        // Until the terms have been handled, nothing is loaded. On a fresh instance this makes the
        // call at the end of onCreateView a no-op; the first real load comes from enterMainPage.
        if (!termsShown) {
            return;
        }
        super.refreshFileList();
        if (longClickDisabled) {
            // In save mode the list is reloaded from the drive's top level (as the cloud disk page
            // loads it) or the current folder. An open search is re-run instead. The recent view
            // loads the recent files and the root's names (the markdown view its notes), and
            // refreshes the used space.
            if (isRoot) {
                createDirectory(null);
            } else {
                requestFileList(currentParentId, null, false, null);
            }
        } else if (searchShown) {
            BackgroundTaskManager.getInstance().submit(queryHandler, queryString, searchPath);
        } else {
            if (markDown) {
                queueMarkdownFileListTask();
            } else {
                loadRecentFiles();
                queueRootFileListTask();
            }
            CloudUiUtil.queryUsedSpaceAsync(context, listener);
        }
    }

    /**
     * Enters the main page of the application, setting the necessary flags and
     * updating the UI accordingly. This method should be called when the terms
     * agreement has been processed.
     */
    protected void enterMainPage() {
        // This runs at most once per fragment instance. Later calls from processTerms, the sign
        // callbacks or the login button change nothing once termsShown is set.
        if (!termsShown) {
            termsShown = true;
            setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            setProgressVisible(cachedFiles.isEmpty());
            // termsShown is set to true before this call on purpose, because refreshFileList
            // returns at once while termsShown is false. Swapping the two steps would leave the
            // main page empty.
            refreshFileList();
            onBeforeRefresh();
            (new LoginTask()).execute(new Void[0]);
        }
    }

    /**
     * Handle the result of called activities
     *
     * @param requestCode the request code
     * @param resultCode result code
     * @param data The data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only super receives the wrapped intent; handleTermsResult is given the intent as
        // delivered.
        SafeIntent safeIntent = new SafeIntent(data);
        DriveDocsLogger.info("RecentDocsFragment", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, safeIntent);
        // 10001 comes from the privacy alert in showUserAgreement, 10026 from openNetworkSettings,
        // and 4001 from the cloud disk item. Returning from settings re-runs the terms check, and
        // returning from the cloud disk reloads the list.
        if (requestCode == 10001) {
            handleTermsResult(resultCode, data);
        } else if (requestCode == 10026) {
            DriveDocsLogger.debug("RecentDocsFragment", "querying ....");
            processTerms();
        } else if (requestCode == 4001) {
            refreshFileList();
        }
    }

    /**
     * Handles clicks on the views of the fragment.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // 防止多次点击
        if (isDoubleClick()) {
            DriveDocsLogger.info("RecentDocsFragment", "onClick return for click too fast");
            return;
        }
        final int id = v.getId();
        // Starting for result 4001 makes onActivityResult reload the list when the cloud disk
        // returns.
        if (id == ViewIds.cloud_disk_item) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(activity, CloudDriveActivity.class);
                    CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent),  4001, "");
                } catch (Exception e) {
                    DriveDocsLogger.error("RecentDocsFragment", "start cloud disk activity fail");
                }
            }
        } else if (id == ViewIds.upload_floating_button) {
            onCreateNewClick();
        } else if (id == ViewIds.account_login_button) {
            showUserAgreement();
        } else if (id == ViewIds.set_no_net_btn) {
            openNetworkSettings(context);
        } else if (id == ViewIds.set_getserver_info_timeout_layout
                || id == ViewIds.retry_getinfo || id == ViewIds.set_network_not_connect
                || id == ViewIds.network_not_connect) {
            DriveDocsLogger.debug("RecentDocsFragment", "querying ....");
            processTerms();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Handles the touch event on the view; the event is not consumed.
     *
     * @param v  The view on which the touch event occurred.
     * @param event  The MotionEvent representing the touch event.
     * @return false
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onColumnSelected(int columnIndex) {
    }

    /**
     * Handles the reselection of the column by scrolling the list to the top.
     */
    @Override
    public void onColumnReselected() {
        if (listView != null) {
            // The cancel event ends an ongoing gesture before the list is scrolled to the top.
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    3, 0.0F, 0.0F, 0));
            HiDiskCommonUtil.scrollToTop(listView);
        }
    }

    @Override
    public void onColumnUnselected() {
    }

    /**
     * Called when the configuration of the device changes.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called when the fragment is created. This method initializes the preferences
     * and registers the status bar receiver.
     *
     * @param savedInstanceState The saved instance state of the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = GlobalModuleSettings.getDefault();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.intent.action.CLICK_STATUSBAR");
        // The receiver is registered on the activity. onDestroy unregisters it through context,
        // which onCreateView sets to that same activity.
        getActivity().registerReceiver(statusBarReceiver, intentFilter);
    }

    /**
     * Called to create the view for the fragment. This method initializes the view elements,
     * sets up listeners, and prepares the adapter for displaying file items.
     *
     * @param inflater           The LayoutInflater object to inflate the view.
     * @param container          The parent view to attach the fragment's UI.
     * @param savedInstanceState A Bundle containing the fragment's previously saved state.
     *
     * @return The view for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set first, because the views, receivers and manager below all use it.
        context = getActivity();
        AppManager.getInstance().init(context);

        checkAccount();
        rootView = inflater.inflate(FragmentLayouts.docskit_doc_recent_fragment_main, container, false);
        ThemeInitializer.init(rootView);
        // This empties the shared static cache in place, which also empties any adapter or caller
        // holding that same list.
        clearFileCache();
        if (netDiskReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(netDiskReceiver);
        }
        netDiskReceiver = new MyNetDiskListReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
        intentFilter.addAction("com.huawei.hidisk.action.CLEAR_DATA");
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(netDiskReceiver, intentFilter);

        // The mode flag and the arguments must be read before the views are built, since the views
        // branch on markDown and longClickDisabled.
        readMarkDownArgument();
        initArguments();
        initViews();
        // initTitleView creates titleView, which initActionBar installs as the custom view in the
        // next step.
        initTitleView();
        initActionBar();
        showActionBar(false);

        // onRefreshData creates normalAdapter, which the later refresh paths rely on.
        onRefreshData();
        // initAdapter needs searchListView, which initViews sets up.
        initAdapter();
        CloudUiUtil.queryUsedSpaceAsync(context, listener);
        refreshFileList();
        return rootView;
    }

    /**
     * Called when the fragment is destroyed. This method dismisses the menu dialog
     * and unregisters the receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The menu dialog stored by showMenuDialog is dismissed along with the fragment.
        DialogCallback.dismissFragment(dialogFragment);
        if (netDiskReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(netDiskReceiver);
        }
        if (context != null && statusBarReceiver != null) {
            context.unregisterReceiver(statusBarReceiver);
        }
    }

    /**
     * Handles focus change events of the search view.
     * If the view is attached to a window, it is handled immediately, otherwise
     * a runnable is posted to handle it later.
     *
     * @param view       The view whose focus has changed.
     * @param hasFocus   True if the view has gained focus, false if it has lost focus.
     */
    @Override
    public void onFocusChange(View view, final boolean hasFocus) {
        // Before the view is attached, the animation is posted so it runs once the view is in a
        // window.
        if (searchView.isAttachedToWindow()) {
            setEmptyViewVisibleLegacy(hasFocus);
        } else {
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    setEmptyViewVisibleLegacy(hasFocus);
                }
            });
        }
    }

    /**
     * This method is called when the hidden state of the fragment is changed.
     * It handles the logic to show or hide the download path dialog based on the visibility of the fragment.
     *
     * @param hidden A boolean value indicating whether the fragment is hidden (true) or visible (false).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DriveDocsLogger.info("RecentDocsFragment", "onHiddenChanged， isHidden = " + hidden);
        if (!hidden) {
            ActivityHolder.setFragment(this);
            // A missing download folder is replaced by the cloud download path. The same check
            // runs in onResume.
            String downloadPath = StoragePathManager.getInstance().getDownloadPath(context);
            if (!StoragePathManager.getInstance().isPathExists(downloadPath)) {
                DriveDocsLogger.info("RecentDocsFragment", "show reset path dialog");
                StoragePathManager.getInstance().setDownloadPath(context,
                        StoragePathManager.getInstance().getCloudDownloadPath());
            }
        } else {
            // While hidden, the fragment is unregistered from ActivityHolder. onResume and
            // onHiddenChanged register it again when it is shown.
            ActivityHolder.setFragment((Fragment) null);
        }
    }

    /**
     * Handles the event when an item in the list view is clicked.
     * It determines whether to handle the item click based on the current state
     * of the file list and the multi-mode status.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row ID of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = getPositionWithHeader(parent, position);
        if (!inMultiMode && FileListManager.getInstance().getCurrState() != 11) {
            super.onItemClick(parent, view, position, id);
        } else {
            toggleItemChecked(view, index);
        }
    }

    /**
     * Handles the event when an item in the list view is long-clicked by selecting
     * the item and showing the menu dialog.
     *
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id The row ID of the item that was clicked.
     *
     * @return true
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // In save mode the long click is consumed without a menu.
        if (longClickDisabled) {
            return true;
        }
        int index = getPositionWithHeader(parent, position);
        FileModel fileModel = (FileModel) normalAdapter.getItem(index);
        if (fileModel == null) {
            return true;
        }
        // The file is added to the selection before the menu opens, so the menu actions apply to
        // it.
        SelectionManager.addSelected(fileModel);
        showMenuDialog();
        return true;
    }

    /**
     * Logs the current visibility state of the fragment when it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        DriveDocsLogger.info("RecentDocsFragment", "onPause, isHidden = " + isHidden());
    }

    /**
     * Called when the fragment becomes visible to the user. This method handles
     * the necessary UI updates and checks for user agreement. It also resets
     * the selection if the search is currently shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        DriveDocsLogger.info("RecentDocsFragment", "onResume, isHidden = " + isHidden());
        ActivityHolder.setAnimated(false);
        int upLoadingCount = UploadManager.getInstance().getUploadingCount();
        onItemCountChanged(upLoadingCount);
        // Until the terms are accepted, every resume runs the terms check again.
        if (!termsShown) {
            processTerms();
        }
        if (!isHidden()) {
            ActivityHolder.setFragment(this);
            String downloadPath = StoragePathManager.getInstance().getDownloadPath(context);
            if (!StoragePathManager.getInstance().isPathExists(downloadPath)) {
                DriveDocsLogger.info("RecentDocsFragment", "show reset path dialog");
                StoragePathManager.getInstance().setDownloadPath(context,
                        StoragePathManager.getInstance().getCloudDownloadPath());
            }
        } else {
            ActivityHolder.setFragment((Fragment) null);
        }
        // Any selection left from before is reset while the search panel is open.
        if (searchShown) {
            resetSelection();
        }
    }

    /**
     * Callbacks for the stages of the download process,
     * including starting, progress updates, completion, cancellation, and failure.
     */
    private TransferStateListener downloadCallback = new TransferStateListener() {
        @Override
        public void onCanceled(String taskName) {
            enableSaveButton();
            if (downloadProgressLayout != null) {
                downloadProgressLayout.setVisibility(View.GONE);
            }
            isDownloading = false;
        }

        @Override
        public void onCompleted(String filePath) {
            // An empty path is ignored and leaves isDownloading as it was.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            isDownloading = false;
            // The downloaded file becomes the only path to upload. hashDownload is set so the next
            // downloadFiles call takes the upload branch.
            uploadPaths.clear();
            uploadPaths.add(filePath);
            hashDownload = true;
            if (downloadProgressLayout != null) {
                downloadProgressLayout.setVisibility(View.GONE);
            }
            downloadFiles();
        }

        @Override
        public void onFailed(String fileName) {
            DriveDocsLogger.error("IMultiMediaDownCallBack", "onFailed: " + fileName);
            enableSaveButton();
            isDownloading = false;
            if (downloadProgressLayout != null) {
                downloadProgressLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fileName)) {
                toaster.showToast(fileName, 0);
            }
        }

        @Override
        public void onLoadExpire(String fileName) {
            DriveDocsLogger.error("IMultiMediaDownCallBack", "onLoadExpire: " + fileName);
            enableSaveButton();
            isDownloading = false;
            if (downloadProgressLayout != null) {
                downloadProgressLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fileName)) {
                toaster.showToast(fileName, 0);
            }
        }

        @Override
        public void onProgressChanged(int loadingPercent) {
            showNewItemDialog(loadingPercent);
        }

        @Override
        public void onStarted() {
            isDownloading = true;
            DriveDocsLogger.debug("IMultiMediaDownCallBack", "onStarted: ");
        }
    };

    /**
     * Shows the user agreement depending on the region.
     * If the region is China, it opens the agreement link or enters the main page
     * based on the agreement status. For other regions, it starts a new activity
     * to display the privacy alert.
     */
    protected void showUserAgreement() {
        if ("CN".equalsIgnoreCase(RegionManager.getInstance().getCountryCode())) {
            DriveDocsLogger.info("RecentDocsFragment", "showUserAgreeView, china");
            // The agreement page opens only once per pending flag. A later tap enters the main
            // page.
            if (agreementPending) {
                agreementPending = false;
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(context.getResources().getString(DocsKitResources.drive_agreement_url)));
                SafeIntent safeIntent = new SafeIntent(intent);
                IntentUtils.safeStartActivity(getContext(), safeIntent);
            } else {
                enterMainPage();
            }
        } else {
            // Outside the CN region the privacy alert decides, and its result arrives as request
            // 10001.
            DriveDocsLogger.info("RecentDocsFragment", "showUserAgreeView, oversea other country");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.setClass(activity, AuthPrivacyAlertActivity.class);
                CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent),  10001, "");
            }
        }
    }

    @Override
    protected void loadMore() {
    }

    public boolean hasDocsChanged() {
        return docsChanged;
    }

    /**
     * Send the feedback email
     */
    protected void sendFeedbackEmail() {
        Intent email = new Intent(android.content.Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(DocsKitResources.docskit_hwcloud_email_address_for_feedback), null));
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
        email.putExtra(android.content.Intent.EXTRA_TEXT, "Body");
        IntentUtils.safeStartActivity(getContext(), Intent.createChooser(new SafeIntent(email), ""));
    }

    /**
     * Updates the search result UI based on the current state of the fragment.
     * This method checks if the fragment is attached, updates the visibility of
     * progress and result elements, and manages the display of search results
     * or empty state messages.
     */
    public void updateSearchResult() {
        if (!isAdded()) {
            DriveDocsLogger.info("RecentDocsFragment", "setBackground fragment is not attach");
            return;
        }

        if (recycleAdapter == null) {
            DriveDocsLogger.info("RecentDocsFragment", "setBackground adapter is null");
            return;
        }
        int count = recycleAdapter.getCount();

        searchProgress.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.GONE);

        if (count > 0) {
            searchResultText.setVisibility(View.VISIBLE);
            Resources resources = getResources();
            if (resources != null) {
                // The count is used both to pick the plural form and as the format argument. For
                // example, 3 results select the form for 3 and insert 3.
                String template = resources.getQuantityString(
                        PluralResIds.docskit_search_result_new, count, count
                );
                searchResultText.setText(template);
            }
            searchListView.setVisibility(View.VISIBLE);
            searchScrollbar.setVisibility(View.VISIBLE);
            searchEmptyText.setVisibility(View.GONE);
        } else {
            searchResultText.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            searchScrollbar.setVisibility(View.GONE);
            searchEmptyText.setVisibility(View.VISIBLE);
        }
        // With an empty query the result count is hidden even when the adapter still has items.
        if (TextUtils.isEmpty(queryString)) {
            DriveDocsLogger.error("RecentDocsFragment", "mQueryString is null mSearchResult Gone");
            searchResultText.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Displays the menu dialog with a custom layout and no buttons.
     */
    public void showMenuDialog() {
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setCustomLayoutId(FragmentLayouts.docskit_menu_dialog);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        dialogBuilder.setEventListener(new MenuDialogEvent(this));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setGravity(Gravity.CENTER);
        // The dialog is kept in dialogFragment so onDestroy can dismiss it.
        dialogFragment = dialogBuilder.build();
        dialogFragment.show(getActivity().getFragmentManager(), "mMenuDialog");
    }

    /**
     * Called when the cancellation is confirmed. This method hides the download progress layout,
     * cancels the ongoing download task, and finishes the current activity.
     */
    @Override
    public void onConfirm() {
        if (downloadProgressLayout != null) {
            downloadProgressLayout.setVisibility(View.GONE);
        }
        // The download is cancelled through the same service that started it, and then the
        // activity is closed.
        ServiceManager.getManager().lookup("ModuleSNS").create(MultiDownload.class)
                .cancelTask(downLoadInfo);
        getActivity().finish();
    }
}
