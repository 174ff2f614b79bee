package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConfInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConferenceModle;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UiLinkBuilder {
    private static final String LOG_TAG = "sx0";

    private static String encodeModel(ConferenceModle model) {
        Gson gson = new Gson();
        String modelStr = gson.toJson(model);

        try {
            // UTF-8 is a charset every Java platform must support, so the empty-string fallback
            // should not be reached in practice.
            return URLEncoder.encode(modelStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(LOG_TAG, "confInfo encoder failed...");
            return "";
        }
    }

    /**
     * Copies only id, attendee code, media type and site id; a null confInfo throws.
     */
    public static String buildJoinLinkFromInfo(ConferenceInfo confInfo) {
        ConferenceModle model = new ConferenceModle();
        model.setConfId(confInfo.getConferenceId());
        model.setConfPwd(confInfo.getAttendeeCode());
        model.setMediaType(confInfo.getMediaType());
        model.setSiteId(confInfo.getSiteId());
        return "ui://conference/LinkJoinConf?confInfo=" + encodeModel(model);
    }

    /**
     * A ConfInfo gives a full copy with an empty guest URI, and a ConferenceInfo gives only the
     * id. Any other object, or null, yields an empty model that is still serialised and linked.
     */
    public static String buildJoinLink(Object confInfoObj) {
        ConferenceModle model = new ConferenceModle();
        if (confInfoObj instanceof ConfInfo) {
            ConfInfo confInfo = (ConfInfo) confInfoObj;
            model.setConfId(confInfo.getConfId());
            model.setConfPwd(confInfo.getConfPwd());
            model.setConfChairPwd(confInfo.getConfChairPwd());
            model.setConfStartTime(confInfo.getConfStartTime());
            model.setConfEndTime(confInfo.getConfEndTime());
            model.setConfAccessNum(confInfo.getConfAccessNum());
            model.setVmrConferenceId(confInfo.getVmrConferenceId());
            model.setConfScheduserName(confInfo.getConfScheduserName());
            model.setSiteId(confInfo.getSiteId());
            model.setConfGuestUri("");
        } else if (confInfoObj instanceof ConferenceInfo) {
            model.setConfId(((ConferenceInfo) confInfoObj).getConferenceId());
        }

        return "ui://conference/LinkJoinConf?confInfo=" + encodeModel(model);
    }

    /**
     * Uses fixed values select_mode=1, maxnum=100, select_type=11 and scene=0, with info becoming
     * disabledlist.
     */
    public static String buildUserSelectorLink(String info) {
        return buildUserSelectorUrl("1", "100", "11", "0", info);
    }

    public static String buildGroupSelectorLink(String groupId, String info) {
        return buildGroupSelectorUrl("1", "100", "0", groupId, info);
    }

    public static String buildGroupSelectorUrl(String selectMode, String maxNum, String scene, String groupId,
        String disabledList) {
        StringBuilder builder = new StringBuilder();
        builder.append("ui://ModuleSNS/GroupUserSelectorActivity").append("?").append("select_mode").append("=")
            .append(selectMode);
        builder.append("&").append("maxnum").append("=").append(maxNum);
        builder.append("&").append("scene").append("=").append(scene);
        builder.append("&").append("groupId").append("=").append(groupId);
        // disabledlist is omitted when it is null or empty.
        if (!TextUtils.isEmpty(disabledList)) {
            builder.append("&").append("disabledlist").append("=").append(disabledList);
        }

        return builder.toString();
    }

    public static String buildUserSelectorUrl(String selectMode, String maxNum, String selectType, String scene,
        String disabledList) {
        StringBuilder builder = new StringBuilder();
        builder.append("ui://ModuleSNS/UserSelectorActivity").append("?").append("select_mode").append("=")
            .append(selectMode);
        builder.append("&").append("maxnum").append("=").append(maxNum);
        builder.append("&").append("select_type").append("=").append(selectType);
        builder.append("&").append("scene").append("=").append(scene);
        if (!TextUtils.isEmpty(disabledList)) {
            builder.append("&").append("disabledlist").append("=").append(disabledList);
        }

        return builder.toString();
    }
}
