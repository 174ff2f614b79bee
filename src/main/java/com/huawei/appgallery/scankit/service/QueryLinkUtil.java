/*
 * Resolves a short or long link to its deep link by sending a client.dynamiclinkQuery request and
 * sorting the reply into success, empty or a typed failure on a QueryLinkCallback.
 * QueryLinkResponseHandler checks the transport response code, then rtnCode, then the response
 * type, then the ret code, and every failure reports the URL originally passed in. A ret code of
 * 302 sends the same query again through ServerAgent.requestTeamspace with a new handler bound to
 * the same URL and callback. The callback is then answered by whichever reply ends that chain.
 */
package com.huawei.appgallery.scankit.service;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.scankit.api.ShortLinkException;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class QueryLinkUtil {

    public interface QueryLinkCallback {
        void onSuccess(String deepLink);

        void onEmpty();

        void onFailure(QueryLinkFailType failType, String content);
    }

    public enum QueryLinkFailType {
        NETWORK_ERROR, NOT_LINK_NOW_URL, PARSE_FAIL
    }

    public static void queryLink(String shortUrl, QueryLinkCallback callback) {
        // There is no input check here, so an empty or null URL is sent as is.
        ServerAgent.requestServer(new QueryLinkReqBean(shortUrl), new QueryLinkResponseHandler(shortUrl, callback));
    }

    private static class QueryLinkResponseHandler implements ServerResultListener {
        private final QueryLinkCallback callback;

        private final String url;

        private QueryLinkResponseHandler(String url, QueryLinkCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            // Only a transport failure maps to NETWORK_ERROR. Every other failure below is
            // PARSE_FAIL, except for the one ret code mapped to NOT_LINK_NOW_URL.
            if (response.getResponseCode() != 0) {
                this.callback.onFailure(QueryLinkFailType.NETWORK_ERROR,url);
                ScanService.INSTANCE.error("QueryLinkUtil", "ResponseCode:" + response.getResponseCode());
                return;
            }

            int rtnCode = response.getRtnCode_();
            if (rtnCode != ShortLinkException.RTN_CODE_OK) {
                this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                ScanService.INSTANCE.error("QueryLinkUtil", "RtnCode:" + rtnCode + ",rtnDesc:" + response.getRtnDesc_());
                return;
            }

            if (response instanceof QueryLinkResBean) {
                handleResult((QueryLinkResBean) response);
            } else {
                this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                ScanService.INSTANCE.error("QueryLinkUtil", "Not QueryLinkResBean");
            }
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        /**
         * Each branch calls the callback at most once, except 302, which hands the answer off to
         * the follow-up request.
         */
        private void handleResult(QueryLinkResBean res) {
            if (res.ret == null) {
                this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                ScanService.INSTANCE.error("QueryLinkUtil", "Ret is null");
                return;
            }
            switch (res.ret.code) {
                // SHORTLINK_CODE_OK is 0. A success code with an empty deep link is still reported
                // as PARSE_FAIL.
                case ShortLinkException.SHORTLINK_CODE_OK:
                    if (TextUtils.isEmpty(res.linkInfo.deepLink)) {
                        this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                        ScanService.INSTANCE.error("QueryLinkUtil", "DeepLink is empty");
                    } else {
                        this.callback.onSuccess(res.linkInfo.deepLink);
                    }
                    break;
                // This code is reported through onEmpty rather than as a failure, and nothing is
                // logged.
                case 874512400:
                    this.callback.onEmpty();
                    break;
                // This is the only code mapped to NOT_LINK_NOW_URL.
                case 204865576:
                    this.callback.onFailure(QueryLinkFailType.NOT_LINK_NOW_URL,url);
                    ScanService.INSTANCE.error("QueryLinkUtil", "RetCode:" + res.ret.code);
                    break;
                case 302:
                    // ret.msg is passed to requestTeamspace as the third argument. When it is
                    // empty there is no redirect target, so the query fails with PARSE_FAIL.
                    if (!TextUtils.isEmpty(res.ret.msg)) {
                        ServerAgent.requestTeamspace(new QueryLinkReqBean(url),
                                new QueryLinkResponseHandler(this.url, this.callback), res.ret.msg);
                        ScanService.INSTANCE.info("QueryLinkUtil", "Redirect: ");
                    } else {
                        this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                        ScanService.INSTANCE.error("QueryLinkUtil", "Redirect URL is empty");
                    }
                    break;
                default:
                    this.callback.onFailure(QueryLinkFailType.PARSE_FAIL,url);
                    ScanService.INSTANCE.error("QueryLinkUtil", "RetCode:" + res.ret.code);
            }
        }
    }

    public static class QueryLinkReqBean extends BaseSecretRequest {
        private final static String APIMETHOD = "client.dynamiclinkQuery";

        static {
            // Runs at the first construction of the request, so the response type is registered
            // before queryLink sends anything.
            ResponseBeanRegistry.registerResponseBean(APIMETHOD,QueryLinkResBean.class);
        }

        @JsonFieldMarker
        private String shortOrLongUrl;

        QueryLinkReqBean(String shortOrLongUrl) {
            this.setMethod_(APIMETHOD);
            this.shortOrLongUrl = shortOrLongUrl;
        }

        @Override
        public boolean isNeedRecallFront() {
            return false;
        }
    }

    /**
     * The handler reads only ret and linkInfo.deepLink, and ret.msg doubles as the redirect target
     * when the code is 302.
     */
    public static class QueryLinkResBean extends BaseResponseBean {

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private int appId;
        @JsonFieldMarker
        private boolean shortFlag;
        @JsonFieldMarker
        private String[] illegalUrls;
        @JsonFieldMarker
        private LinkInfo linkInfo;
        @JsonFieldMarker
        private RetInfo ret;

        public static class LinkInfo extends JsonBean {
            @JsonFieldMarker
            @SecurityAnnotation(security = SecurityLevel.PRIVACY)
            private String deepLink;
            @JsonFieldMarker
            private String uriPrefix;
        }

        public static class RetInfo extends JsonBean {
            @JsonFieldMarker
            private int code;
            @JsonFieldMarker
            private String msg;
        }
    }

}
