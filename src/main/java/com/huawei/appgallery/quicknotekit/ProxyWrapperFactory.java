/*
 * Picks a key-value wrapper for an object: a dynamic proxy instance is wrapped in a
 * ReflectiveProxyMap, while null or any ordinary object gets a new, empty LocalValueStore that
 * ignores the object.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ProxyWrapperFactory {
    public static KeyValueGetter wrap(Object obj) {
        if (obj == null || !Proxy.isProxyClass(obj.getClass())) {
            return new LocalValueStore();
        }
        return new ReflectiveProxyMap(obj);
    }

    public static class LocalValueStore implements ValueStore {
        /**
         * Each store has its own HashMap, so stores never share values; unknown keys read as null
         * and set replaces an existing value.
         */
        private final Map<String, Object> mValues = new HashMap();

        LocalValueStore() {
        }

        @Override
        public Object get(String key) {
            return this.mValues.get(key);
        }

        @Override
        public void set(String key, Object obj) {
            this.mValues.put(key, obj);
        }
    }
}
