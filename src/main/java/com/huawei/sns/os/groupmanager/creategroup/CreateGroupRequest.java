/*
 * Builds the body for the IGroup /createGroup call: group name, tags, cross-site flag, plain
 * member uids and uids grouped by team group. createResponse pairs the call with
 * CreateGroupResponse. Members can be added one at a time or in bulk, and every add appends to
 * what is already there.
 */
package com.huawei.sns.os.groupmanager.creategroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.server.group.TeamGrpMember;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/createGroup";

    public static final String SUPPORT_CROSS_SITE = "0";

    private String grpName_;

    private String grpTags_;

    private List<Long> userList_;

    private List<TeamGrpMember> teamGroupMbList_ = new ArrayList<>();

    private String supportCrossSite_;

    public CreateGroupRequest() {
        // method and module are inherited fields that name the endpoint: /createGroup in module
        // IGroup.
        method = CreateGroupRequest.APIMETHOD;
        module = "IGroup";
    }

    /**
     * 添加uid到群组
     *
     * @param uid uid
     */
    public void addUserList(long uid) {
        // userList_ starts as null and is created on the first add.
        if (userList_ == null) {
            userList_ = new ArrayList<>();
        }
        userList_.add(uid);
    }

    /**
     * 添加uid到team群组
     *
     * @param teamGrpID team 群组ID
     * @param uid       uid
     */
    public void addUserToTeam(long teamGrpID, long uid) {
        // Searches linearly for an entry with the same team group id. The flag is needed because
        // teamGrpMember still holds the last scanned entry when nothing matches. Adding uid 5 to
        // team 9 twice gives one entry for team 9 holding [5, 5].
        boolean isFind = false;
        TeamGrpMember teamGrpMember = null;
        for (int i = 0; i < teamGroupMbList_.size(); i++) {
            teamGrpMember = teamGroupMbList_.get(i);
            if (teamGrpMember != null && teamGrpMember.getTeamGrpId_() == teamGrpID) {
                isFind = true;
                break;
            }
        }

        if (isFind && teamGrpMember != null) {
            teamGrpMember.getUidList().add(uid);
        } else {
            TeamGrpMember team = new TeamGrpMember();
            team.setTeamGrpId_(teamGrpID);
            team.getUidList().add(uid);
            teamGroupMbList_.add(team);
        }
    }

    @Override
    public ResponseBean createResponse() {
        return new CreateGroupResponse();
    }

    public String getGrpName() {
        return grpName_;
    }

    public String getGrpTags() {
        return grpTags_;
    }

    @Override
    public String getLog() {
        // Logs only the list sizes and leaves out the name and tags.
        return "CreateGroupRequest n:" + ", gt:"
                + ", size:" + (userList_ != null ? userList_.size() : 0)
                + (teamGroupMbList_ != null ? teamGroupMbList_.size() : 0);
    }

    public void setGrpName(String grpName) {
        grpName_ = grpName;
    }

    public void setGrpTags(String grpTags) {
        grpTags_ = grpTags;
    }

    public void setSupportCrossSite(String supportCrossSite) {
        supportCrossSite_ = supportCrossSite;
    }

    public void setTeamGroupMbList(ArrayList<TeamGrpMember> teamGrps) {
        // Appends to the existing team list instead of replacing it.
        teamGroupMbList_.addAll(teamGrps);
    }

    /**
     * 传入用户的uid列表到本地
     *
     * @param uidList uid列表
     */
    public void setUserList(ArrayList<String> uidList) {
        if (userList_ == null) {
            userList_ = new ArrayList<>();
        }
        // Null uids are skipped. Every other uid must be a decimal number or Long.parseLong throws
        // NumberFormatException; "42" becomes 42.
        for (String uid : uidList) {
            if (uid != null) {
                userList_.add(Long.parseLong(uid));
            }
        }
    }
}
