package com.huawei.wisesecurity.keyindex.crypto.key;

/**
 * supported algorithm enum.
 */
public enum SecretKeyAlg {
    /**
     * 128bit length key
     */
    LEN_128(16),

    /**
     * 256bit length key
     */
    LEN_256(32);

    private int len;

    SecretKeyAlg(int len) {
        this.len = len;
    }

    public int getLen() {
        return len;
    }
}
