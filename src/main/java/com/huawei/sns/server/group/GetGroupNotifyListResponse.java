/*
 * Response that carries group notifications and contains logic to detect and repair missing site
 * and RCY data. GetGrpNotifyListRsp holds the notification list, a hasMore value and a last update
 * time. Each RspGroupNotify classifies itself by action_: 23 and 24 are normal-group
 * notifications, 19 and 20 are team notifications, and only these kinds are checked or patched.
 * judgeIsErrorData flags site IDs that are not positive. The makeUp...SiteInfo methods overwrite
 * site ID and RCY from the current account and region, while makeUpNotifyInfo fills in only a
 * missing RCY, working from the site ID. The constructor does not create the wrapper, which
 * getRespLog therefore checks for null.
 */
package com.huawei.sns.server.group;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD.WhileLoopMustUseBraces")
public class GetGroupNotifyListResponse extends SNSResponseBean
{
    /**
     * 默认手机号站点的设置
     */
    private static final int DEFAULT_SITEID = 0;

    public static class RspGroupNotify extends JsonBean
    {
        // 日志tag
        private final static String TAG = "RspGroupNotify";

        private long grpID_;

        private int action_;

        private String grpName_;

        private String inviteNote_;

        private String grpImageURL_;

        private String grpImageURLDownload_;

        private long initiatorUID_;

        private String initiatorAccount_;

        private String initiatorRCY_;

        private int initiatorSiteID_;

        private long chgUserID_;

        private String chgUserRCY_;

        private int chgUserSiteID_;

        private String chgUserNickName_;

        // 群通知的用户头像
        private String chgUserImageUrl_;

        /**
         * Starts at -1, and nothing in this class sets it except setAddType.
         */
        private int addType_ = -1;

        // 管理员名称
        private String userNickName_;

        // 管理员头像地址
        private String userImageURL_;

        // 管理员头像下载地址
        private String userImageURLDownload_;

        /**
         * 入群时间
         */
        private String operTime_;

        /**
         * 判断是否是普通群
         *
         * @return 普通群为true
         */
        private boolean isNormalGroupNotify()
        {
            // True only when action_ is 23 or 24. Writing RspGroupNotify.this here means the same
            // as this.
            boolean isNormalGroupNotify =
                    (RspGroupNotify.this.action_ == 23)
                            || (RspGroupNotify.this.action_ == 24);

            return isNormalGroupNotify;
        }

        /**
         * 判断是否是组队
         *
         * @return 组队为true
         */
        private boolean isTeamGroupNotify()
        {
            // True only when action_ is 19 or 20, so it never overlaps with isNormalGroupNotify.
            boolean isTeamGroupNotify = (RspGroupNotify.this.action_ == 19)
                    || (RspGroupNotify.this.action_ == 20);
            return isTeamGroupNotify;
        }

        /**
         * 补全操作人注册国家
         */
        private void makeUpNotifyChgUserInfo()
        {
            // Acts only when StringUtil2.isNullOrLiteralNull reports the changing user's RCY as
            // missing. An existing value is left alone.
            if (StringUtil2.isNullOrLiteralNull(this.getChgUserRcy()))
            {
                // Looks the site ID up in CountryCodeMap and falls back to
                // RegionUtils.getCountryCode() when the map has no entry. For example, a site ID
                // that is absent from the map takes the device region's code.
                String chgUserRcy = CountryCodeMap.getCountryCodes().containsKey(this.getChgUserSiteId())
                        ? CountryCodeMap.getCountryCodes().get(this.getChgUserSiteId())
                        : RegionUtils.getCountryCode();
                this.setChgUserRcy(chgUserRcy);
                // Logs at error level every time a value has to be filled in, even though the fill
                // itself succeeds.
                HwsnsLogger.error(RspGroupNotify.TAG, "RspGroupNotify Remove ChgUserRcy is error!");
            }
        }

        /**
         * 补全发起人注册国家
         */
        private void makeUpNotifyInitiatorInfo()
        {
            if (StringUtil2.isNullOrLiteralNull(this.getInitiatorRcy()))
            {
                // Same lookup and fallback as for the changing user, keyed by the initiator's site
                // ID.
                String initiatorRcy = CountryCodeMap.getCountryCodes().containsKey(this.getInitiatorSiteId())
                        ? CountryCodeMap.getCountryCodes().get(this.getInitiatorSiteId())
                        : RegionUtils.getCountryCode();
                this.setInitiatorRcy(initiatorRcy);
                HwsnsLogger.error(RspGroupNotify.TAG, "RspGroupNotify Remove InitiatorRcy is error!");
            }
        }

        public int getAction()
        {
            return action_;
        }

        public int getAddType()
        {
            return addType_;
        }

        public long getChgUserID()
        {
            return chgUserID_;
        }

        public String getChgUserImageUrl()
        {
            return chgUserImageUrl_;
        }

        public String getChgUserNickName()
        {
            return chgUserNickName_;
        }

        public String getChgUserRcy()
        {
            return chgUserRCY_;
        }

        public int getChgUserSiteId()
        {
            return chgUserSiteID_;
        }

        public long getGrpID_()
        {
            return grpID_;
        }

        public String getGrpImageURLDownload_()
        {
            return grpImageURLDownload_;
        }

        public String getGrpImageURL_()
        {
            return grpImageURL_;
        }

        public String getGrpName()
        {
            return grpName_;
        }

        public String getInitiatorAccount()
        {
            return initiatorAccount_;
        }

        public String getInitiatorRcy()
        {
            return initiatorRCY_;
        }

        public int getInitiatorSiteId()
        {
            return initiatorSiteID_;
        }

        public long getInitiatorUID()
        {
            return initiatorUID_;
        }

        public String getInviteNote()
        {
            return inviteNote_;
        }

        public String getOperTime_()
        {
            return operTime_;
        }

        public String getUserImageUrl()
        {
            return userImageURL_;
        }

        public String getUserImageUrlDownload()
        {
            return userImageURLDownload_;
        }

        public String getUserNickName()
        {
            return userNickName_;
        }

        public boolean isAllNonNormalPublicInfoNotNull()
        {
            // 对于非普通群数据，pulic的site_id=0
            if (isNormalGroupNotify())
            {
                // For actions 23 and 24, returns true only when chgUserSiteID_ equals 0; the
                // initiator's site is not checked. Every other action returns false.
                boolean isAllNonNormalGroupPublicInfoNotNull = (this.chgUserSiteID_ == GetGroupNotifyListResponse.DEFAULT_SITEID);
                return isAllNonNormalGroupPublicInfoNotNull;
            }
            else
            {
                return false;
            }
        }

        public boolean isAllNonTeamPublicInfoNotNull()
        {
            // 对于非组队数据，组队的site_id=0
            if (isTeamGroupNotify())
            {
                // For actions 19 and 20, returns true only when initiatorSiteID_ is 0. Every other
                // action returns false.
                boolean isAllNonTeamGroupPublicInfoNotNull =
                        initiatorSiteID_ == GetGroupNotifyListResponse.DEFAULT_SITEID;
                return isAllNonTeamGroupPublicInfoNotNull;
            }
            else
            {
                return false;
            }
        }

        public boolean isNeedToRemoveErrorData()
        {
            // True for actions 19, 20, 23 and 24, the only actions that the check and patch
            // methods handle.
            return isNormalGroupNotify() || isTeamGroupNotify();
        }

        /**
         * 判断每次拉取到的数据是否是异常数据
         *
         * @return true是数据异常
         */
        public boolean judgeIsErrorData()
        {
            if (isNormalGroupNotify())
            {
                // A normal notification is an error when either site ID is 0 or negative. For
                // example, initiator site 5 with changing-user site 0 returns true.
                if (initiatorSiteID_ <= 0 || chgUserSiteID_ <= 0)
                {
                    return true;
                }
            }

            if (isTeamGroupNotify())
            {
                // Team notifications check only the initiator's site. A changing-user site of 0
                // does not make them errors.
                if (initiatorSiteID_ <= 0)
                {
                    return true;
                }
            }

            // Any action other than 19, 20, 23 or 24 is never treated as an error.
            return false;
        }

        /**
         * 普通群组补充数据
         */
        public void makeUpNormalGroupSiteInfo()
        {
            // Overwrites both parties' site ID with the current account info's getStatus() value,
            // and both RCY values with the device region code. It does not check action_ or the
            // existing values first.
            this.setInitiatorSiteId(AccountManager.getInstance().getAccountInfo().getStatus());
            this.setInitiatorRcy(RegionUtils.getCountryCode());
            this.setChgUserSiteId(AccountManager.getInstance().getAccountInfo().getStatus());
            this.setChgUserRcy(RegionUtils.getCountryCode());
        }

        /**
         * 修改注册国家
         */
        public void makeUpNotifyInfo()
        {
            // Team notifications get only the initiator's RCY filled in, while normal ones get
            // both. The two action sets do not overlap, so at most one branch runs, and other
            // actions are left unchanged.
            if (isTeamGroupNotify())
            {
                makeUpNotifyInitiatorInfo();
            }
            if (isNormalGroupNotify())
            {
                makeUpNotifyInitiatorInfo();
                makeUpNotifyChgUserInfo();
            }
        }

        /**
         * 组队补充数据
         */
        public void makeUpTeamSiteInfo()
        {
            // Unlike makeUpNormalGroupSiteInfo, this overwrites only the initiator's site ID and
            // RCY.
            this.setInitiatorSiteId(AccountManager.getInstance().getAccountInfo().getStatus());
            this.setInitiatorRcy(RegionUtils.getCountryCode());
        }

        public void setAction(int action)
        {
            action_ = action;
        }

        public void setAddType(int addType)
        {
            this.addType_ = addType;
        }

        public void setChgUserID_(long chgUserID)
        {
            this.chgUserID_ = chgUserID;
        }

        public void setChgUserImageUrl(String chgUserImageUrl)
        {
            this.chgUserImageUrl_ = chgUserImageUrl;
        }

        public void setChgUserNickName(String chgUserNickName)
        {
            this.chgUserNickName_ = chgUserNickName;
        }

        public void setChgUserRcy(String chgUserRcy)
        {
            this.chgUserRCY_ = chgUserRcy;
        }

        /**
         * 设置手机号归属地
         *
         * @param chgUserSiteId 归属地
         */
        public void setChgUserSiteId(int chgUserSiteId)
        {
            this.chgUserSiteID_ = chgUserSiteId;
        }

        public void setGrpID_(long grpID)
        {
            this.grpID_ = grpID;
        }

        public void setInitiatorRcy(String initiatorRcy)
        {
            this.initiatorRCY_ = initiatorRcy;
        }

        /**
         * 发起人手机号归属地
         *
         * @param initiatorSiteId 归属地
         */
        public void setInitiatorSiteId(int initiatorSiteId)
        {
            this.initiatorSiteID_ = initiatorSiteId;
        }

        public void setInitiatorUID(long initiatorUID)
        {
            this.initiatorUID_ = initiatorUID;
        }

        public void setUserImageURL(String userImageURL)
        {
            this.userImageURL_ = userImageURL;
        }

        public void setUserNickName(String userNickName)
        {
            this.userNickName_ = userNickName;
        }
    }

    public static class GetGrpNotifyListRsp extends JsonBean
    {
        /**
         * 是否还有更多的群邀请
         */
        private int hasMore_ = -1;

        private List<RspGroupNotify> groupNotifyList_;

        private String lastUpdateTime_;

        public GetGrpNotifyListRsp()
        {
            groupNotifyList_ = new ArrayList<RspGroupNotify>();
            // Starts as "" rather than null, so getLastUpdateTime returns a string even before any
            // data is applied.
            lastUpdateTime_ = "";
        }

        public List<RspGroupNotify> getGroupNotifyList()
        {
            return groupNotifyList_;
        }

        public int getHasMore()
        {
            return hasMore_;
        }

        public String getLastUpdateTime()
        {
            return lastUpdateTime_;
        }
    }

    /**
     * Not created in the constructor, so getGetGrpNotifyListRsp returns null until this field is
     * assigned from outside.
     */
    private GetGrpNotifyListRsp GetGrpNotifyListRsp_;

    public GetGroupNotifyListResponse()
    {
        super();
    }

    public GetGrpNotifyListRsp getGetGrpNotifyListRsp()
    {
        return GetGrpNotifyListRsp_;
    }

    @Override
    public String getRespLog()
    {
        StringBuilder logStr = new StringBuilder();
        // With no wrapper, the method returns an empty string instead of throwing.
        if (getGetGrpNotifyListRsp() != null)
        {
            logStr.append("GetGroupNotifyListResponse");
        }
        return logStr.toString();
    }
}
