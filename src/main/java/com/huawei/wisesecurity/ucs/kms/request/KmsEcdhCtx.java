package com.huawei.wisesecurity.ucs.kms.request;

/**
 * A key agreement request: the own key's alias, the peer's public key and, when the shared
 * secret is to be kept as a new key, its alias and algorithm (request index).
 */
public class KmsEcdhCtx {
    private String alias;

    private byte[] peerKey;

    private String newAlias;

    private int keyAlgorithm;

    public String getAlias() {
        return alias;
    }

    public byte[] getPeerKey() {
        return peerKey;
    }

    public String getNewAlias() {
        return newAlias;
    }

    /**
     * The inner index of the new key's algorithm.
     */
    public int innerGetKeyAlgorithm() {
        KeyAlgorithm algorithm = KeyAlgorithm.fromIndex(keyAlgorithm);
        return algorithm == null ? -1 : algorithm.getInnerIndex();
    }
}
