/*
 * Holds one member's negotiated key entry for a conference and can unwrap it into the raw group
 * key. getNegotiateKeyStr splits the key string on ':' and Base64-decodes its second and third
 * parts. It passes them, with the local key pair from the C2CKeyPairUtil singleton and
 * providerPublicKey, to C2CKeyPairUtil.unwrapGroupKey and returns the result as hex.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

import android.util.Base64;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.encrypt.C2CKeyPairUtil;
import com.huawei.secure.android.common.util.HexUtil;

public class NegotiateKey {
    private String inConferenceId;

    private String keyUserId;

    private String keyUserDevId;

    private String providerPublicKey;

    /**
     * Expected as three ':'-separated parts; the first part is never read here.
     */
    private String key;

    /**
     * Carried as given; getNegotiateKeyStr does not consult it.
     */
    private long keyVersion;

    public NegotiateKey(String inConferenceId, String keyUserId, String keyUserDevId, String providerPublicKey,
                        String key, long keyVersion) {
        this.inConferenceId = inConferenceId;
        this.keyUserId = keyUserId;
        this.keyUserDevId = keyUserDevId;
        this.providerPublicKey = providerPublicKey;
        this.key = key;
        this.keyVersion = keyVersion;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    public String getKey() {
        return key;
    }

    public String getKeyUserDevId() {
        return keyUserDevId;
    }

    public String getKeyUserId() {
        return keyUserId;
    }

    public long getKeyVersion() {
        return keyVersion;
    }

    public String getNegotiateKeyStr() {
        String key = this.key;
        if (key == null) {
            return null;
        }
        // String.split drops trailing empty parts, so "a:b:" yields two parts and returns null, as
        // do "a:b" and "a:b:c:d"; only exactly three parts go on to unwrapping.
        String[] keyArr = key.split(":");
        if (keyArr.length != 3) {
            return null;
        }
        // If Base64 decoding or unwrapping fails, that failure is logged, not rethrown, and null
        // is returned. C2CKeyPairUtil.unwrapGroupKey reports its own failure as an empty array.
        byte[] groupKey = new byte[]{};
        try {
            // providerPublicKey is passed as the string it was stored with, and the key pair is
            // fetched from the singleton on each call.
            groupKey = C2CKeyPairUtil.unwrapGroupKey(Base64.decode(keyArr[1],
                    Base64.DEFAULT), Base64.decode(keyArr[2], Base64.DEFAULT),
                    C2CKeyPairUtil.getInstance().getKeyPair(), providerPublicKey);
        } catch (Exception e) {
            Logger.w("NegotiateKey", "C2CKeyPairUtil unwrapGroupKey has exception");
            return null;
        }
        // Hex output doubles the length, e.g. a 16-byte group key becomes a 32-character string.
        return groupKey.length == 0 ? null : HexUtil.byteArray2HexStr(groupKey);
    }

    public String getProviderPublicKey() {
        return providerPublicKey;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyUserDevId(String keyUserDevId) {
        this.keyUserDevId = keyUserDevId;
    }

    public void setKeyUserId(String keyUserId) {
        this.keyUserId = keyUserId;
    }

    public void setKeyVersion(long keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setProviderPublicKey(String providerPublicKey) {
        this.providerPublicKey = providerPublicKey;
    }
}
