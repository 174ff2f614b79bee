/*
 * Handles an incoming video call request. It parses the fromId|toId string and drops the request
 * when an id is empty, when fromId is the signed-in user, when CallStateManager reports fromId as
 * blocked, or when a call with fromId already exists. Otherwise it starts a fresh MediaCallManager
 * through startCallWithIds. It uses parse alone rather than check, so no stored manager is
 * consulted.
 */
package com.huawei.appgallery.mediacallui.msg.signal;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVideoSyncCalledOnline;
import com.huawei.appgallery.quicknotekit.ApiBinding;

@ApiBinding(uri = IVideoSyncCalledOnline.class)
public class VideoSyncCalledOnlineApi extends BaseApi implements IVideoSyncCalledOnline {
	private static final String TAG = VideoSyncCalledOnlineApi.class.getSimpleName();

	@Override
	public void videoSyncCalledOnline(String secondConnString, String callback2ServerUrl, String content, String fromIdtoId) {
		MediaCallLogger.INSTANCE.info(TAG, "rAPI:1");
		// 从fromIdtoId中解析出fromId和toId
		parse(fromIdtoId);
		if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
			MediaCallLogger.INSTANCE.error(TAG, "userId should not empty");
			return;
		}
		// A request whose sender id equals the signed-in user's id is dropped.
		if (TextUtils.equals(fromId, UserSession.getInstance().getUserId())) {
			MediaCallLogger.INSTANCE.error(TAG, "fromId equals userSession userId");
			return;
		}
		// 发起呼叫是否处于屏蔽中
		if (CallStateManager.getInstance().isAttackBlocked(fromId)) {
			MediaCallLogger.INSTANCE.error(TAG, "fromId in block list");
			return;
		}
		// 被叫是否有其他通话
		if (CallStateManager.getInstance().hasCallWithUser(fromId)) {
			MediaCallLogger.INSTANCE.error(TAG, "the fromId in calleeMap");
			return;
		}
		// 被动呼叫对方
		MediaCallManager callInstance = new MediaCallManager();
		// Type 2 is the value CallActivityApi maps outgoing type 20 to; the voice handler passes 1
		// instead.
		callInstance.startCallWithIds(2, fromId, toId, callback2ServerUrl, content, secondConnString);
	}

}
