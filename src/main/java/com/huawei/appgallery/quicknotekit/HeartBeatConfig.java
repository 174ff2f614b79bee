/*
 * Holds heartbeat timing and message-report settings on top of AccountInfoBase. fromRequest
 * creates an instance whose author is built from a snapshot's session token and device id. The
 * setters then fill in the settings, and toMessageBean copies the report-related ones into a
 * MessageCounter.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;

public class HeartBeatConfig extends AccountInfoBase {
    private boolean displayAppName;
    private int messageFlag;
    /**
     * The defaults of 30 and 90 here, and -1 for interval, hold until a setter overrides them.
     * interval has no getter and appears only in toString.
     */
    private int heartBeatBGInterval = 30;
    private int heartBeatFailedTry;
    private int heartBeatInterval = 90;
    private int interval = -1;
    private int intervalMs;
    private int messageLength;
    private int offlineTime;
    private int reportSwitch;
    private int terminalReportTime;
    private String whiteList;

    /**
     * A null request yields empty device and session ids. An empty packet id takes a fresh message
     * id, as GetRequest's does.
     */
    public static HeartBeatConfig fromRequest(AccountSnapshot request) {
        HeartBeatConfig config = new HeartBeatConfig();
        String deviceInfo = request == null ? "" : request.getDeviceId();
        String sessionId = request == null ? "" : request.getSessionToken();
        // buildFullJid takes the session token first and the device id second.
        config.setAuthor(JIDUtils.buildFullJid(sessionId, deviceInfo));
        if (TextUtils.isEmpty(config.getName())) {
            config.setName(AppContextProvider3.generateMessageId());
        }
        return config;
    }

    public void setDisplayAppName(boolean displayAppName) {
        this.displayAppName = displayAppName;
    }

    public void setMessageFlag(int messageFlag) {
        this.messageFlag = messageFlag;
    }

    public void setHeartBeatFailedTry(int heartBeatFailedTry) {
        this.heartBeatFailedTry = heartBeatFailedTry;
    }

    public void setHeartBeatBGInterval(int heartBeatBGInterval) {
        this.heartBeatBGInterval = heartBeatBGInterval;
    }

    public void setHeartBeatInterval(int heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public void setOfflineTime(int offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setReportSwitch(int reportSwitch) {
        this.reportSwitch = reportSwitch;
    }

    public void setTerminalReportTime(int terminalReportTime) {
        this.terminalReportTime = terminalReportTime;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public int getHeartBeatFailedTry() {
        return this.heartBeatFailedTry;
    }

    public int getHeartBeatBGInterval() {
        return this.heartBeatBGInterval;
    }

    public int getHeartBeatInterval() {
        return this.heartBeatInterval;
    }

    public int getIntervalMs() {
        return this.intervalMs;
    }

    /**
     * Copies only the report fields, each under the MessageCounter method of its own name:
     * messageLength to onCode, offlineTime to onMode, whiteList to onText, displayAppName to
     * onFlag, reportSwitch to setCount, messageFlag to setIndex and terminalReportTime to onLevel.
     * The heartbeat intervals and the failed-try count are not carried over.
     */
    public MessageCounter toMessageBean() {
        MessageCounter bean = new MessageCounter();
        bean.onCode(this.messageLength);
        bean.onMode(this.offlineTime);
        bean.onText(this.whiteList);
        bean.onFlag(this.displayAppName);
        bean.setCount(this.reportSwitch);
        bean.setIndex(this.messageFlag);
        bean.onLevel(this.terminalReportTime);
        return bean;
    }

    @Override
    public String toString() {
        // Lists every field except reportSwitch and messageFlag.
        return "{heartBeatInterval:" + this.heartBeatInterval + ",heartBeatBGInterval:" + this.heartBeatBGInterval + ",hearBeatFailedTry:" + this.heartBeatFailedTry + ",messageLength:" + this.messageLength + ",interval:" + this.interval + ",whiteList:" + this.whiteList + ",intervalMs:" + this.intervalMs + ",offlineTime:" + this.offlineTime + ",terminalReportTime:" + this.terminalReportTime + ",displayAppName:" + this.displayAppName + "}";
    }
}
