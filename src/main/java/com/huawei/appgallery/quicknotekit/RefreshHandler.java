/*
 * Routes Messages about a cloud-document screen to a CloudBaseFragment that it holds through a
 * weak reference. handleMessage first handles upload refreshes (what 319), which need no fragment.
 * It then drops the message if the fragment is gone; otherwise it offers msg.what to three switch
 * dispatchers in turn, and each one ignores codes it does not own. Results arrive in arg1, where
 * 5001 marks success, and arg2 and obj carry extra data for each code. The handler also keeps
 * pageType, a label worked out from FileListManager's current state and from the fragment's type
 * or pendingRequest.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.fragment.SearchFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.FileListResult;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.ui.RecentDocsFragment;
import com.huawei.appgallery.drive.docs.ui.WebViewActivity;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RefreshHandler extends Handler {

    private static final String TAG = "RefreshHandler";

    private WeakReference<CloudBaseFragment> fragmentRef;
    /**
     * Stays empty until updatePageType matches a case, and keeps its last value whenever no branch
     * matches.
     */
    private String pageType = "";

    /**
     * Leaves fragmentRef null, so handleMessage returns right after the upload check, and
     * updatePageType needs the fragment constructor's reference to work.
     */
    public RefreshHandler(Looper looper) {
        super(looper);
    }

    /**
     * Uses Handler's no-argument constructor, so messages run on the Looper of the thread that
     * creates the handler; pageType is computed at once.
     */
    public RefreshHandler(CloudBaseFragment fragment) {
        fragmentRef = new WeakReference<CloudBaseFragment>(fragment);
        updatePageType();
    }

    private void dispatchRefreshCode(int code, Message msg, CloudBaseFragment fragment) {
        // 5006 refreshes the list, taking the UI-level path only when the fragment is a
        // RecentDocsFragment; 5019 and 5027 always take the UI path; 5014 stores a parent id.
        switch (code) {
            case 5006:
                refreshAsRecent(msg, fragment);
                break;
            case 5019:
            case 5027:
                refreshDriveList(msg, fragment, true);
                break;
            case 5014:
                refreshParentId(msg, fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Reached for code 5033. On success with a CloudDiskFragment and a FileModel in obj, it sets
     * pendingRequest to 5033, clears the title and marks that file for edit; a null obj stops
     * there. Any other case, a failure or another fragment type, flags the fragment as root and
     * reloads its list.
     */
    private void handleFileRefresh(Message msg, CloudBaseFragment fragment) {
        if (msg.arg1 == 5001 && (fragment instanceof CloudDiskFragment)) {
            FileModel item = (FileModel) msg.obj;
            if (item == null) {
                return;
            }
            try {
                CloudDiskFragment temp = (CloudDiskFragment) fragment;
                temp.pendingRequest = 5033;
                temp.currentTitle = null;
                temp.markFileForEdit(item);
            } catch (ClassCastException e) {
                DriveDocsKitLogger.LOG.error(TAG, " fragment cast to CloudDiskFragment error");
            }
        } else {
            fragment.isRoot = true;
            fragment.refreshFileList();
        }
    }

    private void refreshDriveList(Message msg, CloudBaseFragment fragment, boolean isRefreshUi) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshDriveList msg is null");
            return;
        }
        int ret = msg.arg1;
        boolean isFromCache = msg.arg2 == 5029;
        // State 11 drops the result entirely, so neither the completion callbacks nor the
        // stop-refresh calls at the end of this method run.
        if (FileListManager.getInstance().getCurrState() == 11) {
            return;
        }
        // On success the list data is handed over. On failure the fragment is still told the
        // update has ended, then a toast shows a network error when offline or the generic failure
        // text otherwise.
        if (ret == 5001) {
            refreshList(msg, fragment, isRefreshUi, isFromCache);
        } else {
            if (isRefreshUi) {
                fragment.onUpdateComplete();
            } else {
                fragment.onDataUpdated();
            }
            if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                ToastUtils.showNetworkErrorOnce(AppContext.getAppContext());
            } else {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_upload_fail, 0);
                DriveDocsLogger.error(TAG, "server exception message by procRefreshDriveList");
            }
        }

        // Reached after both success and failure, so pull-to-refresh spinners stop on whichever of
        // the two views exists.
        if (fragment.listView != null) {
            fragment.listView.stopRefresh();
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * obj may be a FileListResult (files plus title) or a bare ArrayList (files, no title); any
     * other type, or a null list, delivers nothing. isRefreshUi picks onFileMessage, which also
     * gets the Message, over onFilesLoaded, which gets the title and the cache flag (arg2 ==
     * 5029).
     */
    private void refreshList(Message msg, CloudBaseFragment fragment, boolean isRefreshUi, boolean isFromCache) {
        ArrayList<FileModel> files = null;
        String title = null;
        if (msg.obj instanceof FileListResult) {
            FileListResult obj = (FileListResult) msg.obj;
            files = obj.getFiles();
            title = obj.getTitle();
        } else if (msg.obj instanceof ArrayList) {
            files = (ArrayList<FileModel>) msg.obj;
        }
        if (files != null) {
            if (isRefreshUi) {
                fragment.onFileMessage(files, msg);
            } else {
                fragment.onFilesLoaded(title, files, isFromCache);
            }
        }
    }

    /**
     * Reloads only while longClickDisabled is false; used after successful renames outside the
     * recent-list 5008 case.
     */
    private void refreshIfIdle(CloudBaseFragment fragment) {
        if (fragment.longClickDisabled) {
            return;
        }
        fragment.refreshFileList();
    }

    /**
     * The parsed code 21014936 gets the folder-level toast; every other code falls back to the
     * generic failure toast and an error log.
     */
    private void handleErrorCode(String errorCode) {
        String checkErrorCode = CommonUtil.parseErrorCode(errorCode);

        if ("21014936".equals(checkErrorCode)) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_netdisk_folder_level_exceeds, 0);
        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_upload_fail, 0);
            DriveDocsLogger.error(TAG, "server exception message by checkErrorCode");
        }
    }

    /**
     * Runs before the fragment lookup, so 319 refreshes the upload views even with no live fragment.
     * Returning true means the message is consumed.
     */
    private boolean handleUploadMessage(Message msg) {
        DriveDocsLogger.info(TAG, "procMsgUpload, msg.what = " + msg.what);
        if (msg.what == 319) {
            UploadManager.getInstance().refreshUploadingNumberView();
            UploadManager.getInstance().refreshUploadUI(null);
            return true;
        }
        return false;
    }

    /**
     * Handles the codes that no other dispatcher owns. 2035 and 2036 write false and true to the
     * overlayInstallation preference, and 2035 also reloads the list when arg1 is 2037. The
     * remaining codes go to their own handlers.
     */
    private void dispatchOperation(int code, Message msg, CloudBaseFragment fragment) {
        switch (code) {
            case 2035:
                SharedPreferenceUtil.putBoolean(AppContext.getAppContext(),
                        "overlayInstallation", "isOverlayInstallation", false);
                if (msg.arg1 == 2037) {
                    fragment.refreshFileList();
                }
                break;
            case 2036:
                SharedPreferenceUtil.putBoolean(AppContext.getAppContext(),
                        "overlayInstallation", "isOverlayInstallation", true);
                break;
            case 5016:
                refreshThumbnail(msg, fragment);
                break;
            case 5026:
                refreshOtherPathView(msg, fragment);
                break;
            case 5010:
                refreshDelete(msg, fragment);
                break;
            case 5020:
                updateRecentText(msg, fragment);
                break;
            case 5018:
                handleProgressDone(msg, fragment);
                break;
            case 5007:
                refreshDownload(msg, fragment);
                break;
            case 5033:
                handleFileRefresh(msg, fragment);
            default:
                break;
        }
    }

    /**
     * Handles code 5018, and the progress dialog is dismissed first in every case. On success the
     * list reloads; a non-empty String in obj is then stored with AppManager and opened in
     * WebViewActivity as the url extra, and a failed start is only logged. On failure the toast is
     * chosen in order: offline first, then by arg2. 22114039 goes to the quota handler, 22024932
     * shows the same-name message formatted with 10, and any other value shows the generic toast.
     */
    private void handleProgressDone(Message msg, CloudBaseFragment fragment) {
        if (msg == null || fragment == null) {
            DriveDocsLogger.info(TAG, "hideProgressDialog msg or fragment is null");
            return;
        }
        fragment.dismissProgressFragment();
        int ret = msg.arg1;
        int errCode = msg.arg2;
        if (ret == 5001) {
            fragment.refreshFileList();
            if (!(msg.obj instanceof String)) {
                return;
            }
            String onlineViewLink = (String) msg.obj;
            if (TextUtils.isEmpty(onlineViewLink)) {
                DriveDocsLogger.error(TAG, "onlineViewLink is empty");
                return;
            }
            try {
                Intent intent = new Intent(AppContext.getAppContext(), WebViewActivity.class);
                AppManager.getInstance().setFilePath(onlineViewLink);
                intent.putExtra("url", onlineViewLink);
                SafeIntent safeIntent = new SafeIntent(intent);
                IntentUtils.safeStartActivity(fragment.getContext(), safeIntent);
            } catch (Exception e) {
                DriveDocsLogger.error(TAG, "start web office fail");
            }
        } else if (!CommonUtil.isConnected(AppContext.getAppContext())) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_alert_net_disconnect_new, 0);
        } else if (errCode == 22114039) {
            OperationManager.getInstance().handleQuotaExceeded();
        } else if (errCode == 22024932) {
            ToastUtils.showToast(AppContext.getAppContext(), AppContext.getAppContext().getString(
                R.string.docskit_netdisk_same_filename_not_allowed,
                10), 0);
        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_upload_fail, 0);
            DriveDocsLogger.error(TAG, "server exception message by hideProgressDialog");
        }
    }

    /**
     * Reloads only when recycleBinShown is set; used for successful 5008 renames on the recent
     * list.
     */
    private void finishPendingRefresh(CloudBaseFragment fragment) {
        if (fragment.recycleBinShown) {
            fragment.refreshFileList();
        }
    }

    /**
     * Six codes (5008, 5009, 5011, 5013, 5015, 5017) share the rename result path.
     */
    private void dispatchRename(int code, Message msg, CloudBaseFragment fragment) {
        switch (code) {
            case 5008:
            case 5009:
            case 5011:
            case 5013:
            case 5015:
            case 5017:
                refreshRename(msg, fragment);
                break;
            default:
                break;
        }
    }

    /**
     * After a successful rename, a CloudDiskFragment with arg2 102 and a FileModel in obj gets
     * pendingRequest 5030 and that file is marked for edit. refreshRename sets pendingRequest back
     * to -1 after handleOperationMessage, so 5030 is only visible during those calls.
     */
    private void handleFileDisplay(Message msg, CloudBaseFragment fragment) {
        if (msg.arg2 == 102 && (fragment instanceof CloudDiskFragment)) {
            FileModel item = (FileModel) msg.obj;
            if (item == null) {
                return;
            }
            try {
                CloudDiskFragment temp = (CloudDiskFragment) fragment;
                temp.pendingRequest = 5030;
                temp.markFileForEdit(item);
            } catch (ClassCastException e) {
                DriveDocsKitLogger.LOG.error(TAG, " fragment cast to CloudDiskFragment error");
            }
        }
    }

    /**
     * Only a RecentDocsFragment has fileSubInfo. obj is turned into text by string concatenation,
     * so a null obj shows as the text "null".
     */
    private void updateRecentText(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            return;
        }
        if (fragment instanceof RecentDocsFragment) {
            RecentDocsFragment recentDocsFragment = (RecentDocsFragment) fragment;
            if (recentDocsFragment.fileSubInfo != null) {
                recentDocsFragment.fileSubInfo.setText("" + msg.obj);
            }
        }
    }

    /**
     * The list reloads whatever the result; on failure a String obj is only logged, and no toast
     * is shown.
     */
    private void refreshDelete(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshDelete msg is null");
            return;
        }
        if (fragment == null) {
            DriveDocsLogger.info(TAG, "procRefreshDelete fragment is null");
            return;
        }
        fragment.refreshFileList();

        if (msg.arg1 != 5001) {
            if (msg.obj instanceof String) {
                String errorCode = (String) msg.obj;
                DriveDocsLogger.error(TAG, "delete error: " + errorCode);
            }
        }
    }

    /**
     * On success obj is cast to the downloaded FileModel and passed to markDownloaded; failure
     * results are ignored without logging.
     */
    private void refreshDownload(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshDownLoad msg is null");
            return;
        }
        if (msg.arg1 == 5001) {
            FileModel fileModel = (FileModel) msg.obj;
            fragment.markDownloaded(fileModel);
        }
    }

    private void refreshAsRecent(Message msg, CloudBaseFragment fragment) {
        boolean isRecentFragment = fragment instanceof RecentDocsFragment;
        refreshDriveList(msg, fragment, isRecentFragment);
    }

    /**
     * An ArrayList in obj replaces the fragment's path stack; other types are ignored, and so is
     * any message that arrives while the fragment is not added.
     */
    private void refreshOtherPathView(Message msg, CloudBaseFragment fragment) {
        if (!fragment.isAdded()) {
            DriveDocsLogger.info(TAG, "procRefreshOtherPathView fragment is not attached");
            return;
        }
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshOtherPathView msg is null");
            return;
        }
        if (msg.obj instanceof ArrayList) {
            ArrayList<String> parentIds = (ArrayList<String>) msg.obj;
            fragment.setPathStack(parentIds);
        }
    }

    /**
     * Only a String obj updates currentParentId; a null obj or any other type leaves it unchanged.
     */
    private void refreshParentId(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshParentId msg is null");
            return;
        }
        if (msg.obj instanceof String) {
            String linkId = (String) msg.obj;
            fragment.currentParentId = linkId;
        }
    }

    /**
     * On success, a 5008 on the recent list reloads only if the recycle bin is shown, while other
     * codes reload when idle and may mark a file for edit; then the fragment handles the message.
     * On failure, 5008 and 5009 go straight to the fragment with no toast. 5013 with a String
     * error code goes to the fragment and to handleErrorCode. Any other failure shows only an
     * offline or generic toast, and the fragment never receives it.
     */
    private void refreshRename(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshRename msg is null");
            return;
        }
        if (fragment == null) {
            DriveDocsLogger.info(TAG, "procRefreshRename fragment is null");
            return;
        }
        if (msg.arg1 == 5001) {
            if (msg.what == 5008 && (fragment instanceof RecentDocsFragment)) {
                finishPendingRefresh(fragment);
            } else {
                refreshIfIdle(fragment);
                handleFileDisplay(msg, fragment);
            }
            fragment.handleOperationMessage(msg);
        } else {
            Object param = msg.obj;
            int code = msg.what;
            if (code != 5009 && code != 5008) {
                if (param instanceof String && code == 5013) {
                    fragment.handleOperationMessage(msg);
                    String errorCode = (String) param;
                    DriveDocsLogger.error(TAG, "rename error: " + errorCode);
                    handleErrorCode(errorCode);
                } else if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                    ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_alert_net_disconnect_new, 0);
                } else {
                    ToastUtils.showToast(AppContext.getAppContext(), R.string.docskit_upload_fail, 0);
                    DriveDocsLogger.error(TAG, "server exception message by procRefreshRename");
                }
            } else {
                fragment.handleOperationMessage(msg);
            }
        }
        // Runs after every rename result, success or failure, and pageType is then worked out
        // again from the new state.
        fragment.pendingRequest = -1;
        updatePageType();
    }

    /**
     * On success a grid adapter redraws everything, while a list adapter updates only the row at
     * position arg2; an exception from that update is logged, not rethrown. Failure results are
     * ignored.
     */
    private void refreshThumbnail(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DriveDocsLogger.info(TAG, "procRefreshThumbnail msg is null");
            return;
        }
        int ret = msg.arg1;
        int position = msg.arg2;
        if (ret == 5001) {
            DirectoryAdapter adapter = fragment.getCurrentAdapter();
            if (adapter != null) {
                if (adapter.isGridView()) {
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        adapter.updataView(position);
                    } catch (Exception error) {
                        DriveDocsLogger.error(TAG, "procRefreshThumbnail updateView error: " + "Exception");
                    }
                }
            }
        }
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Needs fragmentRef from the fragment constructor. In FileListManager state 2 the label
     * follows pendingRequest: 5022 gives recent, 5021 gives search and anything else gives cloud.
     * In other states it follows the fragment's class, and a fragment of none of the three classes
     * keeps the previous label.
     */
    public final void updatePageType() {
        CloudBaseFragment fragment = fragmentRef.get();
        int currState = FileListManager.getInstance().getCurrState();

        if (currState == 2) {
            pageType = "cloud";
            int pendingOp = fragment.pendingRequest;
            if (pendingOp == 5022) {
                pageType = "recent";
            } else if (pendingOp == 5021) {
                pageType = "search";
            }
        } else {
            if (fragment instanceof RecentDocsFragment) {
                pageType = "recent";
            } else if (fragment instanceof NetDiskFragment) {
                pageType = "cloud";
            } else if (fragment instanceof SearchFragment) {
                pageType = "search";
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int code = msg.what;

        if (handleUploadMessage(msg)) {
            return;
        }

        CloudBaseFragment tempFragment = null;
        boolean isExistFragment = fragmentRef != null && fragmentRef.get() != null && (fragmentRef.get() instanceof CloudBaseFragment);
        if (isExistFragment) {
            tempFragment = fragmentRef.get();
        }
        if (tempFragment == null) {
            DriveDocsLogger.info(TAG, "handleMessage fragment is null");
            return;
        }

        // Every message reaches all three dispatchers, but their code sets do not overlap, so at
        // most one of them acts on a given code.
        dispatchRefreshCode(code, msg, tempFragment);
        dispatchRename(code, msg, tempFragment);
        dispatchOperation(code, msg, tempFragment);

        // Handler's base handleMessage is empty, so this call adds no behaviour here.
        super.handleMessage(msg);
    }
}
