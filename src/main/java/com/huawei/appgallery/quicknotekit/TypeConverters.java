/*
 * Registers converters per type and builds converters that unbox values. register sends the first
 * converter to ArgumentConverter and the second to ValueWrapperFactory, skipping either when it is
 * null.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

public class TypeConverters {

    public interface Converter<T, R> {
        T create(R value);
    }

    public interface Unboxable<T> {
        T unboxing();
    }


    public static void register(Type type, Converter anaylse, Converter genertor) {
        if (anaylse != null) {
            ArgumentConverter.registerConverter(type, anaylse);
        }
        if (genertor != null) {
            ValueWrapperFactory.registerWrapper(type, genertor);
        }
    }

    public static <T extends Unboxable> Converter forType(final Class<T> type) {
        return new TypedConverter<T>() {
            @Override
            public Object create(T value) {
                // Null stays null instead of calling unboxing; otherwise the result is whatever
                // unboxing returns.
                if (value == null) {
                    return null;
                }
                return value.unboxing();
            }

            @Override
            public Class<T> getType() {
                return type;
            }
        };
    }

    /**
     * Adds getType so the converter reports the class it was made for.
     */
    interface TypedConverter<R> extends Converter<Object, R> {
        Class<R> getType();
    }
}
