/*
 * Response bean holding the list of agreements the server returns for a sign-status query.
 * BaseResponseBean supplies the common response fields. The one list field here is filled with
 * entries of the nested Agreements type, whose six fields are plain values with getters and
 * setters. Both classes are Serializable, so each keeps its own fixed serialVersionUID.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class GetSignStatusResponseBean extends BaseResponseBean implements Serializable
{

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -7359843954110334188L;

    /**
     * Starts as null and stays so until set, so callers should check for null before iterating.
     */
    @JsonFieldMarker
    private List<Agreements> areementToSign;

    public List<Agreements> getAreementToSign()
    {
        return areementToSign;
    }

    public void setAreementToSign(List<Agreements> areementToSign)
    {
        this.areementToSign = areementToSign;
    }

    /**
     * One agreement entry; its int fields are primitives, so they read 0 when never set, which
     * cannot be told apart from an explicit 0.
     */
    public static class Agreements extends JsonBean implements Serializable
    {
        /**
         * Differs from the outer class's serialVersionUID because each serializable class is
         * versioned separately.
         */
        private static final long serialVersionUID = -7359843954110334198L;

        @JsonFieldMarker
        private String country;

        @JsonFieldMarker
        private String language;

        @JsonFieldMarker
        private int signType;

        @JsonFieldMarker
        private int type;

        @JsonFieldMarker
        private String url;

        @JsonFieldMarker
        private int version;

        public String getCountry()
        {
            return country;
        }

        public String getLanguage()
        {
            return language;
        }

        public int getSignType()
        {
            return signType;
        }

        public int getType()
        {
            return type;
        }

        public String getUrl()
        {
            return url;
        }

        public int getVersion()
        {
            return version;
        }

        public void setCountry(String country)
        {
            this.country = country;
        }

        public void setLanguage(String language)
        {
            this.language = language;
        }

        public void setSignType(int signType)
        {
            this.signType = signType;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public void setVersion(int version)
        {
            this.version = version;
        }
    }

}
