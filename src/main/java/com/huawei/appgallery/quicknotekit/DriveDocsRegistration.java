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

    /**
     * Builds the module's component registry and attaches it under the name getKitName returns, so
     * the attached name always matches that method.
     */
    public static final void register(ComponentContext ctx) {
    	ComponentRegistry.Builder compBuilder;
    	compBuilder = ComponentRegistry.builder();

        // The API entry is keyed by the interface name string. The three fragments below carry
        // their own class names, while the activities and SettingNetworkFragment are added by
        // class alone.
        compBuilder.add(DriveDocsApiImpl.class, "com.huawei.appgallery.drive.docs.api.IDriveDocs");
        compBuilder.add(CloudDriveActivity.class);
        compBuilder.add(RecentMarkDownActivity.class);
        compBuilder.add(RecentDocsActivity.class);
        compBuilder.add(SettingNetworkActivity.class);
        compBuilder.add(SettingNetworkFragment.class);
        compBuilder.add(RecentDocsFragment.class, "com.huawei.appgallery.drive.docs.ui.RecentDocsFragment");
        compBuilder.add(DocsDownloadSettingFragment.class,
                "com.huawei.appgallery.drive.docs.ui.DocsDownloadSettingFragment");
        compBuilder.add(MyDeskDocsCardFragment.class, "com.huawei.appgallery.drive.docs.ui.MyDeskDocsCardFragment");

        // Registered components are created through this reflection-based constructor factory.
        ReflectionConstructorFactory refCF = new ReflectionConstructorFactory();
        ComponentRegistry mReg = compBuilder.build();
        ModuleLoader loader = new ModuleLoader(refCF, 1);
        loader.attach(ctx, getKitName(), mReg);
    }
}
