/*
 * Base reply for the SNS team calls. resultCode carries the outcome and is compared with OK, while
 * CException carries an error code and description. Subclasses add a field for their own payload.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 返回的内容格式为{
 *     resultCode : 结果码
 *     xxbean : 返回值xx的json格式
 * }
 *
 */
public class TeamBaseSNSResponseBean extends BaseResponseBean {

    /**
     * The success value for resultCode. Until a reply fills resultCode, the field keeps Java's
     * default of 0, which equals OK.
     */
    public static final int OK = 0;

    @JsonFieldMarker
    private int resultCode;

    /**
     * The field and its type share the name CException. Inside this class, the name means the
     * field in expressions and the type in declarations.
     */
    @JsonFieldMarker
    private CException CException;

    public static class CException extends JsonBean {
        @JsonFieldMarker
        private String errorDesc;

        @JsonFieldMarker
        private int errorCode;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

    }

    public CException getCException() {
        return CException;
    }

    public int getResultCode() {
        return resultCode;
    }
}
