/*
 * Describes a device as a JSON bean, with one marked field per property: ABIs, density, preferred
 * language, features, used libraries and OpenGL extensions. toString renders all of them on one
 * line.
 */
package com.huawei.appgallery.devicekit.api;

import android.content.Context;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class DeviceSpec extends JsonBean {

    @JsonFieldMarker
    private String abis;

    @JsonFieldMarker
    private int dpi;

    @JsonFieldMarker
    private String preferLan;

    @JsonFieldMarker
    private String deviceFeatures;

    @JsonFieldMarker
    private String usesLibrary;

    @JsonFieldMarker
    private String openglExts;


    public static class Builder {

        public Builder(Context context) {
        }

    }

    @Override
    public String toString() {
        // String fields are printed inside quotes, so a null value shows as 'null'. dpi is printed
        // bare and reads 0 when unset.
        return "DeviceSpec{" +
                "abis='" + abis + '\'' +
                ", dpi=" + dpi +
                ", preferLan='" + preferLan + '\'' +
                ", deviceFeatures='" + deviceFeatures + '\'' +
                ", usesLibrary='" + usesLibrary + '\'' +
                ", openglExts='" + openglExts + '\'' +
                '}';
    }
}
