/*
 * Base class for the signal API classes. Its parse method splits a "fromId|toId" string into the
 * shared fromId and toId fields. Its check method parses the string and then returns the given
 * MediaCallManager's buildJsonMessage result for the parsed pair.
 */
package com.huawei.appgallery.mediacallui.msg.signal;

import android.text.TextUtils;

import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.quicknotekit.StringHelper;

public abstract class BaseApi {
	protected String fromId;
	protected String toId;

	public String getFromId() {
		return fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	/**
	 * Null or empty input, a transformed string without "|", or fewer than two parts all return
	 * early and leave fromId and toId as they were.
	 */
	public void parse(String openString) {
		if (TextUtils.isEmpty(openString)) {
			return;
		}
		openString = StringHelper.transformPrimary(openString);
		// 格式为 fromId|toId
		if (TextUtils.isEmpty(openString) || !openString.contains("|")) {
			return;
		}
		// If the transformed string is "a|b|c", fromId is "a" and toId is "b". If it is "a|",
		// split drops the trailing empty part, leaving one part, which is rejected. If it is "|b",
		// fromId is empty.
		String[] wholeStr = openString.split("\\|");
		if (wholeStr.length < 2) {
			return;
		}
		fromId = wholeStr[0];
		toId = wholeStr[1];
	}

	/**
	 * 验签信息
	 * 
	 * @param openString
	 * @return true openString正确 false openString格式错误或验签失败
	 */
	public boolean check(String openString, MediaCallManager callInstance) {
		parse(openString);
		// 验签信息
		return callInstance.buildJsonMessage(fromId, toId);
	}
}
