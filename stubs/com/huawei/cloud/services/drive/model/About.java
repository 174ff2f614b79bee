// Stand-in for the Drive kit SDK's About model: the user's drive facts, here the storage quota.
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

public class About extends GenericJson {
    @Key
    private StorageQuota storageQuota;

    public StorageQuota getStorageQuota() {
        return storageQuota;
    }

    /** The capacity and the used space of the user's drive, in bytes. */
    public static class StorageQuota extends GenericJson {
        @Key
        private Long userCapacity;

        @Key
        private Long usedSpace;

        public Long getUserCapacity() {
            return userCapacity;
        }

        public Long getUsedSpace() {
            return usedSpace;
        }
    }
}
