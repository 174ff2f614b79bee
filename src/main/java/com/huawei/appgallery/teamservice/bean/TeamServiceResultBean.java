/*
 * Base result for the team service beans: a numeric result code and a text description, behind the
 * TeamResult interface.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.teamservice.api.TeamResult;

public class TeamServiceResultBean implements TeamResult {
	/**
	 * Read and written through getRtnCode and setRtnCode, despite the different field name.
	 */
	private int resultCode;
	private String resultDesc;

	@Override
	public String getResultDesc() {
		return resultDesc;
	}

	@Override
	public int getRtnCode() {
		return resultCode;
	}

	@Override
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	@Override
	public void setRtnCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
