/*
 * Carries the fields of a link message: icon, link, jump and image URLs, summary, package name,
 * title, an extra string and a list of blob items. Each field has a plain getter and setter with
 * no checks, so any field may be null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;

import java.util.ArrayList;

/**
 * 消息类型 link
 *
 */
public class SnsLinkMessage extends SnsMessage {
    private String iconUrl;
    private String linkUrl;
    private String jumpUrl;
    private String summary;
    private String pkgName;
    private String title;
    private String extra4;
    private String imageUrl;
    /**
     * Starts as an empty list, but setBlobItems may replace it, including with null. getBlobItems
     * returns this same list, so changes made to it change the message.
     */
    private ArrayList<LinkMsgBlobItem> blobItems = new ArrayList<>();

    public SnsLinkMessage() {
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<LinkMsgBlobItem> getBlobItems() {
        return blobItems;
    }

    public void setBlobItems(ArrayList<LinkMsgBlobItem> blobItems) {
        this.blobItems = blobItems;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra4() {
        return extra4;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Passes the wire message to the superclass; nothing in this class body copies link fields
     * from it.
     */
    public SnsLinkMessage(HimpMessage.Message message) {
        super(message);
    }

    /**
     * Likewise only passes the SDK message to the superclass.
     */
    public SnsLinkMessage(SNSLinkMessage snsLinkMessage) {
        super(snsLinkMessage);
    }
}
