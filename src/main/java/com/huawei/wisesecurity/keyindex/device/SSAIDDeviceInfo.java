/*
 * Chooses, stores and later re-checks one device identifier: either the upper-cased Android
 * ANDROID_ID or a random UUID kept in a private SharedPreferences file. Call initDeviceId first.
 * It stores the chosen type and value through KiPreference, and does nothing once a type is
 * stored. checkDeviceId then re-reads the identifier of that stored type and throws if it no
 * longer matches. getDeviceId() prefers ANDROID_ID on API 26 and above, falls back to the UUID
 * when ANDROID_ID is empty, and always uses the UUID below API 26.
 */
package com.huawei.wisesecurity.keyindex.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.utils.KiPreference;

import java.util.Locale;
import java.util.UUID;

public class SSAIDDeviceInfo implements DeviceInfo {
    private static final String TAG = "SSAIDDeviceInfo";
    /**
     * KiPreference keys for the chosen type and its value; DEVICE_ID_KEY holds the value whichever
     * type was chosen.
     */
    private static final String DEVICE_ID_TYPE_KEY = "keyindex.deviceIdType";
    private static final String DEVICE_ID_KEY = "keyindex.ssaid";
    /**
     * The generated UUID is kept apart from the KiPreference entries, in its own preferences file.
     */
    private static final String UUID_KEY = "UUID";
    private static final String PREFERENCES_NAME = "com.huawei.wisesecurity.DeviceId";
    private static final int DEVICE_TYPE_SSAID = 1;
    private static final int DEVICE_TYPE_UUID = 2;
    /**
     * Default returned by getLocalDeviceId when nothing is stored, so it marks "initDeviceId has
     * not run yet".
     */
    private static final int DEVICE_TYPE_UNKNOWN = -1;

    /**
     * 获取SSAID
     *
     * @return SSAID，获取失败时为空字符串
     */
    private UniqueId getSSAID() {
        Context context = KiContext.getContext().getAppContext();

        // 获取SSAID
        String ssaid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Null becomes "" so getDeviceId can test with TextUtils.isEmpty; Locale.US keeps
        // upper-casing independent of the default locale, so the stored and current values compare
        // equal.
        String deviceId = ssaid == null ? "" : ssaid.toUpperCase(Locale.US);

        return new UniqueId(DEVICE_TYPE_SSAID, deviceId);
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    private UniqueId getUUID() {
        Context context = KiContext.getContext().getAppContext();
        // Android N及以上使用DE目录
        Context ctx;
        // Must pick the same context as clear(), or the UUID would be read from and cleared in
        // different files; on API 24+ device-protected storage is usable before the user unlocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ctx = context.createDeviceProtectedStorageContext();
        } else {
            ctx = context.getApplicationContext();
        }
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(UUID_KEY, "");
        // The UUID is generated once and persisted; later calls read the same value back until
        // clear() empties this file.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().toUpperCase(Locale.US);
            preferences.edit().putString(UUID_KEY, deviceId).apply();
        }
        return new UniqueId(DEVICE_TYPE_UUID, deviceId);
    }

    @Override
    public void checkDeviceId() throws KiException {
        UniqueId localDeviceId = getLocalDeviceId();
        // With no stored type the check passes silently, because there is nothing to compare yet.
        if (localDeviceId.getDeviceIdType() != DEVICE_TYPE_UNKNOWN) {
            // Re-derives the identifier with the stored type, not the currently recommended one.
            // For example, a stored type 2 re-reads the UUID file; if clear() emptied it, a new
            // random UUID is generated, differs, and triggers 7460001.
            UniqueId currentDeviceId = getDeviceId(localDeviceId.getDeviceIdType());
            if (!localDeviceId.getDeviceId().equals(currentDeviceId.getDeviceId())) {
                throw new KiException(7460001,
                        "device id mismatch, need reInit");
            }
        }
    }

    @Override
    public void clear() {
        Context context = KiContext.getContext().getAppContext();

        // Android N及以上使用DE目录
        Context ctx;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ctx = context.createDeviceProtectedStorageContext();
        } else {
            ctx = context.getApplicationContext();
        }

        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    @Override
    public UniqueId getDeviceId() {
        // API 26 (O) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogKi.i(TAG, "current sdk version is " + Build.VERSION.SDK_INT + " use ssaid");
            UniqueId uniqueId = getSSAID();
            // If ANDROID_ID comes back empty, the returned UniqueId carries type 2, so
            // initDeviceId records the UUID type, not type 1.
            if (TextUtils.isEmpty(uniqueId.getDeviceId())) {
                LogKi.w(TAG, "get ssaid failed, use uuid instead");
                uniqueId = getUUID();
            }
            return uniqueId;
        } else {
            // 低版本使用UUID
            LogKi.i(TAG, "current sdk version is " + Build.VERSION.SDK_INT + " use uuid");
            return getUUID();
        }
    }

    @Override
    public UniqueId getDeviceId(int deviceIdType) throws KiException {
        UniqueId ret;
        switch (deviceIdType) {
            case DEVICE_TYPE_SSAID:
                ret = getSSAID();
                break;
            case DEVICE_TYPE_UUID:
                ret = getUUID();
                break;
            default:
                // Any value other than 1 or 2 is rejected, including -1 (unknown).
                throw new KiException(7458003, "unsupported deviceIdType");
        }
        return ret;
    }

    @Override
    public UniqueId getLocalDeviceId() {
        Context context = KiContext.getContext().getAppContext();

        // Yields type -1 and "" when initDeviceId has never stored anything.
        int deviceIdType = KiPreference.getInt(context, DEVICE_ID_TYPE_KEY, DEVICE_TYPE_UNKNOWN);
        String deviceId = KiPreference.getString(context, DEVICE_ID_KEY, "");
        return new UniqueId(deviceIdType, deviceId);
    }

    @Override
    public void initDeviceId() {
        UniqueId localDeviceId = getLocalDeviceId();
        // Once a type is stored, later calls keep it and never re-choose.
        if (localDeviceId.getDeviceIdType() != DEVICE_TYPE_UNKNOWN) {
            return;
        }
        UniqueId deviceId = getDeviceId();
        Context context = KiContext.getContext().getAppContext();
        // Type and value are written as two separate preference writes.
        KiPreference.putInt(context, DEVICE_ID_TYPE_KEY, deviceId.getDeviceIdType());
        KiPreference.putString(context, DEVICE_ID_KEY, deviceId.getDeviceId());
    }
}
