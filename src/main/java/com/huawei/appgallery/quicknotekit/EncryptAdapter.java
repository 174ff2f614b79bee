/*
 * Implements the media SDK's EncryptProvider by forwarding each call to StringHelper: sha256 to
 * transformTertiary, aesEncrypt to transformSecondary and aesDecrypt to transformPrimary.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.encrypt.EncryptProvider;

public class EncryptAdapter implements EncryptProvider {
    @Override
    public String sha256(String str) {
        return StringHelper.transformTertiary(str);
    }

    @Override
    public String aesEncrypt(String str) {
        return StringHelper.transformSecondary(str);
    }

    @Override
    public String aesDecrypt(String str) {
        return StringHelper.transformPrimary(str);
    }
}
