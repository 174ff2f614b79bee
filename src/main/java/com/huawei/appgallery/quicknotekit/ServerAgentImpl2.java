/*
 * Dispatches server requests. Each entry point looks up a URL for the request's service type and
 * target server, or for a country, and either runs the task at once or first asks ServerUrlLoader
 * to load addresses and then continues through GrsRetryCallback. A paused StateObserver for the
 * service also sends the site-based paths through address loading. The asynchronous methods return
 * the StoreRequestTask at once and execute it later, while requestSync blocks and returns the
 * ResponseBean.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;

import java.util.concurrent.ExecutorService;

@DefaultImplementation
@ApiBinding(uri = IServerAgent.class)
public class ServerAgentImpl2 implements IServerAgent {

    /**
     * This is a single static instance shared by every agent. It executes list-style tasks and
     * reports the session count that is logged.
     */
    private static ServerAgentImpl responseCache = new ServerAgentImpl();

    /**
     * Looks the site address up again, because address loading may have filled it in since the
     * first check. It stores the address on the request before running the task.
     */
    private StoreRequestTask executeWithUrl(BaseRequestBean request, StoreRequestTask task) {
        String url = ServerAddrConfig.getAddrForSite(request.getServiceType_(),
                request.targetServer);
        request.setUrl(url);
        executeTask(task, request);
        return task;
    }

    private StoreRequestTask executeWithCountry(BaseRequestBean request,
                                          StoreRequestTask task, String countryCode) {
        String url =
                ServerAddrConfig.getAddrForCountry(countryCode, request.getServiceType_(),
                        request.targetServer);
        request.setUrl(url);
        executeTask(task, request);
        return task;
    }

    private void executeTask(StoreRequestTask task, BaseRequestBean request) {
        ServerReqKit.instance.info("ServerAgentImpl", "executeTask, method:" + request.getMethod_()
                + ", ActiveCount:" + ThreadPools2.networkPool.getActiveCount() + ", TaskCount:"
                + ThreadPools2.networkPool.getTaskCount());
        ExecutorService networkPool;
        // FILE requests always use cachedPool, whatever isSerial says. Other requests use
        // singlePool when serial and networkPool otherwise.
        if (request.getReqContentType() == RequestBean.ContentType.FILE) {
            networkPool = ThreadPools2.cachedPool;
        } else {
            networkPool = request.isSerial() ? ThreadPools2.singlePool :
                    ThreadPools2.networkPool;
        }
        task.execute(networkPool);
    }

    /**
     * Runs the task through the shared responseCache instead of executeTask.
     */
    private StoreRequestTask executeListTask(BaseRequestBean request, StoreRequestTask task) {
        ServerReqKit.instance.info("ServerAgentImpl", "invokeServerForList, method:"
                + request.getMethod_()
                + ", cacheSize:" + this.responseCache.getSessionCount());
        String url = ServerAddrConfig.getAddrForSite(request.getServiceType_(),
                request.targetServer);
        request.setUrl(url);
        // The constant is on the left, so a null targetServer compares false and goes to cpuPool.
        // Only "server.store" uses ioPool.
        if (!"server.store".equals(request.targetServer)) {
            this.responseCache.execute(ThreadPools2.cpuPool, task);
        } else {
            this.responseCache.execute(ThreadPools2.ioPool, task);
        }
        return task;
    }

    @Override
    public StoreRequestTask invokeServer(BaseRequestBean request, ServerResultListener callback) {
        String url = ServerAddrConfig.getAddrForSite(request.getServiceType_(),
                request.targetServer);
        // The task is created before the path is chosen, so the caller gets the same object that
        // the retry callback later executes.
        final StoreRequestTask task = new StartupServerTask(request, callback);
        StateObserver rm = ServiceLocator.getService(request.getServiceType_());
        // A paused service forces the address-loading path even when a URL is already known.
        boolean isStatckPause = rm != null && rm.isPaused();
        if (!StringUtils2.isBlank(url) && !isStatckPause) {
            executeListTask(request, task);
        } else {
            // if url is not exist, request grs firstly, then go on run...
            ServerUrlLoader serverUrlLoader = new ServerUrlLoader();
            // Once loading finishes, this callback type continues through executeListTask.
            serverUrlLoader.invokeServerReturnTask(request,
                    new GrsRetryCallback(request, task,
                            GrsRetryCallback.TYPE_INVOKE_SERVER_FOR_LIST));
        }
        return task;
    }

    @Override
    public StoreRequestTask invokeServerByCountry(BaseRequestBean request, ServerResultListener callback,
                                            String countryCode) {
        ServerReqKit.instance.info("ServerAgentImpl",
                "invokeServer by countryCode, the country code is : " + countryCode);
        // An empty country code falls back to the site-based invokeServerForList, including its
        // pause check.
        if (TextUtils.isEmpty(countryCode)) {
            ServerReqKit.instance.info("ServerAgentImpl",
                    "invokeServer countryCode is empty");
            return invokeServerForList(request, callback);
        }
        final StoreRequestTask task = new StartupServerTask(request, callback);
        String url = ServerAddrConfig.getAddrForCountry(countryCode, request.getServiceType_(),
                request.targetServer);
        // Unlike the site-based paths, this path does not check whether the service is paused.
        if (StringUtils2.isBlank(url)) {
            // if url is not exist, request grs firstly, then go on run...
            ServerUrlLoader serverUrlLoader = new ServerUrlLoader();
            // The callback carries the country code, so the retry resolves the address through
            // executeWithCountry.
            serverUrlLoader.invokeServerReturnTaskWithCountry(request,
                    new GrsRetryCallback(request, task,
                            GrsRetryCallback.TYPE_INVOKE_SERVER, countryCode), countryCode);
        } else {
            request.setUrl(url);
            executeTask(task, request);
        }
        return task;
    }

    @Override
    public ResponseBean requestSync(BaseRequestBean request) {
        StateObserver rm = ServiceLocator.getService(request.getServiceType_());
        boolean isStatckPause = rm != null && rm.isPaused();
        String url = ServerAddrConfig.getAddrForSite(request.getServiceType_(),
                request.targetServer);
        ServerUrlLoader serverUrlLoader = new ServerUrlLoader();
        // A usable URL is handed to the loader directly. Otherwise the loader resolves the address
        // itself.
        if (!StringUtils2.isBlank(url) && !isStatckPause) {
            return serverUrlLoader.invokeServerWithUrl(request, url);
        } else {
            return serverUrlLoader.invokeServer(request);
        }
    }

    @Override
    public void clearCache() {
        ServerAgentImpl.clearHttpCache();
        ServerReqKit.instance.info("ServerAgentImpl", "clear http cache completed.");
    }

    @Override
    public StoreRequestTask invokeServerForList(BaseRequestBean request, ServerResultListener callback) {
        final StoreRequestTask task = new StartupServerTask(request, callback);
        StateObserver rm = ServiceLocator.getService(request.getServiceType_());
        boolean isStatckPause = rm != null && rm.isPaused();
        String url = ServerAddrConfig.getAddrForSite(request.getServiceType_(),
                request.targetServer);
        // A known URL on a running service goes through executeWithUrl, which uses the executeTask
        // pools rather than the response cache.
        if (!StringUtils2.isBlank(url) && !isStatckPause) {
            executeWithUrl(request, task);
        } else {
            // if url is not exist, request grs firstly, then go on run...
            ServerUrlLoader serverUrlLoader = new ServerUrlLoader();
            // This callback has no country code, so the retry goes through executeWithUrl.
            serverUrlLoader.invokeServerReturnTask(request,
                    new GrsRetryCallback(request, task,
                            GrsRetryCallback.TYPE_INVOKE_SERVER));
        }
        return task;
    }

    @Override
    public StoreRequestTask invokeServerByUrl(BaseRequestBean request, ServerResultListener callback,
                                        String url) {
        // An empty URL falls back to invokeServerForList.
        if (TextUtils.isEmpty(url)) {
            ServerReqKit.instance.info("ServerAgentImpl", "invokeServer url is empty");
            return invokeServerForList(request, callback);
        }
        final StoreRequestTask task = new StartupServerTask(request, callback);
        // The supplied URL is used as it is, with no address lookup or pause check.
        request.setUrl(url);
        executeTask(task, request);
        return task;
    }

    /**
     * This is an inner class so that it can call the enclosing agent's execute methods. It holds
     * the request and task until the loader reports back.
     */
    private class GrsRetryCallback implements ServerUrlLoader.ResultCallback {

        public static final int TYPE_INVOKE_SERVER = 1;
        public static final int TYPE_INVOKE_SERVER_FOR_LIST = 2;

        private BaseRequestBean request;
        private StoreRequestTask task;
        private String countryCode;
        private int type;

        public GrsRetryCallback(BaseRequestBean request, StoreRequestTask task, int type) {
            this.request = request;
            this.task = task;
            this.type = type;
            // An empty country code marks a site-based retry in onComplete.
            countryCode = "";
        }

        public GrsRetryCallback(BaseRequestBean request, StoreRequestTask task, int type,
                                String countryCode) {
            this.request = request;
            this.task = task;
            this.type = type;
            this.countryCode = countryCode;
        }

        /**
         * The name is used only in log text, and any unknown type gives "".
         */
        private String getTypeName(int type) {
            String typeName = "";
            if (type == TYPE_INVOKE_SERVER) {
                typeName = "invokeServer";
            } else if (type == TYPE_INVOKE_SERVER_FOR_LIST) {
                typeName = "invokeServerForList";
            }
            return typeName;
        }

        @Override
        public void onComplete(boolean isGetUrlSuccess) {
            String typeName = getTypeName(type);
            if (isGetUrlSuccess) {
                ServerReqKit.instance.info("ServerAgentImpl",
                        typeName + "[" + this.request.getMethod_()
                                + "] will excute again,GRS get urls Successed.");
            } else {
                ServerReqKit.instance.error("ServerAgentImpl",
                        typeName + " ERROR:GRS get urls Failed:");
            }
            // The request is dispatched again whether or not address loading succeeded. Only the
            // log level differs.
            if (type == TYPE_INVOKE_SERVER) {
                if (TextUtils.isEmpty(countryCode)) {
                    executeWithUrl(request, task);
                } else {
                    executeWithCountry(request, task, countryCode);
                }
            } else if (type == TYPE_INVOKE_SERVER_FOR_LIST) {
                // Any type other than the two constants leaves the task unexecuted.
                executeListTask(request, task);
            }
        }
    }
}
