package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;

import java.util.List;

/**
 * Conference activity callback
 *
 *
 */
public interface ConfActivityCallback {
    /**
     * select user
     *
     * @param currentActivity currentActivity
     * @param assignUserList assignUserList
     * @param assignUserResult assignUserResult
     */
    void selectUsers(final Activity currentActivity, List<HwConfModel> assignUserList,
        final ConfResultCallback<List<HwConfModel>> assignUserResult);

    /**
     * handle acti result
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
