/*
 * Groups constants into nested holders: integer values for request parameters, short codes for
 * crypto version kinds, tag and event strings under Ha, and service and key name pairs under Grs.
 */
package com.huawei.wisesecurity.keyindex.constant;

/**
 * Constants definition
 */
public class KiConstants {
    /**
     * Plain int values with no behavior attached. PUBLICKEYS is far larger than the rest, so take
     * care when using these values in arithmetic or allocation.
     */
    public static class Param {
        public static final int APPID = 64;
        public static final int UID = 64;
        public static final int DEVICE_ID = 128;
        public static final int PUBLIC_KEY = 128;
        public static final int PUBLICKEYS = 20000000;
        public static final int SERVICE_TYPE = 64;
        public static final int WORK_KEY_ALIAS = 64;
        public static final int CRYPTO_VERSION = 1024;
        public static final int SER_COUNTRY = 64;
        public static final int LOCAL_GROUP_KEY = 1024;
        public static final int GROUP_KEY_ENC = 128;
        public static final int WRAPPED_GROUP_KEY = 2048;
        public static final int AT = 1024;
    }

    public static class CryptoVersion {
        /**
         * These two-letter codes match the field names of SDKCryptoVersion, and each constant
         * names one of those fields.
         */
        public static final String MSG_CRYPTO = "MC";
        public static final String SK_AGREEMENT = "SK";
        public static final String GROUP_KEY_CRYPTO = "CC";
        public static final String STREAM_CRYPTO = "SC";

        public static final String GROUP_KEY_DERIVED = "CK";
        public static final String FILE_CRYPTO = "FC";
    }

    public static class Ha {
        /**
         * Tag and event id strings, with no logic attached.
         */
        public static final String KI_SERVICE_TAG = "KeyIndexSDK";
        public static final String KI_SERVICE_EVENT_ID = "commonService";
    }

    public static class Grs {
        /**
         * Both lookups use the same key name, ROOT, under different service names.
         */
        public static final String KEY_INDEX_GRS_SERVICE_NAME = "com.huawei.cloud.keyindex";
        public static final String KEY_INDEX_GRS_KEY_NAME = "ROOT";

        public static final String HIANALYTICS_GRS_SERVICE_NAME = "com.huawei.cloud.hianalytics.v2";
        public static final String HIANALYTICS_GRS_KEY_NAME = "ROOT";
    }
}
