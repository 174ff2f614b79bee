package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Android key store generators, keyed by the decimal text of the key algorithm's inner index.
 */
public final class CacheLocator {
    public static final Map<String, KeyGenerateHandler> generators;

    static {
        Map<String, KeyGenerateHandler> map = new HashMap<>();
        map.put(String.valueOf(KeyAlgorithm.EC_NIST_P.getInnerIndex()), new EcKeyGenerator());
        map.put(String.valueOf(KeyAlgorithm.AES.getInnerIndex()), new AesKeyGenerator());
        map.put(String.valueOf(KeyAlgorithm.HMAC_SHA256.getInnerIndex()), new HmacKeyGenerator());
        generators = Collections.unmodifiableMap(map);
    }

    private CacheLocator() {
    }
}
