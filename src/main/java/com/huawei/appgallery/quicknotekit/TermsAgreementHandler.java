/*
 * Handles the outcome of the drive terms check. It turns the loaded list of signed agreements into
 * three flags and passes them to onSignStatus, and it routes sign errors to showError. The
 * not-signed and success hooks only log.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.request.argument.SignInfo;

import java.util.List;

/**
 * 约束网盘 条款签署状态
 *
 */
public class TermsAgreementHandler extends DriveSignCheckHandler {
    private static final String TAG = "TermsAgreementHandler";

    protected TermsAgreementHandler() {
    }

    @Override
    protected void onDriveNotSigned() {
        DriveDocsLogger.info(TAG, "checkDriveDoNoSign, need to sign ");
    }

    @Override
    public void onSignError(String msg) {
        showError(msg);
    }

    @Override
    public void onSignInfoLoaded(List<SignInfo> signList) {
        // storageStatus is never set by the loop below and is not passed on.
        boolean storageStatement = false;
        boolean storageStatus = false;
        boolean strategyStatus = false;
        boolean notEea = false;
        if (signList != null) {
            // If several entries share an agreement type, the last one in the list wins. Entries
            // of any other type are ignored, and a null list leaves all three flags false.
            for (SignInfo sign : signList) {
                switch (sign.getAgrType()) {
                    case 125:
                        storageStatement = sign.isAgree();
                        break;
                    case 10000:
                        notEea = sign.isAgree();
                        break;
                    case 10013:
                        strategyStatus = sign.isAgree();
                        break;
                    default:
                        break;
                }
            }
        }
        // Whatever was signed, notEea becomes true whenever the region code is not an empty
        // string.
        notEea = notEea || !"".equalsIgnoreCase(RegionManager.getInstance().getRegionCode());
        DriveDocsLogger.info(TAG, "doCheckSigned result:" + storageStatement + "|" + strategyStatus + "|" + notEea);
        onSignStatus(storageStatement, strategyStatus, notEea);
    }

    /**
     * 返回约束网盘 条款签署状态
     *
     */
    public void onSignStatus(boolean storageStatement, boolean strategyStatus, boolean notEea) {
        throw null;
    }

    @Override
    protected void onDriveSuccess() {
        DriveDocsLogger.info(TAG, "checkDriveSuccess");
    }

    /**
     * 显示错误
     *
     */
    public void showError(String msg) {
        throw null;
    }
}
