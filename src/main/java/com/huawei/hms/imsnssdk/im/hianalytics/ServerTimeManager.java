package com.huawei.hms.imsnssdk.im.hianalytics;

import android.text.TextUtils;
import android.util.Pair;

import com.huawei.appgallery.quicknotekit.DeviceUtil2;
import com.huawei.appgallery.quicknotekit.CountryCodeUtils;
import com.huawei.appgallery.quicknotekit.ParseUtil;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Manager to get server time and calculate delay time for message
 */
public class ServerTimeManager {
    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static ServerTimeManager instance;
    /**
     * Keyed by the site from CountryCodeUtils.getCountryCode. first holds the system time and second the clock
     * time of the latest heartbeat send.
     */
    private ConcurrentMap<String, Pair<Long, Long>> heartbeatTimes;
    /**
     * Keyed by site. first holds sysDelta and second holds clockDelta, both in milliseconds as
     * local time minus estimated server time.
     */
    private ConcurrentMap<String, Pair<Long, Long>> pingDeltas;

    static {
        ServerTimeManager.instance = new ServerTimeManager();
    }

    public ServerTimeManager() {
        this.heartbeatTimes = new ConcurrentHashMap<>();
        this.pingDeltas = new ConcurrentHashMap<>();
    }

    public static ServerTimeManager getInstance() {
        return ServerTimeManager.instance;
    }

    /**
     * A positive result means localTimestamp lies that many milliseconds before the estimated
     * server now.
     */
    public long getMessageDelay(long localTimestamp, String countryCode) {
        return this.getServerNow(countryCode) - localTimestamp;
    }

    /**
     * clock delta recorded for the country code
     *
     * @return the clock delta, 0 if none is recorded
     */
    public long getClockDelta(String countryCode) {
        // An empty code means no correction (delta 0), so server time falls back to local clock
        // time.
        if (TextUtils.isEmpty(countryCode)) {
            return 0;
        }

        String accountId = CountryCodeUtils.getCountryCode(countryCode);

        if (this.pingDeltas.containsKey(accountId)) {
            return ParseUtil.parseLong(String.valueOf(this.pingDeltas.get(accountId).second));
        } else {
            return 0L;
        }
    }

    /**
     * compute and store the system and clock deltas from a ping timestamp
     *
     * @param accountId the country code
     * @param pingTs the ping timestamp
     * @return the system delta, 0 if it can not be computed
     */
    public long calcPingDelta(String accountId, long pingTs) {
        // The key is normalised to a site so that it matches the keys written by
        // recordHeartbeatTime.
        accountId = CountryCodeUtils.getCountryCode(accountId);

        if (pingTs == 0) {
            return 0L;
        }
        // Without a heartbeat send time for this site no delta can be derived, and earlier deltas
        // stay as they are.
        if (heartbeatTimes.get(accountId) == null || heartbeatTimes.get(accountId).first == null
            || heartbeatTimes.get(accountId).first == 0L) {
            return 0L;
        } else {
            Long hbTs = ParseUtil.parseLong(String.valueOf(heartbeatTimes.get(accountId).first));
            Long hbTsClock = ParseUtil.parseLong(String.valueOf(heartbeatTimes.get(accountId).second));
            long currSysTime = DeviceUtil2.getCurrentTime(false);
            long currClockTime = DeviceUtil2.getCurrentTime(true);
            // get rtt
            long rtt = (currSysTime - hbTs) / 2;
            long rttClock = (currClockTime - hbTsClock) / 2;
            long sysDelta = System.currentTimeMillis() - (rtt + pingTs);
            long clockDelta = currClockTime - (pingTs + rttClock);
            Pair<Long, Long> delta = new Pair<Long, Long>(sysDelta, clockDelta);
            pingDeltas.put(accountId, delta);
            LogX.infoFormat("ServerTime", "ping time sysDelta: %d ,clockDelta: %d", sysDelta, clockDelta);
            return sysDelta;
        }
    }

    /**
     * A positive delay is rounded up to the next multiple of 200, up to 3000. For example 1 gives
     * 200, 450 gives 600, 200 gives 200 and 3000 gives 3000. Zero, negative values and anything
     * above 3000 give 0.
     */
    public long getDelayBucket(long sendTime, String countryCode) {
        final int step = 200;

        long delayTime = getMessageDelay(sendTime, countryCode);
        LogX.info("ServerTime", "message delayTime:" + delayTime);

        for (int i = 0; i < 3000; i += step) {
            if (delayTime <= 0) {
                return 0;
            } else {
                long upperBound = i + step;
                if (delayTime > i && delayTime <= upperBound) {
                    delayTime = upperBound;
                    break;
                } else {
                    continue;
                }
            }
        }

        // Only a delay above 3000 can get here unchanged, because every value from 1 to 3000 has
        // already been rounded into a bucket.
        if (delayTime <= 3000) {
            return delayTime;
        }

        LogX.warn("ServerTime", "Invalid delayTime:" + delayTime);
        return 0;
    }

    /**
     * Estimated server now on the clock timeline: clock time minus the recorded clockDelta, which
     * is 0 if none exists.
     */
    public long getServerNow(String countryCode) {
        return DeviceUtil2.getCurrentTime(true) - this.getClockDelta(countryCode);
    }

    /**
     * system delta
     *
     * @return the system delta, 0 if none is recorded
     */
    public long getDeltaTime(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            LogX.error("ServerTime", "getDeltaTime error for countryCode is null");
            return 0L;
        }

        String accountId = CountryCodeUtils.getCountryCode(countryCode);
        if (this.pingDeltas.containsKey(accountId)) {
            return ParseUtil.parseLong(String.valueOf(this.pingDeltas.get(accountId).first));
        } else {
            return 0L;
        }
    }

    /**
     * Estimated server now on the wall-clock timeline: System.currentTimeMillis() minus the
     * recorded sysDelta.
     */
    public long getCorrectedTime(String countryCode) {
        return System.currentTimeMillis() - this.getDeltaTime(countryCode);
    }

    /*
     * Record heartbeat send time both in system time and clock time
     */
    public void recordHeartbeatTime(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            LogX.error("ServerTime", "setSendHBTime countryCode is null");
            return;
        }

        // set cur system time and clock time
        Pair<Long, Long> heartbeat = new Pair<Long, Long>(DeviceUtil2.getCurrentTime(false),
            DeviceUtil2.getCurrentTime(true));
        // Each call replaces the previous pair for the site, so calcPingDelta always measures from
        // the latest heartbeat.
        this.heartbeatTimes.put(CountryCodeUtils.getCountryCode(countryCode), heartbeat);
    }
}
