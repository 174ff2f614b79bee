/*
 * Translates an integer CK version into a SecretKeyAlg, using a table filled once from every
 * constant when the class is initialized.
 */
package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.crypto.key.SecretKeyAlg;
import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * CK enum
 */
public enum CKEnum {
    /**
     * ALG mapping
     */
    LEN_256(2, SecretKeyAlg.LEN_256);

    private static Map<Integer, SecretKeyAlg> MAPPING = new HashMap<>();

    static {
        // A later constant with an already used version would overwrite the earlier entry in the
        // HashMap.
        for (CKEnum cke : EnumSet.allOf(CKEnum.class)) {
            MAPPING.put(cke.version, cke.secretKeyAlg);
        }
    }

    private SecretKeyAlg secretKeyAlg;

    private int version;

    CKEnum(int version, SecretKeyAlg secretKeyAlg) {
        this.version = version;
        this.secretKeyAlg = secretKeyAlg;
    }

    /**
     * get SecretKeyAlg by version
     * 
     * @param version version
     * @return SecretKeyAlg
     * @throws KiException exception
     */
    public static SecretKeyAlg version2Alg(int version) throws KiException {
        // Only version 2 is mapped, so version2Alg(2) yields LEN_256, while 1 or any other value
        // throws code 7458000.
        if (!MAPPING.containsKey(version)) {
            throw new KiException(7458000, "CK value not supported");
        }
        return MAPPING.get(version);
    }
}
