/*
 * Plain holder for one friend's settings: remark name, set flags, stick time, and optionally
 * nickname, account and user type. It is filled either from a friend-settings server reply or from
 * a stored User. The friend id is kept as the decimal string of the numeric id, for example 12345
 * becomes "12345".
 */
package com.huawei.sns.os.usermanager.getusersettings;

import android.text.TextUtils;

import com.huawei.sns.model.user.User;

public class FrdSettings {
    private String frdUid;

    private String remarkName;

    private String setFlags;

    private String stickTime;

    private String nickName;

    private String userAccount;

    private int userType;

    public FrdSettings() {
    }

    /**
     * Copies only id, remark name, flags and stick time; nickName, userAccount and userType keep
     * their defaults of null, null and 0.
     */
    public FrdSettings(GetUserFrdSettingsResponse.GetUserFrdSettingsRsp frdSettingsRsp) {
        frdUid = String.valueOf(frdSettingsRsp.getFrdUID());
        remarkName = frdSettingsRsp.getRemarkName();
        setFlags = frdSettingsRsp.getSetFlags();
        stickTime = frdSettingsRsp.getStickTime();
    }

    /**
     * Copies only the id, the nation code into userAccount and the site id into userType. An empty
     * nation code leaves userAccount null, and a site id of -1 leaves userType at 0.
     */
    public FrdSettings(User user) {
        this.frdUid = String.valueOf(user.getUserId());
        if (!TextUtils.isEmpty(user.getNationCode())) {
            userAccount = user.getNationCode();
        }
        if (user.getSiteId() != -1) {
            userType = user.getSiteId();
        }
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSetFlags() {
        return setFlags;
    }

    public void setSetFlags(String setFlags) {
        this.setFlags = setFlags;
    }

    public int getUserType() {
        return userType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setFrdUid(String frdUid) {
        this.frdUid = frdUid;
    }

    public String getStickTime() {
        return stickTime;
    }

    public String getFrdUid() {
        return frdUid;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
