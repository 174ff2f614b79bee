/*
 * Runs on the Looper it is given and turns upload progress and result messages for one
 * UploadRecord, the current task, into status and position changes, each followed by a UI refresh
 * through UploadManager. handleMessage first offers each message to processDownOrUpload for
 * progress, completion and finish codes. Anything left goes to handleStateError for state errors
 * or to handleError for request and server errors. setTask must be called before messages arrive,
 * since most handlers dereference task, and setEnabled(false) makes the handler drop every message
 * with only a warning. OperationManager's uploading flag is shared with other code: it is cleared
 * on failure and reset on finish.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;

/**
 * 自定义处理上传信息的Handler
 */
public class UploadHandler extends Handler {

    private static final String TAG = "UploadHandler";

    /**
     * Handler可以执行的标识
     */
    private boolean enabled = true;

    public UploadHandler(Looper looper) {
        super(looper); // 默认handler的构造器，要传递一个looper
        enabled = true;
    }

    /**
     * The record every message applies to; it is replaced only through setTask, not per message.
     */
    private UploadRecord task;

    /**
     * Every path ends with upload status 3 and a UI refresh. The position becomes msg.what, except
     * 1040 with arg1 102, which stores 102. The failure toast shows only while the uploading flag
     * is set, and the flag is cleared so a failed upload toasts once.
     */
    private void handleError(Message msg) {
        DriveDocsLogger.info(TAG, "JSONException:" + msg.what);
        task.setPosition(msg.what);
        // 205 shows its own error toast whether or not an upload is flagged as running.
        if (msg.what == 205) {
            ToastUtils.showToast2(DocsKitResources.docskit_error, Toast.LENGTH_SHORT);
        } else if (msg.what == 1040 && msg.arg1 == 102) {
            task.setPosition(102);
        } else {
            if (OperationManager.getInstance().isUploading()) {
                OperationManager.getInstance().setUploading(false);
                ToastUtils.showToast(AppContext.getAppContext(),
                    DocsKitResources.docskit_upload_fail, Toast.LENGTH_SHORT);

                DriveDocsLogger.error(TAG, "server exception message by procErr");
            }
        }
        task.setUploadStatus(3);
        saveTask(task);
    }

    private void finishUpload(Message msg) {
        // 312 is used as both status and position. The cloud task is removed and the UI refreshed
        // before OperationManager.reset runs.
        task.setUploadStatus(312);
        task.setPosition(312);
        CloudUtil.removeCloudTask(task);
        saveTask(task);
        OperationManager.getInstance().reset();
    }

    /**
     * Only triggers UploadManager.refreshUploadUI. Within this class, handleComplete is the only
     * path that also writes the record with UploadDbManager.saveItem.
     */
    private void saveTask(UploadRecord uploadTask) {
        UploadManager.getInstance().refreshUploadUI(uploadTask);
    }

    private boolean processDownOrUpload(Message msg) {
        boolean result = true;
        DriveDocsLogger.debug(TAG, "procMsgDownOrUpload, msg.what = " + msg.what);
        switch (msg.what) {
            // Returning true marks the message as consumed so handleMessage stops. Codes 1 and 512
            // only refresh the UI, while 206 and 10113 both end the upload through finishUpload.
            case 1:
                saveTask(task);
                break;
            case 512:
                saveTask(task);
                break;
            case 310:// 上传进度提示
                handleProgress(msg);
                break;
            case 311:// 上传完成
                handleComplete(msg);
                break;
            case 206:
                finishUpload(msg);
                break;
            case 10113:
                finishUpload(msg);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 处理msg.what为下列数据时的逻辑, msg.what = 203,102,212,301,401,10112,1002
     *
     * @param msg
     */
    private void handleStateError(Message msg) {
        // Each code sets a status, and then the UI is refreshed and the cloud task removed. 203,
        // 401 and 212 map to 313, 314 and 315, while 10112 and 301 are stored unchanged. 102
        // matches no branch, so its status stays as it was.
        if (msg.what == 203) {
            task.setUploadStatus(313);
        } else if (msg.what == 401) {
            task.setUploadStatus(314);
        } else if (msg.what == 212) {
            task.setUploadStatus(315);
        } else if (msg.what == 10112) {
            task.setUploadStatus(10112);
        } else if (msg.what == 1002 && msg.arg1 == 102) {
            DriveDocsLogger.info(TAG, "set file not exits tips");
            task.setUploadStatus(102);
            saveTask(task);
            CloudUtil.removeCloudTask(task);
            return;
        } else if (msg.what == 10113) {
            task.setUploadStatus(10113);
        } else if (msg.what == 301) {
            task.setUploadStatus(301);
        }
        saveTask(task);
        CloudUtil.removeCloudTask(task);
    }

    /**
     * 上传完成
     *
     * @param msg
     */
    private void handleComplete(Message msg) {
        // Status 5 is written to the database, the record joins the uploaded list and its upload
        // is paused. A refresh broadcast then goes out for the parent folder before the UI and
        // counters refresh.
        task.setUploadStatus(5);
        UploadDbManager.getInstance().saveItem(task);
        UploadManager.getInstance().addToUploadedList(task);
        UploadManager.getInstance().pauseItemUpload(task);
        //发送刷新Broadcast
        CloudUtil.sendRefreshBroadcast(task.getFileParent());
        saveTask(task);
        UploadManager.getInstance().refreshUploadingNumberView();
        UploadManager.getInstance().refreshUploadSuccess();
    }

    /**
     * 处理上传进度
     *
     * @param msg
     */
    private void handleProgress(Message msg) {
        // arg1 == 1 marks a finishing chunk, arg2 == 1 lets a smaller report replace the stored
        // length, and obj must be a long[] holding at least {uploaded, total}.
        boolean isFinish = (msg.arg1 == 1);
        long[] values = (long[])msg.obj;
        long uploadLength = values[0];
        long totalLength = values[1];

        // The stored length advances only when the report is larger than it and does not exceed
        // the total.
        if (task.getUploadLength() < uploadLength && uploadLength <= totalLength) {
            task.setUploadLength(uploadLength);
        } else {
            // When a finishing chunk reports no gain, progress is pushed forward by 32768 bytes as
            // long as the result stays under the total: stored 100000, reported 90000 and total
            // 500000 give 132768.
            if (isFinish && task.getUploadLength() >= uploadLength
                && task.getUploadLength() + 32768L < totalLength) {
                long uploadedLength = task.getUploadLength();
                uploadedLength += 32768L;
                task.setUploadLength(uploadedLength);
            } else if ( uploadLength <= totalLength) {
                // Otherwise a report within the total replaces the stored length only when arg2 is
                // 1; with stored 200000 and reported 150000, the length drops to 150000.
                if (msg.arg2 == 1) {
                    task.setUploadLength(uploadLength);
                }
            }
        }
        CloudUtil.removeCloudTask(task);
        UploadManager.getInstance().onUploadProcessing(task);
        saveTask(task);
    }

    /**
     * 返回当前任务
     *
     * @return
     */
    public UploadRecord getTask() {
        return task;
    }

    /**
     * 设置当前任务
     *
     * @param task
     */
    public void setTask(UploadRecord task) {
        this.task = task;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler.handleMessage does nothing by default, so this call does not affect the routing
        // below.
        super.handleMessage(msg);
        if (enabled) {
            // 先处理通用的上传消息
            if (processDownOrUpload(msg)) {
                return;
            }

            switch (msg.what) {
                case 102:
                case 203:
                case 212:
                case 301:
                case 401:
                case 10112:
                    DriveDocsLogger.info(TAG, "msg is :" + msg.what);
                    handleStateError(msg);
                    break;
                case 3:
                case 205:
                case 505:
                case 520:
                case 1001:
                case 1040:
                    DriveDocsLogger.info(TAG, "msg is :" + msg.what);
                    handleError(msg);
                    break;
                // 1002 is split by arg1. With 102 it goes to handleStateError, which stores status
                // 102; any other arg1 takes the generic error path.
                case 1002:
                    if (msg.arg1 != 102) {
                        DriveDocsLogger.info(TAG, " procErr CommonConstants.ERROR_REQUEST_PARAM");
                        handleError(msg);
                    } else {
                        DriveDocsLogger.info(TAG, " procSpeErr CommonConstants.ERROR_REQUEST_PARAM");
                        handleStateError(msg);
                    }
                    break;
                // 513 only shows a toast; the task and the UI are left untouched.
                case 513:
                    ToastUtils.showToast2(DocsKitResources.docskit_pcdir_upload_file_length_error_2, Toast.LENGTH_SHORT);
                    break;
                // Unrecognised codes still refresh the UI for the current task.
                default:
                    saveTask(task);
                    break;
            }
        } else {
            DriveDocsLogger.warn(TAG, "handleMessage ignore");
        }
    }

}
