package com.huawei.appgallery.quicknotekit;

/**
 * Registers the launcher badge module: the badge providers' registry and the number service that
 * BadgeManager looks up.
 */
public final class BadgeServiceRegistrar {
    public static final String getModuleName() {
        return "BadgeService";
    }

    public static final void register(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(BadgeManagerImpl.class, BadgeRegistry.class.getName());
        builder.register(NumberServiceImpl.class, NumberService.class.getName());
        FragmentRouteRegistry registry = builder.build();
        new PageDelegate(new DefaultModule(), 1).attach(context, getModuleName(), registry);
    }
}
