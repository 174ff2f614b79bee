package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

/**
 * Reads the numbers the IM server sends as text (seqs, versions, service ids, result codes).
 * Empty or non-numeric text gives the default instead of throwing. Also computes the digest a
 * message carries: the upper-case SHA-256 of its id, receiver and service id, the fields every
 * form of a message keeps, so sender and receiver compute the same value.
 */
public final class DigestCalculator {
    private DigestCalculator() {
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            LogX.warn("DigestCalculator", "parseLong meet NumberFormatException");
            return defaultValue;
        }
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            LogX.warn("DigestCalculator", "parseInt meet NumberFormatException");
            return defaultValue;
        }
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long parseSeqValue(String seq) {
        return parseLong(seq);
    }

    public static long parseVersion(String version) {
        return parseLong(version);
    }

    public static int parseResultCode(String resultCode) {
        return parseInt(resultCode);
    }

    public static String calculate(SnsMessage message, ModuleHandler handler) {
        return digest(message.getName(), message.getTo(), message.getServiceId());
    }

    public static String calculate(HimpMessage.Message message, ModuleHandler handler) {
        return digest(message.getId(), message.getTo(), message.getServiceId());
    }

    public static String calculate(SNSMessageBase message, ModuleHandler handler) {
        return digest(message.getSubject(), message.getReceiverId(), message.getTag());
    }

    private static String digest(String id, String to, String serviceId) {
        return HashUtils.sha256Upper(id + "|" + to + "|" + serviceId);
    }

    /**
     * Nothing can be checked without a message or the module it arrived for.
     */
    public static boolean shouldSkip(Object message, ModuleHandler handler) {
        return message == null || handler == null;
    }

    /**
     * The other party of a chat: the receiver, or the sender when the receiver is the own user.
     */
    public static String getPeerId(String receiverId, String senderId, String ownUserId) {
        String receiver = JIDUtils.getUsername(receiverId);
        return TextUtils.equals(receiver, ownUserId) ? JIDUtils.getUsername(senderId) : receiver;
    }
}
