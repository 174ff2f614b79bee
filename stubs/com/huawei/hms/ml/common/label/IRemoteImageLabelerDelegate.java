// Stand-in for the HMS ML kit's IRemoteImageLabelerDelegate: the interface of the on-device image classification engine, which this build does not hold (no implementation is ever loaded).
package com.huawei.hms.ml.common.label;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

public interface IRemoteImageLabelerDelegate extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate";

    int initialize(IObjectWrapper context, ImageLabelerOptionsParcel options) throws RemoteException;

    List<ImageLabelParcel> detect(Bundle appInfo, ImageLabelerFrameParcel frame, ImageLabelerOptionsParcel options)
        throws RemoteException;

    void destroy() throws RemoteException;
}
