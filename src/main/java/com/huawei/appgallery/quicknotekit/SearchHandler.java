/*
 * Delivers drive search results to a SearchFragment held through a weak reference, so a pending
 * message does not keep the fragment alive. Only messages with what 5024 are handled; arg1 5001
 * marks success with results in obj as either a FileListResult or a raw ArrayList, and any other
 * arg1 counts as failure. On success the list is shown only while FileListManager reports state 0;
 * on failure the list is emptied and a toast chosen by network state is shown.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.appgallery.drive.docs.fragment.SearchFragment;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.FileListResult;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SearchHandler extends Handler {

    private WeakReference<SearchFragment> fragmentRef;

    public SearchHandler(SearchFragment fragment) {
        fragmentRef = new WeakReference<SearchFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // A cleared reference means the fragment is gone, so the message is dropped.
        if (fragmentRef.get() == null || !(fragmentRef.get() instanceof SearchFragment)) {
            return;
        }
        // The referent is read again because it can be cleared between calls; the null check below
        // covers that case.
        SearchFragment fragment = fragmentRef.get();
        if (fragment == null) {
            AppLog.info("SearchHandler", "handleMessage fragment is null");
            return;
        }
        if (what == 5024) {
            processSearchResult(msg, fragment);
        }
    }

    private void processSearchResult(Message msg, SearchFragment fragment) {
        // A fragment that is not added has no host, so nothing is updated.
        if (!fragment.isAdded()) {
            AppLog.info("SearchHandler", "procRefreshDriveList fragment is not attach");
            return;
        }
        if (null == msg) {
            AppLog.info("SearchHandler", "procRefreshDriveList msg is null");
            return;
        }
        if (msg.arg1 == 5001) {
            ArrayList<FileModel> list = null;
            // Both result shapes are accepted; any other obj type leaves list null and the success
            // branch does nothing.
            if (msg.obj instanceof FileListResult) {
                list = ((FileListResult) msg.obj).getFiles();
            } else if (msg.obj instanceof ArrayList) {
                list = (ArrayList) msg.obj;
            }
            if (null != list) {
                AppLog.info("SearchHandler", "procSearchDriveList search success and size is:"
                    + list.size());
                // Results are applied only while the list manager's state is 0; in any other state
                // the fetched list is discarded.
                if (FileListManager.getInstance().getCurrState() == 0) {
                    fragment.refreshSearchList(list);
                    fragment.openDocumentPicker();
                }
            }
        } else {
            AppLog.info("SearchHandler", "procSearchDriveList search failed");
            // Failure first empties the list so earlier results do not stay on screen, then
            // reopens the picker.
            fragment.refreshSearchList(new ArrayList<FileModel>());
            fragment.openDocumentPicker();
            if (!CommonUtil.isConnected(AppContext2.getAppContext())) {
                ToastUtils.showToast(AppContext2.getAppContext(), DocsKitResources.
                    docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            } else {
                Object obj = msg.obj;
                // An interrupted I/O that is not a timeout returns without a toast; a
                // SocketTimeoutException, though a subclass, still reaches the failure toast.
                if (obj instanceof InterruptedIOException && !(obj instanceof SocketTimeoutException)) {
                    return;
                }
                ToastUtils.showToast(AppContext2.getAppContext(), DocsKitResources.
                    docskit_upload_fail, Toast.LENGTH_SHORT);
                AppLog.error("SearchHandler", "server exception message by "
                        + "procSearchDriveList");
            }
        }
    }
}
