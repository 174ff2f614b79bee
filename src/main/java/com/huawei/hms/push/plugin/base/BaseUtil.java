/*
 * Shared helpers for the token swap and cancel flows. toErrorEnum turns a non-zero per-entry "ret"
 * code from the proxy server's reply into an ErrorEnum. buildSegmentation builds the
 * "token_segmentation" object that both request bodies carry. logTokenContext logs the app's
 * configured identifiers and the current user id each time an app entry is built.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.support.log.HMSLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUtil {
    // Maps the push server's ret code to an error
    public static ErrorEnum toErrorEnum(int errorCode) {
        if (errorCode == 1) {
            return ErrorEnum.ERROR_NO_RIGHT;
        }
        if (errorCode == 3) {
            return ErrorEnum.ERROR_TOKEN_DECRYPT;
        }
        if (errorCode == 6) {
            return ErrorEnum.ERROR_NOT_ALLOW_CROSS_APPLY;
        }
        if (errorCode == 9) {
            return ErrorEnum.ERROR_MULTISENDER_NO_RIGHT;
        }
        // The test is negated: every code other than 1, 3, 6, 8 and 9 returns ERROR_PUSH_SERVER
        // here, including the 256 that callers use when "ret" is missing. For example, 8 gives
        // ERROR_INVALID_PARAMETERS and 2 gives ERROR_PUSH_SERVER.
        if (errorCode != 8) {
            return ErrorEnum.ERROR_PUSH_SERVER;
        }
        return ErrorEnum.ERROR_INVALID_PARAMETERS;
    }

    /**
     * Collects two version strings from CommonUtil, the default locale language, the local country
     * and one system property into a single object. agent_version is always sent as an empty
     * string. Returns null if a put fails, and a caller's put of that null drops the
     * "token_segmentation" key from its body.
     */
    public static JSONObject buildSegmentation(Context appContext) {
        JSONObject segObj = new JSONObject();
        try {
            String hmsVersion = CommonUtil.getHmsVersion(appContext);
            String language = Locale.getDefault().getLanguage();
            String region = SystemUtils.getLocalCountry();
            String phoneType = SystemUtils.getSystemProperties("ro.logsystem.usertype", "");
            String agentVersion = "";
            String ncVersion = CommonUtil.getPushAgentVersion(appContext);
            segObj.put("hms_version", hmsVersion);
            segObj.put("lang", language);
            segObj.put("region", region);
            segObj.put("phone_type", phoneType);
            segObj.put("agent_version", agentVersion);
            segObj.put("nc_version", ncVersion);
            return segObj;
        } catch (JSONException exception) {
            HMSLog.e("BaseFun", "Build segmentation exception.");
            return null;
        }
    }

    /**
     * Only writes to the log. The three ids come from getStringConfig on the provider returned for
     * the context. The user id comes from MultiUserUtil and is -999 when reflection fails.
     */
    public static void logTokenContext(Context context, String subjectId) {
        AppInfoProvider aGCInfo = com.huawei.agconnect.config.a.a(context);
        String projectId = aGCInfo.getStringConfig("client/project_id");
        String appId = aGCInfo.getStringConfig("client/app_id");
        String packageName = aGCInfo.getStringConfig("client/package_name");
        HMSLog.i("BaseFun", "project_id:" + projectId + ",app_id:" + appId + ",package_name:" + packageName + ",subjectId:" + subjectId + ",current-user:" + MultiUserUtil.getUserId());
    }
}
