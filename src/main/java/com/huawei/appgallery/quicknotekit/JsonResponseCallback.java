package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.MediaCallLogger;

import org.json.JSONObject;

public class JsonResponseCallback implements CompleteCallback<JSONObject> {
    private static final String TAG = "nb0";
    protected JSONObject jsonObject;
    protected int responseCode = 0;

    /**
     * A failed task or a null result leaves jsonObject null and responseCode at its previous value
     * (0 at first). A missing "code" reads as 0.
     */
    @Override
    public void onComplete(Task<JSONObject> task) {
        jsonObject = task.isSuccessful() ? task.getResult() : null;
        if (jsonObject == null) {
            MediaCallLogger.INSTANCE.error(TAG, "jsonObject is null");
            return;
        }
        responseCode = jsonObject.optInt("code");
        jsonObject.optString("msgId");
    }
}
