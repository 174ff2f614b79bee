/*
 * Carries out a POST requested by web page JavaScript and reports the outcome by calling a named
 * JavaScript function in the WebView. handleJsPost replies at once with rtnCode 1 when the device
 * is offline. Otherwise it queues a PostTask on GlobalDispatch's global queue. The task builds a
 * JSON or form-encoded request from PostDataParams, runs it and passes a JSON reply to a callback,
 * which posts the JavaScript call to the WebView's thread. rtnCode is 0 for HTTP 200 and 2 for any
 * other status or any failure.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts data on behalf of web page JavaScript and passes the result to a JavaScript callback.
 */
public class JsPostDataHelper {

    /**
     * Returns at once; when the device is online, the result arrives later through runJsCallback.
     * An exception while building the offline reply is only logged, so the page gets no callback
     * in that case.
     */
    static void handleJsPost(final Context context, final WebView webView,
        final JsPostDataHelper.PostDataParams postDataParams) {
        JSONObject rtnJson = new JSONObject();
        try {
            if (!NetworkUtil2.isNetworkConnected(context)) {
                rtnJson.put("rtnCode", "1");
                runJsCallback(webView, postDataParams.getType(), rtnJson.toString());
            } else {
                JsCallback callback = new JsCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        runJsCallback(webView, postDataParams.getType(), result.toString());
                    }
                };
                PostTask postTask = new PostTask(context, postDataParams, callback);
                GlobalDispatch.globalQueue.async(postTask);
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("JsPostDataHelper", "getPostData error");
        }
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, so the caller can fall
     * back to the raw string.
     */
    private static JSONObject parseJsonOrNull(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("JsPostDataHelper", "getRtnJsonData not json");
        }
        return jsonObject;
    }

    /**
     * Does nothing when there is no WebView or no callback name. The load is posted to the
     * WebView's own thread because PostTask calls this from a background thread. For example, type
     * "onPost" with {"rtnCode":"0"} loads javascript:onPost({"rtnCode":"0"}).
     */
    private static void runJsCallback(final WebView webView, final String type, final String rtnJson) {
        if (webView == null || StringUtils2.isEmpty(type)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                String json = rtnJson == null ? "" : rtnJson;
                webView.loadUrl("javascript:" + type + "(" + json + ")");
            }
        });
    }

    /**
     * Flattens one JSON object into string values: {"a":1,"b":{"c":2}} gives a="1" and
     * b="{"c":2}". Null or malformed input gives an empty map.
     */
    static Map<String, String> parseWapParams(String wapParam) {
        Map<String, String> params = new HashMap<String, String>();
        if (wapParam != null) {
            try {
                JSONObject jsonObject = new JSONObject(wapParam);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    params.put(key, jsonObject.get(key).toString());
                }
            } catch (JSONException e) {
                AGWebViewLogger.INSTANCE.error("JsPostDataHelper", "parseWapParam  JSONException ");
            }
        }
        return params;
    }

    /**
     * The body text comes from the params' PostWapParamCreator, not directly from the map. The
     * body is created without a media type, so the type comes only from the added content-type
     * header.
     */
    private static okhttp3.Request buildKvRequest(Context context, PostDataParams params) {
        Map<String, String> wapReqParam = parseWapParams(params.getParams());
        String paramStr = params.getPostDataBuilder().createPostDataString(context, params.getUrl(), wapReqParam);
        okhttp3.Request.Builder post = new okhttp3.Request.Builder();
        post.url(params.getUrl());
        post.post(okhttp3.RequestBody.create(null, paramStr));
        post.addHeader("content-type", "application/x-www-form-urlencoded");
        return post.build();
    }

    /**
     * Same as buildKvRequest, except that it uses the creator's JSON output and a JSON content
     * type.
     */
    private static okhttp3.Request buildJsonRequest(Context context, PostDataParams params) {
        Map<String, String> wapReqParam = parseWapParams(params.getParams());
        String paramJson = params.getPostDataBuilder().createPostDataJson(context, params.getUrl(), wapReqParam);
        okhttp3.Request.Builder post = new okhttp3.Request.Builder();
        post.url(params.getUrl());
        post.post(okhttp3.RequestBody.create(null, paramJson));
        post.addHeader("content-type", "application/json;charset=UTF-8");
        return post.build();
    }

    /**
     * Runs on the global dispatch queue and calls back exactly once, whether the request succeeds
     * or throws.
     */
    private static class PostTask implements DispatchBlock {

        private PostDataParams params;

        private Context context;

        private JsCallback callback;

        public PostTask(Context context, PostDataParams params, JsCallback callback) {
            this.params = params;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            JSONObject rtnJson = new JSONObject();
            long startTime = System.currentTimeMillis();
            okhttp3.Response response = null;
            try {
                // Preset to 2 so that any exception below, including one caused by an unknown
                // payload value, still reports failure.
                rtnJson.put("rtnCode", "2");
                okhttp3.OkHttpClient okHttpClient = HttpClientFactory2.getDefaultClient();
                okhttp3.Request request = null;
                if ("JSON".equals(params.getPayload())) {
                    request = buildJsonRequest(context, params);
                } else if ("KV".equals(params.getPayload())) {
                    request = buildKvRequest(context, params);
                } else {
                    AGWebViewLogger.INSTANCE.error("JsPostDataHelper", "getPostData error");
                }
                response = okHttpClient.newCall(request).execute();
                AGWebViewLogger.INSTANCE.info("JsPostDataHelper", "getPostData code:" + response.code());
                // Only 200 counts as success. For example, 204 or 302 report rtnCode 2, while
                // httpStatusCode still carries the real code.
                String rtnCode = response.code() == HttpURLConnection.HTTP_OK ? "0" : "2";
                rtnJson.put("rtnCode", rtnCode);
                rtnJson.put("httpStatusCode", String.valueOf(response.code()));

                String responseData = response.body().string();
                if (AppLogger2.isLogEnabled()) {
                    AGWebViewLogger.INSTANCE.info("JsPostDataHelper", "getPostData responseData:" + responseData);
                }
                // rtnData holds a nested JSON object when the body parses; otherwise it holds the
                // body as a plain string.
                JSONObject jsonObject = parseJsonOrNull(responseData);
                if (jsonObject != null) {
                    rtnJson.put("rtnData", jsonObject);
                } else {
                    rtnJson.put("rtnData", responseData);
                }
            } catch (Exception e) {
                AGWebViewLogger.INSTANCE.error("JsPostDataHelper", "getPostData error");
            } finally {
                FileUtils.closeQuietly(response);
            }
            AGWebViewLogger.INSTANCE.info("JsPostDataHelper",
                "getPostData, request url cost:" + (System.currentTimeMillis()
                    - startTime));
            if (callback != null) {
                callback.onResult(rtnJson);
            }
        }
    }

    /**
     * type names the JavaScript function to call back, payload selects JSON or KV encoding, params
     * is a JSON object string of request fields, and url is the target.
     */
    public static class PostDataParams {

        private String type;

        private String payload;

        private String params;

        private String url;

        private PostWapParamCreator postDataBuilder;

        public String getType() {
            return type;
        }

        public PostWapParamCreator getPostDataBuilder() {
            return postDataBuilder;
        }

        public void setPostDataBuilder(PostWapParamCreator postDataBuilder) {
            this.postDataBuilder = postDataBuilder;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParams() {
            return params;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }
    }

    private interface JsCallback {

        void onResult(JSONObject rtnJson);
    }
}
