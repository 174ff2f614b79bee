/*
 * Groups the media and RTC session parameters for one conference into public mutable fields with
 * no methods, so callers read and write them directly.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

/**
 * 媒体参数信息
 *
 **/
public class ConfMediaParam {
    public String inConferenceId = null;

    public String channelId = null;

    public String channelToken = null;

    public String chatRoomId = null;

    public String rtcUid = null;

    public String rtcAppId = null;

    public String rtcProviderToken = null;

    public String mediaUid;

    public int mediaProvider;

    public int mediaRole;

    /**
     * volatile makes a write from one thread visible to reads on other threads. Only single reads
     * and writes are atomic, not read-then-update sequences.
     */
    public volatile long businessTokenExpired;

    public int mediaState;

    public boolean enableBIReport;

    public boolean isChairman;

    public Integer maxMediaNumber;

    public boolean mediaDataEncrypt = false;

    public String encryptionSecret;

    public String encryptionMode;

    public boolean supportBigConference = false;
}
