/*
 * Request for the "client.getToken" method, mapped to GetTokenResBean when the class loads. The
 * constructor stores the session id and turns signing off. Later, onSetValue builds the
 * authorization by packing that session id, the stored access token, the account name and the
 * device type into an AccountReqBodyBean and serializing it to JSON. The remaining public fields
 * are left for the caller to fill.
 */
package com.huawei.appgallery.accountservice.impl.store.token;

import com.huawei.appgallery.foundation.account.bean.AccountReqBodyBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class GetTokenReqBean extends BaseRequestBean {

    public static final String APIMETHOD = "client.getToken";

    private static final String TAG = "GetTokenReqBean";

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, GetTokenResBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String authorization;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String clientId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String sessionId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String rtKeySignature;

    @JsonFieldMarker
    public int isQuickLogin;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public int siteId;

    public GetTokenReqBean(String sessionId) {
        setMethod_(APIMETHOD);
        this.setNeedSign(false);
        this.sessionId = sessionId;
    }

    /**
     * Reads sessionId, which Java assigns only after the superclass constructor returns, so the
     * service token carries it only when this runs after construction.
     */
    @Override
    protected void onSetValue() {
        // Base values are set first, then the authorization body is built.
        super.onSetValue();
        AccountReqBodyBean reqBodyBean = new AccountReqBodyBean();
        UserSession session = UserSession.getInstance();
        reqBodyBean.setServiceToken(sessionId);
        reqBodyBean.accessToken = AccountUserInfoManager.getInstance().getAccessToken();
        reqBodyBean.setAccountName(session.getAuthAccount());
        reqBodyBean.setDeviceType(session.getDeviceType());
        try {
            authorization = reqBodyBean.toJson();
        } catch (IllegalAccessException e) {
            AppStoreLogger.debug(TAG, "can not obtainAuthorization IllegalAccessException");
        }
    }
}
