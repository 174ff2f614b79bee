package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.crypto.ec.ECCipher;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECDHAlg;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECHandler;
import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.kfs.crypto.digest.DigestAlg;
import com.huawei.wisesecurity.kfs.crypto.digest.KfsDigest;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.crypto.signer.hmac.HmacSigner;
import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.kfs.util.ByteUtil;

/**
 * KiSessionKey -- Generate session key for crypto message
 */
public class KiSessionKey {

    /**
     * Bytes taken from each ECDH result. Each round fills its own 32-byte slot of the combined
     * key.
     */
    private static final int ECDH_KEY_LEN = 32;

    /**
     * At most four rounds are defined, and number decides how many of them run.
     */
    private static final int ECDH_MAX_TIMES = 4;

    private static final String SIGN_MATERIAL = "sessionKey";

    private ECDHAlg alg;

    private byte[] myEPK;

    private byte[] myLPK;

    private byte[] peerLPK;

    private byte[] peerTPK;

    private String receiverUid;

    private String senderUid;

    /**
     * Concatenates the first number ECDH results, so number should be 1 to 4. For example, number
     * 2 gives 64 bytes: round 0 in bytes 0-31 and round 1 in bytes 32-63. The round order and key
     * pairing fix the output, so both peers must use the same order to reach the same key.
     */
    private byte[] getCombinedECDHKey(final byte[] localPriK, final byte[] localPubK, final byte[] remotePriK,
            final byte[] remotePubK, final int number) throws KiCryptoException {
        ECHandler ecHandler = ECCipher.getHandler();
        byte[] combinedKey = new byte[number * ECDH_KEY_LEN];
        for (int index = 0; index < ECDH_MAX_TIMES; index++) {
            ECHandler internalHandler;
            switch (index) {
                case 0:
                    internalHandler = ecHandler.fromMyKey(localPriK).fromPeerKey(remotePriK);
                    break;
                case 1:
                    internalHandler = ecHandler.fromMyKey(localPubK).fromPeerKey(remotePubK);
                    break;
                case 2:
                    internalHandler = ecHandler.fromMyKey(localPriK).fromPeerKey(remotePubK);
                    break;
                case 3:
                    internalHandler = ecHandler.fromMyKey(localPubK).fromPeerKey(remotePriK);
                    break;
                default:
                    throw new KiCryptoException("ECDH unsupported round : " + index);
            }
            System.arraycopy(internalHandler.compute(), 0, combinedKey, index * ECDH_KEY_LEN, ECDH_KEY_LEN);
            // Stops after number rounds, so lower exchange counts skip the later rounds.
            if (index + 1 >= number) {
                break;
            }
        }
        return combinedKey;
    }

    /**
     * generate session key with SHA256(ECDH_KEY) -> mk hmacSHA256(senderUid |
     * receiverUid | sessionKey) -> sessionKey
     * 
     * @return sessionKey
     * @throws KiCryptoException exception
     */
    public byte[] build() throws KiCryptoException {
        // myLPK fills the localPriK slot, myEPK fills localPubK, peerLPK fills remotePriK and
        // peerTPK fills remotePubK, and the round count comes from alg. The 32-byte SHA-256 of the
        // combined key then keys HMAC-SHA256 over senderUid + receiverUid + "sessionKey", which
        // gives a 32-byte session key. Both sides must put the uids in the same roles.
        try {
            // check input param
            if (myLPK == null || myEPK == null || peerLPK == null || peerTPK == null || alg == null) {
                // Only the keys and alg are required. A null uid is not rejected and becomes the
                // text "null" in the HMAC input.
                throw new KiCryptoException("keys and alg can't be null");
            }

            // generate combinedKey
            byte[] combinedKey = getCombinedECDHKey(myLPK, myEPK, peerLPK, peerTPK, alg.getExchangeTimes());

            // generate ecdhKey
            byte[] ecdhKey = KfsDigest.getDigestHandler(DigestAlg.SHA256).from(combinedKey).digest();

            // generate signMaterial
            String signMaterial = senderUid + receiverUid + SIGN_MATERIAL;

            // return signResult
            return new HmacSigner.Builder().withAlg(SignAlg.HMAC_SHA256).withKey(ecdhKey).build().getSignHandler()
                    .from(signMaterial).sign();
        } catch (CryptoException e) {
            throw new KiCryptoException("generate sessionKey error : " + e.getMessage());
        }
    }

    /**
     * set with alg
     * 
     * @param alg input param
     * @return this
     */
    public KiSessionKey withAlg(ECDHAlg alg) {
        this.alg = alg;
        return this;
    }

    /**
     * set with my eph public key
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withMyEPK(byte[] data) {
        myEPK = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with my long term private key
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withMyLPK(byte[] data) {
        myLPK = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with peer long term public key
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withPeerLPK(byte[] data) {
        peerLPK = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with peer eph public key
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withPeerTPK(byte[] data) {
        peerTPK = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with receiverUid
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withReceiverUid(String data) {
        receiverUid = data;
        return this;
    }

    /**
     * set with senderUid
     * 
     * @param data input param
     * @return this
     */
    public KiSessionKey withSenderUid(String data) {
        senderUid = data;
        return this;
    }

}
