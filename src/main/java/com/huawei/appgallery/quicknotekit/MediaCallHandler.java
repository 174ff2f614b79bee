/*
 * Creates media calls and queries the call profile for one service. The constructor keeps the
 * service id and stores the service info in the shared MediaDataWrapper singleton. sendRequest
 * builds a MediaCallImpl from that wrapper's app context and app id, registers the call info and
 * saves the call under a stream id. notify sends a profile query, with headers built from the
 * wrapper's token and user id, and relays the result to a ProfileCallback.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ProfileReq;
import com.huawei.cloudservice.mediasdk.MediaCapabilityRegistry;

import java.util.Map;

public class MediaCallHandler implements MessageCallback {
    private String serviceId;

    public MediaCallHandler(ServiceInfo serviceInfo) {
        // Null service info fails fast with IllegalArgumentException, before anything is read from
        // it or saved to the shared wrapper.
        if (serviceInfo == null) {
            throw new IllegalArgumentException("service info is null.");
        }
        this.serviceId = serviceInfo.getServiceId();
        MediaDataWrapper.getInstance().saveServiceInfo(serviceInfo);
    }

    @Override
    public MediaCallController sendRequest(CallStartInfo mediaCallRequest) {
        // Type 1 keys the call by peer id and type 2 by group id; any other type returns null
        // without creating, registering or saving anything, so callers must null-check the
        // controller.
        int type = mediaCallRequest.getCallType();
        String streamId = null;
        if (type == 1) {
            streamId = mediaCallRequest.getPeerId();
        } else if (type == 2) {
            streamId = mediaCallRequest.getGroupId();
        } else {
            return null;
        }
        MediaCallImpl mediaCall = new MediaCallImpl(MediaDataWrapper.getInstance().getAppContext(),
            MediaDataWrapper.getInstance().getAppId(), serviceId, mediaCallRequest);
        MediaCapabilityRegistry.getInstance().register(mediaCallRequest.getCallInfo(), "MediaCall");
        MediaDataWrapper.getInstance().saveMediaCall(streamId, mediaCall);
        return mediaCall;
    }

    @Override
    public void notify(String h5Version, String apkVersion, final ProfileCallback callback) {
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();

        ProfileReq profileReq = new ProfileReq();
        profileReq.setLinkNowVer(h5Version);
        profileReq.setConfModuleVer(apkVersion);

        String userId = MediaDataWrapper.getInstance().getUserId(serviceId);
        RequestHeaders requestHeaders = new RequestHeaders(MediaDataWrapper.getInstance().getAppContext());
        requestHeaders.setAllHeaders("", appId, userToken, userToken, userId, userId, "1", null);
        requestHeaders.setCid(null);
        Map<String, String> headerMap = requestHeaders.toMap();

        MediaCallApi mediaCallApi = RestManager.getInstance(MediaDataWrapper.getInstance().getAppContext()).getBaseRequest();
        // When no base request API is available, the callback gets an ApiException with code -1
        // and no request is sent; with a null callback the call then does nothing.
        if (mediaCallApi == null) {
            if (callback != null) {
                callback.onFailure(new ApiException(-1, "mediaCallRequest should not be null"));
            }
            return;
        }
        // The asynchronous result is forwarded unchanged to the caller's callback, and each branch
        // null-checks it because callback may be null.
        HttpRequestHelper.requestAsync(mediaCallApi.queryProfile(profileReq, headerMap),
            new ApiCallback<ProfileWithExtension>() {
                @Override
                public void onSuccess(ProfileWithExtension profile) {
                    if (callback != null) {
                        callback.onSuccess(profile);
                    }
                }

                @Override
                public void onFailure(ApiException apiException) {
                    if (callback != null) {
                        callback.onFailure(apiException);
                    }
                }
            }
        );
    }
}
