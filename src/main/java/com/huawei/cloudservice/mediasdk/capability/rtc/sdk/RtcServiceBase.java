package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import com.huawei.appgallery.quicknotekit.MediaCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared state of an RTC engine wrapper: the media callback, the country sets that pick the
 * engine area, and the local-volume window the noise detection compares against.
 */
public abstract class RtcServiceBase implements RtcSdk {
    public static final Set<String> AREA_CN_COUNTRIES = new HashSet<>(Arrays.asList("CN"));

    public static final Set<String> AREA_AS_COUNTRIES = new HashSet<>(Arrays.asList(
        "HK", "MO", "TW", "KR", "SG", "MY", "TH", "ID", "PH", "VN", "KH", "LA", "MM", "BN", "BD",
        "PK", "LK", "NP", "MN", "AE", "SA", "QA", "KW", "BH", "OM", "JO", "IL", "TR"));

    public static final Set<String> AREA_EU_COUNTRIES = new HashSet<>(Arrays.asList(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "NO", "CH",
        "IS", "LI"));

    public static final Set<String> AREA_JP_COUNTRIES = new HashSet<>(Arrays.asList("JP"));

    public static final Set<String> AREA_IN_COUNTRIES = new HashSet<>(Arrays.asList("IN"));

    protected MediaCallback eventListener;

    /**
     * Consecutive local volume reports above the noise threshold.
     */
    protected int mNoiseCount = 0;

    /**
     * Highest local volume seen so far; passed along with a noise report.
     */
    protected int mNoiseInfo = 0;

    private final List<Integer> recentVolumes = new ArrayList<>();

    /**
     * Keeps the last three local volumes and the running peak. The first three calls only fill the
     * window and return 0; later calls return the largest of the three previous samples, then drop
     * the oldest one.
     */
    protected int getOldVolume(int volume) {
        if (mNoiseInfo < volume) {
            mNoiseInfo = volume;
        }
        int oldVolume = 0;
        if (recentVolumes.size() < 3) {
            recentVolumes.add(volume);
        } else {
            for (int sample : recentVolumes) {
                oldVolume = Math.max(oldVolume, sample);
            }
            recentVolumes.remove(0);
            recentVolumes.add(volume);
        }
        return oldVolume;
    }
}
