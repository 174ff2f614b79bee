// Stand-in for the HMS dynamic-module SDK's IObjectWrapper: a binder that carries a local object across a module boundary.
package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    abstract class Stub extends Binder implements IObjectWrapper {

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The wrapper behind a binder of this process, or null for any other binder. */
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder instanceof IObjectWrapper ? (IObjectWrapper) binder : null;
        }
    }
}
