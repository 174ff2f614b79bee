/*
 * Runs one TRS lookup on a dedicated thread. It sends the prepared parameters to the TRS URL,
 * parses the JSON reply into a TRSInfo with out-of-range numbers replaced by defaults or bounds,
 * and reports through the callback. A new attempt is made only when the network call or parse
 * yields null, up to two attempts. A successful reply also sets the cluster id on the account's
 * module info before onSuccess.
 */
package com.huawei.hms.imsnssdk.im.server.trs;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.HttpClientManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.hms.network.httpclient.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TRSRequestTask extends Thread {
    private ModuleHandler accountContext;

    private TRSInfoCallBack callback;

    private Map<String, String> params;

    private String url;

    private String userId;

    /**
     * Total attempts run may make, so 2 means one first try and one retry; it is decremented only
     * after an attempt that produced no TRSInfo.
     */
    private int retriesLeft = 2;

    TRSRequestTask(String userId, Map<String, String> params, String url, TRSInfoCallBack callback,
        ModuleHandler accountContext) {
        setName("Im-RequestTrs-Thread");
        this.userId = userId;
        this.callback = callback;
        this.params = params;
        this.url = url;
        this.accountContext = accountContext;
    }

    /**
     * Values outside 1..10 become 3; for example 0 or 15 give 3, while 7 stays 7.
     */
    private int checkRetryCount(int maxIMRetryTimes) {
        if ((maxIMRetryTimes < 1) || (maxIMRetryTimes > 10)) {
            maxIMRetryTimes = 3;
        }
        return maxIMRetryTimes;
    }

    /**
     * Clamps to the range 1..86400 seconds: 0 becomes 1 and 100000 becomes 86400.
     */
    private long clampValidTime(long validTime) {
        if (validTime < 1) {
            validTime = 1;
        }
        if (validTime > 86400) {
            validTime = 86400;
        }
        return validTime;
    }

    /**
     * Returns null for an empty body or invalid JSON, which makes run try again. A non-zero result
     * returns a TRSInfo carrying only that code, which stops the retries and leads to onError. If
     * primaryDomain, alternateDomain or clusterId is absent, getString throws and the object is
     * returned with its fields filled up to that point and result already 0.
     */
    private TRSInfoCallBack.TRSInfo parseTrsInfo(String responseContent) {
        if (TextUtils.isEmpty(responseContent)) {
            return null;
        }
        TRSInfoCallBack.TRSInfo trsInfo = null;

        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            LogX.debugFormat("TRSRequestTask", "trsinfo %s", responseContent);
            // A reply without result reads as -1, which is not OK.
            int result = jsonObject.optInt("result", -1);
            trsInfo = new TRSInfoCallBack.TRSInfo();
            trsInfo.setResult(result);

            if (result != TRSInfoCallBack.TRSInfo.TRS_RESPONSE_OK) {
                LogX.warn("TRSRequestTask", "TRSInfo response error from server:" + result);
                return trsInfo;
            }

            trsInfo.setServerVersion(jsonObject.optString("serverVersion", ""));
            trsInfo.setRegionId(jsonObject.optInt("regionId", -1));
            trsInfo.setValidTime(clampValidTime(jsonObject.optLong("validTime", 86400)));
            trsInfo.setMaxIMRetryTimes(checkRetryCount(jsonObject.optInt("maxIMRetryTimes", 3)));
            trsInfo.setMaxRandConnectTime(this.checkMaxRandConnectTime(jsonObject.optInt("maxRandConnectTime", 60)));
            trsInfo.setMinIMRandConnectTime(this.checkMinRandConnectTime(jsonObject.optInt("minIMRandConnectTime", 60)));
            trsInfo.setPrimaryDomain(jsonObject.getString("primaryDomain"));
            trsInfo.setAlternateDomain(jsonObject.getString("alternateDomain"));
            trsInfo.setClusterId(jsonObject.getString("clusterId"));
        } catch (JSONException e) {
            LogX.warn("TRSRequestTask", "parserTRSInfo() JSONException");
        }

        return trsInfo;
    }

    /**
     * Any exception from building or sending the request is reported to analytics and gives null,
     * which run treats like an invalid reply and retries.
     */
    private TRSInfoCallBack.TRSInfo callTrsServer(Map<String, String> reqParams, ModuleHandler mAccountContext) {
        LogX.debug("TRSRequestTask", "callTRSServer()");
        Response<String> result;
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("content-type", "application/x-www-form-urlencoded");
            String requestParams = StringUtils2.toQueryString(reqParams);
            LogX.trace("TRSRequestTask", "request to trs server:" + this.url + "?" + requestParams);
            result = HttpClientManager.getInstance(ApplicationWrapper2.getInstance().getAppContext())
                .sendRequest(this.url, headers, requestParams);
            LogX.warn("TRSRequestTask", "callTRSServer responsecode: " + result.getCode());
        } catch (Exception e) {
            HianalyticsHelper.getInstance()
                .reportCrash(new IMException("callTRSServer meet IOException", e),
                    HianalyticsHelper.TraceCrashType.CallTRSServerException, mAccountContext);

            LogX.warn("TRSRequestTask", "callTRSServer meet IOException");
            return null;
        }
        // A null or empty body also ends as null through parseTrsInfo.
        String respose = result.getBody();

        return parseTrsInfo(respose);
    }

    /**
     * Accepts 10..1800 inclusive; 5 or 2000 become 60.
     */
    private int checkMaxRandConnectTime(int maxRandConnectTime) {
        if ((maxRandConnectTime <= 1800) && (maxRandConnectTime >= 10)) {
            return maxRandConnectTime;
        } else {
            return 60;// 超出边界范围，取默认值
        }
    }

    /**
     * Uses the same 10..1800 bounds and 60 default as checkMaxRandConnectTime, applied on its own.
     */
    private int checkMinRandConnectTime(int minIMRandConnectTime) {
        if ((minIMRandConnectTime <= 1800) && (minIMRandConnectTime >= 10)) {
            return minIMRandConnectTime;
        } else {
            return 60;// 超出边界范围，取默认值
        }
    }

    @Override
    public void run() {
        TRSInfoCallBack.TRSInfo trsInfo = null;

        while (retriesLeft > 0) {
            trsInfo = callTrsServer(params, accountContext);
            if (trsInfo != null) {
                break;
            }
            retriesLeft--;
        }

        // A TRSInfo with a non-OK result, or none after both attempts, leads to onError(-1); the
        // cluster id is stored before onSuccess so the callback already sees it.
        if (trsInfo != null && trsInfo.isResultOK()) {
            if (accountContext != null) {
                accountContext.getModuleInfo().setClusterId(trsInfo.getClusterId());
            }
            if (callback != null) {
                callback.onSuccess(userId, trsInfo);
            }
        } else if (callback != null) {
            LogX.warn("TRSRequestTask", "request trs server failed.");
            callback.onError(-1);
        }
    }
}
