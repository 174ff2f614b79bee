package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Storage volumes and their disks, read through the platform's hidden StorageManager, VolumeInfo
 * and DiskInfo methods by reflection. A failed lookup is logged and gives an empty array, null,
 * false or "".
 */
public final class VolumeUtils {
    private static final String TAG = "VolumeUtils";

    private VolumeUtils() {
    }

    public static StorageVolume[] getVolumes(StorageManager sm) {
        return getVolumeListReflective("getVolumeList", sm);
    }

    /** Calls the named no-argument list method of the storage manager. */
    public static StorageVolume[] getVolumeListReflective(String methodName, StorageManager sm) {
        Object volumes = invoke(sm, methodName);
        return volumes instanceof StorageVolume[] ? (StorageVolume[]) volumes : new StorageVolume[0];
    }

    public static String getVolumePath(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File directory = volume.getDirectory();
            return directory == null ? "" : directory.getPath();
        }
        Object path = invoke(volume, "getPath");
        return path instanceof String ? (String) path : "";
    }

    public static String getVolumeState(StorageManager sm, String path) {
        Object state = invoke(sm, "getVolumeState", path);
        return state instanceof String ? (String) state : "";
    }

    /** The VolumeInfo of the volume with that UUID, or null. */
    public static Object findVolumeByUuid(StorageManager sm, String uuid) {
        return invoke(sm, "findVolumeByUuid", uuid);
    }

    /** The DiskInfo of a VolumeInfo, or null. */
    public static Object getDisk(Object volumeInfo) {
        return volumeInfo == null ? null : invoke(volumeInfo, "getDisk");
    }

    public static boolean isSdDisk(Object disk) {
        return checkDiskReflective("isSd", disk);
    }

    public static boolean isUsbDisk(Object disk) {
        return checkDiskReflective("isUsb", disk);
    }

    /** Finds the volume by UUID with the first method, then its disk with the second. */
    public static Object findDiskReflective(String findMethod, String diskMethod, String uuid, StorageManager sm) {
        Object volumeInfo = invoke(sm, findMethod, uuid);
        return volumeInfo == null ? null : invoke(volumeInfo, diskMethod);
    }

    /** Calls the named boolean check of a DiskInfo. */
    public static boolean checkDiskReflective(String methodName, Object disk) {
        return disk != null && Boolean.TRUE.equals(invoke(disk, methodName));
    }

    private static Object invoke(Object target, String methodName, String... args) {
        if (target == null) {
            return null;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = String.class;
            }
            Method method = target.getClass().getMethod(methodName, types);
            return method.invoke(target, (Object[]) args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            DriveDocsLogger.error(TAG, methodName + " failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
