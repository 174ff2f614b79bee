package com.huawei.sns.security;

/**
 * The three seeds that SecurityEncrypt combines into the password of its key seed.
 */
public final class SeedSource {
    private static final int SEED_BYTES = 24;

    private static final SeedSource INSTANCE = new SeedSource();

    private SeedSource() {
    }

    public static SeedSource getInstance() {
        return INSTANCE;
    }

    public String getFirst() {
        return SecureValues.get("seed_first", SEED_BYTES);
    }

    public String getSecond() {
        return SecureValues.get("seed_second", SEED_BYTES);
    }

    public String getThird() {
        return SecureValues.get("seed_third", SEED_BYTES);
    }
}
