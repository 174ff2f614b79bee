/*
 * Turns a conference's join link into a QR-style bitmap through the scan service, then reports the
 * outcome to the caller's callback. The link comes from one of two builders depending on the
 * conference's join type. The bitmap is square, with the requested size used for both width and
 * height. Generation is asynchronous, so the callback runs from the completion listener, not
 * before requestOperation returns.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.scankit.api.BitmapBarcodeOption;
import com.huawei.appgallery.scankit.api.BitmapBarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;
import com.huawei.appgallery.scankit.api.ShortLinkException;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceOperation;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * 会议二维码处理类
 *
 */
public class BarcodeConferenceHandler implements ConferenceOperation {
    @Override
    public void requestOperation(ConferenceInfo conferenceDetail, int size,
        ConferenceOperation.OperationCallback callback) {
        // The generator is looked up on every request, so nothing is cached between calls.
        IBarCodeGenerater generater = ServiceManager.getManager()
            .lookup("ScanService")
            .create(IBarCodeGenerater.class);
        String data;
        // A null conferenceDetail skips the join-type check and goes to buildJoinLink with null;
        // only join type 1 uses the info-based builder.
        if (conferenceDetail != null && conferenceDetail.getJoinType().intValue() == 1) {
            data = UiLinkBuilder.buildJoinLinkFromInfo(conferenceDetail);
        } else {
            data = UiLinkBuilder.buildJoinLink(conferenceDetail);
        }
        BitmapBarcodeSpec spec = new BitmapBarcodeSpec(0, data, size, size);
        generater.buildBitmap(spec, BitmapBarcodeOption.getDefaultBitmapBarcodeOption())
            .addOnCompleteListener(result1 -> {
                // A null callback is allowed; the result is simply dropped.
                if (callback == null) {
                    return;
                }
                if (result1.isSuccessful()) {
                    callback.onSuccess(result1.getResult());
                } else {
                    // Error reasons: -1 for any failure that is not a ShortLinkException;
                    // otherwise 0 if the response code is nonzero, else 1 if the rtn code is
                    // nonzero, else 2. For example, response code 0 with rtn code 5 gives 1.
                    int reason = -1;
                    Exception exception = result1.getException();
                    if (exception instanceof ShortLinkException) {
                        ShortLinkException shortLinkException = (ShortLinkException) exception;
                        if (shortLinkException.getResponseCode() != 0) {
                            reason = 0;
                        } else if (shortLinkException.getRtnCode() != 0) {
                            reason = 1;
                        } else {
                            reason = 2;
                        }
                    }
                    callback.onError(reason);
                }
            });
    }
}
