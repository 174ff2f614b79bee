/*
 * Used by CustomDiskLruCacheWrapper to turn each Glide Key into its disk-cache file name. The key
 * writes itself into a SHA-256 digest through updateDiskCacheKey, and the digest is hex-encoded.
 */
package com.huawei.appmarket.support.imagecache.glide;

import com.bumptech.glide.load.Key;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.bumptech.glide.util.Util;
import com.huawei.appgallery.quicknotekit.LruSizeCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 为缓存Key生成SHA-256摘要字符串，并缓存结果。
 */
public class SafeKeyGenerator {
    private final LruSizeCache<Key, String> keyCache =
            new LruSizeCache<Key, String>(1000L);

    public String getSafeKey(Key key) {
        String safeKey;
        // The cache is locked only for the lookup and the store, not while hashing. Two threads
        // that miss on the same key may both hash it, but they compute the same string, so the
        // second put stores the same value.
        synchronized (keyCache) {
            safeKey = keyCache.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);

                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                AppLogger2.warning("SafeKeyGenerator", "getSafeKey NoSuchAlgorithmException!");
            }

            synchronized (keyCache) {
                keyCache.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
