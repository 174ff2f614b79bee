/*
 * Binds FeedbackManager to the IFeedbackManager API name in a one-entry route registry. It then
 * attaches that registry to the given component context, under the name getServiceName returns,
 * through a PageDelegate built on a new AppContextProvider. Every call to register builds all of
 * these objects afresh.
 */
package com.huawei.appgallery.quicknotekit;

public final class FeedbackServiceRegistry {
    public static final String getServiceName() {
        return "FeedbackService";
    }
    
    public static final void register(ComponentContext componentContext) {
        final FragmentRouteRegistry.Builder componentRegistryBuilder = FragmentRouteRegistry.builder();
        final String apiName = "com.huawei.appgallery.feedbackservice.api.IFeedbackManager";
        final Class<FeedbackManager> clazz = FeedbackManager.class;
        componentRegistryBuilder.register(clazz, apiName);
        final FragmentRouteRegistry build = componentRegistryBuilder.build();
        final AppContextProvider appContextProvider = new AppContextProvider();
        final PageDelegate moduleLoader = new PageDelegate(appContextProvider, 1);
        moduleLoader.attach(componentContext, getServiceName(), build);
    }
}
