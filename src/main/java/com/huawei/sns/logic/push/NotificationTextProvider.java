package com.huawei.sns.logic.push;

import android.content.Context;

/**
 *  use to get some text of notification
 */
public interface NotificationTextProvider {

    /**
     * build the text of notification
     * 
     * @param context
     *             Use
     * @param fromName
     *             the originate string of the notification
     * @param content
     *             the content string of the notification
     * @param isReply
     *             reply flag
     * @return String
     */
    String buildText(Context context, String fromName, String content, boolean isReply);

    /**
     * show the notification
     * 
     * @param context
     *             use
     * @param message
     *             notification message
     * @param title
     *             notification message title
     */
    void showNotice(Context context, int message, String title);

    /**
     * post the notification
     * 
     * @param context
     *             use
     * @param title
     *             notification message title
     * @param subtitle
     *             notification message Text
     * @param extras
     *             notification message Extras
     * @param fromId
     *             the originate string of the notification
     */
    void postNotice(Context context, String title, String subtitle, int extras, String fromId);

    /**
     * return the summary of the notification
     * 
     * @param context
     *             use
     * @param fromId
     *             the originate string of the notification
     * @return summary
     */
    String getSummary(Context context, String fromId);

    /**
     * return the subtitle of the notification
     * 
     * @param context
     *             use
     * @param fromId
     *             the originate string of the notification
     * @return subtitle
     */
    String getSubtitle(Context context, String fromId);

    /**
     * return the TextByKey of the notification
     * 
     * @param context
     *             use
     * @param key
     *             key of the text
     * @return TextByKey
     */
    String getTextByKey(Context context, String key);

    /**
     * return the default text of the notification
     * 
     * @param context
     *             use
     * @return default text
     */
    String getDefaultText(Context context);
}
