/*
 * Shows a cloud drive folder as a list and drives every operation on it: creating documents and
 * folders, renaming, deleting, copying, moving, uploading, downloading and opening files. The
 * shared FileListManager state chooses the options menu, the title-bar icons and what a tap does;
 * copy (1), move (2), directory select (15) and multi-select (11) each set that state before the
 * selection is collected into SelectionManager. Input and delete dialogs call back into this
 * fragment through the listener interfaces it implements, and each confirmed action becomes a
 * CloudQueryManager request that reports to the shared RefreshHandler. Uploads and downloads first
 * pass connectivity, space and network-setting checks that pick the transfer mode handed to
 * UploadManager or DownloadManager. Permission and activity results return by request code and
 * resume the step that asked for them.
 */
package com.huawei.appgallery.drive.docs.fragment.base;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.huawei.appgallery.drive.docs.ui.SearchActivity;
import com.huawei.appgallery.drive.docs.ui.SelectLocalForUploadActivity;
import com.huawei.appgallery.drive.docs.ui.dialog.CreateDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.FileDetailsDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.OnPreviewListener;
import com.huawei.appgallery.drive.docs.ui.dialog.OnlinePreviewDialogEvent;
import com.huawei.appgallery.drive.docs.utils.ActionBarUtil;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.ThirdOpenUtil;
import com.huawei.appgallery.drive.docs.utils.UploadFileListCache;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.DateTimeUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.PermissionUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.drive.docs.utils.StringUtil;
import com.huawei.appgallery.quicknotekit.FileUploadSizeChecker;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ThumbnailLoader;
import com.huawei.appgallery.quicknotekit.MenuIds;
import com.huawei.appgallery.quicknotekit.FileNameCache;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.FileChecker;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.CloudQueryManager;
import com.huawei.appgallery.quicknotekit.MenuItemUtils;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.BiReportUtil;
import com.huawei.appgallery.quicknotekit.DrivePathUtil;
import com.huawei.appgallery.quicknotekit.OverlayPermissionChecker;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.RefreshHandler;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.EmuiUtils;
import com.huawei.appgallery.quicknotekit.OperationManager;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.MenuControllerRegistry;
import com.huawei.appgallery.quicknotekit.CrossUiResources;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.MessageConstants;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.MenuController;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appgallery.quicknotekit.MimeTypes;
import com.huawei.appgallery.quicknotekit.MenuCallback;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Passed as `this` to the create, input, delete and preview dialogs and to MenuController, so
 * their button presses return to the matching callback methods below.
 */
public class CloudBaseFragment extends CloudFragment implements MenuCallback, View.OnClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        com.huawei.appgallery.drive.docs.ui.dialog.InputResultListener, OnPreviewListener,
        com.huawei.appgallery.drive.docs.ui.dialog.DeleteActionListener {
    /**
     * Every log line in this class uses this tag, including those from the static UncaughtHandler,
     * which cannot read an instance field.
     */
    private static final String TAG = "CloudFragment";

    /**
     * Every CloudQueryManager request sent from this class reports to this handler, as does
     * StoragePathManager.moveMarkdownFiles; handleCreateConfirm closes its dialog without creating
     * anything when it is null.
     */
    public RefreshHandler callback = new RefreshHandler(this);

    /**
     * True while the list shows the drive's root folder, whose id is the literal "root". A list
     * opens there.
     */
    public boolean isRoot = true;

    /**
     * Set when the page is opened from another app to save into the drive: long press and search
     * are off, and a granted storage permission resumes the pending save.
     */
    public boolean longClickDisabled;

    /**
     * The file last offered for renaming, and the name the rename request asked for.
     */
    protected FileModel renameModel;
    /**
     * Set only in handleRenameConfirm, after the file's extension has been re-attached and the
     * length limit applied, so it holds the exact name sent with renameFile.
     */
    protected String pendingName;

    /**
     * Only throwables that get past SelectedFileRunnable's catch of Exception, such as Errors,
     * reach this handler; it logs them and the background thread ends.
     */
    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            DriveDocsLogger.error(TAG, " execute selectedFileThread  uncaughtException");
        }
    }

    /**
     * Message 1 is queued to fire after 500 ms, and message 2 is sent as soon as collection ends.
     * A collection under 500 ms can therefore deliver 2 before 1. If collection throws, only the
     * delayed message 1 is ever sent.
     */
    class SelectedFileRunnable implements Runnable {
        @Override
        public void run() {
            try {
                completedHandler.sendEmptyMessageDelayed(1, 500L);
                collectSelectedFiles();
                completedHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                DriveDocsKitLogger.LOG.error(TAG, " SelectedFileRunnable checkSelectedFileInBackground faild");
            }
        }
    }

    /**
     * Returns 2 and adds nothing when no file exists at the path; otherwise returns 0 and appends
     * the path and its uri at the same index, so both lists stay aligned.
     */
    private int addFileIfSupported(Uri uri, String filePath, ArrayList<Uri> subUris, ArrayList<String> filePaths) {
        if (!FileUtil.fileExists(filePath)) {
            return 2;
        }
        filePaths.add(filePath);
        subUris.add(uri);
        return 0;
    }

    /**
     * Handles the 4000 result from both the document picker and the local upload page. A
     * multi-select result arrives as ClipData; a single pick arrives only in getData(). The local
     * upload page returns neither: its paths are in UploadFileListCache and their size in totalSize.
     */
    private void handleSelectedFiles(Intent data) {
        if (data == null || getActivity() == null) {
            return;
        }
        // Starts at zero and grows by the size of each resolved path. When the result comes from
        // the local upload page, it instead starts from that page's totalSize extra.
        long documentPickerSelectedItemsSize = 0L;
        ClipData clipData = data.getClipData();
        boolean hasOneFile = false;
        // With no ClipData the loop still runs once, reading the single uri from getData().
        int count = 1;
        if (clipData != null) {
            count = clipData.getItemCount();
        } else {
            hasOneFile = true;
        }
        int totalAllowSelectedFile = count;
        ArrayList<String> files = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        // In this case hasOneFile is also true, so the loop below runs once, finds getData() null
        // and skips it. Only the cached list and its reported size reach uploadFiles.
        if (clipData == null && data.getData() == null) {
            files.addAll(UploadFileListCache.getInstance().getUploadList());
            documentPickerSelectedItemsSize = new SafeIntent(data).getLongExtra("totalSize", 0L);
        }
        int errorCode = 0;
        for (int k = 0; k < totalAllowSelectedFile; k++) {
            Uri uri;
            if (hasOneFile) {
                uri = data.getData();
            } else {
                ClipData.Item item = clipData.getItemAt(k);
                uri = item.getUri();
            }
            if (uri == null) {
                continue;
            }
            String filePath = UriPathUtil.getPathFromUri(getActivity(), uri);
            // Math.max keeps the worst code seen so far. Items giving 0, 2 and 0 leave errorCode
            // at 2.
            errorCode = Math.max(errorCode, addFileIfSupported(uri, filePath, uris, files));
            DriveDocsLogger.debug(TAG, "file errorCode" + errorCode);
            documentPickerSelectedItemsSize += FileUtil.getFileSize(filePath);
        }

        // Nothing is uploaded when no path survived. The operation type is set before uploadFiles
        // so these transfers are tagged "upload", where takePhotoAndUpload tags its own as
        // "takePhoto".
        if (!files.isEmpty()) {
            UploadManager.getInstance().setOperType("upload");
            uploadFiles(files, documentPickerSelectedItemsSize);
        }
    }

    /**
     * Rebuilds the options menu from the current state. The action mode receives the new menu and
     * is registered for this fragment, which is how refreshActionMode, updateCheckState and
     * onItemLongClick find it later.
     */
    private void inflateMenuByState(Menu menu, MenuInflater inflater) {
        // Clearing and closing first keeps a re-inflation from adding items on top of the previous
        // menu.
        menu.clear();
        menu.close();
        int menuId = MenuIds.docskit_doc_menu_cloud_multi;
        int state = FileListManager.getInstance().getCurrState();
        // Copy (1) and move (2) show the paste menu even inside the recycle bin. The recycle menu
        // is used only in other states, and the multi-select menu is the default.
        if (state == 2 || state == 1) {
            menuId = MenuIds.docskit_paste_menu;
        } else if (inRecycleBin) {
            menuId = MenuIds.docskit_recycle_menu;
        }

        XmlResourceParser xmlResourceParser = null;
        try {
            // Loading the resource is only an existence check. When it throws or returns null the
            // method returns with the menu already cleared, and a parser that was found is closed
            // straight away.
            xmlResourceParser = getResources().getLayout(menuId);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, menuId + "is not find");
        }
        if (xmlResourceParser == null) {
            return;
        }
        xmlResourceParser.close();
        inflater.inflate(menuId, menu);
        removeUnusedMenuItems(menu);
        // The menu is set on the action mode and the controller registered before
        // dispatchMenuDestroyed, so any lookup made during that dispatch already finds this
        // fragment's controller.
        if (actionMode != null) {
            actionMode.setMenu(menu);
            MenuControllerRegistry.getInstance().putController(this, actionMode);
            actionMode.dispatchMenuDestroyed();
        }
    }

    /**
     * Called for input dialog type 1. Reads the typed name, validates it, adds the extension for
     * the chosen kind and rejects a name already in use. It then closes the dialog, shows
     * progress, sends createDocument to the current folder and reports two events.
     */
    private void handleCreateConfirm(HwDialogFragment dialog, int fileType) {
        inputEdit = newItemDialog.getEditText();
        inputLayout = newItemDialog.getErrorLayout();

        // Without readable text or a handler, the dialog is simply closed and no document is
        // created.
        if (inputEdit == null || inputEdit.getText() == null || callback == null) {
            hideSoftKeyboard();
            dialog.dismiss();
            return;
        }

        String docsName = inputEdit.getText().toString().trim();
        // An invalid name returns with the dialog still open so the user can correct it.
        if (!validateFileName(docsName, inputLayout)) {
            return;
        }
        // The length limit is applied before the extension is appended, so a long name is
        // shortened while ".docx", ".pptx" or ".xlsx" stays whole.
        docsName = StringUtil.limitUtf8Length(docsName);

        String ext = "";
        // Kind 0 gives ".docx", 1 gives ".pptx" and 2 gives ".xlsx"; any other value leaves the
        // name without an extension.
        switch (fileType) {
            case 0:
                ext = ".docx";
                break;
            case 1:
                ext = ".pptx";
                break;
            case 2:
                ext = ".xlsx";
                break;
            default:
                break;
        }
        docsName = docsName + ext;
        // A true result means the full name, extension included, is already taken, so the error is
        // shown and the dialog stays open.
        if (canRename(docsName)) {
            inputLayout.setError(getString(DocsKitResources.docskit_dest_same_file));
            return;
        }

        hideSoftKeyboard();
        dialog.dismiss();
        showProgressFragment();
        CloudQueryManager.getInstance().createDocument(docsName, fileType, currentParentId, callback);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("operType", "create");
        map.put("fileType", ext);
        map.put("sourcePage", getSourcePage());
        // Both events carry the extension as fileType. The second also records the current time
        // through Date.toString.
        BiReportUtil.reportOperateEvent("661700002", map);

        LinkedHashMap<String, String> coldest = new LinkedHashMap<>();
        coldest.put("timestamp", new Date(System.currentTimeMillis()).toString());
        coldest.put("sourcePage", getSourcePage());
        coldest.put("fileType", ext);
        BiReportUtil.reportOmEvent("671700003", coldest);
    }

    /**
     * Opens a locally cached markdown file in the markdown editor. Does nothing without a context
     * or while a markdown page is already open.
     */
    private void openMarkdownFile(File file, FileModel fileModel) {
        DriveDocsLogger.debug(TAG, "open markdown file.");
        if (getContext() == null || isMarkdownOpened()) {
            return;
        }
        try {
            String filePath = file.getCanonicalPath();
            String markdownFileId = fileModel.getFileId();
            // Drops the last three characters of the name as the title, so "notes.md" becomes
            // "notes".
            String markdownFileName = SafeString.substring(fileModel.getFileName(), 0,
                    fileModel.getFileName().length() - 3);
            int markdownFileVersion = fileModel.getFileVersion();
            openMarkdownActivity(filePath, markdownFileId, markdownFileName, markdownFileVersion);
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "get filePath failed.");
        }
    }

    /**
     * Same as openMarkdownFile but reads the id, name and version from a finished download task.
     * The create dialog is dismissed only when the path was read, because the IOException branch
     * returns before that step.
     */
    private void openMarkdownCloudFile(File file, DownloadTask downloadTask) {
        DriveDocsLogger.debug(TAG, "open markdown file.");
        if (getContext() == null || downloadTask == null || isMarkdownOpened()) {
            return;
        }
        try {
            String filePath = file.getCanonicalPath();
            String markdownCloudFileId = downloadTask.fileId;
            String markdownCloudFileName = SafeString.substring(downloadTask.itemName, 0,
                    downloadTask.itemName.length() - 3);
            int markdownCloudFileVersion = downloadTask.getFileVersion();
            openMarkdownActivity(filePath, markdownCloudFileId, markdownCloudFileName, markdownCloudFileVersion);
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "get filePath failed.");
            return;
        }
        if (createDialog != null) {
            createDialog.dismissDialog();
        }
    }

    /**
     * Builds the delete confirmation from the checked count. Its confirm button returns to
     * onDeleteTag, where the deletion is actually sent.
     */
    private void showDeleteDialog(Context context) {
        String deleteTitle = getResources().getString(DocsKitResources.docskit_netdisk_file_remove_select_one);
        if (CommonUtil.isRtlLanguage(context)) {
            // In right-to-left languages every "<" in the title is replaced with ">".
            deleteTitle = SafeString.replace(deleteTitle, "<", ">");
        }
        int selectedCount = 0;
        if (getCurrentAdapter() != null) {
            selectedCount = getCurrentAdapter().getCheckedNumInMultiMode();
            // One checked item uses the single-file title. Any other count uses the plural
            // resource with that count as both quantity and argument, so 3 gives the three-file
            // wording.
            String selectTip = selectedCount == 1 ? getString(DocsKitResources.docskit_netdisk_file_remove_select_one)
                    : getResources()
                            .getQuantityString(PluralResIds.docskit_netdisk_file_remove_select_file_new3,
                                    selectedCount, selectedCount);
            deleteTitle = CommonUtil.isRtlLanguage(context) ? SafeString.replace(selectTip, "<", ">") : selectTip;
        }
        // The multi-file tip is used only above one item. With no adapter the count stays 0 and
        // the single tip is shown.
        String deleteTip = getContext().getResources()
                .getString(selectedCount > 1 ? DocsKitResources.docskit_delete_tip_mulit
                        : DocsKitResources.docskit_delete_tip);

        deleteDialog = new com.huawei.appgallery.drive.docs.ui.dialog.DeleteConfirmDialog();
        deleteDialog.showConfirmDialog(deleteTitle,
                deleteTip, getResources().getString(DocsKitResources.docskit_cancel),
                getResources().getString(DocsKitResources.docskit_delete),
                this);
        deleteDialog.showDialog(getActivity().getFragmentManager(), "deleteFileTag");
    }

    /**
     * Called for input dialog type 3. Rebuilds the drive file from the model, checks the new name
     * against its siblings, and sends renameFile only while online.
     */
    private void handleRenameConfirm(HwDialogFragment dialog, FileModel docsModel) {
        inputEdit = renameDialog.getEditText();
        inputLayout = renameDialog.getErrorLayout();
        if (docsModel != null) {
            com.huawei.cloud.services.drive.model.File file = toDriveFile(docsModel);
            // Empty input sends nothing and leaves the dialog open; the selection is still reset
            // at the end.
            boolean isClick = inputEdit != null && inputEdit.getText() != null
                    && !TextUtils.isEmpty(inputEdit.getText().toString());
            if (isClick) {
                String docsName = inputEdit.getText().toString().trim();
                String fileName = docsModel.getFileName();
                ArrayList<UploadRecord> shareList = null;
                ArrayList<FileModel> subFiles = new ArrayList<>();

                if (!validateFileName(docsName, inputLayout)) {
                    return;
                }

                // Files keep the extension of their current name, taken from its last dot:
                // renaming "report.v2.pdf" to "final" yields "final.pdf". Folders keep exactly
                // what was typed.
                boolean isHasExtensionFile = fileName != null && fileName.lastIndexOf(".") != -1
                        && !docsModel.isCloudDirectory();
                if (isHasExtensionFile) {
                    String extension = SafeString.substring(fileName, fileName.lastIndexOf("."));
                    docsName += extension;
                }

                // Siblings come from the database for the file's parent, not from the list on
                // screen, and no share list is passed for the clash check.
                subFiles.addAll(CloudQueryManager.getInstance().loadFileParentListFromDb(docsModel.getFileParent()));
                // Here the limit is applied after the extension is added, the reverse of the order
                // used when creating a document.
                docsName = StringUtil.limitUtf8Length(docsName);
                if (ThumbnailLoader.getInstance().containsFileOrShare(docsName.trim(), subFiles, shareList)) {
                    inputLayout.setError(getString(DocsKitResources.docskit_dest_same_file));
                    return;
                }

                file.setFileName(docsName);
                pendingName = docsName;
                // When offline only a toast appears. The dialog stays open and no request is sent,
                // but the selection is still reset below.
                if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                    toaster.showToast(DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
                } else {
                    dialog.dismiss();
                    showWaitingDialog();
                    CloudQueryManager.getInstance().renameFile(file, callback);
                }
            }
        } else {
            DriveDocsLogger.warn(TAG, "error, renameFileModel is null ");
        }
        // Runs on every path except the two early returns for an invalid or duplicate name.
        resetSelection();
    }

    /**
     * 弹出使用移动网络的对话框
     */
    private void showMobileDataDownloadDialog(long totalSize) {
        // Adds this download to the usage already recorded by FileChecker. Only a combined total
        // of 104857600 or more asks the user; smaller totals start at once with mode 1.
        DataUsageInfo info = FileChecker.getDataUsageInfo();
        // Example: 90000000 already recorded plus 20000000 for this file gives 110000000, which
        // reaches the threshold, so the dialog is shown.
        if (info.getTotalSize() + totalSize >= 104857600L) {
            Context context = getActivity();
            // When canShowNetAlert refuses, the method returns and no download starts.
            if (!canShowNetAlert(context)) {
                return;
            }
            View dialog = LayoutInflater.from(context).inflate(FragmentLayouts.docskit_no_network_alert_dialog, null);
            TextView textDetail = (TextView) dialog.findViewById(ViewIds11.no_network_alert_content);
            TextView tip = (TextView) dialog.findViewById(ViewIds11.no_network_alert_tips);
            textDetail.setText(context.getString(DocsKitResources.docskit_tip_mobile_message,
                    CommonUtil.formatFileSize(context, totalSize)));
            // The tip uses the recorded file count as plural quantity and argument, followed by
            // the recorded total size.
            tip.setText(context.getResources().getQuantityString(PluralResIds.docskit_transfer_now_tip_message,
                    (int) info.getFileCount(), (int) info.getFileCount(),
                    CommonUtil.formatFileSize(context, info.getTotalSize())));
            AlertDialog.Builder netAlertDialogBuilder = new AlertDialog.Builder(context);
            netAlertDialogBuilder
                    .setPositiveButton(getResources().getString(DocsKitResources.docskit_button_download_immediately),
                            (DialogInterface dialogInterface, int which) -> {
                                // The immediate button starts mode 1 and the WLAN button mode 2.
                                // Both read the current download fields when pressed.
                                DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false,
                                        false, downloadPath, currentPath, 1);
                            })
                    .setNegativeButton(getResources().getString(DocsKitResources.docskit_button_download_wlan),
                            (DialogInterface dialogInterface, int m) -> {
                                DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false,
                                        false, downloadPath, currentPath, 2);
                            });
            netAlertDialog = netAlertDialogBuilder.create();
            netAlertDialog.setView(dialog);
            netAlertDialog.setTitle(DocsKitResources.docskit_download_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false, false, downloadPath,
                    currentPath, 1);
        }
    }

    /**
     * Upload version of showMobileDataDownloadDialog, with the same combined-usage threshold and
     * the same modes. The WLAN choice also shows the WLAN tip toast.
     */
    private void showMobileDataUploadDialog(ArrayList<String> files, long totalSize) {
        DataUsageInfo info = FileChecker.getDataUsageInfo();
        if (info.getTotalSize() + totalSize >= 104857600L) {
            Context context = getActivity();
            if (!canShowNetAlert(context)) {
                return;
            }
            View dialog = LayoutInflater.from(context).inflate(FragmentLayouts.docskit_no_network_alert_dialog, null);
            TextView textDetail = (TextView) dialog.findViewById(ViewIds11.no_network_alert_content);
            TextView tip = (TextView) dialog.findViewById(ViewIds11.no_network_alert_tips);
            textDetail.setText(context.getString(DocsKitResources.docskit_tip_mobile_message,
                    CommonUtil.formatFileSize(context, totalSize)));
            tip.setText(context.getResources().getQuantityString(PluralResIds.docskit_transfer_now_tip_message,
                    (int) info.getFileCount(), (int) info.getFileCount(),
                    CommonUtil.formatFileSize(context, info.getTotalSize())));
            AlertDialog.Builder netAlertDialogBuilder = new AlertDialog.Builder(context);
            netAlertDialogBuilder
                    .setPositiveButton(getResources().getString(DocsKitResources.docskit_button_upload_immediately),
                            (DialogInterface dialogInterface, int which) -> {
                                // The target folder and the list on screen are read when the
                                // button is pressed, so the upload goes to the folder shown at
                                // that moment.
                                UploadManager.getInstance()
                                        .uploadFiles(files, currentParentId, getDirectoryAdapter().getArrayList(),
                                                1, syncStatusHandler);
                            })
                    .setNegativeButton(getResources().getString(DocsKitResources.docskit_button_upload_wlan),
                            (DialogInterface dialogInterface, int m) -> {
                                UploadManager.getInstance()
                                        .uploadFiles(files, currentParentId, getDirectoryAdapter().getArrayList(),
                                                2, syncStatusHandler);
                                ToastUtils.showToast2(MessageConstants.UPLOAD_WLAN_TIP, Toast.LENGTH_SHORT);
                            });
            netAlertDialog = netAlertDialogBuilder.create();
            netAlertDialog.setView(dialog);
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            UploadManager.getInstance().uploadFiles(files, currentParentId, getDirectoryAdapter().getArrayList(),
                    1, syncStatusHandler);
        }
    }

    /**
     * In multi-select, copy and move states the search icon is a select-all toggle;
     * updateCheckState later swaps its image between select-all and deselect-all.
     */
    private void onSearchClick() {
        if (FileListManager.getInstance().getCurrState() == 11
                || FileListManager.getInstance().getCurrState() == 1
                || FileListManager.getInstance().getCurrState() == 2) {
            setMultiMode(!multiSelectMode);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SearchActivity.class);
                // The search page is started for request 5025; an OK result refreshes the list in
                // onActivityResult.
                CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent), 5025, "");

                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                // Both events use the literal page name "cloud" rather than getSourcePage().
                map.put("sourcePage", "cloud");
                BiReportUtil.reportOperateEvent("661700005", map);

                LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
                map2.put("timestamp", new Date(System.currentTimeMillis()).toString());
                map2.put("sourcePage", "cloud");
                BiReportUtil.reportOmEvent("671700005", map2);
            }
        }
    }

    /**
     * Called for input dialog type 2. Validates the name, rejects one already used by an item in
     * the list on screen, then creates the folder under currentParentId.
     */
    private void handleMakeDirConfirm(HwDialogFragment dialog) {
        inputEdit = makeDirDialog.getEditText();
        // Errors for this dialog go to nameErrorLayout, not the inputLayout used by create and
        // rename.
        nameErrorLayout = makeDirDialog.getErrorLayout();
        boolean isConfirmClick = inputEdit != null && inputEdit.getText() != null;
        if (isConfirmClick) {
            String docsName = inputEdit.getText().toString().trim();
            ArrayList<FileModel> subFiles = new ArrayList<>();
            if (getDirectoryAdapter() != null && getDirectoryAdapter().getArrayList() != null) {
                subFiles.addAll(getDirectoryAdapter().getArrayList());
            }

            ArrayList<UploadRecord> shareList = null;
            if (!validateFileName(docsName, nameErrorLayout)) {
                return;
            }

            if (ThumbnailLoader.getInstance().containsFileOrShare(docsName, subFiles, shareList)) {
                nameErrorLayout.setError(getString(DocsKitResources.docskit_dest_same_dir));
                return;
            }

            // The dialog closes before the connectivity check, so an offline attempt loses the
            // typed name and only shows a toast.
            dialog.dismiss();
            if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                toaster.showToast(DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
                return;
            }
            createDirectory(docsName);
        }
    }

    /**
     * Called from onDestroy. Dismisses each open dialog, clears its field, and also closes the
     * progress fragment and the transfer pause dialog.
     */
    private void dismissAllDialogs() {
        if (createDialog != null) {
            createDialog.dismissDialog();
            createDialog = null;
        }
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
            netAlertDialog = null;
        }
        dismissProgressFragment();
        if (deleteDialog != null) {
            deleteDialog.dismissDialog();
            deleteDialog = null;
        }
        if (renameDialog != null) {
            renameDialog.dismissDialog();
            renameDialog = null;
        }
        if (makeDirDialog != null) {
            makeDirDialog.dismissDialog();
            makeDirDialog = null;
        }
        if (newItemDialog != null) {
            newItemDialog.dismissDialog();
            newItemDialog = null;
        }
        if (recentDeleteDialog != null) {
            recentDeleteDialog.dismissDialog();
            recentDeleteDialog = null;
        }
        // onlineEditDialog is only dismissed and cleared while it is attached to a fragment
        // manager; otherwise the field is kept.
        if (onlineEditDialog != null && onlineEditDialog.getFragmentManager() != null) {
            onlineEditDialog.dismiss();
            onlineEditDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismissDialog();
            permissionDialog = null;
        }
        TransferPauseManager.getInstance().dismissPauseDialog();
    }

    /**
     * Collection runs on a new named thread. Callers set the FileListManager state first, because
     * collectSelectedFiles stores the selection only in states 1, 2, 3 and 15.
     */
    protected void startSelectedFileThread() {
        Thread thread = new Thread(new SelectedFileRunnable(), "selectedFileThread");
        thread.setUncaughtExceptionHandler(new UncaughtHandler());
        thread.start();
    }

    private void takePictureIfStorageReady() {
        // The photo is taken only while external storage is mounted; otherwise the attempt is only
        // logged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            DriveDocsLogger.error(TAG, "onRequestPermissionsResult: no camera permission.");
        }
    }

    /**
     * Handles create option 3. A true result from requestStoragePermissions leads straight to the
     * camera; otherwise only a log is written here and the photo waits on a later permission
     * result.
     */
    private void showChooseDialogAfterPermission() {
        if (PermissionUtil.requestStoragePermissions(getActivity(), this, false)) {
            doTakePhoto();
        } else {
            DriveDocsLogger.error(TAG, "showchosedialog failed reason: not storage permissions");
        }
    }

    /**
     * Handles result 6001. Without camera permission it either dismisses the tip, when the system
     * will show its own rationale, or opens the settings dialog. With the camera granted, the
     * photo is also taken only when storage is already granted.
     */
    private void requestCameraPermission() {
        if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
            } else {
                String title = getString(
                        CrossUiResources.crossuikit_title_settings_dialog_camera_permission_harmony);
                showPermissionSettingDialog(title);
            }
            return;
        }

        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePictureIfStorageReady();
        }
    }

    /**
     * Both values are static on CloudFragment, so they outlive this instance; onCreate reads them
     * to show the online-edit dialog again after the fragment is recreated.
     */
    public void markFileForEdit(FileModel fileModel) {
        CloudFragment.setOnlineEditFirst(true);
        CloudFragment.setCurrentFileModel(fileModel);
    }

    /**
     * A null name sends nothing; handleMakeDirConfirm only ever passes a trimmed, validated name.
     */
    private void createDirectory(String name) {
        if (name == null) {
            return;
        }
        CloudQueryManager.getInstance().createCloudFolders(name, currentParentId, callback);
    }

    /**
     * Handles result 6002. The camera request is sent with code 6001, so its own result is handled
     * by requestCameraPermission. The photo is taken at once only when camera and storage are both
     * already granted.
     */
    private void requestCameraAndStorage() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        PermissionUtil.requestPermission(getActivity(), this, Manifest.permission.CAMERA, 6001, false);
        if (PermissionUtil.hasAllPermissions(getActivity(),
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            takePictureIfStorageReady();
        }
    }

    /**
     * The size check is switched on before use. A photo that fails it is not uploaded; one that
     * passes goes up as a one-item list sized by File.length().
     */
    private void takePhotoAndUpload(String path) {
        FileUploadSizeChecker.setCheckEnabled(true);
        if (FileUploadSizeChecker.checkUploadFile(getActivity(), path, toaster)) {
            ArrayList<String> mPhotoList = new ArrayList<>(1);
            mPhotoList.add(path);
            UploadManager.getInstance().setOperType("takePhoto");
            uploadFiles(mPhotoList, new File(path).length());
        }
    }

    /**
     * Handles result 6000, the mirror of requestCameraPermission: storage is checked first, then
     * the camera.
     */
    private void requestStoragePermissionThenCamera() {
        if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStoragePermissionRationale();
        } else {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                takePictureIfStorageReady();
            }
        }
    }

    /**
     * Used whenever storage is refused. When the system will explain the request itself, the tip
     * dialog is just closed; otherwise a dialog pointing to the permission settings is shown.
     */
    protected void showStoragePermissionRationale() {
        if (getActivity() == null) {
            return;
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
        } else {
            String title = getString(
                    CrossUiResources.crossuikit_title_settings_dialog_storage_permission_harmony);
            showPermissionSettingDialog(title);
        }
    }

    /**
     * Downloads currentFile after the network checks. The caller must set currentFile first, and
     * the activity and fragment are registered in ActivityHolder before anything starts.
     */
    protected void checkNetworkAndDownload() {
        ActivityHolder.setActivity(getActivity());
        ActivityHolder.setFragment(this);
        if (!CommonUtil.isConnected(AppContext.getAppContext())) {
            ToastUtils.showToast(AppContext.getAppContext(), DocsKitResources.docskit_alert_net_disconnect_new,
                    Toast.LENGTH_SHORT);
            return;
        }

        // downloadPath is derived from the offset each time a download is prepared; a later picker
        // result may overwrite it.
        currentPath = buildCurrentPath();
        downloadPath = DrivePathUtil.buildCloudPath(currentPath);
        // When CommonUtil.isMobileConnected returns true, the download starts at once with mode 0
        // and the network setting is never read.
        if (CommonUtil.isMobileConnected(AppContext.getAppContext())) {
            DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false, false, downloadPath,
                    currentPath, 0);
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }

        int settingNetwork = CommonUtil.NetworkSettings.getSettingNetwork();
        long totalSize = currentFile.getFileSize();
        DriveDocsLogger.info(TAG, "networkSetting: " + settingNetwork + ", totalSize: " + totalSize);
        // Setting 275 starts mode 1 directly. Setting 273 always asks. Setting 274 asks only for
        // files of 104857600 or more; smaller files fall to showMobileDataDownloadDialog, which
        // adds the already recorded usage before deciding. Example: setting 274 and 50000000 asks
        // only if the recorded total is at least 54857600.
        if (settingNetwork == 275) {
            DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false, false, downloadPath,
                    currentPath, 1);
        } else if (settingNetwork == 273
                || (settingNetwork == 274 && totalSize >= 104857600L)) {
            // A dialog already showing blocks a second one, and this request is dropped without
            // starting a download.
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DriveDocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }
            AlertDialog.Builder netAlertDialogBuilder = new AlertDialog.Builder(context);
            // The button lambdas read downloadHandler, currentFile, downloadPath and currentPath
            // when pressed, not when the dialog is built, so a later download request changes what
            // an open dialog starts.
            netAlertDialogBuilder
                    .setPositiveButton(getResources().getString(DocsKitResources.docskit_button_download_immediately),
                            (DialogInterface dialogInterface, int which) -> {
                                DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false,
                                        false, downloadPath, currentPath, 1);
                            })
                    .setNegativeButton(getResources().getString(DocsKitResources.docskit_button_download_wlan),
                            (DialogInterface dialogInterface, int m) -> {
                                DownloadManager.getInstance().startDownload(downloadHandler, currentFile, false,
                                        false, downloadPath, currentPath, 2);
                            });
            netAlertDialog = netAlertDialogBuilder.create();
            String sizeText = CommonUtil.formatFileSize(context, totalSize);
            // This dialog shows a plain message with just this file's size, unlike the custom view
            // used by showMobileDataDownloadDialog.
            netAlertDialog.setMessage(context.getString(DocsKitResources.docskit_tip_mobile_message, sizeText));
            netAlertDialog.setTitle(DocsKitResources.docskit_download_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            showMobileDataDownloadDialog(totalSize);
        }
    }

    /**
     * Turns the SelectionManager selection into drive files and sends them to the current folder.
     * Move (2) is queued, copy (1) runs asynchronously, and any other state sends nothing.
     */
    private void pasteSelectedFiles(int state) {
        List<com.huawei.cloud.services.drive.model.File> files = toCloudFiles(SelectionManager.getSelectedFiles());
        // At the root the parent id is forced to the literal "root" before either request is
        // built.
        if (isRoot) {
            currentParentId = "root";
        }

        if (state == 2) {
            CloudQueryManager.getInstance().queueMoveFileListTask(currentParentId, files, callback);
        } else if (state == 1) {
            CloudQueryManager.getInstance().copyFilesAsync(currentParentId, files, callback);
        }
    }

    /**
     * The dialog object is created once and reused afterward. Its source page and parent id
     * arguments are set only at that first creation.
     */
    private void showCreateDialog() {
        if (createDialog == null) {
            createDialog = new CreateDialog();
            Bundle bundle = new Bundle();
            bundle.putString("sourcePage", getSourcePage());
            bundle.putString("parentId", currentParentId);
            createDialog.setArguments(bundle);
            createDialog.setListener(this);
        }

        // Shown, and its event reported, only when it is not already showing, so a repeated tap
        // neither stacks dialogs nor double-counts the event.
        if (createDialog.getDialog() == null || !createDialog.getDialog().isShowing()) {
            createDialog.show(getActivity().getSupportFragmentManager(), createDialog.getClass().getSimpleName());

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("sourcePage", getSourcePage());
            BiReportUtil.reportOperateEvent("661700004", map);
        }
    }

    /**
     * Checks space for the default size of the chosen kind before asking for a name; when space is
     * short, the insufficient-space notice replaces the dialog.
     */
    private void showNewItemDialog(int docsType) {
        if (!CloudFileHelper.hasEnoughSpace(getDefaultDocsSize(docsType))) {
            OperationManager.getInstance().showSpaceInsufficient();
            return;
        }

        // Created with 1 as its last argument, the same value onInputConfirmed routes to
        // handleCreateConfirm.
        newItemDialog = new com.huawei.appgallery.drive.docs.ui.dialog.InputDialog(getActivity(), 75, 1);
        newItemDialog.showInputDialog(getString(DocsKitResources.docskit_create_files), docsType, this,
                getString(DocsKitResources.docskit_menu_name), false);
        newItemDialog.setInputText(getString(DocsKitResources.docskit_menu_name), false);
        if (newItemDialog != null) {
            newItemDialog.showDialog(getActivity().getFragmentManager());
            // Confirm starts disabled and the default name is preset.
            newItemDialog.setConfirmEnabled(false);
        }
    }

    /**
     * Opens the app's own local file picker with request 4000. Its result carries no uris;
     * handleSelectedFiles reads the chosen paths from UploadFileListCache instead.
     */
    private void selectLocalFileForUpload() {
        DriveDocsLogger.info(TAG, "toCheckFileAndUpdate start");
        String errorKey = "toCheckFileAndUpdate Select files fail!";
        DeviceFlags.setPendingFlag(true);

        Intent intent = new Intent(getActivity(), SelectLocalForUploadActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.huawei.hidisk");
        intent.setType("*/*");
        try {
            // Start failures are caught and logged, so a missing picker only means no files are
            // chosen.
            CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent), 4000, "");
        } catch (ActivityNotFoundException e) {
            DriveDocsLogger.error(TAG, errorKey);
        } catch (IllegalArgumentException e) {
            DriveDocsLogger.error(TAG, "toCheckFileAndUpdate Select files fail with IllegalArgumentException");
        }
        DriveDocsLogger.info(TAG, "toCheckFileAndUpdate end");
    }

    /**
     * Options 0 to 2 open a new-document dialog of that kind, 3 takes a photo, and 4 opens the
     * document picker. Any other value does nothing.
     */
    private void handleCreateMenuClick(int opt) {
        switch (opt) {
            case 0:
            case 1:
            case 2:
                showNewItemDialog(opt);
                break;
            case 3:
                showChooseDialogAfterPermission();
                break;
            case 4:
                // When storage is not yet granted, the picker instead opens from
                // onRequestPermissionsResult once result 5003 grants it.
                if (PermissionUtil.requestPermission(getActivity(), this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 5003, false)) {
                    openDocumentPicker();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares request 4000 with selectLocalFileForUpload, so both results go through
     * handleSelectedFiles.
     */
    private void openDocumentPicker() {
        DriveDocsLogger.info(TAG, "toCheckFileAndUpload start");
        Intent intent;
        String errorKey = "toCheckFileAndUpload Select files fail!";
        DeviceFlags.setCustomFlag(true);
        // Where EmuiUtils.isEmui10OrLater() is true, a custom pick action allowing up to 9 items
        // is tried first. If nothing resolves it, the standard openable-document picker for any
        // type is used.
        if (EmuiUtils.isEmui10OrLater()) {
            intent = new Intent("hidisk.intent.action.PICK");
            intent.putExtra("key_pick_type", "*/*");
            intent.putExtra("key_pick_num", 9);
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            CommonUtil.safeStartActivityForResult(this, new SafeIntent(intent), 4000, "");
        } catch (ActivityNotFoundException e) {
            DriveDocsLogger.error(TAG, errorKey);
        }
        DriveDocsLogger.info(TAG, "toCheckFileAndUpload end");
    }

    /**
     * Allows at most 100 checked items: 100 passes, while 101 shows the limit toast and returns
     * false. moveSelected stops on false.
     */
    protected boolean checkSelectionLimit() {
        DirectoryAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            int num = adapter.getCheckedNumInMultiMode();
            if (num > 0 && num > 100) {
                toaster.showToast(getString(DocsKitResources.docskit_locale_fileCount_exceed, 100),
                        Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the background thread from startSelectedFileThread. Without an adapter it works with
     * an empty list and a folder count of 0.
     */
    protected void collectSelectedFiles() {
        FileListManager fileListManager = FileListManager.getInstance();
        DirectoryAdapter adapter = getCurrentAdapter();
        ArrayList<FileModel> fileModels = new ArrayList<>();
        int checkedFolderCount = 0;
        if (adapter != null) {
            fileModels = adapter.checkSelectedFileInMultiMode();
            checkedFolderCount = adapter.getCheckedFolderNumInMultiMode();
        }

        int state = fileListManager.getCurrState();
        // In any other state, SelectionManager keeps what it already held.
        if (state == 1 || state == 2 || state == 3 || state == 15) {
            SelectionManager.clearSelection();
            SelectionManager.setSelection(fileModels, checkedFolderCount);
        }
    }

    public void dismissNetAlertDialog() {
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
            netAlertDialog = null;
        }
    }

    protected void hideFloatingButton() {
        if (floatingButton != null) {
            floatingButton.hide();
        }
    }

    /**
     * Offline, only a toast appears. Online, it enters directory selection (state 15) and collects
     * the checked files.
     */
    public void downloadSelected() {
        boolean networkConnected = CommonUtil.isConnected(AppContext.getAppContext());
        if (!networkConnected) {
            ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        enterDirectorySelect();
    }

    /**
     * Replaces the action bar contents with a custom title view. Its up button, transfer icon
     * container and search icon all send clicks to onClick.
     */
    protected void initTitleView() {
        if (getActivity() == null) {
            Log.i(TAG, "initTitleView: activity is null ");
            return;
        }

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleView = inflater.inflate(FragmentLayouts.hispace_hasbutton_title, null);
        titleView.setBackgroundColor(ContextCompat.getColor(getContext(), DocsKitColorResources.emui_color_subbg));
        selectTitleView = (HwTextView) ViewFinder.findView(titleView, ViewIds11.title_text);
        // icon2 is the same view stored as searchIcon below; it gets the search content
        // description here.
        View icon2 = ViewFinder.findView(titleView, ViewIds11.icon2);
        icon2.setContentDescription(getString(DocsKitResources.docskit_search_document));

        upButton = (ImageView) ViewFinder.findView(titleView, ViewIds11.up);
        customIconContainer = (FrameLayout) ViewFinder.findView(titleView, ViewIds11.custom_icon_container);
        searchIcon = (ImageView) ViewFinder.findView(titleView, ViewIds11.icon2);
        upButton.setImageResource(ResourceIds31.back);
        upButton.setOnClickListener(this);
        customIconContainer.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        actionBar.setCustomView(titleView, params);
    }

    /**
     * Runs after each menu refresh. In the selection states (11 multi-select, 2 move, 1 copy) the up
     * button cancels the selection; in the others it goes back. Subclasses update their own views.
     */
    protected void refreshTitleBar() {
        // Does nothing until initTitleView has built the title.
        if (upButton == null) {
            return;
        }
        int state = FileListManager.getInstance().getCurrState();
        boolean selecting = state == 11 || state == 2 || state == 1;
        upButton.setImageResource(selecting ? ResourceIds31.ic_public_cancel : ResourceIds31.back);
    }

    /**
     * Uploads the files another app handed over to be saved into the drive. Only a page opened
     * for saving (longClickDisabled) has such files; it overrides this.
     */
    protected void uploadSharedFiles() {
        DriveDocsLogger.info(TAG, "uploadSharedFiles: no shared files on this page");
    }

    /**
     * Only asks for confirmation; the request itself is sent from onDeleteTag.
     */
    protected void deleteSelected() {
        showDeleteDialog(getActivity());
    }

    /**
     * 复制选中的文件
     */
    public void copySelected() {
        // The state is set before the thread starts so collectSelectedFiles stores the selection.
        // Unlike moveSelected, no selection limit is checked.
        FileListManager.getInstance().updateState(1);
        startSelectedFileThread();
    }

    public void moveSelected() {
        // More than 100 checked items stop the move before the state changes.
        if (!checkSelectionLimit()) {
            return;
        }
        FileListManager.getInstance().updateState(2);
        startSelectedFileThread();
    }

    public void enterDirectorySelect() {
        // State 15 is one of those in which collectSelectedFiles saves the checked files.
        FileListManager.getInstance().updateState(15);
        startSelectedFileThread();
    }

    public void showMakeDirFromMenu() {
        showMakeDirDialog();
    }

    /**
     * Sends the pending copy or move for the current mode. The selection is
     * reset whether or not the request was sent.
     */
    public void pasteIntoCurrentDirectory() {
        // The state is read before resetSelection runs, and the waiting dialog appears only when a
        // request is actually sent.
        int state = FileListManager.getInstance().getCurrState();
        boolean networkConnected = CommonUtil.isConnected(AppContext.getAppContext());
        if (!networkConnected) {
            ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
        } else {
            showWaitingDialog();
            pasteSelectedFiles(state);
        }
        resetSelection();
    }

    /**
     * Shows a details dialog for the single selected file, with one confirm button and a layout
     * filled by FileDetailsDialog.
     */
    public void showFileDetail() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getString(DocsKitResources.docskit_menu_more_detail));
        builder.setCustomLayoutId(FragmentLayouts.docskit_docskit_netcloud_file_detail);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(getString(DocsKitResources.docskit_task_pause_prompt_negative_button));
        FileDetailsDialog dialogEvent = new FileDetailsDialog(getSingleSelectedFile());
        builder.setEventListener(dialogEvent);
        builder.setCancelable(true);
        builder.setGravity(Gravity.CENTER);
        builder.build().show(getActivity().getFragmentManager(), "");
    }

    /**
     * The preference defaults to true. Markdown files are moved only when the overlay permission
     * is granted and the flag is still true; any other outcome writes false, and this method never
     * writes true.
     */
    public void checkOverlayInstallation() {
        boolean isMarkdownOverlayInstallation = SharedPreferenceUtil
                .getBoolean(AppContext.getAppContext(), "overlayInstallation", "isOverlayInstallation", true);
        if (OverlayPermissionChecker.getInstance().isOverlayGranted(getContext())
                && isMarkdownOverlayInstallation) {
            StoragePathManager.moveMarkdownFiles(callback);
        } else {
            SharedPreferenceUtil.putBoolean(getContext(), "overlayInstallation", "isOverlayInstallation", false);
        }
    }

    /**
     * Uses only the first selected file, and opens it only when isPreviewable accepts it.
     */
    protected void editOnline() {
        ArrayList<FileModel> fileModels = SelectionManager.getSelectedFiles();
        if (fileModels == null || fileModels.isEmpty()) {
            DriveDocsLogger.error(TAG, "fileModels is null or empty!");
            return;
        }
        FileModel fileModel = fileModels.get(0);
        if (isPreviewable(fileModel)) {
            handleFileOpen(fileModel, getActivity());
        }
    }

    /**
     * Looks up the controller that inflateMenuByState registered; nothing happens when none is
     * registered yet.
     */
    protected void refreshActionMode() {
        MenuController actionMode = MenuControllerRegistry.getInstance().getController(this);
        if (actionMode != null) {
            actionMode.dispatchMenuDestroyed();
        }
    }

    /**
     * renameModel is updated even when nothing is selected. Files show their name without the
     * extension, which handleRenameConfirm adds back; the last argument is true only for files.
     */
    public void showRenameDialog() {
        FileModel renameFileModel = getSingleSelectedFile();
        renameModel = renameFileModel;
        if (renameFileModel == null) {
            return;
        }
        renameDialog = new com.huawei.appgallery.drive.docs.ui.dialog.InputDialog(getActivity(), 75, 3);
        String name = renameFileModel.getFileName();
        String description = getString(DocsKitResources.docskit_rename);
        boolean isFilterTypeDir = renameFileModel.isCloudDirectory();
        renameDialog.showFileInputDialog(description, 0, this, renameFileModel,
                stripExtensionIfFile(isFilterTypeDir, name), !isFilterTypeDir);
        if (renameDialog != null) {
            renameDialog.showDialog(getActivity().getFragmentManager());
        }
    }

    /**
     * Offline, the create dialog is not shown.
     */
    protected void onCreateNewClick() {
        boolean networkConnected = CommonUtil.isConnected(AppContext.getAppContext());
        if (!networkConnected) {
            ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        showCreateDialog();
    }

    protected void showMakeDirDialog() {
        // Created with 2, the value onInputConfirmed routes to handleMakeDirConfirm.
        makeDirDialog = new com.huawei.appgallery.drive.docs.ui.dialog.InputDialog(getActivity(), 2);
        makeDirDialog.showInputDialog(getString(DocsKitResources.docskit_pcdir_menu_makedir), 0, this,
                getString(DocsKitResources.docskit_menu_name), false);
        if (makeDirDialog != null) {
            makeDirDialog.showDialog(getActivity().getFragmentManager());
        }
    }

    /**
     * Converts a list position to an adapter index by skipping header rows: position 5 with 2
     * headers gives index 3. Other AdapterViews keep the position as is.
     */
    public int getPositionWithHeader(AdapterView<?> parent, int position) {
        if (parent instanceof ListView) {
            return position - ((ListView) parent).getHeaderViewsCount();
        }
        return position;
    }

    /**
     * if file has extension then strip it else return fileName
     */
    protected String stripExtensionIfFile(boolean isDirectory, String name) {
        // Cuts at the last dot: "a.b.txt" gives "a.b" and ".bashrc" gives "". A folder named
        // "v1.0" is returned unchanged.
        return !isDirectory && name.lastIndexOf(".") != -1 ? SafeString.substring(name, 0, name.lastIndexOf("."))
                : name;
    }

    @Override
    public void createMenu(Menu menu) {
        // Creating the MenuCallback menu switches the list straight into multi-select.
        enterMultiSelectMode();
    }

    /**
     * Flips the checked state of the item at a header-adjusted index and syncs the selection. Rows
     * without a checkbox are ignored.
     */
    protected void toggleItemChecked(View view, int position) {
        CheckBox checkBox = (CheckBox) ViewFinder.findView(view, ViewIds11.file_chk);
        if (checkBox != null) {
            FileModel model = getFileModelAt(position);
            if (model == null || getDirectoryAdapter() == null) {
                return;
            }
            boolean check = !model.isChecked();
            // In multi-select a recycle-bin folder can never become checked, so tapping it always
            // leaves it unchecked.
            if (inMultiMode && model.isCloudDirectory()) {
                if (DateTimeUtil.isRecycleDir(model.getFilePath())) {
                    check = false;
                }
            }
            checkBox.setSelected(check);
            model.setChecked(check);
            // The model is updated first, because updateCheckState reads isChecked() to add it to
            // or remove it from the selection.
            updateCheckState(model);
            getDirectoryAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Closes any input dialog and hides the keyboard; a null dialog leaves the keyboard as it is.
     */
    @Override
    public void onCancel(HwDialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
            hideSoftKeyboard();
        }

    }

    @Override
    public void onInputConfirmed(HwDialogFragment dialog, int fileType, int dialogType, FileModel docsModel) {
        // 1 is create, 2 is new folder, 3 is rename; any other type is ignored.
        if (dialogType == 1) {
            handleCreateConfirm(dialog, fileType);
        } else if (dialogType == 2) {
            handleMakeDirConfirm(dialog);
        } else if (dialogType == 3) {
            handleRenameConfirm(dialog, docsModel);
        }
    }

    @Override
    public void onPreviewConfirmed(HwDialogFragment dialog, FileModel fileModel) {
        // The preview dialog is closed before the file opens.
        dismissOnlineEditDialog(dialog);
        openOnlineFile(fileModel);
    }

    @Override
    public void onDeleteTag(HwDialogFragment dialog, String deleteTag) {
        // Dismissed only while attached to a fragment manager. The deletion itself is sent either
        // way.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
        showWaitingDialog();
        // A copy of the selection is passed, so the request keeps its own list while
        // resetSelection runs right after.
        ArrayList<FileModel> mCheckedFiles = new ArrayList<>();
        mCheckedFiles.addAll(SelectionManager.getSelectedFiles());
        CloudQueryManager.getInstance().deleteFileFromRecycle(mCheckedFiles, callback);
        resetSelection();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("operType", "delete");
        map.put("sourcePage", getSourcePage());
        BiReportUtil.reportOperateEvent("661700006", map);
    }

    /**
     * 选中的文件从本地删除后 刷新列表
     */
    @Override
    public void onDeleteFiles(HwDialogFragment dialog, ArrayList<FileModel> mCheckedFiles,
            DirectoryAdapter adapter) {
        // Caches the removed files, then rebuilds the list without any file whose id is in the
        // cache. Each file dropped this way reports a "clear" event with its extension and id, and
        // the remaining list goes to onFileListChanged.
        FileNameCache.cacheFiles(mCheckedFiles);
        resetSelection();
        ArrayList<FileModel> allFileModels = adapter.getArrayList();
        if (allFileModels == null) {
            return;
        }
        HashMap<String, String> filter = FileNameCache.getCache();
        ArrayList<FileModel> listFile = new ArrayList<>();
        for (int i = 0; i < allFileModels.size(); i++) {
            FileModel model = allFileModels.get(i);
            if (model != null) {
                if (filter.containsKey(model.getFileId())) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("operType", "clear");
                    map.put("fileType", MimeTypes.getExtension(model.getFileName()));
                    map.put("fileId", model.getFileId());
                    BiReportUtil.reportOperateEvent("661700006", map);
                } else {
                    listFile.add(model);
                }
            }
        }
        onFileListChanged(listFile);
        // The dialog is dismissed last, after the list has been updated.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    /**
     * A stored value of 1, which is also the default, means the first-edit prompt has not been
     * handled, so the file is remembered through markFileForEdit and the prompt is shown. Any
     * other value opens the file directly.
     */
    protected void handleFileOpen(FileModel fileModel, Context context) {
        int isOnlineEditFirst = SharedPreferenceUtil.getDeviceProtectedInt(AppContext.getAppContext(),
                "doc_online_edit", "isOnlineEditFirst", 1);

        if (isOnlineEditFirst == 1) {
            markFileForEdit(fileModel);
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setCustomLayoutId(FragmentLayouts.docskit_first_online_edit_layout);
            builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
            OnlinePreviewDialogEvent dialogEvent = new OnlinePreviewDialogEvent(fileModel, this);
            builder.setEventListener(dialogEvent);
            onlineEditDialog = builder.build();
            onlineEditDialog.show(getActivity().getFragmentManager(), "tag");
        } else {
            openOnlineFile(fileModel);
        }
    }

    /**
     * A path ending in ".md" opens in the markdown editor; any other file goes to
     * ThirdOpenUtil.viewFile.
     */
    public void openDownloadedFile(DownloadTask task) {
        String downloadFilePath = task.filePath;
        File file = DocumentFileHelper.newFileByPath(downloadFilePath);
        if (downloadFilePath.endsWith(".md")) {
            openMarkdownCloudFile(file, task);
        } else {
            ThirdOpenUtil.viewFile(getActivity(), file, null, toaster, 0, this);
        }
    }

    /**
     * Offers to hide the single selected file from the recent list. The dialog has an empty title
     * and receives that one-file list and the list adapter.
     */
    public void showRecentShieldDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getCurrentAdapter() != null) {
            ArrayList<FileModel> checkedFiles = new ArrayList<>();
            checkedFiles.add(getSingleSelectedFile());
            Resources resources = getResources();
            if (resources != null) {
                String tip = resources.getString(DocsKitResources.docskit_recent_shield_tip);
                recentDeleteDialog = new com.huawei.appgallery.drive.docs.ui.dialog.DeleteConfirmDialog();
                recentDeleteDialog.showFileDeleteDialog("", tip,
                        getResources().getString(DocsKitResources.docskit_cancel),
                        getResources().getString(DocsKitResources.docskit_recent_shield_completely),
                        this, checkedFiles, getDirectoryAdapter());
                recentDeleteDialog.showDialog(activity.getFragmentManager(), "deleteRecentFileTag");
            }

        }
    }

    @Override
    public void refreshMenu(Menu menu) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            ActionBarUtil.setCustomStyle(actionBar, true);
        }
        int state = FileListManager.getInstance().getCurrState();

        // In multi-select, any running pull-refresh is stopped and pull-refresh is disabled on
        // both the list and the refresh layout.
        if (state == 11) {
            if (listView != null) {
                listView.cancelRefresh();
                listView.setPullRefreshEnable(false);
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setPullRefreshEnable(false);
            }
        }

        // Multi-select updates the selection menu, copy and move update the paste menu, and any
        // other state turns pull-refresh back on and hides the multi-select items. The title bar
        // is refreshed last in every case.
        if (state == 11) {
            updateSelectMenu(menu);
        } else if (state == 2 || state == 1) {
            updatePasteMenu(menu, activity, state);
        } else {
            setPullRefreshEnabled(true);
            hideMultiMenus(menu);
        }
        refreshTitleBar();
    }

    @Override
    public void onPreviewCancelled(HwDialogFragment dialog) {
        dismissOnlineEditDialog(dialog);
    }

    /**
     * 上传选中的文件
     */
    public void uploadFiles(ArrayList<String> files, long totalSize) {
        // An empty list returns before any check or registration. Otherwise the space check uses
        // totalSize, an offline device gets a network error at most once, and the same
        // network-setting rules as checkNetworkAndDownload choose mode 0, 1 or 2.
        if (ListUtils.isListEmpty(files)) {
            return;
        }
        ActivityHolder.setActivity(getActivity());
        if (!CloudFileHelper.hasEnoughSpace(totalSize)) {
            OperationManager.getInstance().showUploadSpaceInsufficient();
            return;
        }

        boolean networkConnected = CommonUtil.isConnected(AppContext.getAppContext());
        if (!networkConnected) {
            ToastUtils.showNetworkErrorOnce(AppContext.getAppContext());
            return;
        }

        // When CommonUtil.isMobileConnected returns true, the upload starts at once with mode 0.
        if (CommonUtil.isMobileConnected(AppContext.getAppContext())) {
            UploadManager.getInstance().uploadFiles(files, currentParentId, getDirectoryAdapter().getArrayList(),
                    0, syncStatusHandler);
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }

        int settingNetwork = CommonUtil.NetworkSettings.getSettingNetwork();
        DriveDocsLogger.info(TAG, "networkSetting: " + settingNetwork + ", totalSize: " + totalSize);
        // Setting 275 uploads with mode 1. Setting 273, or 274 with a total of 104857600 or more,
        // asks; any other case goes to showMobileDataUploadDialog, which adds the recorded usage.
        // Example: 274 with 30000000 asks only if the recorded total is at least 74857600.
        if (settingNetwork == 275) {
            UploadManager.getInstance().uploadFiles(files, currentParentId, getDirectoryAdapter().getArrayList(),
                    1, syncStatusHandler);
        } else if (settingNetwork == 273
                || (settingNetwork == 274 && totalSize >= 104857600L)) {
            // A dialog already on screen drops this request.
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DriveDocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }

            AlertDialog.Builder netAlertDialogBuilder = new AlertDialog.Builder(context);
            netAlertDialogBuilder
                    .setPositiveButton(getResources().getString(DocsKitResources.docskit_button_upload_immediately),
                            (DialogInterface dialogInterface, int which) -> {
                                UploadManager.getInstance().uploadFiles(files, currentParentId,
                                        getDirectoryAdapter().getArrayList(), 1, syncStatusHandler);
                            })
                    .setNegativeButton(getResources().getString(DocsKitResources.docskit_button_upload_wlan),
                            (DialogInterface dialogInterface, int m) -> {
                                UploadManager.getInstance().uploadFiles(files, currentParentId,
                                        getDirectoryAdapter().getArrayList(), 2, syncStatusHandler);
                                ToastUtils.showToast2(MessageConstants.UPLOAD_WLAN_TIP, Toast.LENGTH_SHORT);
                            });
            netAlertDialog = netAlertDialogBuilder.create();
            String sizeText = CommonUtil.formatFileSize(context, totalSize);
            netAlertDialog.setMessage(context.getString(DocsKitResources.docskit_tip_mobile_message, sizeText));
            netAlertDialog.setTitle(DocsKitResources.docskit_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            showMobileDataUploadDialog(files, totalSize);
        }
    }

    /**
     * 进入多选模式
     */
    protected void enterMultiSelectMode() {
        // inMultiMode is set and the floating button hidden even when no activity is attached. The
        // state, click binding and adapter changes need the activity.
        inMultiMode = true;
        hideFloatingButton();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MenuItemUtils.bindClickListener(this, activity);
        FileListManager.getInstance().updateState(11);
        if (getDirectoryAdapter() != null) {
            getDirectoryAdapter().setIsInMultiMode(true);
            // Entering multi-select always starts with nothing checked.
            getDirectoryAdapter().changeEachCheckedState(false, false);
            getDirectoryAdapter().notifyDataSetChanged();
        }

    }

    /**
     * A null model yields an empty File. Otherwise id, name, mime type and a single parent folder
     * are copied, and the edit and create times are parsed as RFC 3339 only when present.
     */
    public com.huawei.cloud.services.drive.model.File toDriveFile(FileModel docsModel) {
        com.huawei.cloud.services.drive.model.File file = new com.huawei.cloud.services.drive.model.File();
        if (docsModel != null) {
            file.setId(docsModel.getFileId());
            file.setFileName(docsModel.getFileName());
            file.setMimeType(docsModel.getMineType());
            List<String> parentFolder = new ArrayList<>();
            parentFolder.add(docsModel.getFileParent());
            file.setParentFolder(parentFolder);

            boolean modifyTimeHasValue = !TextUtils.isEmpty(docsModel.getModifyTime());
            if (modifyTimeHasValue) {
                file.setEditedTime(DateTimeUtil.parseRfc3339(docsModel.getModifyTime()));
            }

            boolean createTimeHasValue = !TextUtils.isEmpty(docsModel.getCreateTime());
            if (createTimeHasValue) {
                file.setCreatedTime(DateTimeUtil.parseRfc3339(docsModel.getCreateTime()));
            }
        }
        return file;
    }

    @Override
    public void onOptionChanged(int opt) {
        // Taps that come too quickly after the previous one are ignored.
        if (BaseCommonUtil.isCalledRecently()) {
            DriveDocsLogger.error(TAG, "CreateClick onClick return for click too fast");
            return;
        }
        handleCreateMenuClick(opt);
        clearCurrentFocus();
        // The create dialog is only dismissed, not cleared, so showCreateDialog shows the same
        // instance next time.
        if (createDialog != null) {
            createDialog.dismissDialog();
        }
    }

    /**
     * 设置其他应用的路径页面
     */
    public void setPathStack(ArrayList<String> arraylists) {
        if (arraylists == null) {
            DriveDocsLogger.info(TAG, "setOthersPathView arraylist is null");
            return;
        }
        // Elements are pushed in list order, so the last path ends up on top. The base path is
        // built from the list and lastFileModel's name, so lastFileModel must already be set.
        pathStack.clear();
        for (int i = 0; i < arraylists.size(); i++) {
            String path = arraylists.get(i);
            pathStack.push(path);
        }
        CloudFileHelper.setBasePath(CloudUiUtil.buildFilePath(arraylists, lastFileModel.getFileName()));
        onDataLoaded();
        refreshFileList();
    }

    void downloadAndOpen(FileModel file) {
        // Set before the network check because checkNetworkAndDownload and its dialog buttons read
        // currentFile.
        currentFile = file;
        boolean networkConnected = CommonUtil.isConnected(AppContext.getAppContext());
        if (!networkConnected) {
            ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        checkNetworkAndDownload();
    }

    /**
     * Converts each model in order through toDriveFile; a null list entry becomes an empty File.
     */
    public List<com.huawei.cloud.services.drive.model.File> toCloudFiles(List<FileModel> fileModels) {
        List<com.huawei.cloud.services.drive.model.File> files = new ArrayList<>();
        for (int i = 0; i < fileModels.size(); i++) {
            com.huawei.cloud.services.drive.model.File file = toDriveFile(fileModels.get(i));
            files.add(file);
        }
        return files;
    }

    /**
     * A cached copy that still exists opens locally: markdown, by MIME type, in the editor and
     * anything else through openThirdPartyFile. Without one, the file is kept in pendingFile and
     * storage is requested with 5004; when already granted it downloads now, otherwise the 5004
     * result calls downloadAndOpen(pendingFile).
     */
    public void openFile(FileModel file) {
        String cachePath = file.getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            pendingFile = file;
            if (!PermissionUtil.requestPermission(getActivity(), this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 5004, false)) {
                return;
            }
        } else {
            File cacheFile = DocumentFileHelper.newFileByPath(cachePath);
            if (cacheFile.exists()) {
                String mime = MimeTypes.getMimeType(cacheFile);
                if ("text/markdown".equals(mime)) {
                    openMarkdownFile(cacheFile, file);
                    return;
                } else {
                    openThirdPartyFile(file, cacheFile);
                    return;
                }
            } else {
                pendingFile = file;
                if (!PermissionUtil.requestPermission(getActivity(), this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 5004, false)) {
                    return;
                }
            }
        }
        downloadAndOpen(file);
    }

    /**
     * 标注文件已下载到本地
     */
    public void markDownloaded(FileModel file) {
        // The list is redrawn even when file is null.
        if (file != null) {
            file.setDownloaded(true);
        }
        BaseAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With a null item the selection is unchanged and only the title, icon and menu are refreshed.
     */
    protected void updateCheckState(FileModel item) {
        if (item != null) {
            if (item.isChecked()) {
                SelectionManager.addSelected(item);
            } else {
                SelectionManager.removeSelected(item);
            }
        }
        int checkedCount = SelectionManager.getSelectedCount();
        updateSelectTitle(checkedCount);

        DirectoryAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            // Everything counts as selected only when the checked count plus extraCount equals the
            // adapter count. With 10 rows, extraCount 1 and 9 checked this is true, and the icon
            // becomes deselect-all.
            multiSelectMode = checkedCount != 0 && (checkedCount + extraCount == adapter.getCount());
            if (multiSelectMode) {
                searchIcon.setImageResource(ResourceIds31.ic_public_deselect_all);
            } else {
                searchIcon.setImageResource(ResourceIds31.ic_public_select_all);
            }
        }

        // The menu is rebuilt on each change so the items that depend on the selection stay
        // current.
        MenuController menuController = MenuControllerRegistry.getInstance().getController(this);
        if (menuController != null) {
            menuController.dispatchMenuDestroyed();
        }
    }

    /**
     * 设置列表和actionbar的状态
     */
    protected void setMultiMode(boolean isMultiModeParam) {
        // Checks or unchecks every row, then copies the adapter's checked files back into
        // SelectionManager, or clears it when turning off.
        getActivity().invalidateOptionsMenu();
        multiSelectMode = isMultiModeParam;
        DirectoryAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            adapter.changeEachCheckedState(isMultiModeParam, false);
            ArrayList<FileModel> selectedFiles = adapter.checkSelectedFileInMultiMode();
            int checkedFolderCount = adapter.getCheckedFolderNumInMultiMode();
            if (isMultiModeParam) {
                SelectionManager.setSelection(selectedFiles, checkedFolderCount);
            } else {
                SelectionManager.clearSelection();
            }
            adapter.notifyDataSetInvalidated();
        }
        // Null refreshes the title and icon from the new selection without adding or removing any
        // single item.
        updateCheckState(null);
        refreshActionMode();
    }

    /**
     * Returns null when there is no adapter.
     */
    protected FileModel getFileModelAt(int index) {
        if (getDirectoryAdapter() != null) {
            return (FileModel) getDirectoryAdapter().getItem(index);
        } else {
            return null;
        }
    }

    public void menuClick(View v) {
        int id = v.getId();
        // Download needs storage first; when it is not yet granted, result 5005 calls
        // downloadSelected.
        if (id == ViewIds11.text_menu_download) {
            if (PermissionUtil.requestPermission(getActivity(), this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 5005, false)) {
                downloadSelected();
            }
        } else if (id == ViewIds11.text_menu_edit_online) {
            editOnline();
            resetSelection();
        } else if (id == ViewIds11.text_menu_move) {
            moveSelected();
        } else if (id == ViewIds11.text_menu_copy) {
            copySelected();
        } else if (id == ViewIds11.text_menu_delete) {
            deleteSelected();
        } else if (id == ViewIds11.text_menu_rename) {
            showRenameDialog();
        } else if (id == ViewIds11.menu_select_button) {
            setMultiMode(!isMultiSelectMode());
        } else if (id == ViewIds11.text_menu_details) {
            showFileDetail();
        } else if (id == ViewIds11.text_menu_upload) {
            selectLocalFileForUpload();
        } else if (id == ViewIds11.text_menu_open) {
            openSelectedFile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5028 or 1001 refreshes the list even when the result is not OK.
        if (requestCode == 5028 || requestCode == 1001) {
            refreshFileList();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null) {
            // Any successful result that carries data replaces downloadPath with its returned extra.
            downloadPath = new SafeIntent(data).getStringExtra("pick_path_return");
        }

        switch (requestCode) {
            case 5025:
                refreshFileList();
                break;
            case 3023:
                // Request 3023 uploads the temporary photo file from CloudFragment after
                // registering this fragment in ActivityHolder; nothing happens without that file.
                if (CloudFragment.getTempPhotoFile() != null) {
                    ActivityHolder.setFragment(this);
                    takePhotoAndUpload(CloudFragment.getTempPhotoFile().getPath());
                }
                break;
            // Request 4001 rebuilds the options menu, runs onBeforeRefresh and refreshes the
            // action mode.
            case 4001:
                FragmentActivity fContext = getActivity();
                if (fContext != null) {
                    fContext.invalidateOptionsMenu();
                }
                onBeforeRefresh();
                refreshActionMode();
                break;
            case 4002:
                enterDirectorySelect();
                break;
            // Request 4003 starts the download of currentFile through the usual network checks.
            case 4003:
                checkNetworkAndDownload();
                break;
            // Request 4000 is shared by the document picker and the local upload page.
            case 4000:
                handleSelectedFiles(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When a selection state is active, the up button first resets the selection and stays on
        // the page, except with pendingRequest 5021 or 5022, which also finish the activity. In
        // state 0 it always finishes.
        if (id == ViewIds11.up) {
            Activity activity = getActivity();
            if (activity != null) {
                if (FileListManager.getInstance().getCurrState() != 0) {
                    resetSelection();
                    if (pendingRequest != 5021 && pendingRequest != 5022) {
                        return;
                    }
                }
                activity.finish();
            }
        } else if (id == ViewIds11.icon2) {
            onSearchClick();
        } else if (id == ViewIds11.custom_icon_container) {
            // The transfer icon opens the upload and download list page.
            Intent intent = new Intent(getContext(), DownAndUpActivity.class);
            SafeIntent safeIntent = new SafeIntent(intent);
            IntentUtils.safeStartActivity(getContext(), safeIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action mode is created here, before onCreateOptionsMenu needs it in
        // inflateMenuByState.
        appContext = getActivity().getApplicationContext();
        toaster = new ToastUtils();
        actionMode = new MenuController(this);
        setHasOptionsMenu(true);
        ActivityHolder.setActivity(getActivity());
        ActivityHolder.setFragment(this);

        // The online-edit flag is cleared when no file is remembered. Otherwise a pending
        // first-edit prompt from before recreation is shown again.
        if (CloudFragment.getCurrentFileModel() == null) {
            CloudFragment.setOnlineEditFirst(false);
        }

        if (CloudFragment.isOnlineEditFirst()) {
            handleFileOpen(CloudFragment.getCurrentFileModel(), getActivity());
        }

        // The receiver registered here is removed in onDestroyView.
        registerUpdateReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflateMenuByState(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAllDialogs();
        OperationManager.getInstance().releaseResources();
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        // Stored delete ids are cleared with the fragment, so they do not outlast this page.
        SharedPreferenceUtil.clearPreferences(getContext(), "SP_NAME_DELETE_ID");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && updateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves a disabled long press unconsumed.
        if (longClickDisabled) {
            return false;
        }
        int clickIndex = getPositionWithHeader(parent, position);
        getActivity().invalidateOptionsMenu();
        int state = FileListManager.getInstance().getCurrState();
        // Only state 0 starts a selection: the menu is created, the navigation and split bars are
        // greyed, any earlier selection is cleared, and the pressed row is checked. In other
        // states only the menus refresh.
        if (state == 0) {
            MenuController actionMode = MenuControllerRegistry.getInstance().getController(this);
            if (actionMode != null) {
                actionMode.dispatchMenuCreated();
            }
            HiDiskCommonUtil.setNavigationBarGray(getActivity());
            HiDiskCommonUtil.setSplitBackgroundGray(getActivity());
            SelectionManager.clearSelection();
            toggleItemChecked(view, clickIndex);
        }
        refreshActionMode();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIds11.menu_open_type_text) {
            openSelectedFile();
        } else if (itemId == ViewIds11.menu_more_detail_text) {
            showFileDetail();
        }
        // Returns true for every item, including ids it does not handle.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5003:
                if (PermissionUtil.verifyPermissionResults(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    // While long press is disabled, a granted 5003 uploads the shared files
                    // instead of opening the picker.
                    if (longClickDisabled) {
                        uploadSharedFiles();
                    } else {
                        openDocumentPicker();
                    }
                } else {
                    showStoragePermissionRationale();
                }
                break;
            case 5004:
                // Result 5004 downloads the file kept by openFile, and result 5005 restarts
                // downloadSelected. A refusal of either shows the storage rationale.
                if (PermissionUtil.verifyPermissionResults(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    downloadAndOpen(pendingFile);
                } else {
                    showStoragePermissionRationale();
                }
                break;
            case 5005:
                if (PermissionUtil.verifyPermissionResults(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    downloadSelected();
                } else {
                    showStoragePermissionRationale();
                }
                break;
            // Results 6000 to 6002 ignore grantResults and check the current permissions again.
            case 6000:
                requestStoragePermissionThenCamera();
                break;
            case 6001:
                requestCameraPermission();
                break;
            case 6002:
                requestCameraAndStorage();
                break;
            default:
                break;
        }
    }
}
