/*
 * Builds a Group model from one group record of a get-group-info response, copying fields one at a
 * time. The name flag, status bits, user role and country data are derived rather than copied, and
 * a tag that is not a number is logged and treated as 0.
 */
package com.huawei.sns.model.group;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupInfoResponse;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.TimeUtils;

public class GroupInfoConverter {
    public Group convert(GetGroupInfoResponse.GroupInfo info) {
        Group group = new Group();
        group.setGroupId(info.getGrpID());
        group.setGroupName(info.getGrpName());

        // The name flag is 1 for a non-empty group name and 0 for a null or empty one.
        if (!TextUtils.isEmpty(group.getGroupName())) {
            group.setNameFlag(1);
        } else {
            group.setNameFlag(0);
        }

        // Example: tags "1" give status bits 1, and with them user role 1 below.
        int statusBits = 0;
        if (!TextUtils.isEmpty(info.getGrpTags())) {
            try {
                statusBits = Integer.parseInt(info.getGrpTags());
            } catch (NumberFormatException e) {
                HwsnsLogger.warn("GroupInfoToGroup", "saveGroupByResponse() info.grpTags_ parse error.");
            }
        }
        group.setStatus(statusBits);
        group.setAvatarUrl(info.getImageURL());
        group.setDescription(info.getImageURLDownload());
        group.setCreateTime(info.getGrpManagerUID());
        group.setOwnerName(info.getGrpMbVersion());
        group.setOwnerId(TimeUtils.parseDefaultTime(info.getCreateTime()));
        // The user role is set only when the status bits equal exactly 1; any other value leaves
        // the Group's default role.
        if (statusBits == 1) {
            group.setUserRole(1);
        }
        group.setLevel(info.getSiteID());
        group.setAutoApprove(info.getInvitationNeedApproval());
        group.setRemark(info.getQrCode());
        group.setAnnouncement(info.getQrExpireTime());
        group.setSrvAttributes(info.getSrvAttributes());
        group.setPermissionBits(info.getSetFlags());

        // 没有国家码时按站点ID查找
        String countryData;
        if (!TextUtils.isEmpty(info.getrCY())) {
            countryData = info.getrCY();
        } else {
            countryData = CountryCodeMap.getCountryCodes().get(info.getSiteID());
        }
        group.setRawData(countryData);

        // 跨站群标识
        group.setCrossSite(info.getCrossSite());

        return group;
    }
}
