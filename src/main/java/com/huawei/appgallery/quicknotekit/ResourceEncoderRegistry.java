/*
 * Registry of Glide ResourceEncoders looked up by resource class. Both lookup and registration
 * lock on the registry.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    /**
     * Scans in registration order, and the first entry whose class is the requested class or a
     * supertype wins. null means no match. Example: with Object registered before Bitmap, a Bitmap
     * request gets the Object encoder.
     */
    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = entries.get(i);
            if (entry.handlesClass(resourceClass)) {
                // Unchecked cast. The entry's class is Z or a supertype of Z.
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public synchronized <Z> void addEncoder(Class<Z> resourceClass, ResourceEncoder<Z> encoder) {
        // Appended, so duplicates are allowed, and earlier entries shadow later ones for
        // overlapping classes.
        entries.add(new EncoderEntry<Z>(resourceClass, encoder));
    }

    private static final class EncoderEntry<T> {
        private final Class<T> resourceClass;
        final ResourceEncoder<T> encoder;

        EncoderEntry(Class<T> resourceClass, ResourceEncoder<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        boolean handlesClass(Class<?> dataClass) {
            return resourceClass.isAssignableFrom(dataClass);
        }
    }
}
