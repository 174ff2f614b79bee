/*
 * Routes messages to a MarkdownActivity that is held only weakly, so pending messages do not keep
 * a closed activity alive and are dropped once it is gone. Before dispatch, every message's Bundle
 * overwrites fileId, errorInfo and imgIds; save results are therefore reported against the file id
 * from the latest message that carried a bundle.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.model.ImageBean;
import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class MarkdownHandler extends Handler {
    private WeakReference<MarkdownActivity> activityRef;

    private String fileId;

    private String errorInfo;

    private List<ImageBean> imgIds;

    public MarkdownHandler(MarkdownActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final int what = msg.what;
        // Messages are ignored once the activity has been collected.
        if (activityRef.get() == null || !(activityRef.get() instanceof MarkdownActivity)) {
            return;
        }
        MarkdownActivity fragment = activityRef.get();
        if (fragment == null) {
            QuickNoteKitLogger.INSTANCE.info("MarkDownHandler", "handleMessage fragment is null");
            return;
        }

        Bundle data = msg.getData();
        if (data != null) {
            // Keys missing from the bundle set the stored fields to null.
            fileId = data.getString("fileId");
            errorInfo = data.getString("errorInfo");
            imgIds = data.getParcelableArrayList("imgIds");
        }

        switch (what) {
            case 2034:
                fragment.setFileId(fileId);
                break;
            case 5032:
                fragment.insertImages(imgIds);
                break;
            case 5034:
                // Code 5034 expects a String in msg.obj; any other type throws ClassCastException.
                String noteString = (String) msg.obj;
                fragment.loadNoteContent(noteString);
                break;
            case 2030:
                // A save success is reported as "1", with an empty error text.
                fragment.onSaveSucceeded();
                FileBIReport.reportFileResult("1", fileId);
                FileBIReport.reportFileError("1", fileId, "");
                break;
            case 2031:
                // A failure carries its error code in arg1 and is reported as "2" with the stored
                // errorInfo.
                int errorCode = msg.arg1;
                fragment.showSaveError(errorCode);
                FileBIReport.reportFileResult("2", fileId);
                FileBIReport.reportFileError("2", fileId, errorInfo);
                break;
            default:
        }

    }
}
