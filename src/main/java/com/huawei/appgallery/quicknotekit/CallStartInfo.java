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

    /**
     * The other party: the callee when the local user calls (role 1), the caller otherwise.
     */
    public String getPeerId() {
        return localRole == 1 ? calleeId : callerId;
    }

    /**
     * A one-to-one call has no group of its own: its conversation is the one with the peer.
     */
    public String getGroupId() {
        return getPeerId();
    }

    /**
     * The media the call uses (1 audio, 2 video), under which it is registered as a media capability.
     */
    public int getCallInfo() {
        return callType;
    }
}
