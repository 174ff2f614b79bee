/*
 * Decides whether a country code is in a fixed list of second-center countries. Blank input is
 * logged and rejected, and CN is rejected explicitly. Any other code is upper-cased and looked up
 * in the static array.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * 二干判断工具类
 */
public class CountryCodeUtil {
    /**
     * Entries are upper-case two-letter codes, and lookups upper-case their input first, so any
     * entry added here must also be upper-case to ever match.
     */
    private static final String[] SECOND_CENTER_COUNTRIES = new String[] {"VN", "IN", "BD", "KH",
        "LA", "MM", "NP", "PG", "PH", "SG", "LK", "TW", "TH", "FJ", "WS", "TO", "VU", "ID", "SB", "BN", "MV", "BT",
        "CX", "CC", "CK", "PF", "GU", "TL", "KI", "MH", "FM", "NR", "NC", "NU", "NF", "MP", "PW", "PN", "TK", "TV",
        "WF", "AS",
        "BO", "CO", "CR", "DO", "EC", "SV", "GT", "HN", "JM", "MX", "NI", "PA", "PY", "PE", "UY", "VE", "CL", "PR",
        "AW", "BS", "BB", "VG", "GF", "GD", "HT", "LC", "SR", "TT",
        "BZ", "AG", "BM", "AI", "GY", "MQ", "KN", "TC", "KY", "DM", "GP", "MS", "BL", "FK", "VI", "DZ", "BH", "CM",
        "TD", "CI", "EG", "IQ", "JO", "JP", "KR", "KW", "ML", "OM", "PK", "QA", "SA", "SN", "AE", "YE", "CG", "BJ",
        "BF", "GQ", "ET", "GA", "LB", "LY", "MR", "MA", "SS", "TG", "AF", "CF", "CV", "CD", "DJ", "ER", "GM", "GW",
        "NE", "GN", "PS",
        "SH", "EA", "IC",
        "AO", "BW", "KM", "GH", "KE", "LR", "LS", "YT", "MG", "MW", "MU", "MZ", "NG", "NA", "RE", "SL", "SO", "SZ",
        "ST", "SC", "ZA", "TZ", "UG", "ZM", "ZW", "BI", "RW", "BY", "GE", "AM", "AZ", "MN", "KZ", "TM", "UZ", "KG",
        "TJ", "RU", "BR", "AR", "HK", "MO", "MY"
    };

    public static boolean isSecondCenterCountry(String country) {
        // Null or empty input logs a warning and returns false rather than throwing.
        if (TextUtils.isEmpty(country)){
            AgreementItem.instance.warn("SecondCenterUtil", "homeCountry is blank");
            return false;
        }
        // CN 不属于二干
        if("CN".equalsIgnoreCase(country)){
            return false;
        }

        // Locale.ENGLISH keeps upper-casing independent of the device locale. For example, "vn"
        // becomes "VN" and returns true, while "xx" scans the whole list and returns false.
        return Arrays.asList(SECOND_CENTER_COUNTRIES).contains(country.toUpperCase(Locale.ENGLISH));
    }

}
