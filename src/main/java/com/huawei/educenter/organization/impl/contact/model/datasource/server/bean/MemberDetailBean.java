/*
 * One organization member as received from the server, presented through UserInfo2 with the same
 * getter-to-field mapping as the database MemberDetailBean. Unlike that bean, it carries the
 * member's departments, which getAddressList returns. Every field except departmentList is marked
 * PRIVACY.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.DisplayNameFormatter;
import com.huawei.appgallery.quicknotekit.TreeNode;
import com.huawei.appgallery.quicknotekit.UserInfo2;

import java.util.List;

public class MemberDetailBean extends JsonBean implements UserInfo2 {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long memberUserId;
    @Override
    public String getAuthToken() {
        // memberUserId is a primitive long, so if the field is absent from the JSON the token is
        // "0".
        return String.valueOf(memberUserId);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organizationId;
    @Override
    public String getAccountId() {
        return this.organizationId;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String staffCode;
    @Override
    public String getCountryCode() {
        return this.staffCode;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String email;
    @Override
    public String getEmail() {
        return this.email;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String phone;
    @Override
    public String getDisplayName() {
        // Returns the phone field, matching the database bean's getDisplayName.
        return this.phone;
    }

    @Override
    public String getPhoneNumber() {
        // Built by DisplayNameFormatter from this bean's own getters, so it depends on the
        // mappings in this class.
        return DisplayNameFormatter.getFullName(this);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organDomainEmail;
    @Override
    public String getLastName() {
        // Returns organDomainEmail, matching the database bean.
        return this.organDomainEmail;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String firstName;
    @Override
    public String getFirstName() {
        return firstName;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private int siteId;
    @Override
    public int getSiteId() {
        return this.siteId;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String lastName;
    @Override
    public String getSessionId() {
        // Returns lastName, matching the database bean's getSessionId.
        return this.lastName;
    }

    @JsonFieldMarker
    private List<DepartmentResponseBean> departmentList;
    @Override
    public List<? extends TreeNode> getAddressList() {
        // May be null if the server sends no departmentList.
        return this.departmentList;
    }
}
