package com.huawei.appgallery.quicknotekit;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

/**
 * Finds web addresses, e-mail addresses and phone numbers in a chat text and turns them into
 * link spans, keeping the spans already there (faces).
 */
public final class ChatInfoRecognitionUtil {
    private static final String TAG = "ChatInfoRecognitionUtil";

    private ChatInfoRecognitionUtil() {
    }

    /**
     * @param text the message text, changed in place
     * @param direction the message direction, logged with the result
     */
    public static void applySpans(SpannableStringBuilder text, int direction) {
        if (text == null || text.length() == 0) {
            return;
        }
        boolean found = Linkify.addLinks(text,
                Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        HwsnsLogger.debug(TAG, "direction " + direction + ", links found: " + found);
    }
}
