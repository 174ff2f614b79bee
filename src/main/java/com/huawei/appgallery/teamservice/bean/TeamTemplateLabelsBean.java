/*
 * Result object wrapping a list of template labels with the inherited result code and description,
 * behind TeamLabelsResult.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.teamservice.api.TeamLabelsResult;
import com.huawei.appgallery.teamservice.api.TeamTemlateLabel;

import java.util.List;

public class TeamTemplateLabelsBean extends TeamServiceResultBean
		implements TeamLabelsResult {
	private List<TeamTemlateLabel> templateLabels;

	/**
	 * Unlike the other list result beans here, this getter returns null rather than an empty list
	 * when no list was set.
	 */
	@Override
	public List<TeamTemlateLabel> getTemplateLabels() {
		return templateLabels;
	}

	@Override
	public void setTemplateLabels(List<TeamTemlateLabel>
										  templateLabels) {
		this.templateLabels = templateLabels;
	}
}
