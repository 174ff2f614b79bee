/*
 * Card data for one team template: title, subtitle, background, detail id, numeric id and dark
 * icon, parsed from marked fields on top of the base card bean.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

public class TeamTemplateItemBean extends BaseCardBean {
	@JsonFieldMarker
	public String title;

	@JsonFieldMarker
	public String subTitle;

	@JsonFieldMarker
	public String background;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	public String detailId;

	@JsonFieldMarker
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	public long id;

	@JsonFieldMarker
	public String iconDark;

	/**
	 * Builds the card id by joining the icon, detailId, title, subTitle and background. Because id
	 * and iconDark are left out, two templates that differ only in those fields share a card id.
	 * Null parts appear as the text null.
	 */
	@Override
	public String getCardId() {
		return getIcon_() + detailId + title + subTitle + background;
	}

	public String getIconDark() {
		return iconDark;
	}
}
