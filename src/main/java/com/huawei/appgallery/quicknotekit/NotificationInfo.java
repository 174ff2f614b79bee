/*
 * Mutable holder for the fields of one notification, filled through setters and read through
 * getters. Several fields have no setter here, so their getters return the initial values: count
 * 0, subtitle "", visible false and cancelable true. hasBrowser and browserUrl are set separately,
 * and nothing in this class keeps them in step.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.graphics.Bitmap;

public class NotificationInfo {
    private int count;
    private String subtitle = "";
    private int type;
    private Intent intent;
    private String title;
    private Bitmap icon;
    private Bitmap image;
    private boolean visible = false;
    private boolean cancelable = true;
    private boolean showIcon = true;
    private int messageNumber;
    private String content;
    private String link;
    /**
     * Null until setBrowserUrl runs, so callers of getBrowserUrl must allow for null.
     */
    private String browserUrl = null;
    private boolean hasBrowser = false;

    public String getBrowserUrl() {
        return browserUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }

    public void setHasBrowser(boolean hasBrowser) {
        this.hasBrowser = hasBrowser;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHasBrowser() {
        return hasBrowser;
    }

    /**
     * Reports only messageNumber and showIcon, which no method here changes, so it prints
     * "messageNumber:0 isShowIcon:true".
     */
    @Override
    public String toString() {
        return "messageNumber:" + messageNumber + " isShowIcon:" + showIcon;
    }
}
