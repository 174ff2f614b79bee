/*
 * Resolves resource IDs from a name and type, and fills $-placeholders in strings. A lookup tries
 * the app's own resources first, then reads a field of a generated R class by reflection, with 0
 * meaning not found.
 */
package com.huawei.sns.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceUtils {
    /**
     * getIconResId and getTitleResId behave the same: any empty argument gives 0, otherwise
     * loadResourceId decides.
     */
    public static int getIconResId(Context context, String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            HwsnsLogger.warn("ChatServiceUtil", "getIconResId input string is empty");
            return 0;
        }
        return loadResourceId(context, str, str2, str3);
    }

    public static int getTitleResId(Context context, String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            HwsnsLogger.warn("ChatServiceUtil", "getTitleResId input string is empty");
            return 0;
        }
        return loadResourceId(context, str, str2, str3);
    }

    /**
     * str names the package of the R class, str2 the resource and str3 its type. When
     * getIdentifier returns 0, field str2 of class str + ".R$" + str3 is read and parsed from its
     * string form. Each caught failure logs and returns 0.
     */
    public static int loadResourceId(Context context, String str, String str2, String str3) {
        String str4 = "loadResourceId IllegalAccessException:";
        try {
            int i = context.getResources().getIdentifier(str2, str3, context.getPackageName());
            if (i == 0) {
                Field field = Class.forName(str + ".R$" + str3).getField(str2);
                i = Integer.parseInt(field.get(field.getName()).toString());
            }
            return i;
        } catch (ClassNotFoundException unused) {
            str4 = "loadResourceId ClassNotFoundException";
        } catch (NoSuchFieldException unused2) {
            str4 = "loadResourceId NoSuchFieldException";
        } catch (NumberFormatException unused3) {
            str4 = "loadResourceId NumberFormatException:";
        } catch (IllegalAccessException unused4) {
            // logged with the default message below
        }
        HwsnsLogger.warn("ChatServiceUtil", str4);
        return 0;
    }

    public static String fillParams(String str, Map<String, String> map) throws IllegalArgumentException {
        if (TextUtils.isEmpty(str) || map == null) {
            HwsnsLogger.warn("ChatServiceUtil", "insertUserToAction input string is empty");
            return str;
        }
        // Tokens are "$" plus lowercase letters, and map keys include the "$": "hi $name" with
        // "$name" mapped to "Bob" gives "hi Bob". An unknown key leaves the token in place and
        // logs, and a null value deletes the token. replace swaps every occurrence.
        Matcher matcher = Pattern.compile("\\$[a-z]+").matcher(str);
        while (matcher.find()) {
            String str2;
            if (matcher.group() == null || !map.containsKey(matcher.group())) {
                str2 = "invalid paramsPairs.";
            } else {
                String str3 = map.get(matcher.group());
                if (str3 != null) {
                    str = str.replace(matcher.group(), str3);
                    continue;
                }
                str = str.replace(matcher.group(), "");
                str2 = "paramsPairs[" + matcher.group() + "] is null.";
            }
            HwsnsLogger.warn("ChatServiceUtil", str2);
        }
        return str;
    }
}
