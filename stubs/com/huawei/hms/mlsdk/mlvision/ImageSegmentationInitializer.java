// Stand-in for the HMS ML SDK's initializer of the image segmentation module (the callers named it by its minified name mlvision.c): loads the module that the app bundles (com.huawei.hms.mlkit.imgseg).
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public final class ImageSegmentationInitializer extends AbstractInitializer {
    private ImageSegmentationInitializer() {
    }

    public static ImageSegmentationInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_imgseg";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        return IRemoteImageSegmentationCreator.Stub.asInterface(binder).newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.imgseg.Creator";
    }

    private static final class InstanceHolder {
        static final ImageSegmentationInitializer INSTANCE = new ImageSegmentationInitializer();
    }
}
