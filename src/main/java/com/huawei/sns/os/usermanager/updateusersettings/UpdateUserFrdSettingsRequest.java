package com.huawei.sns.os.usermanager.updateusersettings;

import android.text.TextUtils;

import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Sends one friend's settings (remark name, set flags, nick name) to the IFriend module.
 */
public class UpdateUserFrdSettingsRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/updateUserFrdSettings";

    public long frdUID_;

    public String remarkName_;

    public String setFlags_;

    public String nickName_;

    /**
     * The friend uid must be a decimal long, or Long.parseLong throws NumberFormatException. A
     * friend whose nation code is known is addressed on that nation's site.
     */
    public UpdateUserFrdSettingsRequest(FrdSettings settings) {
        method = APIMETHOD;
        module = MODULE_IFRIEND;
        frdUID_ = Long.parseLong(settings.getFrdUid());
        remarkName_ = settings.getRemarkName();
        setFlags_ = settings.getSetFlags();
        nickName_ = settings.getNickName();
        if (!TextUtils.isEmpty(settings.getUserAccount())) {
            setrCY(settings.getUserAccount());
        }
    }

    @Override
    public ResponseBean createResponse() {
        return new UpdateUserFrdSettingsResponse();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder("UpdateUserFrdSettingsRequest, ");
        sb.append("sf:").append(setFlags_).append(", ");
        sb.append(super.getLog());
        return sb.toString();
    }
}
