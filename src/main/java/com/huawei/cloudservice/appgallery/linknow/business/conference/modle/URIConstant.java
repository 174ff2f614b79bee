package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

public class URIConstant {
    public static final String CLOUDLINK_ACTIVITY = "com.huawei.cloudservice.conference.conference.bluewelink.CloudLinkConfActivity";
    public static final String CONFERENCE_ENTRY = "ui://conference/Conference";
    public static final String CONFERENCE_JOIN = "ui://conference/LinkJoinConf";
    /**
     * The four error codes take the distinct values -1 through 2, so they can be told apart in a
     * switch; a new code needs a value not already used.
     */
    public static final int ERROR = -1;
    public static final String JOIN_CONFERENCE = "ui://conference/JoinConference";
    public static final String LINK_NOW_MAIN = "main.activity";
    public static final int NETWORK_ERROR = 0;
    public static final int NON_PERSISTENT_CONNECTION_ERROR = 1;
    public static final int PARSING_FAILURE = 2;
    public static final String SNS_GROUP_USER_SELECTOR = "ui://ModuleSNS/GroupUserSelectorActivity";
    public static final String SNS_IM_BUILD_LINK_MSG = "api://ModuleSNS/IMessage/buildLinkMessage";
    public static final String SNS_IM_SEND_MSG = "api://ModuleSNS/IMessage/sendMessage";
    public static final String SNS_USER_SELECTOR = "ui://ModuleSNS/UserSelectorActivity";
    public static final String UCONFERENCE_ACTIVITY = "com.huawei.cloudservice.conference.conference.uconference.UconferenceActivity";
    public static final int UCONF_PICK_REQUEST = 4;
}
