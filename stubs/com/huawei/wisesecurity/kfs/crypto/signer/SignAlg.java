// Stand-in for the key-foundation (KFS) SDK's SignAlg: the signature and MAC algorithms it offers.
package com.huawei.wisesecurity.kfs.crypto.signer;

public enum SignAlg {
    HMAC_SHA256("HmacSHA256"),
    ECDSA("SHA256withECDSA"),
    RSA_SHA256("SHA256withRSA");

    private final String name;

    SignAlg(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isMac() {
        return name.startsWith("Hmac");
    }
}
