/*
 * Implements the storage-path lookups by reading the volume list through StorageManagerEx and
 * classifying each non-primary volume as SD card or USB from the disk info found by its UUID. Each
 * public method fetches the volume list itself. A failure to fetch it is logged and turned into an
 * empty string, an empty list, false or an early return. Display paths and names replace a
 * volume's mount prefix with a localized label, getPathItems builds a sorted PathItem list, and
 * initStoragePath picks the main card path that the base class caches. getInternalStoragePath and
 * getPortablePathListByType switch to lookups by method name in VolumeUtils when a platform
 * version check passes.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.huawei.android.os.storage.StorageManagerEx;
import com.huawei.android.os.storage.VolumeInfoEx;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.FlagSetter;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.VolumeUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 所有的拓展版文件管理查找路径的实现
 *
 */
public class ExtendedStoragePath extends AbsStoragePath {
    @Override
    public String getDisplayPath(Context context, String absolutePath) {
        // A null context or empty path yields "" before any storage query.
        if (context == null || TextUtils.isEmpty(absolutePath)) {
            return "";
        }
        String newPath = absolutePath;

        // One trailing separator is dropped, so a mount root such as "/storage/emulated/0/"
        // matches the volume path exactly and becomes just the label.
        if (newPath.endsWith(File.separator)) {
            newPath = SafeString.substring(newPath, 0, newPath.length() - 1);
        }

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getDisplayPath get getVolumeList error Exception");
            return "";
        }
        int volumesCount = volumes.length;
        // Every volume is checked in turn against the path as already rewritten, so later volumes
        // are matched against the label-prefixed text. For example, "/storage/emulated/0/A"
        // becomes "<phone label>/A".
        for (int i = 0; i < volumesCount; ++i) {
            StorageVolume volume = volumes[i];
            String mountPath = getVolumePath(sm, volume);
            if (volume.isPrimary() && newPath.startsWith(mountPath)) {
                // Both branches put the same phone label string in place of the first occurrence
                // of the mount path.
                if (CommonUtil.isRtlLanguage(context)) {
                    newPath = newPath.replaceFirst(mountPath, new StringBuilder(
                        context.getResources().getString(DocsKitResources.docskit_tab_item_phone))
                        .toString());
                } else {
                    newPath = newPath.replaceFirst(mountPath,
                        context.getResources().getString(DocsKitResources.docskit_tab_item_phone));
                }
            } else if (!volume.isPrimary() && newPath.startsWith(mountPath)) {
                // Without a UUID the volume cannot be classified, so the path is left unchanged
                // for this volume.
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object info = VolumeUtils.findVolumeByUuid(sm, uuid);
                Object disk = VolumeUtils.getDisk(info);
                // Only SD and USB disks are relabelled: SD gets the generic SD card string and USB
                // gets the volume's own description. Other disk kinds, or missing volume or disk
                // info, keep the raw mount path.
                if (info != null && disk != null) {
                    if (VolumeUtils.isSdDisk(disk)) {
                        newPath = newPath.replaceFirst(mountPath, context.getResources()
                            .getString(DocsKitResources.docskit_tab_item_sdcard_new));
                    } else if (VolumeUtils.isUsbDisk(disk)) {
                        newPath = newPath.replaceFirst(mountPath, volume.getDescription(context));
                    }
                }
            }
        }
        // Paths outside all volumes come back unchanged, apart from the dropped trailing
        // separator.
        return newPath;
    }

    @Override
    public String getDisplayName(Context context, File file) {
        if (context == null || file == null) {
            return "";
        }
        String absolutePath = FileDescriptorFactory.toPath(file);
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getDisplayName get getVolumeList error Exception");
            return "";
        }
        for (StorageVolume volume : volumes) {
            String mountPath = getVolumePath(sm, volume);
            // A path strictly inside a volume returns the plain file name; only a volume's root
            // directory gets a storage label.
            if (absolutePath.startsWith(mountPath)) {
                if (!absolutePath.equals(mountPath)) {
                    return file.getName();
                }
                if (volume.isPrimary()) {
                    return context.getResources()
                        .getString(DocsKitResources.docskit_tab_item_phone);
                } else if (!volume.isPrimary()) {
                    String uuid = volume.getUuid();
                    if (uuid == null) {
                        // A null UUID moves on to the next volume; if no other volume matches, the
                        // file name below is returned.
                        continue;
                    }
                    Object info = VolumeUtils.findVolumeByUuid(sm, uuid);
                    Object disk = VolumeUtils.getDisk(info);
                    if (info != null && disk != null) {
                        if (VolumeUtils.isSdDisk(disk)) {
                            return context.getResources()
                                .getString(DocsKitResources.docskit_tab_item_sdcard_new);
                        } else if (VolumeUtils.isUsbDisk(disk)) {
                            return volume.getDescription(context);
                        }
                    }
                }
            }
        }
        return file.getName();
    }

    /**
     * getDisplayPath, getDisplayName, getPathItems, isRootPath and initStoragePath read mount
     * paths through this method, while the other methods call VolumeUtils directly; the
     * StorageManager argument is not consulted.
     */
    public String getVolumePath(StorageManager sm, StorageVolume volume) {
        return VolumeUtils.getVolumePath(volume);
    }

    @Override
    public String getRootPathByCurrentPath(String currentPath) {
        if (TextUtils.isEmpty(currentPath)) {
            return "";
        }
        Context context = AppContext2.getAppContext();
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getRootPathByCurrentPath get getVolumeList error");
            return "";
        }
        for (StorageVolume volume : volumes) {
            String path = VolumeUtils.getVolumePath(volume);
            if (currentPath.startsWith(path)) {
                return path;
            }
        }
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String internalCacheDir = cacheDir.getPath();

                String stIntcacheTmpPath = SafeString
                        .substring(internalCacheDir, 0, internalCacheDir.indexOf("/", 1));

                if (currentPath.startsWith(stIntcacheTmpPath)) {
                    return stIntcacheTmpPath;
                }
            }
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getRootPathByCurrentPath error Exception");
        }

        return "";
    }

    @Override
    public ArrayList<PathItem> getPathItems(Context context) {
        ArrayList<PathItem> modelList = new ArrayList<PathItem>();
        if (context == null) {
            return modelList;
        }
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getAllPathMapByType get getVolumeList error Exception");
            return modelList;
        }
        for (StorageVolume volume : volumes) {
            String model = getVolumePath(sm, volume);
            // Volumes that are neither mounted nor mounted read-only are left out, so a read-only
            // card still gets an entry.
            if (!Environment.MEDIA_MOUNTED.equals(volume.getState())
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())) {
                continue;
            }
            // The emulated primary volume becomes the phone item. Every other mounted volume needs
            // a UUID and an SD or USB disk to be listed; otherwise it is dropped.
            if (volume.isPrimary() && volume.isEmulated()) {
                modelList.add(createPhoneItem(context, model));
            } else {
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                VolumeInfoEx info = StorageManagerEx.findVolumeByUuid(sm, uuid);
                if (info != null && info.getDisk() != null && info.getDisk().isSd()) {
                    String name = context.getResources()
                        .getString(DocsKitResources.docskit_tab_item_sdcard_new);
                    modelList.add(createItem(context, model, name));
                } else if (info != null && info.getDisk() != null && info.getDisk().isUsb()) {
                    modelList.add(createUsbItem(context, model, volume.getDescription(context)));
                }
            }
        }

        try {
            // Sorting by type puts phone, SD and USB items in that order. Collections.sort is
            // stable, so volumes of one type keep their list order. A sort failure is logged and
            // the list is returned unsorted.
            Collections.sort(modelList, new AttachInfoComparator());
        } catch (Exception e) {
            AppLog.error("PStoragePath", "CollectionsSort: Exception");
        }
        return modelList;
    }

    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean isSameEmulation) {
        ArrayList<String> strPathArray = new ArrayList<>();
        if (context == null) {
            return strPathArray;
        }
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getMountedStoragePaths get getVolumeList error Exception");
            return strPathArray;
        }
        for (StorageVolume volume : volumes) {
            String volumePath = VolumeUtils.getVolumePath(volume);
            // The emulated primary volume is included only when isSameEmulation is true, while
            // removable secondary volumes are included either way. Both cases require exactly
            // MEDIA_MOUNTED, so read-only volumes are excluded, unlike in getPathItems.
            if (isSameEmulation && volume.isPrimary() && volume.isEmulated()
                && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                strPathArray.add(volumePath);
            }
            if (!volume.isPrimary() && volume.isRemovable()
                && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                strPathArray.add(volumePath);
            }
        }
        return strPathArray;
    }

    @Override
    public String getInternalStoragePath(Context context) {
        if (context == null) {
            return "";
        }
        String absolutePath = "";
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            // When the platform version check passes, the volume list is fetched by method name
            // through VolumeUtils instead of StorageManagerEx.
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                volumes = VolumeUtils.getVolumeListReflective("getVolumeList", sm);
            } else {
                volumes = StorageManagerEx.getVolumeList(sm);
            }
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getInternalStoragePath get getVolumeList error Exception");
            return "";
        }
        int volumesCount = volumes.length;
        for (int i = 0; i < volumesCount; ++i) {
            StorageVolume volume = volumes[i];
            String mountPath = VolumeUtils.getVolumePath(volume);
            // The first primary emulated volume is taken; if there is none, "" is returned.
            if (volume.isPrimary() && volume.isEmulated()) {
                absolutePath = mountPath;
                break;
            }
        }
        return absolutePath;
    }

    @Override
    public ArrayList<String> getPortablePathListByType(Context context, boolean isInner) {
        ArrayList<String> portablePathList = new ArrayList<String>();
        if (context == null) {
            return portablePathList;
        }
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                volumes = VolumeUtils.getVolumeListReflective("getVolumeList", sm);
            } else {
                volumes = StorageManagerEx.getVolumeList(sm);
            }
        } catch (Exception e) {
            AppLog.error("PStoragePath", "getPortablePathListByType get getVolumeList error Exception");
            return portablePathList;
        }
        int volumesCount = volumes.length;
        for (int i = 0; i < volumesCount; ++i) {
            StorageVolume volume = volumes[i];
            String path = VolumeUtils.getVolumePath(volume);
            // Only non-primary removable volumes with a UUID qualify. Mount state is not checked
            // here, so an unmounted card can still be listed.
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                // isInner selects the disk test: true keeps SD disks and false keeps USB disks.
                // The test goes through name-based VolumeUtils lookups or through VolumeInfoEx,
                // following the same version check used to fetch the list.
                if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                    Object volumeInfo = VolumeUtils.findDiskReflective("findVolumeByUuid",
                            "getDisk", uuid, sm);
                    if (isInner ? (volumeInfo != null && VolumeUtils.checkDiskReflective("isSd", volumeInfo))
                            : (volumeInfo != null && VolumeUtils.checkDiskReflective("isUsb", volumeInfo))) {
                        portablePathList.add(path);
                    }
                } else {
                    VolumeInfoEx info = StorageManagerEx.findVolumeByUuid(sm, uuid);
                    if (isInner ? (info != null && info.getDisk() != null && info.getDisk().isSd())
                            : (info != null && info.getDisk() != null && info.getDisk().isUsb())) {
                        portablePathList.add(path);
                    }
                }
            }
        }
        return portablePathList;
    }

    @Override
    public boolean isRootPath(String absolutePath) {
        if (absolutePath == null) {
            return false;
        }

        StorageManager sm = (StorageManager) AppContext2.getAppContext()
            .getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "isRootPath get getVolumeList error");
            return false;
        }

        for (StorageVolume volume : volumes) {
            String volumePath = getVolumePath(sm, volume);
            if (absolutePath.equals(volumePath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        String mainCardPath = "";
        // The external storage directory is tried first and stored before its mount state is
        // known, so it stays the main card path if no volume below is mounted.
        if (Environment.getExternalStorageDirectory() != null) {
            mainCardPath = FileDescriptorFactory.toPath(Environment.getExternalStorageDirectory());
            AppLog.debug("PStoragePath", "LmainCardPath1:" + mainCardPath);
            setMainCardPath(mainCardPath);
        }
        if (isPathMounted(context, mainCardPath)) {
            return;
        }

        // The flag is cleared only when the default directory is not mounted, just before the
        // volume list is scanned.
        FlagSetter.setFlag(false);
        StorageManager sm = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
        StorageVolume[] volumes = null;
        try {
            volumes = StorageManagerEx.getVolumeList(sm);
        } catch (Exception e) {
            AppLog.error("PStoragePath", "initStoragePath get getVolumeList error Exception");
            return;
        }
        int volumeCount = volumes.length;
        // The first mounted volume in list order replaces the main card path; isPathMounted
        // rejects read-only volumes.
        for (int i = 0; i < volumeCount; i++) {
            String volumePath = getVolumePath(sm, volumes[i]);
            if (isPathMounted(context, volumePath)) {
                AppLog.debug("PStoragePath", "LmainCardPath2:" + volumePath);
                setMainCardPath(volumePath);
                break;
            }
        }
    }

    public boolean isPathMounted(Context context, String absolutePath) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(absolutePath)) {
            return false;
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // The state must equal MEDIA_MOUNTED exactly; a null context or an empty path gives false
        // without a query.
        return Environment.MEDIA_MOUNTED.equals(VolumeUtils.getVolumeState(sm, absolutePath));
    }
}
