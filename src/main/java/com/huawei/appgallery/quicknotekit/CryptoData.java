package com.huawei.appgallery.quicknotekit;

/**
 * Bytes that went through the key index service, with the initialisation vector that goes with
 * them (ciphertext and iv after encrypting, plaintext after decrypting).
 */
public class CryptoData {
    public byte[] data;

    public byte[] iv;
}
