/*
 * Holds the signed-in account's session and profile data as one JSON bean: session id and times,
 * site, tab ids, blocked and allowed ids, organisation JSON, WeLink user, role and token fields.
 * Most setters store their value as given. setDueTime and setSessionValidityTime turn an absolute
 * millisecond time into seconds left from now. setTabInfos, setBlocklistInfos and
 * setOrgInfo(OrgInfo) flatten richer objects into strings through appendId or toJson. Some getters
 * are aliases that return the same field: getTabIds and getTabInfo share a field, and the two
 * state getters read the block and allow fields.
 */
package com.huawei.appgallery.accountservice.bean;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;
import com.huawei.appgallery.foundation.account.bean.OrgInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

public class AccountUserInfoSpCache extends JsonBean {

    /**
     * One day in seconds (24 × 60 × 60 = 86400), added by setSessionValidityTime to the seconds
     * left.
     */
    private static final long ONE_DAY_TIME = 24 * 60 * 60L;

    /**
     * Seconds left until the due time, as of the setDueTime call; it is not an absolute timestamp.
     */
    private long dueTime_;
    // 会话的过期时间
    private long expiredTime_;
    // 站点id
    private int siteId_;
    /**
     * Tab ids joined by "_", written by setTabInfos or setTabInfo.
     */
    private String tabInfo_;
    /**
     * Ids with state 0 joined by "_", or null when there are none.
     */
    private String blockListInfo_;
    /**
     * Ids with state 1 joined by "_", or null when there are none.
     */
    private String allowListInfo_;
    /**
     * Organisation data as a JSON string, or null if the bean was null or failed to serialise.
     */
    private String orgInfo_;
    private WeLinkUser weLinkUser_;
    private String sessionId_;
    /**
     * Stored exactly as passed, unlike sessionValidityTime_, which is converted to seconds left
     * plus a day.
     */
    private long validity_;
    /**
     * Seconds left in the session as of the setter call, plus ONE_DAY_TIME.
     */
    private long sessionValidityTime_;
    private int serviceType_;
    private String accountName_;
    private String authToken_;
    private RoleInfo roleInfo_;
    private long tokenValidity_;
    private int accountType_;

    /**
     * The account's role; role type 2 marks an organisation administrator.
     */
    public static class RoleInfo extends JsonBean {
        private int roleType_;

        public RoleInfo() {
        }

        public RoleInfo(int roleType) {
            this.roleType_ = roleType;
        }

        public int getRoleType() {
            return roleType_;
        }
    }

    public String getAllowListInfo() {
        return allowListInfo_;
    }

    public String getBlockListInfo() {
        return blockListInfo_;
    }

    public long getDueTime() {
        return dueTime_;
    }

    public String getSessionId() {
        return sessionId_;
    }

    public String getTabInfo() {
        return tabInfo_;
    }

    public WeLinkUser getWeLinkUser() {
        return weLinkUser_;
    }

    public void setWeLinkUser(WeLinkUser weLinkUser_) {
        this.weLinkUser_ = weLinkUser_;
    }

    public void setAllowListInfo(String allowListInfo_) {
        this.allowListInfo_ = allowListInfo_;
    }

    public void setBlockListInfo(String blockListInfo_) {
        this.blockListInfo_ = blockListInfo_;
    }

    /**
     * For a due time 90,000 ms ahead of now this stores 90. Integer division truncates, so 1,500
     * ms ahead stores 1, and a past time stores a negative value.
     */
    public void setDueTime(long dueTimeMills) {
        this.dueTime_ = (dueTimeMills - System.currentTimeMillis()) / 1000;
    }

    /**
     * Stores the raw string. The OrgInfo overload below serialises a bean into the same field.
     */
    public void setOrgInfo(String orgInfo_) {
        this.orgInfo_ = orgInfo_;
    }

    public void setSessionValidityTime(long sessionValidityTime_) {
        // For a validity 3,600,000 ms ahead of now this stores 3600 + 86400 = 90000 seconds. A
        // time already past lowers the day's margin.
        this.sessionValidityTime_ = (sessionValidityTime_ - System.currentTimeMillis()) / 1000 + ONE_DAY_TIME;
    }

    public void setSessionId(String sessionId_) {
        this.sessionId_ = sessionId_;
    }

    public void setValidity(long validity_) {
        this.validity_ = validity_;
    }

    public void setTabInfo(String tabInfo_) {
        this.tabInfo_ = tabInfo_;
    }

    /**
     * 获取session过期时间
     *
     * @return long
     */
    public long getExpiredTime() {
        return expiredTime_;
    }

    /**
     * 获取组织化信息
     *
     * @return String
     */
    public String getOrgInfo() {
        return orgInfo_;
    }

    public int getServiceType() {
        return serviceType_;
    }

    public int getSiteId() {
        return siteId_;
    }

    /**
     * 获取有效期
     *
     * @return long
     */
    public long getValidity() {
        return validity_;
    }

    public void setExpiredTime(long expiredTime_) {
        this.expiredTime_ = expiredTime_;
    }

    public void setServiceType(int serviceType_) {
        this.serviceType_ = serviceType_;
    }

    public void setSiteId(int siteId_) {
        this.siteId_ = siteId_;
    }


    public long getSessionValidityTime() {
        return sessionValidityTime_;
    }

    public String getAccountName() {
        return accountName_;
    }

    public void setAccountName(String accountName) {
        this.accountName_ = accountName;
    }

    public String getAuthToken() {
        return authToken_;
    }

    public void setAuthToken(String authToken) {
        this.authToken_ = authToken;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo_;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo_ = roleInfo;
    }

    public long getTokenValidity() {
        return tokenValidity_;
    }

    public void setTokenValidity(long tokenValidity) {
        this.tokenValidity_ = tokenValidity;
    }

    public int getAccountType() {
        return accountType_;
    }

    public void setAccountType(int accountType) {
        this.accountType_ = accountType;
    }

    /**
     * Tab ids joined by "_", for example "im_me". Null or an empty list stores null.
     */
    public void setTabInfos(List<LoginResBean.TabInfo> tabInfos) {
        // Stays empty when the list is null or every id is null or empty, which makes the field
        // null below.
        StringBuilder ids = new StringBuilder();
        if (tabInfos != null) {
            for (LoginResBean.TabInfo tabInfo : tabInfos) {
                appendId(ids, tabInfo.getId());
            }
        }
        // Stores null rather than "" so an empty result reads the same as no tabs at all.
        this.tabInfo_ = ids.length() == 0 ? null : ids.toString();
    }

    /**
     * Returns the same field as getTabInfo.
     */
    public String getTabIds() {
        return tabInfo_;
    }

    /**
     * Splits the list by state: the ids of state 0 go to the block list, the ids of state 1 to the
     * allow list, each joined by "_".
     */
    public void setBlocklistInfos(List<LoginResBean.BlocklistInfo> blocklistInfos) {
        // Both builders start empty on every call, so each call replaces both lists in full.
        StringBuilder blocked = new StringBuilder();
        StringBuilder allowed = new StringBuilder();
        if (blocklistInfos != null) {
            for (LoginResBean.BlocklistInfo info : blocklistInfos) {
                // Entries whose state is neither 0 nor 1 are dropped. For example, (a,0), (b,1),
                // (c,2), (d,0) gives a block list of "a_d" and an allow list of "b".
                if (info.getState() == 0) {
                    appendId(blocked, info.getId());
                } else if (info.getState() == 1) {
                    appendId(allowed, info.getId());
                }
            }
        }
        // Both fields are overwritten, so a list with no state-0 ids clears an earlier block list.
        this.blockListInfo_ = blocked.length() == 0 ? null : blocked.toString();
        this.allowListInfo_ = allowed.length() == 0 ? null : allowed.toString();
    }

    /**
     * Returns the same field as getBlockListInfo.
     */
    public String getStateZeroBlocklistIds() {
        return blockListInfo_;
    }

    /**
     * Returns the same field as getAllowListInfo.
     */
    public String getStateOneBlocklistIds() {
        return allowListInfo_;
    }

    /**
     * Stores the organisation as JSON; null, or a bean that fails to serialise, stores null.
     */
    public void setOrgInfo(OrgInfo orgInfo) {
        String json = null;
        if (orgInfo != null) {
            try {
                // Any exception from toJson is swallowed and leaves the field null, the same
                // result as passing null.
                json = orgInfo.toJson();
            } catch (Exception e) {
                json = null;
            }
        }
        this.orgInfo_ = json;
    }

    /**
     * Skips null and empty ids, and adds "_" only before a second or later id, so no separator
     * ever leads or doubles. Appending "x" then "" then "y" gives "x_y".
     */
    private static void appendId(StringBuilder ids, String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        if (ids.length() > 0) {
            ids.append('_');
        }
        ids.append(id);
    }
}
