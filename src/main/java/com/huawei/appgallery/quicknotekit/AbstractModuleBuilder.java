/*
 * Builds a route registry from a list of service entries, keeping only those whose interface the
 * named service's registry can resolve. Subclasses supply the service name and a prepare hook.
 * build calls prepare first, then looks up each entry, by group when one is set. It adds each
 * resolved entry's method name and result class to a fresh builder and returns the result.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractModuleBuilder {

    /**
     * One candidate route: a lookup key (an optional group plus an interface), and the method name
     * and result class added when that lookup succeeds.
     */
    private static class ServiceEntry {
        public String group;
        public String methodName;
        public Class interfaceClass;
        public Class resultClass;
    }

    private List<ServiceEntry> entries = new ArrayList<>();

    /**
     * 返回要查找的服务名称
     * @return 服务名称
     */
    public abstract String getServiceName();

    public AbstractModuleBuilder() {
        FragmentRouteRegistry.builder();
    }

    /**
     * 由 build 在构建前调用
     */
    public abstract void prepare();

    /**
     * 调用 prepare，再把服务中能找到的条目加入新构建的注册表
     * @return 构建结果
     */
    public FragmentRouteRegistry build() {
        prepare();
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        ServiceRegistry feature = (ServiceRegistry) ServiceManager.getManager();
        PageDelegate provider = feature.findProvider(getServiceName());
        FragmentRouteRegistry registry = provider.getManager();

        for (ServiceEntry e : entries) {
            Object proxy;

            if (e.group == null) {
                proxy = registry.lookup(e.interfaceClass);
            } else {
                proxy = registry.lookup(e.group, e.interfaceClass);
            }

            // Entries whose lookup returns null are skipped silently, so the returned registry can
            // hold fewer routes than the entry list.
            if (proxy != null) {
                builder.add(e.methodName, e.resultClass, false);
            }
        }

        FragmentRouteRegistry registered = builder.build();
        return registered;
    }

}
