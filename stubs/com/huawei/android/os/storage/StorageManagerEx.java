// Stand-in for the EMUI framework extension StorageManagerEx (volumes from the platform StorageManager): behaves as on a device without EMUI.
package com.huawei.android.os.storage;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.util.List;
import java.util.Locale;

public final class StorageManagerEx {
    private StorageManagerEx() {
    }

    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        return volumes.toArray(new StorageVolume[0]);
    }

    /** The volume with that UUID; its disk is a removable SD or USB disk as the platform describes it. Null when absent. */
    public static VolumeInfoEx findVolumeByUuid(StorageManager storageManager, String uuid) {
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (uuid != null && uuid.equals(volume.getUuid())) {
                String description = String.valueOf(volume).toLowerCase(Locale.ROOT);
                boolean usb = volume.isRemovable() && description.contains("usb");
                boolean sd = volume.isRemovable() && !usb;
                return new VolumeInfoEx(new VolumeInfoEx.DiskInfoEx(sd, usb));
            }
        }
        return null;
    }
}
