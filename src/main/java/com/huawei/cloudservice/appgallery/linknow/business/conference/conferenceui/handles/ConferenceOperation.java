package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * 各个点击事件的操作
 *
 *
 */
public interface ConferenceOperation {
    /**
     * requestOperation
     *
     * @param confInfo conference information
     * @param resultCode resultCode
     * @param operationCallback operation CallBack
     */
    void requestOperation(ConferenceInfo confInfo, int resultCode, OperationCallback operationCallback);

    /**
     * OperationCallback
     *
     */
    interface OperationCallback {
        /**
         * onError
         *
         * @param errorCode error code
         */
        void onError(int errorCode);

        /**
         * onSuccess
         *
         * @param t Generic parameters
         */
        void onSuccess(Object t);
    }
}
