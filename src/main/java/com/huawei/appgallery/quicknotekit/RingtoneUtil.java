/*
 * Resolves, names and checks the stored ringtone. A saved path or URI from UserPreferences is
 * turned into a Uri and queried to see whether it still resolves. When it does not, it is replaced
 * by the system default notification sound and that sound's title. Each query closes its cursor in
 * finally and maps SQLException and IllegalStateException to an empty title or false.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class RingtoneUtil {
    public static Uri toUri(Context context, String path) {
        String message;
        Uri uri;
        // A stored content Uri, as the picker and the fallback below store, is used as it is.
        if (ContentResolver.SCHEME_CONTENT.equals(Uri.parse(path).getScheme())) {
            return Uri.parse(path);
        }
        // From Android N the path is wrapped with FileProvider under the authority of the package
        // name plus ".sns.fileprovider"; that authority must match a declared provider, and paths
        // outside its configured roots raise IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sns.fileprovider", new File(path));
            message = "fileProvider parse.";
        } else {
            uri = Uri.parse(path);
            message = "low version parse.";
        }
        HwsnsLogger.debug("RingToneUtil", message);
        return uri;
    }

    public static String getTitle(Context context, Uri uri) {
        String message;
        // Stays empty when the query returns no cursor or no rows, or when it fails.
        String title = "";
        String[] projection = {"title"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            }
            return title;
        } catch (SQLException e) {
            message = "getTitleByUri SQLException";
            HwsnsLogger.warn("RingToneUtil", message);
            return title;
        } catch (IllegalStateException e) {
            message = "getTitleByUri IllegalStateException.";
            HwsnsLogger.warn("RingToneUtil", message);
            return title;
        } finally {
            // finally runs after the return value is chosen, so the cursor is closed on every
            // path.
            IoUtils4.closeCursor(cursor);
        }
    }

    /**
     * Returns false when no ringtone is stored or the stored one still resolves; true means the
     * stored ringtone was missing.
     */
    public static boolean updateRingtone(Context context) {
        String ringUri = UserPreferences.getInstance().getString("ring_uri", "");
        if (TextUtils.isEmpty(ringUri)) {
            return false;
        }
        if (isRingtoneExist(context, toUri(context, ringUri))) {
            return false;
        }
        // 2 is RingtoneManager.TYPE_NOTIFICATION; with no default set, true is returned without
        // touching the preferences.
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
        if (actualDefaultRingtoneUri == null) {
            return true;
        }
        // The title is read before the preferences are written, so the saved name and URI describe
        // the same ringtone.
        String title = getTitle(context, actualDefaultRingtoneUri);
        UserPreferences.getInstance().putBoolean("isFollowNotification", true);
        UserPreferences.getInstance().putString("ring_file_name", title);
        UserPreferences.getInstance().putString("ring_uri", actualDefaultRingtoneUri.toString());
        return true;
    }

    private static boolean isRingtoneExist(Context context, Uri uri) {
        String message;
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // The ringtone counts as existing only when the query returns at least one row.
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            }
            return exists;
        } catch (SQLException e) {
            message = "isRingtoneExist SQLException";
            HwsnsLogger.warn("RingToneUtil", message);
            return false;
        } catch (IllegalStateException e) {
            message = "isRingtoneExist IllegalStateException.";
            HwsnsLogger.warn("RingToneUtil", message);
            return false;
        } finally {
            IoUtils4.closeCursor(cursor);
        }
    }
}
