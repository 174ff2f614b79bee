package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The push platforms this device may use, in the order they are tried: the maker's own channel
 * first where the device is one of theirs, the Huawei channel last.
 */
public final class PlatformSwitcher {
    private static final List<BasePlatform> PLATFORMS = new ArrayList<>();

    private static int current;

    static {
        for (BasePlatform platform : Arrays.asList(new VivoPlatform(), new OppoPlatform(), new HuaweiPlatform())) {
            if (platform.isEnabled()) {
                PLATFORMS.add(platform);
            }
        }
    }

    private PlatformSwitcher() {
    }

    /**
     * The platform to try now, or null once every platform has been tried.
     */
    public static synchronized BasePlatform getCurrentPlatform() {
        return current < PLATFORMS.size() ? PLATFORMS.get(current) : null;
    }

    /**
     * Moves to the next platform; with fromStart, back to the first one instead.
     */
    public static synchronized void switchNextPlatform(boolean fromStart) {
        current = fromStart ? 0 : current + 1;
    }
}
