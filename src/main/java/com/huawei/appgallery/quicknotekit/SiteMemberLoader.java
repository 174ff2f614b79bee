package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.sns.logic.group.GroupCacheStore;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.server.group.GetGroupMemberListRequest;
import com.huawei.sns.server.group.GetGroupMemberListResponse;
import com.huawei.sns.server.group.RspGroupMember;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one group's members: the list held by the group's own site, then, per other site, the
 * members that site holds. Every failed request clears isComplete and posts what 2730 with the
 * response and result codes to the handler.
 */
public class SiteMemberLoader {
    private static final String TAG = "SiteMemberLoader";

    private final long groupId;
    private final Handler handler;
    private final int groupSiteId;
    private String version;
    private boolean complete = true;

    public SiteMemberLoader(long groupId, Handler handler, int groupSiteId) {
        this.groupId = groupId;
        this.handler = handler;
        this.groupSiteId = groupSiteId;
    }

    /**
     * Blocking. The group's member list from its own site, changed since the stored member
     * version (all members when none is stored). The answer's version is kept for getVersion.
     */
    public List<GroupMember> loadAllSiteData() {
        String siteCode = CountryCodeMap.getCountryCodes().get(groupSiteId);
        String oldVersion = new GroupCacheStore().getMemberVersion(groupId);
        GetGroupMemberListResponse.GetGrpMemberListRsp body = request(groupSiteId, siteCode, oldVersion);
        if (body == null) {
            return new ArrayList<>();
        }
        version = body.getNewVersion();
        return toGroupMembers(body.getGrpMemberList());
    }

    /**
     * Blocking. The full member list as held by the given site, routed by its country code.
     */
    public List<GroupMember> fetchSiteMembers(String siteId, String siteCode) {
        GetGroupMemberListResponse.GetGrpMemberListRsp body = request(Integer.parseInt(siteId), siteCode, null);
        if (body == null) {
            return new ArrayList<>();
        }
        return toGroupMembers(body.getGrpMemberList());
    }

    public String getVersion() {
        return version;
    }

    public boolean isComplete() {
        return complete;
    }

    private GetGroupMemberListResponse.GetGrpMemberListRsp request(int siteId, String siteCode, String sinceVersion) {
        GetGroupMemberListRequest request = new GetGroupMemberListRequest();
        request.grpID_ = groupId;
        request.siteID_ = siteId;
        request.version_ = sinceVersion;
        request.setrCY(siteCode);
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        if (response.responseCode != 0 || response.resultCode_ != 0
            || !(response instanceof GetGroupMemberListResponse)) {
            HwsnsLogger.error(TAG, "request members of site " + siteId + " failed, responseCode: "
                + response.responseCode + " resultCode: " + response.resultCode_);
            complete = false;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(2730, response.responseCode, response.resultCode_));
            }
            return null;
        }
        GetGroupMemberListResponse.GetGrpMemberListRsp body =
            ((GetGroupMemberListResponse) response).getGetGrpMemberListRsp();
        complete &= body.isValidPageData();
        return body;
    }

    /**
     * Same field mapping as FindGroupHelper uses for the members a group search returns.
     */
    private List<GroupMember> toGroupMembers(List<RspGroupMember> rspMembers) {
        List<GroupMember> members = new ArrayList<>();
        if (rspMembers == null) {
            return members;
        }
        for (RspGroupMember rspMember : rspMembers) {
            GroupMember member = new GroupMember();
            member.setGroupId(groupId);
            member.setUserId(rspMember.getMbUID_());
            member.setAccount(rspMember.getImageURL_());
            member.setCompany(rspMember.getImageURLDownload_());
            member.setAlias(rspMember.getUserNickName_());
            member.setEncryptedInfo(rspMember.getMbNickName_());
            member.setPhone(TimeUtils.parseDefaultTime(rspMember.getJoinTime_()));
            member.setGender(rspMember.getState_());
            member.setRole(rspMember.getSiteID_());
            member.setRemark(rspMember.getrCY());
            members.add(member);
        }
        return members;
    }
}
