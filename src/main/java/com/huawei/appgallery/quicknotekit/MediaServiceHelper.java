/*
 * Registers SessionServiceImpl in a route registry under the IMediaManager interface name, then
 * attaches a new MediaServiceModule and that registry through PageDelegate under the fixed name
 * "MediaService".
 */
package com.huawei.appgallery.quicknotekit;

public final class MediaServiceHelper {
    public static final String getServiceName() {
        return "MediaService";
    }

    public static final void registerMediaService(ComponentContext componentContext) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(SessionServiceImpl.class, "com.huawei.appgallery.mediaservice.api.IMediaManager");
        FragmentRouteRegistry build = builder.build();
        MediaServiceModule module = new MediaServiceModule();
        new PageDelegate(module, 1).attach(componentContext, getServiceName(), build);
    }
}
