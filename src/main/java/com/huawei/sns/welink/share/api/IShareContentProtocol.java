package com.huawei.sns.welink.share.api;

import com.huawei.hmf.services.ui.g;

/**
 * ShareContentProtocol
 */
public interface IShareContentProtocol extends g {

    /**
     * Get action ,SEND or SEND_MULTIPLE
     *
     * @return action
     */
    String getAction();

    /**
     * Set action
     *
     * @param action action
     */
    void setAction(String action);

    /**
     * Get the path of media files selected by the third-party application,Media separated by semicolons(;)
     *
     * @return url
     */
    String getUrl();

    /**
     * Set the path of media files selected by the third-party application,Media separated by semicolons(;)
     *
     * @param url url
     */
    void setUrl(String url);

    /**
     * Set the selected MIME type of the media file
     *
     * @param type type
     */
    void setType(String type);

    /**
     * Get the selected MIME type of the media file
     *
     * @return type
     */
    String getType();

    /**
     * Set message text
     *
     * @param message message text
     */
    void setMessage(String message);

    /**
     * Description: Get message text
     *
     * @return message text
     */
    String getMessage();

    /**
     * Set extras
     *
     * @param extras the extras of share json string
     */
    void setExtras(String extras);

    /**
     * Get extras
     *
     * @return the extras of share
     */
    String getExtras();
}
