/*
 * Response to the token request, with public fields for session, token, notice, timestamp and
 * state data; unlike the other response beans, these fields carry no JsonFieldMarker.
 */
package com.huawei.appgallery.accountservice.impl.store.token;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetTokenResBean extends BaseResponseBean {
    public int realNameState_;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String sessionId_;
    public String noticeUrl_;                //用户公告URL地址
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String accessToken_;
    public int userState_;                    //用户状态
    public long timestamp_;
    public boolean useUcsSdk_;      //使用UCSSDK的标志

    /**
     * Named return-code values; nothing in this class compares against them, so callers do that
     * comparison themselves.
     */
    public static final int RTN_CODE_EXPIRED_REFRESH_TOKEN = 2050;
    public static final int RTN_CODE_CAN_NOT_GETUID = 875036929;
    public static final int RTN_CODE_UCS_TIMEOUT = 874586113;
    public static final int RTN_CODE_UCS_SIGN_FAIL = 874586114;
    public static final int RTN_CODE_UCS_EXCEPTION = 874586115;
    public static final int RTN_CODE_UCS_DISABLE = 874586116;
}
