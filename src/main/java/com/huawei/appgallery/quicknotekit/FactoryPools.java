/*
 * Builds object pools that wrap a synchronized pool of fixed capacity with a factory and a reset
 * step. acquire takes a pooled object, or asks the factory for a new one when the pool has none.
 * release resets the object and hands it back to the wrapped pool. Poolable objects have their
 * released flag set on release and cleared on acquire, so their state holder tells whether they
 * are currently out of the pool. List pools clear each list on release, and the other pools use a
 * shared reset that does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.core.util.Pools.Pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    private static <T> Resetter<T> getNoOpResetter() {
        // The unchecked cast holds because the no-op reset never touches its argument, so one
        // instance serves every element type.
        return (Resetter<T>) noOpResetter;
    }

    /**
     * The argument sets the capacity of the wrapped synchronized pool.
     */
    public static <T> Pool<List<T>> createListPool(int i) {
        return newPool(new SynchronizedPool(i), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list) {
                list.clear();
            }
        });
    }

    public static <T extends Poolable> Pool<T> createPool(int i, Factory<T> factory) {
        return wrapPool(new SynchronizedPool(i), factory);
    }

    private static <T extends Poolable> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, getNoOpResetter());
    }

    private static <T> Pool<T> newPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolImpl<>(pool, factory, resetter);
    }

    public static <T> Pool<List<T>> createDefaultListPool() {
        // List pools made here use a capacity of 20.
        return createListPool(20);
    }

    private static final class PoolImpl<T> implements Pool<T> {
        private final Pool<T> delegate;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        PoolImpl(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T t) {
            // The flag is set before reset and before the delegate accepts the object, so it reads
            // as released even if the delegate then refuses it.
            if (t instanceof Poolable) {
                ((Poolable) t).getStateHolder().setReleased(true);
            }
            // Reset runs before the object goes back, so the next acquire gets an empty list
            // rather than the previous caller's entries.
            this.resetter.reset(t);
            return this.delegate.release(t);
        }

        @Override
        public T acquire() {
            T acquire = this.delegate.acquire();
            // A null from the delegate means it is empty, so a new object is built.
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + acquire.getClass());
                }
            }
            // This runs for reused objects and for newly created ones alike, so every Poolable
            // handed out reports that it is not released.
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getStateHolder().setReleased(false);
            }
            return acquire;
        }

    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleasableFlag getStateHolder();
    }

    public interface Resetter<T> {
        void reset(T t);
    }
}
