/*
 * Handles download messages on its looper: msg.what selects an action, and msg.obj usually carries
 * the DownloadTask it applies to, driven through the DownloadManager singleton. handleMessage
 * first offers each message to processDownloadMessage, and only codes that method rejects reach
 * the second switch; unknown codes are dropped. refreshCloudDiskItem is the common last step,
 * writing the task's state into the list adapters of the fragments held by ActivityHolder. Because
 * these are view changes, the handler must run on the main thread. Other branches show toasts,
 * start or stop OperationManager, or schedule opening a finished file.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.constants.cloud.CloudField;
import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.FileStatusUpdater;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

//接收handler消息处理下载.控制下载进度
public class DownloadHandler extends Handler {
    /**
     * Instance toast helper used only for the download result; other toasts go through the static
     * showToast2.
     */
    public ToastUtils toast = new ToastUtils();

    /**
     * Binds to the Looper of the thread that constructs it, which must have one.
     */
    public DownloadHandler() {
    }

    public DownloadHandler(Looper looper) {
        super(looper);
    }

    /**
     * Sent only for finished tasks marked pending, and reaches only receivers registered with
     * LocalBroadcastManager in this process.
     */
    private void sendRefreshBroadcast() {
        LocalBroadcastManager
                .getInstance(AppContext2.getAppContext())
                .sendBroadcast(new Intent().setAction("com.huawei.filemanager.action.REFRESH_UI"));
    }

    /**
     * Each of the two fragments is handled on its own: a missing fragment, a fragment of another
     * type, or a null adapter or list skips only that one. The task's status is written into the
     * adapter's list before notifyDataSetChanged redraws it.
     */
    protected void refreshCloudDiskItem(DownloadTask downloadTask) {
        AppLog.debug("DownloadHandler", "refreshCloudDiskItem");
        Fragment fragment = ActivityHolder.getFragment();
        if (fragment instanceof CloudBaseFragment) {
            CloudBaseFragment fragment1 = (CloudBaseFragment) fragment;
            DirectoryAdapter adapter = fragment1.getCurrentAdapter();
            if (adapter != null && adapter.getArrayList() != null) {
                FileStatusUpdater.updateFileStatus(downloadTask, adapter.getArrayList());
                adapter.notifyDataSetChanged();
            }
        }

        Fragment fragment2 = ActivityHolder.getSecondaryFragment();
        if (fragment2 != null && fragment2 instanceof NetDiskFragment) {
            NetDiskFragment fragment3 = (NetDiskFragment) fragment2;
            DirectoryAdapter adapter = fragment3.getCurrentAdapter();
            if (adapter != null && adapter.getArrayList() != null) {
                FileStatusUpdater.updateFileStatus(downloadTask, adapter.getArrayList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-zero arg1 formats the resource message with the download folder and passes 1 as the
     * second toast argument; zero shows MessageConstants.DOWNLOAD_OK with 0. Locale.ENGLISH keeps
     * the formatting independent of the device locale.
     */
    private void showDownloadResult(Message message) {
        Context context = AppContext2.getAppContext();
        int result = message.arg1;
        String downloadDir = StoragePathManager.getDownloadDir(context);
        if (result != 0) {
            toast.showToast(String.format(
                    Locale.ENGLISH,
                    context.getResources().getString(DocsKitResources.docskit_do_download_file),
                    downloadDir),
                    1);
        } else {
            toast.showToast(MessageConstants.DOWNLOAD_OK, 0);
        }
    }

    private void removeItem(DownloadTask downloadTask) {
        // Cancelling before the refresh lets the list show the cancelled state.
        DownloadManager.getInstance().cancelTask(downloadTask);
        refreshCloudDiskItem(downloadTask);
    }

    private void handleDownloadFinished(Message message) {
        DownloadTask downloadTask = (DownloadTask) message.obj;
        // Success is recorded before the lists refresh, so they show the finished state.
        DownloadManager.getInstance().onDownloadSuccess(downloadTask);
        refreshCloudDiskItem(downloadTask);
        if (downloadTask.pending) {
            sendRefreshBroadcast();
        }
        Fragment fragment = ActivityHolder.getFragment();
        if (fragment instanceof CloudBaseFragment) {
            CloudBaseFragment cloudBaseFragment = (CloudBaseFragment) fragment;
            // Only tasks with operationType 4, and only while the current fragment is a
            // CloudBaseFragment, update the saved file's state, open the file and send the report.
            if (4 == downloadTask.operationType) {
                String savePath = downloadTask.savePath;
                FileStateHelper.updateFileState(AppContext2.getAppContext(), savePath, true, true);
                // The file opens on this handler 500 ms later through RefreshTask, after the file
                // state update above.
                postDelayed(new RefreshTask(cloudBaseFragment, downloadTask), 500L);
                String extension = MimeTypes.getExtension(downloadTask.itemName);
                String itemSize = String.valueOf(downloadTask.getItemSize());
                LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
                // Date.toString renders the time in the default time zone with a fixed English
                // pattern.
                reportMap.put("timestamp", new Date(System.currentTimeMillis()).toString());
                reportMap.put("openType", "local");
                reportMap.put("sourcePage", cloudBaseFragment.getSourcePage());
                reportMap.put("fileType", extension);
                reportMap.put("fileSize", itemSize);
                BiReportUtil.reportOmEvent("671700006", reportMap);
            }
        }
        AppLog.info("DownloadHandler", "Finish_Download");
    }

    private void handleTaskExists(Message message) {
        DownloadTask downloadTask = (DownloadTask) message.obj;
        AppLog.info("DownloadHandler", "procMsg4DownNotExit, case FusionCode.DOWN_TASK_EXIST:-> item.getStatus(): " + downloadTask.getItemStatus());
        // Only status 1 refreshes the lists; other statuses are only logged.
        if (downloadTask.getItemStatus() == 1) {
            refreshCloudDiskItem(downloadTask);
        }
    }

    private void showWifiHint(Message message) {
        // isConnectedWifi returns false here, so this shows docskit_downloading. The WLAN or Wi-Fi
        // text would need that check to return true, with the system property choosing between the
        // two.
        int hintResId = isConnectedWifi(AppContext2.getAppContext()) ?
                (SystemPropertiesUtil.get("ro.CommonConfig.hw_optb", "").equals("156") ?
                DocsKitResources.docskit_download_wlan_info : DocsKitResources.docskit_download_wifi_info)
                : DocsKitResources.docskit_downloading;
        ToastUtils.showToast2(hintResId, 0);
    }

    /**
     * Being static, the call in showWifiHint is bound at compile time to this method, which
     * returns false.
     */
    protected static boolean isConnectedWifi(Context context) {
        return false;
    }

    /**
     * Returns true when it consumes the code, or false so that handleMessage tries its own switch.
     * Codes 0 and 3 do the same refresh, and code 871 treats arg1 as a string resource id.
     */
    private boolean processDownloadMessage(Message message) {
        AppLog.info("DownloadHandler", "procMsg4Download msg.what = " + message.what);
        switch (message.what) {
            case 1:
                DownloadTask downloadTask = (DownloadTask) message.obj;
                // Progress is applied and saved through updateRecord before the lists are redrawn.
                DownloadManager.getInstance().onDownProcessing(downloadTask);
                DownloadManager.getInstance().updateRecord(downloadTask);
                refreshCloudDiskItem(downloadTask);
                return true;
            case 2:
                handleDownloadFinished(message);
                return true;
            case 3:
                DownloadTask downloadTask2 = (DownloadTask) message.obj;
                DownloadManager.getInstance().refreshTaskView(downloadTask2);
                refreshCloudDiskItem(downloadTask2);
                return true;
            case 4:
                DownloadTask downloadTask3 = (DownloadTask) message.obj;
                DownloadManager.getInstance().startDownloadTask(downloadTask3);
                refreshCloudDiskItem(downloadTask3);
                return true;
            case 5:
                removeItem((DownloadTask) message.obj);
                return true;
            case 6:
                showConnecting(message);
                return true;
            case -2:
                showWifiHint(message);
                return true;
            case -1:
                handleTaskExists(message);
                return true;
            case 0:
                DownloadTask downloadTask4 = (DownloadTask) message.obj;
                DownloadManager.getInstance().refreshTaskView(downloadTask4);
                refreshCloudDiskItem(downloadTask4);
                return true;
            case 863:
                refreshIfCloudItem(message);
                return true;
            case 870:
                showDownloadResult(message);
                return true;
            case 871:
                ToastUtils.showToast2(message.arg1, 0);
                return true;
            default:
                return false;
        }
    }

    private void handleFragmentItem(Message message) {
        // With no current fragment the message is dropped entirely, so onTaskFinished is not
        // called for that task.
        if (ActivityHolder.getFragment() == null) {
            AppLog.info("DownloadHandler", "procMsg860 CURRENT Fragment IS FINISHING");
            return;
        }
        DownloadTask downloadTask = (DownloadTask) message.obj;
        DownloadManager.getInstance().onTaskFinished(downloadTask);
        refreshCloudDiskItem(downloadTask);
    }

    private void handleItemUpdate(Message message) {
        DownloadTask downloadTask = (DownloadTask) message.obj;
        DownloadManager.getInstance().onTaskStopped(downloadTask);
        refreshCloudDiskItem(downloadTask);
    }

    /**
     * A null task is ignored; the text and progress views change only when the task has both of
     * them.
     */
    private void showConnecting(Message msg) {
        DownloadTask item = (DownloadTask) msg.obj;
        if (item == null) {
            return;
        }
        DownloadManager.getInstance().markDownloading(item);
        TextView textView = item.getTextView();
        FrameLayout frameLayout = item.getProgressButton();
        if (textView != null && frameLayout != null) {
            textView.setText(DocsKitResources.docskit_connecting);
            frameLayout.setVisibility(View.VISIBLE);
        }
        refreshCloudDiskItem(item);
    }

    private void refreshIfCloudItem(Message msg) {
        if (msg.obj instanceof DownloadTask) {
            refreshCloudDiskItem((DownloadTask) msg.obj);
        }
    }

    /**
     * An obj that is not a DownloadTask, null included, is ignored for codes 505, 520 and 9005.
     */
    private void handleCloudItemMessage(Message message) {
        DownloadTask cloudItem;
        Object messageObj = message.obj;
        if (messageObj instanceof DownloadTask) {
            cloudItem = (DownloadTask) messageObj;
        } else {
            cloudItem = null;
        }
        if (cloudItem != null) {
            DownloadManager.getInstance().cancelTask(cloudItem);
            refreshCloudDiskItem(cloudItem);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage is empty.
        super.handleMessage(msg);
        if (processDownloadMessage(msg)) {
            return;
        }
        switch (msg.what) {
            case 520:
            case 505:
            case 9005:
                handleCloudItemMessage(msg);
                break;
            case 24:
                OperationManager.getInstance().start();
                break;
            case 25:
                OperationManager.getInstance().stop();
                // Drops queued start messages, so a start posted before the stop cannot restart
                // the manager, then marks the status DONE.
                removeMessages(24);
                CloudField.setStatus(CloudField.Status.DONE);
                break;
            case 860:
                handleFragmentItem(msg);
                break;
            case 861:
                handleItemUpdate(msg);
                break;
            case 55555:
                refreshIfCloudItem(msg);
                break;
            case 1021:
                // Empty hook for code 1021, for subclasses to override.
                onSpecialMessage(msg);
                break;
            case 864:
                refreshIfCloudItem(msg);
                break;
            case 1014:
            case 1016:
                // Code 1014 shows the low-space text and 1016 the SD card text; both then cancel
                // the task and refresh the lists.
                ToastUtils.showToast2(
                        msg.what == 1014
                                ? DocsKitResources.docskit_space_not_enough
                                : DocsKitResources.docskit_download_sdcard_no,
                        0);
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                DownloadManager.getInstance().cancelTask(downloadTask);
                refreshCloudDiskItem(downloadTask);
                break;
            default:
                break;
        }
    }

    protected void onSpecialMessage(Message message) {
    }

    /**
     * Static nested class, so it holds no reference to the handler; it keeps the fragment and the
     * task until it runs.
     */
    public static class RefreshTask implements Runnable {
        private CloudBaseFragment fragment;
        private DownloadTask item;

        RefreshTask(CloudBaseFragment cloudBaseFragment, DownloadTask downloadTask) {
            this.fragment = cloudBaseFragment;
            this.item = downloadTask;
        }

        @Override
        public void run() {
            // Runs on the handler's thread once the delay posted after a finished download
            // expires.
            this.fragment.openDownloadedFile(this.item);
        }
    }
}
