/*
 * Result object holding a list of team service info entries on top of the inherited result code
 * and description, exposed through TeamServiceInfoResult.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TeamServiceInfoListBean extends TeamServiceResultBean implements
		TeamServiceInfoResult {
	private List<TeamServiceInfoBean> teamServiceInfo;

	public TeamServiceInfoListBean() {
	}

	/**
	 * Creates an empty list on the first read if none was set, so this getter never returns null;
	 * after setTeamServiceInfo(null), the next read creates a new empty list.
	 */
	@Override
	public List<TeamServiceInfoBean> getTeamServiceInfo() {
		if (teamServiceInfo == null) {
			teamServiceInfo = new ArrayList<TeamServiceInfoBean>();
		}

		return teamServiceInfo;
	}

	@Override
	public void setTeamServiceInfo(List<TeamServiceInfoBean>
										   teamServiceInfo) {
		this.teamServiceInfo = teamServiceInfo;
	}
}
