/*
 * Base for SNS HTTP requests whose parameters come from reflection. A subclass field whose name
 * ends in "_" becomes a parameter named without that suffix. genBody serialises these parameters
 * as a JSON object, with getValue first turning lists and JsonBean values into JSON. getFormParams
 * turns them into a string map for form posts. getRequestUrl joins url, module, method, version
 * and client version. needAddAtHeader compares the stored country code with the device region.
 */
package com.huawei.sns.util.protocol.snskit.bean;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.util.protocol.http.HttpRequest;
import com.huawei.appgallery.quicknotekit.ReflectUtil;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestBean extends HttpRequest {

    private static final String CONTENT_TYPE = "application/octet-stream";
    private static final String END_FLAG = "_";
    private static final String TAG = "RequestBean";

    protected String module;
    protected String method;
    protected String url;
    protected String rCY;
    private String cookie = null;
    /**
     * Sent as the version query parameter by getRequestUrl.
     */
    protected String version = "0111";
    protected String contentType = CONTENT_TYPE;
    protected String filePath;
    protected String fileKey;

    protected boolean encrypt = false;
    public boolean isSerial = false;
    /**
     * Requests go to SNSServer unless setTarget changes it.
     */
    private Target target = Target.SNSServer;

    public enum Target {
        SNSServer, MTSServer, MPSServer, IMServer, TRSServer, SensitiveWordServer
    }

    public String getModule() {
        return module;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String getRequestUrl() {
        // The parts are joined with no separators, so any slashes must already be in url, module
        // or method. A null part appears as the text "null".
        return url + getModule() + method + "?version=" + version + "&clientversion=" + VersionInfo.getVersionCode();
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getrCY() {
        return rCY;
    }

    public void setrCY(String rCY) {
        this.rCY = rCY;
    }

    /**
     * Returns an empty string here; a subclass can override it.
     */
    public String getLog() {
        return "";
    }

    /**
     * Each subclass supplies the response bean that matches its request.
     */
    public abstract ResponseBean createResponse();

    public String genBody() throws IllegalAccessException, IllegalArgumentException {
        Map<String, Field> allParams = this.getAllParam();
        // Copying into a TreeMap means the fields are read, and put into the JSON, in ascending
        // key order.
        Map<String, Field> params = new TreeMap<>(allParams);
        // With no suffixed fields the body is an empty string, not "{}".
        if (params.size() <= 0) {
            return "";
        }

        JSONObject json = new JSONObject();
        Set<Map.Entry<String, Field>> entry = params.entrySet();
        for (Map.Entry<String, Field> aParam : entry) {
            Object valueObj = this.getValue(aParam.getValue());
            // Null fields are left out of the body entirely.
            if (valueObj == null) {
                continue;
            }
            try {
                json.put(aParam.getKey(), valueObj);
            } catch (JSONException e) {
                HwsnsLogger.warn(TAG, "json exception, put key failed.");
            }
        }
        return json.toString();
    }

    /**
     * 获取带前缀附加"_"的字段的名字和值，并返回字段名字和值的Map里面。
     *
     * @param tag 自定义的头
     * @param field 此字段用于标识字段结尾的标记，如"_"
     */
    public Map<String, String> getAllParamByEndFlag(String tag, String field) {
        // Works like getAllParam, but with a caller-chosen suffix and a prefix on each name. With
        // tag "x-" and suffix "Hdr", a field "tokenHdr" becomes key "x-token". Null field values
        // are stored as null entries.
        Map<String, String> allParam = new HashMap<>();
        Field[] fields = ReflectUtil.getAllFields(this.getClass());
        for (Field afield : fields) {
            // Makes private subclass fields readable before getValue reads them.
            AccessController.doPrivileged(getPrivilegedAction(afield));
            String fieldName = afield.getName();
            if (fieldName.endsWith(field)) {
                String paramName = tag.concat(fieldName.substring(0, fieldName.length() - field.length()));
                try {
                    String paramValue = (String) getValue(afield);
                    allParam.put(paramName, paramValue);
                } catch (IllegalAccessException e) {
                    HwsnsLogger.error(TAG, "getAllParamByEndFlag is error. " + e.toString());
                }
            }
        }
        return allParam;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getFileKey() {
        return fileKey;
    }

    @Override
    public boolean isEncrypt() {
        return encrypt;
    }

    @Override
    public Map<String, String> getFormParams() {
        // Returns null, not an empty map, if a field cannot be read.
        Map<String, String> map = null;
        try {
            map = genFileParams();
        } catch (IllegalAccessException e) {
            HwsnsLogger.warn(TAG, "gen file params failed.");
        }
        return map;
    }

    /**
     * Reads the raw field values instead of using getValue. Lists and beans become String.valueOf
     * text rather than JSON, and null values are left out.
     */
    private HashMap<String, String> genFileParams() throws IllegalAccessException, IllegalArgumentException {
        HashMap<String, String> params = new HashMap<>();
        Map<String, Field> ls_params = getAllParam();
        String[] keys = new String[ls_params.size()];

        ls_params.keySet().toArray(keys);
        Arrays.sort(keys);
        for (String key : keys) {
            Field field = ls_params.get(key);
            Object value = field.get(this);
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }
        return params;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Collects the declared fields whose names end with END_FLAG, keyed by the name without the flag.
     */
    private Map<String, Field> getAllParam() {
        Map<String, Field> params = new HashMap<String, Field>();
        Field[] fields = ReflectUtil.getAllFields(this.getClass());

        for (Field field : fields) {
            AccessController.doPrivileged(getPrivilegedAction(field));

            String fieldName = field.getName();
            if (fieldName.endsWith(END_FLAG)) {
                // For example, "userId_" becomes the parameter "userId".
                String paramName = fieldName.substring(0, fieldName.length() - END_FLAG.length());
                params.put(paramName, field);
            }
        }

        return params;
    }

    private static PrivilegedAction getPrivilegedAction(final Field field) {
        return new PrivilegedAction() {
            @Override
            public Object run() {
                field.setAccessible(true);
                return null;
            }
        };
    }

    /**
     * Null stays null. A List becomes a JSONArray: if its first element is a JsonBean, every
     * element is cast to JsonBean and converted with case2Json; otherwise each element's toString
     * is used. An empty list gives an empty array. A single JsonBean becomes case2Json, and any
     * other value, numbers included, becomes a String.
     */
    protected Object getValue(Field field) throws IllegalAccessException, IllegalArgumentException {
        Object value = field.get(RequestBean.this);
        Object setValue = null;
        if (value == null) {
            return null;
        }

        if (value instanceof List) {
            JSONArray arrJson = new JSONArray();
            if (isJsonArray(value)) {
                for (int i = 0, size = ((List<?>) value).size(); i < size; i++) {
                    arrJson.put(((JsonBean) ((List<?>) value).get(i)).case2Json());
                }
            } else {
                for (int i = 0, size = ((List<?>) value).size(); i < size; i++) {
                    arrJson.put(((List<?>) value).get(i).toString());
                }
            }
            setValue = arrJson;
        } else if (value instanceof JsonBean) {
            setValue = ((JsonBean) value).case2Json();
        } else {
            setValue = String.valueOf(value);
        }
        return setValue;
    }

    private boolean isJsonArray(Object value) {
        // Only the first element is checked, so a list must not mix JsonBean and other types.
        return ((value instanceof List) && (((List<?>) value).size() > 0) && ((List<?>) value).get(0) instanceof JsonBean);
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    @Override
    public boolean needAddAtHeader() {
        // True only when rCY is non-empty and differs from the device country code, e.g. "CN"
        // stored while the device reports "DE".
        return !TextUtils.isEmpty(rCY) && !RegionUtils.getCountryCode().equals(rCY);
    }

    @Override
    public String toString() {
        // Lists only method and version, not the parameter values.
        return "RequestBean [method_=" + method + ", version=" + version + "]";
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
