package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry that maps data types to their corresponding {@link Loader2.LoaderFactory}s.
 *
 */
public class ObjectWrapperRegistry {
    /**
     * Fallback that returns the data unchanged. Its getLoaderType throws, so passing it to
     * registerFactory would throw.
     */
    private static final Loader2.LoaderFactory<?> defaultFactory = new Loader2.LoaderFactory<Object>() {
        @Override
        public Loader2<Object> createLoader(Object data) {
            return new PassThroughWrapper(data);
        }

        @Override
        public Class<Object> getLoaderType() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final Map<Class<?>, Loader2.LoaderFactory<?>> factories = new HashMap<>();

    /**
     * Returns a {@link Loader2} for the given data.
     *
     * @param data The data to wrap (must be non-null).
     * @return A {@link Loader2} for the given data.
     * @param <T> The type of the data.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Loader2<T> wrap(T data) {
        Preconditions2.checkNotNull(data);
        // An exact class match wins over any supertype match.
        Loader2.LoaderFactory<T> factory = (Loader2.LoaderFactory<T>) factories.get(data.getClass());
        if (factory == null) {
            // Otherwise takes the first factory whose type is a supertype of the data's class.
            // When several match, HashMap iteration order decides which one.
            for (Loader2.LoaderFactory<?> candidate : factories.values()) {
                if (candidate.getLoaderType().isAssignableFrom(data.getClass())) {
                    factory = (Loader2.LoaderFactory<T>) candidate;
                    break;
                }
            }
        }
        if (factory == null) {
            factory = (Loader2.LoaderFactory<T>) defaultFactory;
        }
        return factory.createLoader(data);
    }


    /**
     * Adds the given {@link Loader2.LoaderFactory}, keyed by the type it handles.
     *
     * @param dataRewinderFactory The factory to register.
     */
    public synchronized void registerFactory(Loader2.LoaderFactory<?> dataRewinderFactory) {
        // A later factory for the same type replaces the earlier one.
        factories.put(dataRewinderFactory.getLoaderType(), dataRewinderFactory);
    }

    private static final class PassThroughWrapper implements Loader2<Object> {
        private final Object data;

        PassThroughWrapper(Object data) {
            this.data = data;
        }

        @Override
        public Object load() {
            return data;
        }


        @Override
        public void release() {
            // Do nothing.
        }
    }
}
