// Stand-in for the HMS ML kit's IRemoteTextRecognizerDelegate: the interface of the on-device text recognition engine, which this build does not hold (no implementation is ever loaded).
package com.huawei.hms.ml.common.ocr;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface IRemoteTextRecognizerDelegate extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.ml.common.ocr.IRemoteTextRecognizerDelegate";

    int initial(IObjectWrapper context, TextDetectorOptionsParcel options) throws RemoteException;

    TextParcel detect(Bundle appInfo, TextDetectorFrameParcel frame, TextDetectorOptionsParcel options)
            throws RemoteException;

    int unloadModel() throws RemoteException;
}
