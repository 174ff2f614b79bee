/*
 * Holds the reply to the config request: configs is a list of ConfigValue entries, each a pair of
 * string key and string value, and every field is marked for JSON mapping at privacy security
 * level.
 */
package com.huawei.appgallery.configservice.service;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class GeneralResponse extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public List<ConfigValue> configs;

    /**
     * The getters return key and value exactly as stored, so either may be null if the parsed
     * entry did not fill it.
     */
    public static final class ConfigValue extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String key;
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String value;

        public String getKey () {
            return key;
        }

        public String getValue () {
            return value;
        }
    }
}
