/*
 * Maps an integer SK version to an ECDHAlg through a table built once from every constant when the
 * class is initialized.
 */
package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.crypto.ec.ECDHAlg;
import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * SK enum
 */
public enum SKEnum {
    /**
     * ALG mapping
     */
    SINGLE(1, ECDHAlg.SINGLE, "ECDH Curve25519"),

    /**
     * Versions 1 to 3 move through the ECDHAlg variants, while the name string is the same for all
     * three.
     */
    TWICE(2, ECDHAlg.EXCHANGE_TWICE, "ECDH Curve25519"),

    FORTH(3, ECDHAlg.EXCHANGE_FOURTH, "ECDH Curve25519");

    private static Map<Integer, ECDHAlg> MAPPING = new HashMap<>();

    static {
        // Each constant adds one entry under its own version, so the table holds exactly three
        // keys.
        for (SKEnum ske : EnumSet.allOf(SKEnum.class)) {
            MAPPING.put(ske.version, ske.ecdhAlg);
        }
    }

    private int version;

    private ECDHAlg ecdhAlg;

    private String name;

    SKEnum(int version, ECDHAlg ecdhAlg, String name) {
        this.version = version;
        this.ecdhAlg = ecdhAlg;
        this.name = name;
    }

    /**
     * get ECDHAlg by version
     * 
     * @param version version
     * @return ecdhAlg
     * @throws KiException exception
     */
    public static ECDHAlg version2Alg(int version) throws KiException {
        // For example, version2Alg(3) returns EXCHANGE_FOURTH, but 0 or 4 throws KiException with
        // code 7458000.
        if (!MAPPING.containsKey(version)) {
            throw new KiException(7458000, "SK value not supported");
        }
        return MAPPING.get(version);
    }
}
