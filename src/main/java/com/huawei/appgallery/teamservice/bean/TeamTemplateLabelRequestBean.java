/*
 * Request for template labels in one language, sent under client.templateLabels; the caller sets
 * language directly.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamTemplateLabelRequestBean extends BaseSecretRequest {
	public static final String APIMETHOD = "client.templateLabels";
	@JsonFieldMarker
	public String language;

	public TeamTemplateLabelRequestBean() {
		setMethod_("client.templateLabels");
	}
}
