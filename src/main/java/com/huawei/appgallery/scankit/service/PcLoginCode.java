/*
 * Parses an OAuth QR login URL into a QR code string and a numeric site id. On each failure parse
 * logs and returns an invalid instance rather than null or an exception, so callers check isValid
 * before using the getters.
 */
package com.huawei.appgallery.scankit.service;

import android.net.Uri;

import com.huawei.appgallery.quicknotekit.ScanService;

public class PcLoginCode {
    private String qrCode;

    private int qrSiteId;

    /**
     * False only for the no-argument constructor; getQrCode then returns null and getQrSiteId
     * returns 0.
     */
    private final boolean valid;

    private PcLoginCode() {
        this.valid = false;
    }

    private PcLoginCode(String loginChannel, String reqClientType, String qrCode, int qrSiteId) {
        this.qrCode = qrCode;
        this.qrSiteId = qrSiteId;
        this.valid = true;
    }

    public static PcLoginCode parse(String url) {
        if (!QrLoginUrlChecker.isOauthQrCode(url)) {
            return new PcLoginCode();
        }
        Uri uri = Uri.parse(url);
        String loginChannel = null;
        String reqClientType = null;
        try {
            loginChannel = uri.getQueryParameter("loginChannel");
            reqClientType = uri.getQueryParameter("reqClientType");
            String qrCodeParam = uri.getQueryParameter("qRCode");
            String qrSiteIdParam = uri.getQueryParameter("qrSiteID");
            // Both keys are required. An empty "qrSiteID=" passes this check but then fails
            // parseInt below and also gives an invalid result.
            if (qrCodeParam == null || qrSiteIdParam == null) {
                ScanService.INSTANCE.error("PCLoginCode", "The lite sdk key value is null");
                return new PcLoginCode();
            }
            try {
                return new PcLoginCode(loginChannel, reqClientType, qrCodeParam, Integer.parseInt(qrSiteIdParam));
            } catch (NumberFormatException e) {
                ScanService.INSTANCE.error("PCLoginCode", "NumberFormatException qrSiteID");
                return new PcLoginCode();
            }
        } catch (UnsupportedOperationException e) {
            ScanService.INSTANCE.error("PCLoginCode", "getQueryParameter UnsupportedOperationException");
            return new PcLoginCode();
        }
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public int getQrSiteId() {
        return this.qrSiteId;
    }

    public boolean isValid() {
        return this.valid;
    }
}
