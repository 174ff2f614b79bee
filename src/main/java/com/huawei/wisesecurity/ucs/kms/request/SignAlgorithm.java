package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;

/**
 * Signature and MAC algorithms of the key service: the request index, the JCA name (also the
 * value sent in login requests) and the matching KFS algorithm.
 */
public enum SignAlgorithm {
    SHA256_WITH_ECDSA(0, "SHA256withECDSA", SignAlg.ECDSA),
    HMAC_SHA256(1, "HmacSHA256", SignAlg.HMAC_SHA256);

    private final int algIndex;

    private final String algValue;

    private final SignAlg signAlg;

    SignAlgorithm(int algIndex, String algValue, SignAlg signAlg) {
        this.algIndex = algIndex;
        this.algValue = algValue;
        this.signAlg = signAlg;
    }

    public int getAlgIndex() {
        return algIndex;
    }

    public String getAlgValue() {
        return algValue;
    }

    private static SignAlgorithm fromIndex(int algIndex) {
        for (SignAlgorithm signAlgorithm : values()) {
            if (signAlgorithm.algIndex == algIndex) {
                return signAlgorithm;
            }
        }
        throw new IllegalArgumentException("unknown sign algorithm index " + algIndex);
    }

    public static SignAlg getSignAlg(int algIndex) {
        return fromIndex(algIndex).signAlg;
    }

    public static String getSignAlgValue(int algIndex) {
        return fromIndex(algIndex).algValue;
    }
}
