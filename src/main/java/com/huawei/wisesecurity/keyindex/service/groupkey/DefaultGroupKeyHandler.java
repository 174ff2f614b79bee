/*
 * Handles the group key lifecycle. genGroupKey creates a key. encryptGroupKey wraps that key for
 * each receiver under a session key built from the caller's long-term pair, one X25519 pair made
 * for the batch, and the receiver's lpk and tpk. reEncryptGroupKey builds the matching session key
 * on the receiving side, unwraps the key and stores it locally. Local copies go through
 * genLocalGroupKey and decryptLocalGroupKey. Both use the WorkKeyManager group-key work key, and
 * the copy records that key's alias and algorithm so decryption uses the same ones.
 */
package com.huawei.wisesecurity.keyindex.service.groupkey;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.config.CryptoVersionUtil;
import com.huawei.wisesecurity.keyindex.crypto.KiAESCipher;
import com.huawei.wisesecurity.keyindex.crypto.KiSessionKey;
import com.huawei.wisesecurity.keyindex.crypto.MCEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECCipher;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECCurveEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.crypto.key.DefaultSecretKeyHandler;
import com.huawei.wisesecurity.keyindex.crypto.key.SecretKeyAlg;
import com.huawei.wisesecurity.keyindex.entity.PublicKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.EncryptGroupKeyResult;
import com.huawei.wisesecurity.keyindex.entity.groupkey.FailInfo;
import com.huawei.wisesecurity.keyindex.entity.groupkey.GroupKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.GroupKeyInfo;
import com.huawei.wisesecurity.keyindex.entity.groupkey.LocalGroupKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.Sender;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKey;
import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.service.key.KeyEntry;
import com.huawei.wisesecurity.keyindex.service.key.UserKeyManager;
import com.huawei.wisesecurity.keyindex.service.key.WorkKeyManager;
import com.huawei.wisesecurity.keyindex.utils.Base64Util;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import java.util.ArrayList;
import java.util.List;

public class DefaultGroupKeyHandler implements GroupKeyHandler {
    private static final String TAG = "DefaultGroupKeyHandler";

    @Override
    public LocalGroupKey genLocalGroupKey(byte[] groupKey, CryptoVersion cryptoVersion) throws KiException {
        // The local copy is encrypted with the algorithm of the SDK's own crypto version, not the
        // passed one. The passed cryptoVersion is only recorded as its raw string.
        int mc = CryptoVersionUtil.getSDKCryptoVersion().getMC();
        CipherAlg cipherAlg = MCEnum.version2Alg(mc);
        WorkKeyManager workKeyManager = WorkKeyManager.getInstance();

        String groupKeyEnc = workKeyManager.encryptWithGkWorkKey(cipherAlg, groupKey);

        LocalGroupKey localGroupKey = new LocalGroupKey();
        localGroupKey.setGroupKeyEnc(groupKeyEnc);
        // encAlg and wkAlias are stored so that decryptLocalGroupKey uses the algorithm and work
        // key this copy was made with, not whatever is current later.
        localGroupKey.setEncAlg(mc);
        localGroupKey.setDeviceId(KiContext.getContext().getDeviceId());
        localGroupKey.setWkAlias(workKeyManager.getGkWorkKeyAlias());
        localGroupKey.setCryptoVersion(cryptoVersion.getRawCvStr());
        return localGroupKey;
    }

    @Override
    public byte[] decryptLocalGroupKey(LocalGroupKey localGroupKey) throws KiException {
        // Reverses genLocalGroupKey using only the alias, encAlg and ciphertext saved in the
        // entry.
        CipherAlg cipherAlg = MCEnum.version2Alg(localGroupKey.getEncAlg());
        return WorkKeyManager.getInstance().decryptWithGkWorkKey(localGroupKey.getWkAlias(), cipherAlg,
                localGroupKey.getGroupKeyEnc());
    }

    @Override
    public byte[] genGroupKey(CryptoVersion cv) throws KiException {
        // The key algorithm comes from the version's "CK" entry, so the generated key follows the
        // version passed in.
        SecretKeyAlg secretKeyAlg = cv.getSecretKeyAlgByType("CK");
        return new DefaultSecretKeyHandler().genSecretKey(secretKeyAlg);
    }

    @Override
    public EncryptGroupKeyResult encryptGroupKey(List<PublicKey> receivers, byte[] groupKey, CryptoVersion cv)
            throws KiException {

        LogKi.i(TAG, "get long key entry");
        // A single long-term key entry is fetched and shared by every receiver in the batch.
        KeyEntry longKeyEntry = UserKeyManager.getInstance().getLongKeyEntry();

        LogKi.i(TAG, "gen tmp key entry");
        // One ephemeral X25519 pair serves all receivers, and its public half is returned in the
        // result.
        ECKeyPair ecKeyPair = ECCipher.getHandler().genKeyPair(ECCurveEnum.X25519);

        LogKi.i(TAG, "gen group key list start");
        List<GroupKey> groupKeys = new ArrayList<GroupKey>(receivers.size());
        List<FailInfo> failInfos = new ArrayList<FailInfo>();
        // Null receivers are skipped and appear in neither list, so successes plus failures can be
        // fewer than receivers.size().
        for (PublicKey publicKey : receivers) {
            if (publicKey == null) {
                continue;
            }
            try {
                publicKey.checkParam();
                publicKey.getPublicKeyInfo().checkParam();

                GroupKey groupKeyObj =
                        genGroupKey(publicKey, groupKey, longKeyEntry.getMyLpkPair(), ecKeyPair, cv);

                groupKeys.add(groupKeyObj);
            } catch (KiException e) {
                failInfos.add(genFailInfo(publicKey, e.getCode(), e.getMessage()));
            } catch (Exception e) {
                failInfos.add(genFailInfo(publicKey,
                        7458003, e.getMessage()));
            }
        }
        LogKi.i(TAG, "gen group key list end, success : " + groupKeys.size() + ", fail : " + failInfos.size());

        // Released after the loop, because every receiver's session key has been derived by then.
        longKeyEntry.destroy();

        // Returns the per-receiver successes and failures together with the Base64 public halves
        // of the ephemeral pair and the long-term lpk pair.
        return new EncryptGroupKeyResult(
                groupKeys,
                failInfos,
                ecKeyPair.getPublicKeyB64(),
                longKeyEntry.getMyLpkPair().getPublicKeyB64());
    }

    @Override
    public LocalGroupKey reEncryptGroupKey(WrappedGroupKey wrappedGroupKey) throws KiException {

        Sender sender = wrappedGroupKey.getSender();
        GroupKeyInfo content = wrappedGroupKey.getGroupKey().getContent();

        UserKeyManager userKeyManager = UserKeyManager.getInstance();
        LogKi.i(TAG, "get opk/mpk from local");
        // The mpk and opk indexes in the wrapped content select the local key pairs whose public
        // halves the sender encrypted to.
        KeyEntry longKeyEntry = userKeyManager.getKeyEntry(
                content.getMpkIdx(), content.getOpkIdx());

        LogKi.i(TAG, "gen session key");
        byte[] senderLpkData = Base64Util.decode(sender.getLpk());
        // Decoded from the sender's epk and passed to genSessionKey as the peer tpk.
        byte[] myTmpPrivateKey = Base64Util.decode(sender.getEpk());
        String senderUid = sender.getUid();
        // The crypto version comes from the sender. It picks the decryption algorithms and is also
        // recorded in the new local copy.
        CryptoVersion cryptoVersion = CryptoVersion.fromString(sender.getCryptoVersion());
        String myUid = KiContext.getContext().getUserInfo().getUid();
        // Mirrors the sending side with roles swapped. The sender's uid is passed as selfUid and
        // this user's uid as peerUid, so KiSessionKey gets the same sender/receiver uid order on
        // both ends.
        byte[] sessionKey = genSessionKey(senderLpkData,
                myTmpPrivateKey,
                longKeyEntry.getMyLpkPair(),
                longKeyEntry.getMyTpkPair(),
                senderUid,
                myUid,
                cryptoVersion);

        LogKi.i(TAG, "decrypt group key start");
        byte[] groupKey = decryptGroupKey(content.getGroupKeyEnc(),
                sessionKey, cryptoVersion);

        // The tmp key is marked used only after decryption succeeds. A failed decrypt throws first
        // and leaves it unmarked.
        userKeyManager.setTmpKeyUsed(content.getMpkIdx(), content.getOpkIdx());
        longKeyEntry.destroy();
        LogKi.i(TAG, "decrypt group key end");

        return genLocalGroupKey(groupKey, cryptoVersion);
    }

    /**
     * Uses the version's "CC" cipher, matching the encryption done for each receiver in
     * genGroupKey.
     */
    private byte[] decryptGroupKey(String groupKeyEnc,
                                   byte[] sessionKey,
                                   CryptoVersion cv) throws KiException {
        try {
            return new KiAESCipher()
                    .withCipherText(groupKeyEnc)
                    .withKey(sessionKey)
                    .withCipherAlg(cv.getCipherAlgByType("CC"))
                    .doCommonKeyDecrypt();
        } catch (KiCryptoException e) {
            // Crypto failures are rethrown as KiException with code 7460003, keeping the original
            // message.
            throw new KiException(7460003, e.getMessage());
        }
    }

    /**
     * Receiver uid, device id and app id identify which receiver failed, alongside the error code
     * and message.
     */
    private FailInfo genFailInfo(PublicKey key, int errCode, String errMsg) {
        FailInfo failInfo = new FailInfo();
        failInfo.setUid(key.getUid());
        failInfo.setDeviceId(key.getDeviceId());
        failInfo.setAppId(key.getAppId());
        failInfo.setErrCode(errCode);
        failInfo.setErrMsg(errMsg);
        return failInfo;
    }

    private GroupKey genGroupKey(PublicKey receiver,
                                 byte[] groupKey,
                                 ECKeyPair lpkPair,
                                 ECKeyPair tmpKeyPair,
                                 CryptoVersion cv) throws KiException {
        // Receiver lpk and tpk arrive in Base64. Any exception from this method is caught per
        // receiver by encryptGroupKey.
        byte[] receiverLpkData = Base64Util.decode(receiver.getPublicKeyInfo().getLpk());
        byte[] receiverTmpPublicKeyData = Base64Util.decode(receiver.getPublicKeyInfo().getTpk());
        byte[] sessionKey = genSessionKey(receiverLpkData,
                receiverTmpPublicKeyData,
                lpkPair,
                tmpKeyPair,
                KiContext.getContext().getUserInfo().getUid(),
                receiver.getUid(),
                cv);
        String groupKeyEnc = new KiAESCipher()
                .withPlainText(groupKey)
                .withKey(sessionKey)
                .withCipherAlg(cv.getCipherAlgByType("CC"))
                .doCommonKeyEncrypt();
        // The receiver's mpk and opk indexes travel with the ciphertext so that reEncryptGroupKey
        // can select the matching local key pairs.
        GroupKeyInfo groupKeyInfo = new GroupKeyInfo();
        groupKeyInfo.setGroupKeyEnc(groupKeyEnc);
        groupKeyInfo.setMpkIdx(receiver.getPublicKeyInfo().getMpkIdx());
        groupKeyInfo.setOpkIdx(receiver.getPublicKeyInfo().getOpkIdx());

        GroupKey groupKeyObj = new GroupKey();
        groupKeyObj.setUid(receiver.getUid());
        groupKeyObj.setLpk(receiver.getPublicKeyInfo().getLpk());
        groupKeyObj.setAppId(receiver.getAppId());
        groupKeyObj.setContent(groupKeyInfo);
        groupKeyObj.setCountryCode(receiver.getCountryCode());
        return groupKeyObj;
    }

    private byte[] genSessionKey(byte[] peerLpk,
                                 byte[] peerTpk,
                                 ECKeyPair selfLpk,
                                 ECKeyPair tpk,
                                 String selfUid,
                                 String peerUid,
                                 CryptoVersion cv) throws KiException {
        // Combines both own private keys (long-term and temporary) with both peer public keys and
        // the two uids. The ECDH algorithm comes from the version's "SK" entry.
        return new KiSessionKey()
                .withMyLPK(selfLpk.getPrivateKey())
                .withMyEPK(tpk.getPrivateKey())
                .withPeerLPK(peerLpk)
                .withPeerTPK(peerTpk)
                .withSenderUid(selfUid)
                .withReceiverUid(peerUid)
                .withAlg(cv.getECDHAlgByType("SK"))
                .build();
    }
}
