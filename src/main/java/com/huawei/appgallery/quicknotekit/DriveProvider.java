/*
 * Static accessor that returns the Drive held by the DriveBuilderManager singleton.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloud.services.drive.Drive;

public final class DriveProvider {
    public static Drive getDrive() {
        return DriveBuilderManager.getInstance().getDrive();
    }
}
