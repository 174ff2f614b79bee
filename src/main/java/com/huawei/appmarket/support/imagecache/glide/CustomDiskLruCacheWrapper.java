/*
 * Extends Glide's disk cache wrapper so that each cache hit and each successful write also
 * records, in MappingData, a hash of the image's source key against the cached file's path. Disk
 * keys come from SafeKeyGenerator, and get and put share one DiskLruCache that is opened lazily on
 * first use. The mapping hash is SHA-256 when the app's manifest meta-data flag is 1 and MD5
 * otherwise. getInstance keeps a single wrapper in a static field.
 */
package com.huawei.appmarket.support.imagecache.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HexUtils3;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CustomDiskLruCacheWrapper extends DiskLruCacheWrapper {

    private static CustomDiskLruCacheWrapper instance = null;

    private File cacheDirectory;

    private int maxSize;

    private DiskLruCache diskLruCache;

    private final KeyWriteLocker keyLocker = new KeyWriteLocker();

    private SafeKeyGenerator safeKeyGenerator;

    public CustomDiskLruCacheWrapper(File directory, int maxSize) {
        super(directory, maxSize);
        this.cacheDirectory = directory;
        this.maxSize = maxSize;
        safeKeyGenerator = new SafeKeyGenerator();
    }

    /**
     * Only the first call's directory and size are used; later arguments are ignored.
     */
    public synchronized static DiskCache getInstance(final File directory, int maxSize) {
        if (instance == null) {
            instance = new CustomDiskLruCacheWrapper(directory, maxSize);
        }
        return instance;
    }

    /**
     * Opened with app version 1 and one value per entry, which is why get and put read and write
     * index 0.
     */
    private synchronized DiskLruCache getDiskLruCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = DiskLruCache.open(cacheDirectory, 1, 1,
                    maxSize);
        }

        return diskLruCache;
    }

    /**
     * Any lookup failure, including missing meta-data, yields 0 and so selects MD5. This runs on
     * every computeKeyHash call, hence on every get and every put.
     */
    private int getSupportFunctionFlag() {
        try {
            PackageManager packageManager =
                    ApplicationWrapper.getInstance().getContext().getPackageManager();
            Context context = ApplicationWrapper.getInstance().getContext();
            String pkgName = context.getPackageName();
            ApplicationInfo info = packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            return info.metaData.getInt("higame_support_function", 0);
        } catch (PackageManager.NameNotFoundException ae) {
            AppLogger2.error("CacheWrapper", "CustomDiskLruCacheWrapper isLauncherIconShow PackageName not find");
        } catch (Exception ex) {
            AppLogger2.info("CacheWrapper","getApplicationInfo Exception");
        }
        return 0;
    }

    /**
     * Hashes the string form of the key's private sourceKey field, read by reflection. If the
     * field is missing or unreadable, iconStr stays empty and is hashed anyway. The method returns
     * "" only when the digest or the encoding fails, and get and put treat that as "record no
     * mapping".
     */
    private String computeKeyHash(Key icon) {
        String iconStr = "";
        try {
            // 通过反射读取缓存Key中的图片地址
            Field sourceKeyField = icon.getClass().getDeclaredField("sourceKey");
            sourceKeyField.setAccessible(true);
            Object source = sourceKeyField.get(icon);
            iconStr = source.toString();
        } catch (Exception e) {
            AppLogger2.warning("CacheWrapper" , "Reflection to obtain image url error! icon : " + icon);
        }
        try {
            MessageDigest messageDigest = null;
            if (getSupportFunctionFlag() == 1) {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } else {
                messageDigest = MessageDigest.getInstance("MD5");
            }
            messageDigest.update(iconStr.getBytes("UTF-8"));
            byte[] bytes = messageDigest.digest();
            return HexUtils3.toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            AppLogger2.warning("CacheWrapper", "NoSuchAlgorithmException!");
        } catch (UnsupportedEncodingException e) {
            AppLogger2.warning("CacheWrapper", "UnsupportedEncodingException!");
        }
        return "";
    }

    @Override
    public File get(Key icon) {
        File result = null;
        // Cache lookup uses the SHA-256 safe key, which is separate from the mapping hash computed
        // below.
        String key = safeKeyGenerator.getSafeKey(icon);
        try {
            DiskLruCache.Value value = getDiskLruCache().get(key);

            if (value != null) {
                result = value.getFile(0);
            }
            // The mapping is recorded only on a hit; a miss returns null without touching
            // MappingData.
            String keyHash = computeKeyHash(icon);
            if (result != null) {
                if (!StringUtils2.isBlank(keyHash)) {
                    String filePath = result.getPath();
                    // A path ending in tmp is cut at the first "tmp" and one more character: for
                    // /c/k.0.tmp the index is 7, so the stored path is /c/k.0.
                    if (filePath.endsWith("tmp")) {
                        int maxLen = filePath.indexOf("tmp");
                        filePath = SafeString.substring(filePath, 0, maxLen - 1);
                    }
                    MappingData.getInstance().addMapping(keyHash, filePath);
                }
            }
        } catch (IOException e) {
            AppLogger2.warning("CacheWrapper" , "Unable to get from disk cache");
        }

        // An IOException from opening or reading the cache is logged and yields null, just like a
        // miss.
        return result;
    }

    @Override
    public void put(Key icon, DiskCache.Writer writer) {
        String key = safeKeyGenerator.getSafeKey(icon);
        // Writes for the same key are serialised. The outer finally releases the lock on every
        // path, including the early return below.
        keyLocker.lock(icon);
        try {
            DiskLruCache diskCache = getDiskLruCache();
            DiskLruCache.Editor editor = diskCache.edit(key);

            // A null editor means no edit can start for this key now, so the writer is never
            // called and nothing is stored.
            if (editor == null) {
                return;
            }

            try {
                File file = editor.getFile(0);

                // Only a successful write is committed, and only then is the mapping recorded.
                // abortUnlessCommitted in the finally discards a failed or thrown write.
                boolean written = writer.write(file);
                if (written) {
                    editor.commit();
                }
                String keyHash = computeKeyHash(icon);
                if (written && file != null) {
                    if (!StringUtils2.isBlank(keyHash)) {
                        String filePath = file.getPath();
                        // Same tmp trimming as in get, so hits and writes record the same path
                        // form.
                        if (filePath.endsWith("tmp")) {
                            int maxLen = filePath.indexOf("tmp");
                            filePath = SafeString.substring(filePath, 0, maxLen - 1);
                        }
                        MappingData.getInstance().addMapping(keyHash, filePath);
                    }
                }
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            AppLogger2.warning("CacheWrapper", "Unable to put to disk cache");
        } finally {
            keyLocker.unlock(icon);
        }
    }
}
