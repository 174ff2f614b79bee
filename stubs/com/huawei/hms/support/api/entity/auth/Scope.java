// Stand-in for the HMS account SDK's Scope: one permission scope URI of a sign-in request.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && String.valueOf(scopeUri).equals(String.valueOf(((Scope) other).scopeUri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(scopeUri).hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
