/*
 * Translates an integer CC version into the kfs CipherAlg it stands for, using a table filled once
 * from every constant when the class is initialized.
 */
package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * CC enum
 */
public enum CCEnum {
    /**
     * ALG mapping
     */
    AES_GCM(1, CipherAlg.AES_GCM, "AES/GCM/NoPadding");

    private static Map<Integer, CipherAlg> MAPPING = new HashMap<>();

    static {
        // Runs after the constants are built and after MAPPING is assigned, so every version is
        // present before version2Alg is first called.
        for (CCEnum cce : EnumSet.allOf(CCEnum.class)) {
            MAPPING.put(cce.version, cce.cipherAlg);
        }
    }

    private CipherAlg cipherAlg;

    private String name;

    private int version;

    CCEnum(int version, CipherAlg cipherAlg, String name) {
        this.version = version;
        this.cipherAlg = cipherAlg;
        this.name = name;
    }

    /**
     * get CipherAlg by version
     * 
     * @param version version
     * @return CipherAlg
     * @throws KiException exception
     */
    public static CipherAlg version2Alg(int version) throws KiException {
        // With only version 1 listed, version2Alg(1) yields AES_GCM and any other int throws code
        // 7458000.
        if (!MAPPING.containsKey(version)) {
            throw new KiException(7458000, "CC value not supported");
        }
        return MAPPING.get(version);
    }
}
