/*
 * Turns card JSON into a rendered Android view through the quick card platform. render reshapes
 * the input with renderData, which adds time-zone data, resolves translated template strings and
 * wraps the content. It then requires the SDK to be ready, asks HiCardTemplateManager for the
 * template URL, and renders template then data in onTemplateLoaded, completing one task. The
 * static initSdk resolves the card server address off the main thread, registers actions, logging
 * and widgets, loads native libraries and sets the shared flag that isReady reads. The lifecycle
 * callbacks only log.
 */
package com.huawei.appgallery.teamservice.hicard;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.soloader.SoLoader;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.QuickCardPlatform;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.WidgetRegistrar;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;
import com.huawei.quickcard.utils.JsonUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ApiBinding(uri = TeamCardView.class)
public class HiCardImpl implements TeamCardView {
    /**
     * Shared by all instances and written from initSdk's completion callback, so volatile makes
     * the write visible to threads that later call isReady. Stays false until
     * QuickCardPlatform.init returns true.
     */
    private static volatile boolean sdkInitialized;
    /**
     * Written by renderData from the input and used to tag failure reports, so it reflects the
     * most recent renderData call on this instance; an exception before it is read leaves the
     * previous value.
     */
    String contentType;
    private TeamCardView.OpenUrlListener openUrlListener;
    private TeamCardView.SubmitListener submitListener;

    /**
     * Edits the object in place, replacing each string value of the form {{ key }} with the
     * translations entry for the trimmed key. It recurses into nested objects and into object
     * elements of arrays, and leaves the keys defaultLang and translations untouched. Example: "{{
     * title }}" becomes translations.get("title"). A key absent from translations makes get throw
     * JSONException, which reaches internationalize's catch.
     */
    private JSONObject replaceTemplateVars(JSONObject json, JSONObject translations) throws JSONException {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            if (value instanceof String) {
                if (key.equals("defaultLang") || key.equals("translations")) {
                    // skip
                } else {
                    String item = ((String) value).trim();
                    // Matching is done on the trimmed value, so " {{name}} " also matches. A
                    // string with any text outside the braces is left as it is.
                    if (item.startsWith("{{") && item.endsWith("}}")) {
                        json.put(key, translations.get(SafeString.replace(SafeString.replace(item, "{{", ""), "}}", "").trim()));
                    } else {
                        TeamService.INSTANCE.info("HiCardImpl", "value is not matcher");
                    }
                }
            } else if (value instanceof JSONObject) {
                replaceTemplateVars((JSONObject) value, translations);
            } else if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    // Only object elements are walked; strings, numbers and other elements are
                    // left as they are.
                    JSONObject element = ((JSONArray) value).optJSONObject(i);
                    if (element != null) {
                        replaceTemplateVars(element, translations);
                    }
                }
            }
        }
        return json;
    }

    /**
     * Returns the current time as 14 digits, year down to second, in UTC. The English locale keeps
     * the digits Western whatever the device locale is.
     */
    private String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Picks the translation table for the device locale and applies it to the content. The key is
     * language-country, e.g. en-US. For any Chinese device language the key becomes zh-CN, or the
     * content's defaultLang when the script is Hant. Returns null when translations, defaultLang
     * or a referenced key is missing, since each of those throws JSONException.
     */
    private String internationalize(String dataStr) {
        String country = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        try {
            JSONObject json = new JSONObject(dataStr);
            JSONObject translations = json.getJSONObject("translations");
            Locale locale = new Locale("zh");
            if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                if (Locale.getDefault().getScript().equals("Hant")) {
                    country = json.getString("defaultLang");
                } else {
                    country = "zh-CN";
                }
            }
            // This covers an empty defaultLang taken in the Hant case, as well as a locale key
            // with no table. If defaultLang names no table either, getJSONObject below throws and
            // null is returned.
            if (TextUtils.isEmpty(country) || translations.optJSONObject(country) == null) {
                TeamService.INSTANCE.error("HiCardImpl", "country and language code is null" + country);
                country = json.getString("defaultLang");
            }
            replaceTemplateVars(json, translations.getJSONObject(country));
            return json.toString();
        } catch (JSONException e2) {
            TeamService.INSTANCE.error("HiCardImpl", "getInternationalContent is null");
            return null;
        }
    }

    /**
     * Completes the render task from the template lookup. A failed lookup or a nonzero return from
     * renderCard fails the task. A nonzero return from bindAndRender is only logged and reported,
     * and the card is still set as the result.
     */
    private void onTemplateLoaded(TaskCompletion<FrameLayout> taskComplete, String data, QuickCardLayout card, Task<String> task) {
        if (task.isSuccessful()) {
            if (card.renderCard(task.getResult()) != 0) {
                TeamService.INSTANCE.error("HiCardImpl", "render template failed");
                TeamBIReportUtil.reportHiCardRenderFail(this.contentType, "render template failed");
                taskComplete.setException(new Exception("render template failed"));
                return;
            }
            // data is the wrapped {content:...} string from renderData, parsed into a map for
            // binding; the template given to renderCard above is the URL resolved by
            // preloadTemplate.
            if (card.bindAndRender(JsonUtils.parseToMap(data)) != 0) {
                TeamService.INSTANCE.error("HiCardImpl", "render data fail!");
                TeamBIReportUtil.reportHiCardRenderFail(this.contentType, "fastSdk bindData failed");
            }
            taskComplete.setResult(card);
            return;
        }
        taskComplete.setException(new Exception("HiCardImpl downLoadTemplateData is fail "));
        TeamBIReportUtil.reportHiCardRenderFail(this.contentType, "downLoad temp fail");
    }

    /**
     * Integer division by 3,600,000 ms drops partial hours: an offset of 19,800,000 ms (+5:30)
     * gives 5, and -12,600,000 ms (-3:30) gives -3. The offset is taken at the current instant, so
     * daylight saving is included.
     */
    private int timeZoneOffsetHours() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /**
     * Starts initialisation asynchronously and returns at once; callers learn the outcome only
     * through isReady later. Registration and platform init run only when initServerUrl resolved
     * true. Otherwise sdkInitialized keeps whatever value it had before.
     */
    public static void initSdk() {
        initServerUrl().addOnCompleteListener(new CompleteCallback<Boolean>() {
            @Override // com.huawei.appgallery.quicknotekit.CompleteCallback
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful() && task.getResult().booleanValue()) {
                    QuickCardPlatform.registerAction("do", HiCardAction.class);
                    TeamService.INSTANCE.info("HiCardImpl", "register actions success");
                    QuickCardPlatform.setLogger(new HiCardLogAdapter());
                    TeamService.INSTANCE.info("HiCardImpl", "register log adapter success");
                    WidgetRegistrar.registerWidgets();
                    TeamService.INSTANCE.info("HiCardImpl", "register input component success");
                    try {
                        // Records libyoga.so and libfb.so in SoLoader's private sLoadedLibraries
                        // set by reflection, then loads yoga with System.loadLibrary. An exception
                        // from any of these steps is only logged and initialisation goes on.
                        java.lang.reflect.Field loaded = SoLoader.class.getDeclaredField("sLoadedLibraries");
                        loaded.setAccessible(true);
                        java.util.Set<String> loadedLibraries = (java.util.Set<String>) loaded.get(null);
                        loadedLibraries.add("libyoga.so");
                        loadedLibraries.add("libfb.so");
                        System.loadLibrary("yoga");
                    } catch (Exception e2) {
                        TeamService.INSTANCE.error("HiCardImpl", "load yoga lib failed");
                    }
                    // The boolean returned by QuickCardPlatform.init becomes the shared flag that
                    // isReady reads.
                    HiCardImpl.sdkInitialized = QuickCardPlatform.init(com.huawei.hmf.services.internal.b.b().getApplicationContext());
                }
                // Reached on every completion, including a failed or false server lookup; the
                // failure report is sent whenever the flag is false at this point.
                if (!HiCardImpl.sdkInitialized) {
                    TeamService.INSTANCE.error("HiCardImpl", "quick card sdk init failed");
                    TeamBIReportUtil.reportHiCardInitEngineFail("quick card sdk init failed");
                    return;
                }
                TeamService.INSTANCE.info("HiCardImpl", "quick card sdk init success");
            }
        });
    }

    /**
     * Runs on an IO thread. It resolves true only when a non-empty server.card address is found
     * and set as the card manager's server URL.
     */
    private static Task<Boolean> initServerUrl() {
        return TaskUtils.runIoAsync(new Callable<Boolean>() {
            public Boolean call() {
                boolean isSuccess = false;
                String addr = ServerAddrConfig.getAddr("server.card");
                if (TextUtils.isEmpty(addr)) {
                    TeamService.INSTANCE.error("HiCardImpl", "get quick card server domain name failed");
                } else {
                    com.huawei.quickcard.cardmanager.CardManagerConfig.setServerUrl(addr);
                    isSuccess = true;
                    TeamService.INSTANCE.info("HiCardImpl", "init card server url success");
                }
                return Boolean.valueOf(isSuccess);
            }
        });
    }

    /**
     * Both the platform's own readiness and this class's init flag must hold; render and
     * preloadTemplate check this before doing any work.
     */
    public static boolean isReady() {
        return QuickCardPlatform.isReady() && sdkInitialized;
    }

    /**
     * Adds timeZone (whole hours) and localeTime to the content object, reads that object back as
     * JSON text, and localises it when it has a translations object. It then wraps the text as
     * {content:<json>}. For content {"a":1} at UTC+1 the result holds a, timeZone 1 and localeTime
     * inside content. Returns null on invalid JSON, a non-object content, a missing or empty
     * contentType, or failed localisation.
     */
    public String renderData(String dataStr) {
        String content;
        try {
            JSONObject json = new JSONObject(dataStr);
            JSONObject content2 = json.getJSONObject("content");
            content2.put("timeZone", timeZoneOffsetHours());
            content2.put("localeTime", currentTimestamp());
            // Set before the checks below so their failure reports carry this card's type.
            this.contentType = json.getString("contentType");
            // getString on an object value returns its JSON text, which already includes the two
            // fields just added.
            content = json.getString("content");
            if (json.getJSONObject("content").optJSONObject("translations") != null) {
                content = internationalize(content);
            }
        } catch (JSONException e2) {
            TeamService.INSTANCE.error("HiCardImpl", "render data JSONException ");
            return null;
        }

        // content is empty or null here when internationalize returned null.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(this.contentType)) {
            return "{content:" + content + "}";
        }
        TeamBIReportUtil.reportHiCardRenderFail(this.contentType, "data is null,render card failed");
        TeamService.INSTANCE.error("HiCardImpl", "parameter is null");
        return null;
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void changeConfiguration(Configuration newConfig) {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance onPause.");
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void destroy() {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance destroy.");
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void onPause() {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance onPause.");
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void onResume() {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance onResume.");
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void onStart() {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance onStart.");
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void onStop() {
        TeamService.INSTANCE.info("HiCardImpl", "FastViewInstance onStop.");
    }

    /**
     * Always returns a task. The task fails at once when the data can't be prepared, or when the
     * SDK isn't ready; that case also starts initSdk so a later call may succeed. Otherwise it
     * creates the card view, wires in the listeners held at this moment, and completes once the
     * template lookup and rendering finish.
     */
    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public Task<FrameLayout> render(Context context, String dataStr) {
        final TaskCompletion<FrameLayout> taskComplete = new TaskCompletion<>();
        final String data = renderData(dataStr);
        if (data == null) {
            taskComplete.setException(new Exception("render data JSONException "));
        } else if (!isReady()) {
            TeamBIReportUtil.reportHiCardRenderFail(this.contentType, "quick card platform init failed");
            TeamService.INSTANCE.error("HiCardImpl", "quick card platform init failed");
            taskComplete.setException(new Exception("quick card platform init failed"));
            initSdk();
        } else {
            final QuickCardLayout card = new QuickCardLayout(context);
            // Listeners are captured now in final fields, so setting new ones on this object
            // afterwards does not reach a card that already exists.
            card.setQuickCardListener(new HiCardQuickCardListener(this.submitListener, this.openUrlListener));
            HiCardTemplateManager.getInstance().preloadTemplate(this.contentType).addOnCompleteListener(new CompleteCallback<String>() {
                @Override // com.huawei.appgallery.quicknotekit.CompleteCallback
                public final void onComplete(Task<String> task) {
                    HiCardImpl.this.onTemplateLoaded(taskComplete, data, card, task);
                }
            });
        }
        return taskComplete.getTask();
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void setActionOpenUrlListener(TeamCardView.OpenUrlListener change) {
        this.openUrlListener = change;
    }

    @Override // com.huawei.appgallery.teamservice.api.TeamCardView
    public void setOnActionSubmitListener(TeamCardView.SubmitListener change) {
        this.submitListener = change;
    }

    /**
     * Hands this view's listeners to each HiCardAction passed to onActionCreated. Other action types are only
     * logged and get no listeners.
     */
    public static class HiCardQuickCardListener implements com.huawei.quickcard.QuickCardListener {
        private final TeamCardView.OpenUrlListener openUrlListener;
        private final TeamCardView.SubmitListener submitListener;

        /**
         * The parameters take the submit listener first and the open-URL listener second, the
         * reverse of the field order.
         */
        public HiCardQuickCardListener(TeamCardView.SubmitListener submitListener2, TeamCardView.OpenUrlListener openUrlListener2) {
            this.openUrlListener = openUrlListener2;
            this.submitListener = submitListener2;
        }

        @Override // com.huawei.quickcard.QuickCardListener
        public void onActionCreated(com.huawei.quickcard.action.QuickCardAction action) {
            if (action instanceof HiCardAction) {
                TeamService.INSTANCE.info("HiCardImpl", "onActionCreated do.");
                HiCardAction hiCardAction = (HiCardAction) action;
                hiCardAction.setOnActionOpenUrlListener(this.openUrlListener);
                hiCardAction.setOnActionSubmitListener(this.submitListener);
                return;
            }
            TeamService.INSTANCE.error("HiCardImpl", "invalid QuickCardAction");
        }

        @Override // com.huawei.quickcard.QuickCardListener
        public void onActionRunFailed(String error) {
            TeamService.INSTANCE.error("HiCardImpl", "onActionRunFailed");
        }
    }
}
