/*
 * Loads app icons off the UI thread and shows them in ImageViews, from either an installed package
 * name or a raw APK file path. load adds a prefix to the package name and hands it to loadIcon,
 * which checks an LRU memory cache measured in kilobytes and otherwise binds a new ApkIconTask to
 * the view through an AsyncDrawable and runs it on a single-thread executor. The task calls
 * loadBitmap, which reads the APK through hidden framework classes by reflection, rounds the icon,
 * caches it and falls back to a default icon. The result is set only if the view is still bound to
 * that task.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalApkIconLoader implements ImageLoader2 {

    private Context context;

    private Bitmap placeholder;
    private Bitmap defaultIcon;

    private static LocalApkIconLoader instance;
    /**
     * One worker thread shared by all instances, so icon tasks run one at a time in submission
     * order.
     */
    private final static Executor executor = Executors.newFixedThreadPool(1, new IconThreadFactory());
    private final Object lock = new Object();
    /**
     * Keys are the full load keys (prefixed package name or APK path); sizes are counted in
     * kilobytes by IconMemoryCache.sizeOf.
     */
    private MemoryLruCache<String, Bitmap> memoryCache;

    /**
     * Read by doInBackground under lock; while true, tasks wait on lock until they are cancelled
     * or woken.
     */
    protected boolean paused = false;

    private LocalApkIconLoader(Context context) {
        this.context = context;

        // Ten percent of the heap limit in kilobytes, e.g. a 256 MB limit (268435456 bytes) gives
        // 26214 KB.
        int memoryCacheSize = calculateCacheSize(0.1f);

        memoryCache = new IconMemoryCache(memoryCacheSize);

        Resources mResources = context.getResources();

        Drawable defaultShadowDrawable = mResources.getDrawable(R.drawable.b7n);

        defaultIcon = RoundIconUtil.drawableToBitmap(defaultShadowDrawable);
    }

    /**
     * Converts a heap fraction into a cache size in kilobytes, matching the unit used by sizeOf;
     * fractions outside 0.05 to 0.8 are rejected with IllegalArgumentException.
     */
    public int calculateCacheSize(float percent) {
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }

    public Bitmap getCachedBitmap(String img) {
        if (memoryCache != null) {
            Bitmap cacheBitmap = memoryCache.get(img);
            if (cacheBitmap != null) {
                return cacheBitmap;
            }
        }
        return null;
    }

    /**
     * Resolves the icon for a key on the worker thread. A key with the package prefix is looked up
     * as an installed package; any other key is treated as an APK path. A missing package or an
     * OutOfMemoryError yields the default icon without caching it, so a later call retries; other
     * lookup failures cache the default icon under that key. Returns null only when an
     * OutOfMemoryError escapes the rounding or caching steps.
     */
    private Bitmap loadBitmap(String packageName, boolean cachedNeed) {
        Bitmap result = null;
        Drawable drawable = null;
        Throwable throwable = null;
        boolean cachedable = true;
        try {
            if (cachedNeed) {
                result = getCachedBitmap(packageName);
                if (result != null){
                    return result;
                }
            }
            try {
                //若以路径的形式加载则把packageName当成完整的apk路径
                if (!packageName.startsWith("GetLocalAppIcon_PackageName_")) {
                    drawable = loadDrawableFromApk(context, packageName);
                } else {
                    // Drops the 28-character prefix "GetLocalAppIcon_PackageName_" to leave the
                    // bare package name.
                    String realPackageName = SafeString.substring(packageName, 28);
                    try {
                        drawable = getApkIcon(context, realPackageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        drawable = null;
                        cachedable = false;
                        throwable = e;
                    } catch (Exception exception) {
                        drawable = null;
                        AppLogger2.debug("LocalApkIcon", "getApplicationInfo Exception" + realPackageName);
                    }
                }
            } catch (OutOfMemoryError e) {
                drawable = null;
                cachedable = false;
                throwable = e;
            }
            // The bitmap is cached under the prefixed key, the same key loadIcon checks before
            // starting a task.
            if (drawable != null) {
                Bitmap oldBitmap = RoundIconUtil.drawableToBitmap(drawable);
                Bitmap bitmap = RoundIconUtil.createRoundIcon(context, oldBitmap, cachedNeed);
                if (cachedNeed) {
                    memoryCache.put(packageName, bitmap);
                }
                return bitmap;
            } else if (cachedable) {
                memoryCache.put(packageName, defaultIcon);
                return defaultIcon;
            } else {
                return defaultIcon;
            }
        } catch (OutOfMemoryError e) {
            drawable = null;
            AppLogger2.debug("LocalApkIcon", "getBitmap OutOfMemoryError");
        }
        return null;
    }

    /**
     * Reads an APK's icon without installing it: parses its ApplicationInfo, opens its resources
     * through a separate AssetManager and decodes the icon id. Returns null if the APK has no icon
     * id or any step throws.
     */
    private static Drawable loadDrawableFromApk(Context context,String apkPath) {
        Drawable drawable = null;
        try {
            ApplicationInfo appInfo = parsePackageInfo(apkPath);
            if(appInfo != null && appInfo.icon != 0){
                AssetManager asset = createAssetManager(apkPath);
                try {
                Resources res = context.getResources();
                // Uses the host's display metrics and configuration so the APK's icon resolves to
                // the density matching this device.
                Resources apkRes = new Resources(asset, res.getDisplayMetrics(), res.getConfiguration());
                drawable =apkRes.getDrawable(appInfo.icon);
                } finally {
                    // The AssetManager is closed here once the drawable has been fetched.
                    asset.close();
                }
            }
        }catch (NoSuchMethodException e){

        } catch (Exception exception) {
            drawable = null;
            AppLogger2.debug("LocalApkIcon", "getApplicationInfo Exception");
        }
        return drawable;
    }

    /**
     * Lazily creates the single instance with the application context; synchronized so concurrent
     * first calls build only one.
     */
    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new LocalApkIconLoader(ApplicationWrapper.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Parses an APK file with the hidden PackageParser class and returns its ApplicationInfo, or
     * null when parsing yields no package. Reflection failures propagate to the caller as checked
     * exceptions.
     */
    public static ApplicationInfo parsePackageInfo(String sourceFile) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        ApplicationInfo applicationInfo = null;
        Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
        Object packageParser = null;
        Object pkg = null;
        // API 21 and later use the no-argument constructor and parsePackage(File, int).
        if (Build.VERSION.SDK_INT >= 21) {
            Constructor<?> packageParserConstructor = packageParserClass.getConstructor();
            packageParser = packageParserConstructor.newInstance();
            Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
            pkg = parsePackageMethod.invoke(packageParser, new File(sourceFile), 0);
        } else {
            Constructor<?> packageParserConstructor = packageParserClass.getConstructor(String.class);
            packageParser = packageParserConstructor.newInstance(sourceFile);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, Integer.TYPE);
            pkg = parsePackageMethod.invoke(packageParser, new File(sourceFile), sourceFile, displayMetrics, 0);
        }
        if (pkg != null) {   //获取packageParser$package的ApplicationInfo
            Field appInfoField = pkg.getClass().getDeclaredField("applicationInfo");
            applicationInfo = (ApplicationInfo) appInfoField.get(pkg);
        }
        return applicationInfo;
    }

    /**
     * Finds an installed or uninstalled-but-retained package's APK via PackageManager and loads
     * the icon from its sourceDir; throws NameNotFoundException when the package is unknown, which
     * loadBitmap treats as not cacheable.
     */
    private static Drawable getApkIcon(Context context, String packageName) throws PackageManager.NameNotFoundException {
        //apkInfo需要MATCH_UNINSTALLED_PACKAGES|GET_META_DATA参数
        ApplicationInfo apkInfo = context.getPackageManager().getApplicationInfo(packageName,
                PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.GET_META_DATA);
        return loadDrawableFromApk(context,apkInfo.sourceDir);
    }

    /**
     * Names worker threads with a counter starting at 1, e.g. "LocalApkIcon AsyncTask #1".
     */
    private static class IconThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "LocalApkIcon AsyncTask #" + threadCount.getAndIncrement());
        }
    }

    private static class IconMemoryCache extends MemoryLruCache<String, Bitmap> {
        public IconMemoryCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Falls back to rowBytes times height where getByteCount is unavailable; integer
            // division truncates, so a 48 by 48 bitmap at 4 bytes per pixel (9216 bytes) counts as
            // 9 and one under 1024 bytes counts as 0.
            int byteCount = SdkVersionUtil.isByteCountSupported() ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
            return byteCount / 1024;
        }
    }

    /**
     * 可返回当前Task的类
     */
    private static class AsyncDrawable extends BitmapDrawable {

        /**
         * Weak so the drawable does not keep a finished or abandoned task alive; getTask returns
         * null once it is collected.
         */
        private final WeakReference<ApkIconTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             ApkIconTask apkIconTask) {
            super(res, bitmap);
            taskReference = new WeakReference<>(apkIconTask);

        }

        public ApkIconTask getTask() {
            return taskReference.get();
        }
    }

    /**
     * 获取ImageView关联的加载任务
     */
    private static ApkIconTask getIconTask(ImageView imageView) {
        // Returns null when the view is null, shows something other than an AsyncDrawable, or its
        // task has been collected.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * 取消之前的图标加载任务
     */
    private boolean cancelPreviousTask(String packageName, ImageView imageView) {
        // Returns true when a new task should start: no task is bound, or the bound task had no
        // key or a different key and has been cancelled.
        ApkIconTask apkIconTask = getIconTask(imageView);
        if (apkIconTask != null) {
            String packageNameFromTask = apkIconTask.packageName;
            // 没有设置key或者key不相同时，取消上次任务
            if (packageNameFromTask == null || !packageNameFromTask.equals(packageName)) {
                // 结束上次任务
                apkIconTask.cancel(true);
            } else {
                // Same key already loading for this view, so the running task is left to finish.
                return false;
            }
        }
        return true;
    }

    /**
     * 异步加载图标，显示在ImageView上
     */
     class ApkIconTask extends AsyncTask<String, Void, Bitmap> {

        /**获取ImageView 需要弱引用 **/
        private final WeakReference<ImageView> imageViewRef;

        /** get info from params[0]  **/
        private String packageName;

        public ApkIconTask(ImageView imageview) {
            imageViewRef = new WeakReference<ImageView>(imageview);
        }

        /**
         * Returns the view only while its current drawable still points at this task, so a view
         * reused for another key never receives this result.
         */
        private ImageView getAttachedView() {
            ImageView ivMayBeAttachedView = imageViewRef.get();
            if (this == LocalApkIconLoader.getIconTask(ivMayBeAttachedView)) {
                return ivMayBeAttachedView;
            }
            return null;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Stored here as well as in loadIcon; the key is passed through String.valueOf, so a
            // null argument becomes "null".
            packageName = params[0];
            String imgKey = String.valueOf(packageName);

            // Blocks while paused; an interrupt is logged and the loop rechecks the flags.
            synchronized (lock) {
                while (paused && !isCancelled()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        AppLogger2.debug("LocalApkIcon", "doInBackground(String... params) InterruptedException");
                    }
                }
            }
            // true: read the cache first and store the result in it.
            Bitmap bitmap = loadBitmap(imgKey, true);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                // Results of cancelled tasks are dropped rather than shown.
                if (isCancelled()) {

                    bitmap = null;
                }
                final ImageView imageViewAttached = getAttachedView();
                if (bitmap != null && imageViewAttached != null) {
                    imageViewAttached.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                AppLogger2.logException("LocalApkIcon", "GetApkIconTask onPostExecute error", e);
            }
        }

    }

    /**
     * Entry point on the UI thread. A cache hit is shown immediately; otherwise the view gets an
     * AsyncDrawable before the task starts, which lets a later call on the same view find and
     * cancel or reuse it.
     */
    public void loadIcon(String packageName, ImageView imageView) {
        Bitmap bitmap = null;
        if (memoryCache != null) {
            bitmap = memoryCache.get(packageName);
        }
        if (bitmap != null) {   //缓存中存在图标
            imageView.setImageBitmap(bitmap);
        } else {
            if (cancelPreviousTask(packageName, imageView)) {
                ApkIconTask apkIconTask = new ApkIconTask(imageView);
                // The placeholder bitmap is shown until the task completes and also carries the
                // link from view to task.
                AsyncDrawable asyncDrawable = new AsyncDrawable(
                        context.getResources(), placeholder, apkIconTask);
                imageView.setImageDrawable(asyncDrawable);
                String imgKey =  String.valueOf(packageName);
                // Set before execution so cancelPreviousTask can compare keys while the task is
                // still queued.
                apkIconTask.packageName = imgKey;

                apkIconTask.executeOnExecutor(executor, imgKey);
            }
        }
    }

    /**
     * 加载packageName对应图标
     */
    @Override
    public void load(ImageView imageView, String packageName) {
        // Null or empty names return at once, leaving the view's current image in place.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // The prefix routes loadBitmap to the installed-package lookup and keeps these cache keys
        // apart from raw APK paths.
        loadIcon("GetLocalAppIcon_PackageName_"+packageName, imageView);
    }

    /**
     * Builds an AssetManager over one APK file by invoking the hidden addAssetPath method through
     * reflection; the caller must close it.
     */
    public static AssetManager createAssetManager(String apkPath) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        AssetManager assetManager = AssetManager.class.getConstructor().newInstance();
        Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath",String.class);
        addAssetPathMethod.invoke(assetManager,apkPath);
        return assetManager;
    }
}
