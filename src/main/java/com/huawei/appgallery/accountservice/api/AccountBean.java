package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.foundation.account.bean.OrgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One signed-in account of the account list. The flags combine 1 (the account in use), 2 (an
 * organisation account) and 4 (an organisation administrator).
 */
public class AccountBean {
    private static final int FLAG_SIGNED_IN = 1;

    private static final int FLAG_ORGANIZATION = 2;

    private final String userId;

    private final String imageUrl;

    private final String displayName;

    private final int flags;

    private final List<OrgInfo> orgInfos;

    public AccountBean(String userId, String imageUrl, String displayName, int flags, ArrayList<OrgInfo> orgInfos) {
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.displayName = displayName;
        this.flags = flags;
        this.orgInfos = orgInfos != null ? orgInfos : new ArrayList<>();
    }

    public String getUserId() {
        return userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * True for the account in use.
     */
    public boolean isSign() {
        return (flags & FLAG_SIGNED_IN) != 0;
    }

    /**
     * True for the user's own account, as opposed to an organisation account.
     */
    public boolean isMaster() {
        return (flags & FLAG_ORGANIZATION) == 0;
    }

    public List<OrgInfo> getOrgInfos() {
        return orgInfos;
    }
}
