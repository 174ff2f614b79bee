/*
 * Declares getter and setter pairs for the values a web view screen is launched with: URL, URI,
 * request method, user id, notice, stay-time key, a business parameter map, a data object and a
 * flag that forbids screenshots.
 */
package com.huawei.appgallery.agwebview.api.ui;

import com.huawei.appgallery.agwebview.api.IWebViewData;
import com.huawei.hmf.services.ui.g;

import java.util.Map;

public interface IWebViewActivityProtocol extends g {

    Map<String, String> getBusinessParams();

    IWebViewData getData();

    String getMethod();

    String getNotice();

    String getStayTimeKey();

    String getUri();

    String getUrl();

    String getUserId();

    boolean isForbidShowScreenShot();

    void setBusinessParams(Map<String, String> map);

    void setData(IWebViewData iWebViewData);

    void setForbidShowScreenShot(boolean z);

    void setMethod(String str);

    void setNotice(String str);

    void setStayTimeKey(String str);

    void setUri(String str);

    void setUrl(String str);

    void setUserId(String str);
}
