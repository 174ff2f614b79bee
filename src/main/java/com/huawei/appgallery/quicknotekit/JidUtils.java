/*
 * Builds and parses identifier strings of the form id@domain/resource. The host comes from a
 * string resource, read when the class loads if an app context exists, and refreshed later by
 * initImDomain on a dispatcher thread. Group and user identifiers use "group." plus the host, and
 * device identifiers use the bare host. The build methods call initImDomain first but read the
 * fields straight away, so they see whatever the fields hold at that moment. The parse methods
 * return -1 when the number can't be parsed.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.server.TokenHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class JidUtils {

    private static String groupDomain;

    private static String imHost;

    /**
     * Set when a refresh is scheduled. It is cleared by a failed refresh or by resetInitFlag, so
     * that a later call can schedule another refresh.
     */
    private static AtomicBoolean initStarted = new AtomicBoolean(false);

    static {
        // Without an app context both fields stay null until an initImDomain refresh succeeds.
        if (AppContext2.getAppContext() != null) {
            imHost = AppContext2.getAppContext().getString(SnsStringRes.sns_im_host);
            groupDomain = "group." + imHost;
        }
    }

    static String getImHost() {
        return imHost;
    }

    public static String toUserJid(long userId) {
        return userId + "@" + getGroupDomain();
    }

    public static String toGroupMemberJid(long userId, long id) {
        return userId + "@" + getGroupDomain() + "/" + id;
    }

    public static String toDeviceJid(long userId) {
        return userId + "@" + getImDomain() + "/" + "android";
    }

    /**
     * Parses the text before "@". If it contains "28:", only the digits after the first colon are
     * parsed: "28:123@h" gives 123 and "456@h" gives 456.
     */
    public static long getIdFromJid(String str) {
        long userId = -1;
        try {
            String targetAdress = str.split("@")[0];
            if (targetAdress.contains("28:")) {
                int index = targetAdress.indexOf(':');
                userId = Long.parseLong(targetAdress.substring(index + 1));
            } else {
                userId = Long.parseLong(targetAdress);
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("hwsns_JIDUtils", "JIDUtils NumberFormatException, get id from jid error");
        }
        return userId;
    }

    private static String getGroupDomain() {
        initImDomain();
        return groupDomain;
    }

    /**
     * Only the second "/" segment is parsed: "5@h/7" gives 7 and "5@h/7/8" also gives 7. Input
     * with no "/" keeps -1.
     */
    public static long getResourceId(String str) {
        long userId = -1;
        try {
            String[] parts = str.split("/");
            if (parts.length > 1) {
                userId = Long.parseLong(parts[1]);
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("hwsns_JIDUtils", "JIDUtils NumberFormatException, get id from jid error");
        }
        return userId;
    }

    private static String getImDomain() {
        initImDomain();
        return imHost;
    }

    /**
     * Parses the last "/" segment. If that segment holds "28:", it parses the text after the last
     * colon in the whole string instead: "g@h/28:99" gives 99 and "g@h/42" gives 42.
     */
    public static long getSendIdFromGroup(String str) {
        long userId = -1;
        try {
            String last = str.split("\\/")[str.split("\\/").length - 1];
            if (last.contains("28:")) {
                int len = str.split("\\:").length;
                userId = Long.parseLong(str.split("\\:")[len - 1]);
            } else {
                userId = Long.parseLong(last);
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("hwsns_JIDUtils", "JIDUtils NumberFormatException, get sendId from group error");
        }
        return userId;
    }

    public static void initImDomain() {
        // getAndSet lets only the first caller that finds the flag false schedule a refresh.
        // Concurrent callers return at once.
        if (!initStarted.getAndSet(true)) {
            HwsnsLogger.info("hwsns_JIDUtils", "initIMDomain start");
            TaskDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String refreshToken = TokenHelper.getRefreshToken();
                    String result;

                    // The refresh needs both a non-empty refresh token and an app context.
                    // Otherwise it clears the flag so that the next domain lookup retries.
                    if (!TextUtils.isEmpty(refreshToken) && AppContext2.getAppContext() != null) {
                        imHost = AppContext2.getAppContext().getString(SnsStringRes.sns_im_host);
                        groupDomain = "group." + getImHost();
                        result = "initIMDomain success";
                    } else {
                        initStarted.set(false);
                        result = "initIMDomain failed";
                    }
                    HwsnsLogger.info("hwsns_JIDUtils", result);
                }
            });
        }
    }

    /**
     * Returns 28 when the string contains "28:" anywhere, and 0 otherwise.
     */
    public static int getJidType(String str) {
        int type = 0;
        try {
            if (str.contains("28:")) {
                type = 28;
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("hwsns_JIDUtils", "JIDUtils NumberFormatException, get sendId from group error");
        }
        return type;
    }

    /**
     * Lets the next domain lookup schedule a new refresh, even after an earlier refresh has
     * succeeded.
     */
    public static void resetInitFlag() {
        initStarted.set(false);
    }
}
