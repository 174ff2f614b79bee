package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;

/**
 * Bean for delay threshold information.
 */
public class DelayThresholdInfo {
    private String countryCode;
    private String domain;
    private String serviceName;
    private long deltaTime;
    private long minDelay;
    private long maxDelay;

    public DelayThresholdInfo(String countryCode, String domain, String serviceName, long sendTime, long recvTime,
        long minDelay, long maxDelay) {
        this.countryCode = countryCode;
        this.domain = domain;
        this.deltaTime = sendTime;
        this.serviceName = serviceName;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    /**
     * Check whether the corrected current time is less than the configured minimum threshold.
     *
     * @param countryCode the country code of the key
     * @return true if the corrected current time is less than the min delay threshold otherwise false
     */
    public boolean isWithinMinDelay(String countryCode) {
        // minDelay is compared directly with corrected wall-clock milliseconds, so it works as an
        // absolute point in time. It is not a duration. If no ping delta is recorded, the
        // corrected time is plain System.currentTimeMillis().
        return ServerTimeManager.getInstance().getCorrectedTime(countryCode) < minDelay;
    }

    /**
     * Check whether the corrected current time is less than the configured maximum threshold.
     *
     * @param countryCode the country code of the key
     * @return true if the corrected current time is less than the max delay threshold otherwise false
     */
    public boolean isWithinMaxDelay(String countryCode) {
        // Works the same way as the min check: maxDelay is an absolute corrected timestamp in
        // milliseconds.
        return ServerTimeManager.getInstance().getCorrectedTime(countryCode) < maxDelay;
    }

    /**
     * check whether it is minDelay or maxDelay.
     *
     * @param isMinDelay true if should check delay time is within minimum threshold.
     *                   false if should check delay time is within maximum threshold.
     * @param countryCode the country code of the key
     * @return true if the checked threshold is not reached otherwise false
     */
    public boolean isWithinDelay(boolean isMinDelay, String countryCode) {
        // Exactly one threshold is consulted. The flag picks which one, and the other threshold is
        // never evaluated.
        return (isMinDelay && isWithinMinDelay(countryCode)) || (!isMinDelay && isWithinMaxDelay(countryCode));
    }

    /**
     * Get the domain.
     *
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    public long getDeltaTime() {
        return deltaTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
