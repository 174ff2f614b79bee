/*
 * Caches Glide LoadPath objects keyed by the data, resource and transcode class triple. A triple
 * recorded with a null path is stored as the shared emptyLoadPath sentinel, so a null from get
 * means never recorded, while isEmptyLoadPath spots a cached no-path result. Reads borrow one
 * pooled MultiClassKey, and all map access synchronizes on the map.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache  {

    private static final LoadPath<?, ?, ?> emptyLoadPath =
        new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
                Collections.emptyList(), new UnitTranscoder<>(), null)),
            null);

    private final ExtendedArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ExtendedArrayMap();
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference();

    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) empties the pool slot, so two concurrent gets never mutate the same key;
        // the second caller allocates its own.
        MultiClassKey key = this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }

        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
        Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;

        MultiClassKey key = this.obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (this.cache) {
            result = (LoadPath) this.cache.get(key);
        }

        // The key served only the lookup, so it goes back into the pool for the next get.
        this.reusableKey.set(key);
        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> loadPath) {
        synchronized (this.cache) {
            // A fresh key is stored because the pooled one is rewritten by later obtainKey calls
            // and would change an entry's key inside the map.
            this.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                loadPath == null ? emptyLoadPath : loadPath);
        }
    }

    public  boolean isEmptyLoadPath(LoadPath<?, ?, ?> loadPath) {
        return LoadPathCache.emptyLoadPath.equals(loadPath);
    }
}
