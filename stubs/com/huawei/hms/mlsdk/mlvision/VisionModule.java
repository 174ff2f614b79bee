// Stand-in for the HMS ML SDK's initializer of the on-device image classification module, under the name VisionModule the labeler code gives it. The module is not part of this build, so no delegate is ever loaded and the labeler takes its "unavailable" path.
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;
import com.huawei.hms.mlsdk.dynamic.IInitializer;

public final class VisionModule extends AbstractInitializer {
    private static final VisionModule INSTANCE = new VisionModule();

    private VisionModule() {
    }

    public static IInitializer getInitializer() {
        return INSTANCE;
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_label";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.label.Creator";
    }

    /** Takes the labeler the module's binder carries; a binder without one gives none. */
    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        IInterface delegate = binder.queryLocalInterface(IRemoteImageLabelerDelegate.DESCRIPTOR);
        if (!(delegate instanceof IRemoteImageLabelerDelegate)) {
            throw new RemoteException("the module holds no image labeler");
        }
        return delegate;
    }
}
