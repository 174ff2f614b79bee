/*
 * Decides, from a JSON config fetched over HTTP GET, whether this device should show blurred
 * images and with what radius, and reports the answer through BlurCallback on the main thread.
 * checkBlurSupport first rejects non-HTTP URLs and TV clients. It then sends the request
 * asynchronously and parses the body into a BlurEntry with Gson. Last, it uses isDeviceListed to
 * match the device model and chipset against the config's support and unsupport lists. Each path,
 * whether bad URL, network failure, empty response, parse error or success, posts one result, and
 * every failure is delivered as false, radius 0 and a null entry.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BlurEntry;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlurCheckUtil {
    public static void checkBlurSupport(String url, final BlurCallback callback) {

        // A non-HTTP URL and a TV client both take the else branch, which reports failure without
        // touching the network.
        if (UrlValidator.isHttpUrl(url)
            && !DeviceUtil.isRunTVClient(
            MediaDataWrapper.getInstance().getAppContext())) {
            HttpClient.Builder builder = new HttpClient.Builder();
            // A new client with the gzip interceptor is built on every call; nothing is shared
            // between checks.
            builder.addInterceptor(new GzipResponseInterceptor());
            HttpClient client = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.method("GET");
            requestBuilder.url(url);

            // enqueue returns at once, and the callbacks below are not assumed to run on the main
            // thread, so every result is handed to MainThreadDispatcher.post before BlurCallback
            // sees it.
            client.newSubmit(requestBuilder.build()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Submit<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null || response.getBody() == null) {
                        Logger.e("BlurCheck", "BlurCheck response is null");
                        if (callback != null) {
                            MainThreadDispatcher.post(() -> notifyParseFailure(callback));
                        }
                        return;
                    }
                    // result stays null when the body can't be read or is empty. Gson.fromJson
                    // then returns null for a null string, so the caller gets false, 0 and a null
                    // entry through notifyResult rather than through the parse-failure path.
                    String result = null;
                    byte[] data;
                    try {
                        // An IOException while reading the body is treated the same as an empty
                        // body.
                        data = response.getBody().bytes();
                    } catch (IOException e) {
                        data = null;
                    }
                    if (null != data && data.length > 0) {
                        try {
                            result = new String(data, "UTF-8");
                        } catch (Exception e) {
                            Logger.e("BlurCheck", "new String Exception:" + e.getClass());
                        }
                    }
                    String errorLog = null;
                    try {
                        final BlurEntry blurEntry = new Gson().fromJson(result, BlurEntry.class);
                        boolean isBlurImg = false;
                        int radius = 0;
                        // With no blur section, isBlurImg stays false and radius stays 0, but the
                        // parsed entry is still passed on.
                        if (null != blurEntry && null != blurEntry.getBlur()) {
                            List<String> unSupportMemorysizeList = blurEntry.getBlur().getUnsupportDevModel();
                            List<String> supportMemorysizeList = blurEntry.getBlur().getSupportDevModel();
                            List<String> unSupportCpu = blurEntry.getBlur().getUnsupportChipsetModel();
                            List<String> supportCpu = blurEntry.getBlur().getSupportChipsetModel();
                            radius = blurEntry.getBlur().getRadius();
                            String model = DeviceUtil.getModel();
                            String cpu = DeviceUtil.getHardWare();
                            boolean isModelUnSupportMatches = isDeviceListed(model, unSupportMemorysizeList);
                            boolean isModelSupportMatches = isDeviceListed(model, supportMemorysizeList);
                            boolean isCpuUnSupportMatches = isDeviceListed(cpu, unSupportCpu);
                            boolean isCpuSupportMatches = isDeviceListed(cpu, supportCpu);
                            Logger.d("BlurCheck", "isModelUnSupportMatches:" + isModelUnSupportMatches);
                            Logger.d("BlurCheck", "isModelSupportMatches:" + isModelSupportMatches);
                            Logger.d("BlurCheck", "isCpuUnSupportMatches:" + isCpuUnSupportMatches);
                            Logger.d("BlurCheck", "isCpuSupportMatches:" + isCpuSupportMatches);
                            // The chipset lists take priority. Example: unsupport chipset
                            // ["kirin9.*"] and hardware "Kirin990" give "kirin990", which matches,
                            // so the answer is false whatever the model lists say. Only when both
                            // chipset lists are absent do the model lists decide: a model on the
                            // unsupport list gives false, and otherwise the answer is whether it
                            // is on the support list.
                            if (null == unSupportCpu && null == supportCpu) {
                                Logger.d("BlurCheck", "unSupportCpu == null && supportCpu == null");
                                if (!isModelUnSupportMatches) {
                                    isBlurImg = isModelSupportMatches;
                                }
                            } else if (!isCpuUnSupportMatches) {
                                isBlurImg = isCpuSupportMatches;
                            }
                        }
                        if (callback != null) {
                            // Copies into effectively final locals because the lambda posted below
                            // cannot capture the reassigned variables.
                            boolean finalIsBlurImg = isBlurImg;
                            int finalRadius = radius;
                            MainThreadDispatcher.post(() -> notifyResult(finalIsBlurImg, callback,
                                finalRadius, blurEntry));
                        }
                        // Returning here skips the error logging below, which is reached only when
                        // parsing or matching throws.
                        return;
                    } catch (JsonSyntaxException e) {
                        errorLog = "BlurCheck JsonSyntaxException";
                    } catch (Exception e) {
                        errorLog = "BlurCheck Exception:" + e.getClass();
                    }
                    Logger.e("BlurCheck", errorLog);
                    Logger.e("BlurCheck", "BlurCheck parse error.");
                    if (callback != null) {
                        MainThreadDispatcher.post(() -> notifyParseFailure(callback));
                    }
                }

                @Override
                public void onFailure(Submit<ResponseBody> call, Throwable t) {
                    // Network failure reports the same false, 0, null values as a parse failure.
                    Logger.e("BlurCheck", "BlurCheck onFailure:" + t.getMessage());
                    if (callback != null) {
                        MainThreadDispatcher.post(() -> notifyFailure(callback));
                    }
                }

                // These helpers run on the main thread via post; notifyFailure and
                // notifyParseFailure deliver identical values.
                private void notifyResult(boolean result, BlurCallback callback, int radius,
                    BlurEntry blurEntry) {
                    Logger.d("BlurCheck", "blur result:" + result);
                    callback.onResult(result, radius, blurEntry);
                }

                private void notifyFailure(BlurCallback callback) {
                    callback.onResult(false, 0, null);
                }

                private void notifyParseFailure(BlurCallback callback) {
                    callback.onResult(false, 0, null);
                }
            });
        } else {
            Logger.e("BlurCheck", "is not HttpUrl");
            if (callback != null) {
                MainThreadDispatcher.post(() -> notifyFailure(callback));
            }
        }
    }

    /**
     * Static twin used by the else branch of checkBlurSupport, outside the anonymous callback that
     * has its own copy.
     */
    private static void notifyFailure(BlurCallback callback) {
        callback.onResult(false, 0, null);
    }

    /**
     * Returns false for an empty name or a null or empty list. The name has its spaces removed and
     * is lowercased, and then each non-null entry is tried first as a full-string regex and then
     * as a plain substring. Example: "ABC AL00" becomes "abcal00", so "abcal.*" matches by regex
     * and "al00" by contains. Entries are not lowercased, so an uppercase literal entry can never
     * match.
     */
    private static boolean isDeviceListed(String modelName, List<String> regexList) {

        if (!TextUtils.isEmpty(modelName) && regexList != null && !regexList.isEmpty()) {

            String data = modelName.replace(" ", "").toLowerCase(Locale.ENGLISH);

            for (String str : regexList) {
                if (str == null) {
                    continue;
                }

                // Each entry is compiled anew on every call, and an invalid pattern throws out of
                // this method to the caller.
                Pattern pattern = Pattern.compile(str);
                Matcher match = pattern.matcher(data);
                if (match.matches()) {
                    return true;
                }
                if (data.contains(str)) {
                    Logger.d("BlurCheck", "origin:" + modelName + " contains:" + str);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called on the main thread; on success entry can still be null when the config had no
     * parsable content.
     */
    public interface BlurCallback {
        void onResult(boolean isBlur, int radius, BlurEntry entry);
    }

}
