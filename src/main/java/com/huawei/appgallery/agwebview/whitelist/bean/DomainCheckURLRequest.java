/*
 * Builds the request for the "client.urlCheck" call. The constructor sets the method name, reads
 * the access token from the user session and packs up to ten URLs into one pipe-joined string in
 * urls_. The authorization field is filled later, from the same session, when onSetValue runs.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import java.util.List;

public class DomainCheckURLRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.urlCheck";
    private static final int MAX_ITEM_LENGTH = 10;
    private static final String SPLIT = "|";
    private static final String TAG = "DomainCheckURLRequest";
    /**
     * 用户认证信息，通过 {@link UserSession#obtainAuthorization()} 获取
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String authorization;
    /**
     * 账户登录授权信息
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String accessToken;
    /**
     * Stays empty when the constructor gets a null or empty list; otherwise holds the joined URLs.
     */
    private String urls_ = "";

    public DomainCheckURLRequest(List<String> list) {
        setMethod_(APIMETHOD);
        accessToken = UserSession.getInstance().getAccessToken();
        setUrls(list);
    }

    private void setUrls(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        if (list == null || list.size() == 0) {
            AGWebViewLogger.INSTANCE.error(TAG, "request check url is null");
            return;
        }
        // Only the first ten entries are sent: with twelve URLs, length becomes 10 and the last
        // two are dropped.
        int length = list.size();
        if (list.size() >= MAX_ITEM_LENGTH) {
            length = MAX_ITEM_LENGTH;
        }
        AGWebViewLogger.INSTANCE.error(TAG, "request check url number :" + length);
        for (int i = 0;i < length; i++) {
            buffer.append(list.get(i)).append(SPLIT);
        }
        // Each entry is followed by a separator, so the buffer always ends in "|" and that last
        // character is removed. For ["a.com","b.com"], "a.com|b.com|" becomes "a.com|b.com". The
        // list is non-empty here, so the buffer is never empty.
        urls_ = buffer.deleteCharAt(buffer.length() - 1).toString();
    }

    @Override
    protected void onSetValue() {
        super.onSetValue();
        // accessToken is read once in the constructor, but this is read each time onSetValue runs,
        // after the base class's own handling.
        authorization = UserSession.getInstance().obtainAuthorization();
    }
}
