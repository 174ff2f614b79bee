package com.huawei.appgallery.quicknotekit;

public final class ServiceLocator {
    private static Class<? extends JsonConverter> codecClass;

    /**
     * registerCodec must run first, or this throws IllegalStateException; each call builds a new
     * instance through the no-argument constructor.
     */
    public static JsonConverter createDefaultCodec() {
        Class<? extends JsonConverter> cls = codecClass;
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("instantiate codec error: " + e.getMessage());
            }
        } else {
            throw new IllegalStateException("The default codec is not registered");
        }
    }

    public static void registerCodec(Class<? extends JsonConverter> cls) {
        codecClass = cls;
    }
}
