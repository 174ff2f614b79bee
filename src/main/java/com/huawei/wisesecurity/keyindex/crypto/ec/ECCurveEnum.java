/*
 * Maps a numeric curve version to a supported curve through a lookup table that is filled once
 * when the enum loads.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * supported ECDH curve algorithms.
 */
public enum ECCurveEnum {
    /**
     * 25519 curve
     */
    X25519(1);

    private static Map<Integer, ECCurveEnum> MAPPING = new HashMap<>();

    private int version;

    static {
        for (ECCurveEnum curve : EnumSet.allOf(ECCurveEnum.class)) {
            MAPPING.put(curve.version, curve);
        }
    }

    ECCurveEnum(int version) {
        this.version = version;
    }

    public static ECCurveEnum version2Curve(int version) throws KiException {
        // An unknown version, such as 2 when only X25519 is registered at 1, fails with code
        // 7458000 instead of returning null.
        if (!MAPPING.containsKey(version)) {
            throw new KiException(7458000, "curve version not supported");
        }
        return MAPPING.get(version);
    }

    public int getVersion() {
        return version;
    }
}
