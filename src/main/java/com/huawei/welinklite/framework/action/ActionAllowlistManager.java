/*
 * Decides whether a message type and action pair is allowed by matching it against an allowlist of
 * type/action items. The list comes from a Base64-encoded JSON payload, which is built in, fetched
 * from the config service, or reloaded from local secret storage. Storing a payload records its
 * time and the app version next to it. Each isLegalMsg call first runs refreshConfigIfNeeded. That
 * method seeds the built-in payload on first use and asks the server again once the stored copy is
 * more than a week old or was saved under another app version. If no usable list is in memory
 * after that, isLegalMsg reloads the stored payload.
 */
package com.huawei.welinklite.framework.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ConfigService;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringConcatException;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.hmf.services.internal.ApplicationContext;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 提前配置action白名单, 有效期7天
 */
public class ActionAllowlistManager {

    private static final String TAG = "CustomMsgCheckManager";

    /**
     * Lifetime of a stored allowlist: 7 × 24 × 3600 × 1000 = 604,800,000 ms. After this,
     * refreshConfigIfNeeded requests the server copy again.
     */
    private static final long WEEK_MILLISECOND = 604800000L;

    /**
     * Namespace passed to the key-value store below, so the three keys that follow live under it.
     */
    private static final String KEY = "CustomMsg";

    /**
     * The raw Base64 payload is saved under this key as a secret string, and the same key selects
     * the field read from the server's user config result.
     */
    private static final String CONFIG_ACTION_KEY = "custom_msg_config_action_allowlist";

    /**
     * Stores the millisecond time of the last successful parse, and the constructor reads it back.
     */
    private static final String CONFIG_ACTION_CACHE_TIME_KEY = "custom_msg_config_action_allowlist_cache_time";

    /**
     * Stores the app version that was current when the payload was saved, so a version change
     * forces a refetch.
     */
    private static final String CONFIG_ACTION_CACHE_APP_VERSION_KEY = "custom_msg_config_action_allowlist_app_version";

    /**
     * Created eagerly, so the constructor reads the stored time and version when the class is
     * first used.
     */
    private static final ActionAllowlistManager instance = new ActionAllowlistManager();

    /**
     * Stays null until a payload has been parsed, and each successful parse replaces the whole
     * list.
     */
    private List<Item> actionList;

    /**
     * A value of 0 means no payload has ever been stored, which makes refreshConfigIfNeeded seed
     * the built-in payload.
     */
    private long cacheTime = 0;
    /**
     * Compared with appVersion, and any difference triggers a server fetch even inside the week.
     */
    private int cachedAppVersion = 0;
    // 当前应用版本号
    private int appVersion = 0;
    /**
     * Holds the payload, its time and its version under the KEY namespace, and both the
     * constructor and loadFromLocalCache read it back.
     */
    private final StringConcatException configService = new StringConcatException(KEY,
            "ConfigService");

    /**
     * Reads only the stored time and version, not the list, so the list is loaded lazily in
     * isLegalMsg. Without an application context appVersion stays 0, which differs from any stored
     * nonzero version and so forces a fetch.
     */
    private ActionAllowlistManager() {
        cacheTime = configService.getLong(CONFIG_ACTION_CACHE_TIME_KEY, 0);
        cachedAppVersion = configService.getInt(CONFIG_ACTION_CACHE_APP_VERSION_KEY, 0);
        Context context = ApplicationContext.getContext();
        if (context != null) {
            appVersion = DeviceInfo2.getAppFlavor(context);
        }
    }

    public static ActionAllowlistManager getInstance() {
        return instance;
    }

    /**
     * Has three outcomes. A fresh, same-version cache returns without work. First use (cacheTime
     * 0) stores the built-in payload and then still fetches. An expired or version-mismatched
     * cache fetches. Example: on first run storeActionData sets cacheTime to now and
     * cachedAppVersion to appVersion, so neither log line below fires, but the fetch still runs.
     * If the built-in payload fails to parse, cacheTime stays 0, so 0 + week < now and the expiry
     * is logged.
     */
    private void refreshConfigIfNeeded() {
        // 如果cacheTime==0, 1直接塞入内置数据, 2.拉取服务器
        long curTime = System.currentTimeMillis();
        if (cacheTime == 0) {
            // 内置配置数据
            storeActionData("ewoJImFjdGlvbk1zZyI6IFt7CgkJCSJ0eXBlIjogImxpbmsiLAoJCQkiYWN0aW9uIjogImFwaTovL0xpdmVTZXJ2aWNlL0lR"
                    + "dWVyeUxpdmVjYXN0L3F1ZXJ5TGl2ZUNhc3QiCgkJfSwKCQl7CgkJCSJ0eXBlIjogImdyb3VwQW5ub3VuY2VtZW50IiwKCQkJ"
                    + "ImFjdGlvbiI6ICJ1aTovL1RlYW1TZXJ2aWNlL3RlYW1Ob3RpY2UiCgkJfSwKCQl7CgkJCSJ0eXBlIjogImxpbmsiLAoJCQki"
                    + "YWN0aW9uIjogInVpOi8vY29uZmVyZW5jZS9MaW5rSm9pbkNvbmYiCgkJfSwKCQl7CgkJCSJ0eXBlIjogImxpbmsiLAoJCQki"
                    + "YWN0aW9uIjogInVpOi8vQ291cnNlL1B1YmxpY0NsYXNzIgoJCX0sCgkJewoJCQkidHlwZSI6ICJsaW5rIiwKCQkJImFjdGlv"
                    + "biI6ICJ1aTovL0NvdXJzZS9saXZlQ291cnNlRGV0YWlsIgoJCX0sCgkJewoJCQkidHlwZSI6ICJsaW5rIiwKCQkJImFjdGlv"
                    + "biI6ICJ1aTovL0xpdmVTZXJ2aWNlL0xpdmVjYXN0UGFnZSIKCQl9LAoJCXsKCQkJInR5cGUiOiAibGluayIsCgkJCSJhY3Rp"
                    + "b24iOiAidWk6Ly9oNXVybCIKCQl9LAoJCXsKCQkJInR5cGUiOiAibGl2ZUN0cmwiLAoJCQkiYWN0aW9uIjogImFwaTovL21l"
                    + "ZGlhc2NoZWR1bGVydWkvSURlYWxDYWxsU3RhdHVzL2RlYWxDYWxsU3RhdHVzIgoJCX0sCgkJewoJCQkidHlwZSI6ICJsaW5r"
                    + "IiwKCQkJImFjdGlvbiI6ICJhcGk6Ly9tZWRpYXNjaGVkdWxlcnVpL0lDYWxsQWN0aXZpdHkvY2FsbEFjdGl2aXR5IgoJCX0s"
                    + "CgkJewoJCQkidHlwZSI6ICJsaXZlQ3RybCIsCgkJCSJhY3Rpb24iOiAiYXBpOi8vbWVkaWFzY2hlZHVsZXJ1aS9JUmVjZWl2"
                    + "ZUNhbGxBY3Rpdml0eS9yZWNlaXZlQ2FsbEFjdGl2aXR5IgoJCX0sCgkJewoJCQkidHlwZSI6ICJjdHJsIiwKCQkJImFjdGlv"
                    + "biI6ICJhcGk6Ly9tZWRpYXNjaGVkdWxlcnVpL0lWaWRlb1N5bmNDYWxsZWRPbmxpbmUvdmlkZW9TeW5jQ2FsbGVkT25saW5l"
                    + "IgoJCX0sCgkJewoJCQkidHlwZSI6ICJjdHJsIiwKCQkJImFjdGlvbiI6ICJhcGk6Ly9tZWRpYXNjaGVkdWxlcnVpL0lWb2lj"
                    + "ZVN5bmNDYWxsZWRPbmxpbmUvdm9pY2VTeW5jQ2FsbGVkT25saW5lIgoJCX0sCgkJewoJCQkidHlwZSI6ICJsaXZlQ3RybCIs"
                    + "CgkJCSJhY3Rpb24iOiAiYXBpOi8vbWVkaWFzY2hlZHVsZXJ1aS9JVmlkZW9BY2tDYWxsZWRPbmxpbmUvdmlkZW9BY2tDYWxs"
                    + "ZWRPbmxpbmUiCgkJfSwKCQl7CgkJCSJ0eXBlIjogImxpdmVDdHJsIiwKCQkJImFjdGlvbiI6ICJhcGk6Ly9tZWRpYXNjaGVk"
                    + "dWxlcnVpL0lWb2ljZUFja0NhbGxlZE9ubGluZS92b2ljZUFja0NhbGxlZE9ubGluZSIKCQl9CgldCn0=");
        } else if (!(curTime > cacheTime + WEEK_MILLISECOND || appVersion != cachedAppVersion)) {
            AppLogger2.debug(TAG, "init, config data init success from local");
            return;
        }
        // The two checks are repeated here only to log which condition caused the fetch.
        if (curTime > cacheTime + WEEK_MILLISECOND) {
            AppLogger2.error(TAG, "init, config local cache expired");
        }
        if (appVersion != cachedAppVersion) {
            AppLogger2.error(TAG, "init, config version not same one");
        }
        // 拉取更新服务器的配置
        fetchConfigFromServer();
    }

    /**
     * Runs asynchronously, and its result reaches storeActionData later in the completion
     * listener. The isLegalMsg call that started the fetch therefore checks the list held before
     * it. A failed fetch leaves the time and version unchanged, so the next call tries again.
     */
    private void fetchConfigFromServer() {
        ServiceManager.getManager().lookup("ConfigService")
                .create(ConfigService.class)
                .fetchUserConfig(true)
                .addOnCompleteListener(response -> {
                    if (response.isSuccessful()) {
                        // A null or empty value reaches storeActionData, which logs it and keeps
                        // the current list and timestamps.
                        String configData = response.getResult().get(CONFIG_ACTION_KEY);
                        AppLogger2.debug(TAG, "init, config data init success from server success");
                        // 默认认为下载到的配置合法
                        storeActionData(configData);
                    } else {
                        AppLogger2.error(TAG, "init, config data init success from server failed");
                    }
                });
    }

    /**
     * Decodes Base64, then parses the UTF-8 text into ActionData. The list, the payload, the time
     * and the version are saved only after the parse succeeds, so a payload that throws
     * JSONException leaves all earlier state as it was.
     */
    private void storeActionData(String actionData) {
        if (TextUtils.isEmpty(actionData)) {
            AppLogger2.error(TAG, "storeConfigActionData, actionData is empty");
            return;
        }
        try {
            byte[] decode = SafeBase64.decode(actionData, Base64.DEFAULT);
            ActionData action = JSON.parseObject(new String(decode, StandardCharsets.UTF_8),
                    ActionData.class);
            // 保存option
            this.actionList = action.getActionMsg();
            // The week is counted from the last successful parse, whether the payload was built in
            // or came from the server.
            cacheTime = System.currentTimeMillis();
            configService.putSecretString(CONFIG_ACTION_KEY, actionData);
            configService.putLong(CONFIG_ACTION_CACHE_TIME_KEY, cacheTime);
            cachedAppVersion = appVersion;
            configService.putInt(CONFIG_ACTION_CACHE_APP_VERSION_KEY, cachedAppVersion);
        } catch (JSONException e) {
            AppLogger2.error(TAG, "storeConfigActionData parse Json error");
        }
    }

    /**
     * Restores the list from the stored payload and rereads cacheTime, but leaves cachedAppVersion
     * alone. An empty stored string returns without changing anything.
     */
    private void loadFromLocalCache() {
        try {
            String localActionData = configService.getSecretString(CONFIG_ACTION_KEY, "");
            if (TextUtils.isEmpty(localActionData)) {
                return;
            }
            // 从本地获取string, utf-8 编码
            byte[] decode = SafeBase64.decode(localActionData, Base64.DEFAULT);
            ActionData data =
                    JSON.parseObject(new String(decode, StandardCharsets.UTF_8), ActionData.class);
            // 保存
            this.actionList = data.getActionMsg();
            cacheTime = configService.getLong(CONFIG_ACTION_CACHE_TIME_KEY, 0);
        } catch (JSONException e) {
            AppLogger2.error(TAG, "getDataFromLocalCache parse Json error");
        }
    }

    public boolean isLegalMsg(String msgType, String msgAction) {
        if (TextUtils.isEmpty(msgType)) {
            AppLogger2.error(TAG, "checkMsgLegality, type is empty");
            return false;
        }
        if (TextUtils.isEmpty(msgAction)) {
            AppLogger2.error(TAG, "checkMsgLegality, action is empty");
            return false;
        }
        // 刷新配置
        refreshConfigIfNeeded();

        // An empty list also triggers the reload. If the list is still empty afterwards it passes
        // the null check below and simply matches nothing, so the result is false.
        if (actionList == null || actionList.size() == 0) {
            loadFromLocalCache();
        }
        if (actionList == null) {
            AppLogger2.error(TAG, "checkMsgLegality, action list is empty");
            return false;
        }

        String action = msgAction;
        int matchPos = msgAction.indexOf('?');
        if (matchPos != -1) {
            action = SafeString.substring(msgAction, 0, matchPos);
        }
        for (Item item : actionList) {
            // A match on the type alone is not enough, because both fields must match the same
            // item.
            if (StringUtils2.equalsNullSafe(item.getType(), msgType) && StringUtils2.equalsNullSafe(item.getAction(), action)) {
                // 匹配上直接返回
                return true;
            }
        }
        return false;
    }

}
