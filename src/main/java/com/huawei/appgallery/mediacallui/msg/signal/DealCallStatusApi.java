/*
 * Forwards a call status to the primary MediaCallManager, the one that CallActivityApi and
 * ReceiveCallActivityApi store. It does so only after check accepts the fromId|toId string against
 * that manager; otherwise it logs and drops the status.
 */
package com.huawei.appgallery.mediacallui.msg.signal;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.msg.signal.api.IDealCallStatus;
import com.huawei.appgallery.quicknotekit.ApiBinding;

@ApiBinding(uri = IDealCallStatus.class)
public class DealCallStatusApi extends BaseApi implements IDealCallStatus {
	private static final String TAG = DealCallStatusApi.class.getSimpleName();

	@Override
	public void dealCallStatus(int callStatus, int outgoingCallId, String fromIdtoId){
		MediaCallLogger.INSTANCE.info(TAG,"rAPI: callStatus:" + callStatus);
		MediaCallManager connectedCallInstance = CallStateManager.getInstance().getPrimaryMachine();
		// 没有呼叫实例 或者验签失败
		if (connectedCallInstance == null){
			MediaCallLogger.INSTANCE.error(TAG,"wrong connectedCallInstance");
			return ;
		}
		// check parses fromIdtoId into this object's fields and returns the manager's
		// buildJsonMessage result for them.
		if (!check(fromIdtoId, connectedCallInstance)){
			MediaCallLogger.INSTANCE.error(TAG,"wrong signature");
			return ;
		}
		connectedCallInstance.dispatchCallEvent(callStatus);
	}
}
