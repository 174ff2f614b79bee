/*
 * Paged, filterable request for organization members. DepartmentMembersRequestBean extends it,
 * reusing these fields under a different API method. Unless changed through the setters, a request
 * asks for 20 records starting from record count 1.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

import java.util.List;

public class OrganizationMembersRequestBean extends BaseSecretRequest {
    /**
     * Default starting value for fromRecCount.
     */
    public static final int START_RECT_COUNT = 1;
    /**
     * Default page size sent as maxReqCount.
     */
    public static final int DEFAULT_RECT_COUNT = 20;
    /**
     * setMaxReqCount stores its argument as given and does not apply this bound, so callers must
     * keep within it.
     */
    public static final int MAX_RECT_COUNT = 100;

    private static final String API_METHOD = "client.getOrgMemberList";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, OrganizationMembersResponseBean.class);
    }

    @JsonFieldMarker
    private int fromRecCount = START_RECT_COUNT;

    /**
     * An Integer, so the int passed to setMaxReqCount is autoboxed.
     */
    @JsonFieldMarker
    private Integer maxReqCount = DEFAULT_RECT_COUNT;

    /**
     * No setter exists here, so sortType is sent as 0.
     */
    @JsonFieldMarker
    private int sortType;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String staffNameOrCode;

    /**
     * Can restrict the query to specific member user ids. A server-side MemberDetailBean exposes
     * its id only as the string from getAuthToken.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<Long> memberUserIdList;

    public OrganizationMembersRequestBean() {
        setMethod_(API_METHOD);
    }

    public void setFromRecCount(int fromRecCount) {
        this.fromRecCount = fromRecCount;
    }

    public void setStaffNameOrCode(String staffNameOrCode) {
        this.staffNameOrCode = staffNameOrCode;
    }

    public void setMemberUserIdList(List<Long> memberUserIdList) {
        this.memberUserIdList = memberUserIdList;
    }

    public void setMaxReqCount(int maxReqCount) {
        this.maxReqCount = maxReqCount;
    }
}
