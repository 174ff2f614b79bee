package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.content.pm.SharedLibraryInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Collections;
import java.util.List;

/**
 * Robolectric's package manager has no getSharedLibraries, which the startup request reads for its
 * device description: here the device has no shared libraries.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SharedLibrariesShadow extends ShadowApplicationPackageManager {
    @Implementation
    protected List<SharedLibraryInfo> getSharedLibraries(int flags) {
        return Collections.emptyList();
    }
}
