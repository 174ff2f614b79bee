/*
 * Holds process-wide state for the key index module: one shared instance, reached through
 * getContext, carries the application Context, the device id, a common configuration with
 * per-service crypto versions, and the caller's user info. setAppContext must run before anything
 * reads getAppContext, and init must run before getDeviceId, which throws while no id has been
 * stored. setConfig replaces both the common settings and the version map, and getCryptoVersion
 * then looks a service type up in that map. The nested Config and UserInfo classes are plain
 * holders with field-by-field equality.
 */
package com.huawei.wisesecurity.keyindex;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.config.CommonCfg;
import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.device.DeviceInfo;
import com.huawei.wisesecurity.keyindex.device.DeviceInfoFactory;
import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.Map;

public class KiContext {

    /**
     * Created on the first getContext call and shared by every caller after that.
     */
    private static KiContext kiContext;
    private Context appContext;
    private String deviceId;
    private Config config = new Config();
    private UserInfo userInfo = new UserInfo();

    /**
     * Synchronized on the class so that concurrent first calls still create a single instance.
     */
    public static synchronized KiContext getContext() {
        if (kiContext == null) {
            kiContext = new KiContext();
        }
        return kiContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    public CommonCfg getCommonCfg() {
        return config.getCommonCfg();
    }

    /**
     * An unknown type raises code 7458000 instead of returning null; containsKey is checked first,
     * so a type that is present but mapped to null still returns null.
     */
    public CryptoVersion getCryptoVersion(String type) throws KiException {
        Map<String, CryptoVersion> cryptoVersionMap = config.getCryptoVersionMap();
        if (cryptoVersionMap.containsKey(type)) {
            return cryptoVersionMap.get(type);
        } else {
            throw new KiException(7458000, "unsupported service type : " + type);
        }
    }

    /**
     * Null and empty ids both raise 7458003, so this succeeds only after init has stored a
     * non-empty id.
     */
    public String getDeviceId() throws KiException {
        if (TextUtils.isEmpty(deviceId)) {
            throw new KiException(7458003, "deviceId is null");
        }
        return deviceId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The device id is generated and checked before it is read, and the default configuration is
     * loaded last. An exception from the device steps therefore leaves deviceId unchanged and the
     * defaults unloaded, while one from loadDefaultConfig leaves the new deviceId already stored.
     */
    public void init() throws KiException {
        DeviceInfo deviceInfo = DeviceInfoFactory.create();
        deviceInfo.initDeviceId();
        deviceInfo.checkDeviceId();
        deviceId = deviceInfo.getLocalDeviceId().getDeviceId();
        KiConfig.loadDefaultConfig();
    }

    /**
     * Rejects null with 7458000 so that later preference reads through getAppContext have a
     * context; the previous value stays in place when this throws.
     */
    public void setAppContext(Context appContext) throws KiException {
        if (appContext == null) {
            throw new KiException(7458000, "appContext is null");
        }
        this.appContext = appContext;
    }

    public void setAppId(String appId) {
        userInfo.setAppId(appId);
    }

    /**
     * Both parts are replaced together; passing null for either one stores null.
     */
    public void setConfig(CommonCfg commonCfg, Map<String, CryptoVersion> cryptoVersionMap) {
        this.config.setCommonCfg(commonCfg);
        this.config.setCryptoVersionMap(cryptoVersionMap);
    }

    /**
     * Sets uid and country but leaves appId, which only setAppId changes.
     */
    public void setUserInfo(String uid, String serCountry) {
        this.userInfo.setUid(uid);
        this.userInfo.setSerCountry(serCountry);
    }

    /**
     * Private holder for the values passed to setConfig; both fields stay null until then.
     */
    private static class Config {
        private CommonCfg commonCfg;
        private Map<String, CryptoVersion> cryptoVersionMap;

        public Config() {}

        /**
         * equals asks the other object's canEqual as well, so both sides must accept each other's
         * type before any field is compared.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Config;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Config)) {
                return false;
            }
            Config other = (Config) o;
            if (!other.canEqual((Object) this)) {
                return false;
            }
            CommonCfg this$commonCfg = this.getCommonCfg();
            CommonCfg other$commonCfg = other.getCommonCfg();
            // A null field equals only a null field; otherwise the field's own equals decides.
            if (this$commonCfg == null ? other$commonCfg != null : !this$commonCfg.equals(other$commonCfg)) {
                return false;
            }
            Map<String, CryptoVersion> this$cryptoVersionMap = this.getCryptoVersionMap();
            Map<String, CryptoVersion> other$cryptoVersionMap = other.getCryptoVersionMap();
            if (this$cryptoVersionMap == null ? other$cryptoVersionMap != null
                    : !this$cryptoVersionMap.equals(other$cryptoVersionMap)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            CommonCfg $commonCfg = this.getCommonCfg();
            // Each field is folded in with multiplier 59, and 43 stands in for null, so equal
            // objects hash alike; e.g. with both fields null: 1*59+43 = 102, then 102*59+43 =
            // 6061.
            result = result * 59 + ($commonCfg == null ? 43 : $commonCfg.hashCode());
            Map<String, CryptoVersion> $cryptoVersionMap = this.getCryptoVersionMap();
            result = result * 59 + ($cryptoVersionMap == null ? 43 : $cryptoVersionMap.hashCode());
            return result;
        }

        public CommonCfg getCommonCfg() {
            return this.commonCfg;
        }

        public Map<String, CryptoVersion> getCryptoVersionMap() {
            return this.cryptoVersionMap;
        }

        public void setCommonCfg(CommonCfg commonCfg) {
            this.commonCfg = commonCfg;
        }

        public void setCryptoVersionMap(Map<String, CryptoVersion> cryptoVersionMap) {
            this.cryptoVersionMap = cryptoVersionMap;
        }

        @Override
        public String toString() {
            return "KiContext.Config(commonCfg=" + this.getCommonCfg() + ", cryptoVersionMap="
                    + this.getCryptoVersionMap() + ")";
        }
    }

    /**
     * Identifies the caller: uid and serCountry come from setUserInfo and appId from setAppId; all
     * three start null.
     */
    @lombok.Data
    public static class UserInfo {
        private String uid;
        private String serCountry;
        private String appId;

        protected boolean canEqual(Object other) {
            return other instanceof UserInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof UserInfo)) {
                return false;
            }
            UserInfo other = (UserInfo) o;
            if (!other.canEqual((Object) this)) {
                return false;
            }
            String this$uid = this.getUid();
            String other$uid = other.getUid();
            if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) {
                return false;
            }
            String this$serCountry = this.getSerCountry();
            String other$serCountry = other.getSerCountry();
            if (this$serCountry == null ? other$serCountry != null : !this$serCountry.equals(other$serCountry)) {
                return false;
            }
            String this$appId = this.getAppId();
            String other$appId = other.getAppId();
            if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            String $uid = this.getUid();
            // Same 59/43 scheme as Config over three fields in declaration order, so reordering
            // these lines changes every hash value.
            result = result * 59 + ($uid == null ? 43 : $uid.hashCode());
            String $serCountry = this.getSerCountry();
            result = result * 59 + ($serCountry == null ? 43 : $serCountry.hashCode());
            String $appId = this.getAppId();
            result = result * 59 + ($appId == null ? 43 : $appId.hashCode());
            return result;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getSerCountry() {
            return this.serCountry;
        }

        public String getUid() {
            return this.uid;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSerCountry(String serCountry) {
            this.serCountry = serCountry;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "KiContext.UserInfo(uid=" + this.getUid() + ", serCountry=" + this.getSerCountry() + ", appId="
                    + this.getAppId() + ")";
        }
    }
}
