/*
 * Static persistence helpers over one SecureSharedPreferences store that holds the white-list
 * text, its update time and the control-list version. saveWapDomainList writes the list in secret
 * form together with the time. getWapDomainList reads it back, parses it through fromJsonArrayStr,
 * and returns null when nothing is stored. The list is written as its toString output: with
 * WapDomainInfo.toString, this is a bracketed, comma-separated sequence of JSON objects that
 * JSONArray parses back.
 */
package com.huawei.appgallery.agwebview.whitelist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.SecureSharedPreferences;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WapDomainInfoSp {

    /**
     * Returns 0 when no time has ever been saved.
     */
    public static long getListUpdateTime() {
        SecureSharedPreferences spf = new SecureSharedPreferences("wap_domaininfo_sp");
        return spf.getLong("wap_domaininfo_list_updatetime_new", 0);
    }

    /**
     * A null or empty list gives "", and so does any text shorter than two characters, the length
     * of "[]".
     */
    private static <T extends JsonBean> String toJsonString(final List<T> formatDetailInfos) {
        if (ListUtils.isListEmpty(formatDetailInfos)) {
            return "";
        }
        String s = formatDetailInfos.toString();
        if (s.length() < 2) {
            return "";
        }
        return s;
    }

    public static void saveControlMoreVersion(final String store_version) {
        new SecureSharedPreferences("wap_domaininfo_sp")
            .putString("wap_controlMore_version_new", store_version);
    }

    public static void saveWapDomainList(final List<WapDomainInfo> formatDetailInfos, long updatePoint) {
        String store = toJsonString(formatDetailInfos);
        SecureSharedPreferences spf = new SecureSharedPreferences("wap_domaininfo_sp");
        // The list is written in secret form; the time is a plain long stored beside it.
        spf.putSecretString("wap_domaininfo_list_new", store);
        spf.putLong("wap_domaininfo_list_updatetime_new", updatePoint);
    }

    public static String getControlMoreVersion() {
        final SecureSharedPreferences spf = new SecureSharedPreferences("wap_domaininfo_sp");
        // Null when no version has been saved.
        return spf.getString("wap_controlMore_version_new", null);
    }

    /**
     * Keeps only array elements that are JSON objects and still have a non-blank URL after
     * fromJson. For example, three elements where one is a plain string and one lacks a URL yield
     * a list of one. Any exception discards everything and returns null, while an array whose
     * elements are all skipped returns an empty list.
     */
    private static List<WapDomainInfo> fromJsonArrayStr(final String content) {
        if (StringUtils2.isBlank(content)) {
            return null;
        }
        JSONArray jsonArr;
        String strObj;
        List<WapDomainInfo> tempList = new ArrayList<>();
        WapDomainInfo detailInfo;
        JSONObject jsonObj;
        try {
            jsonArr = new JSONArray(content);
            int len = jsonArr.length();
            for (int i = 0; i < len; i++) {
                strObj = jsonArr.getString(i);
                if (!StringUtils2.isJsonObject(strObj)) {
                    continue;
                }
                detailInfo = new WapDomainInfo();
                jsonObj = new JSONObject(strObj);
                detailInfo.fromJson(jsonObj);
                final String domainUrl = detailInfo.getDomainUrl();
                if (StringUtils2.isBlank(domainUrl)) {
                    continue;
                }
                detailInfo.setDomainUrl(domainUrl);
                tempList.add(detailInfo);
            }
        } catch (Exception e1) {
            AGWebViewLogger.INSTANCE.warn("WapDomainInfoSp", "fromJsonArrayStr JSONException");
            tempList = null;
        }
        return tempList;
    }

    public static List<WapDomainInfo> getWapDomainList() {
        SecureSharedPreferences spf = new SecureSharedPreferences("wap_domaininfo_sp");
        // Defaults to "", so a missing key falls into the blank check below.
        String content = spf.getSecretString("wap_domaininfo_list_new", "");
        if (StringUtils2.isBlank(content)) {
            return null;
        }
        return fromJsonArrayStr(content);
    }
}
