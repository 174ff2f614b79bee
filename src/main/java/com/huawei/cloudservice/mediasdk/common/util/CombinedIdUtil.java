/*
 * Builds and splits combined ids of the form userId#deviceId, so a user and a device travel as one
 * string and can be taken apart later.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * CombinedId generation method
 * combinedId = userId + "#" + deviceId
 */
public class CombinedIdUtil {

    public static String getDeviceIdFromCombinedId(String combinedId) {
        String message;
        if (TextUtils.isEmpty(combinedId)) {
            message = "getDeviceIdFromCombinedId combinedId is empty";
        } else {
            // Example: "u1#d1" gives "d1"; "u1#d1#x" also gives "d1", since only index 1 is read;
            // a bare "u1" logs and returns null.
            String[] split = combinedId.split("#");
            if (split.length > 1) {
                return split[1];
            }
            message = "getDeviceIdFromCombinedId combinedId not contain deviceId";
        }
        Logger.e("CombinedIdUtil", message);
        return null;
    }

    public static String combineIds(String userId, String deviceId) {
        // A deviceId that is empty, or the text "null" in any case, leaves the bare userId: ("u1",
        // "NULL") gives "u1".
        return (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) ? userId : userId + "#" + deviceId;
    }

    public static String getUserIdFromCombinedId(String combinedId) {
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e("CombinedIdUtil", "getUserIdFromCombinedId combinedId is empty");
            return "";
        }
        String[] split = combinedId.split("#");
        // "u1#d1" gives "u1" and a bare "u1" comes back unchanged; a string of only "#" splits to
        // an empty array, which the length check turns into "".
        return split.length > 0 ? split[0] : "";
    }
}
