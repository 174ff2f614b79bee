// Stand-in for the HMS ML language kit's IRemoteTranslateCreator: the creator object of the translate module, which makes its translators.
package com.huawei.hms.ml.language.common.translate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteTranslateCreator extends IInterface {
    IRemoteTranslateDelegate newRemoteTranslateDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteTranslateCreator {
        private static final String DESCRIPTOR = "com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only a creator living in this process is usable: no translate module runs in another
         * process here, so any other binder gives null.
         */
        public static IRemoteTranslateCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteTranslateCreator ? (IRemoteTranslateCreator) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
