/*
 * Builds POST data for web view pages. createPostCommonParams first asks WebViewDispatcher what
 * type the URL is, and only for INTERNAL pages fills in the base client values plus account token
 * and device identifiers. addCommonPostCommonParams then merges the caller's extra entries without
 * replacing common ones. The merged map is turned into a URL-encoded form string, the UTF-8 bytes
 * of that string, or a JSON object string. For a non-internal URL only the caller's extras are
 * sent.
 */
package com.huawei.appgallery.agwebview.api.param;

import android.content.Context;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PostWapParamCreator extends BaseWapParamCreator {
    private static final String TAG = "PostWapParamCreator";

    private String getAGDeviceId() {
        // Builds a new HwDeviceIdEx on each call; this value is used only when the session has no
        // device ID.
        return new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId().value;
    }

    /**
     * Encodes with UTF-8, so "a b&c" becomes "a+b%26c"; String.valueOf turns a null part into the
     * text "null". If the encoding is unsupported, the raw text is returned.
     */
    private static String encodeFormPart(String part) {
        try {
            return URLEncoder.encode(String.valueOf(part), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(part);
        }
    }

    private String getAGDeviceType() {
        return String.valueOf(new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId().typeCode);
    }

    private String getServiceToken() {
        UserSession instance = UserSession.getInstance();
        // Sends the token only when the user is logged in and the token is non-empty; otherwise
        // the value is "".
        return instance.isLoginSuccessful() && !StringUtils2.isEmpty(instance.getServiceToken()) ? instance.getServiceToken() : "";
    }

    /**
     * Common values win over the caller's: with map {locale=x, extra=y} for an internal URL,
     * locale keeps the value from getLocale and only extra is added. A null or empty map returns
     * the common params unchanged.
     */
    protected Map<String, String> addCommonPostCommonParams(Context context, String url, Map<String, String> map) {
        Map<String, String> params = createPostCommonParams(context, url);
        if (map != null) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            if (entrySet == null || entrySet.size() <= 0) {
                return params;
            }
            for (Map.Entry<String, String> entry : entrySet) {
                if (!params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    public Map<String, String> createPostCommonParams(Context context, String url) {
        Map<String, String> params = new HashMap<>();
        // Non-internal URLs get an empty map, so no client, account or device values go to them.
        if (WebViewDispatcher.getWebViewTypeByUrl(url) != WebViewType.INTERNAL) {
            return params;
        }
        addOriginalParams(context, params);
        params.put("AG_token", getServiceToken());
        // Prefers the session's device ID when logged in, and uses the HwDeviceIdEx value when
        // that is null or empty or when the user is logged out.
        String deviceId = UserSession.getInstance().isLoginSuccessful() ? UserSession.getInstance().getDeviceId() : null;
        if (StringUtils2.isEmpty(deviceId)) {
            deviceId = getAGDeviceId();
        }
        params.put("AG_deviceId", deviceId);
        params.put("AG_oldDeviceIdType", UserSession.getInstance().getDeviceType());
        params.put("AG_deviceIdType", getAGDeviceType());
        return params;
    }

    public byte[] createPostData(Context context, String url) {
        return createPostData(context, url, null);
    }

    public byte[] createPostData(Context context, String url, Map<String, String> map) {
        String postDataString = createPostDataString(context, url, map);
        byte[] bytes = null;
        try {
            bytes = postDataString.getBytes("UTF-8");
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "get post bytes error");
        }
        // Never returns null; if encoding fails the body is an empty array.
        return bytes == null ? new byte[0] : bytes;
    }

    public String createPostDataJson(Context context, String url, Map<String, String> map) {
        String emptyResult = "";
        // Uses the same merge as the form-string path, so both formats carry the same keys.
        Map<String, String> params = addCommonPostCommonParams(context, url, map);
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject.toString();
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "createPostDataJoson error");
            return emptyResult;
        }
    }

    public String createPostDataString(Context context, String url, Map<String, String> map) {
        return formatPostDataToString(addCommonPostCommonParams(context, url, map));
    }

    /**
     * Produces key=value pairs joined by '&', each key and value URL encoded. A null value is written as
     * "null". The pair order follows the map's iteration order, so {a=1, b=2} may give "a=1&b=2"
     * or "b=2&a=1". An empty map gives "".
     */
    public String formatPostDataToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        String[] keys = map.keySet().toArray(new String[map.keySet().size()]);
        int length = keys.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String key = keys[i];
            String value = map.get(key);
            sb.append(encodeFormPart(key));
            sb.append('=');
            sb.append(encodeFormPart(value));
            if (i != length - 1) {
                sb.append('&');
            }
        }
        return sb.toString();
    }
}
