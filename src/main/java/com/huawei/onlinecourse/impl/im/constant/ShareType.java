package com.huawei.onlinecourse.impl.im.constant;

/**
 * Share Type
 *
 */
public interface ShareType {
    /**
     * Share Type
     */
    String SHARE_TYPE = "shareType";

    /**
     * card message
     */
    String CARD_MESSAGE = "1";

    /**
     * link message
     */
    String Link_MESSAGE = "2";

    /**
     * card parameter
     */
    String CARD_MESSAGE_PARAM = "&" + SHARE_TYPE + "=" + CARD_MESSAGE;

    /**
     * link parameter
     */
    String LINK_MESSAGE_PARAM = "&" + SHARE_TYPE + "=" + Link_MESSAGE;

}
