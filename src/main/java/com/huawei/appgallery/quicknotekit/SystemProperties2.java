package com.huawei.appgallery.quicknotekit;

/**
 * Get system properties.
 */
public class SystemProperties2 {

    /**
     * Get system properties.
     *
     * @param key System properties.
     * @return Value if success, or empty string.
     */
    private static String getSystemProperty(String key) {
        // Read through reflection. Any failure, including a missing class, is logged and yields
        // the empty string, which is also the default for an unset key.
        String str = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, "");
        } catch (Throwable unused) {
            AppLog.warn("Properties", "failed get property for " + key);
            return str;
        }
    }

    /**
     * Build version properties.
     */
    public static class BuildProperties {
        /**
         * Read once when this class loads, so later property changes are not seen.
         */
        public static final String buildVersion = SystemProperties2.getSystemProperty(HonorMagicUtil.isHonorMagicUi60OrLater() ? "ro.build.version.magic" : "ro.build.version.emui");
    }
}
