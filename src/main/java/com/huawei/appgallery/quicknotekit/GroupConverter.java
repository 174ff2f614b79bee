/*
 * Converts a server group-list entry into a FileTransferInfo that serves as a generic carrier, and
 * turns such a carrier back into a Group model. The two methods share one field mapping: for
 * example, the group id travels as a decimal string in fileKey, the name in type, the manager UID
 * in url, the tags in duration, the setFlags digits in status, retryCount and progress, and the
 * state in errorCode. In toGroupBean, parse failures are logged and leave the affected fields
 * unset. toGroup parses the numeric strings without catching, so a carrier whose fileKey, url or
 * forwardUrl is not numeric throws NumberFormatException.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.GetGroupListResponse;
import com.huawei.sns.util.TimeUtils;

public class GroupConverter {

    private static final String TAG = "com.huawei.appgallery.quicknotekit.y73";

    public static FileTransferInfo toGroupBean(GetGroupListResponse.UserGroup group) {
        FileTransferInfo bean = new FileTransferInfo();
        bean.setFileKey(String.valueOf(group.getGrpID()));
        bean.setType(group.getGrpName());
        bean.setFileUrl(group.getImageURL());
        bean.setCryptoVersion(group.getImageURLDownload());
        bean.setUrl(String.valueOf(group.getGrpManagerUID()));
        // A null tags string stores -1. A non-numeric one such as "abc" throws before setDuration,
        // so duration is not set at all.
        int tag = -1;
        try {
            if (null != group.getGrpTags()) {
                tag = Integer.parseInt(group.getGrpTags());
                HwsnsLogger.info(TAG, "group grpTags_ is: " + tag);
            }
            bean.setDuration(tag);
        } catch (NumberFormatException e) {
            HwsnsLogger.warn(TAG, "group grpTags_ format error");
        }
        try {
            // Characters 3, 1 and 2 of setFlags are single digits mapped to status, retryCount and
            // progress; "0123" gives status 3, retryCount 1, progress 2. Strings shorter than 4
            // characters leave all three unset. A non-digit stops the remaining assignments: for
            // "0x12", status becomes 2, then the 'x' throws, so retryCount and progress stay
            // unset.
            if (null != group.getSetFlags() && group.getSetFlags().length() >= 4) {
                bean.setStatus(Integer.parseInt(String.valueOf(group.getSetFlags().charAt(3))));
                bean.setRetryCount(Integer.parseInt(String.valueOf(group.getSetFlags().charAt(1))));
                bean.setProgress(Integer.parseInt(String.valueOf(group.getSetFlags().charAt(2))));
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.warn(TAG, "group grpTags_ or setFlags format error");
        }
        bean.setAppName(group.getStickTime());
        bean.setJid(group.getCreateTime());
        bean.setMaxAge(group.getGrpMbVersion());
        bean.setErrorCode(group.getState());
        // State 1 forces progress to 1, overriding whatever the setFlags digit at index 2 gave.
        if (group.getState() == 1) {
            bean.setProgress(1);
        }
        bean.setForwardUrl(String.valueOf(group.getSiteID()));
        bean.setIv(group.getSrvAttributes());
        bean.setMid(group.getNationCode());
        bean.setSize(group.getCrossSite());
        return bean;
    }

    public static Group toGroup(FileTransferInfo bean) {
        Group group = new Group();
        // An empty fileKey maps to id 0. Any other value must be a decimal long.
        group.setGroupId(TextUtils.isEmpty(bean.getFileKey()) ? 0 : Long.parseLong(bean.getFileKey()));
        group.setGroupName(bean.getType());
        // nameFlag records whether a non-empty group name exists: 1 if so, 0 otherwise.
        if (!TextUtils.isEmpty(group.getGroupName())) {
            group.setNameFlag(1);
        } else {
            group.setNameFlag(0);
        }
        group.setAvatarUrl(bean.getFileUrl());
        group.setDescription(bean.getCryptoVersion());
        group.setCreateTime(TextUtils.isEmpty(bean.getUrl()) ? 0 : Long.parseLong(bean.getUrl()));
        group.setStatus(bean.getDuration());
        group.setUserRole(bean.getStatus());
        group.setPendingCount(bean.getRetryCount());
        group.setMemberState(bean.getProgress());
        // appName and jid carry the stick and create time strings from the server entry; both go
        // through TimeUtils.parseDefaultTime before being stored.
        group.setTag(TimeUtils.parseDefaultTime(bean.getAppName()));
        group.setOwnerId(TimeUtils.parseDefaultTime(bean.getJid()));
        group.setOwnerName(bean.getMaxAge());
        group.setBitFlags(bean.getErrorCode());
        // Mirrors the state-1 rule of toGroupBean, so memberState is 1 whenever errorCode is 1,
        // whatever progress held.
        if (bean.getErrorCode() == 1) {
            group.setMemberState(1);
        }
        // forwardUrl carries the site id as a decimal string. Empty maps to 0.
        group.setLevel(TextUtils.isEmpty(bean.getForwardUrl()) ? 0 : Integer.parseInt(bean.getForwardUrl()));
        group.setSrvAttributes(bean.getIv());
        group.setRawData(bean.getMid());
        group.setCrossSite(bean.getSize());
        return group;
    }

}
