/*
 * Finds a server address through a processor registered for the request's service type, then
 * either sends the request or reports the outcome. The synchronous path, invokeServer, looks up
 * the processor. Only when that processor is running does it ask ServerAddrConfig for the site
 * address, and it hands a non-blank address to invokeServerWithUrl, which stores the address on
 * the bean and runs a StartupServerTask with retry. Every other outcome falls back to
 * createErrorResponse. The two asynchronous variants send nothing: they register a
 * GrsCallbackAdapter on the processor, so the caller's ResultCallback learns whether the processor
 * succeeded, or hears false at once when none is registered.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;

public class ServerUrlLoader {
    /**
     *
     * 远程调用异常状态构建返回结果
     * @param bean RequestBean实例
     * @return ResponseBean
     */
    private static ResponseBean createErrorResponse(RequestBean bean) {
        // This starts as null and stays null when either reflective exception is caught, so
        // invokeServer can then return null to its caller. Otherwise the bean for the request's
        // method carries response code 5 and PARAM_ERROR.
        ResponseBean respBean = null;
        try {
            // The response class is picked from the registry by the request's method, and that
            // creation step is what can throw the two checked exceptions caught below.
            respBean = ResponseBeanRegistry.newResponseBean(bean.getMethod_());
            respBean.setResponseCode(5);
            respBean.setErrCause(ResponseBean.ErrorCause.PARAM_ERROR);
        } catch (InstantiationException e) {
            ServerReqKit.instance.warn("ServerUrlLoader",
                    "invokeServer ResponseBean createResponseBean InstantiationException");
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.warn("ServerUrlLoader",
                    "invokeServer ResponseBean createResponseBean IllegalAccessException");
        }
        return respBean;
    }

    /**
     * 同步调用server
     * @param reqBean BaseRequestBean实例
     * @return ResponseBean
     */
    public ResponseBean invokeServer(BaseRequestBean reqBean) {

        // The warning is written on every call, before the processor is consulted, whether or not
        // an address is found later.
        ServerReqKit.instance.warn("ServerUrlLoader",
                "invokeServer(ResponseBean) Fail,will try GrsProcesser asynchronous again, because of url is empty,targetServer="
                        + reqBean.targetServer + ",method=" + reqBean.getMethod_());

        // A null result here skips both inner checks and ends in the last error log and an error
        // response.
        StateObserver grsProcesser = ServiceLocator.getService(reqBean.getServiceType_());
        if (grsProcesser != null) {
            // A registered processor that is not running counts as a failure. For example,
            // registered but not running logs the GRS failure and returns a bean with code 5 and
            // PARAM_ERROR.
            if (grsProcesser.isRunning()) {
                ServerReqKit.instance.info("ServerUrlLoader","invokeServer ResponseBean[" + reqBean.getMethod_() + "] will excute again,GRS get urls Successed.");
                // The address is read from ServerAddrConfig by service type and target server, not
                // from the processor itself.
                String urlAfterGrs = ServerAddrConfig.getAddrForSite(reqBean.getServiceType_(), reqBean.targetServer);
                // Only a non-blank address is sent. A blank one falls through to the error log and
                // the error response.
                if (!StringUtils2.isBlank(urlAfterGrs)) {
                    return this.invokeServerWithUrl(reqBean, urlAfterGrs);
                }
                ServerReqKit.instance.error("ServerUrlLoader","invokeServer ResponseBean Interrupted,url is empty again after Grs Processer exuted.");
            } else {
                ServerReqKit.instance.error("ServerUrlLoader","invokeServer ResponseBean ERROR:GRS get urls Failed:");
            }
        } else {
            ServerReqKit.instance.error("ServerUrlLoader","invokeServer ResponseBean Interrupted,url is empty,but Grs Processer object is null");
        }
        // Reached in three cases: no processor, a processor that is not running, or a blank
        // address.
        return createErrorResponse(reqBean);
    }

    /**
     * invokeServer with given url
     * @param bean BaseRequestBean实例
     * @param url String
     * @return ResponseBean
     */
    public ResponseBean invokeServerWithUrl(BaseRequestBean bean, String url) {
        // This overwrites the url on the caller's bean, so the bean keeps this address after the
        // call. The task gets null as its second argument, and whatever executeWithRetry returns
        // is passed straight back.
        bean.setUrl(url);
        StartupServerTask task = new StartupServerTask(bean, null);
        return task.executeWithRetry();
    }

    /**
     * 异步等待GRS处理完成，结果通过callback返回
     * @param reqBean BaseRequestBean实例
     * @param callback 结果回调
     */
    public void invokeServerReturnTask(BaseRequestBean reqBean, final ResultCallback callback) {
        ServerReqKit.instance.warn("ServerUrlLoader",
                "invokeServerReturnTask Fail,will try GrsProcesser asynchronous again, because of url is empty,targetServer="
                        + reqBean.targetServer + ",method=" + reqBean.getMethod_());

        // When a processor is registered, the caller's callback is called through this adapter,
        // once the processor reports success or error.
        CountryCodeCallback countryCodeCallback = new GrsCallbackAdapter(callback);
        // Unlike invokeServer, this path neither checks isRunning nor sends the request. The
        // caller acts on the boolean it receives.
        StateObserver grs = ServiceLocator.getService(reqBean.getServiceType_());
        if (grs != null) {
            grs.addListener(countryCodeCallback);
        } else {
            // No listener is registered on this path, so the callback is told of the failure at
            // once.
            ServerReqKit.instance.error("ServerUrlLoader","invokeServer Interrupted,Grs Processer not registered");
            callback.onComplete(false);
        }

    }

    public void invokeServerReturnTaskWithCountry(BaseRequestBean reqBean, final ResultCallback callback, String country) {
        ServerReqKit.instance.warn("ServerUrlLoader",
                "invokeServerReturnTask Fail,will try GrsProcesser asynchronous again, because of url is empty,targetServer="
                        + reqBean.targetServer + ",method=" + reqBean.getMethod_());

        // The flow matches invokeServerReturnTask, except that this adapter returns the given
        // country from getCountryCode instead of null.
        CountryCodeCallback countryCodeCallback = new GrsCallbackAdapter(callback, country);
        StateObserver grs = ServiceLocator.getService(reqBean.getServiceType_());
        if (grs != null) {
            grs.addListener(countryCodeCallback);
        } else {
            ServerReqKit.instance.error("ServerUrlLoader","invokeServer Interrupted,Grs Processer not registered");
            callback.onComplete(false);
        }
    }

    /**
     * success is true when the processor calls onSuccess and false when it calls onError. The
     * error reason is not passed on.
     */
    public interface ResultCallback {
        public void onComplete(boolean success);
    }

    /**
     * CountryCodeCallback的适配器，用于传递流程结果回调
     * 
     */
    private static class GrsCallbackAdapter implements CountryCodeCallback {
        /**
         * The caller's callback, which receives each processor report reduced to a single boolean.
         */
        private ServerUrlLoader.ResultCallback callback;
        /**
         * Stays null when the one-argument constructor is used, and getCountryCode then returns
         * null.
         */
        private String countryCode;

        public GrsCallbackAdapter(ServerUrlLoader.ResultCallback callback) {
            this.callback = callback;
        }

        public GrsCallbackAdapter(ServerUrlLoader.ResultCallback callback, String countryCode) {
            this.callback = callback;
            this.countryCode = countryCode;
        }

        @Override
        public void onError(int reason) {
            this.callback.onComplete(false);
        }

        @Override
        public String getCountryCode() {
            return this.countryCode;
        }

        @Override
        public void onSuccess() {
            this.callback.onComplete(true);
        }
    }
}
