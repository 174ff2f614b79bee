// Stand-in for the HMS ML SDK's initializer of the face detection module, under the name UserNotifyDeleter the face detector code gives it. The module is not part of this build, so no delegate is ever loaded and the face detector takes its "unavailable" path.
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.face.IRemoteFaceDetectorDelegate;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;
import com.huawei.hms.mlsdk.dynamic.IInitializer;

public final class UserNotifyDeleter extends AbstractInitializer {
    private static final UserNotifyDeleter INSTANCE = new UserNotifyDeleter();

    private UserNotifyDeleter() {
    }

    public static IInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_face";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.face.Creator";
    }

    /** Takes the face detector the module's binder carries; a binder without one gives none. */
    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        IInterface delegate = binder.queryLocalInterface(IRemoteFaceDetectorDelegate.DESCRIPTOR);
        if (!(delegate instanceof IRemoteFaceDetectorDelegate)) {
            throw new RemoteException("the module holds no face detector");
        }
        return delegate;
    }
}
