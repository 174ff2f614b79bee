/*
 * Resolves a scanned QR code to user and group link ids. requestQrCode hands a LoginCallback to
 * ServerCallbackDispatcher.logoutServer, and on success runs checkQrCode on TaskExecutor2.
 * checkQrCode parses the code's query parameters, picks the site id and country code, sends a
 * group or personal check request, and parseQrCodeResponse fills a three-slot result array. The
 * caller's QrCodeCallback gets the response code with user id, group id and site id, or ids 0 and
 * site -1 when the login step fails.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.user.CheckGroupQrCodeRequest;
import com.huawei.sns.server.user.CheckQrCodeRequest;
import com.huawei.sns.server.user.CheckQrCodeResponse;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

public class QRCodeTask {
    public static void requestQrCode(final String qrCode, final QrCodeCallback callback) {
        LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        // Slot 0 holds the user id, slot 1 the group id and slot 2 the site id;
                        // all stay 0 when checkQrCode returns early.
                        long[] results = new long[3];
                        int responseCode = checkQrCode(qrCode, results);
                        if (callback != null) {
                            callback.onQrCodeResult(responseCode, results[0], results[1], (int) results[2]);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onError(int errorCode, int resultCode) {
                HwsnsLogger.debug("QRCodeTask", "requestQRCode onLoginError");
                // errorCode wins whenever it is non-zero; for example (0, 5) reports 5 and (3, 5)
                // reports 3.
                int requestResultCode =
                    errorCode == 0 ? resultCode : errorCode;
                if (callback != null) {
                    callback.onQrCodeResult(requestResultCode, 0L, 0L, -1);
                }
            }
        };
        ServerCallbackDispatcher.logoutServer(loginCallback);
    }

    private static int parseQrCodeResponse(ResponseBean bean, int siteId, long[] results) {
        // The transport-level responseCode is checked first, then the business resultCode_ and the
        // response type; the first non-zero code is returned as-is.
        if (bean.responseCode != 0) {
            HwsnsLogger.error("QRCodeTask", "synRequestQRCode error! responseCode: " + bean.responseCode);
            return bean.responseCode;
        } else if (bean.resultCode_ != 0
            || !(bean instanceof CheckQrCodeResponse)) {
            HwsnsLogger.error("QRCodeTask", "synRequestQRCode error! resultCode_: " + bean.resultCode_);
            return bean.resultCode_;
        } else { // OK
            long userId = 0L;
            long groupId = 0L;
            CheckQrCodeResponse.ChkQrCodeRsp chkQrCodeRsp = ((CheckQrCodeResponse) bean).ChkQrCodeRsp_;
            // A missing inner payload leaves both ids at 0, but the result still counts as success
            // with code 0.
            if (chkQrCodeRsp != null) {
                userId = chkQrCodeRsp.userID_;
                groupId = chkQrCodeRsp.grpID_;
            }
            results[0] = userId;
            results[1] = groupId;
            results[2] = siteId;
            return 0;
        }
    }

    private static int checkQrCode(String qrCode, long[] results) {
        String strCountryCode;
        // The default site comes from the current region code. Integer.parseInt throws
        // NumberFormatException if that code is not numeric.
        int siteId = Integer.parseInt(RegionUtils.getCurrentRegionCode());
        if (results == null) {
            return 0;
        }

        Map<String, String> retMap = QueryParamParser.parseQueryParams(qrCode);
        // A code with no query parameters returns 0 without any request, so the callback sees
        // success with zero ids.
        if (retMap.isEmpty()) {
            return 0;
        }

        // A siteID parameter overrides the region site and selects the country code. When the
        // lookup gives nothing, or there is no siteID at all, the country code falls back to
        // RegionUtils.getCountryCode below.
        if (retMap.containsKey("siteID")) {
            siteId = Integer.parseInt(retMap.get("siteID"));
            strCountryCode =
                CountryCodeMap.getCountryCodes().get(siteId);
        } else {
            strCountryCode = "";
        }

        if (TextUtils.isEmpty(strCountryCode)) {
            strCountryCode = RegionUtils.getCountryCode();
        }

        CheckQrCodeRequest request;
        // "/g/" in the raw code marks a group code. Its request carries the current region's site,
        // not the siteID parameter.
        if (qrCode.contains("/g/")) {
            CheckGroupQrCodeRequest grpRequest = new CheckGroupQrCodeRequest();
            int currentSite = Integer.parseInt(RegionUtils.getCurrentRegionCode());
            grpRequest.setSiteID(currentSite);
            request = grpRequest;
        } else {
            request = new CheckQrCodeRequest();
        }

        request.setrCY(strCountryCode);
        request.qrCode_ = retMap.get("qrCode");
        ResponseBean responseBean = SNSAgent.runSNSRequestSimple(request);
        // The site reported back is the one chosen above: the siteID parameter if present, else
        // the region site.
        return parseQrCodeResponse(responseBean, siteId, results);
    }

    public interface QrCodeCallback {
        void onQrCodeResult(int code, long userLinkId, long groupLinkId, int siteId);
    }

}
