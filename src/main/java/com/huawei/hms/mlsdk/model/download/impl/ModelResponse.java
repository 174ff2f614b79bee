/*
 * Wraps an okhttp Response by reading its status code and whole body into memory at construction
 * and then closing it, so the body text can be read any number of times afterwards.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;

import java.io.IOException;

import okhttp3.Response;

public class ModelResponse {
    private static final String TAG = "MLSDK_MODEL_ModelResponse";

    private String responseBody;

    private int statusCode;

    /**
     * A null body fails with code 2 before anything is read. A read error also gives code 2, and
     * once reading begins the finally block closes the response in every case.
     */
    public ModelResponse(Response response) throws MLException {
        if (response.body() == null) {
            SmartLog.e(TAG, "Get response failed.");
            throw new MLException("Get response failed.", 2);
        }
        try {
            statusCode = response.code();
            responseBody = response.body().string();
            SmartLog.d(TAG, "responseBody: " + responseBody);
        } catch (IOException e) {
            SmartLog.e(TAG, "get responseBody failed" + e.getMessage());
            throw new MLException("get responseBody failed", 2);
        } finally {
            response.close();
        }
    }

    public String getResponseBody() {
        return responseBody;
    }

    public boolean isSuccessful() {
        return statusCode == 200;
    }
}
