/*
 * Server response that carries a group id and its creation time as public parsed fields;
 * TeamGroupInfoBean holds the same pair behind getters.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class TeamSyncResponseBean extends BaseResponseBean {
	@JsonFieldMarker
	public String createTime;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	public long groupId;
}
