// Stand-in for the HMS ML language kit's IRemoteTranslateDelegate: the interface of the translator that the dynamically loaded translate module hands out.
package com.huawei.hms.ml.language.common.translate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface IRemoteTranslateDelegate extends IInterface {
    int initial(IObjectWrapper context, TranslateOptionsParcel options) throws RemoteException;

    TranslateParcel translate(Bundle parameter, TranslateFrameParcel frame, TranslateOptionsParcel options)
            throws RemoteException;

    int getModelLevel(String type) throws RemoteException;

    int destroy() throws RemoteException;
}
