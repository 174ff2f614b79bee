package com.huawei.appgallery.quicknotekit;

/**
 * Told how an IM file upload or download goes: its progress, the urls of an uploaded file, or a
 * failure with its code.
 */
public interface TransferListener2 {
    void onProgressChanged(int progress);

    void onSuccess(String fileUrl, String forwardUrl);

    void onFailure(int code, String message);
}
