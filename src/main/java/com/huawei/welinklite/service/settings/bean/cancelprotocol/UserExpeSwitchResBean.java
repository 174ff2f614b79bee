/*
 * Response bean registered for both client.setSettings and client.getSettings, holding a nested
 * Setting with the switch value plus return code and description fields. Only the settings object
 * has a getter here.
 */
package com.huawei.welinklite.service.settings.bean.cancelprotocol;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class UserExpeSwitchResBean extends BaseResponseBean {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Setting settings_;

    /**
     * Primitive int, so it reads 0 when not filled in.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private int rtnCode_;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String rtnDesc_;

    /**
     * Returns null when no settings object was ever assigned to the field.
     */
    public Setting getSettings() {
        return settings_;
    }

    /**
     *  开关信息
     */
    public static final class Setting extends JsonBean {
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int biSwitch_;

        /**
         * A primitive int, so it reads 0 when the value was never filled in.
         */
        public int getBiSwitch() {
            return biSwitch_;
        }
    }
}
