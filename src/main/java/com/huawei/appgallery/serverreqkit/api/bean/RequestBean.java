/*
 * Turns a request bean's parameter fields into a body of key=value pairs joined by "&" and sorted
 * by key, and builds the request URL from targetServer. getParam uses reflection to collect fields
 * whose names end in "_" (the key is the name without it) or that carry JsonFieldMarker. It then
 * applies the ModifyParam fields of the class RequestBeanFactory holds for method_, adding or
 * removing keys. genBody sorts those keys, creates an instance of that class as addRequestBean,
 * and asks getValue for each field; getValue reads ADD fields from that instance and the rest from
 * this one. With isPrintLog set, values are masked for logging and onSetValue is not called.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ReflectUtil;
import com.huawei.appgallery.quicknotekit.ServerReqKit;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyParam;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyType;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数字段名以"_"结尾，或带有JsonFieldMarker注解
 */
public class RequestBean {

    /**
     * Only URI is used here, as the default of reqContentType; the class stores and returns the
     * chosen value without acting on it.
     */
    public enum ContentType {
        FILE,
        URI, // k1=v1&k2=v2形式传递数据
        FORM,
        JSON
    }

    /**
     * Stored in requestType, REQUEST_NETWORK by default; nothing in this class branches on it.
     */
    public enum RequestDataType {
        REQUEST_CACHE_FIRST,
        REQUEST_CACHE,
        REQUEST_NETWORK,
        REQUEST_NETWORK_REF_CACHE,
        REQUEST_REF_CACHE,
    }

    /**
     * 目标服务器，"server.store"和"server.uc"使用clientApi路径
     */
    public String targetServer = "server.store";

    //特殊参数
    protected static final String END_FLAG = "_";
    /**
     * Besides keying RequestBeanFactory lookups, the trailing "_" matches getParam's rule, which
     * would send it under the key "method", just as ver_ becomes "ver"; fields with neither the
     * suffix nor JsonFieldMarker, such as url and cacheID, stay out of the body.
     */
    private String method_;
    // 版本
    private String ver_ = "1.1";
    // 非store/uc服务器时拼接在url后的api路径
    private String storeApi;
    // 请求地址
    private String url;
    // 服务器host
    private String host;
    //请求类型，网络/缓存/混合
    private RequestDataType requestType = RequestDataType.REQUEST_NETWORK;
    //缓存过期时间
    private int cacheExpiredTime = 0;
    //请求缓存标识
    private String cacheID;
    // 请求内容类型, 默认是在uri中传递参数
    private ContentType reqContentType = ContentType.URI;
    // 文件路径
    private String file;
    // 文件参数名
    private String fileParamName;
    // 多文件上传
    private Map<String, String> fileMap;

    // 按method_创建的请求对象，ModifyType.ADD的字段从中取值
    private RequestBean addRequestBean;

    private String requestId;


    public int getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    /**
     * Static forwarders like this one only call the instance method, so a null bean throws
     * NullPointerException.
     */
    public static int getCacheExpiredTime(RequestBean bean) {
        return bean.getCacheExpiredTime();
    }

    /**
     * 按参数名排序拼接为k1=v1&k2=v2形式，isPrintLog为true时用于打印日志并过滤敏感字段
     */
    protected String genBody(boolean isPrintLog) {
        // The subclass hook runs only when building the real body, so fields it fills are read
        // below, while rendering for a log does not call it.
        if (!isPrintLog) {
            onSetValue();
        }

        Map<String, Field> map = getParam();
        String[] keyNames = new String[map.size()];
        map.keySet().toArray(keyNames);
        // Sorting gives a fixed key order independent of HashMap iteration; for keys ver and
        // method the body starts "method=...&ver=1.1".
        Arrays.sort(keyNames);

        String value;
        int len;
        StringBuilder temp = new StringBuilder();
        // Recreated on every call and must be set before the loop, since getValue reads it; it is
        // null when no class is registered for method_ or the class cannot be instantiated, and
        // then every value comes from this bean.
        addRequestBean = RequestBeanFactory.createRequestBean(getMethod_());

        for (String key : keyNames) {
            Field field = map.get(key);
            value = getValue(field, isPrintLog);
            // A null value drops both the key and the value from the body.
            if (value != null) {
                // Only the value goes through StringUtils2.encodeUtf8; the key is appended as it
                // is.
                value = StringUtils2.encodeUtf8(value);
                temp.append(key);
                temp.append("=");
                temp.append(value);
                temp.append("&");
            }
        }

        len = temp.length();
        // Strips the separator left by the last pair; when no value was non-null the body is the
        // empty string.
        if (len > 0 && temp.charAt(len - 1) == '&') {
            temp.deleteCharAt(len - 1);
        }

        return temp.toString();
    }

    public static String genBody(RequestBean bean, boolean isPrintLog) {
        return bean.genBody(isPrintLog);
    }

    protected String getValue(Field field, boolean isPrintLog) {
        // The previous accessibility flag is saved and put back in the finally block, even when
        // get throws.
        boolean f = field.isAccessible();
        Object value = null;
        try {
            try {
                field.setAccessible(true);
                // ADD fields belong to the class registered for method_, which this bean need not
                // be an instance of, so their values come from addRequestBean; REMOVE fields were
                // already dropped by getParam.
                if (null != addRequestBean) {
                    ModifyType modifyType = getFieldModifyType(field);
                    if (modifyType == ModifyType.ADD) {
                        value = field.get(addRequestBean);
                    } else {
                        value = field.get(this);
                    }
                } else {
                    value = field.get(this);
                }
            } finally {
                field.setAccessible(f);
            }
        } catch (IllegalAccessException e) {
            // On failure value stays null, so the parameter is left out of the body.
            ServerReqKit.instance.error("RequestBean", "IllegalAccessException:" + field.getName());
        }

        StringBuilder temp = null;

        // JsonBean values are written as JSON; with isPrintLog the field's privacy and print
        // markers decide the masking first.
        if (value != null && value instanceof JsonBean) {
            JsonBean jbValue = (JsonBean) value;
            temp = new StringBuilder();
            if (isPrintLog) {
                return this.toFilterJson(field, jbValue, temp);
            } else {
                return toNormalJson(field, jbValue, temp);
            }
        } else if (value != null) {
            if (isPrintLog) {
                // Masking applies only to log output: a privacy field prints "****" and a
                // non-printable one "*", while the real body carries String.valueOf of the value.
                if (JsonBean.isFieldPrivacy(field)) {
                    return "****";
                } else if (!JsonBean.isFieldCanPrint(field)) {
                    return "*";
                }
            }

            return String.valueOf(value);
        } else {
            return null;
        }
    }

    /**
     * Same masking as for plain values, so a masked JsonBean is never serialized; a serialization
     * failure returns null, which genBody treats as no value.
     */
    private String toFilterJson(Field field, JsonBean jbValue, StringBuilder temp) {
        if (JsonBean.isFieldPrivacy(field)) {
            //只输出****
            return "****";
        } else if (!JsonBean.isFieldCanPrint(field)) {
            //被过滤，只输出*
            return "*";
        } else {
            //都不是，输出过滤后的json
            try {
                jbValue.toFilterJson(temp);
            } catch (IllegalAccessException e) {
                ServerReqKit.instance.error("RequestBean", "toFilterJson failed:" + field.getName());
                return null;
            }
            return temp.toString();
        }
    }

    /**
     * Returns null on IllegalAccessException, so genBody omits the field from the body.
     */
    private String toNormalJson(Field field, JsonBean jbValue, StringBuilder temp) {
        try {
            jbValue.toJson(temp);
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.error("RequestBean", "toJson failed:" + field.getName());
            return null;
        }
        return temp.toString();
    }

    /**
     * Empty by default; subclasses override it to fill or adjust parameter fields right before
     * genBody reads them for a real body.
     */
    protected void onSetValue() {

    }

    /**
     * Only the first ModifyParam among the declared annotations counts; a field without declared
     * annotations, or without ModifyParam, yields NONE.
     */
    private ModifyType getFieldModifyType(Field field) {
        Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
        if (declaredAnnotations == null || declaredAnnotations.length < 1) {
            return ModifyType.NONE;
        }

        for (Annotation a : declaredAnnotations) {
            if (a instanceof ModifyParam) {
                return ((ModifyParam) a).paramType();
            }
        }

        return ModifyType.NONE;
    }

    private Map<String, Field> getParam() {
        Map<String, Field> map = new HashMap<>();

        String name;
        String realName;

        //获取当前类field
        Field[] fields = ReflectUtil.getAllFields(this.getClass());
        // The suffix test comes first, so a field that both ends in "_" and has JsonFieldMarker is
        // keyed without the underscore; for example, ver_ maps to the key ver. When two fields
        // give the same key, the one put later wins.
        for (Field f : fields) {
            name = f.getName();
            if (name.endsWith(END_FLAG)) {
                int len = name.length() - 1;
                realName = SafeString.substring(name, 0, len);
                map.put(realName, f);
            } else if (f.isAnnotationPresent(JsonFieldMarker.class)) {
                map.put(name, f);
            }
        }

        // 按method_注册的请求类中带ModifyParam注解的字段，用于新增或移除参数
        Class<?> requestClass = RequestBeanFactory.getBeanClass(getMethod_());
        // Runs after this bean's own fields, so an ADD field of the registered class replaces a
        // same-key field of this bean, and a REMOVE field drops the key and keeps it out of the
        // body; fields marked NONE and fields matching neither naming rule change nothing.
        if (requestClass != null) {
            Field[] reflectClassFields = ReflectUtil.getAllFields(requestClass);

            for (Field f : reflectClassFields) {
                f.setAccessible(true);
                name = f.getName();

                ModifyType modifyType = getFieldModifyType(f);
                if (modifyType == ModifyType.NONE) {
                    continue;
                }

                if (name.endsWith(END_FLAG)) {
                    int len = name.length() - 1;
                    realName = SafeString.substring(name, 0, len);
                    if (modifyType == ModifyType.ADD) {
                        map.put(realName, f);
                    } else if (modifyType == ModifyType.REMOVE) {
                        map.remove(realName);
                    }
                } else if (f.isAnnotationPresent(JsonFieldMarker.class)) {
                    if (modifyType == ModifyType.ADD) {
                        map.put(name, f);
                    } else if (modifyType == ModifyType.REMOVE) {
                        map.remove(name);
                    }
                }
            }
        }

        return map;
    }

    public static String getReqUrl(RequestBean requestBean) {
        return requestBean.getReqUrl();
    }

    /**
     * For server.store and server.uc the path is url plus "clientApi", so url "X/" gives
     * "X/clientApi"; any other target uses url plus storeApi. String concatenation turns a null
     * url or storeApi into the text null.
     */
    private String getReqUrl() {
        String ap;
        if ("server.store".equals(targetServer)
                || "server.uc".equals(targetServer)) {
            ap = this.url + "clientApi";
        } else {
            ap = this.url + storeApi;
        }
        return ap;
    }

    public String getCacheID() {
        return cacheID;
    }

    public static String getCacheID(RequestBean bean) {
        return bean.getCacheID();
    }

    public String getFile() {
        return file;
    }

    public static String getFile(RequestBean bean) {
        return bean.getFile();
    }

    public String getFileParamName() {
        return fileParamName;
    }

    public static String getFileParamName(RequestBean bean) {
        return bean.getFileParamName();
    }

    public String getHost() {
        return host;
    }

    public String getMethod_() {
        return method_;
    }

    public ContentType getReqContentType() {
        return reqContentType;
    }

    public static ContentType getReqContentType(RequestBean bean) {
        return bean.getReqContentType();
    }

    public String getRequestId() {
        return requestId;
    }

    public RequestDataType getRequestType() {
        return requestType;
    }

    public static RequestDataType getRequestType(RequestBean bean) {
        return bean.getRequestType();
    }

    public String getStoreApi() {
        return storeApi;
    }

    public String getUrl() {
        return url;
    }

    public String getVer_() {
        return ver_;
    }

    public static String getMethod_(RequestBean bean) {
        return bean.getMethod_();
    }

    public void setCacheExpiredTime(int cacheExpiredTime) {
        this.cacheExpiredTime = cacheExpiredTime;
    }

    public void setCacheID(String cacheID) {
        this.cacheID = cacheID;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileParamName(String fileParamName) {
        this.fileParamName = fileParamName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod_(String method_) {
        this.method_ = method_;
    }

    public void setReqContentType(ContentType reqContentType) {
        this.reqContentType = reqContentType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestType(RequestDataType requestType) {
        this.requestType = requestType;
    }

    public void setStoreApi(String storeApi) {
        this.storeApi = storeApi;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer_(String ver_) {
        this.ver_ = ver_;
    }

    @Override
    public String toString() {
        // Lists only method_, ver_, requestType and cacheExpiredTime; parameter values, url and
        // host are not printed.
        StringBuilder inf = new StringBuilder(64);
        inf.append("RequestBean [");
        inf.append("method_=").append(method_);
        inf.append(", ver_=").append(ver_);
        inf.append(", requestType=").append(requestType);
        inf.append(", cacheExpiredTime=").append(String.valueOf(cacheExpiredTime));
        inf.append("]");
        return inf.toString();
    }

    public Map<String, String> getFileMap() {
        return fileMap;
    }

    public void setFileMap(Map<String, String> fileMap) {
        this.fileMap = fileMap;
    }
}
