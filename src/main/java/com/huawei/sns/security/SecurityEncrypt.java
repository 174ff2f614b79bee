/*
 * Derives key bytes and wraps a string cipher around a key held in SecurityConfig. getKeySeed XORs
 * three SeedSource strings into a password and stretches it with PBKDF2, using a salt decoded by
 * BytesCodec from the configured seed. encrypt and decrypt read the configured key on every call
 * and hand its UTF-8 bytes, with the decoded password, to CipherUtil. When no key is configured,
 * both return their input unchanged. They are the only instance methods and are reached through
 * the single object returned by getInstance.
 */
package com.huawei.sns.security;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ReportHelper;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class SecurityEncrypt {
    /**
     * Created when the class loads, so getInstance needs no locking and returns this one object.
     */
    private static SecurityEncrypt INSTANCE = new SecurityEncrypt();

    private SecurityEncrypt() {
    }

    /**
     * XORs the UTF-8 bytes of both strings position by position, copies the leftover bytes of the
     * longer one unchanged, and decodes the result as UTF-8. For example, "ab" and "c" give
     * 0x61^0x63 = 0x02 followed by 0x62. Argument order does not change the result.
     */
    private static String xorStrings(String one, String other)
            throws UnsupportedEncodingException {
        final byte[] buffer1 = other.getBytes("UTF-8");
        final byte[] buffer2 = one.getBytes("UTF-8");

        int bound = Math.min(buffer1.length, buffer2.length);
        byte[] xored = new byte[Math.max(buffer1.length, buffer2.length)];
        int index = 0;
        for (; index < bound; index++) {
            xored[index] = (byte) (buffer1[index] ^ buffer2[index]);
        }

        // With equal lengths buffer2 is chosen, but index already equals its length, so nothing is
        // copied.
        byte[] longerBuffer = (buffer1.length > buffer2.length) ?
                buffer1 : buffer2;
        while (index < longerBuffer.length) {
            xored[index] = longerBuffer[index];
            index++;
        }

        return new String(xored, "UTF-8");
    }

    public static byte[] getKeyMaterial() {
        return KeyMaterialSource.getKeyMaterial();
    }


    /**
     * Returns the same KeyMaterialSource bytes as getKeyMaterial.
     */
    public static byte[] getFallbackKeyMaterial() {
        return KeyMaterialSource.getKeyMaterial();
    }

    /**
     * Returns the 32-byte PBKDF2 output when SecurityConfig holds a seed. It returns an empty
     * array when there is no seed or when derivation or encoding throws, so callers must check for
     * length zero.
     */
    public static byte[] getKeySeed(Context applicationContext) {
        byte[] imeiSalt = {};
        String tag = "getKeySeed ";
        try {
            SeedSource seeds = SeedSource.getInstance();
            String temp = xorStrings(seeds.getFirst(), seeds.getThird());
            temp = xorStrings(temp, seeds.getSecond());

            String salt64 = SecurityConfig.getInstance(applicationContext).getSeed();
            if (salt64 != null) {
                byte[] salt = BytesCodec.decode(salt64);
                imeiSalt = deriveKey(temp.toCharArray(), salt);
            }
            return imeiSalt;
        } catch (NoSuchAlgorithmException e) {
            tag += "NoSuchAlgorithmException ";
        } catch (InvalidKeySpecException e) {
            tag += "InvalidKeySpecException ";
        } catch (UnsupportedEncodingException e) {
            tag += "UnsupportedEncodingException ";
        }
        // Reached only on failure; the log names the exception type, but the caller sees just the
        // empty array.
        HwsnsLogger.info("SecurityEncrypt", tag);
        return imeiSalt;
    }

    /**
     * Runs PBKDF2 with 10000 iterations and a 256-bit key length, which gives 32 bytes. HMAC-SHA1
     * is used only when HMAC-SHA256 is unavailable. If SHA1 is missing as well,
     * NoSuchAlgorithmException propagates to getKeySeed.
     */
    private static byte[] deriveKey(char[] password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password, salt, 10000, 256);
        SecretKeyFactory f;
        try {
            f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        }
        return f.generateSecret(spec).getEncoded();
    }

    public static SecurityEncrypt getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the message unchanged when no key is configured, and an empty string when encryption
     * throws. The failure is logged and reported, but the caller gets no other signal.
     */
    public String encrypt(Context applicationContext, String orgi_message,
                          String password) {
        String securityGeneral = SecurityConfig.getInstance(applicationContext).getKey();
        String tag = "SecurityEncrypt encrypt";
        try {
            if (securityGeneral != null) {
                // The configured key goes in as UTF-8 bytes, and the password argument is decoded
                // by BytesCodec before CipherUtil uses both.
                orgi_message = CipherUtil.encrypt(orgi_message, securityGeneral.getBytes("UTF-8"),
                        BytesCodec.decode(password));
            }
        } catch (GeneralSecurityException e) {
            HwsnsLogger.error("SecurityEncrypt", "encrypt failed.");
            tag += " meet GeneralSecurityException.";
            ReportHelper.reportNotice(tag);
            orgi_message = "";
        } catch (UnsupportedEncodingException ignore) {
            HwsnsLogger.error("SecurityEncrypt", "encrypt failed.");
            tag += " meet UnsupportedEncodingException.";
            ReportHelper.reportNotice(tag);
            orgi_message = "";
        }
        return orgi_message;
    }

    /**
     * It returns the input as is when no key is configured or encoding fails.
     */
    public String decrypt(Context applicationContext, String message,
                          String password) {
        // Unlike encrypt, only UnsupportedEncodingException is caught here.
        String securityGeneral = SecurityConfig.getInstance(applicationContext).getKey();
        try {
            if (securityGeneral != null) {
                message = CipherUtil.decrypt(message, securityGeneral.getBytes("UTF-8"),
                        BytesCodec.decode(password));
            }
        } catch (UnsupportedEncodingException ignore) {
            String tag = "SecurityEncrypt decrypt";
            tag += " meet UnsupportedEncodingException.";
            ReportHelper.reportNotice(tag);
            HwsnsLogger.error("SecurityEncrypt", "decrypt failed.");
        }
        return message;
    }
}
