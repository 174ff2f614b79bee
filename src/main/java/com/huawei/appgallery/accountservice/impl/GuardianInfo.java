/*
 * A plain holder of a guardian's account string and UID for IGuardianInfo. The fields are public
 * and can be changed after construction.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;

public class GuardianInfo implements IGuardianInfo {

    public String guardianAccount;
    public long guardianUID;

    /**
     * The UID comes first and the account string second, the reverse of the field order.
     */
    public GuardianInfo(long guardianUID, String guardianAccount) {
        this.guardianUID = guardianUID;
        this.guardianAccount = guardianAccount;
    }

    @Override
    public String getGuardianAccount() {
        return guardianAccount;
    }

    @Override
    public long getGuardianUID() {
        return guardianUID;
    }
}
