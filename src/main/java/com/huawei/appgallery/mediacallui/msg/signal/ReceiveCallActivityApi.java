package com.huawei.appgallery.mediacallui.msg.signal;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.msg.signal.api.IReceiveCallActivity;
import com.huawei.appgallery.quicknotekit.ApiBinding;

@ApiBinding(uri = IReceiveCallActivity.class)
public class ReceiveCallActivityApi extends BaseApi implements IReceiveCallActivity {

	private static final String TAG =  ReceiveCallActivityApi.class.getSimpleName();

	/**
	 * The manager is looked up by callerName, not by id. After the signature check it becomes the
	 * secondary and the primary machine (the call screen and the caller's status look for the
	 * primary one) and its call record is removed before startIncomingCall runs.
	 */
	@Override
	public void receiveCallActivity(int incomingCallType, int outgoingCallId, String fromIdToId, String callerName,
			String callerPhotoUrl, String callerNumber, String callback2ServerUrl) {
		MediaCallLogger.INSTANCE.info(TAG, "rAPI:3 type:" + incomingCallType);
		MediaCallManager callInstance = CallStateManager.getInstance().getCallMachine(callerName);
		if (callInstance == null) {
			MediaCallLogger.INSTANCE.error(TAG, "not find the callInstance in mediaCallMap");
			return;
		}
		if (!check(fromIdToId, callInstance)) {
			MediaCallLogger.INSTANCE.error(TAG, "wrong signature");
			return;
		}
		CallStateManager.getInstance().setSecondaryMachine(callInstance);
		CallStateManager.getInstance().setPrimaryMachine(callInstance);
		CallStateManager.getInstance().removeCallRecord(callInstance);
		callInstance.startIncomingCall(outgoingCallId, callerPhotoUrl, callerNumber, callback2ServerUrl);
	}
}
