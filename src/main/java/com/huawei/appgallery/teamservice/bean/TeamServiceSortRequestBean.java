/*
 * Request that sends a group's service order to the server under client.sortTeamService, with the
 * group id and the ordering as marked fields.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamServiceSortRequestBean extends  BaseSecretRequest {
	public static final String APIMETHOD = "client.sortTeamService";

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private long groupId;

	/**
	 * Holds the whole ordering as a single string that the caller builds, rather than as a list.
	 */
	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private String services;

	/**
	 * Sets the method name from a literal that matches APIMETHOD; both must change together.
	 */
	public TeamServiceSortRequestBean() {
		setMethod_("client.sortTeamService");
	}

	public void setServices(String services) {
		this.services = services;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
