// Stand-in for the HMS ML kit's initializer of the on-device text recognition module, under the minified name
// com.huawei.hms.mlsdk.mlvision.f the text analyzer code gives it. The module is not part of this build, so
// no delegate is ever loaded and the analyzers take their "unavailable" path.
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.ocr.IRemoteTextRecognizerDelegate;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public final class f extends AbstractInitializer {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_ocr";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.ocr.Creator";
    }

    /** Takes the recognizer the module's binder carries; a binder without one gives none. */
    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        IInterface delegate = binder.queryLocalInterface(IRemoteTextRecognizerDelegate.DESCRIPTOR);
        if (!(delegate instanceof IRemoteTextRecognizerDelegate)) {
            throw new RemoteException("the module holds no text recognizer");
        }
        return delegate;
    }
}
