/*
 * Holds one live-room session's mutable state in public fields. These cover the channel and
 * chat-room ids and tokens, media-provider credentials and role, the CDN play, push and
 * client-config maps, link-mic, joined and pause flags, timing values, the batch join response and
 * the current PK peers.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLivePush;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InLiveParams {
    public String channelId;

    public String channelToken;

    public String chatRoomId;

    public String chatRoomType;

    public String mediaProviderAppId;

    public String mediaProviderToken;

    public String mediaUid;

    public int mediaRole;

    public List<CdnLiveInfo> cdnLiveInfos;

    // 是否使用旧方案0未知，1旧方案，2新方案
    public int rtcDevSchema = 2;

    /**
     * All init timestamps start at 0 and change only when code assigns them.
     */
    public long initTime = 0;

    public long initLocalAudioTime = 0;

    public long initLocalVideoTime = 0;

    public long initRemoteAudioTime = 0;

    public long initRemoteVideoTime = 0;

    /**
     * Each CDN map is a ConcurrentHashMap, so several threads can read and write it without
     * outside locking. Null keys and values are rejected with NullPointerException.
     */
    public Map<String, CdnLivePlay> cdnLivePlays = new ConcurrentHashMap<>();

    public Map<String, CdnLivePush> cdnLivePushes = new ConcurrentHashMap<>();

    public Map<String, Boolean> cdnClientConfigPush = new ConcurrentHashMap<>();

    public boolean isLinkMicJoined;

    //是否在直播中
    public boolean mLiveJoined;

    public long mJoinWsTime;

    public long mJoinRtcTime;

    // 批量出参
    public JoinLiveRoomRsp liveRoomRsp;

    // pk用户
    public List<LiveCastUserInfo> otherPKer = new ArrayList<>();

    // 媒体数据包加密
    public boolean mediaDataEncrypt;

    public boolean isLivePause = false;
}
