/*
 * Turns a conference or screen-share error code into a localized message read from the context's
 * resources. Codes with the same meaning share one string, and any code not listed falls back to
 * the conflict message.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ConfStringResources;

/**
 * conf error message utils
 *
 */
public class ConfErrorMessageUtils {

    /**
     * Every branch, the default included, reads the context's resources, so a null context fails
     * for any code.
     */
    public static String getErrorMessage(Context context, int err) {
        String newMessage;
        switch (err) {
            // 2000, 2011 and 2020 all map to the same generic inner-error tip.
            case 2000:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_inner_error_tip);

                break;
            case 2001:
                // 共享失败
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_fail);
                break;
            case 2002:
                // 共享未开启
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_not_start);

                break;
            // 2004 maps to the not-in-meeting message.
            case 2004:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_not_in_meeting);

                break;
            case 2005:
                // 会议已结束
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_conf_end);

                break;
            case 2007:
                // 主持人不在会议中
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_no_host);

                break;
            // 2010 and 2015 fall through to one shared limit message.
            case 2010:
            case 2015:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_limit);

                break;
            case 2011:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_inner_error_tip);

                break;
            case 2014:
                // 2014 maps to the authority message.
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_authority);

                break;
            case 2020:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_inner_error_tip);

                break;
            // Any unlisted code, such as 2003, 2006 or a negative value, lands here and gets the
            // conflict message rather than the generic tip.
            default:
                newMessage = context.getResources()
                        .getString(ConfStringResources.conf_share_screen_error_conflict);

                break;
        }
        return newMessage;
    }
}
