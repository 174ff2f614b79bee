/*
 * Stores lists of PushMessage in settings as Java-serialized bytes wrapped in Base64 text, one
 * list per setting key. loadPushMessages reverses savePushMessages. Failures on either side are
 * logged: a failed load yields an empty list, and a failed save leaves the stored value unchanged.
 */
package com.huawei.sns.logic.push;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PushMessageStore {
    private static final String TAG = "d";

    /**
     * Never returns null. An empty or missing setting, a failed decode, a read error or a stored
     * object that is not a List all produce a new empty ArrayList.
     */
    static List<PushMessage> loadPushMessages(String spName) {
        List<PushMessage> pushMsgList = new ArrayList();
        String pushStr = SettingManager.getInstance().getSetting(spName);
        if (TextUtils.isEmpty(pushStr)) {
            return pushMsgList;
        }
        byte[] pushByte = null;
        try {
            // Uses the same flag as savePushMessages so that saved text decodes back to the same
            // bytes.
            pushByte = SafeBase64.decode(pushStr.getBytes("UTF-8"), 0);
        } catch (UnsupportedEncodingException e) {
            HwsnsLogger.error(TAG, "initPushMsgFromSp UnsupportedEncodingException.");
        }
        // pushByte is still null here if the charset lookup failed or decoding returned nothing.
        if (pushByte == null) {
            return pushMsgList;
        } else {
            ByteArrayInputStream in = null;
            ObjectInputStream oin = null;

            try {
                in = new ByteArrayInputStream(pushByte);
                oin = new ObjectInputStream(in);
                Object obj = oin.readObject();
                // The result replaces the empty default only when the stored object is a List.
                if (obj instanceof List) {
                    pushMsgList = (List)obj;
                }
            } catch (OptionalDataException e) {
                HwsnsLogger.error(TAG, "initPushMsgFromSp OptionalDataException.");
            } catch (ClassNotFoundException e) {
                HwsnsLogger.error(TAG, "initPushMsgFromSp ClassNotFoundException.");
            } catch (IOException e) {
                HwsnsLogger.error(TAG, "initPushMsgFromSp IOException.");
            } finally {
                // Streams are closed in reverse order of opening, whether or not reading
                // succeeded.
                IoUtils4.closeQuietly(oin);
                IoUtils4.closeQuietly(in);
            }

            return pushMsgList;
        }
    }

    /**
     * Replaces whatever list was stored under the key with this whole list. If serialization
     * throws, putSetting is never reached and the old value stays.
     */
    static void savePushMessages(String spName, List<PushMessage> pushMessages) {
        ByteArrayOutputStream bAos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(bAos);
            oos.writeObject(pushMessages);
            // The Base64 text is built with UTF-8 so loadPushMessages can read the bytes back with
            // the same charset.
            String pushStr = new String(SafeBase64.encode(bAos.toByteArray(), 0), "UTF-8");
            SettingManager.getInstance().putSetting(spName, pushStr);
        } catch (IOException e) {
            HwsnsLogger.error(TAG, "savePushMsgToSharePref IOException.");
        } finally {
            IoUtils4.closeQuietly(oos);
            IoUtils4.closeQuietly(bAos);
        }

    }
}
