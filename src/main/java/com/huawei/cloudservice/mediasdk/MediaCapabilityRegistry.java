package com.huawei.cloudservice.mediasdk;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Register media capabilities with map.
 */
public class MediaCapabilityRegistry {
    /**
     * Maps a media id to its capability string. ConcurrentHashMap rejects null values, so
     * registering null throws NullPointerException.
     */
    private ConcurrentHashMap<Integer, String> capabilities = new ConcurrentHashMap<>();

    /**
     * Obtains the media capability registry instance.
     *
     * @return Media capability registry
     */
    public static MediaCapabilityRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Register media capability with given media id.
     *
     * @param mediaId Media id
     * @param value Capability
     */
    public void register(int mediaId, String value) {
        // Only the first registration for an id is kept. Later ones are logged and dropped.
        if (capabilities.putIfAbsent(mediaId, value) != null) {
            Logger.w("MediaCapability", "media " + mediaId + " is used");
        }
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        private static final MediaCapabilityRegistry INSTANCE = new MediaCapabilityRegistry();
    }
}
