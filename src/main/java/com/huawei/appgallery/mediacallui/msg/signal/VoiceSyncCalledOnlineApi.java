/*
 * Handles an incoming voice call request. It parses the fromId|toId string and drops the request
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
import com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceSyncCalledOnline;
import com.huawei.appgallery.quicknotekit.ApiBinding;

@ApiBinding(uri = IVoiceSyncCalledOnline.class)
public class VoiceSyncCalledOnlineApi extends BaseApi implements IVoiceSyncCalledOnline {
	private static final String TAG = VoiceSyncCalledOnlineApi.class.getSimpleName();

	@Override
	public void voiceSyncCalledOnline(String secondConnString, String callback2ServerUrl, String content, String fromIdtoId){
		MediaCallLogger.INSTANCE.info(TAG,"rAPI:1");
		// 从fromIdtoId中解析出fromId和toId
		parse(fromIdtoId);
		// Input such as "|b" parses to an empty fromId and is stopped here, before the user and
		// block checks.
		if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
			MediaCallLogger.INSTANCE.error(TAG, "userId should not empty");
			return;
		}
		// 发起方为自己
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
		// Type 1 matches what CallActivityApi maps outgoing type 10 to; the video handler passes 2
		// instead.
		callInstance.startCallWithIds(1, fromId, toId,
				callback2ServerUrl, content, secondConnString);
	}
}
