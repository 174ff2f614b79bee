package com.huawei.wisesecurity.ucs.kms.request;

/**
 * Key algorithms of the key service. The index is the one callers put in a request; the inner
 * index is the one key records and the key stores use; the name is the JCA algorithm name.
 */
public enum KeyAlgorithm {
    EC_NIST_P(0, 1, "EC"),
    AES(1, 2, "AES"),
    HMAC_SHA256(2, 3, "HmacSHA256");

    private final int index;

    private final int innerIndex;

    private final String algName;

    KeyAlgorithm(int index, int innerIndex, String algName) {
        this.index = index;
        this.innerIndex = innerIndex;
        this.algName = algName;
    }

    public int getIndex() {
        return index;
    }

    public int getInnerIndex() {
        return innerIndex;
    }

    public String getAlgName() {
        return algName;
    }

    /**
     * The algorithm of a JCA key algorithm name such as "EC"; null when none matches.
     */
    public static KeyAlgorithm getKeyAlgorithm(String algName) {
        for (KeyAlgorithm keyAlgorithm : values()) {
            if (keyAlgorithm.algName.equalsIgnoreCase(algName)) {
                return keyAlgorithm;
            }
        }
        return null;
    }

    /**
     * The algorithm of an inner index as a key store reports it; null when none matches.
     */
    public static KeyAlgorithm getKeyAlgorithm(int innerIndex) {
        for (KeyAlgorithm keyAlgorithm : values()) {
            if (keyAlgorithm.innerIndex == innerIndex) {
                return keyAlgorithm;
            }
        }
        return null;
    }

    /**
     * The algorithm of a request index; null when none matches.
     */
    static KeyAlgorithm fromIndex(int index) {
        for (KeyAlgorithm keyAlgorithm : values()) {
            if (keyAlgorithm.index == index) {
                return keyAlgorithm;
            }
        }
        return null;
    }
}
