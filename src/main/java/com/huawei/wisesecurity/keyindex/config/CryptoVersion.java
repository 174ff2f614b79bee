/*
 * Parses a crypto version string such as "SK=1,CC=2" into a map from crypto type to the algorithm
 * object for that version, refusing any version above what the local SDK supports. fromString
 * splits on commas and then on "=", and parseCryptoVersionToMap checks each entry against
 * CryptoVersionUtil.getSDKCryptoVersion before storing the enum lookup result. The raw string is
 * kept so it can be saved and parsed again later. Typed getters then fetch an entry and check its
 * class before returning it.
 */
package com.huawei.wisesecurity.keyindex.config;

import com.huawei.wisesecurity.keyindex.crypto.CCEnum;
import com.huawei.wisesecurity.keyindex.crypto.CKEnum;
import com.huawei.wisesecurity.keyindex.crypto.MCEnum;
import com.huawei.wisesecurity.keyindex.crypto.SKEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECDHAlg;
import com.huawei.wisesecurity.keyindex.crypto.key.SecretKeyAlg;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CryptoVersion {
  private static final String TAG = "CryptoVersion";
  private static final String CRYPTO_VERSION_SPILT = "=";
  private static final String CRYPTO_VERSION_STR_SPILT = ",";

  /**
   * Keys are the type codes SK, CC, CK, MC and FC; values are whatever the matching version2Alg
   * returns, so their class differs by type.
   */
  private Map<String, Object> cvMap = new HashMap();
  /**
   * Set by fromString only after every section has parsed, and kept so CryptoVersionUtil can
   * persist the exact input text.
   */
  private String rawCvStr;

  public CryptoVersion() {}

  public CryptoVersion(Map<String, Object> cvMap, String rawCvStr) {
    this.cvMap = cvMap;
    this.rawCvStr = rawCvStr;
  }

  /**
   * A version is accepted when it is at most the SDK's limit for that type; e.g. against a limit
   * of 3, SK=3 passes and SK=4 throws 7460004. Unknown types are only logged, so they are skipped
   * rather than rejected.
   */
  private static void parseCryptoVersionToMap(String cryptoType, int versionNumber, CryptoVersion cryptoVersion)
          throws KiException {
    SDKCryptoVersion sdkCryptoVersion = CryptoVersionUtil.getSDKCryptoVersion();
    switch (cryptoType) {
      case "SK":
        if (sdkCryptoVersion.getSK() < versionNumber) {
          throw new KiException(7460004,
              "crypto version SK not support");
        }
        cryptoVersion.cvMap.put(cryptoType, SKEnum.version2Alg(versionNumber));
        break;
      case "CC":
        if (sdkCryptoVersion.getCC() < versionNumber) {
          throw new KiException(7460004,
              "crypto version CC not support");
        }
        cryptoVersion.cvMap.put(cryptoType, CCEnum.version2Alg(versionNumber));
        break;
      case "CK":
        if (sdkCryptoVersion.getCK() < versionNumber) {
          throw new KiException(7460004,
              "crypto version CK not support");
        }
        cryptoVersion.cvMap.put(cryptoType, CKEnum.version2Alg(versionNumber));
        break;
      case "MC":
        if (sdkCryptoVersion.getMC() < versionNumber) {
          throw new KiException(7460004,
              "crypto version MC not support");
        }
        cryptoVersion.cvMap.put(cryptoType, MCEnum.version2Alg(versionNumber));
        break;
      case "FC":
        if (sdkCryptoVersion.getFC() < versionNumber) {
          throw new KiException(7460004,
              "crypto version FC not support");
        }
        cryptoVersion.cvMap.put(cryptoType, MCEnum.version2Alg(versionNumber));
        break;
      default:
        LogKi.d(TAG, "unsupported crypto version type : " + cryptoType);
        break;
    }
  }

  public static CryptoVersion fromString(String cryptoVersionStr) throws KiException {
    CryptoVersion cryptoVersion = new CryptoVersion();
    // An empty input splits into one empty section, which then fails the two-part check; "SK=" and
    // "SK=1=2" fail it too.
    for (String section : cryptoVersionStr.split(CRYPTO_VERSION_STR_SPILT)) {
      String[] typeMapping = section.split(CRYPTO_VERSION_SPILT);
      if (typeMapping.length != 2) {
        throw new KiException(7458000,
            "cryptoVersion get error format");
      }
      try {
        // A non-numeric version becomes 7458000; a type repeated later in the string overwrites
        // the earlier entry.
        parseCryptoVersionToMap(typeMapping[0], Integer.parseInt(typeMapping[1]), cryptoVersion);
      } catch (NumberFormatException e) {
        throw new KiException(7458000,
            "cryptoVersion get error format : version");
      }
    }
    cryptoVersion.setRawCvStr(cryptoVersionStr);
    return cryptoVersion;
  }

  /**
   * Returns the entry only when it is a CipherAlg; a missing type and one mapped to another
   * algorithm class both throw 7458000.
   */
  public CipherAlg getCipherAlgByType(String cryptoType) throws KiException {
    if (null != this.cvMap.get(cryptoType) && this.cvMap.get(cryptoType) instanceof CipherAlg) {
      return (CipherAlg) this.cvMap.get(cryptoType);
    }
    throw new KiException(7458000,
        "unsupported crypto version cipher type : " + cryptoType);
  }

  /**
   * Same lookup as getCipherAlgByType, restricted to ECDHAlg entries.
   */
  public ECDHAlg getECDHAlgByType(String cryptoType) throws KiException {
    if (null != this.cvMap.get(cryptoType) && this.cvMap.get(cryptoType) instanceof ECDHAlg) {
      return (ECDHAlg) this.cvMap.get(cryptoType);
    }
    throw new KiException(7458000,
        "unsupported crypto version ECDH type : " + cryptoType);
  }

  /**
   * Same lookup again, restricted to SecretKeyAlg entries.
   */
  public SecretKeyAlg getSecretKeyAlgByType(String cryptoType) throws KiException {
    if (null != this.cvMap.get(cryptoType) && this.cvMap.get(cryptoType) instanceof SecretKeyAlg) {
      return (SecretKeyAlg) this.cvMap.get(cryptoType);
    }
    throw new KiException(7458000,
        "unsupported crypto version secret key type : " + cryptoType);
  }
}
