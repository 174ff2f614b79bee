/*
 * Pluggable string hashing and AES transform that EncryptUtil delegates to.
 */
package com.huawei.cloudservice.mediasdk.common.encrypt;

public interface EncryptProvider {

    String sha256(String str);

    String aesEncrypt(String str);

    String aesDecrypt(String str);
}
