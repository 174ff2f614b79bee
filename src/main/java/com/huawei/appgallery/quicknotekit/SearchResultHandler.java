/*
 * Handler that applies search results to a RecentDocsFragment it holds only weakly, so queued
 * messages do not keep a closed fragment alive. It acts only on what 5024. For arg1 5001 it takes
 * the file list from msg.obj and refreshes the fragment's search list; for any other arg1 it
 * empties the list and shows a network or failure toast.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.FileListResult;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.ui.RecentDocsFragment;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 搜索消息处理
 *
 */
public class SearchResultHandler extends Handler {

    private WeakReference<RecentDocsFragment> fragmentRef;

    public SearchResultHandler(RecentDocsFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * message 响应
     *
     * @param msg message
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // The reference is read again below because the fragment may be collected between the two
        // get calls; the second null check covers that.
        if (fragmentRef.get() == null || !(fragmentRef.get() instanceof RecentDocsFragment)) {
            return;
        }
        RecentDocsFragment fragment = fragmentRef.get();
        if (fragment == null) {
            DriveDocsLogger.info("SearchFileHandler", "handleMessage fragment is null");
            return;
        }
        switch (what) {
            case 5024:
                procSearchDriveList(msg, fragment);
                break;
            default:
                break;
        }
    }

    /**
     * 处理搜索结果
     *
     * @param msg Message
     * @param fragment RecentDocsFragment
     */
    private void procSearchDriveList(Message msg, RecentDocsFragment fragment) {
        // Results for a fragment not attached to its activity are dropped without any UI update.
        if (!fragment.isAdded()) {
            DriveDocsLogger.info("SearchFileHandler", "procRefreshDriveList fragment is not attach");
            return;
        }
        if (msg == null) {
            DriveDocsLogger.info("SearchFileHandler", "procRefreshDriveList msg is null");
            return;
        }
        if (msg.arg1 == 5001) {
            ArrayList<FileModel> arrayList = null;
            // obj may be a FileListResult or a raw ArrayList; any other type leaves arrayList
            // null, and the message is dropped without updating the UI.
            if (msg.obj instanceof FileListResult) {
                arrayList = ((FileListResult) msg.obj).getFiles();
            } else if (msg.obj instanceof ArrayList) {
                arrayList = (ArrayList<FileModel>) msg.obj;
            }

            if (arrayList != null) {
                DriveDocsLogger.info("SearchFileHandler",
                    "procSearchDriveList search success and size is:" + arrayList.size());
                // Results are applied only while FileListManager's current state is 0; in any
                // other state the list just logged is discarded.
                if (FileListManager.getInstance().getCurrState() != 0) {
                    return;
                }
                fragment.refreshSearchList(arrayList);
                fragment.updateSearchResult();
            }
        } else {
            DriveDocsLogger.info("SearchFileHandler", "procSearchDriveList search failed");
            fragment.refreshSearchList(new ArrayList<>());
            fragment.updateSearchResult();
            if (!CommonUtil.isConnected(AppContext.getAppContext())) {
                ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_alert_net_disconnect_new,
                    0);
            } else {
                // An InterruptedIOException other than a timeout ends silently after the list is
                // cleared. SocketTimeoutException, which extends it, still shows the failure
                // toast, as does a null or other obj.
                if (msg.obj instanceof InterruptedIOException
                    && !(msg.obj instanceof SocketTimeoutException)) {
                    return;
                }
                ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_upload_fail,
                    0);
                DriveDocsLogger.error("SearchFileHandler", "server exception message by procSearchDriveList");
            }
        }
    }
}
