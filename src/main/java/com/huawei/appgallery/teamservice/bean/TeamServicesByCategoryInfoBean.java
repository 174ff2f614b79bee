/*
 * One service entry within a category. It extends the shared service info with preset, category,
 * sticky, preview and hidden fields. Equality and hashing depend only on the id, so hash sets and
 * list lookups treat two entries with the same id as the same service.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;

public class TeamServicesByCategoryInfoBean extends TeamServiceInfoBean {
	@JsonFieldMarker
	private int isPreset;

	@JsonFieldMarker
	private int categoryId;
	@JsonFieldMarker
	private String categoryName;
	@JsonFieldMarker
	private int sticky;
	@JsonFieldMarker
	private String preview;
	@JsonFieldMarker
	private int isHide;

	public int getIsPreset() {
		return isPreset;
	}

	/**
	 * Two instances of this class are equal when their ids match, whatever their other fields; for
	 * example, entries with id 7 in categories 1 and 2 compare equal. Any other object falls back
	 * to the parent's equals.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this == o) {
			return true;
		}

		if (o instanceof TeamServicesByCategoryInfoBean) { // only judge ids
			TeamServicesByCategoryInfoBean teamServicesCategoryInfoItem =
					(TeamServicesByCategoryInfoBean) o;
			result = this.getId() == teamServicesCategoryInfoItem.getId();
		} else {
			result = super.equals(o);
		}

		return result;
	}

	/**
	 * Hashes the id boxed as a Long, so equal ids give equal hashes, matching equals.
	 */
	@Override
	public int hashCode() {
		return Long.valueOf(getId()).hashCode();
	}

	/**
	 * Joins fields with no separator: with name A, order 3 and isPreset 1, the result is
	 * TeamServicesByCategoryInfoBean{name=Aorder=3isPreset=1}.
	 */
	@Override
	public String toString() {
		return "TeamServicesByCategoryInfoBean{" + "name=" + getName() +
				"order=" + getOrder() + "isPreset=" + isPreset + "}";
	}
}
