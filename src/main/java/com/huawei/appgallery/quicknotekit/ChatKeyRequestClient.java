/*
 * Builds, sends and parses the requests that create, delete and fetch chat keys and list users'
 * public keys, returning a parsed response object or null. Each public method checks its record
 * and gets the shared body fields from buildCommonParams. It then adds the fields for its own
 * operation, takes headers from buildHeaders and a URL from buildUrl, sends the JSON string
 * through HttpClientManager, and wraps a non-empty body in the matching response class. Create,
 * get and the public-key list route group chats through the static groupCountryCodes cache read by
 * getGroupCountryCode, while delete always uses the account country. A missing required field, an
 * empty body or one of the caught exception types is logged and ends in a null return.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.BaseKeyRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateKeyRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DeleteChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DeviceInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.KeyRotationRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.KeyVersionRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.RegionInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.UserPubKeyBatch;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application context is the only instance state. The group country cache is static, so an
 * entry written through any instance, or written directly, changes URL routing for every instance.
 */
public class ChatKeyRequestClient {
    private static final String LOG_TAG = "CkmRequest";

    /**
     * Shared by every instance and keyed by String.valueOf(record.getPeer()); only group chats read it.
     * ConcurrentHashMap rejects null keys and values, so writers must not store a null code.
     */
    public static final ConcurrentHashMap<String, String> groupCountryCodes = new ConcurrentHashMap<>();

    /**
     * Taken from ApplicationWrapper2 when the client is constructed. It supplies the package name
     * sent as pkgName and is passed to HttpClientManager.getInstance for every send.
     */
    private Context context = ApplicationWrapper2.getInstance().getAppContext();

    /**
     * An empty or null groupCountryCode falls back to moduleHandler.getAccountCountryCode(). The resource is appended
     * directly after the normalized code with no separator, and the clientversion query is always
     * added.
     */
    private String buildUrl(String resource, String groupCountryCode, com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        String countryCode = TextUtils.isEmpty(groupCountryCode) ? moduleHandler.getAccountCountryCode() : groupCountryCode;
        // Example: with resource "imckm/v1/chatkey/get" and a resolved code c, the result is
        // getChatKeyUrl(c) + "imckm/v1/chatkey/get?clientversion=" + the cached version, so any
        // path separator has to come from the base URL that getChatKeyUrl returns.
        return CountryCodeUtils.getChatKeyUrl(countryCode) + resource + "?clientversion="
                + CachedDeviceInfo.getCachedVersion();
    }

    /**
     * Builds the fields shared by all four requests and returns null when a required one is empty:
     * key name, device-info JSON, nickname used as accessToken, locale, account country code or
     * package name. If getAccountInfo() returns null, accessToken is left out and that check is
     * skipped instead of failing. serviceId comes from getCategory() and is not checked.
     * IMException is declared rather than caught here, so it reaches the calling method's catch
     * block.
     */
    private JSONObject buildCommonParams(BaseKeyRecord record,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) throws IMException {
        JSONObject params = new JSONObject();
        // The device info is filled in before the try block, so all of its lookups run even when
        // the key-name check below then rejects the request.
        DeviceInfo deviceInfo = new DeviceInfo();
        // Delete and get fetch this same device id again for their own deviceId body field.
        deviceInfo.setDeviceId(KeyIndexManager.getInstance().getDeviceId(moduleHandler));
        deviceInfo.setDeviceIdType(0);
        // The same cached version is also appended to every URL as clientversion by buildUrl.
        deviceInfo.setAppVersionCode(CachedDeviceInfo.getCachedVersion());
        deviceInfo.setSdkVersion(100103302);
        deviceInfo.setAndroidVersion(Build.VERSION.RELEASE);
        deviceInfo.setEmuiVersion(DeviceUtil4.getDisplayVersion());
        deviceInfo.setTerminalType(DeviceUtil4.getDeviceModel());
        try {
            params.put("version", "00001");
            // transactionID
            params.put("transactionID", record.getKeyName());
            // Each value is put before it is checked. This does no harm, because a failed check
            // discards the whole object by returning null.
            if (StringUtils2.isEmpty(record.getKeyName())) {
                LogX.info(LOG_TAG, "transactionID is null");
                return null;
            }
            // deviceInfo
            params.put("deviceInfo", deviceInfo.toJson());
            if (deviceInfo.toJson() == null || StringUtils2.isEmpty(deviceInfo.toJson().toString())) {
                LogX.info(LOG_TAG, "deviceInfo is null");
                return null;
            }
            // accessToken
            AccountSnapshot accountInfo = moduleHandler.getAccountInfo();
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
            params.put("homeCountry", moduleHandler.getAccountCountryCode());
            // homeCountry comes from the same call that buildUrl falls back to when no group code
            // applies, so in that case URL and body name the same country.
            if (StringUtils2.isEmpty(moduleHandler.getAccountCountryCode())) {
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
            params.put("serviceId", record.getCategory());
        } catch (JSONException e) {
            LogX.error(LOG_TAG, "Catched JSONException");
            LogX.traceFormat(LOG_TAG, "Catched JSONException , %s", e.getMessage());
        }
        // A JSONException is only logged, so this line also runs after one and returns an object
        // missing every field from the failing put onward, not null.
        return params;
    }

    /**
     * x-traceid carries the record's key name, the same value sent in the body as transactionID,
     * so the trace id logged before and after each send matches the body.
     */
    private HashMap<String, String> buildHeaders(BaseKeyRecord record) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-traceid", record.getKeyName());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Returns null unless record and handler are non-null, the common params build, the chat key
     * is non-empty and the type is non-null. Some body fields come from differently named getters:
     * notifiedUid from getPeerId() and updKeyTranId from getCipher(). These two and keyVersion are
     * sent only when present, while peerId and userID are always put without a check.
     */
    public CreateChatKeyResponse createChatKey(CreateKeyRecord createKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (createKeyRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start createChatKey traceId: " + createKeyRecord.getKeyName());
        try {
            HashMap<String, String> headers = buildHeaders(createKeyRecord);

            JSONObject jsonObject = buildCommonParams(createKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }

            // chatKey
            jsonObject.put("chatKey", createKeyRecord.getChatKey());
            if (StringUtils2.isEmpty(createKeyRecord.getChatKey())) {
                LogX.error(LOG_TAG, "chatKey is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", createKeyRecord.getType());
            // Android's JSONObject.put with a null value removes the key instead of storing null,
            // so the put above does no harm before this check rejects the request.
            if (createKeyRecord.getType() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", createKeyRecord.getPeer());
            // notifiedUid
            if (!StringUtils2.isEmpty(createKeyRecord.getPeerId())) {
                jsonObject.put("notifiedUid", createKeyRecord.getPeerId());
            }
            // keyVersion
            if (createKeyRecord.getKeyVersion() != null) {
                // Only a null version is left out; a version of 0 is still sent.
                jsonObject.put("keyVersion", createKeyRecord.getKeyVersion());
            }
            // updKeyTranId
            if (!StringUtils2.isEmpty(createKeyRecord.getCipher())) {
                jsonObject.put("updKeyTranId", createKeyRecord.getCipher());
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            // For a group chat with a cached code, the request is routed by that code. Otherwise
            // buildUrl falls back to moduleHandler.getAccountCountryCode().
            String groupCountryCode = getGroupCountryCode(createKeyRecord);

            // Only the key names are traced, so values such as chatKey and accessToken do not
            // reach this log line.
            LogX.traceFormat(LOG_TAG, "createChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "createChatKey x-traceid " + headers.get("x-traceid"));
            Response<String> httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/create", groupCountryCode, moduleHandler), headers, jsonObject.toString());
            String response = httpResponse.getBody();
            LogX.traceFormat(LOG_TAG, "createChatKeyResponse : code = %s  ;  body = %s", httpResponse.getCode(), response);
            LogX.info(LOG_TAG, "createChatKey rsp x-traceid " + httpResponse.getHeaders().get("x-traceid"));
            // The status code is only logged. Any non-empty body, whatever the code, is passed to
            // CreateChatKeyResponse, while an empty body gives null.
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "createChatKey failed , response is null ; x-traceid is %s", createKeyRecord.getKeyName());
                return null;
            }
            CreateChatKeyResponse mResponse = new CreateChatKeyResponse(response);
            LogX.traceFormat(LOG_TAG, "createChatKey finish, code = %s ; x-traceid is %s  ; version = %d ", mResponse.getResultCode(), createKeyRecord.getKeyName(), mResponse.getKeyVersion());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), createKeyRecord.getKeyName());
        }
        return null;
    }

    /**
     * Unlike create, keyVersion is required here and deviceId is checked. The group country cache
     * is never consulted: the URL always uses moduleHandler.getAccountCountryCode().
     */
    public DeleteChatKeyResponse deleteChatKey(KeyVersionRecord deleteKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (deleteKeyRecord == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start deleteChatKey traceId: " + deleteKeyRecord.getKeyName());
        try {
            HashMap<String, String> headers = buildHeaders(deleteKeyRecord);

            JSONObject jsonObject = buildCommonParams(deleteKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }

            // chatType
            jsonObject.put("chatType", deleteKeyRecord.getType());
            if (deleteKeyRecord.getType() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", deleteKeyRecord.getPeer());
            // keyVersion
            jsonObject.put("keyVersion", deleteKeyRecord.getKeyVersion());
            if (deleteKeyRecord.getKeyVersion() == null) {
                LogX.error(LOG_TAG, "keyVersion is null");
                return null;
            }
            // deviceId
            jsonObject.put("deviceId", KeyIndexManager.getInstance().getDeviceId(moduleHandler));
            if (StringUtils2.isEmpty(KeyIndexManager.getInstance().getDeviceId(moduleHandler))) {
                LogX.error(LOG_TAG, "deviceId is null");
                return null;
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            LogX.traceFormat(LOG_TAG, "deleteChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "deleteChatKey x-traceid " + headers.get("x-traceid"));
            Response<String> httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/delete", null, moduleHandler), headers, jsonObject.toString());
            String response = httpResponse.getBody();
            LogX.traceFormat(LOG_TAG, "deleteChatKeyResponse : code = %s  ;  body = %s", httpResponse.getCode(), response);
            LogX.info(LOG_TAG, "deleteChatKey rsp x-traceid " + httpResponse.getHeaders().get("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "deleteChatKey failed , response is null ; x-traceid is %s", deleteKeyRecord.getKeyName());
                return null;
            }
            DeleteChatKeyResponse mResponse = new DeleteChatKeyResponse(response);
            // The version in this log comes from the request record, not from
            // DeleteChatKeyResponse.
            LogX.traceFormat(LOG_TAG, "deleteChatKey finish, code = %s ; x-traceid is %s ; version = %d ", mResponse.getResultCode(), deleteKeyRecord.getKeyName(), deleteKeyRecord.getKeyVersion());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), deleteKeyRecord.getKeyName());
        }
        return null;
    }


    /**
     * Returns null unless record and handler are non-null, the common params build, and type and
     * device id are present. Several body fields come from differently named getters: keyVersion
     * from getLastUsedTime() (sent only if non-null), uid from getKeyTtl() and lpk from
     * getKeyTranId(). IllegalArgumentException is caught here in addition to the checked types the
     * other requests catch.
     */
    public GetChatKeyResponse getChatKey(KeyRotationRecord getChatKeyRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (getChatKeyRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start getChatKey traceId: " + getChatKeyRecord.getKeyName());
        try {
            HashMap<String, String> headers = buildHeaders(getChatKeyRecord);

            JSONObject jsonObject = buildCommonParams(getChatKeyRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", getChatKeyRecord.getType());
            if (getChatKeyRecord.getType() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", getChatKeyRecord.getPeer());
            // keyVersion
            if (getChatKeyRecord.getLastUsedTime() != null) {
                jsonObject.put("keyVersion", getChatKeyRecord.getLastUsedTime());
            }
            // uid
            jsonObject.put("uid", getChatKeyRecord.getKeyTtl());
            // countryCode
            jsonObject.put("countryCode", moduleHandler.getAccountCountryCode());
            // lpk
            jsonObject.put("lpk", getChatKeyRecord.getKeyTranId());
            // deviceId
            jsonObject.put("deviceId", KeyIndexManager.getInstance().getDeviceId(moduleHandler));
            if (StringUtils2.isEmpty(KeyIndexManager.getInstance().getDeviceId(moduleHandler))) {
                LogX.error(LOG_TAG, "deviceId is null");
                return null;
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            // For any type other than groupchat this is null, so the URL uses the account country.
            String groupCountryCode = getGroupCountryCode(getChatKeyRecord);
            LogX.traceFormat(LOG_TAG, "getChatKeyRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "getChatKey x-traceid " + headers.get("x-traceid"));
            Response<String> httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(buildUrl("imckm/v1/chatkey/get", groupCountryCode, moduleHandler), headers, jsonObject.toString());
            String response = httpResponse.getBody();
            // Unlike the create, delete and list requests, only the status code is traced here and
            // the body is not logged.
            LogX.traceFormat(LOG_TAG, "getChatKeyResponse : code = %s", httpResponse.getCode());
            LogX.info(LOG_TAG, "getChatKey rsp x-traceid" + httpResponse.getHeaders().get("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "getChatKey failed , response is null ; x-traceid is %s", getChatKeyRecord.getKeyName());
                return null;
            }
            GetChatKeyResponse mResponse = new GetChatKeyResponse(response);
            LogX.traceFormat(LOG_TAG, "getChatKey finish, code = %s ; x-traceid is %s ; version = %d", mResponse.getResultCode(), getChatKeyRecord.getKeyName(), mResponse.getKeyVersion());
            return mResponse;
        } catch (IOException | JSONException | IMException | IllegalArgumentException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched " + e.getClass().getSimpleName() + " , %s ; x-traceid is %s", e.getMessage(), getChatKeyRecord.getKeyName());
        }
        return null;
    }

    /**
     * Returns null unless record and handler are non-null, the common params build and the type is
     * non-null. getKeyVersions() and getFailedUids() must return non-null arrays with non-null
     * elements, since their lengths are read and the Long values unboxed without checks. Empty
     * arrays, a null or empty region list, and a null batchIdx each leave their field out of the
     * body.
     */
    public GetUserPubKeyListResponse getUserPubKeyList(UserPubKeyBatch getUserPubKeyListRecord,
            com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (getUserPubKeyListRecord == null || moduleHandler == null) {
            LogX.error(LOG_TAG, "parameters error");
            return null;
        }
        LogX.info(LOG_TAG, "start getUserPubKeyList traceId: " + getUserPubKeyListRecord.getKeyName());
        try {
            HashMap<String, String> headers = buildHeaders(getUserPubKeyListRecord);

            JSONObject jsonObject = buildCommonParams(getUserPubKeyListRecord, moduleHandler);
            if (jsonObject == null) {
                LogX.error(LOG_TAG, "public request params is null");
                return null;
            }
            // chatType
            jsonObject.put("chatType", getUserPubKeyListRecord.getType());
            if (getUserPubKeyListRecord.getType() == null) {
                LogX.error(LOG_TAG, "chatType is null");
                return null;
            }
            // peerId
            jsonObject.put("peerId", getUserPubKeyListRecord.getPeer());
            // updKeyTranId
            if (!TextUtils.isEmpty(getUserPubKeyListRecord.getBatchTranId())) {
                jsonObject.put("updKeyTranId", getUserPubKeyListRecord.getBatchTranId());
            }
            // uidList
            if (getUserPubKeyListRecord.getKeyVersions().length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (Long uid : getUserPubKeyListRecord.getKeyVersions()) {
                    jsonArray.put(uid.longValue());
                }
                jsonObject.put("uidList", jsonArray);
            }
            // countryCodes
            if (getUserPubKeyListRecord.getFailedUids().length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String countryCode : getUserPubKeyListRecord.getFailedUids()) {
                    jsonArray.put(countryCode);
                }
                jsonObject.put("countryCodes", jsonArray);
            }
            //regionIndexList
            if (getUserPubKeyListRecord.getRegionResults() != null
                    && getUserPubKeyListRecord.getRegionResults().size() > 0) {
                JSONArray array = new JSONArray();

                // Each RegionInfo becomes an object with regionID and index, kept in the list's
                // order.
                for (RegionInfo info : getUserPubKeyListRecord.getRegionResults()) {
                    JSONObject regionInfo = new JSONObject();
                    regionInfo.put("regionID", info.getRegionId());
                    regionInfo.put("index", info.getIndex());
                    array.put(regionInfo);
                }
                jsonObject.put("regionIndexList", array);

            }
            // batchIdx
            if (getUserPubKeyListRecord.getBatchIdx() != null) {
                jsonObject.put("batchIdx", getUserPubKeyListRecord.getBatchIdx());
            }
            // userID
            jsonObject.put("userID", moduleHandler.getUserAccount());

            String groupCountryCode = getGroupCountryCode(getUserPubKeyListRecord);
            LogX.traceFormat(LOG_TAG, "getUserPubKeyListRequest : %s", jsonObject.names());
            LogX.info(LOG_TAG, "getUserPubKeyList x-traceid " + headers.get("x-traceid"));
            // The URL is built once into a local so that the value logged with the group code is
            // the one sent.
            String url = buildUrl("imckm/v1/publickey/list", groupCountryCode, moduleHandler);
            LogX.debugFormat(LOG_TAG, "getUserPubKeyList url =%s,groupCountryCode=%s", url, groupCountryCode);
            Response<String> httpResponse = HttpClientManager.getInstance(context)
                    .sendRequest(url, headers, jsonObject.toString());
            String response = httpResponse.getBody();
            LogX.traceFormat(LOG_TAG, "getUserPubKeyListResponse : code = %s  ;  body = %s", httpResponse.getCode(), response);
            LogX.info(LOG_TAG, "getUserPubKeyList rsp x-traceid " + httpResponse.getHeaders().get("x-traceid"));
            if (StringUtils2.isEmpty(response)) {
                LogX.traceFormat(LOG_TAG, "getUserPubKeyList failed , response is null ; x-traceid is %s", getUserPubKeyListRecord.getKeyName());
                return null;
            }
            GetUserPubKeyListResponse mResponse = new GetUserPubKeyListResponse(response);
            LogX.traceFormat(LOG_TAG, "getUserPubKeyList finish ,  code is %s ; x-traceid is %s", mResponse.getResultCode(), getUserPubKeyListRecord.getKeyName());
            return mResponse;
        } catch (IOException | JSONException | IMException e) {
            LogX.error(LOG_TAG, "Catched " + e.getClass().getSimpleName());
            LogX.traceFormat(LOG_TAG, "Catched  " + e.getClass().getSimpleName() + ", %s ; x-traceid is %s", e.getMessage(), getUserPubKeyListRecord.getKeyName());
        }
        return null;
    }

    /**
     * Returns non-null only for Type.groupchat with a non-empty cached entry. For example, a
     * record whose peer is 12345 looks up key "12345". A null return makes buildUrl use the default
     * code.
     */
    public String getGroupCountryCode(BaseKeyRecord record) {
        String countryCode = null;
        // The cache is read twice, and another thread may change the entry between the check and
        // the second get. A null or empty result still leads buildUrl to the account country.
        if (Type.groupchat == record.getType()
                && !TextUtils.isEmpty(groupCountryCodes.get(String.valueOf(record.getPeer())))) {
            countryCode = groupCountryCodes.get(String.valueOf(record.getPeer()));
        }
        LogX.infoFormat(LOG_TAG, "getGroupCountryCode : %s", countryCode);
        return countryCode;
    }
}
