/*
 * Message data holder that extends SnsMessage: it passes the HimpMessage.Message to the superclass
 * constructor and adds its own fields with plain getters and setters. No setter here validates or
 * copies its argument. The fields declared in this class stay null or 0 until set, because the
 * constructor only calls super.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

import java.util.List;

public class QuickNoteMessage extends SnsMessage {
    // 消息内容
    private String content;
    
    // 发送方名称
    private String senderName;
    
    // 媒体URL
    private String mediaUrl;
    
    // 媒体本地路径
    private String localPath;
    
    // 消息附件
    private List<com.huawei.hms.imsnssdk.api.message.base.MessageRecord> attachments;
    
    // 消息状态
    private int status;
    
    // 消息类型
    private int messageType;
    
    // 额外字段3
    private String extra3;
    
    // 缩略图URL
    private String thumbnailUrl;
    
    // 文件名称
    private String fileName;

    /**
     * The added fields are not filled from msg here; callers set them afterwards.
     */
    public QuickNoteMessage(HimpMessage.Message msg) {
        super(msg);
    }

    // 设置content
    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Writes the extra3 field, which getExtra3 reads back.
     */
    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    // 获取方法
    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this message.
     */
    public List<com.huawei.hms.imsnssdk.api.message.base.MessageRecord> getAttachments() {
        return attachments;
    }
    
    /**
     * Reads 0 until setStatus is called.
     */
    public int getStatus() {
        return status;
    }
    
    public int getMessageType() {
        return messageType;
    }

    public String getExtra3() {
        return extra3;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    // 设置其他属性的方法
    public void setAttachments(List<com.huawei.hms.imsnssdk.api.message.base.MessageRecord> attachments) {
        // Stores the caller's list reference as given; null is accepted.
        this.attachments = attachments;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
