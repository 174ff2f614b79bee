package com.huawei.wisesecurity.keyindex.service.key;

import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;

import lombok.Data;

@Data
public class KeyEntry {

    /**
     * My Long Term Key
     */
    private ECKeyPair myLpkPair;

    /**
     * My Middle or One Time Key Pair
     */
    private ECKeyPair myTpkPair;

    /**
     * Replaces each private key with an empty array; a null pair is skipped and public keys are
     * left as they are.
     */
    public void destroy() {
        if (myLpkPair != null) {
            myLpkPair.setPrivateKey(new byte[0]);
        }
        if (myTpkPair != null) {
            myTpkPair.setPrivateKey(new byte[0]);
        }
    }

}
