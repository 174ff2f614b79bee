/*
 * Handles a video call acknowledgement. It takes the secondary MediaCallManager, which
 * CallActivityApi stores before starting an outgoing call, and checks the fromId|toId string
 * against it. Then it hands the connection string and content to that manager's
 * buildTextMessagePair.
 */
package com.huawei.appgallery.mediacallui.msg.signal;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVideoAckCalledOnline;
import com.huawei.appgallery.quicknotekit.ApiBinding;

@ApiBinding(uri = IVideoAckCalledOnline.class)
public class VideoAckCalledOnlineApi extends BaseApi implements IVideoAckCalledOnline {

	private static final String TAG = VideoAckCalledOnlineApi.class.getSimpleName();

	@Override
	public void videoAckCalledOnline(String secondConnString, String content, String fromIdtoId){
		MediaCallLogger.INSTANCE.info(TAG,"rAPI:2");
		MediaCallManager callerCallInstance = CallStateManager.getInstance().getSecondaryMachine();
		// With no secondary manager set, the acknowledgement is logged and dropped before the id
		// string is even parsed.
		if (callerCallInstance == null) {
			MediaCallLogger.INSTANCE.error(TAG, "callerCallInstance can not null");
			return;
		}
		if (!check(fromIdtoId, callerCallInstance)) {
			MediaCallLogger.INSTANCE.error(TAG, "wrong signature");
			return;
		}
		callerCallInstance.buildTextMessagePair(secondConnString, content);
	}
}
