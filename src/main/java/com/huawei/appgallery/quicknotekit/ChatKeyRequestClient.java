package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DeleteChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the four chat-key endpoints. Each public call builds a JSON body, posts it, and wraps
 * the reply. Bad input, a missing required field, an empty reply or a caught exception all return
 * null instead of throwing.
 */
public class ChatKeyRequestClient {
    private static final String LOG_TAG = "CkmRequest";

    /**
     * Shared by every instance and keyed by String.valueOf(record.b()); only group chats read it.
     * ConcurrentHashMap rejects null keys and values, so writers must not store a null code.
     */
    public static final ConcurrentHashMap<String, String> groupCountryCodes = new ConcurrentHashMap<>();

    private Context context = ApplicationWrapper2.getInstance().getAppContext();

    /**
     * An empty or null groupCountryCode falls back to moduleHandler.getUserId3(). The resource is appended
     * directly after the normalized code with no separator, and the clientversion query is always
     * added.
     */
    private String buildUrl(String resource, String groupCountryCode, com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        String countryCode = TextUtils.isEmpty(groupCountryCode) ? moduleHandler.getUserId3() : groupCountryCode;
        return CountryCodeUtils.getChatKeyUrl(countryCode) + resource + "?clientversion="
                + CachedDeviceInfo.getCachedVersion();
    }

    /**
     * Returns null as soon as a required field is empty, so callers must check for null before
     * adding more fields. The value is put before its check, but a null return discards the whole
     * object, so the order has no effect on what is sent.
     */
    private JSONObject buildCommonParams(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.b record,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) throws IMException {
        JSONObject params = new JSONObject();
        com.huawei.hms.imsnssdk.im.cipher.ckm.bean.f deviceInfo = new com.huawei.hms.imsnssdk.im.cipher.ckm.bean.f();
        deviceInfo.b(KeyIndexManager.getInstance().getDeviceId(moduleHandler));
        deviceInfo.b(0);
        deviceInfo.a(CachedDeviceInfo.getCachedVersion());
        deviceInfo.c(100103302);
        deviceInfo.a(Build.VERSION.RELEASE);
        deviceInfo.c(DeviceUtil4.getDisplayVersion());
        deviceInfo.d(DeviceUtil4.getDeviceModel());
        try {
            // Fixed protocol version string sent with every request.
            params.put("version", "00001");
            // transactionID
            params.put("transactionID", record.d());
            if (StringUtils2.isEmpty(record.d())) {
                LogX.info(LOG_TAG, "transactionID is null");
                return null;
            }
            // deviceInfo
            params.put("deviceInfo", deviceInfo.h());
            if (deviceInfo.h() == null || StringUtils2.isEmpty(deviceInfo.h().toString())) {
                LogX.info(LOG_TAG, "deviceInfo is null");
                return null;
            }
            // accessToken
            AccountInfo accountInfo = moduleHandler.getAccountInfo();
            if (accountInfo != null) {
                params.put("accessToken", accountInfo.getNickname());
                if (StringUtils2.isEmpty(accountInfo.getNickname())) {
                    LogX.info(LOG_TAG, "accessToken is null");
                    return null;
                }
            }
            // lang
            params.put("lang", DeviceUtil4.getLocale());
            if (StringUtils2.isEmpty(DeviceUtil4.getLocale())) {
                LogX.info(LOG_TAG, "lang is null");
                return null;
            }
            //homeCountry
            params.put("homeCountry", moduleHandler.getUserId3());
            if (StringUtils2.isEmpty(moduleHandler.getUserId3())) {
                LogX.info(LOG_TAG, "homeCountry is null");
                return null;
            }
            // pkgName
            params.put("pkgName", context.getPackageName());
            if (StringUtils2.isEmpty(context.getPackageName())) {
                LogX.info(LOG_TAG, "pkgName is null");
                return null;
            }
            // serviceId
            params.put("serviceId", record.c());
        } catch (JSONException e) {
            LogX.error(LOG_TAG, "Catched JSONException");
            LogX.traceFormat(LOG_TAG, "Catched JSONException , %s", e.getMessage());
        }
        return params;
    }

    /**
     * x-traceid repeats the transactionID from buildCommonParams, so server and client logs can be
     * matched on one id.
     */
    private HashMap<String, String> buildHeaders(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.b record) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-traceid", record.d());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Required: chatKey and chatType. notifiedUid, keyVersion and updKeyTranId are omitted when
     * null or empty. peerId is sent as is.
     */
    public CreateChatKeyResponse createChatKey(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.d createKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (createKeyRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start createChatKey traceId: " + createKeyRecord.d());
        try {
            HashMap<String, String> headers = buildHeaders(createKeyRecord);

            JSONObject jsonObject = buildCommonParams(createKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }

            // chatKey
            jsonObject.put("chatKey", createKeyRecord.e());
            if (StringUtils2.isEmpty(createKeyRecord.e())) {
                LogX.error(LOG_TAG, "chatKey is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", createKeyRecord.a());
            if (createKeyRecord.a() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", createKeyRecord.b());
            // notifiedUid
            if (!StringUtils2.isEmpty(createKeyRecord.f())) {
                jsonObject.put("notifiedUid", createKeyRecord.f());
            }
            // keyVersion
            if (createKeyRecord.h() != null) {
                jsonObject.put("keyVersion", createKeyRecord.h());
            }
            // updKeyTranId
            if (!StringUtils2.isEmpty(createKeyRecord.g())) {
                jsonObject.put("updKeyTranId", createKeyRecord.g());
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            // For a group chat with a cached code, the request is routed by that code. Otherwise
            // buildUrl falls back to moduleHandler.getUserId3().
            String groupCountryCode = getGroupCountryCode(createKeyRecord);

            // Only the key names are logged, so field values such as accessToken do not reach this
            // line.
            LogX.traceFormat(LOG_TAG, "createChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "createChatKey x-traceid " + headers.get("x-traceid"));
            com.huawei.hms.framework.network.restclient.i httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/create", groupCountryCode, moduleHandler), headers, jsonObject.toString());
            String response = (String) httpResponse.a();
            LogX.traceFormat(LOG_TAG, "createChatKeyResponse : code = %s  ;  body = %s", httpResponse.b(), response);
            LogX.info(LOG_TAG, "createChatKey rsp x-traceid " + httpResponse.d().a("x-traceid"));
            // An empty body is treated as failure, the same as a transport exception.
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "createChatKey failed , response is null ; x-traceid is %s", createKeyRecord.d());
                return null;
            }
            // Parsing can throw JSONException, which the catch below turns into a null return.
            CreateChatKeyResponse mResponse = new CreateChatKeyResponse(response);
            LogX.traceFormat(LOG_TAG, "createChatKey finish, code = %s ; x-traceid is %s  ; version = %d ", mResponse.getResultCode(), createKeyRecord.d(), mResponse.getKeyVersion());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), createKeyRecord.d());
        }
        return null;
    }

    /**
     * Unlike create, keyVersion is required here and deviceId is checked. The group country cache
     * is never consulted: the URL always uses moduleHandler.getUserId3().
     */
    public DeleteChatKeyResponse deleteChatKey(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.e deleteKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (deleteKeyRecord == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start deleteChatKey traceId: " + deleteKeyRecord.d());
        try {
            HashMap<String, String> headers = buildHeaders(deleteKeyRecord);

            JSONObject jsonObject = buildCommonParams(deleteKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }

            // chatType
            jsonObject.put("chatType", deleteKeyRecord.a());
            if (deleteKeyRecord.a() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", deleteKeyRecord.b());
            // keyVersion
            jsonObject.put("keyVersion", deleteKeyRecord.e());
            if (deleteKeyRecord.e() == null) {
                LogX.error(LOG_TAG, "keyVersion is null");
                return null;
            }
            // deviceId
            jsonObject.put("deviceId", KeyIndexManager.getInstance().getDeviceId(moduleHandler));
            // The device id is fetched a second time for the check, so both reads must agree for
            // the request to be sent.
            if (StringUtils2.isEmpty(KeyIndexManager.getInstance().getDeviceId(moduleHandler))) {
                LogX.error(LOG_TAG, "deviceId is null");
                return null;
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            LogX.traceFormat(LOG_TAG, "deleteChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "deleteChatKey x-traceid " + headers.get("x-traceid"));
            com.huawei.hms.framework.network.restclient.i httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/delete", null, moduleHandler), headers, jsonObject.toString());
            String response = (String) httpResponse.a();
            LogX.traceFormat(LOG_TAG, "deleteChatKeyResponse : code = %s  ;  body = %s", httpResponse.b(), response);
            LogX.info(LOG_TAG, "deleteChatKey rsp x-traceid " + httpResponse.d().a("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "deleteChatKey failed , response is null ; x-traceid is %s", deleteKeyRecord.d());
                return null;
            }
            DeleteChatKeyResponse mResponse = new DeleteChatKeyResponse(response);
            // The version logged is the requested one, not one read from the reply.
            LogX.traceFormat(LOG_TAG, "deleteChatKey finish, code = %s ; x-traceid is %s ; version = %d ", mResponse.getResultCode(), deleteKeyRecord.d(), deleteKeyRecord.e());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), deleteKeyRecord.d());
        }
        return null;
    }


    /**
     * Required: chatType and deviceId. keyVersion is omitted when null. uid, countryCode and lpk
     * are sent without checks.
     */
    public GetChatKeyResponse getChatKey(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.g getChatKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (getChatKeyRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start getChatKey traceId: " + getChatKeyRecord.d());
        try {
            HashMap<String, String> headers = buildHeaders(getChatKeyRecord);

            JSONObject jsonObject = buildCommonParams(getChatKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", getChatKeyRecord.a());
            if (getChatKeyRecord.a() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", getChatKeyRecord.b());
            // keyVersion
            if (getChatKeyRecord.g() != null) {
                jsonObject.put("keyVersion", getChatKeyRecord.g());
            }
            // uid
            jsonObject.put("uid", getChatKeyRecord.f());
            // countryCode
            jsonObject.put("countryCode", moduleHandler.getUserId3());
            // lpk
            jsonObject.put("lpk", getChatKeyRecord.e());
            // deviceId
            jsonObject.put("deviceId", KeyIndexManager.getInstance().getDeviceId(moduleHandler));
            if (StringUtils2.isEmpty(KeyIndexManager.getInstance().getDeviceId(moduleHandler))) {
                LogX.error(LOG_TAG, "deviceId is null");
                return null;
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            String groupCountryCode = getGroupCountryCode(getChatKeyRecord);
            LogX.traceFormat(LOG_TAG, "getChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "getChatKey x-traceid " + headers.get("x-traceid"));
            com.huawei.hms.framework.network.restclient.i httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/get", groupCountryCode, moduleHandler), headers, jsonObject.toString());
            String response = (String) httpResponse.a();
            LogX.traceFormat(LOG_TAG, "getChatKeyResponse : code = %s  ;  body = %s", httpResponse.b(), response);
            LogX.info(LOG_TAG, "getChatKey rsp x-traceid" + httpResponse.d().a("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "getChatKey failed , response is null ; x-traceid is %s", getChatKeyRecord.d());
                return null;
            }
            GetChatKeyResponse mResponse = new GetChatKeyResponse(response);
            LogX.traceFormat(LOG_TAG, "getChatKey finish, code = %s ; x-traceid is %s ; version = %d", mResponse.getResultCode(), getChatKeyRecord.d(), mResponse.getKeyVersion());
            return mResponse;
        } catch (IOException | JSONException | IMException | IllegalArgumentException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), getChatKeyRecord.d());
        }
        return null;
    }

    /**
     * Every list field is optional. An empty array or an empty or null region list leaves its key
     * out instead of sending [].
     */
    public GetUserPubKeyListResponse getUserPubKeyList(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.h getUserPubKeyListRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (getUserPubKeyListRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start getUserPubKeyList traceId: " + getUserPubKeyListRecord.d());
        try {
            HashMap<String, String> headers = buildHeaders(getUserPubKeyListRecord);

            JSONObject jsonObject = buildCommonParams(getUserPubKeyListRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", getUserPubKeyListRecord.a());
            if (getUserPubKeyListRecord.a() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", getUserPubKeyListRecord.b());
            // updKeyTranId
            if (!TextUtils.isEmpty(getUserPubKeyListRecord.i())) {
                jsonObject.put("updKeyTranId", getUserPubKeyListRecord.i());
            }
            // uidList
            if (getUserPubKeyListRecord.h().length > 0) {
                JSONArray jsonArray = new JSONArray();
                // Each uid is unboxed and written as a JSON number.
                for (Long uid : getUserPubKeyListRecord.h()) {
                    jsonArray.put(uid.longValue());
                }
                jsonObject.put("uidList", jsonArray);
            }
            // countryCodes
            if (getUserPubKeyListRecord.f().length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String countryCode : getUserPubKeyListRecord.f()) {
                    jsonArray.put(countryCode);
                }
                jsonObject.put("countryCodes", jsonArray);
            }
            //regionIndexList
            if (getUserPubKeyListRecord.g() != null
                    && getUserPubKeyListRecord.g().size() > 0) {
                JSONArray array = new JSONArray();

                for (com.huawei.hms.imsnssdk.im.cipher.ckm.bean.k info : getUserPubKeyListRecord.g()) {
                    JSONObject regionInfo = new JSONObject();
                    regionInfo.put("regionID", info.b());
                    regionInfo.put("index", info.a());
                    array.put(regionInfo);
                }
                jsonObject.put("regionIndexList", array);

            }
            // batchIdx
            if (getUserPubKeyListRecord.e() != null) {
                jsonObject.put("batchIdx", getUserPubKeyListRecord.e());
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            String groupCountryCode = getGroupCountryCode(getUserPubKeyListRecord);
            LogX.traceFormat(LOG_TAG, "getUserPubKeyListRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "getUserPubKeyList x-traceid " + headers.get("x-traceid"));
            String url = buildUrl("imckm/v1/publickey/list", groupCountryCode, moduleHandler);
            // The full URL is logged so the chosen routing code can be checked.
            LogX.debugFormat(LOG_TAG, "getUserPubKeyList url =%s,groupCountryCode=%s", url, groupCountryCode);
            com.huawei.hms.framework.network.restclient.i httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(url, headers, jsonObject.toString());
            String response = (String) httpResponse.a();
            LogX.traceFormat(LOG_TAG, "getUserPubKeyListResponse : code = %s  ;  body = %s", httpResponse.b(), response);
            LogX.info(LOG_TAG, "getUserPubKeyList rsp x-traceid " + httpResponse.d().a("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "getUserPubKeyList failed , response is null ; x-traceid is %s", getUserPubKeyListRecord.d());
                return null;
            }
            GetUserPubKeyListResponse mResponse = new GetUserPubKeyListResponse(response);
            LogX.traceFormat(LOG_TAG, "getUserPubKeyList finish ,  code is %s ; x-traceid is %s", mResponse.getResultCode(), getUserPubKeyListRecord.d());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched  " + e.getClass().getSimpleName() + ", %s ; x-traceid is %s", e.getMessage(), getUserPubKeyListRecord.d());
        }
        return null;
    }

    /**
     * Returns non-null only for Type.groupchat with a non-empty cached entry. For example, a
     * record whose b() is 12345 looks up key "12345". A null return makes buildUrl use the default
     * code.
     */
    public String getGroupCountryCode(com.huawei.hms.imsnssdk.im.cipher.ckm.bean.b record) {
        String countryCode = null;
        if (Type.groupchat == record.a()
                && !TextUtils.isEmpty(groupCountryCodes.get(String.valueOf(record.b())))) {
            countryCode = groupCountryCodes.get(String.valueOf(record.b()));
        }
        LogX.infoFormat(LOG_TAG, "getGroupCountryCode : %s", countryCode);
        return countryCode;
    }
}
