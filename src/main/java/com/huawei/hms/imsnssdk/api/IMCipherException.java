/*
 * Cipher-specific IMException whose constructors fill in the result code from a key response or a
 * KiException when one is given.
 */
package com.huawei.hms.imsnssdk.api;

import com.huawei.appgallery.quicknotekit.DigestCalculator;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.BaseChatKeyResponse;
import com.huawei.wisesecurity.keyindex.exception.KiException;

public class IMCipherException extends IMException {

    public IMCipherException(String message) {
        super(message);
    }

    /**
     * resultCode is set only when the response exists and carries a non-empty result code;
     * otherwise it keeps the int default of 0.
     */
    public IMCipherException(String message, BaseChatKeyResponse response) {
        super(message);
        if (response != null && !StringUtils2.isEmpty(response.getResultCode())) {
            resultCode = DigestCalculator.parseResultCode(response.getResultCode());
        }

    }

    public IMCipherException(String message, KiException exception) {
        super(message, exception);
    }

    public IMCipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
