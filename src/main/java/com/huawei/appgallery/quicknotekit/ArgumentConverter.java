/*
 * Lets reflective calls declare argument types that are filled by converting other values. A
 * static registry, shared by all instances, maps each declared type to a converter and to the
 * substitute type it accepts. The constructor swaps those substitute types into the caller's type
 * array and keeps the originals. convertArgs then runs each non-null argument through the
 * converter for its original type. hasConverters is fixed at construction, so an instance that saw
 * no registered types never converts, even if types are registered later.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.TypeConverters.Converter;
import com.huawei.appgallery.quicknotekit.TypeConverters.TypedConverter;
import com.huawei.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ArgumentConverter {
    /**
     * Keyed by declared parameter type. Registering the same type again replaces the earlier
     * entry.
     */
    private static Map<Type, ConverterEntry> converters = new HashMap<>();
    private Type[] argTypes;
    private boolean hasConverters;

    static class ConverterEntry {
        private final Type type;
        private final Converter converter;

        ConverterEntry(Type tv, Converter c) {
            type = tv;
            converter = c;
        }
    }

    /**
     * Changes the passed array in place: matching entries become the substitute type. argTypes
     * keeps a copy of the original types for the lookups in convertArgs.
     */
    public ArgumentConverter(Type[] args) {
        argTypes = args.clone();
        for (int i = 0; i < args.length; i++) {
            ConverterEntry e = converters.get(args[i]);
            if (e != null) {
                args[i] = e.type;
                hasConverters = true;
            }
        }
    }

    /**
     * Reads the second type argument of the converter class's first generic interface. For
     * example, a class implementing Converter<A, B> yields B. Falls back to String when that
     * interface is missing, raw, or has fewer than two arguments.
     */
    private static Type resolveArgType(Converter converter) {
        Class<?> cl = converter.getClass();
        Type[] gen = cl.getGenericInterfaces();
        Type g = gen.length > 0 ? gen[0] : null;
        if (g != null && g instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) g;
            Type[] targs = pt.getActualTypeArguments();
            if (targs.length < 2) {
                return String.class;
            }
            return GenericTypeReflector.b(targs[1]);
        }
        return String.class;
    }

    static void registerConverter(Type param, Converter converter) {
        // A TypedConverter states its type directly; any other converter has it inferred from its
        // generic signature.
        Type tv = converter instanceof TypedConverter ? ((TypedConverter) converter).getType() : resolveArgType(converter);
        putConverter(param, tv, converter);
    }

    private static void putConverter(Type param, Type tv, Converter converter) {
        ConverterEntry e = new ConverterEntry(tv, converter);
        converters.put(param, e);
    }

    /**
     * Rewrites args in place and returns the same array. Null arguments, and entries whose
     * converter is null, are left unchanged.
     */
    public Object[] convertArgs(Object[] args) {
        if (hasConverters) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    ConverterEntry e = ArgumentConverter.converters.get(argTypes[i]);
                    if (e != null && e.converter != null) {
                        args[i] = e.converter.create(args[i]);
                    }
                }
            }
        }
        return args;
    }
}
