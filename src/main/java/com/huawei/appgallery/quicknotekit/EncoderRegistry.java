/*
 * Keeps an ordered list of Glide encoders, each tied to a class. A lookup returns the first
 * encoder whose class is the requested class or a supertype of it. Both methods lock on the
 * registry, so registration and lookup can run on different threads.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<RegistryEntry<?>> entries = new ArrayList<>();

    public synchronized <T> com.bumptech.glide.load.Encoder<T> getEncoder(Class<T> cls) {
        // The first registered match wins, so an entry for a broad type such as Object shadows
        // every more specific entry added after it. Returns null when no entry matches.
        for (RegistryEntry<?> registryEntry : this.entries) {
            if (registryEntry.handles(cls)) {
                return (com.bumptech.glide.load.Encoder<T>) registryEntry.encoder;
            }
        }
        return null;
    }

    public synchronized <T> void register(Class<T> cls, com.bumptech.glide.load.Encoder<T> encoder) {
        this.entries.add(new RegistryEntry<>(cls, encoder));
    }

    private static final class RegistryEntry<T> {
        private final Class<T> type;
        final com.bumptech.glide.load.Encoder<T> encoder;

        RegistryEntry(Class<T> cls, com.bumptech.glide.load.Encoder<T> encoder) {
            this.type = cls;
            this.encoder = encoder;
        }

        /**
         * True when cls is type itself or a subtype of it; for example, an entry for CharSequence
         * handles String.
         */
        boolean handles(Class<?> cls) {
            return this.type.isAssignableFrom(cls);
        }
    }
}
