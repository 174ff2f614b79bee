/*
 * Defines the shared base for storage-path lookups: subclasses list the device's storage volumes
 * and turn absolute paths into display paths, display names, root paths and typed PathItem entries
 * for phone, SD card and USB storage. The base class holds the main card path. getMainCardPath
 * fills it lazily by asking StoragePathManager to initialize storage paths when it is empty. The
 * base also supplies a default root lookup by volume prefix and a root test by exact match, both
 * using VolumeUtils. The three protected factories fix each item's type code (0 phone, 1 SD, 2
 * USB), and AttachInfoComparator orders item lists by that code.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.VolumeUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 存储路径的一层抽象
 *
 */
public abstract class AbsStoragePath {

    /**
     * 存储路径条目信息
     */
    public static final class PathItem {
        /**
         * path holds a volume mount path and label its shown name; type is the code
         * AttachInfoComparator sorts by, which the factory methods below set to 0, 1 or 2.
         */
        private final String path;
        private final String label;
        private final int icon;
        private final int type;

        /**
         * The no-argument form gives an empty path and label, icon 0 and type 0, so such an item
         * sorts together with phone items.
         */
        public PathItem() {
            this.path = "";
            this.label = "";
            this.icon = 0;
            this.type = 0;
        }

        /**
         * icon is a drawable resource id; the factory methods pass ids from ResourceIds31.
         */
        public PathItem(String path, String label, int icon, int type, int item) {
            super();
            this.path = path;
            this.label = label;
            this.icon = icon;
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public int getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Subclasses fill this through setMainCardPath in initStoragePath; it stays null until then,
     * and getMainCardPath treats null and empty alike.
     */
    private String mainCardPath;

    public static class AttachInfoComparator implements Comparator<PathItem>, Serializable {
        /**
         * 序列化ID
         */
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(PathItem lhs, PathItem rhs) {
            // Types are compared as decimal strings; for 0, 1 and 2 this matches numeric order
            // ("0" < "1" < "2"), so phone items come first, then SD, then USB.
            int sort1 = lhs.getType();
            int sort2 = rhs.getType();
            return String.valueOf(sort1).compareTo(String.valueOf(sort2));
        }
    }

    public String getMainCardPath() {
        // An empty or null field triggers storage-path initialization through the manager
        // singleton. The field is then returned as it stands, so it can still be empty if that
        // call does not set a path on this instance.
        if (TextUtils.isEmpty(mainCardPath)) {
            StoragePathManager.getInstance().initStoragePath();
        }
        return mainCardPath;
    }

    public void setMainCardPath(String mainCardPath) {
        this.mainCardPath = mainCardPath;
    }

    /**
     * 初始化存储路径
     *
     * @param context 上下文
     */
    public abstract void initStoragePath(Context context);

    /**
     * 通过content和 绝对路径，得到显示路径 如：/storage/emulated/0/A--->>> 手机/A
     *
     * @param context             the fragmentActivity
     * @param absolutePath 绝对路径
     * @return 路径
     */
    public abstract String getDisplayPath(Context context, String absolutePath);

    /**
     * 根据File得到displayName
     *
     * @param context the fragmentActivity
     * @param file    the file
     * @return the displayName
     */
    public abstract String getDisplayName(Context context, File file);

    /**
     * 根据当前路径获取他根路径
     *
     * @param currentPath 当前路径
     * @return 当前路径根路径
     */
    public String getRootPathByCurrentPath(String currentPath) {
        // Null or empty input maps to "" without querying the storage service.
        if (TextUtils.isEmpty(currentPath)) {
            return "";
        }

        Context context = AppContext2.getAppContext();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        // The first volume whose mount path is a prefix of currentPath wins, so the order of the
        // volume list decides between nested paths.
        for (StorageVolume volume : volumes) {
            String path = VolumeUtils.getVolumePath(volume);
            if (currentPath.startsWith(path)) {
                return path;
            }
        }

        try {
            // Fallback for app-private paths: the first segment of the cache dir is taken as the
            // root. For example, "/data/user/0/pkg/cache" gives indexOf("/", 1) = 5 and the root
            // "/data".
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String internalCacheDir = cacheDir.getPath();
                String stIntcacheTmpPath = SafeString
                        .substring(internalCacheDir, 0, internalCacheDir.indexOf("/", 1));

                if (currentPath.startsWith(stIntcacheTmpPath)) {
                    return stIntcacheTmpPath;
                }
            } else {
                AppLog.error("AbsStoragePath", "getCacheDir() == null");
            }
        } catch (Exception e) {
            // Any failure in the fallback is logged and falls through to the "" result.
            AppLog.error("AbsStoragePath", "getRootPathByCurrentPath error Exception");
        }

        return "";
    }

    /**
     * 获取当前所有在挂载的路径
     *
     * @param context         上下文
     * @param isSameEmulation 是否内置存储路径
     * @return 挂载路径列表
     */
    public abstract List<String> getMountedStoragePaths(Context context, boolean isSameEmulation);

    /**
     * 获取路径的细节
     *
     * @param context 上下文
     * @return 路径的细节
     */
    public abstract List<PathItem> getPathItems(Context context);

    /**
     * 获取内置存储路径
     *
     * @param context context
     * @return 内置存储路径
     */
    public abstract String getInternalStoragePath(Context context);

    /**
     * @param context context
     * @param isInner 为true时取SD卡路径，否则取USB路径
     * @return SD卡或USB的路径列表
     */
    public abstract List<String> getPortablePathListByType(Context context, boolean isInner);

    /**
     * 判断是否是根目录
     *
     * @param absolutePath 绝对路径
     * @return 是否是根目录
     */
    public boolean isRootPath(String absolutePath) {
        if (absolutePath == null) {
            return false;
        }
        Context context = AppContext2.getAppContext();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        // Only an exact string match with a mount path counts, so "/storage/emulated/0/" with a
        // trailing separator returns false.
        for (StorageVolume volume : volumes) {
            String volumePath = VolumeUtils.getVolumePath(volume);
            if (absolutePath.equals(volumePath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 创建手机内置存储条目
     *
     * @param path 路径
     * @return 手机条目
     */
    protected PathItem createPhoneItem(Context context, String path) {
        // Phone items always get type 0 and the localized phone label.
        return new PathItem(path,
            context.getResources().getString(DocsKitResources.docskit_tab_item_phone),
            ResourceIds31.docskit_hidisk_ic_classify_phone, 0, 0);
    }

    /**
     * 通过路径绑定一个sd卡条目
     *
     * @param path 路径
     * @param name 名字
     * @return sd
     */
    protected PathItem createItem(Context context, String path, String name) {
        // SD items get type 1; the caller supplies the label.
        return new PathItem(path, name, ResourceIds31.docskit_hidisk_ic_classify_storage, 1, 1);
    }

    /**
     * usb类型
     *
     * @param path 路径
     * @param name 名字
     * @return path item
     */
    protected PathItem createUsbItem(Context context, String path, String name) {
        // USB items get type 2, so they sort after SD items.
        return new PathItem(path, name, ResourceIds31.docskit_hidisk_ic_classify_usb, 2, 2);
    }
}
