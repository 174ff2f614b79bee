package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.request.argument.SignInfo;

import java.util.List;

/**
 * Receives the outcome of a drive terms query: the sign records the server returned, or one of the
 * outcomes below. Each outcome is logged; subclasses override those they act on.
 */
public class DriveSignCheckHandler {
    private static final String TAG = "DriveSignCheckHandler";

    /**
     * The user has not signed the drive agreement.
     */
    protected void onDriveNotSigned() {
        DriveDocsLogger.info(TAG, "drive agreement not signed");
    }

    /**
     * The user has signed the drive agreement.
     */
    protected void onDriveSuccess() {
        DriveDocsLogger.info(TAG, "drive agreement signed");
    }

    /**
     * The server returned the user's sign records.
     */
    public void onSignInfoLoaded(List<SignInfo> signList) {
        DriveDocsLogger.info(TAG, "sign records loaded: " + (signList == null ? 0 : signList.size()));
    }

    /**
     * Signing must be finished elsewhere; the message carries the page to open.
     */
    public void onSignError(String msg) {
        DriveDocsLogger.warn(TAG, "sign error");
    }

    /**
     * The agreement query was answered without anything to sign.
     */
    public void onSucAgreement() {
        DriveDocsLogger.info(TAG, "agreement query succeeded");
    }

    /**
     * The agreement query could not be answered.
     */
    public void onQueryFailed() {
        DriveDocsLogger.warn(TAG, "agreement query failed");
    }

    /**
     * The user has confirmed the terms.
     */
    public void onTermsConfirmed() {
        DriveDocsLogger.info(TAG, "terms confirmed");
    }

    /**
     * The terms must be shown to the user.
     */
    public void onTermsNeeded() {
        DriveDocsLogger.info(TAG, "terms need to be shown");
    }

    /**
     * No terms need to be shown in the user's region.
     */
    public void onTermsNotRequired() {
        DriveDocsLogger.info(TAG, "terms not required");
    }
}
