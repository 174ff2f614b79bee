/*
 * Passes the result of a conference QR-code operation to the QR-code activity. An error is logged
 * and shown with its code, and a success is displayed only when the response is a Bitmap.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.graphics.Bitmap;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceOperation;
import com.huawei.cloudservice.mediasdk.common.Logger;

class QrCodeCallback implements ConferenceOperation.OperationCallback {
    final ConferenceQrCodeActivity activity;
    QrCodeCallback(ConferenceQrCodeActivity conferenceQrCodeActivity) {
        activity = conferenceQrCodeActivity;
    }

    @Override
    public void onError(int errorCode) {
        Logger.e("ConferenceQrCodeActivity", "errorCode:" + errorCode);
        activity.showQrError(errorCode);
    }

    @Override
    public void onSuccess(Object response) {
        // Any other response, including null, is dropped, so nothing new is shown.
        if (response instanceof Bitmap) {
            activity.showQrBitmap((Bitmap) response);
        }
    }
}
