/*
 * Bundles the settings for media encryption: a mode, a key string, a cipher suite and a format tag
 * for the key. Three constructors fill in different amounts, and the fewer arguments a caller
 * passes, the more defaults apply. Every field also has a setter, so any default can be replaced
 * after construction.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

/**
 * 加密配置类：加密模式 {@link HRTCEnums.HRTCCryptionMode }、加密密钥、
 * 加密套件 {@link HRTCEnums.HRTCSuiteType } 及密钥格式 {@link HRTCEnums.HRTCCryptionSecFormat }
 */
public class HRTCEncryptionConfig {
    private HRTCEnums.HRTCCryptionMode cryptionMode;
    private String cryptionSec;
    private HRTCEnums.HRTCSuiteType suiteType;
    private HRTCEnums.HRTCCryptionSecFormat secFormat;

    /**
     * Default form: HRTC_CRYPTO_DEFAULT mode, HRTC_ENCRYPTION_128_CTR suite and HRTC_HEX_STRING
     * format, with no key.
     */
    public HRTCEncryptionConfig() {
        cryptionMode = HRTCEnums.HRTCCryptionMode.HRTC_CRYPTO_DEFAULT;
        // The key is null until setCryptionSec runs, so getCryptionSec returns null on a
        // default-built config.
        cryptionSec = null;
        suiteType = HRTCEnums.HRTCSuiteType.HRTC_ENCRYPTION_128_CTR;
        secFormat = HRTCEnums.HRTCCryptionSecFormat.HRTC_HEX_STRING;
    }

    /**
     * The key format is not a parameter here and falls back to HRTC_HEX_STRING. A key in another
     * format needs the four-argument constructor or setSecFormat.
     */
    public HRTCEncryptionConfig(HRTCEnums.HRTCCryptionMode type, String secKey, HRTCEnums.HRTCSuiteType suiteType) {
        this.cryptionMode = type;
        this.cryptionSec = secKey;
        this.suiteType = suiteType;
        secFormat = HRTCEnums.HRTCCryptionSecFormat.HRTC_HEX_STRING;
    }

    /**
     * The only constructor where the caller chooses all four values. No argument is checked, so
     * nulls are stored as given.
     */
    public HRTCEncryptionConfig(HRTCEnums.HRTCCryptionMode type, String secKey, HRTCEnums.HRTCSuiteType suiteType, HRTCEnums.HRTCCryptionSecFormat format) {
        this.cryptionMode = type;
        this.cryptionSec = secKey;
        this.suiteType = suiteType;
        this.secFormat = format;
    }

    public HRTCEnums.HRTCCryptionMode getCryptionMode() {
        return cryptionMode;
    }

    public String getCryptionSec() {
        return cryptionSec;
    }

    public HRTCEnums.HRTCCryptionSecFormat getSecFormat() {
        return secFormat;
    }

    public HRTCEnums.HRTCSuiteType getSuiteType() {
        return suiteType;
    }

    public void setCryptionMode(HRTCEnums.HRTCCryptionMode cryptionMode) {
        this.cryptionMode = cryptionMode;
    }

    public void setCryptionSec(String cryptionSec) {
        this.cryptionSec = cryptionSec;
    }

    public void setSecFormat(HRTCEnums.HRTCCryptionSecFormat secFormat) {
        this.secFormat = secFormat;
    }

    public void setSuiteType(HRTCEnums.HRTCSuiteType suiteType) {
        this.suiteType = suiteType;
    }
}
