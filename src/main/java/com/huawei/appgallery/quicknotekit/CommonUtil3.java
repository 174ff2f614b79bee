/*
 * Helpers that parse timestamps as UTC and choose a day or night icon URL by the current UI mode.
 * Empty or unparsable text gives null from the date parsers and 0 from parseIsoTimeMillis.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.image.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil3 {
    public static Date parseIsoDate(String str) {
        // The Z is quoted in the pattern, so it is matched as a plain letter and not read as a
        // zone; parseDate's forced UTC zone makes the time UTC.
        return parseDate(str, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public static Date parseDate(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2, Locale.getDefault());
        // Without this line the text would be read in the device's default zone, and the result
        // would shift by that zone's offset.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return simpleDateFormat.parse(str);
        } catch (ParseException e) {
            CommonLogger.logger.error("CommonUtil", e.toString());
            return null;
        }
    }

    public static void loadAppIcon(Context context, String str, String str2, ImageView imageView) {
        // The night URL str2 is used only when night mode is on and str2 is non-empty; every other
        // case loads the day URL str.
        if (!isNightMode(context) || StringUtils2.isEmpty(str2)) {
            ImageLoader.displayWithOptions(imageView, str, "image_default_icon", "desk_app_icon_default", ImageLoader.PicType.PIC_TYPE_NORMAL);
        } else {
            ImageLoader.displayWithOptions(imageView, str2, "image_default_icon", "desk_app_icon_default", ImageLoader.PicType.PIC_TYPE_NORMAL);
        }
    }

    public static boolean isNightMode(Context context) {
        // uiMode packs several flags, so only the night bits are masked out and compared; a value
        // of UI_MODE_NIGHT_UNDEFINED counts as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static long parseIsoTimeMillis(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        Date date = parseIsoDate(str);
        // Empty and unparsable input both return 0, so a caller cannot tell them apart from a real
        // epoch-zero time.
        return date != null ? date.getTime() : 0L;
    }
}
