/*
 * Result object for a group sync. It carries a group id and a creation time, plus the result code
 * and description inherited from TeamServiceResultBean, all exposed through the GroupSyncResult
 * interface.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.teamservice.api.GroupSyncResult;

public class TeamGroupInfoBean extends TeamServiceResultBean implements
		GroupSyncResult {
	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private long groupId;
	/**
	 * Unlike groupId, this field has no JsonFieldMarker; it is filled through setCreateTime.
	 */
	private String createTime;

	@Override
	public String getCreateTime() {
		return createTime;
	}

	@Override
	public long getGroupId() {
		return groupId;
	}

	@Override
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
