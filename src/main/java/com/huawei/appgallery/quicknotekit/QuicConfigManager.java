package com.huawei.appgallery.quicknotekit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hosts that are reached over QUIC, each with its ports, by host name.
 */
public final class QuicConfigManager {
    private static final QuicConfigManager INSTANCE = new QuicConfigManager();

    private final Map<String, HostConfig> hostConfigs = new ConcurrentHashMap<>();

    private QuicConfigManager() {
    }

    public static QuicConfigManager getInstance() {
        return INSTANCE;
    }

    public void putHostConfig(String host, HostConfig hostConfig) {
        hostConfigs.put(host, hostConfig);
    }

    /**
     * A snapshot of the configured hosts.
     */
    public Map<String, HostConfig> getHostConfigs() {
        return Collections.unmodifiableMap(new HashMap<>(hostConfigs));
    }
}
