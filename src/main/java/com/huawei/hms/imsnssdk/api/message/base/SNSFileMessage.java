package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines File Message class
 */
public class SNSFileMessage extends SNSMessageBase {
    private String fileName3;
    /**
     * Starts as an empty string rather than null. setFilePath(null) can still make it null.
     */
    private String filePath = "";
    private String mimeType;
    private String mediaType;
    /**
     * Stored as a long, so sizes above Integer.MAX_VALUE fit. It is 0 until set.
     */
    private long fileSize;
    private String fileMd5;
    private String fileUrl2;
    private String thumbnailUrl2;
    private String thumbnailMd5;
    private String thumbnailPath;
    private String previewUrl;
    private String cipherKey;
    private String fileKey;
    private String fileExtra;

    /**
     * Tags the message as FILE. Subclasses such as SNSAudioMessage call this constructor first and
     * then replace the type.
     */
    public SNSFileMessage() {
        super();
        this.setMessageType(SNSMessageBase.MessageType.FILE);
    }

    /**
     * Read order must match writeToParcel field for field: fileName3, filePath, fileSize, fileMd5,
     * fileUrl2, thumbnailUrl2, thumbnailMd5, thumbnailPath, mediaType, previewUrl, fileKey,
     * fileExtra, mimeType, cipherKey. Subclasses read their own fields after these, so inserting a
     * value here moves theirs too.
     */
    protected SNSFileMessage(Parcel in) {
        super(in);
        this.fileName3 = in.readString();
        this.filePath = in.readString();
        // Read with readLong because it is written with writeLong. Any other width would misalign
        // every string that follows.
        this.fileSize = in.readLong();
        this.fileMd5 = in.readString();
        this.fileUrl2 = in.readString();
        this.thumbnailUrl2 = in.readString();
        this.thumbnailMd5 = in.readString();
        this.thumbnailPath = in.readString();
        this.mediaType = in.readString();
        this.previewUrl = in.readString();
        this.fileKey = in.readString();
        this.fileExtra = in.readString();
        this.mimeType = in.readString();
        this.cipherKey = in.readString();
    }

    public static final Parcelable.Creator<SNSFileMessage> CREATOR = new Parcelable.Creator<SNSFileMessage>() {
        @Override
        public SNSFileMessage createFromParcel(Parcel in) {
            return new SNSFileMessage(in);
        }

        @Override
        public SNSFileMessage[] newArray(int size) {
            return new SNSFileMessage[size];
        }
    };

    /**
     * Gets preview url of message
     *
     */
    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Gets file size of message
     *
     */
    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * Sets file path of message
     *
     * @param filePath file path of message
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Gets thumbnail path of message
     *
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Sets mime type of message
     *
     * @param mimeType The mime type of message
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Sets thumbnail url of message
     *
     * @param thumbnailUrl2 The thumbnail url of message
     */
    public void setThumbnailUrl2(String thumbnailUrl2) {
        this.thumbnailUrl2 = thumbnailUrl2;
    }

    /**
     * Sets media type of message
     *
     * @param mediaType The media type of message
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Sets file name of message
     *
     * @param fileName3 The file name of message
     */
    public void setFileName2(String fileName3) {
        // Stores into fileName3, which getFileName3 returns.
        this.fileName3 = fileName3;
    }

    /**
     * Sets file url of message
     *
     * @param fileUrl2 The file url of message
     */
    public void setFileUrl2(String fileUrl2) {
        this.fileUrl2 = fileUrl2;
    }

    /**
     * Sets cipher key of message
     *
     * @param cipherKey The cipher key of message
     */
    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    /**
     * Sets file key of message
     *
     * @param fileKey The file key of message
     */
    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Sets thumbnail md5 of message
     *
     * @param thumbnailMd5 The thumbnail md5 of message
     */
    public void setThumbnailMd5(String thumbnailMd5) {
        this.thumbnailMd5 = thumbnailMd5;
    }

    /**
     * Sets file md5 of message
     *
     * @param fileMd5 The file md5 of message
     */
    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    /**
     *
     * @param fileExtra The fileExtra of message
     */
    public void setFileExtra(String fileExtra) {
        this.fileExtra = fileExtra;
    }

    /**
     * Sets preview url of message
     *
     * @param previewUrl The preview url of message
     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Sets thumbnail path of message
     *
     * @param thumbnailPath The thumbnail path of message
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets the file size of message
     *
     * @param fileSize The file size of message
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Gets the file path of message
     *
     */
    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Gets the mime type of message
     *
     */
    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * Gets the thumbnail url of message
     *
     */
    public String getThumbnailUrl2() {
        return this.thumbnailUrl2;
    }

    /**
     * Gets the media type of message
     *
     */
    public String getMediaType() {
        return this.mediaType;
    }

    /**
     * Gets the file name of message
     *
     */
    public String getFileName3() {
        return this.fileName3;
    }

    /**
     * Gets the file url of message
     *
     */
    public String getFileUrl2() {
        return this.fileUrl2;
    }

    /**
     * Gets the cipher key of message
     *
     */
    public String getCipherKey() {
        return this.cipherKey;
    }

    /**
     * Gets the file key of message
     *
     */
    public String getFileKey() {
        return this.fileKey;
    }

    /**
     * Gets the thumbnail md5 of message
     *
     */
    public String getThumbnailMd5() {
        return this.thumbnailMd5;
    }

    /**
     * Gets the file md5 of message
     *
     */
    public String getFileMd5() {
        return this.fileMd5;
    }

    /**
     * Gets the file extra of message
     *
     */
    public String getFileExtra() {
        return this.fileExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then these fourteen values in fixed order. Subclasses append their own
        // values after these, so any change here must be mirrored in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fileName3);
        dest.writeString(this.filePath);
        // The only numeric value in this block. It must stay third, between filePath and fileMd5.
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileMd5);
        dest.writeString(this.fileUrl2);
        dest.writeString(this.thumbnailUrl2);
        dest.writeString(this.thumbnailMd5);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.mediaType);
        dest.writeString(this.previewUrl);
        dest.writeString(this.fileKey);
        dest.writeString(this.fileExtra);
        dest.writeString(this.mimeType);
        dest.writeString(this.cipherKey);
    }
}
