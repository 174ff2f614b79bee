/*
 * Process-wide singleton, created on the first getInstance through the holder class. It treats a
 * user as an organisation user only when UserSession reports an organisation account and
 * setOrgEnabled(true) has been called; the flag starts false.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;

public class OrgAccountState {
    private boolean orgEnabled;

    private OrgAccountState() {
    }

    public static OrgAccountState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isOrgUser() {
        return UserSession.getInstance().isAccountOrg() && this.orgEnabled;
    }

    public void setOrgEnabled(boolean z) {
        this.orgEnabled = z;
    }

    private static final class InstanceHolder {
        private static final OrgAccountState INSTANCE = new OrgAccountState();
    }
}
