/*
 * Creates response beans for requests: the bean type is looked up by the request's method name, a
 * plain ResponseBean replaces it when creation fails, and the zone variant marks that bean with an
 * error code and cause.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class ResponseBeanUtils {
    public static ResponseBean createResponse(RequestBean requestBean) {

        ResponseBean responseBean = null;
        try {
            // Reflective creation can fail with either exception; both are logged with the method
            // name and leave responseBean null.
            responseBean = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(requestBean));
        } catch (InstantiationException e) {
            ServerReqKit.instance.error("StartupInterceptor",
                    "createResponseBean Instantiation Exception, method:" + RequestBean.getMethod_(requestBean));
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.error("StartupInterceptor",
                    "createResponseBean IllegalAccess Exception, method:" + RequestBean.getMethod_(requestBean));
        }

        // Covers those failures and a null result from the registry, so callers never receive
        // null.
        if (responseBean == null) {
            responseBean = new ResponseBean();
        }

        return responseBean;
    }

    public static ResponseBean createZoneNotSupportedResponse(RequestBean requestBean) {
        ResponseBean responseBean = createResponse(requestBean);
        // -405 and ZONE_NOT_SUPPORT are set on whatever bean createResponse produced, including
        // the plain fallback.
        ResponseBean.setResponseCode(responseBean, -405);
        ResponseBean.setErrCause(responseBean, ResponseBean.ErrorCause.ZONE_NOT_SUPPORT);
        return responseBean;
    }
}
