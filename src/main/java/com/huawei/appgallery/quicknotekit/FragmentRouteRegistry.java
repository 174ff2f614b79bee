package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The route table of one module: its APIs (implementation classes under the names of the
 * interfaces they serve) and its screens (activity or fragment classes under their aliases).
 * A screen's alias, protocol and result come from its route annotation (ActivityDefine or any
 * annotation with alias, protocol and result members); without one the alias is the simple name.
 */
public final class FragmentRouteRegistry {
    private final Map<String, TypedEntry> apis;

    private final Map<String, UiRoute> uis;

    private FragmentRouteRegistry(Map<String, TypedEntry> apis, Map<String, UiRoute> uis) {
        this.apis = Collections.unmodifiableMap(apis);
        this.uis = Collections.unmodifiableMap(uis);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The implementation registered for the interface, or null.
     */
    public Class<?> lookup(Class<?> interfaceClass) {
        return lookup(interfaceClass.getName(), interfaceClass);
    }

    /**
     * The implementation registered under the name, when it implements the interface; or null.
     */
    public Class<?> lookup(String name, Class<?> interfaceClass) {
        TypedEntry entry = apis.get(name);
        return entry != null && interfaceClass.isAssignableFrom(entry.getType()) ? entry.getType() : null;
    }

    /**
     * The name the API was registered under whose last segment is the given simple name, as an
     * api:// link names it ("IGroup" finds "com.huawei.sns.api.IGroup"); or null.
     */
    public String findApiName(String simpleName) {
        if (apis.containsKey(simpleName)) {
            return simpleName;
        }
        for (String name : apis.keySet()) {
            if (name.endsWith("." + simpleName)) {
                return name;
            }
        }
        return null;
    }

    /**
     * The name of the first API whose implementation serves the interface, for an interface that
     * is asked for under another name than the one it was registered under; or null.
     */
    public String findApiNameFor(Class<?> interfaceClass) {
        for (Map.Entry<String, TypedEntry> entry : apis.entrySet()) {
            if (interfaceClass.isAssignableFrom(entry.getValue().getType())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public TypedEntry getEntry(String name) {
        return apis.get(name);
    }

    public UiRoute getUi(String alias) {
        return uis.get(alias);
    }

    /**
     * One screen of the module.
     */
    public static final class UiRoute {
        private final Class<?> targetClass;

        private final Class<?> protocolClass;

        private final Class<?> resultClass;

        UiRoute(Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
            this.targetClass = targetClass;
            this.protocolClass = protocolClass;
            this.resultClass = resultClass;
        }

        public Class<?> getTargetClass() {
            return targetClass;
        }

        public Class<?> getProtocolClass() {
            return protocolClass;
        }

        public Class<?> getResultClass() {
            return resultClass;
        }
    }

    public static final class Builder {
        private final Map<String, TypedEntry> apis = new LinkedHashMap<>();

        private final Map<String, UiRoute> uis = new LinkedHashMap<>();

        Builder() {
        }

        /**
         * Registers an implementation under the full name of the interface it serves.
         */
        public Builder register(Class<?> implementation, String apiName) {
            // A screen registered under its name (a fragment with a route annotation) is also
            // found under its alias.
            if (routeAlias(implementation) != null) {
                register(implementation);
            }
            return add(apiName, implementation, true);
        }

        public Builder add(String apiName, Class<?> implementation, boolean enabled) {
            TypedEntry entry = new TypedEntry(implementation);
            entry.setName(apiName);
            entry.setEnabled(enabled);
            apis.put(apiName, entry);
            return this;
        }

        /**
         * Registers a screen under the alias of its route annotation.
         */
        public Builder register(Class<?> uiClass) {
            String alias = uiClass.getSimpleName();
            Class<?> protocol = null;
            Class<?> result = null;
            Annotation annotation = routeAnnotation(uiClass);
            if (annotation != null) {
                alias = (String) member(annotation, "alias");
                protocol = usable(member(annotation, "protocol"));
                result = usable(member(annotation, "result"));
            }
            uis.put(alias, new UiRoute(uiClass, protocol, result));
            return this;
        }

        /**
         * Registers a screen under a further alias, with the protocol and result of its route annotation.
         */
        public Builder registerAlias(String alias, Class<?> uiClass) {
            register(uiClass);
            String ownAlias = routeAlias(uiClass);
            uis.put(alias, uis.get(ownAlias != null ? ownAlias : uiClass.getSimpleName()));
            return this;
        }

        private static Annotation routeAnnotation(Class<?> uiClass) {
            for (Annotation annotation : uiClass.getAnnotations()) {
                Object annotatedAlias = member(annotation, "alias");
                if (annotatedAlias instanceof String && !((String) annotatedAlias).isEmpty()) {
                    return annotation;
                }
            }
            return null;
        }

        private static String routeAlias(Class<?> uiClass) {
            Annotation annotation = routeAnnotation(uiClass);
            return annotation == null ? null : (String) member(annotation, "alias");
        }

        public FragmentRouteRegistry build() {
            return new FragmentRouteRegistry(new LinkedHashMap<>(apis), new LinkedHashMap<>(uis));
        }

        private static Object member(Annotation annotation, String name) {
            try {
                Method method = annotation.annotationType().getMethod(name);
                return method.invoke(annotation);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        private static Class<?> usable(Object type) {
            return type instanceof Class && type != Object.class && type != Void.class ? (Class<?>) type : null;
        }
    }
}
