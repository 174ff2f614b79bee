/*
 * Translates an integer MC version into a kfs CipherAlg; the static block copies each constant's
 * version and cipherAlg into MAPPING once, and version2Alg reads only from that table.
 */
package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * MC enum
 */
public enum MCEnum {
    /**
     * ALG mapping
     */
    AES_GCM(1, CipherAlg.AES_GCM, "AES/GCM/NoPadding");

    /**
     * Declared after the constants, so the enum constructor cannot use it; it is filled only by
     * the static block below.
     */
    private static Map<Integer, CipherAlg> MAPPING = new HashMap<>();

    static {
        for (MCEnum mce : EnumSet.allOf(MCEnum.class)) {
            MAPPING.put(mce.version, mce.cipherAlg);
        }
    }

    private int version;

    private CipherAlg cipherAlg;

    private String name;

    MCEnum(int version, CipherAlg cipherAlg, String name) {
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
        // Version 1 returns AES_GCM; anything else, zero or negative included, throws KiException
        // with code 7458000 rather than returning null.
        if (!MAPPING.containsKey(version)) {
            throw new KiException(7458000, "CC value not supported");
        }
        return MAPPING.get(version);
    }
}
