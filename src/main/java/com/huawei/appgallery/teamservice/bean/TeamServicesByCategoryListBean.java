/*
 * Result object holding the category service entries along with the inherited result code and
 * description.
 */
package com.huawei.appgallery.teamservice.bean;

import java.util.ArrayList;
import java.util.List;

public class TeamServicesByCategoryListBean extends TeamServiceResultBean {
	private List<TeamServicesByCategoryInfoBean> categoryInfoList;

	/**
	 * Creates an empty list on the first read if none was set, so callers can add to the returned
	 * list without a null check.
	 */
	public List<TeamServicesByCategoryInfoBean> getCategoryInfoList() {
		if (categoryInfoList == null) {
			categoryInfoList = new ArrayList<TeamServicesByCategoryInfoBean>();
		}
		return categoryInfoList;
	}

	public void setCategoryInfoList(List<TeamServicesByCategoryInfoBean> categoryInfoList) {
		this.categoryInfoList = categoryInfoList;
	}
}
