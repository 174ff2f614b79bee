/*
 * Request that syncs a team under client.syncTeam. The caller names the template and the group by
 * setting these public fields directly before sending.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamSyncRequestBean extends BaseSecretRequest {
	public static final String APIMETHOD = "client.syncTeam";

	@JsonFieldMarker
	public long templateId;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	public long groupId;

	/**
	 * Fixes the method name at construction; templateId and groupId stay 0 until they are
	 * assigned.
	 */
	public TeamSyncRequestBean() {
		setMethod_("client.syncTeam");
	}
}
