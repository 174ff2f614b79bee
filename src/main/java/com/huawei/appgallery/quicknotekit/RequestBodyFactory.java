package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.AccountReqBodyBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Builds the account body that a request carries for the signed-in user.
 */
public final class RequestBodyFactory {
    private RequestBodyFactory() {
    }

    /**
     * The account body of the current session: service token, account name, device type and id, and access token.
     * Its fields are privacy fields, so request logs show them masked. Values the session lacks stay null and are
     * left out of the JSON.
     *
     * @return a new body
     */
    public static AccountReqBodyBean createBodyBean() {
        UserSession session = UserSession.getInstance();
        AccountReqBodyBean bodyBean = new AccountReqBodyBean();
        bodyBean.setServiceToken(session.getServiceToken());
        bodyBean.setAccountName(session.getAuthAccount());
        bodyBean.setDeviceType(session.getDeviceType());
        bodyBean.setDeviceId(session.getDeviceId());
        bodyBean.accessToken = session.getAccessToken();
        return bodyBean;
    }
}
