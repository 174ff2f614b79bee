/*
 * Registers the drive docs module's API implementation, activities and fragments in one route
 * registry and attaches that registry to the component context under the kit name DriveDocsKit.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.fragment.SettingNetworkFragment;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.appgallery.drive.docs.ui.DocsDownloadSettingFragment;
import com.huawei.appgallery.drive.docs.ui.MyDeskDocsCardFragment;
import com.huawei.appgallery.drive.docs.ui.RecentDocsActivity;
import com.huawei.appgallery.drive.docs.ui.RecentDocsFragment;
import com.huawei.appgallery.drive.docs.ui.RecentMarkDownActivity;
import com.huawei.appgallery.drive.docs.ui.SettingNetworkActivity;

/**
 * Component registration of the drive Docs module
 *
 */
public final class DriveDocsRegistration {
	/**
     * Module kit name
     */
    public static final String getKitName() {
    	return "DriveDocsKit";
    }

    public static final void register(ComponentContext ctx) {
    	FragmentRouteRegistry.Builder compBuilder;
    	compBuilder = FragmentRouteRegistry.builder();

        // The implementation is registered under the interface's full name, so lookups by that
        // name resolve to DriveDocsApiImpl.
        compBuilder.register(DriveDocsApiImpl.class, "com.huawei.appgallery.drive.docs.api.IDriveDocs");
        // Activities and SettingNetworkFragment are registered by class alone; the other fragments
        // also get their full class name as a key.
        compBuilder.register(CloudDriveActivity.class);
        compBuilder.register(RecentMarkDownActivity.class);
        compBuilder.register(RecentDocsActivity.class);
        compBuilder.register(SettingNetworkActivity.class);
        compBuilder.register(SettingNetworkFragment.class);
        compBuilder.register(RecentDocsFragment.class, "com.huawei.appgallery.drive.docs.ui.RecentDocsFragment");
        compBuilder.register(DocsDownloadSettingFragment.class,
                "com.huawei.appgallery.drive.docs.ui.DocsDownloadSettingFragment");
        compBuilder.register(MyDeskDocsCardFragment.class, "com.huawei.appgallery.drive.docs.ui.MyDeskDocsCardFragment");

        DefaultModule refCF = new DefaultModule();
        // Build comes after every register call, since the registry handed to attach is this built
        // one.
        FragmentRouteRegistry mReg = compBuilder.build();
        PageDelegate loader = new PageDelegate(refCF, 1);
        // getKitName supplies the name, so the attach key and getKitName stay the same.
        loader.attach(ctx, getKitName(), mReg);
    }
}
