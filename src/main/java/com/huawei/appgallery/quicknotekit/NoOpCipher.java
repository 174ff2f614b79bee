package com.huawei.appgallery.quicknotekit;

/**
 * no op
 */
public class NoOpCipher
    implements org.bouncycastle.crypto.CipherParameters {}
