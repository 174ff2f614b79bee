/*
 * Notification payload built on SnsMessage, either empty so setters can fill it, or from a
 * HimpMessage.Message handed to the superclass. Besides its text fields it derives a timestamp
 * from timeText and two flags: encryption from the inherited cipher and key sharing from extra3.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class NotificationMessage extends SnsMessage {
    private String title;
    private String subtitle;
    private String timeText;
    private String extra3;
    private String summary;
    private String detail;
    private String reserved;

    public NotificationMessage() {
    }

    public NotificationMessage(HimpMessage.Message snsMsg) {
        super(snsMsg);
    }

    /**
     * The app id of a chat key notification.
     */
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getReserved() {
        return this.reserved;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setExtra2(String extra2) {
        // setExtra2 stores into the extra3 field, which is the value getExtra3 and
        // isKeyShareEnabled read.
        this.extra3 = extra2;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getTimeMillis() {
        // The time is kept as text and parsed by ParseUtil.parseLong on every call.
        return ParseUtil.parseLong(this.timeText);
    }

    public String getExtra3() {
        return this.extra3;
    }

    /**
     * The chat the notification is about is end-to-end encrypted.
     */
    public boolean isEncryptEnabled() {
        // This is an exact, case-sensitive match, and a null cipher gives false.
        return "e2e".equals(getCipher());
    }

    /**
     * The notification (oper "0") asks this client to share its chat key.
     */
    public boolean isKeyShareEnabled() {
        // A null extra3 gives false.
        return "0".equals(this.extra3);
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getDetail() {
        return this.detail;
    }
}
