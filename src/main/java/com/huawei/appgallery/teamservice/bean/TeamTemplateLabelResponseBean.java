/*
 * Server response that lists template labels. It also parses the language, which has no getter.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.teamservice.api.TeamTemlateLabel;

import java.util.List;

public class TeamTemplateLabelResponseBean extends BaseResponseBean {
	@JsonFieldMarker
	private String language;
	@JsonFieldMarker
	private List<TeamTemlateLabel> list;

	/**
	 * Returns the parsed list directly, so it is null when the response had no list.
	 */
	public List<TeamTemlateLabel> getList() {
		return list;
	}
}
