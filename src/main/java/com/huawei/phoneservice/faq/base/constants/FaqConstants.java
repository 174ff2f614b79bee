package com.huawei.phoneservice.faq.base.constants;

/**
 * Constants shared by the FAQ and feedback pages.
 */
public final class FaqConstants {
    private FaqConstants() {
    }

    /**
     * Why a FAQ or feedback page shows its error view instead of data.
     */
    public enum FaqErrorCode {
        /**
         * The server answered, but with nothing to show.
         */
        EMPTY_DATA_ERROR
    }
}
