/*
 * Translates one text through a remote HTTP service and returns the translated string, keeping one
 * translator per pair of application key and setting in a static map. translateText builds a
 * request from the setting's language codes. translateRemote checks the text length, gets base
 * URLs from GrsUtils, checks the request headers and posts the JSON request to each URL in turn
 * until one answers HTTP 200. parseResponse then turns the JSON body into UserNotifySnapshot
 * objects, or maps the service return code to an MLException code. Along the way numbered
 * "TranslateEvent" events go to UserNotifyDeleter, opened in translateText and closed by endEvent
 * in reportError or in parseResponse's success branch.
 */
package com.huawei.hms.mlsdk.translate.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.MLTranslateRequest;
import com.huawei.hms.mlsdk.translate.UserNotifySnapshot;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslateResponse;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslateResult;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslatedResultData;
import com.huawei.hms.mlsdk.translate.remote.UserNotifyDeleter;
import com.huawei.hms.mlsdk.translate.remote.CacheLocator;
import com.huawei.hms.mlsdk.translate.remote.RemoteServiceFactory;
import com.huawei.hms.mlsdk.translate.remote.RequestHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MLRemoteTranslator {
    /**
     * Cache keyed by an AppSettingHolder of the application's unique key and the setting. The
     * HashMap is not thread-safe on its own, so every read and write goes through the synchronized
     * getInstance.
     */
    private static final Map<AppSettingHolder<MLRemoteTranslateSetting>, MLRemoteTranslator> instances =
            new HashMap<>();

    private MLApplication application;
    private MLRemoteTranslateSetting setting;

    private MLRemoteTranslator(MLApplication app, MLRemoteTranslateSetting settings) {
        this.application = app;
        this.setting = settings;
        // The null check only guards the log line; the fields are stored either way.
        if (this.application != null) {
            SmartLog.i("MLRemoteTranslator",
                    "MLRemoteTranslator init ok, app=" + this.application.getAppName());
        }
    }

    /**
     * The method is synchronized so the lookup and the put act as one step: two threads asking for
     * the same key and setting get the same translator. The application must not be null, because
     * getUniqueKey is called on it before any check.
     */
    public static synchronized MLRemoteTranslator getInstance(MLApplication application,
                                                              MLRemoteTranslateSetting setting) {
        AppSettingHolder<MLRemoteTranslateSetting> holder =
                AppSettingHolder.create(application.getUniqueKey(), setting);
        MLRemoteTranslator instance = instances.get(holder);
        if (instance == null) {
            instance = new MLRemoteTranslator(application, setting);
            instances.put(holder, instance);
        }
        return instance;
    }

    /**
     * Wraps the single text in a one-element request and returns the first translated text, or ""
     * when the service sends back no results. charNum is the text's length in UTF-16 chars.
     * startEvent has to run before the onEvent calls made here and in translateRemote.
     */
    private String translateText(final String text) throws MLException {
        String sourceLangCode = setting.getSourceLangCode();
        String targetLangCode = setting.getTargetLangCode();

        Bundle bundle = new Bundle();
        bundle.putString("sourceLanguage", sourceLangCode);
        bundle.putString("destLanguage", targetLangCode);
        bundle.putInt("charNum", text.length());
        UserNotifyDeleter.getInstance().startEvent("TranslateEvent");
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 0, bundle);
        MLTranslateRequest request = new MLTranslateRequest(sourceLangCode, targetLangCode,
                Arrays.asList(text));
        List<UserNotifySnapshot> result = translateRemote(request);
        if (null != result && !result.isEmpty()) {
            return result.get(0).getTranslatedText();
        } else {
            return "";
        }
    }

    private List<UserNotifySnapshot> parseResponse(Response<String> response) throws MLException {
        List<UserNotifySnapshot> result = new ArrayList<>();
        String serverBody = response.body();
        Gson gson = new Gson();
        final RemoteTranslateResponse res =
                gson.fromJson(serverBody, RemoteTranslateResponse.class);
        // Gson returns null for a null or empty body, so an HTTP 200 with no content ends here
        // with code 3.
        if (res == null) {
            throw new MLException("Service return null.", 3);
        }
        String returnCode = res.getRetCode();
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 3, new Bundle());

        // Failure events are sent and the event is ended before the matching exception is thrown
        // below, so the event is closed on every non-"0" code.
        if (!"0".equals(returnCode)) {
            Bundle bundle = new Bundle();
            reportError(returnCode, bundle);
        }

        // A "0" code with missing data or an empty result list still succeeds, with an empty list,
        // which translateText turns into "".
        if ("0".equals(returnCode)) {
            RemoteTranslatedResultData data = res.getData();

            Bundle bundle = new Bundle();
            bundle.putBoolean("result", true);
            UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 2, new Bundle());
            UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 3, new Bundle());
            UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 4, bundle);
            UserNotifyDeleter.getInstance().endEvent("TranslateEvent");

            if (null != data) {
                List<RemoteTranslateResult> list = data.getResults();
                if (null != list && !list.isEmpty()) {
                    // Null entries are skipped and the others keep the server's order. The
                    // UserNotifySnapshot constructor takes the target code first, then the
                    // translated text, then the source code.
                    for (RemoteTranslateResult r : list) {
                        if (null != r) {
                            String translated = r.getTranslated();
                            String srcLangCode = r.getSrcLangCode();
                            String trgLangCode = r.getTargetLangCode();
                            result.add(new UserNotifySnapshot(trgLangCode, translated, srcLangCode));
                        }
                    }
                }
            }
            return result;
        } else if ("2001".equals(returnCode)) {
            throw new MLException("Identity authentication required.", 15);
        } else if ("2002".equals(returnCode)) {
            throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
        } else if ("2012".equals(returnCode)) {
            throw new MLException("Language is not supported.", 4);
        } else if ("4003".equals(returnCode)) {
            throw new MLException(
                    "The character number of translated and detected has reached the upper limit.", 9);
        } else if ("4005".equals(returnCode)) {
            throw new MLException(
                    "the project has been out of credit and grace period is over", 9);
        } else if ("4006".equals(returnCode)) {
            throw new MLException(
                    "please subscribe package first on https://developer.huawei.com", 9);
        } else if ("4007".equals(returnCode)) {
            throw new MLException(
                    "the free quota has been used up,please upgrade package on "
                            + "https://developer.huawei.com", 9);
        } else {
            throw new MLException("Internal error.", 2);
        }
    }

    /**
     * Changes the request in place: a source code of "auto", in any letter case, is sent as an
     * empty string. The event bundle built in translateText has already recorded the code as it
     * was.
     */
    private void clearAutoSourceLang(MLTranslateRequest request) {
        if ("auto".equalsIgnoreCase(setting.getSourceLangCode())) {
            request.setSourceLangCode("");
        }
    }

    /**
     * The same bundle, holding result=false and the error text, is sent with events 5 and 4; event
     * 2 gets an empty bundle. The event is then ended.
     */
    private void reportError(String returnCode, Bundle bundle) {
        bundle.putBoolean("result", false);
        bundle.putString("errMsg", returnCode);
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 5, bundle);
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 2, new Bundle());
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 4, bundle);
        UserNotifyDeleter.getInstance().endEvent("TranslateEvent");
    }

    /**
     * Returns true at the first bad header, checked in this order: appId, then Authorization, then
     * X-Package-Name. Authorization is stripped of its "Bearer " prefix first, so a value of just
     * "Bearer " counts as an empty key.
     */
    private boolean hasInvalidHeaders(Map<String, String> headers) {
        if (headers.get("appId") == null || headers.get("appId").isEmpty()) {
            SmartLog.e("MLRemoteTranslator", "header app_id is empty");
            return true;
        }

        String apiKey = headers.get("Authorization").replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e("MLRemoteTranslator", "header file api_key is empty");
            return true;
        }

        if (headers.get("X-Package-Name") == null || headers.get("X-Package-Name").isEmpty()) {
            SmartLog.e("MLRemoteTranslator", "header file package_name is empty");
            return true;
        }

        return false;
    }

    /**
     * Reading the body with string() uses up the stream, so this can be called only once per
     * response. It returns true only for the retCode "001001". Read failures and malformed JSON
     * are logged and give false.
     */
    private boolean isAuthError(ResponseBody response) {
        if (response == null) {
            return false;
        }
        try {
            String errBody = response.string();
            if(TextUtils.isEmpty(errBody)){
                return false;
            }
            Gson gson = new Gson();
            RestErrorResponse res = gson.fromJson(errBody, RestErrorResponse.class);
            // retCode 001001 marks an invalid or expired token
            if("001001".equals(res.getRetCode())) {
                return true;
            }
        } catch (IOException e) {
            SmartLog.e("MLRemoteTranslator", "IO Exception:" + e.getMessage());
        } catch (JsonSyntaxException e) {
            SmartLog.e("MLRemoteTranslator", "JsonSyntaxException:" + e.getMessage());
        }

        return false;
    }

    private String toJson(MLTranslateRequest request) {
        Gson gson = new Gson();
        return gson.toJson(request);
    }

    private List<UserNotifySnapshot> translateRemote(MLTranslateRequest request)
            throws MLException {
        UserNotifyDeleter.getInstance().onEvent("TranslateEvent", 1, new Bundle());
        // Only the first text is measured, because translateText always sends exactly one. 5000
        // chars pass and 5001 are rejected, after failure events are reported with the error text
        // "4".
        int length = request.getTexts().get(0).length();
        if (length > 5000) {
            Bundle bundle = new Bundle();
            reportError(String.valueOf(4), bundle);
            throw new MLException("source text is too long.", 5);
        }

        // GrsUtils supplies the base URLs, and addHttpsHeaders adds the scheme to each. A null or
        // empty list means no endpoint can be tried, so the call fails with code 11.
        List<String> urlList = GrsUtils.getUrls(MLApplication
                .getInstance().getAppContext(), false);
        urlList = GrsUtils.addHttpsHeaders(urlList);
        if (urlList == null || urlList.isEmpty()) {
            throw new MLException("Operation failed because the system was not ready.", 11);
        }


        // Headers are built fresh on each call and then checked before any network request is
        // made.
        RequestHeaders.Builder headerBuilder = new RequestHeaders.Builder();
        Map<String, String> headers = headerBuilder.build().getHeaders();

        if(hasInvalidHeaders(headers)){
            throw new MLException("Internal error.", 2);
        }

        // This must run before toJson so that the serialized body carries the cleared source code.
        clearAutoSourceLang(request);
        String req = toJson(request);
        boolean reqSuccess = false;
        Response<String> response = null;

        List<UserNotifySnapshot> trans = null;

        // Tries the base URLs in order. A response other than HTTP 200 moves on to the next URL,
        // and an IOException is logged and also moves on. Only IOException is caught, so an
        // MLException from parseResponse on a 200 response leaves the method at once.
        for (String baseUrl : urlList) {
            try {
                // 设置基础URL
                CacheLocator service = RemoteServiceFactory
                        .getInstance()
                        .forBaseUrl(baseUrl)
                        .create(CacheLocator.class);

                response = service.translate("v1/translation/language/translate", headers, req).execute();
                // response keeps the last response actually received. If a later URL throws, the
                // response from an earlier URL stays in place for the 401 check below.
                reqSuccess = (response != null && response.code() == 200);

                if(!reqSuccess){
                    continue;
                }
                trans = parseResponse(response);
                break;
            } catch (IOException e) {
                SmartLog.e("MLRemoteTranslator", "Error===>" + e.getMessage());
            }
        }

        // Without a 200, a last response of 401 is split by its error body: code 19 for an invalid
        // or expired token, otherwise 15. Anything else, including no response at all, gives code
        // 3.
        if (reqSuccess) {
            return trans;
        } else if(response != null && response.code() == 401){
            if(isAuthError(response.errorBody())){
                throw new MLException("Token is invalid or expired.", 19);
            }
            throw new MLException("Identity authentication required.", 15);
        } else {
            if(response != null) {
                SmartLog.i("MLRemoteTranslator", "response is: " + response.toString());
            }
            throw new MLException("Failed to remote translator.", 3);
        }
    }

    /**
     * Runs translateText through TaskUtils.runIoAsync. Unlike syncTranslate, no ExceptionUtils
     * conversion is applied here.
     */
    public Task<String> asyncTranslate(final String text) {
        return TaskUtils.runIoAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return translateText(text);
            }
        });
    }

    /**
     * Runs on the caller's thread. Every exception, including runtime ones, is passed through
     * ExceptionUtils.getMlException before it is thrown again.
     */
    public String syncTranslate(final String text) throws MLException {
        try {
            return translateText(text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    public void stop() {
    }
}
