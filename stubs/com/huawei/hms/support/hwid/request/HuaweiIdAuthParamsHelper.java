// Stand-in for the HMS account SDK's HuaweiIdAuthParamsHelper: builds sign-in parameters.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class HuaweiIdAuthParamsHelper {
    private final Set<String> requested;
    private final List<Scope> scopes;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
        this.requested = new TreeSet<>(base.requested);
        this.scopes = new ArrayList<>(base.scopes);
    }

    private HuaweiIdAuthParamsHelper request(String item) {
        requested.add(item);
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return request("authorizationCode");
    }

    public HuaweiIdAuthParamsHelper setUid() {
        return request("uid");
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        return request("accessToken");
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        return request("idToken");
    }

    public HuaweiIdAuthParamsHelper setEmail() {
        return request("email");
    }

    public HuaweiIdAuthParamsHelper setProfile() {
        return request("profile");
    }

    public HuaweiIdAuthParamsHelper setMobileNumber() {
        return request("mobileNumber");
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopeList) {
        if (scopeList != null) {
            scopes.addAll(scopeList);
        }
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(requested, scopes);
    }
}
