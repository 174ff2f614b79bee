package com.huawei.hms.mlsdk.model.download;

import java.util.HashMap;
import java.util.Map;

/**
 * When the developer downloads the cloud model by {@link MLLocalModelManager}, we provide the strategies to
 * select: 1.select the region where the model from. 2.only download with Wi-Fi. 3.only download with charging. 4.only
 * download with device idle state.
 *
 */
public class MLModelDownloadStrategy {
    /**
     * The model come from China.
     */
    public static final int REGION_DR_CHINA = 1002;
    
    /**
     * The model come from Afila.
     */
    public static final int REGION_DR_AFILA = 1003;
    
    /**
     * The model come from Europe.
     */
    public static final int REGION_DR_EUROPE = 1004;
    
    /**
     * The model come from Russia.
     */
    public static final int REGION_DR_RUSSIA = 1005;
    
    private boolean chargingNeeded;
    
    private boolean wifiNeeded;
    
    private boolean deviceIdleNeeded;
    
    private int region;
    
    /**
     * Private: instances come only from Factory.create(), and no field changes after construction.
     */
    private MLModelDownloadStrategy(boolean needCharging, boolean needWifi, boolean needDeviceIdle, int region) {
        this.chargingNeeded = needCharging;
        this.wifiNeeded = needWifi;
        this.deviceIdleNeeded = needDeviceIdle;
        this.region = region;
    }
    
    /**
     * Returns null for any region missing from the map, including the Factory default 1001. A
     * strategy with the default region therefore has no country.
     */
    public String getRegionCountry() {
        if (!Factory.REGION_COUNTRIES.containsKey(this.region)) {
            return null;
        }
        return Factory.REGION_COUNTRIES.get(this.region);
    }
    
    public boolean isChargingNeed() {
        return chargingNeeded;
    }
    
    public boolean isDeviceIdleNeed() {
        return deviceIdleNeeded;
    }
    
    public boolean isWifiNeed() {
        return wifiNeeded;
    }
    
    /**
     * Set up your own download policy.
     */
    public static class Factory {
        /**
         * The condition flags start false, and the builder methods can only turn them on.
         */
        private boolean charging = false;

        private boolean wifi = false;

        private boolean deviceIdle = false;

        /**
         * 1001 is not a key in REGION_COUNTRIES. setRegion rejects it, so the default cannot be
         * set back once another region is chosen.
         */
        private int region = 1001;

        /**
         * Filled once in the static block and only read afterwards. It is also the validity check
         * for setRegion.
         */
        private final static Map<Integer, String> REGION_COUNTRIES = new HashMap<>();

        static {
            REGION_COUNTRIES.put(REGION_DR_AFILA, "SG");
            REGION_COUNTRIES.put(REGION_DR_CHINA, "CN");
            REGION_COUNTRIES.put(REGION_DR_EUROPE, "DE");
            REGION_COUNTRIES.put(REGION_DR_RUSSIA, "RU");
        }
        /**
         * Returns an Strategy instance base on the policy that you set.
         *
         * @return Returns an Strategy instance with these conditions:
         *         1 need charging
         *         2 need Wi-Fi
         *         3 need device idle
         */
        public MLModelDownloadStrategy create() {
            // Each call returns a new strategy holding the current settings. Later builder calls
            // do not change strategies already created.
            return new MLModelDownloadStrategy(charging, wifi, deviceIdle, region);
        }
        
        /**
         * You use the policy to stop download model when the charging is not available.
         *
         * This policy is disabled by default.
         *
         * @return Return unique strategy of charging.
         */
        public Factory needCharging() {
            this.charging = true;
            return this;
        }
        
        /**
         * You use the policy to stop download model when the device is active.
         *
         * This policy is disabled by default. The availability of this method depends on the device. It is
         * available on Android 23 or later.
         *
         * @return Return unique strategy of idle.
         */
        public Factory needDeviceIdle() {
            this.deviceIdle = true;
            return this;
        }
        
        /**
         * You use the policy to stop download model when the Wi-Fi is not available.
         *
         * This policy is disabled by default.
         *
         * @return Return unique strategy of Wi-Fi.
         */
        public Factory needWifi() {
            this.wifi = true;
            return this;
        }

        /**
         * Set region policy for the area where the model was probably stored.
         *
         * This policy is disabled by default.
         * It's available for following regions:
         * MLModelDownloadStrategy.REGION_DR_CHINA
         * MLModelDownloadStrategy.REGION_DR_AFILA
         * MLModelDownloadStrategy.REGION_DR_EUROPE
         * MLModelDownloadStrategy.REGION_DR_RUSSIA
         *
         * @param region
         * @return Return region policy
         */
        public Factory setRegion(int region) {
            // Unknown codes throw IllegalArgumentException and leave the current region unchanged.
            if(!REGION_COUNTRIES.containsKey(region)) {
                throw new IllegalArgumentException("region is not available");
            }
            this.region = region;
            return this;
        }
    }
}
