// Stand-in for the HMS ML kit's IRemoteFaceDetectorDelegate: the interface of the face detection engine, which this build does not hold (no implementation is ever loaded).
package com.huawei.hms.ml.common.face;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

public interface IRemoteFaceDetectorDelegate extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.ml.common.face.IRemoteFaceDetectorDelegate";

    int initialize(IObjectWrapper context, FaceDetectorOptionsParcel options) throws RemoteException;

    List<FaceParcel> detect(Bundle appInfo, FaceFrameParcel frame, FaceDetectorOptionsParcel options)
        throws RemoteException;

    void destroy() throws RemoteException;
}
