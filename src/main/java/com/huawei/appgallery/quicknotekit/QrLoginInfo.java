package com.huawei.appgallery.quicknotekit;

/**
 * What a PC sign-in by QR code sends to the account service: the code shown on the PC, the site
 * it belongs to and the sign-in flag ("1" to sign the PC in).
 */
public class QrLoginInfo {
    private final String qrCode;

    private final int qrSiteId;

    private final String loginFlag;

    public QrLoginInfo(String qrCode, int qrSiteId, String loginFlag) {
        this.qrCode = qrCode;
        this.qrSiteId = qrSiteId;
        this.loginFlag = loginFlag;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getQrSiteId() {
        return qrSiteId;
    }

    public String getLoginFlag() {
        return loginFlag;
    }
}
