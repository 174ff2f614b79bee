/*
 * Request that asks the server to remove a service from a group under client.removeTeamService.
 * The marked fields carry the service id, the group id and the display time and order.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamServiceRemoveRequestBean extends BaseSecretRequest {
	/**
	 * The constructor passes the same literal instead of this constant, so a change here must also
	 * be made there.
	 */
	public static final String APIMETHOD = "client.removeTeamService";

	@JsonFieldMarker
	private long displayAt;

	@JsonFieldMarker
	private long displayOrder;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private long groupId;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private long serviceId;

	/**
	 * Fixes the method name at construction; the four fields stay 0 until their setters are
	 * called.
	 */
	public TeamServiceRemoveRequestBean() {
		setMethod_("client.removeTeamService");
	}

	public void setDisplayAt(long displayAt) {
		this.displayAt = displayAt;
	}

	public void setDisplayOrder(long displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
