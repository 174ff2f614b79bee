/*
 * Registers the summary service: maps HtmlParseProvider to its API interface name, then attaches
 * the resulting registry to the given context under the name "SummaryService" through a
 * PageDelegate wrapping a DefaultModule.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.summaryservice.impl.HtmlParseProvider;

public final class SummaryServiceRegistrar {
    public static final void register(ComponentContext keyValueStore) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(HtmlParseProvider.class, "com.huawei.appgallery.summaryservice.api.IHtmlParseProvider");
        FragmentRouteRegistry registry = builder.build();
        DefaultModule flow = new DefaultModule();
        PageDelegate delegate = new PageDelegate(flow, 1);
        delegate.attach(keyValueStore, getServiceName(), registry);
    }

    public static final String getServiceName() {
        return "SummaryService";
    }
}
