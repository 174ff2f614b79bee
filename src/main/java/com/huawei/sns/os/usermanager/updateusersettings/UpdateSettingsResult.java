package com.huawei.sns.os.usermanager.updateusersettings;

/**
 * What a settings update returned, copied from the reply.
 */
public class UpdateSettingsResult {
    private final long frdUid;

    private final String stickTime;

    public UpdateSettingsResult(UpdateUserFrdSettingsResponse.UpdateUserFrdSettingsRsp rsp) {
        frdUid = rsp.frdUID_;
        stickTime = rsp.stickTime_;
    }

    public long getFrdUid() {
        return frdUid;
    }

    /**
     * Empty or null when the friend is not pinned.
     */
    public String getStickTime() {
        return stickTime;
    }
}
