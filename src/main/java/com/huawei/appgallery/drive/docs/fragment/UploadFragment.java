/*
 * Shows the upload queue as one list: records from UploadManager's uploading list come first, then
 * its uploaded list, and every click handler converts list positions back into these two ranges. A
 * tap or long press stores the chosen record in currentItem and picks a menu status from the
 * record's state. The popup and delete-dialog callbacks then act on that stored record, so
 * currentItem must be set before any menu opens. Starting or resuming uploads goes through a
 * network check that either uploads at once or shows a mobile-data dialog, depending on a network
 * setting and byte totals. Background work reports back through two Handlers that update the UI.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.adapter.UploadAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.DocBaseFragment;
import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.huawei.appgallery.drive.docs.ui.WebViewActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.ui.dialog.DeleteActionListener;
import com.huawei.appgallery.drive.docs.ui.dialog.DeleteConfirmDialog;
import com.huawei.appgallery.drive.docs.utils.ActionBarExUtils;
import com.huawei.appgallery.drive.docs.utils.CloudItemAccessor;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.LocaleUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.drive.docs.utils.ThirdOpenUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.ArrayResIds;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DatabaseUtil;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FileChecker;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.LoggedTask;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.TaskExecutor;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.UploadDbManager;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the listener for list taps, long presses, the more popup and the delete confirm dialog;
 * per-row popups use MenuItemListener instead of this class's onMenuItemClick.
 */
public class UploadFragment extends DocBaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        HwPopWindow.OnMenuItemClickListener, DeleteActionListener {
    private static final String TAG = "UploadFragment";
    private static final String DIALOG_TAG_DELETE_ALL = "deleteAll";
    private static final String DIALOG_TAG_DELETE = "delete";
    /**
     * Multiplied as ONE_HUNDRED * ONE_BYTES * ONE_BYTES = 104,857,600 bytes, the 100 MB threshold
     * used by the mobile-data checks.
     */
    private static final long ONE_BYTES = 1024L;
    private static final long ONE_HUNDRED = 100L;
    private View rootView = null;
    private UploadAdapter uploadAdapter;
    private ImageView moreIcon;
    private TextView emptyView;
    private AlertDialog netAlertDialog;
    private AlertDialog onlineEditDialog;
    private AlertDialog actionDialog = null;
    private View backArrowView;
    private HwPopWindow morePopWindow;
    private HwPopWindow popWindow;
    private View popMenuView;
    private DeleteConfirmDialog confirmDialog;
    /**
     * Backs only the more popup built in initMoreMenu, and is cleared and refilled each time that
     * popup opens.
     */
    private ArrayList<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();
    private CloudItemAccessor itemHelper = new CloudItemAccessor();
    /**
     * Resolved once at construction from itemHelper rather than from getActivity(); onDeleteTag
     * uses it to reach the notification service.
     */
    private Activity activity = itemHelper.getActivity();
    /**
     * Record chosen by the last tap, long press or item menu; the delete, open and menu callbacks
     * all read it, so it must be assigned before they run.
     */
    private UploadRecord currentItem;
    /**
     * Time of the last action-button tap in milliseconds; ItemButtonClickListener uses it to drop
     * taps closer together than 300 ms.
     */
    private long lastClickTime = 0L;
    private AlertDialog pendingDialog1;
    private AlertDialog pendingDialog2;
    private AlertDialog pendingDialog3;
    private AlertDialog pendingDialog4;
    private AlertDialog pendingDialog5;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment; fetchOnlineViewLink posts to it from a worker thread to get back
     * onto that thread. What 100 carries the link in obj, while 101 and 102 carry nothing and only
     * show a toast.
     */
    private Handler openHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // A missing or non-String obj drops the message without opening anything.
                    if (msg.obj == null || !(msg.obj instanceof String)) {
                        break;
                    }
                    String url = (String) msg.obj;
                    openInWebView(url);
                    break;
                case 101:
                    ToastUtils.showToast(AppContext2.getAppContext(),
                            DocsKitResources.docskit_upload_fail, 0);
                    AppLog.error(TAG, "server exception message by mOpenHandler");
                    break;
                case 102:
                    ToastUtils.showToast(AppContext2.getAppContext(),
                            DocsKitResources.docskit_file_not_exist_to_open, 0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Bound to the main looper so notifyDataSetChanged always runs on the UI thread, including
     * when updateView posts 1001 from a TaskExecutor task.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                uploadAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * No-op override of a base-class hook; this fragment reacts to none of these messages and does
     * its view setup in onCreateView instead.
     */
    @Override
    public void handleDataMessage(Message msg) {
    }

    @Override
    public void onHandleMessage(Message msg) {
    }

    @Override
    public void handleScanResultMessage(Message message) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListView() {
    }

    /**
     * Only closes a pending mobile-data dialog and clears its reference; the list contents are not
     * touched.
     */
    public void createEmptyFileList() {
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
            netAlertDialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppLog.info(TAG, "onConfigurationChanged");
        // Rebuilds the options menu so it matches the new configuration.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the host knows this fragment contributes options-menu
        // items.
        setHasOptionsMenu(true);
        AppLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(FragmentLayouts.docskit_upload_activity,
                container, false);
        // fileListView, footerView and scrollbarView are inherited fields that the other methods
        // of this class reuse after this point.
        fileListView = (XListView) ViewFinder.findView(rootView, ViewIds11.upload_listView);
        fileListView.setPullRefreshEnable(false);
        footerView = inflater.inflate(FragmentLayouts.docskit_footer_blank_view, fileListView, false);
        fileListView.setOnItemClickListener(this);
        fileListView.setOnItemLongClickListener(this);
        fileListView.setFooterDividersEnabled(false);
        scrollbarView = (HwScrollbarView) ViewFinder.findView(rootView, ViewIds11.scrollbar);
        HwScrollbarHelper.bindListView(fileListView, scrollbarView);
        // Passes ItemButtonClickListener so the per-row progress buttons route their taps back to
        // this fragment's upload logic.
        uploadAdapter = new UploadAdapter(getActivity(), new ItemButtonClickListener());
        AppLog.info(TAG, "onCreateView" + this.toString());
        // The footer is added before setAdapter, which is the order older ListView versions
        // require for footers.
        addFooterIfNeeded(fileListView);
        fileListView.setAdapter(uploadAdapter);
        emptyView = (TextView) ViewFinder.findView(rootView, ViewIds11.empty_image);
        adjustTabletPadding();
        // initTitleBar must run here because updateMoreIconVisibility, called from onResume, uses
        // the moreIcon that it assigns.
        initTitleBar();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        HiDiskCommonUtil.setViewBackgroundColor(getActivity(), rootView);
        // Re-registers with the host on every resume, so a DownAndUpActivity always points at the
        // instance currently shown.
        registerWithHost();
        AppLog.info(TAG, "onResume");
        // Refreshes the list and the empty-state visibility first, then shows or hides the more
        // icon depending on whether UploadManager holds any records.
        refreshUploadList();
        updateMoreIconVisibility();
    }

    /**
     * Removes any existing footer first. It then adds a blank, non-selectable footer only when the
     * dynamic split toolbar is unsupported, the screen is not landscape and hasFooter is false,
     * and sets hasFooter once the footer is added.
     */
    protected void addFooterIfNeeded(XListView listView) {
        if (listView == null) {
            return;
        }

        removeFooter(listView);
        if (!ActionBarExUtils.isDynamicSplitToolbarSupported()
                && !HiDiskCommonUtil.isLandscape(getActivity()) && hasFooter == false) {
            if (footerView != null) {
                listView.addFooterView(footerView, null, false);
                listView.setFooterDividersEnabled(false);
                footerView.setOnClickListener(null);
                hasFooter = true;
                AppLog.info(TAG, "addFootView");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppLog.info(TAG, "onDestroy");
        // Closes the dialogs on destroy so none of them outlives the fragment.
        dismissAllDialogs();
    }

    /**
     * Dismisses every dialog the fragment keeps a reference to and clears each field, so later
     * null checks treat it as gone; confirmDialog is a fragment dialog and is closed with
     * dismissDialog instead of dismiss.
     */
    private void dismissAllDialogs() {
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        if (pendingDialog1 != null) {
            pendingDialog1.dismiss();
            pendingDialog1 = null;
        }
        if (pendingDialog2 != null) {
            pendingDialog2.dismiss();
            pendingDialog2 = null;
        }
        if (pendingDialog3 != null) {
            pendingDialog3.dismiss();
            pendingDialog3 = null;
        }
        if (pendingDialog4 != null) {
            pendingDialog4.dismiss();
            pendingDialog4 = null;
        }
        if (pendingDialog5 != null) {
            pendingDialog5.dismiss();
            pendingDialog5 = null;
        }
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
            netAlertDialog = null;
        }
        if (onlineEditDialog != null) {
            onlineEditDialog.dismiss();
            onlineEditDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int localPosition, long id) {
        // getRealPosition from the base class turns the listener's position into an index over the
        // uploading-then-uploaded items.
        int position = getRealPosition(parent, localPosition);

        // Positions at or beyond the uploading count address the uploaded list: with 4 uploading
        // records, position 6 reads uploaded item 2 and tries to open it. Lower positions show the
        // status menu of an uploading record instead.
        if (position >= UploadManager.getInstance().getUploadingViewList().size()) {
            currentItem = UploadManager.getInstance().getUploadedItem(position
                    - UploadManager.getInstance().getUploadingViewList().size());
            if (currentItem == null) {
                return;
            }
            openLocalFile(itemHelper.getName(currentItem));
        } else if (position >= 0) {
            showItemOptions(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int localPosition, long id) {
        int globalPosition = getRealPosition(parent, localPosition);
        handleLongPress(globalPosition);
        // Returns true so the long press is consumed and no item click follows it.
        return true;
    }

    @Override
    public void onMenuItemClick(int itemId) {
        if (itemId == 0) {
            showDeleteAllDialog();
        } else if (itemId == 1) {
            UploadManager.getInstance().pauseAllTask();
        } else if (itemId == 2) {
            uploadAll();
        }
    }

    @Override
    public void onDeleteTag(HwDialogFragment dialog, String tag) {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
        if (tag.equals(DIALOG_TAG_DELETE)) {
            // Deletes currentItem, the record stored when its menu opened, then cancels its
            // notification using itemHelper.getType(currentItem) as the notification id.
            UploadManager.getInstance().deleteTask(currentItem, false);
            refreshUploadList();
            NotificationManager notificationManager =
                    (NotificationManager) this.activity
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(itemHelper.getType(currentItem));
        } else if (tag.equals(DIALOG_TAG_DELETE_ALL)) {
            UploadManager.getInstance().deleteAllTask();
            refreshUploadList();
            // Closes the more popup that offered delete all once the queue has been cleared.
            if (morePopWindow != null) {
                morePopWindow.dismiss();
            }
        }
        // Runs for either tag, so the more icon hides when the last record is gone.
        updateMoreIconVisibility();
    }

    @Override
    public void onDeleteFiles(HwDialogFragment dialog, ArrayList<FileModel> selectList,
                              DirectoryAdapter adapter) {
    }

    /**
     * Uploaded rows get status 100, a menu whose entries open or delete the file, if their local
     * file still exists, and 110, a delete-only menu, otherwise. Uploading rows go through the
     * same per-status menu as a tap.
     */
    private void handleLongPress(int position) {
        if (position >= UploadManager.getInstance().getUploadingViewList().size()) {
            currentItem = UploadManager.getInstance().getUploadedItem(position
                    - UploadManager.getInstance().getUploadingViewList().size());
            int status = 100;
            // Checks file existence with the name returned by itemHelper.getName, which this class
            // also passes to new File as a path.
            if (currentItem != null && itemHelper.getName(currentItem) != null
                    && BaseCommonUtil.fileExists(new File(itemHelper.getName(currentItem)))) {
                status = 100;
            } else {
                status = 110;
            }
            showMenuForStatus(status);
        } else if (position >= 0) {
            showItemOptions(position);
        }
    }

    /**
     * Maps a menu status to a string-array resource, and the popup's listener remembers that
     * status. Status 9 opens the current file directly with ThirdOpenUtil instead of showing a
     * menu, and unknown statuses do nothing.
     */
    protected void showMenuForStatus(int status) {
        switch (status) {
            case 100:
                showPopMenu(getResources().getStringArray(ArrayResIds.upload_lookat), 100);
                break;
            case 103:
                showPopMenu(getResources().getStringArray(ArrayResIds.uploadding_click_custom_menu),
                        103);
                break;
            case 104:
                showPopMenu(getResources().getStringArray(ArrayResIds.uploadding_click_pause_menu),
                        104);
                break;
            case 105:
                showPopMenu(getResources().getStringArray(ArrayResIds.uploadding_click_failed_menu),
                        105);
                break;
            case 106:
                showPopMenu(getResources().getStringArray(ArrayResIds.uploadding_click_wait_menu),
                        106);
                break;
            case 110:
                showPopMenu(getResources().getStringArray(ArrayResIds.shared_delete), 110);
                break;
            case 9:
                if (currentItem != null
                        && !TextUtils.isEmpty(itemHelper.getName(currentItem))) {
                    ThirdOpenUtil.viewFile(getActivity(),
                            new File(itemHelper.getName(currentItem)), null, hintHelper,
                            2, this);
                }
                break;
        }
    }

    /**
     * Builds a fresh popup on each call and replaces popWindow, which is the one
     * onItemMenuSelected and onMoreMenuSelected later dismiss. The status given here decides which
     * handler MenuItemListener calls, and a null or empty titles array shows nothing.
     */
    public void showPopMenu(String[] titles, final int status) {
        if (titles == null || titles.length == 0) {
            return;
        }
        popWindow = new HwPopWindow(getContext(), new MenuItemListener(status));

        // A local list, separate from the menuItems field used by the more popup.
        ArrayList<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();
        for (String title : titles) {
            menuItems.add(new PopupMenuItem(title, false));
        }
        popWindow.setItems(menuItems);
        popWindow.build();
    }

    /**
     * Used by the upload-all dialogs: the immediate button passes 1 to startAllTask and the WLAN
     * button passes 2, while uploadAll passes 0 when it needs no dialog.
     */
    private static class NetworkChoiceListener implements DialogInterface.OnClickListener {
        private boolean positive = true;

        NetworkChoiceListener(boolean positive) {
            this.positive = positive;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (positive) {
                UploadManager.getInstance().startAllTask(1);
            } else {
                UploadManager.getInstance().startAllTask(2);
            }
        }
    }

    /**
     * Returns the record's combined index with uploading records first: with 3 uploading records,
     * an uploaded record at index 2 yields 5. The uploaded list is searched before the uploading
     * list, and -1 means the record is in neither.
     */
    private int indexOfItem(UploadRecord record) {
        if (record == null) {
            return -1;
        }
        ArrayList<UploadRecord> uploadedItems = UploadManager.getInstance().getUploadedList();
        ArrayList<UploadRecord> uploadingItems = UploadManager.getInstance().getUploadingViewList();
        int index = uploadedItems.indexOf(record);
        if (index >= 0) {
            return uploadingItems.size() + index;
        }
        index = uploadingItems.indexOf(record);
        if (index >= 0) {
            return index;
        }
        return -1;
    }

    /**
     * With a null record it rebinds every visible row in place. Otherwise a TaskExecutor task
     * checks whether the record's row is visible, and if it is, or if the record is not found, it
     * posts a full notifyDataSetChanged to refreshHandler.
     */
    public void updateView(final UploadRecord uploadItem) {
        AppLog.info(TAG, "updateView start");
        if (fileListView == null) {
            return;
        }
        if (uploadItem == null) {
            AppLog.info(TAG, "updateView mUploadItem is null！");
            int firstVisibleItem = fileListView.getFirstVisiblePosition();
            int lastVisibleItem = fileListView.getLastVisiblePosition();
            // Child i maps to adapter item firstVisibleItem + i - 1, so child 0 is skipped: with
            // first 3 and last 7, children 1 to 4 rebind items 3 to 6.
            for (int i = 1; i <= lastVisibleItem - firstVisibleItem; i++) {
                View view = fileListView.getChildAt(i);
                uploadAdapter.updateView(view, firstVisibleItem + i - 1);
            }
        } else {
            LoggedTask task = new LoggedTask() {
                @Override
                public void execute() {
                    int index = indexOfItem(uploadItem);
                    // A record found in neither list still triggers a full refresh rather than
                    // being skipped.
                    if (index < 0) {
                        AppLog.info("Task", "updateView refresh all view.");
                        refreshHandler.sendMessage(refreshHandler.obtainMessage(1001));
                        return;
                    }
                    int begin = fileListView.getFirstVisiblePosition();
                    int end = fileListView.getLastVisiblePosition();
                    // Shifts the adapter index by one to compare it with list positions, the same
                    // offset the null branch uses; an item at index 4 counts as visible when
                    // position 5 lies within begin and end.
                    index++;
                    if (index >= begin && index <= end) {
                        refreshHandler.sendMessage(refreshHandler.obtainMessage(1001));
                    }
                }
            };
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Needs a connection and a non-empty link, and each failure shows its own toast. On success it
     * records the link in AppManager and starts WebViewActivity with the link as the "url" extra;
     * if WebViewActivity cannot be found, that is only logged.
     */
    protected void openInWebView(String onlineViewLink) {
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, 0);
            return;
        }
        if (TextUtils.isEmpty(onlineViewLink)) {
            AppLog.error(TAG, "onLineViewLink is empty!");
            ToastUtils.showToast(AppContext2.getAppContext(),
                    DocsKitResources.docskit_file_not_exist_to_open, 0);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            AppLog.info(TAG, "UploadFragment activity is null");
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        AppManager.getInstance().setFilePath(onlineViewLink);
        intent.putExtra("url", onlineViewLink);
        AppLog.debug(TAG,
                "open file: " + currentItem.getFileName() + " in WebView, url is "
                        + onlineViewLink);
        SafeIntent newInent = new SafeIntent(intent);
        try {
            IntentUtils.safeStartActivity(getContext(), newInent);
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, "start WebViewActivity has ActivityNotFoundException.");
        }
    }

    /**
     * The "isOnlineEditFirst" preference defaults to 1, so the guide dialog appears until one of
     * its buttons is pressed. OnlineEditDialogListener then stores 0, and later calls go straight
     * to fetchOnlineViewLink.
     */
    protected void showOnlineEditGuide(UploadRecord record, Activity activity) {
        int isGuide =
                SharedPreferenceUtil.getDeviceProtectedInt(AppContext2.getAppContext(),
                        "doc_online_edit",
                        "isOnlineEditFirst", 1);
        if (isGuide == 1) {
            // Both buttons share one listener class, which tells them apart by its which argument.
            onlineEditDialog = new AlertDialog.Builder(activity)
                    .setMessage(DocsKitResources.docskit_online_edit_guiding)
                    .setPositiveButton(DocsKitResources.docskit_online_preview,
                            new OnlineEditDialogListener(record))
                    .setNegativeButton(DocsKitResources.docskit_cancel,
                            new OnlineEditDialogListener(record))
                    .create();
            onlineEditDialog.show();
        } else {
            fetchOnlineViewLink(record);
        }
    }

    /**
     * Routes a popup selection by the status the menu was built for: 100 goes to the open/delete
     * handler, 103 to 106 go to the uploading-item handler, and 110 shows the delete dialog
     * whatever entry was chosen.
     */
    class MenuItemListener implements HwPopWindow.OnMenuItemClickListener {
        private int mStatus;

        public MenuItemListener(int status) {
            this.mStatus = status;
        }

        @Override
        public void onMenuItemClick(int position) {
            switch (mStatus) {
                case 100:
                    onMoreMenuSelected(position);
                    break;
                case 103:
                case 104:
                case 105:
                case 106:
                    onItemMenuSelected(position);
                    break;
                case 110:
                    showDeleteOneDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the record's online view link on a new thread, since the Drive request blocks, then
     * reports to openHandler. It sends 100 with the link on success, 102 for the error code
     * checked below, and 101 for any other failure or a missing Drive client.
     */
    private void fetchOnlineViewLink(final UploadRecord record) {
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, 0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drive drive = DriveHolder.getDrive();
                if (drive == null) {
                    AppLog.error(TAG, "drive is NULL.");
                    openHandler.sendMessage(
                            openHandler.obtainMessage(101));
                    return;
                }
                try {
                    Drive.Files.Get request = drive.files().get(record.getFileId());
                    // Limits the response to the id, file name and view link fields.
                    request.setFields("id,fileName,onLineViewLink");
                    String onlineViewLink = request.execute().getOnLineViewLink();
                    openHandler.sendMessage(openHandler
                            .obtainMessage(100,
                                    onlineViewLink));
                    // The link is stored in the database after the message is posted, so the web
                    // view may open before this write finishes.
                    DatabaseUtil.getInstance().updateOnlineViewLink(record.getFileId(),
                            onlineViewLink);
                } catch (Exception e) {
                    AppLog.error(TAG, "executeGetOnLineViewLink exception: ");
                    // Only this one error code maps to the file-not-found toast; every other
                    // exception reports a generic upload failure.
                    if (CloudUtil.getHttpErrorCode(e) == 21004041) {
                        openHandler.sendMessage(
                                openHandler.obtainMessage(102));
                    } else {
                        openHandler.sendMessage(
                                openHandler.obtainMessage(101));
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing unless currentItem is set, its file passes CloudUtil.checkFileExists and the
     * activity is still alive and not finishing. Previewable documents go through the online
     * preview path, and other files are opened locally by ThirdOpenUtil with the given path.
     */
    private void openLocalFile(final String path) {
        if (currentItem == null
                || !CloudUtil.checkFileExists(itemHelper.getName(currentItem), hintHelper)) {
            return;
        }
        final Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (isPreviewable(currentItem)) {
            showOnlineEditGuide(currentItem, activity);
        } else {
            ThirdOpenUtil.viewFile(activity,
                    new File(path), null, hintHelper, 2,
                    UploadFragment.this);
        }
    }

    /**
     * Compares the lowercased extension of the record's file name against CloudUtil.DOC_SUFFIXES;
     * Locale.US keeps the lowercasing the same whatever the device locale is.
     */
    private boolean isPreviewable(UploadRecord record) {
        if (record == null) {
            return false;
        }
        final String fileName = record.getFileName();
        final String fileSuffix = getFileExtension(fileName).toLowerCase(Locale.US);
        return CloudUtil.DOC_SUFFIXES.contains(fileSuffix);
    }

    /**
     * Returns the text after the last dot, without the dot: "report.DOCX" gives "DOCX", "notes."
     * gives "", and a name with no dot gives "".
     */
    private String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        if (!path.contains(".")) {
            return "";
        }
        int begin = path.lastIndexOf(".");
        int end = path.length();
        // The ++begin inside the condition moves begin past the dot before substring uses it: for
        // "a.txt", begin goes from 1 to 2, end 5 passes the check, and the result is "txt".
        if (begin >= 0 && end >= ++begin) {
            return SafeString.substring(path, begin);
        }
        return "";
    }

    /**
     * Takes an uploading-list position and picks the menu from the record's status in this order,
     * first match winning: 6 gives 104, 1 or 0 give 106, a CloudUtil retryable code gives 105, and
     * 2 gives 103. Any other status leaves currentItem set but shows no menu.
     */
    private void showItemOptions(int position) {
        currentItem = UploadManager.getInstance().getUploadingItem(position);
        if (currentItem == null) {
            return;
        }
        int status = 106;
        int itemStatus = itemHelper.getStatus(currentItem);
        if (itemStatus == 6) {
            status = 104;
        } else if (itemStatus == 1 || itemStatus == 0) {
            status = 106;
        } else if (CloudUtil.isRetryableCode(itemStatus)) {
            status = 105;
        } else if (itemStatus == 2) {
            status = 103;
        } else {
            return;
        }
        showMenuForStatus(status);
    }

    /**
     * DIALOG_TAG_DELETE in onDeleteTag matches the "delete" tag used here, and that handler
     * deletes currentItem; the dialog title is left empty.
     */
    private void showDeleteOneDialog() {
        confirmDialog = new DeleteConfirmDialog();
        confirmDialog.showConfirmDialog("",
                getResources().getString(DocsKitResources.docskit_delete_one_item),
                getResources().getString(DocsKitResources.docskit_cancel),
                getResources().getString(DocsKitResources.docskit_delete), this);
        confirmDialog.showDialog(getActivity().getFragmentManager(), "delete");
    }

    /**
     * Entry 0 asks to delete, and entry 1 acts on currentItem's status. Status 6 restarts through
     * startUpload; 2 sets status 6, refreshes the progress button and cancels the transfer; a
     * CloudUtil special error code restarts. Other statuses do nothing, and the popup is closed in
     * every case.
     */
    private void onItemMenuSelected(int itemId) {
        switch (itemId) {
            case 0:
                showDeleteOneDialog();
                break;
            case 1:

                String status = "uploadingDialogClick";
                if (currentItem != null) {
                    if (itemHelper.getStatus(currentItem) == 6) {
                        status = status + " continueUpload";
                        AppLog.info(TAG, status);
                        startUpload(currentItem);
                    } else if (itemHelper.getStatus(currentItem) == 2) {
                        // The status changes before cancelUpload, so the record already reads 6
                        // while the cancel runs.
                        currentItem.setUploadStatus(6);
                        HwProgressButton button = itemHelper.getProgressButton(currentItem);
                        if (button != null) {
                            button.setProgress(CloudUtil.progressPercent(
                                    itemHelper.getModifiedTime(currentItem),
                                    itemHelper.getSize(currentItem)));
                            button.incrementProgressBy(0);
                        }
                        UploadManager.getInstance().cancelUpload(currentItem);
                    } else if (CloudUtil.isSpecialErrorCode(itemHelper
                            .getStatus(currentItem))) {
                        status = status + " checkFailStatus continueUpload";
                        AppLog.info(TAG, status);
                        startUpload(currentItem);
                    }
                }
                break;
            default:
                break;
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Menu for uploaded rows whose local file exists: entry 0 opens currentItem and entry 1 asks
     * to delete it.
     */
    private void onMoreMenuSelected(int itemId) {
        switch (itemId) {
            case 0:
                openLocalFile(itemHelper.getName(currentItem));
                break;
            case 1:
                showDeleteOneDialog();
                break;
            default:
                break;
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Uses the docskit_app_name3 title for the "th" and "nl" language codes and the upload-manage
     * title otherwise. It also wires the back arrow to finish the activity and the more icon to
     * the more popup.
     */
    private void initTitleBar() {
        View barLayout = ViewFinder.findView(rootView, ViewIds11.default_title);
        TextView titleView = (TextView) barLayout.findViewById(ViewIds11.title_text);
        String language = LocaleUtil.getLanguage();
        if (language.equals("th") || language.equals("nl")) {
            titleView.setText(DocsKitResources.docskit_app_name3);
        } else {
            titleView.setText(getResources().getText(DocsKitResources.docskit_upload_manage));
        }
        backArrowView = barLayout.findViewById(ViewIds11.hiappbase_arrow_layout);
        backArrowView.setOnClickListener(
                v -> getActivity().finish());
        moreIcon = (ImageView) barLayout.findViewById(ViewIds11.icon2);
        moreIcon.setImageDrawable(getResources().getDrawable(ResourceIds31.ic_more_list));
        moreIcon.setOnClickListener(v -> showMoreMenu(moreIcon));
    }

    /**
     * Rebuilds the popup before each display, then offsets it so its right edge lines up with the
     * anchor's: an anchor at x 900 with width 100 and a 300-wide popup give startX 700.
     */
    private void showMoreMenu(View anchor) {
        initMoreMenu();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // Relies on popMenuView having been measured in initMoreMenu; without that measurement its
        // measured width would still be 0.
        int startX = loc[0] + anchor.getMeasuredWidth() - popMenuView.getMeasuredWidth();
        morePopWindow.showAsDropDown(anchor, startX, 0);
    }

    private void initMoreMenu() {
        morePopWindow = new HwPopWindow(getContext(), this);
        popMenuView = LayoutInflater.from(getContext())
                .inflate(FragmentLayouts.docskit_view_pop_custom, null);
        // Measured with UNSPECIFIED specs so the view's natural width is known before it is ever
        // shown.
        popMenuView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        menuItems.clear();
        // With no records the list stays empty. With no uploading records it offers only delete
        // all; otherwise it offers delete all, pause all and upload all, in the order
        // onMenuItemClick expects.
        if (UploadManager.getInstance().isNoItems()) {
            Log.d(TAG, "initMoreWindow: menuInfo is null");
        } else {
            if (UploadManager.getInstance().getUploadingViewList().size() == 0) {
                PopupMenuItem item1 = new PopupMenuItem();
                item1.setMenuName(
                        getResources().getString(DocsKitResources.docskit_download_menu_alldelete));
                menuItems.add(item1);
            } else {
                PopupMenuItem item1 = new PopupMenuItem();
                item1.setMenuName(
                        getResources().getString(DocsKitResources.docskit_download_menu_alldelete));
                PopupMenuItem item2 = new PopupMenuItem();
                item2.setMenuName(getResources().getString(DocsKitResources.docskit_pause_all));
                PopupMenuItem item3 = new PopupMenuItem();
                item3.setMenuName(getResources().getString(DocsKitResources.docskit_upload_allupload));
                menuItems.add(item1);
                menuItems.add(item2);
                menuItems.add(item3);
            }
        }
        morePopWindow.setItems(menuItems);
        morePopWindow.build();
    }

    /**
     * Lets a DownAndUpActivity host hold this instance; other hosts are left as they are.
     */
    private void registerWithHost() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof DownAndUpActivity) {
            ((DownAndUpActivity) activity).setUploadFragment(this);
            AppLog.info(TAG, "setUploadFragment:" + this);
        }
    }

    private void showDeleteAllDialog() {
        confirmDialog = new DeleteConfirmDialog();
        confirmDialog.showConfirmDialog("",
                getResources().getString(DocsKitResources.docskit_download_delete_all_file),
                getResources().getString(DocsKitResources.docskit_cancel),
                getResources().getString(DocsKitResources.docskit_menu_clear_all), this);
        confirmDialog.showDialog(getActivity().getFragmentManager(), "deleteAll");
    }

    /**
     * Redraws the list and switches between the list with its scrollbar and the empty view, based
     * on the adapter count. It does nothing until onCreateView has created the adapter.
     */
    public void refreshUploadList() {
        if (uploadAdapter == null) {
            return;
        }
        uploadAdapter.notifyDataSetChanged();
        if (fileListView != null && emptyView != null) {
            if (uploadAdapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                fileListView.setVisibility(View.VISIBLE);
                scrollbarView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                fileListView.setVisibility(View.GONE);
                scrollbarView.setVisibility(View.GONE);
            }
        }
        if (getActivity() != null) {
            // Invalidates the options menu so it is rebuilt after the list changes.
            getActivity().invalidateOptionsMenu();
        }
    }

    public void scrollListToTop() {
        if (fileListView != null) {
            HiDiskCommonUtil.scrollToTop(fileListView);
        }
    }

    /**
     * Hides the more icon when UploadManager has no records at all; it must run after initTitleBar
     * has set moreIcon.
     */
    private void updateMoreIconVisibility() {
        if (UploadManager.getInstance().isNoItems()) {
            moreIcon.setVisibility(View.GONE);
        } else {
            moreIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes one record. It shows a toast and stops when offline, uploads straight away when
     * isMobileConnected returns true, and otherwise decides by the network setting and the
     * remaining bytes. Every path that uploads shows the waiting state first, so the row updates
     * before continueUpload runs.
     */
    private void startUpload(UploadRecord uploadingItem) {
        // 1 没网络
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, 0);
            return;
        }
        // 2 wifi
        if (CommonUtil.isMobileConnected(AppContext2.getAppContext())) {
            showWaitingState(uploadingItem);
            UploadManager.getInstance().continueUpload(uploadingItem);
            return;
        }
        // 3 移动网络
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final UploadRecord record = uploadingItem;
        int networkSetting = CommonUtil.NetworkSettings.getSettingNetwork();
        // Counts remaining bytes, not the full file: a 300 MB file with 120 MB already sent gives
        // 180 MB, which is the figure the checks and the dialog text use.
        long totalSize = uploadingItem.getFileSize() - uploadingItem.getUploadLength();

        AppLog.info(TAG, "networkSetting: " + networkSetting + ", totalSize: " + totalSize);
        // 275 uploads at once; 273, or 274 with 100 MB or more, always asks
        if (networkSetting == 275) {
            // Flag 1 is the value the immediate-upload button also sets; the WLAN button sets 2.
            uploadingItem.setUploadMobile(1);
            showWaitingState(uploadingItem);
            UploadManager.getInstance().continueUpload(uploadingItem);
        } else if (networkSetting != 273
                && (networkSetting != 274
                || totalSize < ONE_HUNDRED * ONE_BYTES * ONE_BYTES)) {
            // For example, setting 274 with 50 MB remaining lands here, and
            // promptLargeUploadBySize asks only if those 50 MB plus the usage already recorded
            // reach 100 MB.
            promptLargeUploadBySize(uploadingItem, totalSize);
        } else {
            // 以上情况都不是就是系统默认对话框
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                AppLog.warn(TAG, "netAlertDialog showing");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(activity.getString(
                    DocsKitResources.docskit_button_upload_immediately),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            record.setUploadMobile(1);
                            showWaitingState(record);
                            UploadManager.getInstance().continueUpload(record);
                        }
                    }).setNegativeButton(activity.getString(
                    DocsKitResources.docskit_button_upload_wlan),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            record.setUploadMobile(2);
                            showWaitingState(record);
                            UploadManager.getInstance().continueUpload(record);
                        }
                    });
            netAlertDialog = builder.create();
            String sizeString = CommonUtil.formatFileSize(activity, totalSize);
            netAlertDialog.setMessage(activity.getString(
                    DocsKitResources.docskit_tip_mobile_message, sizeString));
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            // Touching outside does not close the dialog, but back does, and in that case nothing
            // is uploaded.
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        }
    }

    // 上传全部
    private void uploadAll() {
        // 1 没网络
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, 0);
            return;
        }
        // 2 wifi
        if (CommonUtil.isMobileConnected(AppContext2.getAppContext())) {
            UploadManager.getInstance().startAllTask(0);
            return;
        }
        // 3 移动网络
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int networkSetting = CommonUtil.NetworkSettings.getSettingNetwork();
        // Uses UploadManager's total for all startable tasks instead of one record's remaining
        // bytes. Otherwise the decision follows startUpload: startAllTask gets 0 when no prompt is
        // needed, 1 for an immediate upload and 2 for WLAN.
        long totalSize = UploadManager.getInstance().getStartAllTotalSize();

        AppLog.info(TAG, "networkSetting: " + networkSetting + ", totalSize: " + totalSize);
        // 275 uploads at once; 273, or 274 with 100 MB or more, always asks
        if (networkSetting == 275) {
            // Setting 275 starts everything with 1, the same value the dialog's immediate button
            // uses.
            UploadManager.getInstance().startAllTask(1);
        } else if (networkSetting != 273
                && (networkSetting != 274
                || totalSize < ONE_HUNDRED * ONE_BYTES * ONE_BYTES)) {
            promptLargeUploadByTotal(totalSize);
        } else {
            // 以上情况都不是就是系统默认对话框
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                AppLog.warn(TAG, "netAlertDialog showing");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(activity.getString(
                    DocsKitResources.docskit_button_upload_immediately),
                    new NetworkChoiceListener(true)).setNegativeButton(
                    activity.getString(DocsKitResources.docskit_button_upload_wlan),
                    new NetworkChoiceListener(false));
            netAlertDialog = builder.create();
            String sizeString = CommonUtil.formatFileSize(activity, totalSize);
            netAlertDialog.setMessage(activity.getString(
                    DocsKitResources.docskit_tip_mobile_message, sizeString));
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        }
    }

    /**
     * Adds the usage reported by FileChecker to the remaining bytes: at 100 MB or more it asks
     * with a custom view, and below that it uploads over mobile data at once. For example, 40 MB
     * remaining plus 70 MB used gives 110 MB and a dialog, while 40 plus 50 gives 90 MB and no
     * dialog.
     */
    private void promptLargeUploadBySize(final UploadRecord uploadingItem, long totalSize) {
        DataUsageInfo dataUsageInfo = FileChecker.getDataUsageInfo();
        long nowSum = totalSize + dataUsageInfo.getTotalSize();
        if (nowSum >= ONE_HUNDRED * ONE_BYTES * ONE_BYTES) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                AppLog.warn(TAG, "netAlertDialog showing");
                return;
            }
            final UploadRecord record = uploadingItem;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View textEntryView = inflater.inflate(
                    FragmentLayouts.docskit_no_network_alert_dialog, null);
            TextView contentText =
                    (TextView) textEntryView.findViewById(ViewIds11.no_network_alert_content);
            TextView tipText =
                    (TextView) textEntryView.findViewById(ViewIds11.no_network_alert_tips);
            contentText.setText(activity.getString(DocsKitResources.docskit_tip_mobile_message,
                    CommonUtil.formatFileSize(activity, totalSize)));
            // The file count both selects the plural form and fills the first format argument, and
            // the formatted usage size fills the second; the count is cast to int for the
            // resources API.
            tipText.setText(activity.getResources().getQuantityString(
                    PluralResIds.docskit_transfer_now_tip_message,
                    (int) dataUsageInfo.getFileCount(), (int) dataUsageInfo.getFileCount(),
                    CommonUtil.formatFileSize(activity, dataUsageInfo.getTotalSize())));

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(
                    getResources().getString(DocsKitResources.docskit_button_upload_immediately),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            record.setUploadMobile(1);
                            showWaitingState(record);
                            UploadManager.getInstance().continueUpload(record);
                        }
                    }).setNegativeButton(
                    activity.getString(DocsKitResources.docskit_button_upload_wlan),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            record.setUploadMobile(2);
                            showWaitingState(record);
                            UploadManager.getInstance().continueUpload(record);
                        }
                    });
            netAlertDialog = builder.create();
            // The custom view carries both the size message and the usage tip, so setMessage is
            // not called on this dialog.
            netAlertDialog.setView(textEntryView);
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            // Below the threshold the record uploads over mobile data without asking, using the
            // same flag as the immediate button.
            uploadingItem.setUploadMobile(1);
            showWaitingState(uploadingItem);
            UploadManager.getInstance().continueUpload(uploadingItem);
        }
    }

    /**
     * Applies the same rule as promptLargeUploadBySize to upload all. The buttons call
     * startAllTask with 1 or 2 through NetworkChoiceListener, and below the threshold
     * startAllTask(1) runs directly.
     */
    private void promptLargeUploadByTotal(long totalSize) {
        DataUsageInfo dataUsageInfo = FileChecker.getDataUsageInfo();
        long nowSum = totalSize + dataUsageInfo.getTotalSize();
        if (nowSum >= ONE_HUNDRED * ONE_BYTES * ONE_BYTES) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                AppLog.warn(TAG, "netAlertDialog showing");
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            View textEntryView = inflater.inflate(
                    FragmentLayouts.docskit_no_network_alert_dialog, null);
            TextView contentText =
                    (TextView) textEntryView.findViewById(ViewIds11.no_network_alert_content);
            TextView tipText =
                    (TextView) textEntryView.findViewById(ViewIds11.no_network_alert_tips);
            contentText.setText(activity.getString(DocsKitResources.docskit_tip_mobile_message,
                    CommonUtil.formatFileSize(activity, totalSize)));
            tipText.setText(activity.getResources().getQuantityString(
                    PluralResIds.docskit_transfer_now_tip_message,
                    (int) dataUsageInfo.getFileCount(), (int) dataUsageInfo.getFileCount(),
                    CommonUtil.formatFileSize(activity, dataUsageInfo.getTotalSize())));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(
                    getResources().getString(DocsKitResources.docskit_button_upload_immediately),
                    new NetworkChoiceListener(true)).setNegativeButton(
                    activity.getString(DocsKitResources.docskit_button_upload_wlan),
                    new NetworkChoiceListener(false));
            netAlertDialog = builder.create();
            netAlertDialog.setView(textEntryView);
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            UploadManager.getInstance().startAllTask(1);
        }
    }

    /**
     * Puts a record into status 0, shows the waiting text on its bound text view and sets the
     * progress button from uploaded and total bytes; views that are not bound are skipped.
     */
    private void showWaitingState(UploadRecord uploadingItem) {
        if (uploadingItem == null) {
            return;
        }
        uploadingItem.setUploadStatus(0);
        TextView showTextView = uploadingItem.getTextView();
        if (showTextView != null) {
            showTextView.setText(DocsKitResources.docskit_uploadoad_waiting);
        }
        HwProgressButton button = uploadingItem.getProgressButton();
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setProgress(CloudUtil.progressPercent(uploadingItem.getUploadLength(),
                    uploadingItem.getFileSize()));
            button.incrementProgressBy(0);
        }
    }

    /**
     * Stores 0 under "isOnlineEditFirst" for either button, so the guide shows only once; only the
     * positive button goes on to fetch the link.
     */
    private class OnlineEditDialogListener implements DialogInterface.OnClickListener {
        private UploadRecord item;

        public OnlineEditDialogListener(UploadRecord item) {
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedPreferenceUtil.putDeviceProtectedInt(AppContext2.getAppContext(),
                    "doc_online_edit", "isOnlineEditFirst", 0);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fetchOnlineViewLink(item);
            }
        }
    }

    /**
     * Handles the per-row action button; the view's tag must hold the row's UploadRecord,
     * otherwise the tap is ignored.
     */
    private class ItemButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            UploadRecord clickItem = (UploadRecord) v.getTag();
            if (clickItem == null) {
                return;
            }

            long curTime = System.currentTimeMillis();
            // lastClickTime is updated even for ignored taps, so taps at 0, 200 and 400 ms run
            // only the first, since each later tap is under 300 ms after the one before it.
            if (curTime - lastClickTime < 300) {
                AppLog.warn("BtnOnClickListener", clickItem.getFileName() + " clicked too fast");
                lastClickTime = curTime;
                return;
            }

            lastClickTime = curTime;
            HwProgressButton button = clickItem.getProgressButton();
            AppLog.info("BtnOnClickListener", "clickItem.getStatus():"
                    + clickItem.getUploadStatus());
            String status = "BtnOnClickListener";
            // Statuses 1, 2 and 0 all end as 6 with the transfer cancelled, and status 2 also
            // calls changeNotification before cancelling. Status 6 and special error codes restart
            // through startUpload, which may prompt about mobile data.
            if (clickItem.getUploadStatus() == 1) {
                clickItem.setUploadStatus(6);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                UploadManager.getInstance().cancelUpload(clickItem);
            } else if (clickItem.getUploadStatus() == 2) {
                clickItem.setUploadStatus(6);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                UploadManager.getInstance().changeNotification();
                if (UploadManager.getInstance() != null) {
                    UploadManager.getInstance().cancelUpload(clickItem);
                }
            } else if (clickItem.getUploadStatus() == 6) {
                status = status + " UP_PAUSE continueUpload";
                AppLog.info("BtnOnClickListener", status);
                startUpload(clickItem);
            } else if (CloudUtil.isSpecialErrorCode(clickItem.getUploadStatus())) {
                status = status + " checkFailStatus continueUpload";
                AppLog.info("BtnOnClickListener", status);
                startUpload(clickItem);
            } else if (clickItem.getUploadStatus() == 0) {
                resumeItem(clickItem, button);
            }
            // Saves the record for every tap that gets past the checks above, including statuses
            // that matched no branch, writing its current state to the upload database.
            UploadDbManager.getInstance().saveItem(clickItem);
        }

        /**
         * Sets status 6, keeps the button visible, cancels the transfer and refreshes the
         * notification, the same end state as the other pausing branches.
         */
        private void resumeItem(UploadRecord item, HwProgressButton button) {
            item.setUploadStatus(6);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            if (UploadManager.getInstance() != null) {
                UploadManager.getInstance().cancelUpload(item);
                UploadManager.getInstance().changeNotification();
            }
        }
    }
}
