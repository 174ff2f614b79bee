/*
 * Reports which translation languages are supported, either from a fixed local set or by asking a
 * cloud endpoint. The local set is built once in the static block and handed out as read-only
 * views. The cloud path runs through queryCloudLanguages, which tries each server address in turn;
 * a 200 reply goes to parseLanguagesResponse and toLanguageSet, while a 401 goes to isTokenInvalid
 * to choose the error code. The Task-returning methods run the same work on an IO thread through
 * TaskUtils, while the sync variants run it on the caller's thread.
 */
package com.huawei.hms.mlsdk.translate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.remote.RemoteServiceFactory;
import com.huawei.hms.mlsdk.translate.remote.RequestHeaders;
import com.huawei.hms.mlsdk.translate.remote.c;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MLTranslateLanguage {
    /**
     * Union of three code sets from LanguageCodeUtil; the HashSet drops codes that appear in more
     * than one of them.
     */
    private static final Set<String> supportedLanguages;

    static {
        supportedLanguages = new HashSet<>();
        supportedLanguages.addAll(LanguageCodeUtil.getNoahSet());
        supportedLanguages.addAll(LanguageCodeUtil.getMttlSet());
        supportedLanguages.addAll(LanguageCodeUtil.getZHSet());
    }

    /**
     * Null entries are skipped and the codes sorted; the LinkedHashSet keeps that sorted order
     * while dropping repeats, so fr, en, fr gives en, fr.
     */
    private static Set<String> toLanguageSet(List<RemoteLanguageResult> list) {
        List<String> languageList = new ArrayList<>();
        for (RemoteLanguageResult languageResult : list) {
            if (languageResult != null) {
                languageList.add(languageResult.getLanguage());
            }
        }
        Collections.sort(languageList);
        return Collections.unmodifiableSet(new LinkedHashSet<>(languageList));
    }

    /**
     * A body that parses to nothing, or a return code other than "0", raises code 3. Null data yields
     * null, not an empty set.
     */
    private static Set<String> parseLanguagesResponse(Response<String> response) throws MLException {
        Gson gson = new Gson();
        RemoteLanguagesResponse languagesResponse = gson.fromJson(response.body(), RemoteLanguagesResponse.class);
        if (languagesResponse == null) {
            throw new MLException("Query failed from the cloud", 3);
        } else if (!"0".equals(languagesResponse.getRetCode())) {
            throw new MLException("Query failed from the cloud", 3);
        } else {
            RemoteLanguagesResponse.DataBean dataBean = languagesResponse.getData();
            return dataBean != null ? toLanguageSet(dataBean.getLanguages()) : null;
        }
    }

    /**
     * Reads the whole error body as a string and returns true only when it parses with retCode
     * "001001". A null or empty body, a read failure or malformed JSON all give false, so the
     * caller falls back to code 15.
     */
    private static boolean isTokenInvalid(ResponseBody body) {
        if (body == null) {
            return false;
        } else {
            String value;
            try {
                value = body.string();
            } catch (IOException ignored) {
                return false;
            }

            if (TextUtils.isEmpty(value)) {
                return false;
            } else {
                try {
                    RestErrorResponse response = (new Gson()).fromJson(value, RestErrorResponse.class);
                    return "001001".equals(response.getRetCode());
                } catch (JsonSyntaxException ignored) {
                    return false;
                }
            }
        }
    }

    /**
     * A 401 stops at once with code 19 or 15 without trying later addresses, and an IOException
     * also stops at once with code 3. The first 200 reply is parsed and ends the loop. With no
     * address available the code is 11, and if every address answers with some other status, null
     * is returned.
     */
    private static Set<String> queryCloudLanguages(String backTLocal, String serviceType) throws MLException {
        List<String> grsUrls = GrsUtils.addHttpsHeaders(GrsUtils
            .getUrls(MLApplication.getInstance().getAppContext(), false));
        if (grsUrls != null && !grsUrls.isEmpty()) {
            Map<String, String> headers = new RequestHeaders.Builder().build().getHeaders();

            Set<String> languages = null;
            for (String baseUrl : grsUrls) {
                try {
                    Response<String> response = RemoteServiceFactory.getInstance().forBaseUrl(baseUrl).create(c.class)
                        .a("/v1/translation/language/supported", headers, backTLocal, serviceType).execute();
                    // A null response counts as a failed status and moves on to the next address.
                    boolean status = response != null && response.code() == 200;
                    if (!status) {
                        if (response != null && response.code() == 401) {
                            if (isTokenInvalid(response.errorBody())) {
                                throw new MLException("Token is invalid or expired.", 19);
                            } else {
                                throw new MLException("Identity authentication required.", 15);
                            }
                        }
                        // try the next server address
                        continue;
                    }
                    languages = parseLanguagesResponse(response);
                } catch (IOException e) {
                    SmartLog.e("MLTranslate", "get languages error: " + e.getMessage());
                    throw new MLException("Query failed from the cloud", 3);
                }
                break;
            }
            return languages;
        } else {
            throw new MLException("Operation failed because the system was not ready.", 11);
        }
    }

    /**
     * The lock covers only creating the task; the query itself runs later on an IO thread with the
     * fixed arguments "zh" and "translate".
     */
    public static synchronized Task<Set<String>> getCloudAllLanguages() {
        return TaskUtils.runIoAsync(new Callable<Set<String>>() {
            @Override
            public Set<String> call() throws MLException {
                return queryCloudLanguages("zh", "translate");
            }
        });
    }

    /**
     * Returns an unmodifiable view of the static set, so callers share it but cannot change it.
     */
    public static synchronized Task<Set<String>> getLocalAllLanguages() {
        return TaskUtils.runIoAsync(new Callable<Set<String>>() {
            @Override
            public Set<String> call() throws MLException {
                return Collections.unmodifiableSet(MLTranslateLanguage.supportedLanguages);
            }
        });
    }

    /**
     * Same query on the calling thread; any exception, including the MLExceptions thrown inside,
     * passes through ExceptionUtils.getMlException before being rethrown.
     */
    public static Set<String> syncGetCloudAllLanguages() throws MLException {
        try {
            return queryCloudLanguages("zh", "translate");
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    public static Set<String> syncGetLocalAllLanguages() {
        return Collections.unmodifiableSet(supportedLanguages);
    }
}
