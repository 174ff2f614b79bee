/*
 * Keeps a signature string per service type in memory and in the private preferences file
 * "hcridSession", each stored value prefixed with a fingerprint of the current locale, service
 * zone, home country, time zone, density, roam time, physical address and device details. On read,
 * a stored value is returned without its prefix only while it still starts with the fingerprint
 * built now, so a change in any of those inputs makes the old sign read as empty. saveSign is the
 * write path and readCachedSign the read path, and both share signCache. The same instance also
 * persists a language value and a GMS support flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class HcridSession extends BaseSharedPref {
    private static volatile HcridSession INSTANCE = null;
    private String deviceInfo;
    private long roamTime;
    /**
     * Holds full prefixed values keyed by sign key; an empty string records a miss, so later reads
     * of that key return empty without reading preferences again until saveSign stores a value.
     */
    private Map<String, String> signCache = new ConcurrentHashMap();
    /**
     * "#" means not yet loaded; buildSignPrefix replaces it from IsFlagStore on first use, just as
     * a negative roamTime triggers loading "roam_time".
     */
    private String physicalAddress = "#";
    private int gmsSupport = -1;

    private HcridSession() {
        // allocated and discarded
        new ConcurrentHashMap<>();
        this.roamTime = -1L;
        this.sp = ApplicationWrapper.getInstance().getContext().getSharedPreferences("hcridSession", Context.MODE_PRIVATE);
        // Built once here, so it is part of every prefix but stays fixed for the life of this
        // instance.
        this.deviceInfo = buildDeviceInfo();
    }

    private int getMinScreenSize(Context context) {
        DisplayMetrics metrics = ScreenUiHelper.getDisplayMetrics(context);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // The smaller side, so a 1080 by 2340 display gives 1080 in either orientation.
        return widthPixels < heightPixels ? widthPixels : heightPixels;
    }

    private String buildSignPrefix() {
        if (this.roamTime < 0) {
            this.roamTime = IsFlagStore.getInstance().getLong("roam_time", 0L);
        }
        if ("#".equals(this.physicalAddress)) {
            this.physicalAddress = IsFlagStore.getInstance().getString("physical_address", "");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(LocaleUtil.getLanguage());
        sb.append(ServiceZoneUtils.getPrefix());
        sb.append(ServiceZoneUtils.getSuffix());
        sb.append(HomeCountryUtils.getHomeCountry2());
        sb.append(TimeZone.getDefault().getID());
        sb.append(DeviceUtil3.getScreenDensity());
        sb.append(this.roamTime);
        sb.append(this.physicalAddress);
        sb.append(HomeCountryUtils.isHomeCountryUnknown());
        sb.append(this.deviceInfo);
        // Only for these devices does the short screen side join the fingerprint.
        if (DeviceInfo2.isSpecialDevice()) {
            sb.append(getMinScreenSize(ApplicationWrapper.getInstance().getContext()));
        }
        // The "#" closes the prefix; saveSign appends the sign right after it, and readers strip
        // exactly prefix.length() characters.
        return StringHelper.transformTertiary(sb.toString()) + "#";
    }

    /**
     * Plain types share the base key; for an extended type the number is appended, so an extended
     * type 3 would give "appstore.client.sign.param3".
     */
    private String buildSignKey(int type) {
        StringBuilder sb = new StringBuilder(64);
        sb.append("appstore.client.sign.param");
        if (SignTypeUtil.isExtendedType(type)) {
            sb.append(type);
        }
        return sb.toString();
    }

    private String readCachedSign(String key) {
        String cachedSign = this.signCache.get(key);
        if (cachedSign != null) {
            if ("".equals(cachedSign)) {
                return cachedSign;
            }
            String prefix = buildSignPrefix();
            // A mismatch means some fingerprint input changed after the sign was saved, so the
            // value is treated as stale and the key falls through to the empty marker below.
            if (cachedSign.startsWith(prefix)) {
                return SafeString.substring(cachedSign, prefix.length());
            }
            AppLogger2.error("HcridSession", "unfit cache sign value.");
        } else {
            String string = getString(key, "");
            if (!TextUtils.isEmpty(string)) {
                String storedPrefix = buildSignPrefix();
                if (string.startsWith(storedPrefix)) {
                    // The full prefixed string is cached, not the stripped sign, so each later
                    // read checks the prefix again.
                    this.signCache.put(key, string);
                    return SafeString.substring(string, storedPrefix.length());
                }
                AppLogger2.error("HcridSession", "error sign cache in sharedPreference.");
            }
        }
        // Reached on a stale memory value, on an empty or stale stored value, or when nothing is
        // stored.
        this.signCache.put(key, "");
        return "";
    }

    private String buildDeviceInfo() {
        Context context = ApplicationWrapper.getInstance().getContext();
        StringBuilder sb = new StringBuilder();
        sb.append(LocaleUtil.getSystemLocale());
        sb.append(DeviceUtil3.getDisplayVersion());
        sb.append(DeviceInfo2.getAppFlavor(context));
        sb.append(EmuiSupportUtil.getInstance().getEmuiVersion());
        sb.append(EmuiSupportUtil.getInstance().getMagicVersionName());
        sb.append(Build.MODEL);
        sb.append(DeviceInfo2.getInstance().getMapleEnabled());
        sb.append(DeviceInfo2.getInstance().getArkVersion());
        return sb.toString();
    }

    /**
     * Creates the instance on the first call; that call also opens the preferences file and builds
     * deviceInfo.
     */
    public static synchronized HcridSession getInstance() {
        HcridSession hcridSession;
        synchronized (HcridSession.class) {
            if (INSTANCE == null) {
                INSTANCE = new HcridSession();
            }
            hcridSession = INSTANCE;
        }
        return hcridSession;
    }

    public String getSign() {
        return getSignByType(ServiceTypeHolder.getServiceType());
    }

    public String getSignByType(int type) {
        return readCachedSign(buildSignKey(type));
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public void setLanguage(String language) {
        putString("appstore.client.lang.param", language);
    }

    public void saveSign(String sign, int type) {
        String signKey = buildSignKey(type);
        // Writes only when the sign differs from what reads currently return, so an unchanged sign
        // under an unchanged fingerprint costs no write.
        if (!readCachedSign(signKey).equals(sign)) {
            Map<String, ?> all = this.sp.getAll();
            // Once the file holds 10 or more entries, every key is cleared, including the language
            // and GMS keys, before the new sign is written.
            if (all != null && all.size() >= 10) {
                clear();
            }
            // A null sign deletes the key from both memory and preferences and blanks the stored
            // language.
            if (sign == null) {
                this.signCache.remove(signKey);
                remove(signKey);
                setLanguage("");
                return;
            }
            String prefixedSign = buildSignPrefix() + sign;
            setLanguage(LocaleUtil.getLanguage());
            this.signCache.put(signKey, prefixedSign);
            putString(signKey, prefixedSign);
        }
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
        putInt("appstore.client.gms.support", gmsSupport);
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    /**
     * Loads the stored flag lazily while the field is negative; only a value of 1 counts as
     * supported.
     */
    public boolean isGmsSupport() {
        int current = this.gmsSupport;
        if (current < 0) {
            this.gmsSupport = getInt("appstore.client.gms.support", 0);
        }
        return this.gmsSupport == 1;
    }
}
