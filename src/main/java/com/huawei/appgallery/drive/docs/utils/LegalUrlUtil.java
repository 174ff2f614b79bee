/*
 * Builds relative paths to legal documents from an agreement type string and tags them with the
 * user's country code and locale tag. Country and region values come from the RegionManager
 * singleton.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.exception.CException;
import com.huawei.appgallery.quicknotekit.RegionManager;

import java.util.Locale;

/**
 * legal url util
 */
public class LegalUrlUtil {

    /**
     * get regin code
     * @return code
     * @throws CException exception
     */
    public static String getRegionCode() throws CException {
        return RegionManager.getInstance().getRegionCode();
    }

    /**
     * get url
     * @param agreementType type
     * @return url
     */
    public static String getAgreementUrl(String agreementType) {
        // Types whose path ends in "?country=" get the upper-case country code, "&language=" and
        // LocaleUtil's tag appended; "oobe_terms" returns its archive path unchanged, and unknown
        // types return "". For example, "legal_privacy" with country "de" becomes
        // "/minisite/legal/privacy/statement.htm?country=DE&language=" plus the tag.
        String url;
        switch (agreementType) {
            case "user_agreement":
                url = "/minisite/cloudservice/cloud-test/terms.htm?country=";
                break;
            case "privacy_statement":
                url = "/minisite/cloudservice/cloud-test/privacy-statement.htm?country=";
                break;
            case "oobe_terms":
                url = "/minisite/cloudservice/cloud-test/package/agreements.zip";
                return url;
            case "legal_privacy":
                url = "/minisite/legal/privacy/statement.htm?country=";
                break;
            default:
                return "";
        }
        return url + getUserCountryCode() + "&language=" + LocaleUtil.getLocaleTag();
    }

    /**
     * A null or empty country code yields "", leaving "country=&language=..." in the URL.
     * Otherwise the code is upper-cased with Locale.US so locale-specific case rules cannot alter
     * the letters.
     */
    public static String getUserCountryCode() {
        String countryCode = RegionManager.getInstance().getCountryCode();
        return TextUtils.isEmpty(countryCode) ? "" : countryCode.toUpperCase(Locale.US);
    }

}
