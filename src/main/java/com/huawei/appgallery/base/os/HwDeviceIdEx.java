/*
 * Picks one identifier for the device and tags it with its source. If a process-wide IdProvider
 * was set through setIdProvider, getDeviceId uses it. Otherwise resolveDeviceId walks an ordered
 * chain: UDID, a stored vudid preference, the telephony device ID, a SHA-256 hex of the serial,
 * and finally a hashed random UUID kept in shared preferences. getUuid and getVudid read the same
 * preference file. getUuid writes the uuid key on first use, so later calls return the same hash.
 */
package com.huawei.appgallery.base.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.HexUtil;
import com.huawei.appgallery.quicknotekit.Sha256Util;

import java.util.UUID;

public class HwDeviceIdEx {

    private final Context context;

    /**
     * Immutable pair of a source type and its value. typeCode is derived from type: type 2 gives
     * 0, type 11 gives 11, and types 1, 3, 4 and 5 all give 9.
     */
    public static class DeviceId {
        public final int type;
        public final int typeCode;
        public final String value;

        private int codeForType(int i) {
            if (i != 2) {
                return i != 11 ? 9 : 11;
            }
            return 0;
        }

        /**
         * Labels used only by toString; any type other than 1 to 5 and 11 prints as "unknown".
         */
        private static String typeName(int i) {
            if (i == 1) {
                return "udid";
            }
            if (i == 2) {
                return "imei|meid";
            }
            if (i == 3) {
                return "serial_hash";
            }
            if (i == 4) {
                return "uuid_hash";
            }
            if (i == 5) {
                return "id_factory";
            }
            return i != 11 ? "unknown" : "vudid";
        }

        private DeviceId(int i, String str) {
            this.type = i;
            this.typeCode = codeForType(i);
            this.value = str;
        }

        @Override
        public String toString() {
            // For example, type 3 with value "ab12" prints "serial_hash/9: ab12".
            return typeName(this.type) + "/" + this.typeCode + ": " + this.value;
        }
    }

    public interface IdProvider {
        String resolve(Context context);
    }

    /**
     * Prefers the serial hash and falls back to the hashed stored UUID when the serial is
     * unavailable.
     */
    public static final class DefaultIdProvider implements IdProvider {
        @Override
        public String resolve(Context context) {
            String serialHash = HwDeviceIdEx.getSerialHash();
            return TextUtils.isEmpty(serialHash) ? HwDeviceIdEx.getUuid(context) : serialHash;
        }
    }

    /**
     * Static, so one provider set through setIdProvider changes getDeviceId for every instance;
     * null restores the built-in chain.
     */
    private static IdProvider idProvider;

    public HwDeviceIdEx(Context context) {
        if (context != null) {
            this.context = context;
            return;
        }
        throw new NullPointerException("context must not be null.");
    }

    public DeviceId readImeiId() {
        // Returns null when there is no telephony service, when reading the ID is refused with
        // SecurityException, or when the ID is empty.
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        if (telephonyManager == null) {
            return null;
        }
        String str = "";
        try {
            str = telephonyManager.getDeviceId();
        } catch (SecurityException unused) {
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new DeviceId(2, str);
    }

    public static String getSerialHash() {
        String serial = DeviceInfo.getSerial();
        // DeviceInfo.getSerial never returns null, so empty is the only absent case; the hash is
        // SHA-256 rendered as hex.
        if (serial.isEmpty()) {
            return null;
        }
        return HexUtil.byteArray2HexStr(Sha256Util.sha256(serial));
    }

    public static String getUuid(Context context) {
        // Lookup order: a stored raw uuid is hashed on each call; failing that, a stored uuid.hash
        // is returned as is; with neither, a new random UUID is saved under uuid and its hash
        // returned.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("uuid", "");
        if (!TextUtils.isEmpty(string)) {
            return HexUtil.byteArray2HexStr(Sha256Util.sha256(string));
        }
        String string2 = sharedPreferences.getString("uuid.hash", "");
        if (TextUtils.isEmpty(string2)) {
            String uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so the next call finds it.
            sharedPreferences.edit().putString("uuid", uuid).apply();
            return HexUtil.byteArray2HexStr(Sha256Util.sha256(uuid));
        }
        return string2;
    }

    private static String getVudid(Context context) {
        return context.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx", Context.MODE_PRIVATE).getString("vudid", "");
    }

    public DeviceId getDeviceId() {
        IdProvider idProvider2 = idProvider;
        if (idProvider2 != null) {
            String resolve = idProvider2.resolve(this.context);
            // An empty provider result drops to the UUID hash, not to the built-in chain.
            if (TextUtils.isEmpty(resolve)) {
                return new DeviceId(4, getUuid(this.context));
            }
            return new DeviceId(5, resolve);
        }
        return resolveDeviceId();
    }

    public DeviceId resolveDeviceId() {
        String udid = DeviceInfo.getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceId(1, udid);
        }
        String vudid = getVudid(this.context);
        if (!TextUtils.isEmpty(vudid)) {
            return new DeviceId(11, vudid);
        }
        // The IMEI is tried only when getUdid returned null; an empty UDID skips straight to the
        // serial hash.
        DeviceId readImeiId = udid == null ? readImeiId() : null;
        if (readImeiId == null) {
            String serialHash = getSerialHash();
            if (serialHash == null || serialHash.isEmpty()) {
                return new DeviceId(4, getUuid(this.context));
            }
            return new DeviceId(3, serialHash);
        }
        return readImeiId;
    }

    public static void setIdProvider(IdProvider idProvider2) {
        idProvider = idProvider2;
    }
}
