/*
 * Implements the same storage-path lookups as the extended variant, but reads volumes and disk
 * info only through VolumeUtils, handling volume and disk info as plain Objects. Most methods call
 * VolumeUtils.getVolumes without a try block; only getPathItems catches a listing failure and
 * returns an empty list. Display paths and names swap a volume's mount prefix for a localized
 * phone, SD or USB label. getPathItems builds the sorted PathItem list, and initStoragePath
 * chooses the main card path that the base class caches. Root lookups come from the base class.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.VolumeUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 所有的标准版文件管理查找路径的实现
 *
 */
public class StandardStoragePath extends AbsStoragePath {

    @Override
    public String getDisplayPath(Context context, String absolutePath) {
        // A null context or empty path yields "" before any storage query.
        if (context == null || TextUtils.isEmpty(absolutePath)) {
            return "";
        }

        String newPath = absolutePath;
        // One trailing separator is dropped so that a mount root matches its volume path exactly.
        if (newPath.endsWith(File.separator)) {
            newPath = SafeString.substring(newPath, 0, newPath.length() - 1);
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        // Each volume is tested against the path as rewritten so far. For example,
        // "/storage/emulated/0/Download/" becomes "<phone label>/Download".
        for (StorageVolume volume : volumes) {
            if (volume.isPrimary() && newPath.startsWith(VolumeUtils.getVolumePath(volume))) {
                if (CommonUtil.isRtlLanguage(context)) {
                    newPath = newPath.replaceFirst(VolumeUtils.getVolumePath(volume),
                        new StringBuilder(
                            context.getResources().getString(DocsKitResources.docskit_tab_item_phone))
                            .toString());
                } else {
                    newPath = newPath.replaceFirst(VolumeUtils.getVolumePath(volume),
                        context.getResources().getString(DocsKitResources.docskit_tab_item_phone));
                }
            } else if (!volume.isPrimary() && newPath.startsWith(VolumeUtils.getVolumePath(volume))) {
                // A volume without a UUID cannot be classified, so the path is left as it is for
                // that volume.
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object info = VolumeUtils.findVolumeByUuid(sm, uuid);
                Object disk = VolumeUtils.getDisk(info);
                // SD disks get the generic SD card label and USB disks the volume description;
                // other disks, or missing volume or disk info, keep the raw mount path.
                if (info != null && disk != null) {
                    if (VolumeUtils.isSdDisk(disk)) {
                        newPath = newPath.replaceFirst(VolumeUtils.getVolumePath(volume),
                            context.getResources()
                                .getString(DocsKitResources.docskit_tab_item_sdcard_new));
                    } else if (VolumeUtils.isUsbDisk(disk)) {
                        newPath = newPath.replaceFirst(VolumeUtils.getVolumePath(volume),
                            volume.getDescription(context));
                    }
                }
            }
        }
        return newPath;
    }

    @Override
    public String getDisplayName(Context context, File file) {
        if (context == null || file == null) {
            return "";
        }

        String absolutePath = FileDescriptorFactory.toPath(file);
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        for (StorageVolume volume : volumes) {
            // A path strictly inside a volume yields the plain file name; only the volume root
            // itself gets a storage label.
            if (absolutePath.startsWith(VolumeUtils.getVolumePath(volume))) {
                if (!absolutePath.equals(VolumeUtils.getVolumePath(volume))) {
                    return file.getName();
                }

                if (volume.isPrimary()) {
                    return context.getResources()
                        .getString(DocsKitResources.docskit_tab_item_phone);
                } else if (!volume.isPrimary()) {
                    String uuid = volume.getUuid();
                    if (uuid == null) {
                        // A null UUID skips to the next volume, and with no other match the file
                        // name below is returned.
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

    @Override
    public ArrayList<PathItem> getPathItems(Context context) {
        ArrayList<PathItem> modelList = new ArrayList<PathItem>();
        if (context == null) {
            return modelList;
        }

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = null;
        try {
            // Listing failures are caught here and give an empty list.
            volumes = VolumeUtils.getVolumes(sm);
        } catch (Exception e) {
            AppLog.error("MStoragePath", "getAllPathMapByType get getVolumeList error");
            return modelList;
        }

        for (StorageVolume volume : volumes) {
            // Both mounted and mounted read-only volumes are listed.
            if (!Environment.MEDIA_MOUNTED.equals(volume.getState())
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())) {
                continue;
            }
            String model = VolumeUtils.getVolumePath(volume);
            if (volume.isPrimary() && volume.isEmulated()) {
                modelList.add(createPhoneItem(context, model));
            } else {
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object info = VolumeUtils.findVolumeByUuid(sm, uuid);
                Object disk = VolumeUtils.getDisk(info);
                // Only the disk is null-checked here. A secondary volume whose disk is neither SD
                // nor USB is dropped.
                if (disk != null && VolumeUtils.isSdDisk(disk)) {
                    String name = context.getResources()
                        .getString(DocsKitResources.docskit_tab_item_sdcard_new);
                    modelList.add(createItem(context, model, name));
                } else if (disk != null && VolumeUtils.isUsbDisk(disk)) {
                    modelList.add(createUsbItem(context, model, volume.getDescription(context)));
                }
            }
        }
        try {
            // Phone, SD and USB items end up in that order by type code; a sort failure is logged
            // and the list is returned unsorted.
            Collections.sort(modelList, new AttachInfoComparator());
        } catch (Exception e) {
            AppLog.error("MStoragePath", "CollectionsSort: Exception");
        }

        return modelList;
    }

    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean isSameEmulation) {
        ArrayList<String> strPathArray = new ArrayList<>();
        if (context == null) {
            return strPathArray;
        }

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        for (StorageVolume volume : volumes) {
            String volumePath = VolumeUtils.getVolumePath(volume);
            // The emulated primary volume counts only when isSameEmulation is true, while
            // removable secondary volumes always count. Both require exactly MEDIA_MOUNTED.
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
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        for (StorageVolume volume : volumes) {
            // The first primary emulated volume wins; if there is none, "" is returned.
            if (volume.isPrimary() && volume.isEmulated()) {
                absolutePath = VolumeUtils.getVolumePath(volume);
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

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        for (StorageVolume volume : volumes) {
            String path = VolumeUtils.getVolumePath(volume);
            // Only non-primary removable volumes with a UUID qualify, and their mount state is not
            // checked.
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object info = VolumeUtils.findVolumeByUuid(sm, uuid);
                Object disk = VolumeUtils.getDisk(info);
                // isInner true keeps SD disks and false keeps USB disks; a missing info or disk
                // object excludes the volume either way.
                if (isInner ? (info != null && disk != null && VolumeUtils.isSdDisk(disk))
                    : (info != null && disk != null && VolumeUtils.isUsbDisk(disk))) {
                    portablePathList.add(path);
                }
            }
        }
        return portablePathList;
    }

    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }

        String mainCardPath = "";
        // The external storage directory is stored first and kept as the main card path if no
        // volume turns out to be mounted.
        if (Environment.getExternalStorageDirectory() != null) {
            mainCardPath = FileDescriptorFactory.toPath(Environment.getExternalStorageDirectory());
            AppLog.debug("MStoragePath", "LmainCardPath1:" + mainCardPath);
            setMainCardPath(mainCardPath);
        }
        if (isPathMounted(context, mainCardPath)) {
            return;
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = VolumeUtils.getVolumes(sm);
        // The first volume in list order whose state is exactly MEDIA_MOUNTED becomes the main
        // card path. Unlike the extended variant, no flag is changed before this scan.
        for (int i = 0; i < volumes.length; i++) {
            String mountPath = VolumeUtils.getVolumePath(volumes[i]);
            if (isPathMounted(context, mountPath)) {
                AppLog.debug("MStoragePath", "LmainCardPath2:" + mainCardPath);
                setMainCardPath(VolumeUtils.getVolumePath(volumes[i]));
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
        // Read-only volumes count as not mounted here; a null context or empty path returns false
        // without a query.
        return Environment.MEDIA_MOUNTED.equals(VolumeUtils.getVolumeState(sm, absolutePath));
    }
}
