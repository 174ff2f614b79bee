// Stand-in for the HMS account SDK's HuaweiIdAuthParams: what a sign-in asks for.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(new TreeSet<String>(),
            new ArrayList<Scope>());
    final Set<String> requested;
    final List<Scope> scopes;

    HuaweiIdAuthParams(Set<String> requested, List<Scope> scopes) {
        this.requested = Collections.unmodifiableSet(new TreeSet<>(requested));
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }

    public List<Scope> getScopeList() {
        return scopes;
    }

    public boolean isRequested(String item) {
        return requested.contains(item);
    }
}
