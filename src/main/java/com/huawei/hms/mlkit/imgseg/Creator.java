/*
 * Binder stub whose factory method gives every caller the one shared ImageSegmentationDelegate
 * instead of building a new delegate.
 */
package com.huawei.hms.mlkit.imgseg;

import android.os.RemoteException;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;

public class Creator extends IRemoteImageSegmentationCreator.Stub {
    @Override
    public IRemoteImageSegmentationDecoderDelegate newRemoteImageSegmentationDecoderDelegate() throws RemoteException {
        return ImageSegmentationDelegate.getInstance();
    }
}
