/*
 * Assembles an invite-to-join request for a group. Invitees come in four lists: plain user IDs,
 * cross-site users with site and country code, account entries, and team groups that each hold
 * user IDs. The add methods append to these lists, and addteamUserList merges users into an
 * existing team entry. createResponse ties the request to InviteToJoinGroupResponse, and because
 * the first three lists are public, callers may also replace them wholesale.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.server.group.GroupUserAccount;
import com.huawei.sns.server.group.TeamGrpMember;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 邀请入群请求 <br>
 *
 */
public class InviteToJoinGroupRequest extends SNSRequestBean
{
    /**
     * API方法
     */
    public static final String APIMETHOD = "/inviteToJoinGrp";
    
    /**
     * 群ID号
     */
    public Long grpID_;
    
    /**
     * 邀请说明
     */
    public String inviteNote_;
    
    /**
     * 是否在创群的时候邀请好友
     */
    public int ifInviteWhenCreate_ = 0;
    
    /**
     * 被邀请用户列表
     */
    public List<Long> userList_ = new ArrayList<Long>();
    
    /**
     * 跨站点被邀请用户列表
     */
    public List<CrossSiteUserInfo> crossSiteUserList_ = new ArrayList<CrossSiteUserInfo>();
    
    /**
     * 被邀请用户的账号信息列表
     */
    public List<GroupUserAccount> userAccList_ = new ArrayList<GroupUserAccount>();
    
    /**
     * 邀请团队组的成员
     */
    private List<TeamGrpMember> teamGroupMbList_ = new ArrayList<TeamGrpMember>();
    
    /**
     * 构造方法
     */
    public InviteToJoinGroupRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }
    
    /**
     * 添加跨站点群成员，支持国家码和siteID
     * 
     * @param userID 用户ID
     * @param userSiteID 用户站点
     * @param userCountryCode 用户国家码
     */
    private void addCrossSiteUser(long userID, int userSiteID, String userCountryCode)
    {
        // Each call builds a new entry and appends it, so the same user ID added twice appears
        // twice.
        CrossSiteUserInfo crossSiteUser = new CrossSiteUserInfo();
        // The country code is chosen in this order: the given code, then the one CountryCodeMap
        // holds for the user's site ID, then the current code from RegionUtils.
        if (StringUtil2.isNullOrLiteralNull(userCountryCode) == true)
        {
            // Example: a user with site 5 and no usable code gets whatever CountryCodeMap holds
            // for key 5, or RegionUtils' current code if key 5 is absent.
            if (CountryCodeMap.getCountryCodes().containsKey(userSiteID) == true)
            {
                crossSiteUser.setrCY(CountryCodeMap.getCountryCodes().get(userSiteID));
            }
            else
            {
                crossSiteUser.setrCY(RegionUtils.getCountryCode());
            }
        }
        else
        {
            crossSiteUser.setrCY(userCountryCode);
        }
        crossSiteUser.setSiteID(userSiteID);
        crossSiteUser.setUserID(userID);
        
        crossSiteUserList_.add(crossSiteUser);
    }
    
    /**
     * 添加跨站点群成员
     * 
     * @param user 用户
     */
    public void addCrossSiteUser(User user)
    {
        // Takes the user ID, site ID and nation code from the User; an empty or literal "null"
        // nation code triggers the fallback in the private overload.
        addCrossSiteUser(user.getUserId(), user.getSiteId(), user.getNationCode());
    }
    
    /**
     * 添加群成员
     * 
     * @param userSiteID 用户站点
     * @param userCountryCode 用户国家码
     * @param userName 用户名
     */
    public void addGroupUserAccountList(int userSiteID, String userCountryCode, String userName)
    {
        // Entries are appended without any check for duplicates.
        userAccList_.add(new GroupUserAccount(userSiteID, userCountryCode, userName));
    }
    
    /**
     * 功能说明: 向团队组添加成员，团队组不存在时新建
     * 
     * @param teamGroupId 团队组ID
     * @param userID 用户ID
     */
    public void addteamUserList(long teamGroupId, long userID)
    {
        // Searches for the first team entry with the same ID; if one exists the user ID is
        // appended to it, otherwise a new entry holding just this user is added. Example: with
        // team 7 holding [1], adding (7, 2) gives [1, 2], and adding (9, 3) adds a second entry 9
        // with [3].
        boolean isExistTeamGp = false;
        TeamGrpMember teamGp = null;
        for (int i = 0; i < teamGroupMbList_.size(); i++)
        {
            teamGp = teamGroupMbList_.get(i);
            if (teamGp != null && teamGp.getTeamGrpId_() == teamGroupId)
            {
                isExistTeamGp = true;
                break;
            }
        }
        
        // The flag is needed because teamGp still holds the last inspected entry even when no ID
        // matched.
        if (isExistTeamGp == true && teamGp != null)
        {
            teamGp.getUidList().add(Long.valueOf(userID));
        }
        else
        {
            TeamGrpMember mTeamGp = new TeamGrpMember();
            mTeamGp.setTeamGrpId_(teamGroupId);
            mTeamGp.getUidList().add(Long.valueOf(userID));
            teamGroupMbList_.add(mTeamGp);
        }
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new InviteToJoinGroupResponse();
    }
    
    @Override
    public String getLog()
    {
        return "InviteToJoinGroupRequest " + super.getLog();
    }
    
    /**
     * @param inviteWhenCreate groupCreate Invite后台值
     */
    public void setIfInviteWhenCreate(int inviteWhenCreate)
    {
        // Overwrites the 0 default that ifInviteWhenCreate_ starts with.
        ifInviteWhenCreate_ = inviteWhenCreate;
    }
    
    /**
     * 功能说明: 添加团队组成员列表
     * 
     * @param teamGroupMbList 团队组成员列表
     */
    public void setTeamGroupMbList(List<TeamGrpMember> teamGroupMbList)
    {
        // Appends to the current team list rather than replacing it, so team entries added earlier
        // stay; ArrayList.addAll throws NullPointerException for a null argument.
        teamGroupMbList_.addAll(teamGroupMbList);
    }
    
    /**
     * 跨站点用户信息
     * 
     *
     */
    public static class CrossSiteUserInfo extends JsonBean
    {
        /**
         * 站点ID
         */
        private int siteID_;
        
        /**
         * 用户ID
         */
        private long userID_;
        
        /**
         * 国家码
         */
        private String rCY_;
        
        /**
         * The getters box the primitive fields; setSiteID unboxes its Integer, so passing null
         * throws NullPointerException.
         */
        public Integer getSiteID()
        {
            return siteID_;
        }
        
        public Long getUserID()
        {
            return userID_;
        }
        
        public String getrCY()
        {
            return rCY_;
        }
        
        public void setSiteID(Integer siteID)
        {
            this.siteID_ = siteID;
        }
        
        public void setUserID(long userID)
        {
            this.userID_ = userID;
        }
        
        public void setrCY(String rCY)
        {
            this.rCY_ = rCY;
        }
    }

}
