/*
 * report turns a LiveCastStateInfo into a ReportManagerReq and hands it to sendReport. sendReport
 * fills defaults and posts the request asynchronously to the live site URL, with headers built
 * from the given token. Success and failure are only logged, and nothing is returned to the
 * caller.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ApiCallback;
import com.huawei.appgallery.quicknotekit.HttpRequestHelper;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerRsp;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;

public class ReportMessageUtils {
    private static String TAG = "ReportMessageUtils";

    static String getTag() {
        return TAG;
    }

    public static void sendReport(Context context, ReportManagerReq req,
            String siteUrl, String liveCastToken) {

        // report passes its serviceId as this token, which is why the log speaks of serviceId. An
        // empty or null token means no request is sent.
        if (TextUtils.isEmpty(liveCastToken)) {
            Logger.d(TAG, "report error serviceId is null ");
            return;
        }
        // An empty or null in-channel ID becomes "-", so the field is never sent empty. For
        // example, a LiveCastStateInfo with no live ID is reported with "-".
        if (TextUtils.isEmpty(req.getInChannelId())) {
            req.setInChannelId("-");
        }

        // Overwrites any device ID already on req with the auth token from MediaDataWrapper.
        req.setDeviceId(MediaDataWrapper.getInstance().getAuthToken());

        // Returns before the server answers. The result reaches only the callback below.
        HttpRequestHelper.requestAsync(RestManager
                .getInstance(context).getLiveRestRequest(siteUrl)
                .reportMessage(req, LiveCastHelper.buildBaseHeaders(liveCastToken)), new ApiCallback<ReportManagerRsp>() {
            @Override
            public void onSuccess(ReportManagerRsp rsp) {
                // Reads req's fields when the response arrives, so any later change to req would
                // show in this log.
                Logger.d(getTag(),
                        "ReportMessage success type = " + req.getChannelType() + " action = "
                                + req.getAction() + " type=" + req.getType() + " code=" + req
                                .getCode());
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.d(getTag(), "ReportMessage failed" + req.getAction()
                        + " code " + e.getCode());
            }
        });
    }

    /**
     * info must be non-null, since its fields are read straight away. The room ID becomes
     * channelId and the live ID becomes inChannelId.
     */
    public static void report(String type,
            int channelType,
            String action,
            int code,
            LiveCastStateInfo info,
            String serviceId) {

        ReportManagerReq reportManagerReq = new ReportManagerReq();
        reportManagerReq.setChannelType(channelType);
        reportManagerReq.setType(type);
        reportManagerReq.setAction(action);
        reportManagerReq.setProvider(info.getMediaProvider());
        reportManagerReq.setCode(code);
        reportManagerReq.setChannelId(info.getLiveRoomId());
        reportManagerReq.setInChannelId(info.getLiveId());
        // The live site ID is used as the base siteUrl, and the app context is taken from
        // MediaDataWrapper rather than passed in.
        sendReport(MediaDataWrapper.getInstance().getAppContext(),
                reportManagerReq,
                info.getLiveSiteId(),
                serviceId);
    }
}
