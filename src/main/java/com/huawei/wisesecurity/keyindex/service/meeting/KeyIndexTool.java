/*
 * Protects a group key for one member by deriving a shared secret from a local EC private key and
 * the member's Base64 public key, then using that secret directly as an AES-GCM key. wrapGroupKey
 * encrypts under a fresh random IV and returns the ciphertext and IV together, and unwrapGroupKey
 * needs that same IV back to decrypt. genECKeyPair produces key pairs on the curve chosen by a
 * version number. Both key-agreement methods report missing arguments as error 7458000 and any
 * failure in the crypto steps as 7458001.
 */
package com.huawei.wisesecurity.keyindex.service.meeting;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.wisesecurity.keyindex.crypto.ec.ECCipher;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECCurveEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.aes.AESCipher;

import javax.crypto.spec.SecretKeySpec;

public class KeyIndexTool {
    private static final String TAG = "KeyIndexTool";

    /**
     * 生成ec密钥对
     *
     * @param version ec密钥版本
     * @return ec密钥对
     * @throws KiException kiSDK异常
     */
    public static ECKeyPair genECKeyPair(int version) throws KiException {
        // The version only selects the curve through ECCurveEnum.version2Curve, and the shared
        // ECCipher handler generates the key pair.
        return ECCipher.getHandler().genKeyPair(ECCurveEnum.version2Curve(version));
    }

    /**
     * 使用公私钥对进行协商获取公用密钥，并用公用密钥对群密钥进行解密
     *
     * @param groupKeyEnc 加密群密钥
     * @param iv          加密群密钥使用的iv
     * @param EcPrivateKeyPair 服务端公钥拼接密钥对中的随机公私钥对
     * @param userPubKey  服务端传来的群成员用户公钥
     * @return 群密钥
     * @throws KiException 参数为空或解密失败
     */
    public static byte[] unwrapGroupKey(byte[] groupKeyEnc, byte[] iv, ECKeyPair EcPrivateKeyPair, String userPubKey) throws KiException {
        if (groupKeyEnc == null || iv == null || EcPrivateKeyPair == null || TextUtils.isEmpty(userPubKey)) {
            throw new KiException(7458000, "unwrapGroupKey get empty param");
        }
        try {
            // The raw agreement output becomes the AES key with no further derivation, so its byte
            // length decides the AES key size.
            byte[] shareKey = ECCipher.getHandler().fromMyKey(EcPrivateKeyPair.getPrivateKey()).fromPeerKeyB64(userPubKey).compute();
            SecretKeySpec shareSecretKey = new SecretKeySpec(shareKey, "AES");
            return new AESCipher.Builder().withAlg(CipherAlg.AES_GCM)
                .withKey(shareSecretKey).withIv(iv).build()
                .getDecryptHandler().from(groupKeyEnc).to();
        } catch (Exception e) {
            String errorMsg = "unwrap group key failed : " + e.getMessage();
            Log.e(TAG, errorMsg);
            // Every exception, including a KiException raised by the steps above, is replaced by
            // code 7458001; only the cause's message is kept, not the exception itself.
            throw new KiException(7458001, errorMsg);
        }
    }

    /**
     * 使用公私钥对进行协商获取公用密钥，并用公用密钥对群密钥进行加密
     *
     * @param groupKey    群密钥
     * @param EcPrivateKeyPair 服务端公钥拼接密钥对中的随机公私钥对
     * @param userPubKey  服务端传来的群成员用户公钥
     * @return 加密群密钥及加密群密钥使用的iv
     * @throws KiException 参数为空或加密失败
     */
    public static WrappedGroupKey wrapGroupKey(byte[] groupKey, ECKeyPair EcPrivateKeyPair, String userPubKey) throws KiException {
        if (groupKey == null || EcPrivateKeyPair == null || TextUtils.isEmpty(userPubKey)) {
            throw new KiException(7458000, "wrapGroupKey get empty param");
        }
        try {
            byte[] shareKey = ECCipher.getHandler().fromMyKey(EcPrivateKeyPair.getPrivateKey()).fromPeerKeyB64(userPubKey).compute();
            SecretKeySpec shareSecretKey = new SecretKeySpec(shareKey, "AES");
            // A new IV is drawn on each call, so wrapping the same group key twice gives different
            // ciphertexts. The IV is returned rather than kept, so the caller must store it with
            // the ciphertext.
            byte[] iv = KeyUtil.generateRandomBytes(CipherAlg.AES_GCM.getIvLen());
            byte[] groupKeyEnc = new AESCipher.Builder().withAlg(CipherAlg.AES_GCM)
                .withKey(shareSecretKey).withIv(iv).build()
                .getEncryptHandler().from(groupKey).to();
            return new WrappedGroupKey(groupKeyEnc, iv);
        } catch (Exception e) {
            String errorMsg = "wrap group key failed : " + e.getMessage();
            Log.e(TAG, errorMsg);
            throw new KiException(7458001, errorMsg);
        }
    }
}
