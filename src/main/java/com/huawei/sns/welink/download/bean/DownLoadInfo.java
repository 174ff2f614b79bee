package com.huawei.sns.welink.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.quicknotekit.TransferStateListener;
import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.Objects;

/**
 * DownLoadInfo
 *
 */
public class DownLoadInfo implements Parcelable {
    public static final Creator<DownLoadInfo> CREATOR = new Creator<DownLoadInfo>() {
        @Override
        public DownLoadInfo createFromParcel(Parcel in) {
            return new DownLoadInfo(in);
        }

        @Override
        public DownLoadInfo[] newArray(int size) {
            return new DownLoadInfo[size];
        }
    };
    protected TransferStateListener downloadRequest;
    protected String downloadKey;
    /**
     * MessageItem
     */
    protected MessageItem messageItem;

    public DownLoadInfo() {
    }

    /**
     * Instantiates a new Down load info.
     *
     * @param in the in
     */
    protected DownLoadInfo(Parcel in) {
        // Only downloadKey and messageItem are restored. downloadRequest stays null after
        // unparcelling.
        downloadKey = in.readString();
        // Uses the class loader of MessageItem to resolve the class that writeParcelable recorded.
        messageItem = in.readParcelable(MessageItem.class.getClassLoader());
    }

    /**
     * Instantiates a new Down load info.
     *
     * @param downloadKey      the download key
     * @param downloadRequest the download request
     */
    public DownLoadInfo(String downloadKey, TransferStateListener downloadRequest) {
        this.downloadKey = downloadKey;
        this.downloadRequest = downloadRequest;
    }

    /**
     * Get message item.
     *
     * @return message item
     */
    public MessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Set message item.
     *
     * @param messageItem message item
     */
    public void setMessageItem(MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    /**
     * Gets download key.
     *
     * @return the download key
     */
    public String getDownloadKey() {
        return downloadKey;
    }

    /**
     * Gets download request.
     *
     * @return the download request
     */
    public TransferStateListener getDownloadRequest() {
        return downloadRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all three fields, including downloadRequest, which is never parcelled. A copy read
     * back from a Parcel therefore equals its source only if the source's downloadRequest was
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownLoadInfo)) {
            return false;
        }
        DownLoadInfo that = (DownLoadInfo) o;
        return Objects.equals(downloadKey, that.downloadKey) && Objects.equals(downloadRequest, that.downloadRequest)
                && Objects.equals(messageItem, that.messageItem);
    }

    /**
     * Depends on messageItem, which setMessageItem can replace. Changing it while the object is
     * held in a hash-based collection breaks lookup of that object.
     */
    @Override
    public int hashCode() {
        return Objects.hash(downloadKey, downloadRequest, messageItem);
    }

    /**
     * downloadRequest is not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadKey);
        dest.writeParcelable(messageItem, flags);
    }
}
