// Stand-in for the HMS AAID/push SDK's HmsInstanceId: push is not rebuilt; the instance id and push tokens are local values kept in the app's preferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static final String PREFERENCES = "hms_instance_id";
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private synchronized String stored(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }

    public String getId() {
        return stored("aaid");
    }

    public Task<AAIDResult> getAAID() {
        TaskCompletion<AAIDResult> completion = new TaskCompletion<>();
        completion.setResult(new AAIDResult(getId()));
        return completion.getTask();
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw ErrorEnum.ERROR_INVALID_PARAMETERS.toApiException();
        }
        // Unlike HMS Push, which fetches the token from the Push Kit server, this stub returns a
        // random UUID per appId and scope, reused until deleteToken removes it.
        return stored("token." + appId + "." + scope);
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw ErrorEnum.ERROR_INVALID_PARAMETERS.toApiException();
        }
        preferences.edit().remove("token." + appId + "." + scope).commit();
    }
}
