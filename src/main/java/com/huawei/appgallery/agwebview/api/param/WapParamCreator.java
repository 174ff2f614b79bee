/*
 * Rewrites web page URLs. createUrlWithNewParam merges the query parameters already in a URL into
 * a caller's map, rebuilds the query from that map and keeps the fragment. It uses
 * getParamsFromUrl to parse the query and buildUrl to cut the old query off.
 * removeUserPrivateParamFromUrl does its own split on "?" and drops every parameter whose text
 * starts with a name in a fixed list. Keys and values are written as given, with no URL encoding.
 */
package com.huawei.appgallery.agwebview.api.param;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.secure.android.common.util.SafeString;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WapParamCreator extends BaseWapParamCreator {
    /**
     * Each entry ends in "=", so matching covers the whole name: "token=abc" matches but
     * "tokenType=x" does not. Matching is case sensitive.
     */
    private static final List<String> NO_SHARE_PARAM_KEY_ARRAY;
    private static final String TAG = "WapParamCreator";

    static {
        ArrayList<String> keys = new ArrayList<>();
        NO_SHARE_PARAM_KEY_ARRAY = keys;
        keys.add("serviceType=");
        NO_SHARE_PARAM_KEY_ARRAY.add("sign=");
        NO_SHARE_PARAM_KEY_ARRAY.add("hcrId=");
        NO_SHARE_PARAM_KEY_ARRAY.add("devicetype=");
        NO_SHARE_PARAM_KEY_ARRAY.add("clientPackage=");
        NO_SHARE_PARAM_KEY_ARRAY.add("thirdId=");
        NO_SHARE_PARAM_KEY_ARRAY.add("token=");
        NO_SHARE_PARAM_KEY_ARRAY.add("iv=");
        NO_SHARE_PARAM_KEY_ARRAY.add("terminalType=");
        NO_SHARE_PARAM_KEY_ARRAY.add("userId=");
    }

    /**
     * True when the raw "name=value" text starts with any listed key.
     */
    private static boolean bContainParam(String param) {
        for (String key : NO_SHARE_PARAM_KEY_ARRAY) {
            if (param.startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    private static String buildUrl(String url, String query, String ref, StringBuffer stringBuffer) {
        String baseUrl = url;
        if (query != null) {
            int indexOf = baseUrl.indexOf("?" + query);
            if (-1 != indexOf) {
                baseUrl = SafeString.substring(baseUrl, 0, indexOf);
            }
        } else if (ref != null) {
            int refIndex = baseUrl.indexOf("#" + ref);
            if (-1 != refIndex) {
                baseUrl = SafeString.substring(baseUrl, 0, refIndex);
            }
        }
        return stringBuffer.length() > 0 ? baseUrl + stringBuffer.toString() : baseUrl;
    }

    /**
     * Mutates the caller's map: URL parameters are added only for keys it lacks, so the caller's
     * values win. The map must be non-null when the URL is non-empty. Any exception, such as a
     * malformed URL, leaves the original URL returned unchanged.
     */
    public static String createUrlWithNewParam(String url, Map<String, String> map) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Map<String, String> paramsFromUrl = getParamsFromUrl(url);
            if (paramsFromUrl != null) {
                Set<Map.Entry<String, String>> entrySet = paramsFromUrl.entrySet();
                if (entrySet != null && entrySet.size() > 0) {
                    for (Map.Entry<String, String> entry : entrySet) {
                        if (!map.containsKey(entry.getKey())) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
            String[] keys = map.keySet().toArray(new String[map.keySet().size()]);
            int length = keys.length;
            StringBuffer stringBuffer = new StringBuffer();
            URL parsedUrl = new URL(url);
            String query = parsedUrl.getQuery();
            // Adds "?" when the map has entries or when the original URL had a query.
            if (query != null || length > 0) {
                stringBuffer.append("?");
            }
            for (int i = 0; i < length; i++) {
                String key = keys[i];
                String value = map.get(key);
                stringBuffer.append(key);
                stringBuffer.append('=');
                // Values are appended raw, so a null value becomes the text "null" and reserved
                // characters are not escaped.
                stringBuffer.append(value);
                if (i != length - 1) {
                    stringBuffer.append('&');
                }
            }
            String ref = parsedUrl.getRef();
            if (ref != null) {
                stringBuffer.append("#");
                stringBuffer.append(ref);
            }
            url = buildUrl(url, query, ref, stringBuffer);
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "createWapUrl Exception");
        }
        return url;
    }

    /**
     * Returns null for an empty URL, an unparseable URL or a missing or empty query. Otherwise
     * each "k=v" pair maps k to v, "flag" maps to "", and for a repeated key the later pair wins.
     */
    public static Map<String, String> getParamsFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String query;
        try {
            query = new URL(url).getQuery();
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "getParamsFromUrl URL parse error");
            return null;
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        String[] params = query.split("&");
        if (params.length <= 0) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (String param : params) {
            String[] split = param.split("=");
            // A pair with more than one "=", such as "a=b=c", is logged and skipped.
            if (split.length <= 0 || split.length > 2) {
                AGWebViewLogger.INSTANCE.error(TAG, "getParamsFromUrl, result error, param");
            } else {
                result.put(split[0], split.length == 2 ? split[1] : "");
            }
        }
        return result;
    }

    /**
     * Returns null for null input and the URL unchanged when it has no "?" after the first
     * character. A "?" at index 0 counts as no query. A fragment is not split off, so it stays
     * attached to the last parameter and is removed with it if that parameter is filtered.
     */
    public static String removeUserPrivateParamFromUrl(String url) {
        String[] params;
        String query = null;
        if (url == null) {
            return null;
        }
        int queryIndex = url.indexOf("?");
        String baseUrl;
        if (queryIndex > 0) {
            baseUrl = SafeString.substring(url, 0, queryIndex);
            query = SafeString.substring(url, queryIndex + 1);
        } else {
            baseUrl = url;
        }
        if (query == null) {
            return url;
        }
        params = query.split("&");
        ArrayList<String> keptParams = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            if (!(params[i] == null || params[i].equals("") || bContainParam(params[i]))) {
                keptParams.add(params[i]);
            }
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        int size = keptParams.size();
        if (size > 0) {
            sb.append("?");
            int i2 = 0;
            while (i2 < size) {
                sb.append(keptParams.get(i2));
                if (i2 != size - 1) {
                    sb.append('&');
                }
                i2++;
            }
        }
        return sb.toString();
    }
}
