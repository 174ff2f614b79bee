/*
 * Builds and serves a fixed list of 46 selectable time zones. zoneIds and offsetHours are
 * parallel: index i in one matches index i in the other. load fills three collections keyed by
 * that same index: localized display names, GMT offset labels, and combined "name\toffset" labels.
 * findZoneIndex and getCurrentOffsetIndex map the device or a given zone back to an index in that
 * list. load must run before findZoneIndex or the label getters give useful results;
 * hasMissingData reports when it has not, or when it failed early.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区列表工具类
 *
 */
public class TimeZoneHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static TimeZoneHelper instance = null;

    /**
     * Keys are list indices 0..45, so lookups by loop counter line up with zoneIds.
     */
    private final HashMap<Integer, String> offsetNames = new HashMap<>();

    private final HashMap<Integer, String> displayNames = new HashMap<>();

    private final ArrayList<String> zoneLabels = new ArrayList<>();// 时区展示标签

    private final List<Double> offsetHours = Arrays.asList(// 时区offset和Id
            -11.0, -10.0, -9.0,// GMT-11: Pacific/Midway; GMT-10: US/Hawaii; GMT-9: US/Alaska
            -8.0, -7.0, -6.0, -5.0, -5.0, -4.0, -4.0, // GMT-8: America/Tijuana; GMT-7: US/Mountain;
            // GMT-6: Canada/Saskatchewan; GMT-5: America/Bogota; GMT-5: US/Eastern; GMT-4: Brazil/West;
            // GMT-4: Canada/Atlantic

            -3.5, -3.0, -2.0, -1.0, -1.0,// GMT-3:30: Canada/Newfoundland; GMT-3: America/Argentina/Buenos_Aires;
            // GMT-2: Brazil/DeNoronha; GMT-1: Atlantic/Azores; GMT-1: Atlantic/Cape_Verde

            0.0,// GMT: Europe/Dublin

            1.0,// GMT+1: Europe/Sarajevo

            2.0, 2.0, 2.0,// GMT+2: Africa/Cairo; GMT+2: Africa/Harare; GMT+2: Asia/Jerusalem

            3.0, 3.0, 3.5,// GMT+3: Asia/Baghdad; GMT+3: Europe/Moscow; GMT+3:30: Asia/Tehran

            4.0, 4.5, 5.0,// GMT+4: Asia/Muscat; GMT+4:30: Asia/Kabul; GMT+5: Asia/Yekaterinburg

            5.5, 5.75, 6.0,// GMT+5:30: Asia/Kolkata; GMT+5:45: Asia/Kathmandu; GMT+6: Asia/Almaty

            6.5, 7.0,// GMT+6:30: Asia/Yangon; GMT+7: Asia/Bangkok

            8.0, 8.0, 8.0, 8.0, 8.0,// GMT+8: Asia/Shanghai; GMT+8: Asia/Irkutsk; GMT+8: Asia/Kuala_Lumpur;
            // GMT+8: Singapore; GMT+8: Hongkong

            9.0, 9.0,// GMT+9: Asia/Tokyo; GMT+9: Asia/Seoul

            9.5, 10.0, 10.0,// GMT+9:30: Australia/Darwin; GMT+10: Australia/Brisbane; GMT+10: Asia/Vladivostok

            10.5, 11.0, 11.0,// GMT+10:30: Australia/Adelaide; GMT+11: Australia/Canberra; GMT+11: Asia/Magadan

            12.0, 13.0);// GMT+12: Kwajalein; GMT+13: Pacific/Auckland

    private final String[] zoneIds = {
            "Pacific/Midway",
            "US/Hawaii",
            "US/Alaska",
            "America/Tijuana",
            "US/Mountain",
            "Canada/Saskatchewan",
            "America/Bogota",
            "US/Eastern",
            "Brazil/West",
            "Canada/Atlantic",
            "Canada/Newfoundland",
            "America/Argentina/Buenos_Aires",
            "Brazil/DeNoronha",
            "Atlantic/Azores",
            "Atlantic/Cape_Verde",
            "Europe/Dublin",
            "Europe/Sarajevo",
            "Africa/Cairo",
            "Africa/Harare",
            "Asia/Jerusalem",
            "Asia/Baghdad",
            "Europe/Moscow",
            "Asia/Tehran",
            "Asia/Muscat",
            "Asia/Kabul",
            "Asia/Yekaterinburg",
            "Asia/Kolkata",
            "Asia/Kathmandu",
            "Asia/Almaty",
            "Asia/Yangon",
            "Asia/Bangkok",
            "Asia/Shanghai",
            "Asia/Irkutsk",
            "Asia/Kuala_Lumpur",
            "Singapore",
            "Hongkong",
            "Asia/Tokyo",
            "Asia/Seoul",
            "Australia/Darwin",
            "Australia/Brisbane",
            "Asia/Vladivostok",
            "Australia/Adelaide",
            "Australia/Canberra",
            "Asia/Magadan",
            "Kwajalein",
            "Pacific/Auckland"
    };

    private TimeZoneHelper() {
    }

    /**
     * Returns null on a null context, an empty id or any exception. Only the language of the
     * device locale is used, so region-specific names are not produced.
     */
    private String getTimeZoneName(Context context, String timeZoneId) {
        try {
            if (context == null || TextUtils.isEmpty(timeZoneId)) {
                Logger.e("TimeZoneCap", "getTimezoneName error, context is null or timezoneId is empty");
                return null;
            }
            String language = context.getResources().getConfiguration().locale.getLanguage();
            Locale locale = new Locale(language);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            return calendar.getTimeZone().getDisplayName(locale);
        } catch (Exception e) {
            Logger.e("TimeZoneCap", "getTimezoneName error," + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Left-pads with zeros to the given width but never truncates; for example width 2 and value 5
     * gives "05", and value 123 stays "123".
     */
    private static void appendPadded(StringBuilder sb, int before, int fieldValue) {
        String valueStr = Integer.toString(fieldValue);
        for (int i = 0; i < before - valueStr.length(); i++) {
            sb.append('0');
        }
        sb.append(valueStr);
    }

    /**
     * The offset is in milliseconds. Example: -12,600,000 ms gives -210 minutes, so the sign is
     * '-', hours 3 and minutes 30, and the result is "GMT-03:30".
     */
    private String formatGmtOffset(int gmtOffset) {
        char sign = '+';
        int offset = gmtOffset / 60000;
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }

        int hours = offset / 60;
        int minutes = offset % 60;
        StringBuilder strBuilder = new StringBuilder(9);
        strBuilder.append("GMT");
        strBuilder.append(sign);
        appendPadded(strBuilder, 2, hours);
        strBuilder.append(':');
        appendPadded(strBuilder, 2, minutes);
        return strBuilder.toString();
    }

    /**
     * 获取时区帮助实例
     *
     */
    public static TimeZoneHelper getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (TimeZoneHelper.class) {
                if (instance == null) {
                    instance = new TimeZoneHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 查询指定时区在列表中的位置
     *
     */
    public int findZoneIndex(Context context, String gmt, String currentId) {
        // An empty gmt returns 0 without looking at currentId.
        if (TextUtils.isEmpty(gmt)) {
            return 0;
        }
        String value = getTimeZoneName(context, currentId);
        Collection<String> list = displayNames.values();
        // The localized name of currentId is tried first; the GMT string is used only when that
        // name is empty or not among the loaded names.
        boolean flag = !TextUtils.isEmpty(value) && list.contains(value);
        if (flag) {
            // Returns the first index with a matching name, so zones that share a display name
            // always resolve to the lower index.
            for (int k = 0; k < displayNames.size(); k++) {
                if (TextUtils.equals(value, displayNames.get(k))) {
                    return k;
                }
            }
        } else {
            // Stripping "+00:00" lets "GMT+00:00" match the plain "GMT" label that the "OOOO"
            // pattern produces for a zero offset.
            String otherValue = gmt.replace("+00:00", "");
            for (int i = 0; i < offsetNames.size(); i++) {
                if (TextUtils.equals(gmt, offsetNames.get(i)) || TextUtils.equals(otherValue, offsetNames.get(i))) {
                    return i;
                }
            }
        }
        // Also reached when nothing matches or load has not filled the maps, so 0 means both
        // "first entry" and "not found".
        return 0;
    }

    /**
     * 获取当前时区offset GMT
     *
     */
    public String getCurrentGmtOffset() {
        // Includes daylight saving in effect now, so the same zone can report different strings at
        // different times of year.
        return formatGmtOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    /**
     * 获取某个时区的timezone id
     *
     */
    public String getZoneId(int i) {
        // Out-of-range indices return null instead of throwing.
        if (i < 0 || i >= zoneIds.length) {
            return null;
        }
        return zoneIds[i];
    }

    /**
     * 初始化时区解析
     *
     */
    public void load(Context context) {
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            Locale locale = new Locale(language);
            // The collections are cleared only when the stored flag equals that value. Otherwise
            // the maps are rewritten key by key, while zoneLabels is appended to.
            String key = IsFlagStore.getInstance().getString("CHANGE_LAUGUE_IF", "NO_CHANGE_DEFAULT");
            if (key.equals("CHNAGE_HAS")) {
                displayNames.clear();
                offsetNames.clear();
                zoneLabels.clear();
            }
            Calendar calendar = Calendar.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Offsets are taken at one fixed instant, so the labels do not change with the
                // date on which load runs.
                LocalDateTime localDateTime = LocalDate.of(2018, Month.JANUARY, 31)
                    .atStartOfDay();
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("OOOO");
                for (int i = 0; i < zoneIds.length; i++) {
                    ZoneId z = ZoneId.of(zoneIds[i]);
                    calendar.setTimeZone(TimeZone.getTimeZone(zoneIds[i]));
                    String displayName = calendar.getTimeZone().getDisplayName(locale);
                    displayNames.put(i, displayName);
                    String offsetName = localDateTime.atZone(z).format(dtf);
                    offsetNames.put(i, offsetName);
                    zoneLabels.add(displayName + "\t" + offsetName);
                }
            } else {
                for (int i = 0; i < zoneIds.length; i++) {
                    String displayName = TimeZone.getTimeZone(zoneIds[i]).getDisplayName(locale);
                    displayNames.put(i, displayName);
                    // Before API O the label is the short standard-time name (daylight=false) from
                    // TimeZone, which can differ in format from the "OOOO" labels.
                    String offsetName = TimeZone.getTimeZone(zoneIds[i]).getDisplayName(false, TimeZone.SHORT);
                    offsetNames.put(i, offsetName);
                    zoneLabels.add(displayName + "\t" + offsetName);
                }
            }
        } catch (Exception e) {
            Logger.e("TimeZoneCap", "Failed to parse xml");
        }
    }

    /**
     * 获取当前时区offset 对应的索引
     *
     */
    public int getCurrentOffsetIndex() {
        // Milliseconds are divided by 3,600,000 to get hours. For example, +19,800,000 ms gives
        // 5.5, which matches index 26. Shared offsets such as 8.0 return their first index, 31. An
        // offset not in the list returns 0.
        float offsetHour = (float) TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3.6E06F;
        for (int i = 0; i < offsetHours.size(); i++) {
            if (Math.abs(offsetHour - offsetHours.get(i)) < 1e-5) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the internal fixed-size list itself, so callers can read it but cannot add or remove
     * entries.
     */
    public List<Double> getOffsetHours() {
        return offsetHours;
    }

    /**
     * Returns the live internal list, which the next load may clear or extend.
     */
    public ArrayList<String> getZoneLabels() {
        return zoneLabels;
    }

    public HashMap<Integer, String> getOffsetNames() {
        return offsetNames;
    }

    public boolean hasMissingData() {
        return displayNames.isEmpty() || offsetNames.isEmpty() || zoneLabels.isEmpty();
    }
}
