package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.List;

public class JIDUtils {
    /**
     * 获取id
     * @param jid
     * @return long
     */
    public static long parseId(String jid) {
        // Non-numeric, out-of-range or null input yields 0, so 0 cannot be told apart from a real
        // id of 0.
        try {
            return Long.parseLong(jid);
        } catch (NumberFormatException e) {
            LogX.warn("JIDUtils", "JIDUtils NumberFormatException, get id from jid error");
            return 0;
        }
    }

    /**
     * 构建一个群组的jid
     * @param username
     * @param countryCode
     * @return String
     */
    public static String buildGroupJid(String username, String countryCode) {
        // Example: username 123 gives 123@group.<domain for countryCode>.
        return username + "@" + "group." + CountryCodeUtils.getDomain(countryCode);
    }

    /**
     * 构建一个jid
     * @param username
     * @param countryCode
     * @return String
     */
    public static String buildChatJid(String username, String countryCode) {
        return username + "@" + CountryCodeUtils.getDomain(countryCode);
    }

    /**
     * 构建带android资源的完整jid
     * @param username
     * @param countryCode
     * @return String
     */
    public static String buildFullJid(String username, String countryCode) {
        // Example: 123@<domain>/android.
        return buildChatJid(username, countryCode) + "/" + "android";
    }

    /**
     * 根据jid构建一个jid
     * @param username
     * @param countryCode
     * @param type
     * @return String
     */
    public static String buildJid(String username, String countryCode, Type type) {
        if (type == Type.chat) {
            return buildChatJid(username, countryCode);
        }
        // Every type other than chat, including null, builds a group jid.
        return buildGroupJid(username, countryCode);
    }

    /**
     * 从jid获取用户名
     * @param jid
     * @return String
     */
    public static String getUsername(String jid) {
        if (TextUtils.isEmpty(jid)) {
            LogX.warn("JIDUtils", "jid is empty");
            return "";
        }
        // Returns the text before the first '@', or the whole string when there is none.
        return jid.split("@")[0];
    }

    /**
     * 获取ids
     * @param jids
     * @return Long[]
     */
    public static Long[] parseIds(String[] jids) {
        List<Long> ids = new ArrayList<>();
        for (String jid : jids) {
            try {
                ids.add(Long.valueOf(Long.parseLong(jid)));
            } catch (NumberFormatException e) {
                LogX.warn("JIDUtils", "JIDUtils NumberFormatException, get id from jid error");
                // One bad entry discards everything: an empty array is returned, not the ids
                // parsed so far.
                return new Long[0];
            }
        }
        return ids.toArray(new Long[ids.size()]);
    }

    /**
     * 从jid获取资源
     * @param jid
     * @return 资源
     */
    public static String getResource(String jid) {
        // A jid without '/' has no resource and yields ""; only the text up to any second
        // '/' is returned.
        String[] parts = jid.split("/");
        return parts.length > 1 ? parts[1] : "";
    }
}
