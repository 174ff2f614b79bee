/*
 * Attaches a PageDelegate under the tag "PageReplace" to the given context, using a route registry
 * built with no entries and a fresh DefaultTaskLifecycle.
 */
package com.huawei.appgallery.quicknotekit;

public final class PageReplaceHelper {

    public static final String getTag() {
        return "PageReplace";
    }

    public static final void replacePage(ComponentContext responseCache) {
        FragmentRouteRegistry routeRegistry = FragmentRouteRegistry.builder().build();
        DefaultTaskLifecycle taskLifecycleObserver = new DefaultTaskLifecycle();
        new PageDelegate(taskLifecycleObserver, 1).attach(responseCache, getTag(), routeRegistry);
    }
}
