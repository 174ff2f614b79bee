/*
 * A singleton that reacts to network changes for the download and upload managers, deciding
 * whether to resume queued transfers at once or to ask the user first. When connected and
 * isMobileConnected is false, and the network setting is not 275, onNetworkChanged sums task
 * counts and sizes and may post them to a main-thread handler, which shows the pause dialog. The
 * dialog's buttons and its cancel path update item states on TaskManager and then restart both
 * managers through processTasks. Otherwise transfers are moved from state 0 to 1 and restarted
 * directly, or, on the other branch, the dialog is dismissed and processing restarts.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.fragment.UploadFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理任务下载上资时的数据流量使用提示
 */
public class TransferPauseManager {
    private DownloadManager downloadManager = DownloadManager.getInstance();

    private UploadManager uploadManager = UploadManager.getInstance();
    /**
     * Holds the current dialog so that a second request while it is showing is dropped, and so
     * that it can be dismissed later.
     */
    private AlertDialog pauseDialog;

    /**
     * Bound to the main looper because dialogs must be created and shown on the UI thread; message
     * 1 carries the statistics map built in onNetworkChanged.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }

            if (!(msg.obj instanceof Map)) {
                return;
            }

            Map<String, Long> taskMap = (Map<String, Long>) msg.obj;
            showTransferPauseDialog(taskMap.get("taskCount"), taskMap.get("promptSize"));
        }
    };

    private TransferPauseManager() {
    }

    /**
     * The holder-class idiom creates the instance lazily and once, through class initialisation.
     */
    private static class Holder {
        public static TransferPauseManager INSTANCE = new TransferPauseManager();
    }

    public static TransferPauseManager getInstance() {
        return Holder.INSTANCE;
    }

    private void showTransferPauseDialog(final Long taskCount, final Long promptSize) {
        final Activity activity = ActivityHolder.getActivity();
        // An activity counts as visible only when its class name matches the top activity's;
        // otherwise a flag is set so the dialog can be shown later, and a plural toast with the
        // task count is shown instead.
        if (activity == null || activity.isFinishing() ||
            !BaseCommonUtil.getTopActivityClassName(activity).equals(activity.getComponentName().getClassName()))
        {
            DriveDocsLogger.warn("NetTransfManager", "activity is null or invisible");
            CommonUtil.NetworkSettings.setNeedShowNetAlertDialog(true);
            if (taskCount != null) {
                ToastUtils.showToast(AppContext.getAppContext(),
                    AppContext.getAppContext().getResources().getQuantityString(
                        PluralResIds.docskit_transfer_pause_tip, taskCount.intValue(), taskCount.intValue()),
                    Toast.LENGTH_SHORT);
            }

            return;
        }

        try {
            Fragment fragment = ActivityHolder.getFragment();
            // Before the dialog appears, a CloudBaseFragment's own network alert is dismissed, or
            // an UploadFragment's file list is emptied.
            if (fragment instanceof CloudBaseFragment) {
                ((CloudBaseFragment) fragment).dismissNetAlertDialog();
            } else if (fragment instanceof UploadFragment) {
                ((UploadFragment) fragment).createEmptyFileList();
            }

            // Duplicate requests are ignored while a dialog is already on screen.
            if (pauseDialog != null && pauseDialog.isShowing()) {
                DriveDocsLogger.warn("NetTransfManager", "showTaskPauseDlg: showing");
                return;
            }

            if (taskCount == null || promptSize == null) {
                DriveDocsLogger.warn("NetTransfManager", "showTaskPauseDlg: params invalid");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(
                activity.getString(DocsKitResources.docskit_transfer_button_continue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // State changes run through TaskManager instead of on the UI thread that
                        // handles the click.
                        TaskManager.getInstance().submit(new FixTask() {
                            @Override
                            public void execute() {
                                DriveDocsLogger.info("NetTransfManager", "showTaskPauseDlg: user click positive");
                                // Continue moves upload and download items from state 0 to state
                                // 1, as the automatic path does.
                                uploadManager.updateItemsByStatus(0, 1);
                                downloadManager.replaceMobileDownload(0, 1);
                                processTasks();
                            }
                        }, false);
                    }
                }).setNegativeButton(activity.getString(DocsKitResources.docskit_transfer_button_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaskManager.getInstance().submit(new FixTask() {
                            @Override
                            public void execute() {
                                DriveDocsLogger.info("NetTransfManager", "showTaskPauseDlg: user click negative");
                                // Later and cancelling both set every item's network type to 2,
                                // and both then restart processing.
                                downloadManager.setMobileDownloadAll(2);
                                uploadManager.setAllItemsNetworkType(2);
                                processTasks();
                            }
                        }, false);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TaskManager.getInstance().submit(new FixTask() {
                        @Override
                        public void execute() {
                            DriveDocsLogger.info("NetTransfManager", "showTaskPauseDlg: user cancel");
                            downloadManager.setMobileDownloadAll(2);
                            uploadManager.setAllItemsNetworkType(2);
                            processTasks();
                        }
                    }, false);
                }
            });

            pauseDialog = builder.create();
            String sizeString = CommonUtil.formatFileSize(activity, promptSize);
            pauseDialog.setMessage(activity.getResources().getQuantityString(PluralResIds.docskit_transfer_pause_tip_message,
                taskCount.intValue(), taskCount.intValue(), sizeString));
            pauseDialog.setTitle(DocsKitResources.docskit_transfer_mobile_title);
            // Touching outside does not close the dialog, but the back key cancels it and takes
            // the onCancel path.
            pauseDialog.setCanceledOnTouchOutside(false);
            pauseDialog.setCancelable(true);
            pauseDialog.show();
            DriveDocsLogger.info("NetTransfManager", "showTaskPauseDlg");
        } catch (Exception e) {
            DriveDocsLogger.error("NetTransfManager", "showTaskPauseDlg error");
            CommonUtil.NetworkSettings.setNeedShowNetAlertDialog(true);
        }
    }

    private void processTasks() {
        DriveDocsLogger.info("NetTransfManager", "processTask");
        downloadManager.onNetworkChanged();
        uploadManager.onNetworkChanged();
    }

    public void dismissPauseDialog() {
        if (pauseDialog != null) {
            pauseDialog.dismiss();
            pauseDialog = null;
        }
    }

    /**
     * synchronized so that overlapping network callbacks don't interleave the statistics gathering
     * and the state changes.
     */
    public synchronized void onNetworkChanged(Context context) {
        DriveDocsLogger.info("NetTransfManager", "enter processTransferTaskOnChange");
        if (CommonUtil.isConnected(context) && !CommonUtil.isMobileConnected(context)) {
            int settingNet = CommonUtil.NetworkSettings.getSettingNetwork();
            DriveDocsLogger.info("NetTransfManager", "networkSetting: " + settingNet);
            if (settingNet != 275) {
                // Operations stay disabled while statistics are collected and are re-enabled
                // before deciding.
                OperationManager.getInstance().setEnabled(false);
                Map<String, Long> uploadTaskStatistics = uploadManager.getUploadStatistics();
                Map<String, Long> downloadTaskStatistics = downloadManager.resetMobileDownloadTasks();

                Long taskCount;
                Long promptSize;
                Long uploadCount = uploadTaskStatistics.get("taskCount");
                Long downloadCount = downloadTaskStatistics.get("taskCount");
                Long uploadSize = uploadTaskStatistics.get("promptSize");
                Long downloadSize = downloadTaskStatistics.get("promptSize");
                // If either count is missing, the total is 0 rather than partial; for example,
                // upload 3 with download missing gives 0.
                if (uploadCount == null || downloadCount == null) {
                    taskCount = 0L;
                } else {
                    taskCount = uploadCount + downloadCount;
                }

                if (uploadSize == null || downloadSize == null) {
                    promptSize = 0L;
                } else {
                    promptSize = uploadSize + downloadSize;
                }

                DriveDocsLogger.info("NetTransfManager", "taskCount = " + taskCount + ", promptSize = " + promptSize);
                OperationManager.getInstance().setEnabled(true);
                // Setting 273 prompts for any pending size; 274 prompts only from 104857600 bytes
                // (100 MiB). For example, 50 MiB under 274 skips the dialog and resumes
                // automatically.
                if ((settingNet == 273 &&
                    promptSize > 0) || (settingNet == 274 &&
                    promptSize >= 104857600L)) {
                    Map<String, Long> taskMap = new HashMap();
                    taskMap.put("taskCount", taskCount);
                    taskMap.put("promptSize", promptSize);
                    handler.sendMessage(handler.obtainMessage(1, taskMap));
                    // Returning here keeps the automatic resume below from running while the
                    // dialog is pending.
                    return;
                }
            }

            // Blocks the calling thread for one second before resuming.
            SystemClock.sleep(1000L);
            uploadManager.updateItemsByStatus(0, 1);
            downloadManager.replaceMobileDownload(0, 1);
            processTasks();
        } else {
            // On this branch any open dialog is dropped before processing restarts.
            if (pauseDialog != null) {
                pauseDialog.dismiss();
                pauseDialog = null;
            }

            processTasks();
        }
    }


}
