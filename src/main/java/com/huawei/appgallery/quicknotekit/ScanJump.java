/*
 * A jumper that, when run, loads the ScanService module through its IBarCodeScanning interface and
 * hands it the URI this jumper was created with.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

import com.huawei.appgallery.scankit.api.IBarCodeScanning;

public class ScanJump extends ViewActionJumper {
    public static final String PATH_SCAN = "/scan";

    public ScanJump(ExternalAction externalAction, ExternalActionRegistry.ActionHost actionHost, Uri uri) {
        super(externalAction, actionHost, uri);
    }

    @Override
    public void doJump() {
        ModuleLoader.createModule("ScanService", IBarCodeScanning.class).resolve(this.uri);
    }
}
