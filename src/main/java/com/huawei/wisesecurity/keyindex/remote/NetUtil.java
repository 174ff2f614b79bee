/*
 * Sends the key-index server calls and turns their failures into KiException. Each instance method
 * builds the shared header map, resolves the endpoint through getUrl and sends through the static
 * RemoteRestClient. Every method except heartBeat then validates the reply with checkResponse, and
 * a transport IOException becomes SERVER_ERROR. Every call records a KiServiceReportMsgBuilder
 * entry and sends it through KfsReporter in its finally block. initKeyIndexConfig also unpacks the
 * config reply and saves it through KiConfig, CryptoVersionUtil and KiContext.
 */
package com.huawei.wisesecurity.keyindex.remote;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.config.CryptoVersionUtil;
import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.exception.KiErrorCode;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.remote.entity.ConfigResponse;
import com.huawei.wisesecurity.keyindex.remote.entity.ErrorResponse;
import com.huawei.wisesecurity.keyindex.report.KfsReporter;
import com.huawei.wisesecurity.keyindex.report.KiServiceReportMsgBuilder;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NetUtil {
    private static final String TAG = "NetUtil";
    /**
     * Sent as the x-client-type header on every request.
     */
    public static final String CLIENT_TYPE = "1";
    /**
     * Sent as the x-client-version header on every request.
     */
    private static final String CLIENT_VERSION = "1.0.1.336";
    /**
     * Content-Type header value; request bodies come from ParamBuilder or are passed in already
     * built by callers.
     */
    private static final String CONTENT_TYPE = "application/json";

    /**
     * Built once, by the first getInstance call, from the app context and the service country at
     * that moment. The instance methods use it directly, so getInstance must run before them.
     * Later country changes do not rebuild it, even though getUrl resolves the base URL on each
     * call.
     */
    private static RemoteRestClient client;

    /**
     * Eager singleton with no instance fields; all shared state is static.
     */
    private static NetUtil instance = new NetUtil();

    /**
     * Returns null for a successful response and otherwise the parsed error body. A null response,
     * or a missing, unreadable or empty error body, throws SERVER_ERROR instead.
     */
    public static ErrorResponse getErrorResponse(Response<String> error) throws KiException {
        if (error == null) {
            LogKi.e(TAG, "response is null");
            throw new KiException(KiErrorCode.SERVER_ERROR, "response is null");
        }
        // Null here is the success signal that checkResponse relies on.
        if (error.isSuccessful()) {
            return null;
        }
        ResponseBody errorBody = error.getErrorBody();
        if (errorBody == null) {
            LogKi.e(TAG, "error response body is invalid, it can not be null");
            throw new KiException(KiErrorCode.SERVER_ERROR, "error response body is invalid, it can not be null");
        }
        byte[] data;
        try {
            // Reading the body can fail with IOException, which is rethrown as SERVER_ERROR.
            data = errorBody.bytes();
        } catch (IOException e) {
            LogKi.e(TAG, "error response body is invalid");
            throw new KiException(KiErrorCode.SERVER_ERROR, "error response body is invalid");
        }
        if (data == null || data.length == 0) {
            LogKi.e(TAG, "error body is invalid");
            throw new KiException(KiErrorCode.SERVER_ERROR, "error body is invalid");
        }
        // The bytes are decoded as UTF-8 regardless of any charset the response declares, then
        // parsed as JSON.
        String errStr = new String(data, StandardCharsets.UTF_8);
        return JSONUtil.fromJson(errStr, ErrorResponse.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized NetUtil getInstance() throws KiException {
        if (client == null) {
            client = new RemoteRestClient(KiContext.getContext().getAppContext(),
                    KiContext.getContext().getUserInfo().getSerCountry());
        }
        return NetUtil.instance;
    }

    /**
     * Asks GrsUtil for the base URL on every call, using the current service country, and a null
     * base becomes GRS_ERROR. No separator is inserted, so base B and suffix heartbeat give B +
     * "keyindex/v1/heartbeat".
     */
    private static String getUrl(String suffix) throws KiException {
        String baseUrl = GrsUtil.getKeyIndexUrl(KiContext.getContext().getAppContext(),
                KiContext.getContext().getUserInfo().getSerCountry());

        if (baseUrl == null) {
            throw new KiException(KiErrorCode.GRS_ERROR, "get base url from grs failed");
        }
        LogKi.i(TAG, "get keyindex server base url : " + baseUrl);

        return baseUrl + "keyindex/v1/" + suffix;
    }

    /**
     * PUTs a body holding lpk to the heartbeat endpoint. Unlike the other calls it skips
     * checkResponse and returns the raw response, so an error status does not throw here and the
     * report is marked success once the request returns. Callers can inspect the response with
     * getErrorResponse.
     */
    public Response<String> heartBeat(String transactionId, String accessToken, String lpk) throws KiException {
        Response<String> response;
        LogKi.i(TAG, "KeyIndex Server heartBeat start, transactionId:" + transactionId);
        // Created before the try so the finally block can always send it. A KiException from
        // header or URL building skips both buildSuccess and buildFail, yet the report is still
        // sent.
        KiServiceReportMsgBuilder kiReport = KiServiceReportMsgBuilder.buildEntry("heartBeat", transactionId);
        kiReport.setUid(KiContext.getContext().getUserInfo().getUid());
        try {
            Map<String, String> headers = buildRequestHeader(transactionId, accessToken);
            String data = new ParamBuilder().withParam("lpk", lpk).build();
            String url = getUrl("heartbeat");
            response = client.put(url, headers, data);
            kiReport.buildSuccess();
        } catch (IOException e) {
            kiReport.buildFail(e);
            String msg = "heartBeat failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        } finally {
            KfsReporter.onEvent(KiContext.getContext().getAppContext(), kiReport);
            LogKi.i(TAG, "KeyIndex Server heartBeat end");
        }
        return response;
    }

    /**
     * GETs the config endpoint and stores the result in three places. The body is an envelope
     * whose cfg field is itself a JSON string, so it is parsed twice: first into
     * GetKeyIndexConfigResponse, then into ConfigResponse.
     */
    public void initKeyIndexConfig(String transactionId, String accessToken) throws KiException {
        LogKi.i(TAG, "KeyIndex Server getKeyIndexConfig start, transactionId:" + transactionId);
        KiServiceReportMsgBuilder kiReport = KiServiceReportMsgBuilder.buildEntry("getKeyIndexConfig", transactionId);
        kiReport.setUid(KiContext.getContext().getUserInfo().getUid());
        try {
            Map<String, String> headers = buildRequestHeader(transactionId, accessToken);
            String url = getUrl("config");
            Response<String> response = client.get(url, headers);
            checkResponse(response);

            // The report is marked success right after the status check, so a later parse or save
            // failure still reports success.
            kiReport.buildSuccess();
            LogKi.i(TAG, "getKeyIndexConfig OK");

            // checkResponse has already ensured this body is non-null and non-empty.
            String cfg = response.getBody();
            cfg = JSONUtil.fromJson(cfg, GetKeyIndexConfigResponse.class).getCfg();

            ConfigResponse cfgResponse = JSONUtil.fromJson(cfg, ConfigResponse.class);
            // The crypto config arrives as a string map and is converted to CryptoVersion values
            // before saving.
            Map<String, CryptoVersion> cryptoVersionMap =
                    CryptoVersionUtil.genCryptoVersionFromStringMap(cfgResponse.getCryptoCfg());

            // The persistent stores are written before the in-memory context; if either save
            // throws, KiContext keeps its previous config.
            KiConfig.saveCommonCfg(cfgResponse.getCommonCfg());
            CryptoVersionUtil.saveCryptoVersion(cryptoVersionMap);
            // save to memory
            KiContext.getContext().setConfig(cfgResponse.getCommonCfg(), cryptoVersionMap);

            LogKi.i(TAG, "initKeyIndexConfig OK");
        } catch (IOException e) {
            kiReport.buildFail(e);
            String msg = "getKeyIndexConfig failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        } finally {
            KfsReporter.onEvent(KiContext.getContext().getAppContext(), kiReport);
            LogKi.i(TAG, "KeyIndex Server getKeyIndexConfig end");
        }
    }

    /**
     * POSTs the caller's prebuilt body to userpubkey unchanged. Success needs a non-error status
     * and a non-empty body, and the body is then discarded.
     */
    public void registerPubKey(String transactionId, String accessToken, String data) throws KiException {
        LogKi.i(TAG, "KeyIndex Server registerPubKey start, transactionId:" + transactionId);
        KiServiceReportMsgBuilder kiReport = KiServiceReportMsgBuilder.buildEntry("registerPubKey", transactionId);
        kiReport.setUid(KiContext.getContext().getUserInfo().getUid());
        try {
            Map<String, String> headers = buildRequestHeader(transactionId, accessToken);
            String url = getUrl("userpubkey");
            Response<String> response = client.post(url, headers, data);
            checkResponse(response);

            kiReport.buildSuccess();
            LogKi.i(TAG, "registerPubKey OK");
        } catch (IOException e) {
            kiReport.buildFail(e);
            String msg = "registerPubKey failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        } finally {
            KfsReporter.onEvent(KiContext.getContext().getAppContext(), kiReport);
            LogKi.i(TAG, "KeyIndex Server registerPubKey end");
        }
    }

    /**
     * 更新SDK的加密版本
     */
    public void updateSDKCryptoVersion(String transactionId, String accessToken,
            String cryptoVersion) throws KiException {
        // PUTs a body holding cryptoVersion to the cryptoversion endpoint and, once the server
        // accepts it, updates the local SDK crypto version. The report is marked success before
        // that local update runs.
        LogKi.i(TAG, "KeyIndex Server updateSDKCryptoVersion start, transactionId" + transactionId);
        KiServiceReportMsgBuilder kiReport =
                KiServiceReportMsgBuilder.buildEntry("updateSDKCryptoVersion", transactionId);
        kiReport.setUid(KiContext.getContext().getUserInfo().getUid());
        try {
            Map<String, String> headers = buildRequestHeader(transactionId, accessToken);
            String data = new ParamBuilder().withParam("cryptoVersion", cryptoVersion).build();
            String url = getUrl("cryptoversion");
            Response<String> response = client.put(url, headers, data);
            checkResponse(response);

            LogKi.i(TAG, "updateSDKCryptoVersion OK");
            kiReport.buildSuccess();
            CryptoVersionUtil.updateLocalSDKCryptoVersion();
        } catch (IOException e) {
            kiReport.buildFail(e);
            String msg = "updateSDKCryptoVersion failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        } finally {
            KfsReporter.onEvent(KiContext.getContext().getAppContext(), kiReport);
            LogKi.i(TAG, "KeyIndex Server updateSDKCryptoVersion end");
        }
    }

    /**
     * POSTs the caller's body to extrapubkey with the same checks as registerPubKey.
     */
    public void uploadOPKMPK(String transactionId, String accessToken, String data) throws KiException {
        LogKi.i(TAG, "KeyIndex Server uploadOPKMPK start, transactionId:" + transactionId);
        KiServiceReportMsgBuilder kiReport = KiServiceReportMsgBuilder.buildEntry("uploadOPKMPK", transactionId);
        kiReport.setUid(KiContext.getContext().getUserInfo().getUid());
        try {
            Map<String, String> headers = buildRequestHeader(transactionId, accessToken);
            String url = getUrl("extrapubkey");
            Response<String> response = client.post(url, headers, data);
            checkResponse(response);

            kiReport.buildSuccess();
            LogKi.i(TAG, "uploadOPKMPK OK");
        } catch (IOException e) {
            kiReport.buildFail(e);
            String msg = "uploadOPKMPK failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        } finally {
            KfsReporter.onEvent(KiContext.getContext().getAppContext(), kiReport);
            LogKi.i(TAG, "KeyIndex Server uploadOPKMPK end");
        }
    }

    /**
     * Builds a fresh map per request. The transaction ID doubles as x-request-id, and the country
     * header uses the same service country that getUrl passes to GrsUtil, so the header and the
     * endpoint region agree.
     */
    private Map<String, String> buildRequestHeader(String requestId, String accessToken) throws KiException {
        Map<String, String> hs = new HashMap<>();

        KiContext.UserInfo userInfo = KiContext.getContext().getUserInfo();

        hs.put("Content-Type", CONTENT_TYPE);
        hs.put("x-auth-token", accessToken);
        hs.put("x-user-id", userInfo.getUid());
        hs.put("x-app-id", userInfo.getAppId());
        hs.put("x-device-id", KiContext.getContext().getDeviceId());
        hs.put("x-client-version", CLIENT_VERSION);
        hs.put("x-client-type", CLIENT_TYPE);
        hs.put("x-request-id", requestId);
        hs.put("x-request-countrycode", KiContext.getContext().getUserInfo().getSerCountry());

        return hs;
    }

    /**
     * Works in two stages: an error status becomes SERVER_ERROR carrying the server's resultCode
     * and resultMsg, and then a success with a null or empty body also becomes SERVER_ERROR.
     * Otherwise it returns the non-empty body.
     */
    private String checkResponse(Response<String> response) throws KiException {
        ErrorResponse errorResponse = getErrorResponse(response);
        if (errorResponse != null) {
            String msg = "request failed, resultCode:" + errorResponse.getResultCode()
                    + ", resultMsg:" + errorResponse.getResultMsg();
            LogKi.e(TAG, msg);
            throw new KiException(KiErrorCode.SERVER_ERROR, msg);
        }

        String body = response.getBody();
        if (TextUtils.isEmpty(body)) {
            throw new KiException(KiErrorCode.SERVER_ERROR, "the body of response is empty");
        }

        return body;
    }

    /**
     * Outer envelope of the config reply; initKeyIndexConfig reads only cfg from it.
     */
    private static final class GetKeyIndexConfigResponse {
        private int resultCode;
        private String resultMsg;
        private String cfg;

        public GetKeyIndexConfigResponse() {
        }

        public String getCfg() {
            return cfg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        /**
         * Value equality over all three fields, matching the fields that hashCode combines.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof GetKeyIndexConfigResponse)) {
                return false;
            }
            GetKeyIndexConfigResponse other = (GetKeyIndexConfigResponse) o;
            if (getResultCode() != other.getResultCode()) {
                return false;
            }
            final Object this$resultMsg = getResultMsg();
            final Object other$resultMsg = other.getResultMsg();
            // Null-safe comparison: two null messages are equal, but a null and a non-null one are
            // not.
            if (this$resultMsg == null ? other$resultMsg != null : !this$resultMsg.equals(other$resultMsg)) {
                return false;
            }
            final Object this$cfg = getCfg();
            final Object other$cfg = other.getCfg();
            if (this$cfg == null ? other$cfg != null : !this$cfg.equals(other$cfg)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: resultCode 0 with both strings null gives ((1*59+0)*59+43)*59+43 = 207959,
            // since each null field contributes 43.
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + getResultCode();
            final Object $resultMsg = getResultMsg();
            result = result * PRIME + ($resultMsg == null ? 43 : $resultMsg.hashCode());
            final Object $cfg = getCfg();
            result = result * PRIME + ($cfg == null ? 43 : $cfg.hashCode());
            return result;
        }

        public void setCfg(String cfg) {
            this.cfg = cfg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        @Override
        public String toString() {
            return "NetUtil.GetKeyIndexConfigResponse(resultCode="
                    + getResultCode() + ", resultMsg="
                    + getResultMsg() + ", cfg="
                    + getCfg() + ")";
        }

    }

    /**
     * Collects body fields into a map that build serializes with JSONUtil.toJson; the resulting
     * string is sent as the request body by heartBeat and updateSDKCryptoVersion.
     */
    public static class ParamBuilder {
        private Map<String, Object> params = new HashMap<>();

        public String build() {
            return JSONUtil.toJson(params);
        }

        /**
         * Returns this for chaining. Reusing a field name replaces the earlier value, and a null
         * value is kept in the map.
         */
        public ParamBuilder withParam(String fieldName, Object value) {
            this.params.put(fieldName, value);
            return this;
        }
    }
}
