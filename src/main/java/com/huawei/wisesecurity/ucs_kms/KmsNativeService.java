/*
 * Passes each key operation to the native KmsLib, which works with keys located through the app's
 * canonical files directory, the package name and the alias. Each method first calls
 * KmsLib.checkNativeLibrary and then resolves that path. A path failure becomes a UcsException,
 * and what the native call returns is passed back unchanged. deleteKey also reads and clears the
 * SpUtil record kept under the prefixed alias.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.nativelib.KmsLib;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsCryptoCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsEcdhCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;

import java.io.IOException;

public class KmsNativeService implements KeyStoreBackend {
    public KmsNativeService() {
    }

    @Override
    public byte[] encrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            // Encrypt passes 1 and decrypt passes 2 as the first argument; the tag length is
            // converted from bits to bytes, so 128 becomes 16.
            return KmsLib.mbedCrypt(1, cryptoCtx.getSrcData(), cryptoCtx.getIv(), cryptoCtx.getTagLen() / 8, cryptoCtx.getAad(), cryptoCtx.getAlias(), pkgName, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(4104L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public byte[] deriveSharedSecret(KmsEcdhCtx kmsEcdhCtx, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();
        // 1 asks the native layer to generate a new key under the new alias, 0 does not
        int needGenNewKey = 0;
        int newKeyAlgorithm = 0;
        // TextUtils.isEmpty treats null and "" alike, so either one means no new key is requested
        // and the key algorithm stays 0.
        if (!TextUtils.isEmpty(kmsEcdhCtx.getNewAlias())) {
            needGenNewKey = 1;
            newKeyAlgorithm = kmsEcdhCtx.innerGetKeyAlgorithm();
        }

        try {
            // Here the files path comes before the package name and the source alias is last, an
            // order that differs from the other native calls.
            return KmsLib.ecdh(kmsEcdhCtx.getPeerKey(), needGenNewKey, newKeyAlgorithm, kmsEcdhCtx.getNewAlias(), context.getFilesDir().getCanonicalPath(), pkgName, kmsEcdhCtx.getAlias());
        } catch (IOException e) {
            throw new UcsException(4104L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public byte[] sign(KmsSignCtx signCtx, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            return KmsLib.signData(signCtx.getSignAlg(), signCtx.getData(), signCtx.getAlias(), pkgName, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            // Path failures here use the operation's own code 4004 instead of 4104. decrypt (4010)
            // and verify (4012) do the same.
            throw new UcsException(4004L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public byte[] getKeyBytes(String alias, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            return KmsLib.getPublicKey(alias, pkgName, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(4104L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void deleteKey(String alias, Context context, String packageName) throws UcsException {
        KmsLib.checkNativeLibrary();
        String aliasWithSalt = packageName + "_" + alias;
        // An empty default is used, so a missing record and an empty stored value both end in
        // 4007.
        String value = SpUtil.getString(aliasWithSalt, "", context);
        if (TextUtils.isEmpty(value)) {
            throw new UcsException(4007L, "Remove key error. Can not find alias.");
        } else {
            try {
                // The keyType field of the stored record must be an integer; a value such as "abc"
                // throws NumberFormatException and is reported as 4007.
                KmsLib.remove(Integer.parseInt(KeyAlgCodec.getField(value, "keyType")), context.getFilesDir().getCanonicalPath(), packageName, alias);
                // The SpUtil record is removed only after KmsLib.remove returns without throwing.
                SpUtil.remove(aliasWithSalt, context);
            } catch (NumberFormatException | IOException e) {
                throw new UcsException(4007L, "Remove key error. keyType format error.");
            }

        }
    }

    @Override
    public byte[] decrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            // The 12-byte IV and 128-bit tag rules of the keystore backend are not applied here;
            // the context values go to mbedCrypt as they are.
            return KmsLib.mbedCrypt(2, cryptoCtx.getSrcData(), cryptoCtx.getIv(), cryptoCtx.getTagLen() / 8, cryptoCtx.getAad(), cryptoCtx.getAlias(), pkgName, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(4010L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public byte[] verify(KmsSignCtx signCtx, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            // Only the data and the key location go to doHmac; signAlg from the context is not
            // passed.
            return KmsLib.doHmac(signCtx.getData(), signCtx.getAlias(), pkgName, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(4012L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }

    @Override
    public KeyInfo getKeyInfo(String alias, Context context, String pkgName) throws UcsException {
        KmsLib.checkNativeLibrary();

        try {
            // The argument order here puts the files path first and the alias last, unlike
            // getPublicKey.
            return KmsLib.getKeyInfo(context.getFilesDir().getCanonicalPath(), pkgName, alias);
        } catch (IOException e) {
            throw new UcsException(4104L, MessageBuilder.start("Get path io exception, ").append(e.getMessage()).toString());
        }
    }
}
