package com.huawei.wisesecurity.keyindex.service.groupkey;

import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.entity.PublicKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.EncryptGroupKeyResult;
import com.huawei.wisesecurity.keyindex.entity.groupkey.LocalGroupKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKey;
import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.List;

/**
 * Group key lifecycle: genGroupKey makes the plain key, and encryptGroupKey wraps it for each
 * receiver. reEncryptGroupKey unwraps one received copy into a LocalGroupKey, and
 * decryptLocalGroupKey recovers the plain key from that local form. Receivers that fail in
 * encryptGroupKey are reported in the result rather than thrown.
 */
public interface GroupKeyHandler {
    /**
     * generate a group key with {@code cryptoVersion}.
     * the default group key type is defined by its
     * corresponding {@link CryptoVersion}
     */
    byte[] genGroupKey(CryptoVersion cryptoVersion) throws KiException;

    /**
     * encrypt local group key generate by {@link #genGroupKey(CryptoVersion)}
     * and return cache entity {@link LocalGroupKey}
     *
     * @return local group key
     */
    LocalGroupKey genLocalGroupKey(byte[] groupKey, CryptoVersion cryptoVersion) throws KiException;


    /**
     * decrypt local group key with matched key in local workkey cache
     *
     * @return plain text of local group key
     */
    byte[] decryptLocalGroupKey(LocalGroupKey localGroupKey) throws KiException;

    /**
     * encrypt group key for each receiver, fail receivers is encapsulated
     * in {@link EncryptGroupKeyResult} field failInfos
     *
     * @param receivers     member in a group
     * @param groupKey      plain group key
     * @param cryptoVersion cryptoVersion
     * @return group key addressed for all group members
     */
    EncryptGroupKeyResult encryptGroupKey(List<PublicKey> receivers, byte[] groupKey,
        CryptoVersion cryptoVersion) throws KiException;

    /**
     * re-encrypt group key received from group owner or other group
     * member using one of local key pairs with index defined in parameter
     */
    LocalGroupKey reEncryptGroupKey(WrappedGroupKey wrappedGroupKey) throws KiException;
}
