/*
 * Runs one server request as an AsyncTask and hands the resulting ResponseBean to a
 * ServerResultListener, optionally using a file cache keyed by a hashed form of the request's
 * cache ID. doInBackground may answer from the cache first, then runs executeWithRetry, which
 * repeats callStore while the response code is 1 or 2. callStore posts the body by content type
 * and maps the HTTP status and body into the response, with RequestErrorHandler absorbing
 * exceptions. The callback's prePostResult is called from the worker thread, and its notifyResult
 * is called later from onPostExecute unless a StoreTaskListener is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean.ErrorCause;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean.ResponseDataType;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRequestTask extends AsyncTask<RequestBean, Void, ResponseBean> implements RequestCallback {

    /**
     * When set, onPostExecute and onCancelled report to it, and onPostExecute then skips
     * dispatchResponse.
     */
    protected StoreTaskListener listener;

    public interface StoreTaskListener {

        void onTaskFinished(StoreRequestTask task);

        void onTaskCancelled(StoreRequestTask task);
    }

    /**
     * Replaced by a fresh HttpUtil on every post; cancelTask aborts the in-flight request through
     * it and clears it.
     */
    protected HttpUtil httpClient = null;

    /**
     * Bound to this task; postWithDnsParse tells it whether the network was reachable after an
     * IOException, and callStore routes exceptions and the final response through it.
     */
    private RequestErrorHandler errorHandler;

    private RequestBean request;

    private ResponseBean response;

    /**
     * Request cache ID plus the callback's hashCode, so two callbacks give different keys; the
     * file cache ignores this field and builds paths from the cache ID alone.
     */
    private String cacheKey;

    /**
     * Set by readFromCache after a cached body parses with response code 0; while true,
     * doInBackground skips its cache lookup, and copyTask carries it to the copy.
     */
    private boolean preExecuted = false;

    private boolean cacheOnly = false;

    protected ServerResultListener callback;

    /**
     * Bumped by shouldRetry on each retryable failure and shown in log lines.
     */
    protected int retryTimes = 0;

    /**
     * Filled by onSuccess and sent as extra headers on each later postWithDnsParse; null until
     * then.
     */
    protected List<String> headers = null;

    /**
     * Only created when the constructor runs on the main thread; when null, REQUEST_CACHE hits are
     * not posted early.
     */
    protected Handler uiHandler;

    /**
     * Static, so shared by all tasks; callStore overwrites it with the response body on HTTP 537.
     */
    private static String cacheRootPath;

    public StoreRequestTask(RequestBean request, ServerResultListener callback) {
        setRequest(request);
        this.callback = callback;
        errorHandler = new RequestErrorHandler(this);
        setCacheKey(RequestBean.getCacheID(request));
        if (callback != null) {
            // Example: cache ID "x" with a callback whose hashCode is 42 gives the key "x42".
            setCacheKey(getCacheKey() + callback.hashCode());
        }

        // Compares the main looper's thread ID with the current one; only a task built on the main
        // thread gets uiHandler.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            uiHandler = new ServerResponseHandler(this);
        }
    }

    /**
     * Posts with an explicit content type when one is given, else with plain doPost, sending the
     * headers captured by onSuccess. On IOException, unless the task is cancelled, it records in
     * errorHandler whether either reachability check passed. It then logs and rethrows, so
     * callStore's catch still sees the failure.
     */
    private HttpUtil.HttpResult postWithDnsParse(String url, String method, String data, String userAgent,
            String httpContentTypeForPost) throws IOException {
        this.httpClient = new HttpUtil();
        this.httpClient.setClientKey(getRequest().targetServer);

        try {
            this.httpClient.setExtraHeaders(this.headers);
            if (httpContentTypeForPost != null) {
                return this.httpClient.doPostWithType(url, method, data, userAgent, httpContentTypeForPost);
            } else {
                return this.httpClient.doPost(url, method, data, userAgent);
            }
        } catch (IOException e) {
            if (!isCancelled()) {
                boolean networkConnected;
                boolean isChinaHomeCustomer = HomeCountryUtils.isChinaHomeCountry();
                if (NetworkUtil2.isReachable2(isChinaHomeCustomer) || NetworkStateHelper.isReachable()) {
                    networkConnected = true;
                } else {
                    networkConnected = false;
                }
                this.errorHandler.setNetworkAvailable(networkConnected);
            }

            ServerReqKit.instance.warn("ServerAgentImpl", "doPostWithDnsParse() IOException, method:"
                    + RequestBean.getMethod_(getRequest()) + ", url:" + url);
            throw e;
        }
    }

    /**
     * 获得服务器响应值主体,该方法已将上传文件加入http请求参数内
     *
     * @param url 访问URL
     * @param data 请求参数字串
     */
    private HttpUtil.HttpResult postByContentType(final String url, final String data) throws IOException {
        // Picks the transport by the request's content type: FILE uploads a file map, FORM and
        // JSON post with their media type, and any other type posts with no explicit type.
        httpClient = new HttpUtil();
        httpClient.setClientKey(getRequest().targetServer);
        if (RequestBean.getReqContentType(getRequest()) == RequestBean.ContentType.FILE) {
            // When both a parameter name and a file are set, the file map is replaced by a single
            // entry built from them; otherwise any existing file map is uploaded as is.
            if (getRequest().getFileParamName() != null && getRequest().getFile() != null) {
                getRequest().setFileMap(new HashMap<String, String>());
                getRequest().getFileMap().put(getRequest().getFileParamName(), getRequest().getFile());
            }
            return httpClient.uploadFileStream(url, getRequest().getHost(), data, getRequest().getFileMap(),
                    getUserAgent());
        } else if (RequestBean.getReqContentType(getRequest()) == RequestBean.ContentType.FORM) {
            return postWithDnsParse(url, getRequest().getHost(), data, getUserAgent(), "application/x-www-form-urlencoded");
        } else if (RequestBean.getReqContentType(getRequest()) == RequestBean.ContentType.JSON) {
            return postWithDnsParse(url, getRequest().getHost(), data, getUserAgent(), "application/json");
        }

        return postWithDnsParse(url, getRequest().getHost(), data, getUserAgent(), null);
    }

    /**
     * Fills the given bean from the JSON text and marks it with response code 0 only when fromJson
     * succeeds, then calls the onStoreResponse hook. On a caught parse error it only logs and
     * returns the bean with its earlier code, so callers judge success by checking for 0.
     */
    private ResponseBean parseResponse(String url, String resData, ResponseBean response) {
        try {
            JSONObject jsonObject = new JSONObject(resData);
            response.fromJson(jsonObject);

            ResponseBean.setResponseCode(response, 0);

            this.onStoreResponse(url, resData, response);
        } catch (JSONException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "parse json error");
        } catch (ClassNotFoundException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "parse json error class not found exception");
        } catch (InstantiationException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "parse json error instantiation exception");
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "parse json illeaal access exception");
        }

        return response;
    }

    /**
     * Hook for subclasses, called with the URL, raw body and parsed bean after each successful
     * parse, including cache reads where the URL is "requestCache".
     */
    public void onStoreResponse(String str, String str2, ResponseBean responseBean) {
    }

    /**
     * Maps a cache ID to a file under the HTTP cache directory, named by its hex digest. Null or
     * empty input comes back unchanged, and if the digest text is empty the raw ID is returned.
     */
    private static String buildCachePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }

        String encrypt = sha256Hex(fileName);

        if (!TextUtils.isEmpty(encrypt)) {
            fileName = ServerAgentImpl.getHttpCacheDir() + encrypt;
        }

        return fileName;
    }

    /**
     * Hex-encodes the digest of the key's UTF-8 bytes using the algorithm name "SHA256"; if that
     * algorithm or the encoding is unavailable, it falls back to the decimal text of
     * String.hashCode.
     */
    private static String sha256Hex(String key) {
        if (key == null) {
            return null;
        }

        try {
            MessageDigest cipherInstance = MessageDigest.getInstance("SHA256");
            cipherInstance.update(key.getBytes("UTF-8"));
            return HexUtils3.toHex(cipherInstance.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Only logs the exception type, URL, method and retry count; no state changes.
     */
    @Override
    public void onError(String url, Throwable err) {
        ServerReqKit.instance.error("ServerAgentImpl",
                "invoke store error, exceptionType:" + err.getClass().getSimpleName() + ", url:"
                        + url + ", method:" + RequestBean.getMethod_(getRequest()) + ", retryTimes:" + retryTimes);
    }

    /**
     * Takes the same cache ID that writeCache and readFromCache hash and deletes the resulting
     * path recursively; a null or empty ID only logs.
     */
    public static void removeCache(String fileName) {
        String absoluteFileName = buildCachePath(fileName);
        if (TextUtils.isEmpty(absoluteFileName)) {
            ServerReqKit.instance.info("ServerAgentImpl", "removeCache, fileName is empty");
            return;
        }
        ServerReqKit.instance.info("ServerAgentImpl", "removeCache");
        FileUtils.deleteRecursively(new File(absoluteFileName));
    }

    public static void setCacheRootPath(String path) {
        cacheRootPath = path;
    }

    /**
     * Worker-thread delivery used by doInBackground: it is skipped once the task is cancelled, and
     * a null response is replaced before the callback sees it. The replacement is a registry bean
     * for the method marked UNKNOWN_EXCEPTION, or a bare ResponseBean marked PARAM_ERROR if the
     * registry fails, in both cases with response code 1.
     */
    private void dispatchResult(ResponseBean response) {
        if (isCancelled()) {
            return;
        }

        if (null != callback) {
            if (response == null) {
                ServerReqKit.instance.error("ServerAgentImpl", "notifyResult, response is null");

                try {
                    response = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(getRequest()));
                } catch (InstantiationException e) {
                    ServerReqKit.instance
                            .error("ServerAgentImpl", "notifyResult Instantiation, create response error, method:"
                                    + RequestBean.getMethod_(getRequest()));
                } catch (IllegalAccessException e) {
                    ServerReqKit.instance.error("ServerAgentImpl", "notifyResult Illegal, create response error, method:"
                            + RequestBean.getMethod_(getRequest()));
                }

                if (response == null) {
                    response = new ResponseBean();
                    ResponseBean.setErrCause(response, ErrorCause.PARAM_ERROR);
                } else {
                    ResponseBean.setErrCause(response, ErrorCause.UNKNOWN_EXCEPTION);
                }
                ResponseBean.setResponseCode(response, 1);
            }

            callback.prePostResult(getRequest(), response);
        }
    }

    public static String getCacheRootPath() {
        return cacheRootPath;
    }

    /**
     * Hook returning null by default; executeWithRetry acts only on a StartupResponse from it and
     * otherwise discards it.
     */
    protected ResponseBean buildResponse(final RequestBean requestBean) {
        return null;
    }

    /**
     * Performs one attempt. A blocked response from flow control short-circuits and is also stored
     * as this task's response. Otherwise the method's response bean is created and filled from the
     * HTTP result, and errorHandler.processResponse gets the final say on every path that reaches
     * the end.
     */
    protected ResponseBean callStore() {
        setResponse(FlowControlManager.getInstance().getBlockedResponse(getRequest().getMethod_()));

        if (getResponse() != null) {
            return getResponse();
        }

        ResponseBean response = null;
        String resData;

        try {
            response = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(getRequest()));
            // The offline check comes before onPreRequest, so that hook runs only when a post is
            // attempted; errorHandler marks the bean with code 3 and NO_NETWORK, which shouldRetry
            // does not retry.
            if (!NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
                errorHandler.setErrorResponse(response, 3, ErrorCause.NO_NETWORK,
                        null);
            } else {
                onPreRequest();

                // The body built with false is what gets posted; the one built with true below
                // appears only in log messages.
                resData = RequestBean.genBody(getRequest(), false);
                String reqUrl = RequestBean.getReqUrl(getRequest());
                String body = RequestBean.genBody(getRequest(), true);

                ServerReqKit.instance.debug("ServerAgentImpl", "callStore request, "
                        + " method:" + RequestBean.getMethod_(getRequest()) + ", url:" + reqUrl + ", body:" + body);

                // 调用 postByContentType 发送请求
                String finalReqUrl = RequestBean.getReqUrl(getRequest());
                HttpUtil.HttpResult result = postByContentType(finalReqUrl, resData);

                String resData1 = result.getContent();
                //获取响应码
                int httpStatusCode = result.getStatusCode();
                // On HTTP 537 the bean gets response code 537 and SERVER_UPGRADES, and the body
                // text becomes the static cacheRootPath; 537 is neither 1 nor 2, so it is not
                // retried.
                if (537 == httpStatusCode) {
                    ResponseBean.setResponseCode(response, 537);
                    ResponseBean.setErrCause(response, ErrorCause.SERVER_UPGRADES);
                    setCacheRootPath(result.getContent());
                    ServerReqKit.instance.warn("ServerAgentImpl", "Server upgrades, method:"
                            + RequestBean.getMethod_(getRequest()) + ", url:" + finalReqUrl);
                } else if (503 == httpStatusCode) {
                    // On HTTP 503 the bean is replaced by flow control's busy response, built from
                    // the server's retry-after value.
                    response = FlowControlManager.getInstance().createBusyResponse(getRequest().getMethod_(),
                            result.getRetryAfter());
                } else {
                    StringBuilder appendUrl = new StringBuilder();
                    appendUrl.append("Store response error, method:").append(RequestBean.getMethod_(getRequest()));

                    // An empty body becomes code 1 with EMPTY_RESDATA, which shouldRetry treats as
                    // retryable, and onResponseFailed receives the URL and body.
                    if (TextUtils.isEmpty(resData1)) {
                        ResponseBean.setResponseCode(response, 1);
                        ResponseBean.setErrCause(response, ErrorCause.EMPTY_RESDATA);

                        appendUrl.append(",resData == null");
                        ServerReqKit.instance.warn("ServerAgentImpl", appendUrl.toString());
                        onResponseFailed(finalReqUrl, resData1);
                    } else if (StringUtils2.isJsonObject(resData1)) {
                        // parseResponse sets code 0 only on a clean parse, and writeCache skips
                        // any bean whose response or return code is non-zero, so a failed parse
                        // writes nothing.
                        response = parseResponse(finalReqUrl, resData1, response);
                        writeCache(getRequest(), response, resData1);
                        ServerReqKit.instance
                                .debug("ServerAgentImpl",
                                        "callStore response, method:" + RequestBean.getMethod_(getRequest()) + ","
                                                + " url:" + finalReqUrl + ", body:" + body
                                                + ", Receive Json msg:" + ResponseBean.getSafeData(response));
                    } else {
                        // Non-JSON text becomes code 1 with JSON_ERROR, retryable like an empty
                        // body.
                        ResponseBean.setResponseCode(response, 1);
                        ResponseBean.setErrCause(response, ErrorCause.JSON_ERROR);

                        appendUrl.append(", resData is not json string");
                        ServerReqKit.instance.warn("ServerAgentImpl", appendUrl.toString());
                        ServerReqKit.instance.debug("ServerAgentImpl", "resData:" + body);
                        onResponseFailed(finalReqUrl, resData1);
                    }
                }

                // 设置HTTP请求响应码
                ResponseBean.setHttpStatusCode(response, result.getStatusCode());
            }
        } catch (RuntimeException e) {
            // Exceptions from creating the bean, posting or parsing land here; response is still
            // null if the registry threw, and errorHandler receives it as is.
            errorHandler.handleException(response, e);
        } catch (java.lang.Exception e) {
            errorHandler.handleException(response, e);
        }

        return errorHandler.processResponse(response);
    }

    /**
     * 请求失败
     */
    protected void onResponseFailed(String url, String resData) {
    }

    /**
     * Fixed user agent sent with every post; subclasses can override it.
     */
    protected String getUserAgent() {
        return "Android/1.0";
    }

    /**
     * Cache-aware entry point on the worker thread. For REQUEST_CACHE and REQUEST_CACHE_FIRST the
     * cache is read first, unless an earlier hit set preExecuted. The network path always calls
     * dispatchResult before returning.
     */
    @Override
    protected ResponseBean doInBackground(RequestBean... params) {
        ServerReqKit.instance.info("ServerAgentImpl", "doInBackground, method:" + RequestBean.getMethod_(getRequest()) +
                ", requestType:" + RequestBean.getRequestType(getRequest()));
        ResponseBean resp = null;

        if ((RequestBean.getRequestType(getRequest()) == RequestBean.RequestDataType.REQUEST_CACHE
                || RequestBean.getRequestType(getRequest()) == RequestBean.RequestDataType.REQUEST_CACHE_FIRST)
                && !isPreExecuted()) {
            // When offline, REQUEST_CACHE returns code 3 with NO_NETWORK at once, without reading
            // the cache or calling dispatchResult; REQUEST_CACHE_FIRST still falls through to the
            // cache read.
            if (!NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
                if (RequestBean.getRequestType(getRequest()) == RequestBean.RequestDataType.REQUEST_CACHE) {
                    try {
                        resp = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(getRequest()));
                    } catch (InstantiationException e) {
                        ServerReqKit.instance.error("ServerAgentImpl",
                                "createResponseBean Instantiation Exception, method" + RequestBean
                                        .getMethod_(getRequest()) + ", retryTimes:" + retryTimes);
                    } catch (IllegalAccessException e) {
                        ServerReqKit.instance.error("ServerAgentImpl",
                                "createResponseBean IllegalAccess Exception, method" + RequestBean
                                        .getMethod_(getRequest()) + ", retryTimes:" + retryTimes);
                    }

                    resp = (null != resp) ? resp : new ResponseBean();
                    ResponseBean.setResponseCode(resp, 3);
                    ResponseBean.setErrCause(resp, ErrorCause.NO_NETWORK);
                    setResponse(resp);
                    return resp;
                }
            }

            resp = readFromCache(getRequest());
        }

        // With REQUEST_CACHE, a hit is posted to uiHandler for early main-thread delivery and the
        // network call still follows. With REQUEST_CACHE_FIRST, a hit is stored, dispatched and
        // returned with no network call.
        if (resp != null) {
            ResponseBean.setResponseType(resp, ResponseDataType.FROM_CACHE);
            if (RequestBean.getRequestType(getRequest()) == RequestBean.RequestDataType.REQUEST_CACHE) {
                if (uiHandler != null) {
                    Message msg = uiHandler.obtainMessage();
                    msg.obj = resp;
                    uiHandler.sendMessage(msg);
                }
            } else if (RequestBean.getRequestType(getRequest())
                    == RequestBean.RequestDataType.REQUEST_CACHE_FIRST) {
                setResponse(resp);
                dispatchResult(resp);
                return resp;
            }
        }

        // Reached on a cache miss, after a REQUEST_CACHE hit, and for every other request type.
        ResponseBean result = executeWithRetry();
        dispatchResult(result);

        return result;
    }

    public void setListener(StoreTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the raw response text, not the parsed bean, under the cache ID's hashed path.
     * REQUEST_NETWORK requests and any response with a non-zero response or return code are never
     * cached. For REQUEST_REF_CACHE the bean is marked REF_CACHE after saving.
     */
    protected void writeCache(RequestBean request, ResponseBean response, String resData) {
        if (RequestBean.getRequestType(request) == RequestBean.RequestDataType.REQUEST_NETWORK) {
            return;
        }
        if (ResponseBean.getResponseCode(response) != 0
                || ResponseBean.getRtnCode_(response) != 0) {
            return;
        }
        String key = RequestBean.getCacheID(request);
        ServerReqKit.instance
                .info("ServerAgentImpl", "requestType:" + RequestBean.getRequestType(request)
                        + ",wirteCache, method:" + RequestBean.getMethod_(request));
        String cachePath = buildCachePath(key);
        if (null != cachePath) {
            FileObjectStore<String> fileStore = new FileObjectStore<String>(cachePath);
            fileStore.save(resData);
            if (RequestBean.getRequestType(request) == RequestBean.RequestDataType.REQUEST_REF_CACHE) {
                ResponseBean.setResponseType(response, ResponseDataType.REF_CACHE);
            }
        }
    }

    /**
     * Returns null when the path can't be built, the entry is stale, the body is empty or the bean
     * can't be created; otherwise it returns the parsed bean. An expiry of 0 disables the age
     * check.
     */
    protected ResponseBean readFromCache(RequestBean request) {
        String cacheKey = RequestBean.getCacheID(request);
        String path = buildCachePath(cacheKey);
        if (path == null) {
            return null;
        }

        ResponseBean responseBean = null;
        try {
            FileObjectStore<String> fileStore = new FileObjectStore<String>(path);
            if (RequestBean.getCacheExpiredTime(request) != 0) {
                long lastModify = fileStore.getLastModified();
                long current = System.currentTimeMillis();
                // Age is counted in whole hours, truncated: a file written 5,400,000 ms ago gives
                // 5400000 / 1000 / 3600 = 1, so an expiry of 1 treats it as stale and an expiry of
                // 2 keeps it.
                long outTime = (current - lastModify) / 1000 / 3600;
                if (outTime >= RequestBean.getCacheExpiredTime(request)) {
                    ServerReqKit.instance.info("ServerAgentImpl",
                            "The cache has expired:" + RequestBean.getMethod_(request));
                    return null;
                }
            }
            responseBean = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(request));
            String body = fileStore.load();

            if (!TextUtils.isEmpty(body)) {
                ServerReqKit.instance
                        .info("ServerAgentImpl", "readFromCache, method:" + RequestBean.getMethod_(request));
                ResponseBean.setResponseType(responseBean, ResponseDataType.FROM_CACHE);
                responseBean = parseResponse("requestCache", body, responseBean);
                // Only a clean parse sets preExecuted, yet a bean whose parse failed is still
                // returned.
                if (ResponseBean.getResponseCode(responseBean) == 0) {
                    setPreExecuted(true);
                }
                return responseBean;
            }
            return null;
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "readFromCache IllegalAccess Exception, request.method:"
                    + RequestBean.getMethod_(request));
        } catch (InstantiationException e) {
            ServerReqKit.instance.error("ServerAgentImpl", "readFromCache Instantiation Exception, request.method:"
                    + RequestBean.getMethod_(request));
        }

        return responseBean;
    }

    /**
     * Hook consulted once the built-in retries are used up; returning true continues the loop, and
     * since retryTimes keeps growing, it is asked again after each further failure.
     */
    protected boolean onRetryExhausted(ResponseBean response) {
        return false;
    }

    /**
     * Hook run by callStore just before the request body is built, and only when the device is
     * online.
     */
    public void onPreRequest() {
    }

    /**
     * Hook run by executeWithRetry after every callStore attempt, including attempts that will be
     * retried.
     */
    public void onResponseReady(ResponseBean response) {
    }

    /**
     * No-op once finished or cancelled. It aborts the in-flight HTTP call before cancelling the
     * AsyncTask, after which dispatchResult, notifyResult and shouldRetry return early.
     */
    public void cancelTask(boolean mayInterruptIfRunning) {
        if (isTaskDone()) {
            return;
        }

        ServerReqKit.instance.info("ServerAgentImpl",
                "cancelTask, method:" + RequestBean.getMethod_(getRequest()) + ", requestType:"
                        + RequestBean.getRequestType(getRequest()));
        if (httpClient != null) {
            httpClient.cancelRequest();
            httpClient = null;
        }
        cancel(mayInterruptIfRunning);
    }

    /**
     * Builds a fresh PENDING task, since an AsyncTask runs only once. The copy reuses the request
     * and callback and carries over the stored response, uiHandler, listener and preExecuted flag;
     * retryTimes, headers and cacheOnly start from their defaults.
     */
    public StoreRequestTask copyTask() {
        StoreRequestTask request;
        request = new StoreRequestTask(getRequest(), callback);
        request.setResponse(getResponse());
        request.uiHandler = this.uiHandler;
        request.listener = listener;
        request.setPreExecuted(isPreExecuted());

        return request;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    /**
     * Main-thread counterpart of dispatchResult with the same null-replacement rules, ending in
     * callback.notifyResult instead of prePostResult.
     */
    protected void notifyResult(ResponseBean response) {
        if (isCancelled()) {
            return;
        }

        if (null != callback) {
            if (response == null) {
                ServerReqKit.instance.info("ServerAgentImpl",
                        "notifyResult, method:" + RequestBean.getMethod_(getRequest()) + ", response is null");
                try {
                    response = ResponseBeanRegistry.newResponseBean(RequestBean.getMethod_(getRequest()));
                } catch (InstantiationException e) {
                    ServerReqKit.instance.error("ServerAgentImpl",
                            "notifyResult, create response Instantiation Exception, method:" + RequestBean
                                    .getMethod_(getRequest()));
                } catch (IllegalAccessException e) {
                    ServerReqKit.instance.error("ServerAgentImpl",
                            "notifyResult, create response IllegalAccess Exception, method:" + RequestBean
                                    .getMethod_(getRequest()));
                }

                if (response == null) {
                    response = new ResponseBean();
                    ResponseBean.setErrCause(response, ErrorCause.PARAM_ERROR);
                } else {
                    ResponseBean.setErrCause(response, ErrorCause.UNKNOWN_EXCEPTION);
                }
                ResponseBean.setResponseCode(response, 1);
            }

            callback.notifyResult(getRequest(), response);
        }
    }

    /**
     * Delivers the stored response field rather than the doInBackground result; every return path
     * of doInBackground sets that field first.
     */
    public void dispatchResponse() {
        notifyResult(getResponse());
    }

    @Override
    public RequestBean getRequest() {
        return request;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    public boolean isPreExecuted() {
        return preExecuted;
    }

    public void setPreExecuted(boolean preExecuted) {
        this.preExecuted = preExecuted;
    }

    /**
     * Gives buildResponse a chance to gate the request: a StartupResponse outside the service zone
     * yields a zone-not-supported response, and a failed one is copied into a fresh response with
     * its code, cause and return code. Otherwise the built bean is dropped and callStore runs in a
     * loop governed by shouldRetry, and the final result is stored and returned.
     */
    public final ResponseBean executeWithRetry() {
        ResponseBean resp = buildResponse(getRequest());
        if ((null != resp) && (resp instanceof StartupResponse)) {
            if (((StartupResponse) resp).getIsServiceZone()
                    != 1) {
                resp = ResponseBeanUtils.createZoneNotSupportedResponse(getRequest());
                setResponse(resp);
                return getResponse();
            } else if ((resp.getResponseCode() != 0) || (resp.getRtnCode_() != 0)) {
                int i = resp.getResponseCode();
                int j = resp.getRtnCode_();
                ServerReqKit.instance.error("ServerAgentImpl", "preExcuted call StartupRequest failed:" + i + "-" + j);

                ResponseBean retError = ResponseBeanUtils.createResponse(getRequest());
                ResponseBean.setResponseCode(retError, resp.getResponseCode());
                ResponseBean.setErrCause(retError, resp.getErrCause());
                retError.setRtnCode_(resp.getRtnCode_());
                setResponse(retError);
                return getResponse();
            }
        }

        resp = null;
        do {
            // Logs only from the second attempt on, since resp is still null before the first
            // callStore.
            if (retryTimes > 0 && null != resp) {
                ServerReqKit.instance.warn("ServerAgentImpl", "call store error! method:" + RequestBean.getMethod_(
                        getRequest()) + ", responseCode:" + ResponseBean.getResponseCode(resp) + ", retryTimes:"
                        + retryTimes);
            }
            resp = callStore();
            onResponseReady(resp);
        } while (shouldRetry(resp));

        setResponse(resp);
        return getResponse();
    }

    /**
     * Retries only response codes 1 and 2, and never after cancellation. Trace: retryTimes 0, 1
     * and 2 pass the check, so callStore runs up to four times; on the fourth failure 3 < 3 is
     * false, retryTimes becomes 4, and onRetryExhausted decides.
     */
    public boolean shouldRetry(ResponseBean response) {
        if (isCancelled()) {
            return false;
        }

        if (ResponseBean.getResponseCode(response) != 1 && ResponseBean
                .getResponseCode(response) != 2) {
            return false;
        }

        if ((retryTimes++) < 3) {
            return true;
        }

        return onRetryExhausted(response);
    }

    /**
     * Runs on the main thread after doInBackground. A listener takes precedence, and in that case
     * this method does not notify the callback itself.
     */
    @Override
    protected void onPostExecute(ResponseBean result) {
        ServerReqKit.instance.debug("ServerAgentImpl",
                "onPostExecute, method:" + RequestBean.getMethod_(getRequest()) + ", requestType:" + RequestBean
                        .getRequestType(getRequest()) + ", responseType:" + ResponseBean.getResponseType(result));
        if (listener != null) {
            listener.onTaskFinished(this);
        } else {
            dispatchResponse();
        }
    }

    /**
     * Called by AsyncTask instead of onPostExecute once the task is cancelled; only the listener
     * hears about it.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onTaskCancelled(this);
        }
    }

    /**
     * RequestCallback success hook; later posts from this task send the headers it receives.
     */
    @Override
    public void onSuccess(List<String> headers) {
        this.headers = headers;
    }

    /**
     * Runs the task only while it is PENDING; executeOnExecutor would throw IllegalStateException
     * for a running or finished task, so this logs a warning instead.
     */
    public final void execute(Executor exec) {
        if (getStatus() == Status.PENDING) {
            executeOnExecutor(exec, getRequest());
        } else {
            ServerReqKit.instance
                    .warn("ServerAgentImpl", "execute Executor Interrupted , getStatus is " + getStatus());
        }
    }

    /**
     * True once the task is finished or cancelled; cancelTask uses it to avoid acting twice.
     */
    public boolean isTaskDone() {
        if (getStatus() == Status.FINISHED || isCancelled()) {
            return true;
        }

        return false;
    }
}
