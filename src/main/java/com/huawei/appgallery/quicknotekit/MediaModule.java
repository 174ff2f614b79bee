/*
 * Registers the media screens (storage permission check, media picking, system file picking, image
 * browsing and preview, album and photo pager) as the "Media" module. Each activity class goes
 * into a route registry builder, and the built registry is attached to the component context under
 * the module name.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.common.media.activity.ImageBrowserActivity;
import com.huawei.appgallery.common.media.activity.ImagePreviewActivity;
import com.huawei.appgallery.common.media.activity.MediaSelectActivity;
import com.huawei.appgallery.common.media.activity.OpenSystemFileSelectActivity;
import com.huawei.appgallery.common.media.activity.StoragePermissionCheckActivity;
import com.huawei.appgallery.common.media.photo.ui.MediaAlbumPicBrowserActivity;
import com.huawei.appgallery.common.media.photo.ui.MediaPhotoPagerActivity;

/**
 * Registers the media screens (pick, browse and preview pictures) as the "Media" module; each
 * screen is found by the alias of its route annotation.
 */
public final class MediaModule {
    public static final String getModuleName() {
        return "Media";
    }

    public static final void registerRoutes(ComponentContext context) {
        // Registration order matches the order of the register calls below; build freezes the set.
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(StoragePermissionCheckActivity.class);
        builder.register(MediaSelectActivity.class);
        builder.register(OpenSystemFileSelectActivity.class);
        builder.register(ImageBrowserActivity.class);
        builder.register(ImagePreviewActivity.class);
        builder.register(MediaAlbumPicBrowserActivity.class);
        builder.register(MediaPhotoPagerActivity.class);
        FragmentRouteRegistry registry = builder.build();
        // A PageDelegate built on a DefaultModule and the value 1 attaches the registry under
        // "Media", the name getModuleName returns.
        new PageDelegate(new DefaultModule(), 1).attach(context, getModuleName(), registry);
    }
}
