// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) EncryptionConfig.
package io.agora.rtc.internal;

/**
 * How the media streams of a call are encrypted.
 */
public class EncryptionConfig {
    public EncryptionMode encryptionMode = EncryptionMode.AES_128_XTS;

    public String encryptionKey;

    /**
     * The cipher used.
     */
    public enum EncryptionMode {
        AES_128_XTS,
        AES_128_ECB,
        AES_256_XTS
    }
}
