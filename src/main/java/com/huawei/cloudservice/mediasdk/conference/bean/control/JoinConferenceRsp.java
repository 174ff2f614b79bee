/*
 * Holds the server's reply to joining a conference: conference, channel, media, chat and group
 * identifiers plus role and state values. Lombok generates the getters and setters, and an
 * equals/hashCode that also compares the BaseCtrlRsp fields.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceSettings;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@EqualsAndHashCode(callSuper = true)
public class JoinConferenceRsp extends BaseCtrlRsp {

    private String conferenceId = null;

    private String inConferenceId = null;

    private String channelId = null;

    private String channelToken = null;

    private boolean isChairman;

    private String mediaUid;

    private int mediaRole;

    private Integer businessRole = null;

    private boolean mediaDataEncrypt = false;

    /**
     * 媒体状态码
     */
    private int mediaState;

    /**
     * 媒体服务提供商
     */
    private int mediaProvider;

    private String mediaProviderToken = "";

    private String mediaProviderAppId = "";

    private InConferenceInfo inConferenceInfo = null;

    private Integer maxMediaNumber;

    private String chatRoomId = null;

    private Integer allShare;

    private ConferenceSettings scheduleConferenceSettings;

    private String groupId;

    private Integer joinIndex;

    private long businessTokenExpired;

    private String rtcUid = null;

    /**
     * Maps an unset business role to -1, so callers never get null. For example, a reply without
     * businessRole yields -1. Lombok generates no getter of its own for this field because this
     * one exists.
     */
    public Integer getBusinessRole() {
        return businessRole != null ? businessRole : -1;
    }
}
