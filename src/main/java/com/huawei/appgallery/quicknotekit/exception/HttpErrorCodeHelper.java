/*
 * Pulls a numeric error code out of an HttpResponseException body by walking from error to the
 * first errorDetail entry and then to its errorCode field. A non-HTTP exception, an empty body,
 * any missing step or a parse failure all give -1.
 */
package com.huawei.appgallery.quicknotekit.exception;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.JsonParser;
import com.huawei.appgallery.quicknotekit.LogUtils2;
import com.huawei.cloud.base.http.HttpResponseException;

import org.json.JSONArray;

/**
 * This class provides methods to handle exceptions of type HttpResponseException.
 */
public class HttpErrorCodeHelper {
    private static final String TAG = "a";

    /**
     * Returns error code from an Exception
     * @param exception exception
     * @return exception error code
     */
    public static int getHttpErrorCode(Exception exception) {
        // -1 is the fallback kept through every early return and every caught exception.
        int errorCode = -1;
        try {
            if (!(exception instanceof HttpResponseException)) {
                return errorCode;
            }
            HttpResponseException httpException = (HttpResponseException) exception;
            if (TextUtils.isEmpty(httpException.getContent())) {
                return errorCode;
            }
            // The body is parsed as JSON text, and the error value is taken back out as a string
            // so it can be parsed again one level down.
            String errorJson = JsonParser.getJsonString(httpException.getContent(), "error");

            if (TextUtils.isEmpty(errorJson)) {
                return errorCode;
            }
            JSONArray errorDetailArray = JsonParser.getJsonArray(errorJson, "errorDetail");
            // Only the first errorDetail entry is read, and an empty array or a first element that
            // is not an object gives -1.
            if (errorDetailArray == null || errorDetailArray.optJSONObject(0) == null) {
                return errorCode;
            }
            String errorDetail = errorDetailArray.optJSONObject(0).toString();
            String errorCodeStr = JsonParser.getJsonString(errorDetail, "errorCode");
            LogUtils2.info(TAG, "getHttpErrorCode errorCode: " + errorCodeStr);
            // A missing or non-numeric errorCode makes parseInt throw NumberFormatException,
            // leaving -1. If the first errorDetail has errorCode "401", the result is 401.
            errorCode = Integer.parseInt(errorCodeStr);
        } catch (NumberFormatException e) {
            LogUtils2.error(TAG, "getHttpErrorCode NumberFormatException: ");
        } catch (Exception e) {
            LogUtils2.error(TAG, "getHttpErrorCode Exception: ");
        }
        return errorCode;
    }
}
