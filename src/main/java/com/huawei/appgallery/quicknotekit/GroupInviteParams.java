/*
 * Collects the members of a group invitation: a raw uid list, cross-site users built from User
 * objects, account entries, and team members grouped by team group id. The constructor gives every
 * list an empty instance and sets sourceType to 0, while sessionId, groupName and groupType stay
 * null until assigned.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.groupmanager.joingroup.InviteToJoinGroupRequest;
import com.huawei.sns.server.group.GroupUserAccount;
import com.huawei.sns.server.group.TeamGrpMember;
import com.huawei.sns.util.CountryCodeMap;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteParams {
    public List<Long> uidList;
    public String sessionId;
    public String groupName;
    public Integer groupType;
    public List<InviteToJoinGroupRequest.CrossSiteUserInfo> crossSiteUsers;
    public Integer sourceType;
    public List<GroupUserAccount> userAccounts;
    public List<TeamGrpMember> teamMembers;

    public GroupInviteParams() {
        this.uidList = new ArrayList<Long>();
        this.crossSiteUsers = new ArrayList();
        this.sourceType = Integer.valueOf(0);
        this.userAccounts = new ArrayList();
        this.teamMembers = new ArrayList();
    }

    /**
     * Country code precedence is: the given code, unless it is null or the text "null"; then the
     * code mapped from site id i; then RegionUtils.getCountryCode().
     */
    private void addCrossSiteUser(long j, int i, String str) {
        InviteToJoinGroupRequest.CrossSiteUserInfo crossSiteUserInfo = new InviteToJoinGroupRequest.CrossSiteUserInfo();
        if (!StringUtil2.isNullOrLiteralNull(str)) {
            crossSiteUserInfo.setrCY(str);
        } else if (CountryCodeMap.getCountryCodes().containsKey(i)) {
            crossSiteUserInfo.setrCY(CountryCodeMap.getCountryCodes().get(i));
        } else {
            crossSiteUserInfo.setrCY(RegionUtils.getCountryCode());
        }
        crossSiteUserInfo.setSiteID(i);
        crossSiteUserInfo.setUserID(j);
        this.crossSiteUsers.add(crossSiteUserInfo);
    }

    public void addUserAccount(int i, String str, String str2) {
        this.userAccounts.add(new GroupUserAccount(i, str, str2));
    }

    /**
     * Groups uids by team group id with a linear scan: addTeamMember(7, 1) then addTeamMember(7,
     * 2) leaves one TeamGrpMember for 7 with uids [1, 2]. Null entries are skipped, and a repeated
     * uid is appended again.
     */
    public void addTeamMember(long j, long id) {
        boolean flag = false;
        TeamGrpMember teamMember = null;
        for (int i = 0; i < this.teamMembers.size(); i++) {
            TeamGrpMember teamMember2 = this.teamMembers.get(i);
            if (teamMember2 != null && teamMember2.getTeamGrpId_() == j) {
                flag = true;
                teamMember = teamMember2;
                break;
            }
        }
        if (flag) {
            teamMember.getUidList().add(Long.valueOf(id));
        } else {
            teamMember = new TeamGrpMember();
            teamMember.setTeamGrpId_(j);
            teamMember.getUidList().add(Long.valueOf(id));
            this.teamMembers.add(teamMember);
        }
    }

    public void addUser(User user) {
        addCrossSiteUser(user.getUserId(), user.getSiteId(), user.getNationCode());
    }
}
