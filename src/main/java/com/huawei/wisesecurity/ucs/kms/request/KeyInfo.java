package com.huawei.wisesecurity.ucs.kms.request;

/**
 * What a key store reports about a stored key: its alias, algorithm and store type (1 the
 * service's own store, 2 the Android key store).
 */
public class KeyInfo {
    private String alias;

    private KeyAlgorithm keyAlgorithm;

    private int storeType;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public KeyAlgorithm getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setKeyAlgorithm(KeyAlgorithm keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }
}
