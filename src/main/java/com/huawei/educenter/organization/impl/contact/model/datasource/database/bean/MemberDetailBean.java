/*
 * Holds one organization member row in the local database and presents it through UserInfo2. Nine
 * of the ten fields, all except siteId, go through SecurityTypeProcess and are stored encrypted.
 * The getter-to-field mapping matches the server-side MemberDetailBean, so consumers read the same
 * fields from cached rows and network results. Rows expire through BaseBean.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.bean;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.quicknotekit.DisplayNameFormatter;
import com.huawei.appgallery.quicknotekit.TreeNode;
import com.huawei.appgallery.quicknotekit.UserInfo2;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.security.SecurityTypeProcess;

import java.util.List;

public class MemberDetailBean extends BaseBean implements UserInfo2 {
    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String id;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String organizationId;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String departmentId;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String firstName;

    /**
     * siteId is an int, so it uses the default processing and is stored unencrypted.
     */
    @ProcessField
    private int siteId;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String lastName;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String staffCode;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String phone;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String email;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String organDomainEmail;

    @Override
    public String getSessionId() {
        // Returns lastName, as the server-side bean's getSessionId does.
        return lastName;
    }

    @Override
    public String getAccountId() {
        return organizationId;
    }

    @Override
    public String getCountryCode() {
        return staffCode;
    }

    @Override
    public String getLastName() {
        // Returns organDomainEmail, matching the server-side bean's getLastName.
        return organDomainEmail;
    }

    @Override
    public String getDisplayName() {
        // Returns phone, matching the server-side bean's getDisplayName.
        return phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public int getSiteId() {
        return siteId;
    }

    @Override
    public String getPhoneNumber() {
        // Built by DisplayNameFormatter from this bean's own getters, so its result depends on the
        // mappings above.
        return DisplayNameFormatter.getFullName(this);
    }

    @Override
    public List<? extends TreeNode> getAddressList() {
        // Cached rows keep no department list, so callers must handle null here. The server-side
        // bean returns its departmentList instead.
        return null;
    }

    @Override
    public String getAuthToken() {
        // The encrypted id column supplies the token. The server-side bean derives it from
        // memberUserId.
        return this.id;
    }
}
