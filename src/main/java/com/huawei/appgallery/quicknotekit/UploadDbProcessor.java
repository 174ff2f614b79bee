/*
 * Turns upload-record changes into messages and sends them through a RequestSender. Its callback
 * then applies each message to the UploadItem content provider or, for cloud file models, through
 * DatabaseUtil. Public methods only build a DBRequest or take a model and send a message tagged
 * with one of three request types. The callback switches on msg.what. Provider writes are skipped
 * when CommonUtil.isUriSafe rejects the URI, and a SecurityException is logged rather than thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Message;
import android.util.Log;

import com.huawei.appgallery.drive.docs.constants.cloud.UploadItem;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.request.DBRequest;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

/**
 * 上传事件数据库处理类
 */
public class UploadDbProcessor {
    /**
     * These are the msg.what values routed by the callback; any other value is ignored.
     */
    private static final int REQ_TYPE_UPDATE = 0;

    private static final int REQ_TYPE_DELETE = 1;

    private static final int REQ_TYPE_UPDATE_CLOUD_FILE = 2;

    private RequestSender handler;

    /**
     * 数据库处理类
     */
    public UploadDbProcessor() {
        handler = new RequestSender(new RequestSender.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every path returns false, handled messages included.
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case REQ_TYPE_UPDATE:
                        updateItem(msg);
                        break;
                    case REQ_TYPE_DELETE:
                        deleteItem(msg);
                        break;
                    case REQ_TYPE_UPDATE_CLOUD_FILE:
                        saveFileModel(msg);
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onException(Exception e) {
                // do nothing.
            }
        });
    }

    /**
     * 更新上行任务记录
     *
     * @param msg 消息
     */
    private void updateItem(Message msg) {
        // msg.obj must be a DBRequest or the cast throws ClassCastException; a null obj ends the
        // update silently.
        DBRequest dbRequest = (DBRequest) msg.obj;
        if (dbRequest == null) {
            return;
        }
        try {
            ContentResolver contentResolver = AppContext.getAppContext().getContentResolver();
            // When the URI is rejected nothing is written and nothing is logged.
            if (!CommonUtil.isUriSafe("doUpdateItem", UploadItem.CONTENT_URI)) {
                return;
            }
            // The values, where clause and selection arguments come unchanged from the request
            // built by updateUploadStatus or updateById.
            contentResolver.update(UploadItem.CONTENT_URI,
                    dbRequest.getValues(), dbRequest.getWhereArg(),
                    dbRequest.getSelectionArgs());
        } catch (SecurityException e) {
            Log.e("UploadDBProcessor", "doUpdateItem: SecurityException");
        }
    }

    /**
     * 删除上行任务记录
     *
     * @param msg 消息
     */
    private void deleteItem(Message msg) {
        DBRequest dbRequest = (DBRequest) msg.obj;
        if (dbRequest == null) {
            return;
        }
        try {
            ContentResolver contentResolver = AppContext.getAppContext().getContentResolver();
            if (!CommonUtil.isUriSafe("doDeleteItem", UploadItem.CONTENT_URI)) {
                return;
            }
            // flushDeletes passes a null where clause and null arguments, so this delete has no
            // selection.
            contentResolver.delete(UploadItem.CONTENT_URI, dbRequest.getWhereArg(),
                    dbRequest.getSelectionArgs());
        } catch (SecurityException e) {
            Log.e("UploadDBProcessor", "doDeleteItem: SecurityException");
        }
    }


    /**
     * 保存文件夹信息
     *
     * @param msg 消息
     */
    private void saveFileModel(Message msg) {
        FileModel fileModel = (FileModel) msg.obj;
        if (fileModel == null) {
            return;
        }
        // Goes to DatabaseUtil directly, without the URI check or the SecurityException handling
        // used for provider calls.
        DatabaseUtil.getInstance().saveCloudFile(fileModel);
    }


    /**
     * 删除全部上行任务记录
     */
    public void flushDeletes() {
        Message msg = Message.obtain(null, REQ_TYPE_DELETE, new DBRequest(null, null,
                null));
        handler.send(msg);
    }

    /**
     * 更新上行任务
     *
     * @param values 更新内容
     * @param param 对应的条件
     */
    public void updateUploadStatus(ContentValues values, String[] param) {
        // A null or empty status list sends nothing, since the clause would have no terms.
        if (param == null || param.length <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        String[] statusParam = new String[param.length];
        sb.append("( ");
        // isFirstArg becomes true once the first status is written, and from then on " or " goes
        // before each later one.
        boolean isFirstArg = false;
        for (String status : param) {
            if (!isFirstArg) {
                isFirstArg = true;
            } else {
                sb.append(" or ");
            }
            // For {"1", "3"} this yields "( uploadStatus = ? or uploadStatus = ? )" with
            // statusParam {"1", "3"}, matching rows in either status.
            sb.append("uploadStatus = ? ");
            statusParam[i++] = status;
        }
        sb.append(")");
        Message msg = Message.obtain(null, REQ_TYPE_UPDATE,
                new DBRequest(values, sb.toString(), statusParam));
        handler.send(msg);
    }

    /**
     * 根据任务记录ID更新任务记录
     *
     * @param item 待更新的任务记录
     */
    public void updateById(UploadRecord item) {
        if (item == null) {
            return;
        }
        // The single _id placeholder is bound to String.valueOf(item.itemType), and the written
        // values come from item.toContentValues().
        String[] param = {String.valueOf(item.itemType)};
        Message msg = Message.obtain(null, REQ_TYPE_UPDATE,
                new DBRequest(item.toContentValues(), "_id = ? ", param));
        handler.send(msg);
    }
}
