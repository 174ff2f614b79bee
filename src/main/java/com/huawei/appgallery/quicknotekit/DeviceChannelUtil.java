/*
 * Resolves a device channel string once per process and caches it. The system property is used
 * when it is set, and a string resource is used otherwise. A value that is not 1 to 16 ASCII
 * letters or digits is cached as an empty string, so callers get null for it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.base.os.SystemPropertiesReader;

import java.util.regex.Pattern;

public final class DeviceChannelUtil {

    private static final Pattern CHANNEL_PATTERN = Pattern.compile("^[0-9A-Za-z]{1,16}$");

    private static String cachedChannel = null;

    /**
     * The property is read once, at class load; the sentinel default is what marks the property as
     * absent.
     */
    private static final String channelProperty = SystemPropertiesReader.getStringProperty("ro.build.2b2c.partner.ext_channel", "__PROPERTIES_UNSUPPORT__");

    public static final boolean hasChannelProperty = !"__PROPERTIES_UNSUPPORT__".equals(channelProperty);

    public static String getChannel(Context context) {
        // An invalid or missing channel is cached as "" rather than null, so the source is read at
        // most once, even when the result is empty.
        if (cachedChannel == null) {
            cachedChannel = validateChannel(readChannel(context));
        }
        return nullIfEmpty(cachedChannel);
    }

    private static String nullIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? null : str;
    }

    private static String readChannel(Context context) {
        return hasChannelProperty ? channelProperty : context.getString(ResourceIds23.devicekit_cust_deviceinfo);
    }

    private static String validateChannel(String channel) {
        if (channel == null) {
            return "";
        }
        return CHANNEL_PATTERN.matcher(channel).matches() ? channel : "";
    }
}
