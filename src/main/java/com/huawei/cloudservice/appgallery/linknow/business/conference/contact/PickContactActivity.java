/*
 * Lets the user pick contacts in an SNS selector and returns them as the activity result. onCreate
 * reads the launching intent's extras and calls launchUserSelector, which dispatches a group or
 * plain selector link. When that task completes, handleSelectorResult keeps users with a positive
 * id in a map keyed by id. It returns that map as JSON, with the conference type and info, under
 * RESULT_OK, or returns RESULT_CANCELED when no list was parsed, and then finishes the activity.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UiLinkBuilder;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.UserInfoSafeList;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the SNS user selector and returns the picked users as the activity result.
 */
public class PickContactActivity extends Activity {
    private static String TAG = PickContactActivity.class.getSimpleName();

    /**
     * Set in onCreate and read in the selector callback; volatile makes the write visible if the
     * callback runs on another thread.
     */
    private volatile String conferenceInfo = null;
    /**
     * Keyed by user id, so a user listed twice keeps only the later entry.
     */
    private ConcurrentHashMap<Long, UserInfo> userInfos = new ConcurrentHashMap<>();

    private void launchUserSelector(int confType, String groupId, String attendedId) {
        String item = StringCipherUtils.encode(groupId);
        String groupIdVal = StringCipherUtils.decode(item);
        item = StringCipherUtils.encode(attendedId);
        String attendedIdVal = StringCipherUtils.decode(item);

        String uri = "";
        // A null or empty group id opens the plain user selector; any other value opens the group
        // selector for that group, and both links receive the attended ids.
        if (TextUtils.isEmpty(groupIdVal)) {
            Logger.i(TAG, "get Sns User Selector Uri");
            uri = UiLinkBuilder.buildUserSelectorLink(attendedIdVal);
        } else {
            Logger.i(TAG, "get Sns Group User Selector Uri");
            uri = UiLinkBuilder.buildGroupSelectorLink(groupIdVal, attendedIdVal);
        }
        // With no link the method returns without setting a result or finishing, so the activity
        // stays open.
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "get selector uri is null");
            return;
        }
        try {
            // Exceptions from handling the selector result are logged and end the activity with
            // RESULT_CANCELED here, so they never reach the dispatcher's thread.
            JumpDispatcher.getInstance().dispatch(this, uri).addOnCompleteListener((CompleteCallback<KeyValueGetter>) task -> {
                try {
                    handleSelectorResult(task, confType);
                } catch (Exception e) {
                    Logger.e(TAG, "handleSnsTask exception.");
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                }
            });
        } catch (Exception e) {
            // A failed dispatch is only logged; the activity neither sets a result nor finishes.
            Logger.e(TAG, "DInvoke sns selector exception.");
        }
    }

    private void handleSelectorResult(Task<KeyValueGetter> task, int confType) {
        KeyValueGetter result = task.getResult();
        String item = (String) result.get("userInfoList");
        String userInfoListJson = StringCipherUtils.encode(item);
        Gson gson = new Gson();
        // Gson returns null for empty JSON input, and a null list cancels the pick below.
        ArrayList<UserInfo> userInfoList = gson.fromJson(userInfoListJson, new UserInfoSafeList().getType());
        if (userInfoList == null) {
            Logger.i(TAG, "result: is null");
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Logger.i(TAG, "result: " + userInfoList.size());
            for (UserInfo userInfo : userInfoList) {
                // Ids of zero or below are dropped; for example, ids 5, 0, 5 leave one entry, key
                // 5, holding the second user with that id.
                if (userInfo.getUserId() > 0) {
                    userInfos.put(userInfo.getUserId(), userInfo);
                }
            }
            gson = new Gson();
            Intent resultIntent = new Intent();
            // Gson writes the Long keys as JSON object names, for example {"5":{...}}, which is
            // the String-keyed shape UserInfoSafeMap describes.
            resultIntent.putExtra("UserInfos", gson.toJson(userInfos));
            resultIntent.putExtra("conf_type", confType);
            if (null != conferenceInfo) {
                resultIntent.putExtra("conference_info", conferenceInfo);
            }
            setResult(RESULT_OK, resultIntent);
        }
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent nothing is launched and the activity stays open with no result set.
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String attendedIds = safeIntent.getStringExtra("attended_ids");
        // A missing conf_type becomes 0 and is passed back unchanged in the result.
        int confType = safeIntent.getIntExtra("conf_type", 0);
        String groupId = safeIntent.getStringExtra("GROUP_ID");
        conferenceInfo = safeIntent.getStringExtra("conference_info");

        Logger.i(TAG, "Start to Pick Contact");
        launchUserSelector(confType, groupId, attendedIds);
    }
}
