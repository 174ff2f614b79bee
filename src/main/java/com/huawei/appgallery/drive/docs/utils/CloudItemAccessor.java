/*
 * Adapter that reads display fields from an UploadRecord one by one, so item-drawing code can stay
 * unaware of the record type. getActivity gives whatever ActivityHolder currently holds, which is
 * null until it has been set.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;

import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

public class CloudItemAccessor {

    public Activity getActivity() {
        return ActivityHolder.getActivity();
    }

    /**
     * The name shown is the record's full file path.
     */
    public String getName(UploadRecord item) {
        return item.getFilePath();
    }

    public int getType(UploadRecord item) {
        return item.itemType;
    }

    public long getSize(UploadRecord item) {
        return item.getFileSize();
    }

    public int getStatus(UploadRecord item) {
        return item.getUploadStatus();
    }

    /**
     * Returns the record's upload length as the modified time value.
     */
    public long getModifiedTime(UploadRecord item) {
        return item.getUploadLength();
    }

    public HwProgressButton getProgressButton(UploadRecord item) {
        return item.getProgressButton();
    }

}
