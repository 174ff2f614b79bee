package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Picture counter kept in shared preferences
 */


public class PicCounter {
    /**
     * Read the count stored under the key.
     *
     * <p>If no value is stored, the default value is 0.
     *
     * @param msgId  key of the counter
     */
    public static int getCount(String msgId) {
        Context context = AppContext2.getAppContext();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("picsharedPreference", Context.MODE_PRIVATE);
        // A key with nothing stored reads as 0.
        return sharedPreferences.getInt(msgId, 0);
    }

    /**
     * Count -1 for the key; the key is removed when the count is already 0.
     *
     * @param msgId key of the counter
     * @return the count before the decrement
     */

    public static int decrement(String msgId) {

        int count = getCount(msgId);

        Context context = AppContext2.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("picsharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        // At 0 the key is removed rather than stored as -1. The call then returns 0.
        if (count == 0) {
            editor.remove(msgId);
        } else {
            // A stored 3 becomes 2, and 3 is returned.
            editor.putInt(msgId, count - 1);
        }
        // apply() writes asynchronously, so the new count is visible in memory at once but reaches
        // disk later.
        editor.apply();
        editor.clear();

        return count;
    }

    /**
     * Count +1 for the key.
     *
     * @param msgId key of the counter
     */
    public static void increment(String msgId) {

        int count = getCount(msgId);

        Context context = AppContext2.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("picsharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing key counts as 0, so the first increment stores 1.
        editor.putInt(msgId, count + 1);
        editor.apply();
        editor.clear();

    }
}
