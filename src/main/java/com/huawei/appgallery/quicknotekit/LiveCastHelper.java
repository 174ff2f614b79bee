/*
 * Stateless helpers for live-cast sessions. They cover list lookups over stream infos and play
 * URLs, a readable label for player state codes, and request URLs, headers and participant objects
 * filled from the MediaDataWrapper singleton's app id, user id, tokens and device data.
 * filterParticipants merges group members with a participant map to split users into joined and
 * absent sets.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.common.util.ApkUtil;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BaseParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLivePlayUrl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCastHelper {
    /**
     * Null or empty input yields the current time in milliseconds; any other non-numeric text
     * makes Long.parseLong throw NumberFormatException.
     */
    public static long parseTimestamp(String res) {
        if (TextUtils.isEmpty(res)) {
            return System.currentTimeMillis();
        }
        return Long.parseLong(res);
    }

    /**
     * A null list is treated as empty. The first item whose stream id equals streamId wins, and
     * null is returned when none match. TextUtils.equals treats two nulls as equal, so a null
     * streamId matches an item with a null id.
     */
    public static CdnLiveInfo findLiveInfoByStreamId(List<CdnLiveInfo> cdnLiveInfo, String streamId) {
        List<CdnLiveInfo> cdnLiveInfoListTemp = cdnLiveInfo == null ? new ArrayList<>() : cdnLiveInfo;
        for (CdnLiveInfo itemCDNLiveInfo : cdnLiveInfoListTemp) {
            if (TextUtils.equals(itemCDNLiveInfo.getStreamId(), streamId)) {
                return itemCDNLiveInfo;
            }
        }
        return null;
    }


    /**
     * 获取根证书文件名
     *
     * @return String 证书文件名
     */
    public static String getRootCaFileName() {
        return "hmsrootcas.bks";
    }

    /**
     * Prefixes the raw code, so 3 gives "3: STATE_PLAYING" and an unlisted code such as 8 gives
     * just "8: ".
     */
    public static String describePlayerState(int state) {
        String des = state + ": ";
        if (state == 3) {
            des += "STATE_PLAYING";
        } else if (state == 4) {
            des += "STATE_PAUSED";
        } else if (state == 5) {
            des += "STATE_COMPLETED";
        } else if (state == 6) {
            des += "STATE_BUFFERING";
        } else if (state == 7) {
            des += "STATE_BUFFERED";
        } else if (state == 2) {
            des += "STATE_PREPARED";
        } else if (state == 1) {
            des += "STATE_PREPARING";
        } else if (state == -1) {
            des += "STATE_ERROR";
        } else if (state == 0) {
            des += "STATE_IDLE";
        } else if (state == 11) {
            des += "PLAYER_FULL_SCREEN";
        } else if (state == 10) {
            des += "PLAYER_NORMAL";
        } else if (state == 13) {
            des += "PLAYER_PIP_SCRREN";
        }
        return des;
    }

    /**
     * Values are concatenated without URL encoding, and a null value appears as the text "null".
     * With base "B" the result starts "B/v2?x-wstoken=". The context is used only for the app
     * version name.
     */
    public static String buildLiveUrl(String baseUrl, String wsToken, String cdnId, String appId, Context mContext) {
        String url = "";
        url += baseUrl + "/v2";
        url += "?x-wstoken=" + wsToken;
        url += "&x-cid=" + cdnId;
        url += "&x-userid=" + MediaDataWrapper.getInstance().getServiceInfo(appId).getUserProvider().getUserId();
        url += "&x-sdkver=" + ApkUtil.getSdkVersion();
        url += "&x-appver=" + ApkUtil.getPackageVersionName(mContext);
        url += "&x-appid=" + MediaDataWrapper.getInstance().getAppId();
        url += "&x-devtype=" + DeviceUtil.getOSType();
        url += "&x-devmodel=" + DeviceUtil.getModel();
        url += "&x-devId=" + MediaDataWrapper.getInstance().getAuthToken();
        url += "&x-terminaltype=" + DeviceUtil.getTerminalType();
        return url;
    }

    /**
     * Both play format and template must match. The first hit's URL is returned, or "" when the
     * list is null or nothing matches.
     */
    public static String findPlayUrl(List<CdnLivePlayUrl> playUrls, String playFormat, String template) {
        List<CdnLivePlayUrl> list = playUrls == null ? new ArrayList<>() : playUrls;
        for (CdnLivePlayUrl livePlayUrl : list) {
            if (TextUtils.equals(livePlayUrl.getPlayFormat(), playFormat)
                    && TextUtils.equals(livePlayUrl.getTemplate(), template)) {
                return livePlayUrl.getUrl();
            }
        }
        return "";
    }

    /**
     * imGpMembers and participantMap must be non-null. Example: members A and B with only A in the
     * map give [A] for type 1, [B] for type 2 and [A, B] for any other type.
     */
    public static List<LiveCastUserInfo> filterParticipants(List<ImGpMember> imGpMembers, int type,
                                                                            Map<String, LiveParticipant> participantMap) {
        List<LiveCastUserInfo> userList = new ArrayList<>();
        List<LiveCastUserInfo> userLeave = new ArrayList<>();
        List<LiveCastUserInfo> userJoin = new ArrayList<>();

        for (ImGpMember imGpMember : imGpMembers) {
            LiveParticipant liveParticipant = participantMap.get(imGpMember.uid);
            // Members absent from the map get media role 2, business role 5, no extensions, camera
            // and mic off, and share state 0.
            LiveCastUserInfo user = new LiveCastUserInfo(imGpMember.uid,
                    liveParticipant == null ? 2
                            : liveParticipant.getMediaRole(), liveParticipant == null ? 5
                            : liveParticipant.getBusinessRole());
            user.setExtensions(liveParticipant == null ? null : liveParticipant.getExtensions());
            // Camera and mic count as on only when the participant reports state 1.
            user.setCameraState(liveParticipant != null && liveParticipant.getCameraState() == 1);
            user.setMicState(liveParticipant != null && liveParticipant.getMicState() == 1);
            user.setShareState(liveParticipant == null ? 0 : liveParticipant.getShareState());
            user.setName(imGpMember.userName);
            user.setImageUrl(imGpMember.hpic);

            userList.add(user);

            if (liveParticipant != null) {
                userJoin.add(user);
            } else {
                userLeave.add(user);
            }
        }

        if (type == 1) {
            return userJoin;
        } else if (type == 2) {
            return userLeave;
        } else {
            return userList;
        }
    }

    /**
     * Extra params are put into the builder before the common headers, user id, token and app id
     * are set.
     */
    public static Map<String, String> buildHeaders(String appId, String groupId, String liveId) {
        RequestHeaders bulder = new RequestHeaders(MediaDataWrapper.getInstance().getAppContext());
        if (MediaDataWrapper.getInstance().getExtraParams() != null) {
            for (Map.Entry<String, String> entry : MediaDataWrapper.getInstance().getExtraParams().entrySet()) {
                bulder.putHeader(entry.getKey(), entry.getValue());
            }
        }
        bulder.setCommonHeaders(MediaDataWrapper.getInstance().getEffectiveAppId());
        bulder.setUserId(MediaDataWrapper.getInstance().getUserId(appId));
        bulder.setToken(MediaDataWrapper.getInstance().getToken());
        bulder.setAppId(appId);
        Map<String, String> headerMap = bulder.toMap();
        // These puts run on the map after toMap, so they replace any entry with the same name.
        // groupId fills both x-liveroomid and x-cid, and empty ids add nothing.
        if (!TextUtils.isEmpty(groupId)) {
            headerMap.put("x-liveroomid", groupId);
            headerMap.put("x-cid", groupId);
        }
        if (!TextUtils.isEmpty(liveId)) {
            headerMap.put("x-liveid", liveId);
        }

        return headerMap;
    }

    /**
     * The participant id is the wrapper's user id for appId, and the device id is the auth token,
     * the same value buildLiveUrl sends as x-devId. Extensions start as an empty map.
     */
    public static BaseParticipant createParticipant(String appId) {
        BaseParticipant baseParticipant = new BaseParticipant();
        baseParticipant.setParticipantId(MediaDataWrapper.getInstance().getUserId(appId));
        baseParticipant.setDeviceId(MediaDataWrapper.getInstance().getAuthToken());
        baseParticipant.setExtensions(new HashMap<>());

        return baseParticipant;
    }

    /**
     * Matches the format and accepts only entries whose template is null or empty; returns ""
     * otherwise.
     */
    public static String findPlayUrlWithoutTemplate(List<CdnLivePlayUrl> data, String flv) {
        List<CdnLivePlayUrl> list = data == null ? new ArrayList<>() : data;

        for (CdnLivePlayUrl livePlayUrl : list) {
            if (TextUtils.equals(livePlayUrl.getPlayFormat(), flv) && TextUtils.isEmpty(livePlayUrl.getTemplate())) {
                return livePlayUrl.getUrl();
            }
        }
        return "";
    }

    /**
     * Same as buildHeaders, without the extra params or the room and live ids.
     */
    public static Map<String, String> buildBaseHeaders(String appId) {
        RequestHeaders bulder = new RequestHeaders(MediaDataWrapper.getInstance().getAppContext());
        bulder.setCommonHeaders(MediaDataWrapper.getInstance().getEffectiveAppId());
        bulder.setUserId(MediaDataWrapper.getInstance().getUserId(appId));
        bulder.setToken(MediaDataWrapper.getInstance().getToken());
        bulder.setAppId(appId);
        Map<String, String> headerMap = bulder.toMap();

        return headerMap;
    }
}
