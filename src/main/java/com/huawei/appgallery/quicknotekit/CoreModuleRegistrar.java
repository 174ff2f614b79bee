package com.huawei.appgallery.quicknotekit;

/**
 * Registers the server request machinery as the "ServerReqKit" module, whose IServerAgent sends
 * the app's store requests.
 */
public final class CoreModuleRegistrar {
    public static final String getModuleName() {
        return "ServerReqKit";
    }

    public static final void register(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(ServerAgentImpl2.class, IServerAgent.class.getName());
        FragmentRouteRegistry registry = builder.build();
        new PageDelegate(new DefaultModule(), 1).attach(context, getModuleName(), registry);
    }
}
