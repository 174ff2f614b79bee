/*
 * Turns a deep link into a short URL by sending a client.dynamiclinkCreate request that carries
 * the link and this app's package name, then hands the outcome to a CreateLinkCallback. createLink
 * rejects empty input at once. Otherwise the response passes through CreateLinkResponseHandler,
 * which checks the transport response code, then rtnCode, then the response type, then the ret
 * block and shortUrl. The first failing check ends the chain with onError carrying a
 * ShortLinkException, and exactly one of onSuccess or onError is called per response.
 */
package com.huawei.appgallery.scankit.service;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.AppInitializer;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.scankit.api.ShortLinkException;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class CreateLinkUtil {

    public interface CreateLinkCallback {
        void onSuccess(String shortUrl);

        void onError(Exception e);
    }

    public static void createLink(String dynamicLink, CreateLinkCallback callback) {
        // Null or empty input fails synchronously with IllegalArgumentException, before any
        // request is built.
        if (TextUtils.isEmpty(dynamicLink)) {
            callback.onError(new IllegalArgumentException());
            return;
        }
        // The outcome reaches the callback through the handler's prePostResult, not through this
        // method's return.
        ServerAgent.requestServer(new CreateLinkReqBean(dynamicLink), new CreateLinkResponseHandler(callback));
    }

    private static class CreateLinkResponseHandler implements ServerResultListener {
        private CreateLinkCallback callback;

        private CreateLinkResponseHandler(CreateLinkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            // A non-zero response code sets only responseCode on the exception, so rtnCode and
            // shortLinkCode stay 0.
            if (response.getResponseCode() != 0) {
                this.callback.onError(new ShortLinkException().setResponseCode(response.getResponseCode()));
                ScanService.INSTANCE.error("CreateLinkUtil", "ResponseCode:" + response.getResponseCode());
                return;
            }

            int rtnCode = response.getRtnCode_();
            // A business-level failure carries the server's rtnDesc as the message and the rtnCode
            // as the code.
            if (rtnCode != ShortLinkException.RTN_CODE_OK) {
                this.callback.onError(
                        new ShortLinkException(response.getRtnDesc_()).setRtnCode(rtnCode));
                ScanService.INSTANCE.error("CreateLinkUtil", "RtnCode:" + rtnCode + ",rtnDesc:" + response.getRtnDesc_());
                return;
            }

            // The runtime type comes from the response bean registered for the method name in
            // CreateLinkReqBean's static block.
            if (response instanceof CreateLinkResBean) {
                handleResult((CreateLinkResBean) response);
            } else {
                this.callback.onError(new ShortLinkException("Not CreateLinkResBean"));
                ScanService.INSTANCE.error("CreateLinkUtil", "Not CreateLinkResBean");
            }
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        private void handleResult(CreateLinkResBean res) {
            if (res.ret == null) {
                this.callback.onError(new ShortLinkException("Ret is null"));
                ScanService.INSTANCE.error("CreateLinkUtil", "Ret is null");
                return;
            }

            // The ret code is compared with RTN_CODE_OK, which equals SHORTLINK_CODE_OK. On
            // failure the exception carries ret.msg as the message and the code as shortLinkCode.
            if (res.ret.code != ShortLinkException.RTN_CODE_OK) {
                this.callback.onError(new ShortLinkException(res.ret.msg).setShortLinkCode(res.ret.code));
                ScanService.INSTANCE.error("CreateLinkUtil", "RetCode:" + res.ret.code);
                return;
            }

            // A success code without a short URL still counts as an error, so onSuccess only ever
            // receives a non-empty string.
            if (TextUtils.isEmpty(res.shortUrl)) {
                this.callback.onError(new ShortLinkException("ShortUrl is empty"));
                ScanService.INSTANCE.error("CreateLinkUtil", "ShortUrl is empty");
            } else {
                this.callback.onSuccess(res.shortUrl);
            }
        }
    }

    public static class CreateLinkReqBean extends BaseSecretRequest {
        private final static String APIMETHOD = "client.dynamiclinkCreate";

        static {
            // Runs when the class is first initialized, which is at its first construction in
            // createLink, so the mapping exists before the first request goes out.
            ResponseBeanRegistry.registerResponseBean(APIMETHOD,CreateLinkResBean.class);
        }

        @JsonFieldMarker
        private LinkInfo linkInfo;

        CreateLinkReqBean(String deepLink) {
            this.setMethod_(APIMETHOD);
            // The nested AndroidInfo reads the package name from the application context at
            // construction, so AppInitializer must already hold a context by then.
            this.linkInfo = new LinkInfo(deepLink);
        }

        private static class LinkInfo extends JsonBean {
            /**
             * The deep link is tagged with the PRIVACY security level for the JSON kit.
             */
            @JsonFieldMarker
            @SecurityAnnotation(security = SecurityLevel.PRIVACY)
            private String deepLink;
            @JsonFieldMarker
            private AndroidInfo android;

            LinkInfo(String deepLink) {
                this.deepLink = deepLink;
                this.android = new AndroidInfo();
            }

            private static class AndroidInfo extends JsonBean {
                @JsonFieldMarker
                String packageName = AppInitializer.getAppContext().getPackageName();

                AndroidInfo() {
                }
            }
        }

        @Override
        public boolean isNeedRecallFront() {
            return false;
        }
    }

    /**
     * Fields are filled from the JSON reply, and handleResult reads only ret and shortUrl.
     */
    public static class CreateLinkResBean extends BaseResponseBean {

        @JsonFieldMarker
        private String testUrl;

        @JsonFieldMarker
        private RetInfo ret;

        @JsonFieldMarker
        private String shortUrl;

        public static class RetInfo extends JsonBean {

            @JsonFieldMarker
            private int code;

            @JsonFieldMarker
            private String msg;
        }

    }

}
