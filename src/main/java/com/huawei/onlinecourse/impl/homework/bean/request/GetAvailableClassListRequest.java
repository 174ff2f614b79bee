/*
 * Holds the two parameters of the request that lists the classes available to the user: a role
 * string and an integer status. The constructor fixes the API method and form encoding, and the
 * caller then sets role and status through the setters.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetAvailableClassListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getAvailableClassList";
    /**
     * These are the values meant for role, but role is a plain String, so nothing here limits it
     * to these three.
     */
    public static final String ROLE_ALL = "all";
    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_TEACHER = "teacher";

    public static final int ALL = 3;
    public static final int END = 2;
    public static final int NORMAL = 1;

    @JsonFieldMarker
    private String role;
    /**
     * If setStatus is never called, status stays 0, which matches none of NORMAL, END or ALL.
     */
    @JsonFieldMarker
    private int status;

    public GetAvailableClassListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getRole() {
        return this.role;
    }

    public int getStatus() {
        return this.status;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
