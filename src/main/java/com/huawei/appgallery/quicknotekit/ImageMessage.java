package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;

/**
 * Image message model.
 *
 */
public class ImageMessage extends FileData {
    /**
     * Stored as given, with no null check or validation.
     */
    private String thumbUrl;

    private String mediaUrl;

    /**
     * False unless something sets it.
     */
    private boolean original;

    /**
     * Allocates a new {@code ImageMessage}
     */
    public ImageMessage() {
        super();
    }

    /**
     * All reading of the message happens in the parent constructor; this class adds none.
     */
    public ImageMessage(HimpMessage.Message message) {
        super(message);
    }

    /**
     * As above, the parent constructor reads the SNS message.
     */
    public ImageMessage(SNSImageMessage message) {
        super(message);
    }

    /**
     * Set thumbUrl of {@code ImageMessage}
     *
     * @param thumbUrl thumbnail url
     */
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Set mediaUrl of {@code ImageMessage}
     *
     * @param mediaUrl media url
     */
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Set original flag of {@code ImageMessage}
     *
     * @param original whether the image is the original
     */
    public void setOriginal(boolean original) {
        this.original = original;
    }

    /**
     * Get ThumbUrl of {@code ImageMessage}
     *
     * @return url address of thumbUrl
     */
    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Get MediaUrl of {@code ImageMessage}
     *
     * @return url address of mediaUrl
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * Get original flag of {@code ImageMessage}
     *
     * @return whether the image is the original
     */
    public boolean isOriginal() {
        return original;
    }
}
