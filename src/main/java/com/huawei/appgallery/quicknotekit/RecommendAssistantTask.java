/*
 * Loads recommended assistant accounts and delivers them to a Handler as AssistantSearchBean
 * lists. execute runs on the dispatcher and checks the cached JSON and its timestamp in
 * CachePreferences. A fresh cache is parsed and sent at once. A stale or empty cache triggers a
 * server connect through RecommendLoginCallback, whose RecommendRequestTask sends the request and
 * calls processRecommendAssistantResponse. That method validates the response, rewrites the cache
 * and sends the beans. Both paths map fields the same way and drop entries with an empty head
 * picture, so cached and fresh results look alike.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.server.assistant.GetRecommendAssistantResponse;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐助手任务
 *
 */
public class RecommendAssistantTask {
    private static final String TAG = "GetRecommendAssistantTask";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static final long RE_GET_RECOMMEND_INTERVAL = 1000 * 60 * 60 * 24; // 24 * 1h
    private Handler handler = null;

    public RecommendAssistantTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * list转换为json数组
     *
     * @param assistantAccountInfo
     *            入参
     * @return String
     */
    private String listToJsonStr(List<GetRecommendAssistantResponse.AssistantAccountInfo> assistantAccountInfo) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (GetRecommendAssistantResponse.AssistantAccountInfo accountInfo : assistantAccountInfo) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", accountInfo.getId());
                jsonObject.put("name", accountInfo.getName());
                jsonObject.put("introduction", accountInfo.getIntroduction());
                jsonObject.put("head_pic", accountInfo.getHeadPic());
                jsonObject.put("follow", accountInfo.getFollow());

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            OperationBiReporter.getInstance().reportEvent("671400001", "GetRecommendAssistantTask_listToJsonStr",
                    "listToJsonStr meet JSONException.");
            HwsnsLogger.error(TAG, "listToJsonStr meet JSONException.");
        }

        return jsonArray.toString();
    }

    /**
     * json数组转为list
     *
     * @param str
     *            入参
     * @return ArrayList
     */
    private ArrayList<AssistantSearchBean> jsonStrToList(String str) {
        ArrayList<AssistantSearchBean> resultList = new ArrayList<AssistantSearchBean>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AssistantSearchBean assistantSearchBean = new AssistantSearchBean();
                assistantSearchBean.setCardId(jsonObject.optLong("id"));
                assistantSearchBean.setTitle3(jsonObject.optString("name"));
                // This mapping must match processRecommendAssistantResponse: introduction goes to
                // iconUrl, head_pic to jumpUrl, name to title3 and follow to count.
                assistantSearchBean.setIconUrl(jsonObject.optString("introduction"));
                assistantSearchBean.setJumpUrl(jsonObject.optString("head_pic"));
                assistantSearchBean.setCount(jsonObject.optInt("follow"));
                // An empty head picture causes the entry to be skipped, the same filter the
                // fresh-response path applies.
                if (TextUtils.isEmpty(assistantSearchBean.getJumpUrl())) {
                    continue;
                }
                resultList.add(assistantSearchBean);
            }
        } catch (JSONException exception) {
            OperationBiReporter.getInstance().reportEvent("671400001", "GetRecommendAssistantTask_jsonStrToList",
                    "JsonStrToList error");
            HwsnsLogger.error(TAG, "JsonStrToList error");
        }

        return resultList;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 处理获取推荐服务应答包结果
     *
     * @param response
     *            入参
     * @param preferences
     *            入参
     */
    void processRecommendAssistantResponse(ResponseBean response, CachePreferences preferences) {
        // A null response is only logged here. The instanceof test below is false for null, so the
        // method returns at the next check.
        if (response == null) {
            HwsnsLogger.error(TAG, "processRecommendAssistantResponse response is null");
        }
        GetRecommendAssistantResponse assistantResponse = null;
        if (response instanceof GetRecommendAssistantResponse) {
            assistantResponse = (GetRecommendAssistantResponse) response;
        }

        if (assistantResponse == null) {
            return;
        }

        if (assistantResponse.responseCode != 0) {
            OperationBiReporter.getInstance().reportEvent("671400011", "GetRecommendAssistantTask_responseCode",
                    "processRecommendAssistantResponse assistantResponse.errcode_ is " + assistantResponse.errcode_);
            HwsnsLogger.error(TAG, "processRecommendAssistantResponse assistantResponse is null or responseCode is not ok");
            return;
        }

        if (assistantResponse.errcode_ != 0) {
            OperationBiReporter.getInstance().reportEvent("671400011", "GetRecommendAssistantTask_errcode",
                    "processRecommendAssistantResponse assistantResponse.errcode_ is " + assistantResponse.errcode_);
            HwsnsLogger.error(TAG, "processRecommendAssistantResponse assistantResponse.errcode_ is " + assistantResponse.errcode_);
            return;
        }

        final ArrayList<GetRecommendAssistantResponse.AssistantAccountInfo> list = assistantResponse.getAccountList();

        // An empty list leaves the cache and its timestamp unchanged and sends nothing, so the
        // next execute will request again.
        if (list == null || list.isEmpty()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The timestamp is saved together with the JSON so that isCacheExpired judges the age of
        // this exact list.
        preferences.setLastRecommendAssistantsTime(currentTime);
        preferences.setRecommendAssistants(listToJsonStr(list));
        ArrayList<AssistantSearchBean> assistantList = new ArrayList<>();
        for (GetRecommendAssistantResponse.AssistantAccountInfo accountInfo : list) {
            if (TextUtils.isEmpty(accountInfo.getHeadPic())) {
                continue;
            }
            AssistantSearchBean assistantSearchBean = new AssistantSearchBean();
            assistantSearchBean.setCardId(accountInfo.getId());
            assistantSearchBean.setTitle3(accountInfo.getName());
            assistantSearchBean.setJumpUrl(accountInfo.getHeadPic());
            assistantSearchBean.setIconUrl(accountInfo.getIntroduction());
            assistantSearchBean.setCount(accountInfo.getFollow());

            assistantList.add(assistantSearchBean);
        }
        sendResultToHandler(assistantList);
    }

    /**
     * With no handler the result is dropped. Otherwise the list is posted as message what 768
     * under the key "key_recommend_assistant".
     */
    private void sendResultToHandler(ArrayList<AssistantSearchBean> list) {
        if (handler != null) {
            Message mes = handler.obtainMessage(768);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key_recommend_assistant", list);
            mes.setData(bundle);
            handler.sendMessage(mes);
        }
    }

    private boolean isCacheExpired(long cacheTs, String oldSearchCiteria) {
        // Math.abs also expires timestamps ahead of the clock. For example, a cache saved 25 h ago
        // gives a difference of 90,000,000 ms, which is at least 86,400,000, so it is expired; an
        // empty cached string is expired at any age.
        if (Math.abs(System.currentTimeMillis() - cacheTs) >= RE_GET_RECOMMEND_INTERVAL
                || TextUtils.isEmpty(oldSearchCiteria)) {
            return true;
        }
        return false;
    }

    /**
     * execute 任务执行
     */
    public void execute() {
        // Runs on the dispatcher because it reads preferences and may parse the cached JSON.
        TaskDispatcher.getInstance().execute(new Transformer<Object>() {
            @Override
            public Object transform(Cancellable cancellable) {
                CachePreferences preferences = new CachePreferences();
                long cacheTs = preferences.getLastRecommendAssistantsTime();
                String oldSearchCiteria = preferences.getRecommendAssistants();
                if (isCacheExpired(cacheTs, oldSearchCiteria)) {
                    requestRecommendAssistant(preferences);
                } else {
                    ArrayList<AssistantSearchBean> list = jsonStrToList(oldSearchCiteria);
                    sendResultToHandler(list);
                }
                return null;
            }
        });
    }

    private void requestRecommendAssistant(final CachePreferences preferences) {
        // The request is sent only after the server connection succeeds; see
        // RecommendLoginCallback.
        ServerCallbackDispatcher.connectServer(new RecommendLoginCallback(this, preferences));
    }

}
