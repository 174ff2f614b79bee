/*
 * Maps digest algorithm names to fixed bit counts and offers a bounds check for byte arrays.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Hashtable;

/**
 * 摘要算法名称到位数的映射
 *
 */
class DigestSizes
{
    /**
     * Keys are the exact names below. Hashtable lookup is case-sensitive, so sha-256 returns null.
     */
    static final Hashtable digestSizes = new Hashtable<>();

    static {
        digestSizes.put("SHA-1", IntBitUtils.boxInt(128));
        digestSizes.put("SHA-224", IntBitUtils.boxInt(192));
        digestSizes.put("SHA-256", IntBitUtils.boxInt(256));
        digestSizes.put("SHA-384", IntBitUtils.boxInt(256));
        digestSizes.put("SHA-512", IntBitUtils.boxInt(256));
        digestSizes.put("SHA-512/224", IntBitUtils.boxInt(192));
        digestSizes.put("SHA-512/256", IntBitUtils.boxInt(256));
    }

    /**
     * True only for a non-null array longer than index. With length 4, index 3 gives true and
     * index 4 gives false; any negative index gives true for a non-null array.
     */
    static boolean hasIndex(byte[] value, int index) {
        return value != null && value.length > index;
    }
}
