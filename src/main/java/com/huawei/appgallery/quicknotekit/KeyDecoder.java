/*
 * Declares how encoded key data becomes JCA keys: private keys from PKCS#8 PrivateKeyInfo, public
 * keys from AlgorithmPayload.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyDecoder
{
    //得到私钥实例
    PrivateKey decodePrivateKey(org.bouncycastle.asn1.pkcs.PrivateKeyInfo data) throws IOException;
    //得到公钥实例
    PublicKey decodePublicKey(AlgorithmPayload data) throws IOException;
}
