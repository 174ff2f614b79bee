/*
 * Holds the file path recorded for each image-source hash. CustomDiskLruCacheWrapper writes to it
 * on cache hits and writes. Entries live in an LruSizeCache built with 1000L, and addMapping is
 * synchronized, so concurrent cache threads update it one at a time.
 */
package com.huawei.appmarket.support.imagecache.glide;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.LruSizeCache;
import com.huawei.appgallery.quicknotekit.StringUtils2;

public class MappingData {
    private static MappingData instance = null;
    private LruSizeCache<String,String> mappingCache = new LruSizeCache<>(1000L);

    public static synchronized MappingData getInstance() {
        if (instance == null) {
            instance = new MappingData();
        }
        return instance;
    }

    public synchronized void addMapping(String hash, String filePath) {
        // A blank hash or path is rejected with a warning, so failed hashing in the wrapper never
        // records an entry.
        if (StringUtils2.isBlank(hash) || StringUtils2.isBlank(filePath)){
            AppLogger2.warning("MappingData", "addMappingData fail!");
            return;
        }
        mappingCache.put(hash,filePath);
    }
}
