/*
 * Manages the connect and disconnect lifecycle of a push proxy session for a subject, where a
 * subclass supplies the third-party token binding, deletion and hardware name. connect checks the
 * network, requests the instance id, resets the stored proxy identifiers, records the subject in
 * ProxyInfoStore, and only then calls bindThirdToken. disconnect removes one subject's token or,
 * with no subject, hands off to deleteAllTokens. Local records in ProxyInfoStore and TokenStore
 * are cleared in finally blocks, so they are dropped even when the remote delete throws.
 * getProfileJson reports the device for the session.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.plugin.base.ProxyInfoStore;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BasePushProxy
 */
public abstract class BasePushProxy implements AccountSession {
    /**
     * The network check comes before any stored state is touched, so with no network nothing is
     * reset and an ERROR_NO_NETWORK ApiException reaches the caller.
     */
    @Override
    public void connect(Context context, String subjectId, String extra) throws ApiException {
        // Check the network has been connected.
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, get token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }

        // The returned id is discarded; the call is made before the stored identifiers are reset.
        HmsInstanceId.getInstance(context).getId();

        ProxyIdentifierStore.set(context, null, null);

        // Initialize the subject id.
        String subject = subjectId;
        // A null or empty subjectId falls back to the app's package name, so the subject recorded
        // below is never empty; for example, "" becomes the value of context.getPackageName().
        if (TextUtils.isEmpty(subjectId)) {
            subject = context.getPackageName();
        }
        ProxyInfoStore.getInstance(context).setSubjectState(subject, 0);

        // Third token bind
        bindThirdToken(context);
    }

    /**
     * bindThirdToken
     *
     * @param context context
     * @throws ApiException
     */
    public abstract void bindThirdToken(Context context) throws ApiException;

    /**
     * Needs a network for every path, including the delete-all path, which checks the network
     * again inside deleteAllTokens.
     */
    @Override
    public void disconnect(Context context, String subjectId, String extra) throws ApiException {
        // Check the network has been connected.
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, delete token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }

        // when subject id is empty, delete all the subjects' tokens.
        if (TextUtils.isEmpty(subjectId)) {
            deleteAllTokens(context);
            return;
        }

        // Check the token.
        if (!ProxyInfoStore.getInstance(context).hasSubject(subjectId)) {
            // An unknown subject fails with ERROR_NO_TOKEN before any remote delete is attempted.
            throw ErrorEnum.ERROR_NO_TOKEN.toApiException();
        }

        // Delete the token.
        try {
            ProxyUtil.deleteToken(context, subjectId);
        } finally {
            ProxyInfoStore.getInstance(context).removeSubject(subjectId);

            TokenStore.removeToken(context, subjectId);

            // Delete the sign.
            TokenStore.removeKey(context, "token_sign" + '|' + subjectId);
        }
    }

    /**
     * Returns quietly, without even checking the network, when no subjects are stored. A failure
     * in deleteThirdToken is only logged, so the remote and local deletion of all subject tokens
     * still runs.
     */
    public void deleteAllTokens(Context context) throws ApiException {
        if (ProxyInfoStore.getInstance(context).hasNoSubjects()) {
            HMSLog.i("BaseProxy", "No third token, return.");
            return;
        }

        // Check the network has been connected.
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, delete all token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }

        try {
            deleteThirdToken(context);
        } catch (ApiException e) {
            HMSLog.e("BaseProxy", "Delete third token has an exception, msg: " + e.getMessage());
        }

        // Try to delete the tokens of all the subjects.
        try {
            // A null subject asks ProxyUtil to delete the tokens of every subject; both local
            // stores are cleared afterwards whether this succeeds or throws.
            ProxyUtil.deleteToken(context, null);
        } finally {
            TokenStore.clear(context);
            ProxyInfoStore.getInstance(context).clearAll();
        }
    }

    /**
     * deleteThirdToken
     *
     * @param context context
     * @throws ApiException
     */
    public abstract void deleteThirdToken(Context context) throws ApiException;

    /**
     * Returns null instead of throwing when a JSONException occurs. os_version carries the API
     * level as a string, so SDK_INT 30 gives "30".
     */
    @Override
    public JSONObject getProfileJson() {
        try {
            JSONObject profile = new JSONObject();
            String hardware = getHardwareName();
            profile.put("hardware", hardware);
            profile.put("model", Build.MODEL);
            profile.put("os", "android");
            profile.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            return profile;
        } catch (JSONException e) {
            HMSLog.e("BaseProxy", "Json Exception occurred.");
            return null;
        }
    }

    public abstract String getHardwareName();

    /**
     * check meta_data
     *
     * @param context
     * @return boolean
     */
    public static boolean isPushProxyInitEnabled(Context context) {
        // Delegates to CommonUtil.hasMetaData with the key "push_kit_proxy_init_enabled".
        return CommonUtil.hasMetaData(context, "push_kit_proxy_init_enabled");
    }
}
