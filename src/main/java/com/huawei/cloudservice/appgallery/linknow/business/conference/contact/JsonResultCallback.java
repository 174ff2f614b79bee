/*
 * Stores a completed task's JSON result and reads its integer "code" field, which becomes 0 when
 * the field is absent or cannot be read as a number.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.contact;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;

import org.json.JSONObject;

/**
 * JsonResultCallback
 * Json Result Notifier Class
 *
 */
public class JsonResultCallback implements CompleteCallback<JSONObject> {
    private static final String TAG = "b";
    protected JSONObject jsonObject;
    protected int code = 0;

    @Override
    public void onComplete(Task<JSONObject> task) {
        jsonObject = task.getResult();
        // On a null result jsonObject becomes null and code keeps its prior value, which is 0 on a
        // fresh instance.
        if (jsonObject == null) {
            Log.e(TAG, "jsonObject is null");
            return;
        }
        code = jsonObject.optInt("code");
        jsonObject.optString("msgId");
    }
}
