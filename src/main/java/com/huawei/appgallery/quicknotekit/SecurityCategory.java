package com.huawei.appgallery.quicknotekit;

/**
 * The qTESLA security categories (the provably secure parameter sets I and III) and the key sizes in
 * bytes that each of them fixes.
 */
public final class SecurityCategory {
    public static final int PROVABLY_SECURE_I = 5;

    public static final int PROVABLY_SECURE_III = 6;

    private SecurityCategory() {
    }

    public static int getPrivateSize(int category) {
        switch (category) {
            case PROVABLY_SECURE_I:
                return 5224;
            case PROVABLY_SECURE_III:
                return 12392;
            default:
                throw new IllegalArgumentException("unknown security category: " + category);
        }
    }

    public static int getPublicSize(int category) {
        switch (category) {
            case PROVABLY_SECURE_I:
                return 14880;
            case PROVABLY_SECURE_III:
                return 38432;
            default:
                throw new IllegalArgumentException("unknown security category: " + category);
        }
    }
}
