/*
 * Builds the request for the quit-class API method. The constructor sets the method name, the
 * target server and form content type, and takes userId from the current UserSession, so a caller
 * normally only calls setClassId before sending. Both serialized fields carry the PRIVACY security
 * level.
 */
package com.huawei.onlinecourse.impl.service.sns.quitgroup;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 退出群请求
 *
 */
public class QuitGroupRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.quitClass";//api接口方法名
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long classId;//课程班id
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userId;//用户id
    /**
     * userId is read from the session once, here; if the session later changes, this request keeps
     * the old id unless setUserId is called.
     */
    public QuitGroupRequest() {
        setMethod_(APIMETHOD);
        this.userId = UserSession.getInstance().getUserId();
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }


    public long getClassId() {
        return classId;
    }

    public String getUserId() {
        return userId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
