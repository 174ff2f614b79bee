/*
 * Starts an outgoing call after several guards: no other media session, no phone call in progress,
 * both ids present, the peer not blacklisted and no existing call with the peer. Each failed guard
 * logs or shows a toast and returns without starting anything. On success, a new MediaCallManager
 * is stored as the secondary machine, which the ack handlers read. It is then started, and
 * afterwards stored as the primary machine, which DealCallStatusApi reads.
 */
package com.huawei.appgallery.mediacallui.msg.signal;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.msg.signal.api.ICallActivity;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.MediaSessionManager3;
import com.huawei.appgallery.quicknotekit.SnsMessageSender;
import com.huawei.appgallery.quicknotekit.SnsService;
import com.huawei.appgallery.quicknotekit.StringHelper;

@ApiBinding(uri = ICallActivity.class)
public class CallActivityApi extends BaseApi implements ICallActivity {
	private static final String TAG = CallActivityApi.class.getSimpleName();

	/**
	 * Any telephony state other than CALL_STATE_IDLE, that is ringing or off-hook, counts as being
	 * in a call.
	 */
	public boolean isInCall(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public void callActivity(int outgoingCallType, String fromIdToId){
		MediaCallLogger.INSTANCE.info(TAG, "rAPI:0 type:" + outgoingCallType);
		if (MediaSessionManager3.getInstance().getSessionCount() > 0) {
			MediaCallLogger.INSTANCE.error(TAG, "has other media");
			ToastUtils.showToast(MediaCallStrings.media_common_other_session_running);
			return;
		}
		if (isInCall(MediaCallModule.getInstance().getAppContext())) {
			ToastUtils.showToast(MediaCallStrings.on_a_call);
			return;
		}
		// 将fromId和toId从openString解析出来
		parse(fromIdToId);
		// Input such as "|b" parses to an empty fromId and is stopped here, before any service is
		// consulted.
		if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
			MediaCallLogger.INSTANCE.error(TAG, "userId should not empty");
			return;
		}
		SnsService snsService = SnsMessageSender.getInstance().getService();
		// The black-list check runs only when an SnsService is available; without one the flow
		// goes straight on to the busy check.
		if (snsService != null) {
			if(snsService.isUserInBlackList(StringHelper.transformSecondary(toId))){
				MediaCallLogger.INSTANCE.error(TAG, "peer is in my black list.");
				ToastUtils.showToast(MediaCallStrings.text_calling_failed);
				return;
			}
		}
		if (CallStateManager.getInstance().hasCallWithUser(toId)) {
			ToastUtils.showToast(MediaCallStrings.text_calling_other_busy);
			return;
		}
		int type;
		// Only 10 and 20 are accepted, mapped to types 1 and 2. Any other value logs a warning and
		// returns before a manager is created.
		switch (outgoingCallType) {
		case 10:
			type = 1;
			break;
		case 20:
			type = 2;
			break;
		default:
			MediaCallLogger.INSTANCE.warn(TAG,"unknown call type");
			return;
		}
		MediaCallManager callInstance = new MediaCallManager();
		CallStateManager.getInstance().setSecondaryMachine(callInstance);
		// 主动呼叫对方
		callInstance.startOutgoingCall(type, fromId, toId);
		CallStateManager.getInstance().setPrimaryMachine(callInstance);
	}

}
