/*
 * Exchanges pending subjects for push tokens at the proxy server's apply endpoint. swapToken
 * queues work on SequentialExecutor that reads the subjects with state 0 from ProxyInfoStore,
 * resolves the URL from the country code, builds one app entry per subject, posts with TokenStore
 * and parses the "tokens" reply. Results go out through TokenResultNotifier, per subject where the
 * reply names one. Each success stores the entry's token_sign and marks the subject 1, so later
 * calls skip it.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CommonUtil;
import com.huawei.appgallery.quicknotekit.ProviderHolder;
import com.huawei.appgallery.quicknotekit.TokenResultNotifier;
import com.huawei.appgallery.quicknotekit.TokenStore;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.support.log.HMSLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenSwap {
    private static final String TAG = "TokenSwap";

    public static void swapToken(Context context, String subjectId) {
        SequentialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ProxyInfoStore proxyInfoStore = ProxyInfoStore.getInstance(context);
                // Read inside the queued task, so a swap queued behind another sees the states
                // that task already set to 1.
                List<String> pendingSubjects = proxyInfoStore.getPendingSubjects();
                if (pendingSubjects.isEmpty()) {
                    HMSLog.i(TokenSwap.TAG, "No subject for swap token, return.");
                    return;
                }
                // A null URL means resolveSwapUrl has already notified the error, so this only
                // returns.
                String url = TokenSwap.getSwapUrl(context);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String requestBody = TokenSwap.buildSwapRequest(context, subjectId, pendingSubjects);
                if (TextUtils.isEmpty(requestBody)) {
                    TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_BUILD_CONTENT_ERROR);
                    return;
                }
                HMSLog.i(TokenSwap.TAG, "Posting token request to server...");
                String response = TokenStore.postRequest(context, url, requestBody, null);
                TokenSwap.handleSwapResponse(context, response);
            }
        });
    }

    public static String getSwapUrl(Context context) {
        return resolveSwapUrl(context);
    }

    public static String buildSwapRequest(Context context, String subjectId, List pendingSubjects) {
        return buildSwapBody(context, subjectId, pendingSubjects);
    }

    public static JSONObject buildAppSwapJson(Context context, String subjectId, String app) {
        JSONObject jsonObject = new JSONObject();
        try {
            AppInfoProvider aGCInfo = com.huawei.agconnect.config.a.a(context);
            jsonObject.put("project_id", aGCInfo.getStringConfig("client/project_id"));
            jsonObject.put("app_id", aGCInfo.getStringConfig("client/app_id"));
            jsonObject.put("pkg_name", aGCInfo.getStringConfig("client/package_name"));
            // swapToken's subjectId argument is sent unchanged as "delegate_token" in every entry,
            // while "subject_id" carries the pending subject.
            jsonObject.put("delegate_token", subjectId);
            jsonObject.put("aaid", HmsInstanceId.getInstance(context).getId());
            // The app's own package key is sent as subject "". parseSwapResponse maps "" back to
            // the package name when it stores the state.
            if (TextUtils.equals(app, context.getPackageName())) {
                jsonObject.put("subject_id", "");
            } else {
                jsonObject.put("subject_id", app);
            }
            // -999 when the reflection in MultiUserUtil fails.
            jsonObject.put("user_id", MultiUserUtil.getUserId());
            jsonObject.put("is_fast_app", false);
            jsonObject.put("sdk_version", CommonUtil.getMetaDataValue(context, "com.huawei.hms.client.service.name:push"));
            BaseUtil.logTokenContext(context, app);
            return jsonObject;
        } catch (JSONException e) {
            HMSLog.e(TAG, "Build app exception.");
            return null;
        }
    }

    public static void handleSwapResponse(Context context, String response) {
        parseSwapResponse(context, response);
    }

    /**
     * Makes the same checks as TokenCancel's URL lookup, but reports errors through
     * TokenResultNotifier with no token or subject. The endpoint is the server address plus
     * "/rest/proxy/v1/apply".
     */
    public static String resolveSwapUrl(Context context) {
        String countryCode = CommonUtil.getCountryCode(context, "country_code");
        if (TextUtils.isEmpty(countryCode)) {
            HMSLog.w(TAG, "app not config data storage region.");
            TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_STORAGE_LOCATION_EMPTY);
            return null;
        }
        String serverAddr = TokenStore.getDomainUrl(context, "com.huawei.hms.push.proxy", "TOKEN", null, countryCode);
        if (!TextUtils.isEmpty(serverAddr)) {
            return serverAddr + "/rest/proxy/v1/apply";
        }
        TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_FETCH_DOMAIN_FAILED);
        return null;
    }

    public static JSONArray buildSwapAppsArray(Context context, String subjectId, List<String> pendingSubjects) {
        JSONArray appsArray = new JSONArray();
        for (String app : pendingSubjects) {
            appsArray.put(buildAppSwapJson(context, subjectId, app));
        }
        return appsArray;
    }

    public static String buildSwapBody(Context context, String subjectId, List<String> pendingSubjects) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("device_id", HmsInstanceId.getInstance(context).getId());
            deviceObj.put("device_id_type", 6);
            deviceObj.put("country_code", CommonUtil.getCountryCode(context, "country_code"));
            deviceObj.put("channel_mode", 2);
            JSONObject proxyObj = new JSONObject();
            proxyObj.put("name", ProviderHolder.getInstance().getProxyName());
            JSONObject tokenContextObj = new JSONObject();
            tokenContextObj.put("device_info", deviceObj);
            tokenContextObj.put("proxy", proxyObj);
            JSONArray appArray = buildSwapAppsArray(context, subjectId, pendingSubjects);
            // An empty pending list gives no entries and a null return, which swapToken reports as
            // ERROR_BUILD_CONTENT_ERROR.
            if (appArray.length() == 0) {
                return null;
            }
            proxyObj.put("apps", appArray);
            JSONObject tokenObj = new JSONObject();
            tokenObj.put("token_context", tokenContextObj);
            tokenObj.put("token_segmentation", BaseUtil.buildSegmentation(context));
            tokenObj.put("token_platform", ProviderHolder.getInstance().getTokenPlatform());
            return tokenObj.toString();
        } catch (JSONException e) {
            HMSLog.e(TAG, "Catch JSONException.");
            return null;
        }
    }

    /**
     * Unlike cancel, entries are handled independently: a non-zero "ret" notifies that subject's
     * mapped error and the loop goes on. An exception sends one general ERROR_PUSH_SERVER, after
     * the earlier entries have already been handled. For example,
     * [{ret:0,subject_id:"",token:"t"},{ret:6,subject_id:"s2"}] notifies success for the app and
     * sets its package's state to 1, then notifies s2 with ERROR_NOT_ALLOW_CROSS_APPLY and leaves
     * s2 at 0 for the next swap.
     */
    public static void parseSwapResponse(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            HMSLog.e(TAG, "Https response is empty.");
            TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_PUSH_SERVER);
            return;
        }
        try {
            JSONObject rspBody = new JSONObject(response);
            JSONArray tokenArray = rspBody.optJSONArray("tokens");
            if (tokenArray == null) {
                TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_PUSH_SERVER);
                return;
            }
            for (int i = 0; i < tokenArray.length(); i++) {
                JSONObject tokenObj = tokenArray.getJSONObject(i);
                int respCode = tokenObj.optInt("ret", 256);
                String subjectId = tokenObj.optString("subject_id");
                if (respCode != 0) {
                    HMSLog.e(TAG, "Https response body's ret code:" + respCode + ",subId:" + subjectId + ",error message:" + tokenObj.optString("msg"));
                    TokenResultNotifier.notifyResult(context, null, subjectId, BaseUtil.toErrorEnum(respCode));
                } else {
                    String token = tokenObj.optString("token");
                    String tokenSign = tokenObj.optString("token_sign");
                    String packageName = tokenObj.optString("pkg_name");
                    HMSLog.i(TAG, "Https response body's subjectId: " + subjectId + ", package name: " + packageName);
                    // Saved under the key that TokenCancel reads back when it builds the cancel
                    // entry for this subject.
                    TokenStore.saveSecureValue(context, "token_sign|" + subjectId, tokenSign, true);
                    TokenResultNotifier.notifyResult(context, token, subjectId, ErrorEnum.SUCCESS);
                    // An empty subject id is the app's own entry, stored under the package name
                    // just as ProxyInfoStore keys it.
                    if (TextUtils.isEmpty(subjectId)) {
                        String pkgName = context.getPackageName();
                        ProxyInfoStore.getInstance(context).setSubjectState(pkgName, 1);
                    } else {
                        ProxyInfoStore.getInstance(context).setSubjectState(subjectId, 1);
                    }
                }
            }
        } catch (JSONException e) {
            HMSLog.e(TAG, "Has JSONException.");
            TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_PUSH_SERVER);
        } catch (Exception e2) {
            HMSLog.e(TAG, "Exception occurred.");
            TokenResultNotifier.notifyResult(context, null, null, ErrorEnum.ERROR_PUSH_SERVER);
        }
    }
}
