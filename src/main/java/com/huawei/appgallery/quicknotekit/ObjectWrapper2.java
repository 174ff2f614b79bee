/*
 * Binder interface with a stub base and a proxy that both use the same descriptor string, which
 * must match for queryLocalInterface to find a local implementation.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper2 extends IInterface {

    /**
     * 服务端代码
     */
    class ObjectWrapperStub extends BaseRemoteStub implements ObjectWrapper2 {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static final class ObjectWrapperProxy extends AbstractBinderProxy implements ObjectWrapper2 {

            ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * and implements ObjectWrapper2, and otherwise a new proxy over the remote binder.
         */
        public static ObjectWrapper2 wrap(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if ((iInterface instanceof ObjectWrapper2)) {
                return (ObjectWrapper2) iInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }

}
