/*
 * Answers a conference request with an invite string. It builds a join link from the conference
 * info, asks the ScanService barcode generator to turn that text into a link, and on success
 * passes "link#dateRange#timeZone" to the callback. On failure it passes a numeric error code
 * instead. The callback is checked only inside the completion listener, so a null callback still
 * triggers the generation request.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;
import com.huawei.appgallery.scankit.api.ShortLinkException;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

public class InviteCodeGenerator implements ConferenceRequester{
    private static final String TAG = "lx0";

    @Override
    public void requestConference(ConferenceInfo conferenceInfo,
        ConferenceRequester.ConferenceCallback callback) {
        IBarCodeGenerater barCodeGenerator =
            ServiceManager.getManager().lookup("ScanService").create(IBarCodeGenerater.class);
        String text = UiLinkBuilder.buildJoinLinkFromInfo(conferenceInfo);
        BarcodeSpec barcodeSpec = new BarcodeSpec(0, text);
        barCodeGenerator.buildText(barcodeSpec).addOnCompleteListener((CompleteCallback<String>) result -> {
            if (callback == null) {
                Logger.i(TAG, "callback is null");
                return;
            }
            if (result.isSuccessful()) {
                String link = result.getResult();
                Logger.i(TAG, "generate inviting string success");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(link);
                stringBuilder.append("#");
                // The date range comes from the start and end times of the same conference info.
                stringBuilder.append(QuickNoteDateUtils.formatDateRange(
                    conferenceInfo.getStartTime(), conferenceInfo.getEndTime()));
                stringBuilder.append("#");
                stringBuilder.append(conferenceInfo.getTimeZone());
                callback.onSuccess(stringBuilder.toString());
            } else {
                // Codes are checked in order. A nonzero response code gives 0 even if the return
                // code is also nonzero; otherwise a nonzero return code gives 1; both zero gives 2
                // with the message logged. A failure without a ShortLinkException, including a
                // null exception, keeps -1.
                int errorCode = -1;
                Logger.i(TAG, "generate inviting string fail");
                Exception exception = result.getException();
                if (exception instanceof ShortLinkException) {
                    ShortLinkException shortLinkException = (ShortLinkException) exception;
                    if (shortLinkException.getResponseCode() != 0) {
                        errorCode = 0;
                    } else if (shortLinkException.getRtnCode() != 0) {
                        errorCode = 1;
                    } else {
                        Logger.e(TAG, "error message: " + shortLinkException.getMessage());

                        errorCode = 2;
                    }
                }
                callback.onError(errorCode);
            }
        });
    }
}
