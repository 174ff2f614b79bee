/*
 * Holds the detail of one quick card template decoded from a server reply. Each field marked with
 * JsonFieldMarker is filled by the jsonkit serializer, and most fields also carry a PRIVACY
 * security level. The fields are package-private, so code outside this package can read only the
 * quickCard value, through getQuickCard. Lists of these beans arrive in HiCardTemplateListRspBean.
 */
package com.huawei.appgallery.teamservice.hicard.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class HiCardTemplateDetailBean extends ResponseBean {
    /**
     * status and targetType are ints, so a key that is never filled leaves them at 0, the Java
     * default.
     */
    @JsonFieldMarker
    int status;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String approver;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String cardDesc;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String cardId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String cardName;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String cardType;
    /**
     * createDate and modifyDate are kept as plain strings with no privacy level, and nothing here
     * parses them.
     */
    @JsonFieldMarker
    String createDate;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String creator;
    @JsonFieldMarker
    String dataFormat;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String flowNo;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String id;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String image;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String jsFilePath;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String jsFileSign;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String jsonFileUrl;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String jsonFileUrlSign;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String quickCard;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String minPlatformVer;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String modifier;
    @JsonFieldMarker
    String modifyDate;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String sourceFileName;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    int targetType;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    String versionCode;

    /**
     * Returns the raw quickCard string, or null if the serializer never filled it.
     */
    public String getQuickCard() {
        return quickCard;
    }
}
