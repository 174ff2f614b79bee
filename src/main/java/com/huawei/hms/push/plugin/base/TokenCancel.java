/*
 * Deletes push tokens through the proxy server's cancel endpoint. deleteToken queues the work on
 * SequentialExecutor, which resolves the URL from the configured country code, builds a JSON body
 * with one entry per subject that has a stored token, posts it with TokenStore and parses the
 * "tokens" reply. Every failure ends in completion.setException with an ErrorEnum, and success
 * ends in setResult(null). The URL and response helpers set the completion themselves, so the
 * queued task just stops when they fail.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CommonUtil;
import com.huawei.appgallery.quicknotekit.ProviderHolder;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TokenStore;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenCancel {
    private static final String TAG = "TokenCancel";

    public static void deleteToken(Context context, String subjectId, TaskCompletion<Void> completion) {
        SequentialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the queued task, so it sees state written by swap tasks queued
                // earlier.
                if (ProxyInfoStore.getInstance(context).hasNoSubjects()) {
                    HMSLog.i(TokenCancel.TAG, "No token to delete, return.");
                    completion.setException(ErrorEnum.ERROR_NO_TOKEN.toApiException());
                    return;
                }
                // A null URL means resolveCancelUrl has already failed the completion, so this
                // only returns.
                String url = TokenCancel.getCancelUrl(context, completion);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String requestBody = TokenCancel.buildCancelRequest(context, subjectId);
                // A null body means no subject had a stored token or JSON building failed.
                if (TextUtils.isEmpty(requestBody)) {
                    completion.setException(ErrorEnum.ERROR_BUILD_CONTENT_ERROR.toApiException());
                    return;
                }
                HMSLog.i(TokenCancel.TAG, "Posting cancel request to server...");
                String response = TokenStore.postRequest(context, url, requestBody, null);
                TokenCancel.handleCancelResponse(response, completion);
            }
        });
    }

    public static void handleCancelResponse(String response, TaskCompletion<Void> completion) {
        parseCancelResponse(response, completion);
    }

    public static String getCancelUrl(Context context, TaskCompletion<Void> completion) {
        return resolveCancelUrl(context, completion);
    }

    /**
     * The country code is checked first because the domain lookup needs it. The endpoint is the
     * looked-up server address plus "/rest/proxy/v1/cancel". Each failure sets its own error on
     * the completion and returns null.
     */
    public static String resolveCancelUrl(Context context, TaskCompletion<Void> completion) {
        String countryCode = CommonUtil.getCountryCode(context, "country_code");
        if (TextUtils.isEmpty(countryCode)) {
            HMSLog.w(TAG, "app not config data storage region.");
            completion.setException(ErrorEnum.ERROR_STORAGE_LOCATION_EMPTY.toApiException());
            return null;
        }
        String serverAddr = TokenStore.getDomainUrl(context, "com.huawei.hms.push.proxy", "TOKEN", null, countryCode);
        if (!TextUtils.isEmpty(serverAddr)) {
            return serverAddr + "/rest/proxy/v1/cancel";
        }
        completion.setException(ErrorEnum.ERROR_FETCH_DOMAIN_FAILED.toApiException());
        return null;
    }

    public static String buildCancelRequest(Context context, String subjectId) {
        return buildCancelBody(context, subjectId);
    }

    /**
     * Returns null when no token is stored for the subject, so that subject is left out of the
     * request. The token_sign is read under "token_sign|" plus the subject id, the same key
     * TokenSwap.parseSwapResponse writes after a successful swap. The own package's subject is "",
     * so its key is "token_sign|".
     */
    public static JSONObject buildAppCancelJson(Context context, String subjectId) {
        try {
            String tokenHash = TokenStore.getToken(context, subjectId);
            if (TextUtils.isEmpty(tokenHash)) {
                return null;
            }
            String tokenSign = TokenStore.getSecureValue(context, "token_sign|" + subjectId, true);
            AppInfoProvider aGCInfo = com.huawei.agconnect.config.a.a(context);
            JSONObject appObj = new JSONObject();
            appObj.put("project_id", aGCInfo.getStringConfig("client/project_id"));
            appObj.put("app_id", aGCInfo.getStringConfig("client/app_id"));
            appObj.put("pkg_name", aGCInfo.getStringConfig("client/package_name"));
            appObj.put("token", tokenHash);
            appObj.put("token_sign", tokenSign);
            appObj.put("delete_reason", 0);
            appObj.put("subject_id", subjectId);
            BaseUtil.logTokenContext(context, subjectId);
            return appObj;
        } catch (JSONException e) {
            HMSLog.e(TAG, "Build app exception.");
            return null;
        }
    }

    /**
     * Succeeds only if every entry's "ret" is 0. The first non-zero code fails the whole
     * completion through BaseUtil.toErrorEnum, and later entries are not read. A missing "ret"
     * counts as 256 and gives ERROR_PUSH_SERVER, while an empty array succeeds. For example,
     * [{ret:0},{ret:1}] ends in ERROR_NO_RIGHT.
     */
    public static void parseCancelResponse(String response, TaskCompletion<Void> completion) {
        if (TextUtils.isEmpty(response)) {
            HMSLog.e(TAG, "Https response is empty.");
            completion.setException(ErrorEnum.ERROR_PUSH_SERVER.toApiException());
            return;
        }
        try {
            JSONObject rspBody = new JSONObject(response);
            JSONArray tokenArray = rspBody.optJSONArray("tokens");
            if (tokenArray == null) {
                completion.setException(ErrorEnum.ERROR_PUSH_SERVER.toApiException());
                return;
            }
            for (int i = 0; i < tokenArray.length(); i++) {
                JSONObject tokenObj = tokenArray.getJSONObject(i);
                int respCode = tokenObj.optInt("ret", 256);
                String responseSubjectId = tokenObj.optString("subject_id");
                if (respCode != 0) {
                    HMSLog.e(TAG, "Https response body's ret code: " + respCode + ", error message: " + tokenObj.optString("msg") + ", subject:" + responseSubjectId);
                    completion.setException(BaseUtil.toErrorEnum(respCode).toApiException());
                    return;
                }
                String respPackageName = tokenObj.optString("pkg_name");
                HMSLog.i(TAG, "Https response body's package name: " + respPackageName + ", subject:" + responseSubjectId);
            }
            completion.setResult(null);
        } catch (JSONException e) {
            HMSLog.e(TAG, "Has JSONException.");
            completion.setException(ErrorEnum.ERROR_PUSH_SERVER.toApiException());
        } catch (Exception e2) {
            HMSLog.e(TAG, "Exception occur.");
            completion.setException(ErrorEnum.ERROR_PUSH_SERVER.toApiException());
        }
    }

    /**
     * With an empty subjectId, every stored subject is cancelled, and the app's own package key is
     * sent as subject "" to match how TokenSwap registered it. Otherwise only the given subject is
     * tried.
     */
    public static JSONArray buildAppsArray(Context context, String subjectId) {
        JSONArray appsArray = new JSONArray();
        if (TextUtils.isEmpty(subjectId)) {
            for (String sub : ProxyInfoStore.getInstance(context).getAppStates().keySet()) {
                String cancelSubId = TextUtils.equals(sub, context.getPackageName()) ? "" : sub;
                JSONObject appCancelJson = buildAppCancelJson(context, cancelSubId);
                if (appCancelJson != null) {
                    appsArray.put(appCancelJson);
                }
            }
        } else {
            JSONObject appCancelJson2 = buildAppCancelJson(context, subjectId);
            if (appCancelJson2 != null) {
                appsArray.put(appCancelJson2);
            }
        }
        return appsArray;
    }

    public static String buildCancelBody(Context context, String subjectId) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("device_id_type", 6);
            // deleteToken resolves the URL before building this body, so the country code has
            // already been checked non-empty.
            deviceObj.put("country_code", CommonUtil.getCountryCode(context, "country_code"));
            deviceObj.put("channel_mode", 2);
            JSONObject proxyObj = new JSONObject();
            proxyObj.put("name", ProviderHolder.getInstance().getProxyName());
            JSONObject cancelContextObj = new JSONObject();
            cancelContextObj.put("device_info", deviceObj);
            cancelContextObj.put("proxy", proxyObj);
            JSONArray appArray = buildAppsArray(context, subjectId);
            if (appArray.length() == 0) {
                return null;
            }
            // proxyObj was already put into cancelContextObj, but the object is held by reference,
            // so the apps added now still appear in the output. An empty apps array returned null
            // just above, so no request is posted.
            proxyObj.put("apps", appArray);
            JSONObject cancelObj = new JSONObject();
            cancelObj.put("cancel_context", cancelContextObj);
            cancelObj.put("token_segmentation", BaseUtil.buildSegmentation(context));
            cancelObj.put("token_platform", ProviderHolder.getInstance().getTokenPlatform());
            return cancelObj.toString();
        } catch (JSONException e) {
            HMSLog.e(TAG, "Catch JSONException.");
            return null;
        }
    }
}
