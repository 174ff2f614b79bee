/*
 * Wraps a value in a content provider chosen by its declared class. A converter registered for
 * that exact class converts the value first. An interface class wraps the value as it is, and any
 * other class goes to a ServiceLocatorProvider. Registration and lookup share one static map.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ValueWrapperFactory {
    /**
     * Lookup is by the exact class passed to wrapValue, so a converter registered for a supertype
     * is not found for its subclasses.
     */
    private static Map<Type, TypeConverters.Converter> wrapperFactories = new HashMap();

    static class ValueWrapper extends AbstractContentProvider {
        private final Object value;

        private static AbstractContentProvider wrap(Object value) {
            return new ValueWrapper(value);
        }

        private ValueWrapper(Object value) {
            this.value = value;
        }

        @Override
        public Object getContent() {
            return this.value;
        }
    }

    /**
     * Registering a type again replaces its earlier converter.
     */
    public static void registerWrapper(Type type, TypeConverters.Converter converter) {
        wrapperFactories.put(type, converter);
    }

    public static AbstractContentProvider wrapValue(
            Class<?> valueTypeClass, Object value) {
        AbstractContentProvider wrappedValue;
        TypeConverters.Converter<Object, Object> wrapper = wrapperFactories.get(valueTypeClass);
        if (wrapper != null) {
            Object converted;
            // A null value skips the converter, so converters never receive null and the wrapper
            // holds null.
            if (value == null) {
                converted = null;
            } else {
                converted = wrapper.create(value);
            }
            wrappedValue = ValueWrapper.wrap(converted);
        } else if (valueTypeClass.isInterface()) {
            wrappedValue = ValueWrapper.wrap(value);
        } else {
            wrappedValue = new ServiceLocatorProvider(value);
        }
        return wrappedValue;
    }
}
