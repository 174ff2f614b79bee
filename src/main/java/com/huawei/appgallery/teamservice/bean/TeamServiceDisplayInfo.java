/*
 * Plain holder for how one team service is shown: its ids, order, preview, sticky and hidden
 * flags, dark icon, display time and name, all public fields. Two constructors fill different
 * subsets of these fields.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

public class TeamServiceDisplayInfo {
	public long displayAt;
	public long serviceId;
	public int order;
	public String preview;
	public int sticky;
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	public String detailId;
	public String iconDark;
	public String name;
	public int isHide;

	/**
	 * Delegates the five shared fields to the shorter constructor, then sets displayAt, isHide and
	 * iconDark; neither constructor sets name.
	 */
	public TeamServiceDisplayInfo(long serviceId, int order, String preview, int sticky,
								  String detailId, long displayAt, int isHide, String iconDark){
		this(serviceId, order, preview, sticky, detailId);
		this.displayAt = displayAt;

		this.isHide = isHide;
		this.iconDark = iconDark;
	}

	/**
	 * Leaves displayAt, isHide, iconDark and name at their defaults, 0 or null.
	 */
	public TeamServiceDisplayInfo(long serviceId, int order, String preview, int sticky,
									String detailId){
		this.serviceId = serviceId;
		this.order = order;
		this.preview = preview;
		this.sticky = sticky;
		this.detailId = detailId;
	}
}
