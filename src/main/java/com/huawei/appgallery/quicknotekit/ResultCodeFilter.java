/*
 * Classifies result codes by membership in three fixed lists. Each check goes through
 * isContainCode, which accepts 86014 for every list before scanning.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 分类失败码列表
 *
 */
class ResultCodeFilter {

    private static final int[] SPECIAL_CODES =
            {1001, 1003, 1017, 1022, 1025};

    /**
     * 1001 appears here and in SPECIAL_CODES, so it passes both checks.
     */
    private static final int[] WHITELIST_CODES =
            {1001, 1005, 1006, 9600001};

    private static final int[] CLIENT_ERROR_CODES =
            {401, 403, 404};

    /**
     * 是否为白名单错误码
     *
     * @param code 进行判断错误码
     * @return boolean 是否为白名单错误码
     */
    static boolean isWhitelistedCode(int code) {
        return isContainCode(WHITELIST_CODES, code);
    }

    /**
     * 是否包含某个错误码，86014 总是视为包含
     *
     * @param codeList 错误码列表
     * @param code     进行判断错误码
     * @return boolean 是/否包含
     */
    private static boolean isContainCode(int[] codeList, int code) {
        // For example, isClientErrorCode(86014) and isSpecialCode(86014) are both true, while
        // isClientErrorCode(500) is false.
        if (86014 == code) {
            return true;
        }
        for (int intCode : codeList) {
            if (intCode == code) {
                return true;
            }
        }

        return false;
    }

    static boolean isClientErrorCode(int code) {
        return isContainCode(CLIENT_ERROR_CODES, code);
    }

    // 是否为特殊错误码
    static boolean isSpecialCode(int code) {
        return isContainCode(SPECIAL_CODES, code);
    }
}
