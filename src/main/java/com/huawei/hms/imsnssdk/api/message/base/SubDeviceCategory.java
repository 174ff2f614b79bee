/*
 * Device categories, each paired with a case-sensitive string value, and conversions between those
 * values and the enum. parse maps one value to its constant, parseSet joins a set into a
 * comma-separated string, and parseString splits such a string and parses each piece back into a
 * set. The two set helpers reverse each other for non-empty sets without null entries, because
 * none of the values contains a comma.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashSet;
import java.util.Set;

public enum SubDeviceCategory {
    PHONE("phone"),
    PAD("pad"),
    WEB("web"),
    PC("pc"),
    TV("TV"),
    WEAR("wear"),
    AOS_TV("AosTV"),
    AOS_CAR("AosCar"),
    AOS_PAD("AosPad"),
    AOS_WEAR("AosWear"),
    AOS_PHONE("AosPhone"),
    HOS_TV("HosTV"),
    HOS_CAR("HosCar"),
    HOS_PAD("HosPad"),
    HOS_WEAR("HosWear"),
    HOS_PHONE("HosPhone"),
    IOS_PAD("IosPad"),
    IOS_PHONE("IosPhone"),
    LINUX_CAR("LinuxCar"),
    MAC("Mac"),
    LINUX("Linux"),
    WINDOWS("Windows");


    /**
     * The string form used by all three conversions. Matching is exact, so "TV" must be in
     * capitals while "phone" is lowercase.
     */
    private java.lang.String value;

    SubDeviceCategory(String value) {
        this.value = value;
    }

    public java.lang.String getValue() {
        return this.value;
    }

    /**
     * Compares the input with each constant's value through TextUtils.equals, which is exact and
     * case-sensitive and matches nothing for a null input. Every constant has a branch. The branch
     * order differs from the declaration order, which has no effect because all values are
     * distinct. Unknown input such as "tv" or "Phone" logs a warning and returns null.
     */
    public static SubDeviceCategory parse(String value) {
        if (TextUtils.equals(PHONE.getValue(), value)) {
            return PHONE;
        } else if (TextUtils.equals(PAD.getValue(), value)) {
            return PAD;
        } else if (TextUtils.equals(WEB.getValue(), value)) {
            return WEB;
        } else if (TextUtils.equals(PC.getValue(), value)) {
            return PC;
        } else if (TextUtils.equals(TV.getValue(), value)) {
            return TV;
        } else if (TextUtils.equals(WEAR.getValue(), value)) {
            return WEAR;
        } else if (TextUtils.equals(AOS_TV.getValue(), value)) {
            return AOS_TV;
        } else if (TextUtils.equals(AOS_CAR.getValue(), value)) {
            return AOS_CAR;
        } else if (TextUtils.equals(AOS_PAD.getValue(), value)) {
            return AOS_PAD;
        } else if (TextUtils.equals(AOS_WEAR.getValue(), value)) {
            return AOS_WEAR;
        } else if (TextUtils.equals(AOS_PHONE.getValue(), value)) {
            return AOS_PHONE;
        } else if (TextUtils.equals(LINUX_CAR.getValue(), value)) {
            return LINUX_CAR;
        } else if (TextUtils.equals(MAC.getValue(), value)) {
            return MAC;
        } else if (TextUtils.equals(LINUX.getValue(), value)) {
            return LINUX;
        } else if (TextUtils.equals(WINDOWS.getValue(), value)) {
            return WINDOWS;
        } else if (TextUtils.equals(IOS_PHONE.getValue(), value)) {
            return IOS_PHONE;
        } else if (TextUtils.equals(IOS_PAD.getValue(), value)) {
            return IOS_PAD;
        } else if (TextUtils.equals(HOS_PHONE.getValue(), value)) {
            return HOS_PHONE;
        } else if (TextUtils.equals(HOS_WEAR.getValue(), value)) {
            return HOS_WEAR;
        } else if (TextUtils.equals(HOS_PAD.getValue(), value)) {
            return HOS_PAD;
        } else if (TextUtils.equals(HOS_CAR.getValue(), value)) {
            return HOS_CAR;
        } else if (TextUtils.equals(HOS_TV.getValue(), value)) {
            return HOS_TV;
        } else {
            LogX.warn("SubDeviceCategory", "parse subDeviceCategory failed");
            return null;
        }
    }

    public static String parseSet(Set<SubDeviceCategory> subDeviceCategories) {
        if (subDeviceCategories == null || subDeviceCategories.size() == 0) {
            return null;
        }

        // Each non-null entry's value is appended with a trailing comma, and the last character is
        // cut off afterwards. Example: {PHONE, PAD} builds "phone,pad," and returns "phone,pad",
        // in the set's iteration order. Null entries are logged and skipped.
        StringBuilder sb = new StringBuilder();
        for (SubDeviceCategory item : subDeviceCategories) {
            if (item == null) {
                LogX.error("SubDeviceCategory", "u can not set a null SubDeviceCategory");
                continue;
            }
            sb.append(item.value);
            sb.append(",");
        }

        return SafeString.substring(sb.toString(), 0, sb.toString().length() - 1);
    }

    public static Set<SubDeviceCategory> parseString(String values) {
        if (TextUtils.isEmpty(values)) {
            return null;
        }

        Set<SubDeviceCategory> set = new HashSet<SubDeviceCategory>();
        // split drops trailing empty strings, so "phone,pad," yields two pieces. Nothing is
        // trimmed, so a piece such as " pad" fails to parse.
        final String[] tmp = values.split(",");

        for (String each : tmp) {
            // An unknown piece makes parse return null, and that null is added to the HashSet,
            // which permits it. Duplicates collapse, so "phone,x,phone" gives a set holding PHONE
            // and null.
            set.add(parse(each));
        }

        return set;
    }
}
