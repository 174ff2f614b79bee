/*
 * Maps a numeric cipher index to a KFS cipher algorithm. The lookup scans values() and fails with
 * 4001 for an unknown index.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * Cipher algorithms of the key service and the KFS transformation each one uses.
 */
public enum CipherAlgorithm {
    /**
     * Indices must stay unique, as the lookup returns the first match.
     */
    AES_GCM(0, CipherAlg.AES_GCM);

    private final int index;

    private final CipherAlg cipherAlg;

    CipherAlgorithm(int index, CipherAlg cipherAlg) {
        this.index = index;
        this.cipherAlg = cipherAlg;
    }

    public int getIndex() {
        return index;
    }

    public static CipherAlg getCipherAlgValue(int index) throws UcsException {
        for (CipherAlgorithm cipherAlgorithm : values()) {
            if (cipherAlgorithm.index == index) {
                return cipherAlgorithm.cipherAlg;
            }
        }
        // Example: index 0 gives AES_GCM, while index 1 finds no constant and ends here.
        throw new UcsException(4001L, "cipher algorithm not support");
    }
}
