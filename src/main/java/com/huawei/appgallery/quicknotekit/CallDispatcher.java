/*
 * Singleton that sends one call to every registered entry whose callback class is assignable to
 * the requested type. dispatch first collects instances under the lock, creating a new instance of
 * each matching class through its no-argument constructor. It then invokes each instance with the
 * same arguments after the lock is released. An entry whose class cannot be instantiated
 * contributes a logging no-op, so it still counts as one call.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

public final class CallDispatcher {
    private static volatile CallDispatcher instance;
    private final Object lock = new Object();
    private final ArrayList<CallEntry> listeners = new ArrayList<>();

    /**
     * Registration record holding a callback class; each getCall creates a new instance rather
     * than reusing one.
     */
    private static class CallEntry {
        // Fallback used when the registered call class cannot be instantiated
        private static final VarargsCallback emptyCall = new VarargsCallback() {
            @Override
            public void dispatch(Object... args) {
                AppLogger2.debug("CallDispatch", "This is empty implement for ICall.");
            }
        };
        private Class<? extends VarargsCallback> callClass;

        private CallEntry() {
        }

        /**
         * newInstance needs an accessible no-argument constructor; any exception is logged and
         * turned into null.
         */
        private VarargsCallback createCall() {
            try {
                return this.callClass.newInstance();
            } catch (Exception e) {
                AppLogger2.debug("CallDispatch", "Fail to new instance for: " + this.callClass);
                return null;
            }
        }

        VarargsCallback getCall() {
            VarargsCallback callback = createCall();
            return callback == null ? emptyCall : callback;
        }

        Class<? extends VarargsCallback> getCallClass() {
            return this.callClass;
        }
    }

    private CallDispatcher() {
    }

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static CallDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallDispatcher.class) {
                if (instance == null) {
                    instance = new CallDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A null class yields an empty list, so dispatch then does nothing.
     */
    private ArrayList<VarargsCallback> findCalls(Class<? extends VarargsCallback> callClass) {
        ArrayList<VarargsCallback> list = new ArrayList<>();
        if (callClass != null) {
            synchronized (this.lock) {
                for (CallEntry entry : this.listeners) {
                    // Matches the entry's class or any subtype of the requested class; asking for
                    // VarargsCallback itself matches every entry.
                    if (callClass.isAssignableFrom(entry.getCallClass())) {
                        list.add(entry.getCall());
                    }
                }
            }
        }
        return list;
    }

    public void dispatch(Class<? extends VarargsCallback> callClass, Object... args) {
        // Callbacks run on the caller's thread, in registration order.
        for (VarargsCallback callback : findCalls(callClass)) {
            callback.dispatch(args);
        }
    }
}
