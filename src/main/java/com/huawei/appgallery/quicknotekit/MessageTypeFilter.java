/*
 * Classifies a message category string against four lists loaded from string-array resources:
 * control, link multimedia, link conference and live control. Each check loads its list lazily on
 * first use through the context from AppContext2, caches it, and then tests membership. Empty
 * categories return false. While no app context is available nothing is cached and the check
 * returns false, so a later call retries the load.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 消息过滤器。解析sns_ctrl_message, sns_link_multimedia_message, sns_link_conference_message, sns_live_ctrl_message
 * 消息操作类型
 */

public class MessageTypeFilter {
    /**
     * Created eagerly, and the private constructor keeps callers on getInstance.
     */
    private static MessageTypeFilter INSTANCE = new MessageTypeFilter();

    /**
     * Each list stays null until its first successful load and is assigned only while null, so it
     * is not reloaded afterwards.
     */
    private List<String> ctrlMessages;
    private List<String> linkMultimediaMessages;
    private List<String> linkConferenceMessages;
    private List<String> liveCtrlMessages;

    public static MessageTypeFilter getInstance() {
        return INSTANCE;
    }

    private MessageTypeFilter() {
    }

    public boolean isLinkConferenceMessage(String category) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        if (linkConferenceMessages == null) {
            Context context = AppContext2.getAppContext();
            if (context != null) {
                String[] array = context.getResources().getStringArray(MessageLayouts.sns_link_conference_message);
                // Arrays.asList gives a fixed-size list over the resource array; contains matches
                // by equals, so a category must equal an entry exactly, case included.
                linkConferenceMessages = Arrays.asList(array);
            }
        }
        if (linkConferenceMessages != null) {
            return linkConferenceMessages.contains(category);
        }
        return false;
    }

    public boolean isCtrlMessage(String category) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        if (ctrlMessages == null) {
            Context context = AppContext2.getAppContext();
            if (context != null) {
                String[] array = context.getResources().getStringArray(MessageLayouts.sns_ctrl_message);
                ctrlMessages = Arrays.asList(array);
            }
        }
        if (ctrlMessages != null) {
            return ctrlMessages.contains(category);
        }
        return false;
    }

    public boolean isLiveCtrlMessage(String category) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        if (liveCtrlMessages == null) {
            Context context = AppContext2.getAppContext();
            if (context != null) {
                String[] array = context.getResources().getStringArray(MessageLayouts.sns_live_ctrl_message);
                liveCtrlMessages = Arrays.asList(array);
            }
        }
        if (liveCtrlMessages != null) {
            return liveCtrlMessages.contains(category);
        }
        return false;
    }

    public boolean isLinkMultimediaMessage(String category) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        if (linkMultimediaMessages == null) {
            Context context = AppContext2.getAppContext();
            if (context != null) {
                String[] array = context.getResources().getStringArray(MessageLayouts.sns_link_multimedia_message);
                linkMultimediaMessages = Arrays.asList(array);
            }
        }
        if (linkMultimediaMessages != null) {
            return linkMultimediaMessages.contains(category);
        }
        return false;
    }
}
