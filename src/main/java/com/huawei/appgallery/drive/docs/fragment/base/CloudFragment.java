/*
 * Serves as the shared base for the drive's file pages, holding the state and helpers behind
 * selection mode, menus, dialogs, downloads and file opening. Selection counts come from the
 * static SelectionManager and the page state from FileListManager; together they decide which menu
 * groups show and what handleCompleted does when CompletedHandler receives message 2. Downloads go
 * from downloadFiles through network and setting checks to DownloadManager.startBatchDownload,
 * either at once or from an alert dialog. Online opening either launches WebViewActivity with a
 * cached link or first fetches one through GetOnlineViewLinkTask, whose reply reaches
 * OnlineViewHandler. Three static fields hold photo and online-edit state that every instance
 * shares, and subclasses fill in the empty hook methods.
 */
package com.huawei.appgallery.drive.docs.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.constants.cloud.CloudField;
import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.fragment.SearchFragment;
import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.cloud.BatchResult;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.ui.DocsFloatingActionButton;
import com.huawei.appgallery.drive.docs.ui.MyDeskDocsCardFragment;
import com.huawei.appgallery.drive.docs.ui.RecentDocsFragment;
import com.huawei.appgallery.drive.docs.ui.WebViewActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.ui.dialog.CreateDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.DeleteConfirmDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.DialogCallback;
import com.huawei.appgallery.drive.docs.ui.dialog.InputDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.PermissionSettingsDialog;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocsMenuHelper;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.NumberFormatUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.drive.docs.utils.ThirdOpenUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.drive.docs.widget.PullToRefreshLayout;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.BiReportUtil;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DatabaseUtil;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DownloadHandler;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.DrivePathUtil;
import com.huawei.appgallery.quicknotekit.FileChecker;
import com.huawei.appgallery.quicknotekit.FileNameCache;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.GetOnlineViewLinkTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.MenuController;
import com.huawei.appgallery.quicknotekit.MenuItemUtils;
import com.huawei.appgallery.quicknotekit.MimeTypes;
import com.huawei.appgallery.quicknotekit.OperationManager;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityProtocol;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityResult;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Stack;

/**
 * Base fragment for the cloud drive pages: selection mode, menus, dialogs, downloads and opening files.
 */
public class CloudFragment extends Fragment {

    /**
     * Static, so every instance shares it and it outlives this fragment. doTakePhoto sets it
     * before launching the camera with request code 3023, and getTempPhotoFile returns it.
     */
    private static File tempPhotoFile;

    /**
     * Static flag shared by all instances; dismissOnlineEditDialog resets it to false.
     */
    private static boolean onlineEditFirst;

    /**
     * Static model shared by all instances; dismissOnlineEditDialog resets it to null.
     */
    private static FileModel currentFileModel;

    /**
     * Passed as the parent id to the markdown editor in openMarkdownActivity.
     */
    public String currentParentId = null;
    protected String currentPath;
    /**
     * downloadFiles recomputes currentPath and this field on every call. The dialog button
     * listeners read both fields when clicked, not values captured when the dialog was built.
     */
    protected String downloadPath;
    protected String parentFolderId;
    public boolean pullEnabled = true;

    /**
     * used to mark status ,whether in normalAdapter or recycleAdapter
     */
    public boolean recycleBinShown = false;

    protected FileModel currentFile;
    protected FileModel selectedFileModel;
    protected FileModel lastFileModel;
    public FileModel pendingFile;

    protected Stack<String> pathStack = new Stack<>();
    /**
     * Picks the recycle menu group in updateSelectMenu and keeps the recycle delete item in
     * removeUnusedMenuItems. It is separate from recycleBinShown, which only picks the adapter.
     */
    protected boolean inRecycleBin = false;

    protected Context appContext;
    public XListView listView;
    protected GridView gridView;

    /**
     * getDirectoryAdapter returns this adapter while recycleBinShown is false and recycleAdapter
     * while it is true; either may be null until set.
     */
    public DirectoryAdapter normalAdapter;
    public DirectoryAdapter recycleAdapter;
    public MenuController actionMode;
    /**
     * Created on the first showWaitingDialog call and reused afterwards; dismissProgressDialog and
     * onSaveInstanceState close it.
     */
    protected ProgressDialog waitingDialog;

    protected DeleteConfirmDialog deleteDialog;
    protected DeleteConfirmDialog recentDeleteDialog;
    protected HwErrorTipTextLayout nameErrorLayout;
    protected HwEditText inputEdit;
    protected HwErrorTipTextLayout inputLayout;

    protected DocsFloatingActionButton floatingButton;
    public FrameLayout customIconContainer;

    public View titleView;
    protected PathPaneView pathPaneView;
    public ImageView upButton;
    public ImageView searchIcon;
    public HwTextView selectTitleView;
    protected HwScrollbarView topScrollbar;
    protected HwScrollbarView bottomScrollbar;

    protected TextView emptyTextView;
    public PullToRefreshLayout refreshLayout;

    /**
     * In updateSelectMenu, true makes the select button read "deselect all" and false "select
     * all"; resetMultiMode clears it.
     */
    public boolean multiSelectMode;
    protected int extraCount = 0;
    protected ProgressBar loadingBar;
    public int pendingRequest = -1;
    public boolean pendingRefresh = false;
    public boolean uploadPending = false;
    /**
     * Passed to the adapter's setIsInMultiMode and changeEachCheckedState;
     * refreshAfterSelectionChange and resetMultiMode set it back to false.
     */
    public boolean inMultiMode;
    public ToastUtils toaster;
    protected HwDialogFragment onlineEditDialog;

    /**
     * Handler for activity completed action.
     */
    protected final CompletedHandler completedHandler = new CompletedHandler();
    /**
     * Passed as the handler to every startBatchDownload call in this class.
     */
    public Handler downloadHandler = new DownloadHandler();
    /**
     * Accepts message 24, which starts OperationManager, and message 25, which stops it.
     */
    protected Handler syncStatusHandler = new SyncStatusHandler();
    /**
     * Given to each GetOnlineViewLinkTask, so the fetched link comes back through
     * OnlineViewHandler.
     */
    protected Handler onlineViewHandler = new OnlineViewHandler();
    /**
     * Replaced by a new receiver on every registerUpdateReceiver call; getUpdateReceiver returns
     * only the latest one.
     */
    protected BroadcastReceiver updateReceiver;

    /**
     * Set by showProgressFragment and cleared by dismissProgressFragment once dismissed.
     */
    protected HwDialogFragment progressFragMent;
    /**
     * One reference shared by downloadFiles and showMobileDataDialog. Its isShowing check keeps a
     * second mobile-data alert from opening over the first.
     */
    protected AlertDialog netAlertDialog;
    /**
     * Inflated once by addFooterBlankView and reused for every later add or remove.
     */
    protected View footerView;
    protected CreateDialog createDialog;
    protected PermissionSettingsDialog permissionDialog;
    protected InputDialog makeDirDialog;
    protected InputDialog renameDialog;
    protected InputDialog newItemDialog;

    @Override
    public void onResume() {
        // Each resume registers this activity and fragment with ActivityHolder, so the holder
        // tracks the most recently resumed page.
        super.onResume();
        ActivityHolder.setActivity(getActivity());
        ActivityHolder.setFragment(this);

        // The flag is cleared before the task is submitted, so one request to show the alert
        // starts at most one check.
        if (CommonUtil.NetworkSettings.isNeedShowNetAlertDialog()) {
            CommonUtil.NetworkSettings.setNeedShowNetAlertDialog(false);
            TaskManager.getInstance().submit(new ResumeAlertTask(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The waiting dialog is closed whenever state is saved and is not rebuilt on restore.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }
    }

    /**
     * A static nested class, so the task keeps no reference to the fragment while it runs on
     * TaskManager.
     */
    private static class ResumeAlertTask extends FixTask {

        @Override
        public void execute() {
            AppLog.info("CloudFragment", "check network alert when resume");
            TransferPauseManager.getInstance().onNetworkChanged(AppContext2.getAppContext());
        }
    }

    protected boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * Hides both multi-select groups; a null menu does nothing.
     */
    protected void hideMultiMenus(Menu menu) {
        if (menu == null) {
            return;
        }
        MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group, false);
        MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group_more, false);
    }

    /**
     * Compares the top activity's class name with the exact string "MarkdownActivity"; a null name
     * or any other value gives false.
     */
    protected boolean isMarkdownOpened() {
        if (getContext() == null) {
            return false;
        }
        String activityName = BaseCommonUtil.getTopActivityClassName(getContext());
        if (activityName != null && activityName.equals("MarkdownActivity")) {
            Log.d("CloudFragment", "MarkDownActivity has open");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the activity, its window and a focused view all exist.
     * clearCurrentFocus and hideSoftKeyboard rely on this before calling getCurrentFocus().
     */
    protected boolean isWindowFocused() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        View currentFocus = window.getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }
        return true;
    }

    protected void clearCurrentFocus() {
        if (!isWindowFocused()) {
            return;
        }
        getActivity().getWindow().getCurrentFocus().clearFocus();
    }

    protected void doTakePhoto() {
        // Each catch below picks its own log message. A general Exception keeps this default text,
        // and success returns before anything is logged.
        String error = "doTakePhoto Exception";
        try {
            // getExternalFilesDir returns null when the storage is unavailable; the dereference
            // below then throws and falls into the general catch.
            File photoDir = AppContext2.getAppContext().getExternalFilesDir(
                StoragePathManager.resolveCloudDrivePath("/Huawei/CloudDrive/Camera"));
            // Whether or not the directory exists, the code goes on to create the file; this check
            // only decides the log line.
            if (photoDir.mkdirs() || photoDir.isDirectory()) {
                AppLog.info("CloudFragment", "doTakePhoto create dir success");
            }
            // The file is stored in the static field before the camera starts, so it can be read
            // back when request 3023 returns.
            setTempPhotoFile(DocumentFileHelper.newFile(photoDir, createPhotoFileName()));
            Intent intent = buildCameraIntent(tempPhotoFile);
            CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent), 3023, "");
            return;
        } catch (ActivityNotFoundException e) {
            error = "doTakePhoto ActivityNotFoundException err.";
        } catch (SecurityException e) {
            error = "doTakePhoto SecurityException Permission Denial SecurityException";
        } catch (Exception e) {
            // logged below with the generic message
        }
        AppLog.error("CloudFragment", error);
    }

    public Intent buildCameraIntent(File tempPhotoFile) {
        // The output extra is a content URI from FileProvider, so the authority string must match
        // a provider declared for this app.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
            "com.huawei.appgallery.drive.docs.fileprovider", tempPhotoFile));
        return intent;
    }

    /**
     * Builds "IMG_" followed by the year, month and day, "_", the 24-hour time to the second, and
     * ".jpg". Two photos taken within the same second get the same name. SimpleDateFormat uses the
     * default locale here.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(date);
        return timeStamp + ".jpg";

    }

    protected void openMarkdownActivity(String path, String fileId, String fileName, int fileVersion) {
        final com.huawei.hmf.services.ui.j moduleRequest =
            ServiceManager.getManager()
                .lookup("QuickNoteKit")
                .createUIModule("MarkdownActivity");
        // The protocol object is filled before launch: load type "Open", the file's path, id, name
        // and version, currentParentId as the parent, and getSourcePage as the source.
        IMarkdownActivityProtocol protocol = (IMarkdownActivityProtocol) moduleRequest.a();
        protocol.setLoadType("Open");
        protocol.setFilePath(path);
        protocol.setFileId(fileId);
        protocol.setFileName(fileName);
        protocol.setFileVersion(fileVersion);
        protocol.setParentId(currentParentId);
        protocol.setSourcePage(getSourcePage());
        // The callback refreshes the file list whatever resultCode or result the editor returns.
        com.huawei.hmf.services.ui.d.a().a(getActivity(), moduleRequest,
            new ActivityBoundTask<IMarkdownActivityResult>() {
                @Override
                public void handleResult(int resultCode, IMarkdownActivityResult result) {
                    refreshFileList();
                }
            });
    }

    public static void setTempPhotoFile(File tempPhotoFile) {
        CloudFragment.tempPhotoFile = tempPhotoFile;
    }

    public static File getTempPhotoFile() {
        return tempPhotoFile;
    }

    public static FileModel getCurrentFileModel() {
        return currentFileModel;
    }

    public static boolean isOnlineEditFirst() {
        return onlineEditFirst;
    }

    protected void openOnlineFile(FileModel fileModel) {
        // A null model or no network ends the call before the try block, so the FileNameCache
        // entry is not removed in those cases.
        if (fileModel == null) {
            AppLog.error("CloudFragment", "fileModel is null!");
            return;
        }
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }

        String onLineViewLink = fileModel.getOnLineViewLink();
        // With no cached link, the file is opened later. The task is submitted with true, and its
        // reply reaches OnlineViewHandler case 100, which calls openDocFileOnline. The progress
        // dialog stays up until that handler closes it.
        if (TextUtils.isEmpty(onLineViewLink)) {
            AppLog.info("CloudFragment", "File onLineViewLink is empty, get from server!");
            showProgressFragment();
            GetOnlineViewLinkTask getOnlineViewLinkTask = new GetOnlineViewLinkTask(onlineViewHandler, fileModel, true);
            TaskManager.getInstance().submit(getOnlineViewLinkTask, false);
            return;
        }

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        AppManager.getInstance().setFilePath(onLineViewLink);
        intent.putExtra("url", onLineViewLink);
        // The title passed to the viewer drops the extension; for example "plan.docx" becomes
        // "plan".
        intent.putExtra("filename", getFileNameWithoutSuffix(fileModel.getFileName()));
        AppLog.debug("CloudFragment",
            "open file: " + fileModel.getFileName() + " in WebView, url is " + onLineViewLink);

        try {
            // start activity for result
            CommonUtil.safeStartActivityForResult(
                CloudFragment.this, new SafeIntent(intent), 5028, "");

            AppLog.info("CloudFragment", "update onlineViewLink from server!");
            // After launching with the cached link, the link is fetched again with the flag set to
            // false. The reply still reaches onlineViewHandler.
            GetOnlineViewLinkTask getOnlineViewLinkTask = new GetOnlineViewLinkTask(onlineViewHandler, fileModel,
                false);
            TaskManager.getInstance().submit(getOnlineViewLinkTask, false);

            // Two events are reported. The operate event carries the fileId; the second event
            // carries a timestamp instead. Both carry openType, sourcePage, extension and size.
            LinkedHashMap<String, String> localHashMap = new LinkedHashMap<>();
            localHashMap.put("openType", "online");
            localHashMap.put("sourcePage", getSourcePage());
            localHashMap.put("fileId", fileModel.getFileId());
            localHashMap.put("fileType", MimeTypes.getExtension(fileModel.getFileName()));
            localHashMap.put("fileSize", String.valueOf(fileModel.getSize()));
            BiReportUtil.reportOperateEvent("661700003", localHashMap);

            LinkedHashMap<String, String> onlineOpenHashMap = new LinkedHashMap<>();
            onlineOpenHashMap.put("timestamp", (new Date(System.currentTimeMillis())).toString());
            onlineOpenHashMap.put("openType", "online");
            onlineOpenHashMap.put("sourcePage", getSourcePage());
            onlineOpenHashMap.put("fileType", MimeTypes.getExtension(fileModel.getFileName()));
            onlineOpenHashMap.put("fileSize", String.valueOf(fileModel.getSize()));
            BiReportUtil.reportOmEvent("671700006", onlineOpenHashMap);

            // The code "1" marks a launch and "2" marks ActivityNotFoundException.
            // reportOpenResult only sends either one from MyDeskDocsCardFragment.
            reportOpenResult("1", fileModel.getFileId());
        } catch (ActivityNotFoundException e) {
            AppLog.error("CloudFragment", "start WebViewActivity has ActivityNotFoundException.");
            reportOpenResult("2", fileModel.getFileId());
        } finally {
            // The finally block removes the file's name cache entry whether the launch worked or
            // threw.
            FileNameCache.removeFile(fileModel.getFileId());
        }
    }

    public static void setCurrentFileModel(FileModel fileModel) {
        currentFileModel = fileModel;
    }

    public static void setOnlineEditFirst(boolean b) {
        onlineEditFirst = b;
    }

    protected void showPermissionSettingDialog(String permission) {
        // Uses the activity's android.app fragment manager, not the support fragment manager.
        if (getActivity() == null || getActivity().getFragmentManager() == null) {
            AppLog.error("CloudFragment", "showPermissionSettingDialog err reason: activity or fragmentManager is null");
            return;

        }
        // The dialog object is created once and reused. Each call sets it up again for the given
        // permission before showing it.
        if (permissionDialog == null) {
            permissionDialog = new PermissionSettingsDialog();
        }
        permissionDialog.showSettingsDialog(permission, getActivity());
        permissionDialog.showDialog(getActivity().getFragmentManager(), "showPermissionSettingDialog");
    }

    protected void showProgressFragment() {
        // Returns when a dialog is already kept and reports getShowsDialog as true. Otherwise a
        // new no-button dialog is built from the custom layout and shown with an empty tag.
        if (progressFragMent != null && progressFragMent.getShowsDialog()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setCustomLayoutId(FragmentLayouts.docskit_create_progress_dialog);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        dialogBuilder.setEventListener(new DialogCallback());
        progressFragMent = dialogBuilder.build();
        progressFragMent.setShowsDialog(false);
        progressFragMent.show(getActivity().getFragmentManager(), "");
    }

    public void dismissProgressFragment() {
        // Returns without clearing the field while the dialog has no fragment manager. Once
        // attached, it is dismissed while allowing state loss, which is allowed after
        // onSaveInstanceState, and the field is cleared so the next show builds a fresh dialog.
        if (progressFragMent == null || progressFragMent.getFragmentManager() == null) {
            return;
        }
        if (progressFragMent.getShowsDialog()) {
            progressFragMent.dismissAllowingStateLoss();
        }
        progressFragMent = null;
    }

    protected void updateSelectMenu(Menu menu) {
        // Both counts are read from the static SelectionManager. In the recycle bin only the total
        // count matters; elsewhere the folder count is passed to configureMenu as well.
        int selectedCount = SelectionManager.getSelectedCount();
        int selectedFolder = SelectionManager.getFolderCount();
        if (inRecycleBin) {
            setRecycleMenuItems(menu, selectedCount);
            MenuItemUtils.setGroupVisibility(menu, ViewIds.menu_group_recycle_multi, true);
        } else {
            MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group, true);
            MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group_more, true);
            configureMenu(menu, selectedCount, selectedFolder);
        }

        if (isMultiSelectMode()) {
            MenuItemUtils.setMenuItemSelectState(getActivity(), menu, ViewIds.menu_select_button,
                DocsKitResources.docskit_deselect_all, isMultiSelectMode());
        } else {
            MenuItemUtils.setMenuItemSelectState(getActivity(), menu, ViewIds.menu_select_button,
                DocsKitResources.docskit_menu_select_all, isMultiSelectMode());
        }
    }

    /**
     * Configure menus.
     */
    protected void configureMenu(Menu menu, int selectedCount, int selectedFolder) {
        // Subclasses may override this to build their own multi-select menu; this base hands the
        // counts to DocsMenuHelper.
        DocsMenuHelper.updateMenuItems(menu, selectedCount, selectedFolder, getContext());
    }

    /**
     * Enables the recycle bin menu items for the given selection count.
     */
    private void setRecycleMenuItems(Menu menu, int selectedCount) {
        // With nothing selected, the whole recycle group is disabled, then the select button is
        // turned back on so the user can still select everything. With one or more selected,
        // restore and delete are enabled and the other items keep their state.
        if (selectedCount == 0) {
            MenuItemUtils.setGroupEnabledState(menu, ViewIds.menu_group_recycle_multi, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_select_button, true);
        } else {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.recycle_menu_restored_button, true);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.recycle_menu_delete_button, true);
        }
    }

    /**
     * Adds one separator and name for each path pane item, starting at index 0, the bottom of the
     * stack. For example, items "Docs" then "Work" give "/Netdisk/Docs/Work", and an empty stack
     * gives "/Netdisk". Without a path pane the result is "" rather than "/Netdisk".
     */
    protected String buildCurrentPath() {
        StringBuilder sb = new StringBuilder("/Netdisk");
        if (pathPaneView != null) {
            Stack<PathPaneView.PathItem> pathItems = pathPaneView.getPathStack();
            for (int i = 0; i < pathItems.size(); ++i) {
                PathPaneView.PathItem item = pathItems.get(i);
                sb.append(File.separator);
                sb.append(item.getName());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Get the source which is used to distinguish data reported to WMS.
     *
     * @return current data source
     */
    public String getSourcePage() {
        // The checks run in order and the first type that matches decides; any other subclass gets
        // "". The value is sent as sourcePage in reports and given to the markdown editor.
        if (this instanceof RecentDocsFragment) {
            return RecentDocsFragment.isMarkDown() ? "markdown" : "recent";
        }
        if (this instanceof NetDiskFragment) {
            return "cloud";
        }
        if (this instanceof SearchFragment) {
            return ((SearchFragment) this).showCreateDialog() ? "search_markdown" : "search";
        }
        if (this instanceof MyDeskDocsCardFragment) {
            return "deskCard";
        }
        return "";
    }

    /**
     * Get the adapter of listView
     */
    public DirectoryAdapter getDirectoryAdapter() {
        return recycleBinShown ? recycleAdapter : normalAdapter;
    }

    public DirectoryAdapter getCurrentAdapter() {
        // Used by handleCompleted, refreshAfterSelectionChange and resetMultiMode, so all of them
        // follow recycleBinShown.
        return getDirectoryAdapter();
    }

    /**
     * Hide the soft keyboard.
     */
    protected void hideSoftKeyboard() {
        // The guard ensures getCurrentFocus() is non-null before its window token is read below;
        // flag 0 hides the keyboard without special conditions.
        if (!isWindowFocused()) {
            return;
        }
        InputMethodManager imm =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    protected void removeFooterBlankView(AbsListView listView) {
        // Only a ListView can hold a footer. footerView is kept so that addFooterBlankView can add
        // the same view back later.
        if (listView instanceof ListView && footerView != null) {
            ((ListView) listView).removeFooterView(footerView);
        }
    }

    protected void addFooterBlankView(AbsListView listView) {
        if (listView == null) {
            return;
        }
        if (getActivity() == null) {
            AppLog.error("CloudFragment", "addFootView getActivity() == null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (listView instanceof ListView) {
            ListView lv = (XListView) listView;

            if (footerView == null) {
                // The list is passed as the parent so layout parameters resolve, with attachToRoot
                // false because addFooterView attaches the view.
                footerView = inflater.inflate(FragmentLayouts.docskit_footer_blank_view, lv, false);
            }

            // The footer is added only when the list has no footer yet, so repeated calls do not
            // stack blank views. It is added as not selectable and with footer dividers turned
            // off.
            if (lv.getFooterViewsCount() == 0) {
                lv.addFooterView(footerView, null, false);
                lv.setFooterDividersEnabled(false);
            }
        }
    }

    /**
     * Hook methods, to be overridden by subclasses.
     */
    protected void onBeforeRefresh() {
    }

    protected void onRefreshData() {
    }

    protected void onExtraReset() {
    }

    /**
     * Called by the host activity on a fragment it finds again after being recreated.
     */
    public void onRestoreFragment() {
    }

    /**
     * Loads the next page of a list that is filled page by page.
     */
    protected void loadMore() {
    }

    protected FileModel getSingleSelectedFile() {
    // Returns a file only when exactly one item is selected; zero, several or a null list give
    // null.
    if (SelectionManager.getSelectedCount() == 1) {
            ArrayList<FileModel> selectFiles = SelectionManager.getSelectedFiles();
        if (selectFiles != null) {
            return selectFiles.get(0);
        }
    }
    return null;
    }

    protected void reportOpenResult(String code, String fileId) {
        // Sends nothing unless this is a MyDeskDocsCardFragment with a non-empty fileId.
        if (!(this instanceof MyDeskDocsCardFragment)) {
            return;
        }

        if (!TextUtils.isEmpty(fileId)) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("fileId", fileId);
            linkedHashMap.put("result", code);
            BiReportUtil.reportOmEvent("671100502", linkedHashMap);
        }
    }

    /**
     * Cuts at the last dot. For example, "report.v2.docx" gives "report.v2", "a." gives "a", and
     * ".txt" gives "" because lastIndexOf returns 0 and the substring is (0, 0). A name without a
     * dot comes back unchanged, and null gives "".
     */
    protected String getFileNameWithoutSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        if (!fileName.contains(".")) {
            return fileName;
        }
        int nPos = fileName.lastIndexOf(".");
        int nLength = fileName.length();
        String strRet = "";
        if (nPos >= 0 && nLength >= nPos + 1) {
            strRet = SafeString.substring(fileName, 0, nPos);
        }
        return strRet;
    }

    /**
     * Runs from OnlineViewHandler after a link has been fetched. Unlike openOnlineFile, an empty
     * link only logs and returns, so no further fetch is started. It also returns when the
     * activity is gone. It catches every exception, sends no open-result report and submits no
     * second fetch.
     */
    private void openDocFileOnline(FileModel fileModel) {
        if (fileModel == null) {
            AppLog.error("CloudFragment", "openDocFileInHandler fileModel is null!");
            return;
        }
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }

        String onLineViewLink = fileModel.getOnLineViewLink();
        if (TextUtils.isEmpty(onLineViewLink)) {
            AppLog.error("CloudFragment", "openDocFileInHandler onLineViewLink is empty!");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            AppLog.info("CloudFragment", "openDocFileInHandler activity is null");
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        AppManager.getInstance().setFilePath(onLineViewLink);
        intent.putExtra("url", onLineViewLink);
        intent.putExtra("filename", getFileNameWithoutSuffix(fileModel.getFileName()));
        AppLog.debug("CloudFragment",
            "openDocFileInHandler open file: " + fileModel.getFileName() + " in WebView, url is " + onLineViewLink);

        try {
            // start activity for result
            CommonUtil.safeStartActivityForResult(
                CloudFragment.this, new SafeIntent(intent), 5028, "");

            LinkedHashMap<String, String> localHashMap = new LinkedHashMap<>();
            localHashMap.put("openType", "online");
            localHashMap.put("sourcePage", getSourcePage());
            localHashMap.put("fileId", fileModel.getFileId());
            localHashMap.put("fileType", MimeTypes.getExtension(fileModel.getFileName()));
            localHashMap.put("fileSize", String.valueOf(fileModel.getSize()));
            BiReportUtil.reportOperateEvent("661700003", localHashMap);

            LinkedHashMap<String, String> onlineOpenHashMap = new LinkedHashMap<>();
            onlineOpenHashMap.put("timestamp", (new Date(System.currentTimeMillis())).toString());
            onlineOpenHashMap.put("openType", "online");
            onlineOpenHashMap.put("sourcePage", getSourcePage());
            onlineOpenHashMap.put("fileType", MimeTypes.getExtension(fileModel.getFileName()));
            onlineOpenHashMap.put("fileSize", String.valueOf(fileModel.getSize()));
            BiReportUtil.reportOmEvent("671700006", onlineOpenHashMap);
        } catch (ActivityNotFoundException e) {
            AppLog.error("CloudFragment", "openDocFileInHandler start WebViewActivity has ActivityNotFoundException.");
        } catch (Exception e) {
            AppLog.error("CloudFragment", "openDocFileInHandler Exception: ");
        } finally {
            // Removes the file's name cache entry whether the launch worked or failed.
            FileNameCache.removeFile(fileModel.getFileId());
        }
    }

    protected void dismissOnlineEditDialog(HwDialogFragment hwDialogFragment) {
        // dismiss() is called only while the dialog has a fragment manager, but the rest of the
        // reset always runs. The stored "isOnlineEditFirst" value becomes 0 in device-protected
        // preferences, and both static fields are cleared. The argument must not be null.
        if (hwDialogFragment.getFragmentManager() != null) {
            hwDialogFragment.dismiss();
        }
        hwDialogFragment.setShowsDialog(false);
        SharedPreferenceUtil.putDeviceProtectedInt(AppContext2.getAppContext(), "doc_online_edit",
            "isOnlineEditFirst", 0);
        setCurrentFileModel(null);
        setOnlineEditFirst(false);
    }

    /**
     * Refresh data
     */
    public void refreshFileList() {
        // This base only closes the waiting dialog. The markdown callback, the "updateUI"
        // broadcast and refreshAfterSelectionChange all call it.
        dismissProgressDialog();
    }

    /**
     * Hook methods for data updates. Override in subclasses as needed.
     */
    public void onDataUpdated() {
    }

    public void onUpdateComplete() {
    }

    public void onDataLoaded() {
    }

    public void onItemCountChanged(int count) {
    }

    public void onFileListChanged(ArrayList<FileModel> files) {
    }

    public void onFilesLoaded(String path, ArrayList<FileModel> files, boolean hasMore) {
    }

    public void onFileMessage(ArrayList<FileModel> files, Message msg) {
    }

    /**
     * Shows the floating button while the file list is in its normal state.
     */
    protected void updateFloatingButton() {
        // resetSelection sets the state to 0 before resetMultiMode calls this, so the button comes
        // back after a selection is reset, unless the recycle bin is shown.
        if (floatingButton != null && FileListManager.getInstance().getCurrState() == 0) {
            floatingButton.show();
        }
    }

    /**
     * Display a toast to indicate a saving operation is done.
     */
    public void showSaveSuccessToast() {
        // Shows nothing once the fragment has no activity.
        if (getActivity() != null) {
            ToastHelper.makeToast(getActivity(), getString(
                DocsKitResources.docskit_save_file_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show waiting dialog during some operations.
     */
    protected void showWaitingDialog() {
        // The dialog is created with the context of the first call. The message is set again on
        // every call, and back or outside touches cannot cancel it, so only dismissProgressDialog
        // or onSaveInstanceState closes it.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(getContext());
        }
        waitingDialog.setMessage(getString(DocsKitResources.docskit_waiting));
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
    }

    /**
     * Closes waitingDialog, not progressFragMent; dismissProgressFragment handles the latter.
     */
    protected void dismissProgressDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * An inner class, so it keeps a reference to the fragment. It is built with the no-argument
     * Handler constructor when the field is set, which binds it to the looper of the thread that
     * creates the fragment.
     */
    private class OnlineViewHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Case 100 opens the file only if obj is a FileModel, but it always closes the
                // progress dialog 500 ms later. That delay follows the request to start
                // WebViewActivity.
                case 100:
                    Object object = message.obj;
                    if (object instanceof FileModel) {
                        FileModel model = (FileModel) object;
                        openDocFileOnline(model);
                    }
                    postDelayed(CloudFragment.this::dismissProgressFragment, 500L);
                    break;
                // Case 101 closes the progress dialog at once and shows the upload-failure toast;
                // no file is opened.
                case 101:
                    dismissProgressFragment();
                    ToastUtils.showToast(AppContext2.getAppContext(),
                        DocsKitResources.docskit_upload_fail, Toast.LENGTH_SHORT);
                    AppLog.error("CloudFragment", "server exception message by OnlineViewHandler");
                    break;
                default:
                    // ignore
            }
        }
    }

    /**
     * A static class, so it keeps no reference to the fragment; it drives only the
     * OperationManager singleton and CloudField.
     */
    private static class SyncStatusHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 24:
                    OperationManager.getInstance()
                        .start();
                    break;
                case 25:
                    // Pending 24 messages are removed before stopping, so a start still in the
                    // queue cannot run after this stop.
                    removeMessages(24);
                    OperationManager.getInstance()
                        .stop();
                    CloudField.setStatus(CloudField.Status.DONE);
                    break;
                default:
                    // ignore
            }
        }
    }

    class CompletedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only message 2 is handled here; other messages go to the base Handler.
            switch (msg.what) {
                case 2:
                    handleCompletedTask();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        private void handleCompletedTask() {
            // Any exception from handleCompleted is logged and dropped, so a failure here does not
            // reach the looper.
            try {
                handleCompleted();
            } catch (Exception e) {
                AppLog.error("CloudFragment", "handleCompleted showDialog error: ");
            }
        }
    }

    protected void handleCompleted() {
        // States 1 and 2 leave selection mode and refresh. State 15 downloads the selection and
        // then resets it. The current adapter is notified in every state, including those ignored
        // here.
        int state = FileListManager.getInstance().getCurrState();
        switch (state) {
            case 1:
            case 2:
                refreshAfterSelectionChange();
                break;
            case 15:
                // The selected files are copied into a new list before resetSelection clears the
                // selection. downloadFiles, and any dialog it opens, then keep their list even if
                // clearing empties SelectionManager's own list.
                ArrayList<FileModel> downloadList = new ArrayList<>();
                downloadList.addAll(SelectionManager.getSelectedFiles());
                downloadFiles(downloadList);
                resetSelection();
                break;
            default:
                // ignore
        }
        BaseAdapter baseAdapter = getCurrentAdapter();
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    protected void refreshAfterSelectionChange() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Restores the title stored by updateSelectTitle through setKeyword. selectTitleView must
        // be set when the state is 1 or 2.
        int state = FileListManager.getInstance().getCurrState();
        if (state == 2 || state == 1) {
            selectTitleView.setText(FileListManager.getInstance().getKeyword());
        }

        inMultiMode = false;
        DirectoryAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            adapter.setIsInMultiMode(inMultiMode);
            adapter.changeEachCheckedState(inMultiMode, false);
            adapter.notifyDataSetChanged();
        }
        activity.invalidateOptionsMenu();

        refreshFileList();
    }

    public void resetSelection() {
        // The state is set to 0 first because resetMultiMode calls updateFloatingButton, which
        // shows the button only in state 0.
        FileListManager.getInstance().updateState(0);
        resetMultiMode();
    }

    protected void resetMultiMode() {
        // The flags are reset even when the fragment is detached. The hooks, the selection clear,
        // the navigation bar colour and the adapter update run only while an activity is present
        // and the fragment is added.
        MenuItemUtils.initialize();
        inMultiMode = false;
        multiSelectMode = false;
        if (!recycleBinShown) {
            updateFloatingButton();
        }
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            onResetMultiMode();
            onBeforeRefresh();
            // The selection is cleared only on this attached path. That is why downloadFiles also
            // calls SelectionManager.clearSelection itself after resetSelection.
            SelectionManager.clearSelection();
            HiDiskCommonUtil.setNavigationBarWhite(activity);
            activity.invalidateOptionsMenu();
            DirectoryAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                adapter.setIsInMultiMode(inMultiMode);
                adapter.changeEachCheckedState(inMultiMode, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onResetMultiMode() {
    }

    protected void updateSelectTitle(int count) {
        if (selectTitleView == null) {
            return;
        }
        String title;
        // For example, a count of 3 is formatted by NumberFormatUtil and passed both as the plural
        // quantity and as the format argument. Zero or a negative count gives the "not selected"
        // string. The title is also saved as the FileListManager keyword so
        // refreshAfterSelectionChange can show it again.
        if (count > 0) {
            String formattedCount = NumberFormatUtil.formatNumber(count);
            title = getResources().getQuantityString(
                PluralResIds.docskit_select_title_new, count, formattedCount);
        } else {
            title = getResources().getString(DocsKitResources.docskit_not_selected);
        }

        selectTitleView.setText(title);
        FileListManager.getInstance().setKeyword(title);
    }

    protected void updatePasteMenu(Menu menu, Activity activity, int state) {
        // State 2 turns the paste item into a move item, restyles the create-folder item and greys
        // the navigation bar and split bar. Any other state keeps the paste label and copy icon.
        if (state == 2) {
            MenuItemUtils.setMenuItemText(
                getContext(), menu, ViewIds.menu_paste_button, DocsKitResources.docskit_menu_move);
            MenuItemUtils.setMenuItemIcon(getContext(),
                    menu, ViewIds.menu_paste_button, DrawableIds.docskit_menu_status_move);
            MenuItemUtils.applyItemIcon(
                getContext(), menu.findItem(ViewIds.menu_create_folder), DrawableIds.docskit_ic_public_add);
            MenuItemUtils.applyItemText(
                getContext(), menu.findItem(ViewIds.menu_create_folder),
                DocsKitResources.docskit_pcdir_menu_makedir);
            HiDiskCommonUtil.setNavigationBarGray(getActivity());
            HiDiskCommonUtil.setSplitBackgroundGray(getActivity());
        } else {
            MenuItemUtils.setMenuItemText(
                getContext(), menu, ViewIds.menu_paste_button, DocsKitResources.docskit_paste);
            MenuItemUtils.setMenuItemIcon(getContext(),
                    menu, ViewIds.menu_paste_button, DrawableIds.docskit_toolbar_status_copy);
        }
        // The paste item is enabled, with a matching icon, only while at least one item is
        // selected.
        if (SelectionManager.getSelectedCount() > 0) {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_paste_button, true);
            MenuItemUtils.applyItemIcon(
                getContext(), menu.findItem(ViewIds.menu_paste_button), DrawableIds.ic_public_move);
        } else {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_paste_button, false);
            MenuItemUtils.applyItemIcon(
                getContext(), menu.findItem(ViewIds.menu_paste_button), DrawableIds.ic_public_move_disable);
        }
        // Only this call uses the activity parameter; the calls above use getActivity().
        if (DeviceUtils.isMagicUiSupported()) {
            HiDiskCommonUtil.setSplitActionBarBackground(activity);
        }
    }

    protected void removeUnusedMenuItems(Menu menu) {
        // These four items are always removed. The recycle delete item is removed only outside the
        // recycle bin.
        menu.removeItem(ViewIds.menu_update_button);
        menu.removeItem(ViewIds.menu_recovery);
        menu.removeItem(ViewIds.menu_share);
        menu.removeItem(ViewIds.menu_copy_button);
        if (!inRecycleBin) {
            menu.removeItem(ViewIds.recycle_menu_delete_button);
        }
    }

    protected boolean validateFileName(String name, HwErrorTipTextLayout errorLayout) {
        // The checks run in order and the first failure picks the message: empty, then illegal
        // characters, then special characters. On failure the error is set on errorLayout, which
        // must then be non-null. A valid name does not clear an earlier error.
        int errorId = 0;
        if (TextUtils.isEmpty(name)) {
            errorId = DocsKitResources.docskit_input_nothing;
        } else if (CloudFileHelper.containsIllegalChar(name, false)) {
            errorId = DocsKitResources.docskit_netdisk_input_not_supported;
        } else if (CloudFileHelper.containsSpecialChar(name)) {
            errorId = DocsKitResources.docskit_filename_contains_illegal_characters;
        }

        if (errorId != 0) {
            errorLayout.setError(getString(errorId));
            return false;
        }

        return true;
    }

    protected long calculateTotalSize(ArrayList<FileModel> downloadList) {
        // Null entries are skipped, and a null or empty list gives 0. For example, sizes 5 and 7
        // with one null entry sum to 12.
        long totalSize = 0;
        if (downloadList != null && !downloadList.isEmpty()) {
            for (FileModel fileModel : downloadList) {
                if (fileModel == null) {
                    continue;
                }
                long fileSize = fileModel.getFileSize();
                totalSize += fileSize;
            }
        }
        return totalSize;
    }

    /**
     * Reads the size of the bundled default document of the given type (0 word, 1 ppt, 2 excel).
     */
    protected long getDefaultDocsSize(int type) {
        String assetPath;
        switch (type) {
            case 0:
                assetPath = "defaultDocs/word.docx";
                break;
            case 1:
                assetPath = "defaultDocs/ppt.pptx";
                break;
            case 2:
                assetPath = "defaultDocs/excel.xlsx";
                break;
            default:
                assetPath = "";
                break;
        }
        // The size is the stream's available() count. Any failure, including opening the empty
        // path of an unknown type, gives 0, and the stream is closed in the finally block either
        // way.
        InputStream stream = null;
        long size;
        try {
            stream = AppContext2.getAppContext().getAssets().open(assetPath);
            size = stream.available();
        } catch (Exception e) {
            AppLog.error("CloudFragment", "getDefaultDocsSize Exception: ");
            size = 0L;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    AppLog.error("CloudFragment", "getDefaultDocsSize is close exception");
                }
            }
        }
        AppLog.info("CloudFragment", "getDefaultDocsSize file size = " + size);
        return size;
    }

    /**
     * Checks the network and the download network setting, then downloads directly or asks first.
     *
     * @param downloadList files to download
     */
    protected void downloadFiles(final ArrayList<FileModel> downloadList) {
        // An empty or null list resets selection mode and clears the selection without starting
        // anything. Later exits, such as having no network, leave the selection as it is.
        if (downloadList == null || downloadList.isEmpty()) {
            AppLog.info("CloudFragment", "downloadFile file is null or empty");
            resetSelection();
            SelectionManager.clearSelection();
            return;
        }

        ActivityHolder.setActivity(getActivity());
        if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
            ToastUtils.showToast(AppContext2.getAppContext(),
                DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }

        // Both paths are stored in fields because the dialog listeners read them when clicked.
        currentPath = buildCurrentPath();
        downloadPath = DrivePathUtil.buildCloudPath(currentPath);

        // With a mobile connection the batch starts at once with mode 0, and the setting checks
        // below are skipped.
        if (CommonUtil.isMobileConnected(AppContext2.getAppContext())) {
            DownloadManager.getInstance().startBatchDownload(
                downloadHandler, downloadList, 3, downloadPath, currentPath, 0);
            return;
        }
        final Context activityContext = getActivity();
        if (activityContext == null) {
            return;
        }
        // Setting 275 starts at once with mode 1. Setting 273, or 274 with at least 104857600
        // bytes, shows the alert built below. Every other case goes to showMobileDataDialog. For
        // example, 274 with a 150 MiB batch (157286400 bytes) reaches the alert, while 274 with 50
        // MiB goes to showMobileDataDialog.
        int networkSetting = CommonUtil.NetworkSettings.getSettingNetwork();
        final long totalSize = calculateTotalSize(downloadList);
        AppLog.info("CloudFragment", "networkSetting: " + networkSetting + ", totalSize: " + totalSize);
        if (networkSetting == 275) {
            DownloadManager.getInstance().startBatchDownload(
                downloadHandler, downloadList, 3, downloadPath, currentPath, 1);
            return;
        }
        if (networkSetting != 273 && (networkSetting != 274 || totalSize < 104857600L)) {
            showMobileDataDialog(downloadList, totalSize);
            return;
        }
        // If an alert is already showing, the call returns without starting anything.
        if (netAlertDialog != null && netAlertDialog.isShowing()) {
            AppLog.warn("CloudFragment", "netAlertDialog showing");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setPositiveButton(getResources().getString(
            DocsKitResources.docskit_button_download_immediately),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadManager.getInstance().startBatchDownload(
                        downloadHandler, downloadList, 3, downloadPath, currentPath, 1);
                }
            }).setNegativeButton(getResources().getString(DocsKitResources.docskit_button_download_wlan),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadManager.getInstance().startBatchDownload(downloadHandler,
                        downloadList, 3, downloadPath, currentPath, 2);
                }
            });
        // The message shows the batch size formatted by CommonUtil. Back cancels the dialog but an
        // outside touch does not. Cancelling starts no download; the positive button uses mode 1
        // and the negative button mode 2.
        netAlertDialog = builder.create();
        String needUseData = CommonUtil.formatFileSize(activityContext, totalSize);
        netAlertDialog.setMessage(activityContext.getString(DocsKitResources.docskit_tip_mobile_message, needUseData));
        netAlertDialog.setTitle(DocsKitResources.docskit_download_mobile_title);
        netAlertDialog.setCanceledOnTouchOutside(false);
        netAlertDialog.setCancelable(true);
        netAlertDialog.show();
    }

    protected void showMobileDataDialog(final ArrayList<FileModel> downloadList, final long totalSize) {
        final DataUsageInfo usageInfo = FileChecker.getDataUsageInfo();
        // The threshold counts the usage already reported by FileChecker.getDataUsageInfo() plus
        // this batch. For example, 80 MiB already counted plus a 30 MiB batch gives 110 MiB, which
        // is at least 104857600 bytes (100 MiB), so the dialog is shown. Below the threshold the
        // batch starts at once with mode 1.
        if (usageInfo.getTotalSize() + totalSize >= 104857600L) {
            final Context actContext = getActivity();
            // Returns without starting a download when there is no activity or an alert is already
            // showing.
            if (!canShowNetAlert(actContext)) {
                return;
            }
            View noNetWorkDialogView = LayoutInflater.from(actContext).inflate(
                FragmentLayouts.docskit_no_network_alert_dialog, null);
            final TextView dialogContentTv = (TextView) noNetWorkDialogView.findViewById(ViewIds.no_network_alert_content);
            final TextView dialogTipsTv = (TextView) noNetWorkDialogView.findViewById(ViewIds.no_network_alert_tips);
            dialogContentTv.setText(actContext.getString(
                DocsKitResources.docskit_tip_mobile_message, CommonUtil.formatFileSize(actContext, totalSize)));
            // The reported file count is cast to int and used both as the plural quantity and as
            // the first format argument; the second argument is the formatted usage total.
            dialogTipsTv.setText(actContext.getResources().getQuantityString(
                PluralResIds.docskit_transfer_now_tip_message, (int) usageInfo.getFileCount(),
                (int) usageInfo.getFileCount(), CommonUtil.formatFileSize(actContext, usageInfo.getTotalSize())));
            AlertDialog.Builder builder = new AlertDialog.Builder(actContext);
            // As in downloadFiles, the positive button starts mode 1 and the negative button mode
            // 2, using the path fields as they are when the button is clicked.
            builder.setPositiveButton(getResources().getString(
                DocsKitResources.docskit_button_download_immediately),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager.getInstance().startBatchDownload(
                            downloadHandler, downloadList, 3, downloadPath, currentPath, 1);
                    }
                }).setNegativeButton(getResources().getString(
                DocsKitResources.docskit_button_download_wlan),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager.getInstance().startBatchDownload(
                            downloadHandler, downloadList, 3, downloadPath, currentPath, 2);
                    }
                });
            netAlertDialog = builder.create();
            netAlertDialog.setView(noNetWorkDialogView);
            netAlertDialog.setTitle(DocsKitResources.docskit_download_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
            return;
        }
        DownloadManager.getInstance()
            .startBatchDownload(downloadHandler, downloadList, 3, downloadPath, currentPath, 1);
    }

    public void handleOperationMessage(Message msg) {
        // The waiting dialog is closed before any result is read, whatever the message.
        this.dismissProgressDialog();
        if (msg.what == 5009 && msg.obj instanceof BatchResult) {
            BatchResult result = (BatchResult) msg.obj;
            // successNum counts rows and failNum counts errors. For example, 3 rows and 1 error
            // fill the pattern with 3 and 1 in argument order. With no errors the plain success
            // toast shows even when detached; mixed results need isAdded because getString needs
            // the fragment.
            int successNum = result.getRows()
                .size();
            int failNum = result.getErrors()
                .size();
            if (failNum == 0) {
                ToastUtils.showToast2(DocsKitResources.docskit_move_success_many, Toast.LENGTH_LONG);
            } else if (this.isAdded()) {
                // arg2 21014932 picks the same-name text; any other value picks the general
                // success-and-fail text.
                if (msg.arg2 == 21014932) {
                    ToastUtils.showToast2(
                        MessageFormat.format(this.getString(DocsKitResources.docskit_move_successandsamename), successNum,
                            failNum), Toast.LENGTH_LONG);
                } else {
                    ToastUtils.showToast2(MessageFormat.format(this.getString(DocsKitResources.docskit_move_successandfail), successNum,
                        failNum), Toast.LENGTH_LONG);
                }
            }
        } else if (msg.what == 5008) {
            // arg1 5001 only closes the rename dialog. Otherwise a String obj is parsed for
            // an error code, and other obj types are ignored.
            if (msg.arg1 == 5001) {
                if (this.renameDialog != null) {
                    this.renameDialog.dismissDialog();
                }
            } else if (msg.obj instanceof String) {
                String error = (String) msg.obj;
                // When the parsed code is "21014932", the docskit_dest_same_file error is shown on
                // inputLayout; any other code, or a null inputLayout, shows nothing.
                if ("21014932".equals(CommonUtil.parseErrorCode(error)) && inputLayout != null) {
                    inputLayout.setError(getString(DocsKitResources.docskit_dest_same_file));
                }
            }
        }
    }

    protected boolean canRename(String fileName) {
        // This base returns false for every name.
        return false;
    }

    protected boolean canShowNetAlert(Context activityContext) {
        // A null context or an alert already showing makes the caller skip its dialog.
        if (activityContext == null) {
            return false;
        }
        if (netAlertDialog != null && netAlertDialog.isShowing()) {
            AppLog.warn("CloudFragment", "netAlertDialog showing");
            return false;
        }
        return true;
    }

    protected void openThirdPartyFile(FileModel fileModel, File file) {
        AppLog.debug("CloudFragment", "openThirdFile");

        // Opens with mode 0; openSelectedFile uses 1. Both events are reported with openType
        // "local" after viewFile returns, whatever the outcome. fileModel must not be null.
        ThirdOpenUtil.viewFile(getActivity(), file, null, toaster, 0, this);
        String type = MimeTypes.getExtension(fileModel.getFileName());
        String fileSize = String.valueOf(fileModel.getSize());

        LinkedHashMap<String, String> localHashMap = new LinkedHashMap<>();
        localHashMap.put("openType", "local");
        localHashMap.put("sourcePage", getSourcePage());
        localHashMap.put("fileId", fileModel.getFileId());
        localHashMap.put("fileType", type);
        localHashMap.put("fileSize", fileSize);
        BiReportUtil.reportOperateEvent("661700003", localHashMap);

        LinkedHashMap<String, String> onlineOpenHashMap = new LinkedHashMap<>();
        onlineOpenHashMap.put("timestamp", (new Date(System.currentTimeMillis())).toString());
        onlineOpenHashMap.put("openType", "local");
        onlineOpenHashMap.put("sourcePage", getSourcePage());
        onlineOpenHashMap.put("fileType", type);
        onlineOpenHashMap.put("fileSize", fileSize);
        BiReportUtil.reportOmEvent("671700006", onlineOpenHashMap);
    }

    public void openSelectedFile() {
        // Needs exactly one selected file with a non-empty cache path; otherwise it only logs.
        // Unlike openThirdPartyFile, it sends no report.
        FileModel selectedFileModel = getSingleSelectedFile();
        if (selectedFileModel == null || TextUtils.isEmpty(selectedFileModel.getCachePath())) {
            AppLog.error("CloudFragment", "menuDoOpenType fileModel==null || getCachePath()==null");
            return;
        }
        File file = DocumentFileHelper.newFileByPath(selectedFileModel.getCachePath());
        ThirdOpenUtil.viewFile(getActivity(), file, null, toaster, 1, this);
    }

    protected boolean isPreviewable(FileModel fileModel) {
        if (fileModel == null) {
            return false;
        }
        // Locale.US keeps the lowercasing the same under every locale, so "DOCX" becomes "docx"
        // before the lookup in DOC_SUFFIXES. getFileSuffix must not be null.
        String suffix = fileModel.getFileSuffix().toLowerCase(Locale.US);
        return CloudUtil.DOC_SUFFIXES.contains(suffix);
    }

    protected void registerUpdateReceiver() {
        if (getActivity() == null) {
            Log.i("CloudFragment", "registerReceiver: activity is null ");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("linknow.intent.action.UPDATE_DATABASE_AND_UI");
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLog.info("CloudFragment", "registerReceiver onReceive");
                if (intent != null) {
                    SafeIntent safeIntent = new SafeIntent(intent);
                    String safeAction = safeIntent.getAction();
                    if (safeAction == null) {
                        AppLog.info("CloudFragment", "registerReceiver action is null");
                        return;
                    }
                    // "updateUI" refreshes the list. "updateDB" saves the file name and path
                    // extras to the row found by fileId, even when those extras are null.
                    // "closeDialog" closes the create dialog. A missing or unknown type is
                    // ignored.
                    String type = safeIntent.getStringExtra("updateType");
                    if (TextUtils.isEmpty(type)) {
                        AppLog.info("CloudFragment", "registerReceiver type is null");
                        return;
                    }
                    switch (type) {
                        case "updateUI":
                            refreshFileList();
                            break;
                        case "updateDB":
                            AppLog.info("CloudFragment", "updata FileData start");
                            String fileId = safeIntent.getStringExtra("fileId");
                            if (TextUtils.isEmpty(fileId)) {
                                AppLog.error("CloudFragment", "fileId is null");
                            } else {
                                String filePath = safeIntent.getStringExtra("filePath");
                                String fileName = safeIntent.getStringExtra("fileName");
                                // When no row matches the id, nothing is written.
                                FileModel fileModel = DatabaseUtil.getInstance().queryFileById(fileId, true);
                                if (fileModel != null) {
                                    fileModel.setFileName(fileName);
                                    fileModel.setCachePath(filePath);
                                    DatabaseUtil.getInstance().updateFileInfo(fileModel);
                                }
                            }
                            break;
                        case "closeDialog":
                            if (createDialog != null) {
                                createDialog.dismissDialog();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    AppLog.info("CloudFragment", "registerReceiver action is null");
                }
            }
        };
        if (getActivity() != null) {
            // The receiver is registered with LocalBroadcastManager, so only broadcasts sent
            // through that helper reach it. getUpdateReceiver exposes it for unregistering.
            LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateReceiver, intentFilter);
        }
    }

    protected BroadcastReceiver getUpdateReceiver() {
        return updateReceiver;
    }

    protected void setPullRefreshEnabled(boolean enabled) {
        // Turning pull-to-refresh on is skipped while the loading bar is visible. Turning it off
        // always applies to both the list and the refresh layout.
        if (enabled && loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }

        if (listView != null) {
            listView.setPullRefreshEnable(enabled);
        }


        if (refreshLayout != null) {
            refreshLayout.setPullRefreshEnable(enabled);
        }

    }
}
