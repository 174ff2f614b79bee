package com.huawei.appgallery.quicknotekit;

/**
 * What a one-to-one call starts with: call type, the local role (1 caller, 2 callee), the site,
 * the caller and callee ids, and whether the initiator is a Huawei user.
 */
public class CallStartInfo {
    private final int callType;

    private final int localRole;

    private final String siteId;

    private final String callerId;

    private final String calleeId;

    private final boolean initiatorIsHuawei;

    public CallStartInfo(int callType, int localRole, String siteId, String callerId, String calleeId,
        boolean initiatorIsHuawei) {
        this.callType = callType;
        this.localRole = localRole;
        this.siteId = siteId;
        this.callerId = callerId;
        this.calleeId = calleeId;
        this.initiatorIsHuawei = initiatorIsHuawei;
    }

    public int getCallType() {
        return callType;
    }

    public int getLocalRole() {
        return localRole;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public boolean isInitiatorHuawei() {
        return initiatorIsHuawei;
    }
}
