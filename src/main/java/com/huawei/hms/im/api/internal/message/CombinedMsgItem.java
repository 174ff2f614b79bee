/*
 * Adds to MessageItem an item type, content text, a sequence number, and a second set of media,
 * file and sender fields, plus a source title, file URL and thumbnail URL. Every member is a plain
 * accessor with no checks, so values, null included, are stored as given. It declares no parceling
 * of its own, so MessageItem.writeToParcel and CREATOR cover only the inherited fields. The
 * inherited clone copies these fields too, shallowly.
 */
package com.huawei.hms.im.api.internal.message;

public class CombinedMsgItem extends MessageItem {
    
    private int itemType;
    private String content;
    /**
     * Stays 0 until setSequence runs.
     */
    private int sequence = 0;
    private String mediaUrl2;
    private String fileName2;
    private String senderAvatar2;
    private int mediaType2;
    private String senderName2;
    private String sourceTitle;
    private String fileUrl;
    private String thumbnailUrl;
    
    public void setMediaType2(int mediaType) {
        this.mediaType2 = mediaType;
    }
    
    public void setItemType(int subType) {
        this.itemType = subType;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    /**
     * Writes this class's fileName2, not the inherited fileName, so getFileName2 returns this
     * value while the inherited getFileName does not.
     */
    public void setFileName(String mediaName) {
        this.fileName2 = mediaName;
    }
    
    public void setFileUrl(String sourceUrl) {
        this.fileUrl = sourceUrl;
    }
    
    /**
     * Writes senderAvatar2, read by getSenderAvatar2. The inherited getSenderAvatar keeps
     * returning MessageItem's senderAvatar field.
     */
    public void setSenderAvatar(String mediaUrl) {
        this.senderAvatar2 = mediaUrl;
    }
    
    public void setThumbnailUrl(String replyUrl) {
        this.thumbnailUrl = replyUrl;
    }
    
    public void setMediaUrl2(String mediaUrl) {
        this.mediaUrl2 = mediaUrl;
    }
    
    public void setSenderName2(String senderName) {
        this.senderName2 = senderName;
    }
    
    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }
    
    public String getContent() {
        return this.content;
    }
    
    public int getSequence() {
        return sequence;
    }
    
    public String getFileName2() {
        return this.fileName2;
    }
    
    public String getFileUrl() {
        return this.fileUrl;
    }
    
    public String getSenderAvatar2() {
        return this.senderAvatar2;
    }
    
    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
    
    public String getMediaUrl2() {
        return this.mediaUrl2;
    }
    
    public int getMediaType2() {
        return this.mediaType2;
    }
    
    public String getSenderName2() {
        return this.senderName2;
    }
    
    public String getSourceTitle() {
        return sourceTitle;
    }
    
    public int getItemType() {
        return itemType;
    }
    
    public void setSequence(int i) {
        this.sequence = i;
    }
}
