/*
 * Message helpers: classifying a message type code, reading fields from a message's JSON payload,
 * and collapsing runs of blank lines in text. JSON parse failures are logged and turned into false
 * or 0 instead of being thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils2 {
    /**
     * True for exactly the four codes 21, 22, 23 and 24.
     */
    public static boolean isVoiceOrVideoType(int msgType) {
        return msgType == 23 || msgType == 24 || msgType == 21 || msgType == 22;
    }

    /**
     * Parses the argument itself as JSON and returns true only if its "type" field equals
     * "notification", ignoring case. Blank input, invalid JSON or a missing "type" key all give
     * false.
     */
    public static boolean isNotificationMessage(String messageType) {
        boolean result = false;
        if (StringUtil2.isEmptyOrBlank(messageType, true)) {
            return false;
        }
        try {
            result = "notification".equalsIgnoreCase(new JSONObject(messageType).getString("type"));
        } catch (JSONException e) {
            HwsnsLogger.info("MessageUtil", "isNotification false");
        }
        return result;
    }

    /**
     * Each run of whitespace-only lines is replaced by the longest line in that run, and the final
     * newline is removed. For example, "a\n\n  \nb" splits into "a", "", "  ", "b" and returns
     * "a\n  \nb".
     */
    public static String trimBlankLines(String inputText) {
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter('\n');
        simpleStringSplitter.setString(inputText);
        StringBuffer outputBuffer = new StringBuffer();
        String longestBlankLine = null;
        while (simpleStringSplitter.hasNext()) {
            String nextLine = simpleStringSplitter.next();
            if (TextUtils.isEmpty(nextLine.trim())) {
                // Only a strictly longer line replaces the kept one, so among blank lines of equal
                // length the first one wins.
                if (longestBlankLine == null || nextLine.length() > longestBlankLine.length()) {
                    longestBlankLine = nextLine;
                }
            } else {
                if (longestBlankLine != null) {
                    outputBuffer.append(longestBlankLine);
                    outputBuffer.append('\n');
                    longestBlankLine = null;
                }
                outputBuffer.append(nextLine);
                outputBuffer.append('\n');
            }
        }
        // A blank run at the very end is kept as one line, the same way as a run between text
        // lines.
        if (longestBlankLine != null) {
            outputBuffer.append(longestBlankLine);
            outputBuffer.append('\n');
        }
        int lastIdx = outputBuffer.length() - 1;
        // Removes the single newline added after the last kept line. Empty input stays empty, and
        // the length check guards charAt on an empty buffer.
        if (outputBuffer.length() > 0 && outputBuffer.charAt(lastIdx) == '\n') {
            outputBuffer.delete(lastIdx, outputBuffer.length());
        }
        return outputBuffer.toString();
    }

    /**
     * Reads "voiceDuration" from the JSON argument. Empty input, invalid JSON, or a missing or
     * non-numeric key returns 0.
     */
    public static int getVoiceDuration(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return 0;
        }
        try {
            JSONObject messageObject = new JSONObject(messageId);
            return messageObject.getInt("voiceDuration");
        } catch (JSONException e) {
            HwsnsLogger.error("MessageUtil", "audioDuration error");
            return 0;
        }
    }
}
