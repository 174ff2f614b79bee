/*
 * Converts between a MessageState and a flat string map: the enabled flag is stored under
 * "isAnnotationEnd" as "1" or "0", and the title and summary under "nickname" and "picUrl". A
 * single shared instance is reached through getInstance.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.MessageState;

import java.util.HashMap;
import java.util.Map;

/**
 * converts annotation user info between its object and map forms
 */
public class AnnotationUserConverter {
	private static final AnnotationUserConverter instance = new AnnotationUserConverter();

	private AnnotationUserConverter() {
	}

	public static AnnotationUserConverter getInstance() {
		return instance;
	}

	public MessageState fromMap(Map<String, String> map) {
		MessageState messageState = new MessageState();
		// Only the exact string "1" gives true; a missing key or any other value, such as "true",
		// gives false.
		messageState.setEnabled(TextUtils.equals(map.get("isAnnotationEnd"), "1") ? Boolean.TRUE : Boolean.FALSE);
		messageState.setTitle(map.get("nickname"));
		messageState.setSummary(map.get("picUrl"));
		return messageState;
	}

	public Map<String, String> toMap(MessageState messageState) {
		// Writes exactly the three keys that fromMap reads, so toMap followed by fromMap restores
		// the flag, title and summary.
		Map<String, String> map = new HashMap<>();
		map.put("isAnnotationEnd", messageState.getEnabled() ? "1" : "0");
		map.put("nickname", messageState.getTitle());
		map.put("picUrl", messageState.getSummary());
		return map;
	}
}
