package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * A video file message: the file fields plus the play time and the blob data sent with it (the
 * preview), which stay 0 and null until set.
 */
public class VideoData extends FileData {
    private int time;
    private String blobData;

    public VideoData() {
    }

    public VideoData(HimpMessage.Message message) {
        super(message);
    }

    public VideoData(SNSMessageBase message) {
        super(message);
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getBlobData() {
        return blobData;
    }

    public void setBlobData(String blobData) {
        this.blobData = blobData;
    }
}
