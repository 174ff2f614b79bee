/*
 * Returns the Drive client held by the DriveBuilderManager singleton, fetched afresh on every
 * call.
 */
package com.huawei.appgallery.drive.docs.utils;

import com.huawei.appgallery.quicknotekit.DriveBuilderManager;
import com.huawei.cloud.services.drive.Drive;

public final class DriveHolder {
    public static Drive getDrive() {
        return DriveBuilderManager.getInstance().getDrive();
    }
}
