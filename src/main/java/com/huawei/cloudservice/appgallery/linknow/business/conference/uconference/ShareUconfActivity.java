/*
 * Lets the user pick contacts for an existing conference and shares the conference to them.
 * onCreate forwards the conference_info and attended_ids extras to PickContactActivity for a
 * result. onActivityResult then turns the returned UserInfos JSON into a userId-keyed ConfUserInfo
 * map, attaches it to the parsed ConferenceInfo and calls ConferenceShareHelper.shareToAttendees.
 * Each outcome for request code 5 finishes the activity, so it never stays on screen.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.ConferenceShareHelper;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.cloudservice.appgallery.linknow.business.conference.contact.PickContactActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.UserInfoSafeMap;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ShareUconfActivity extends FragmentActivity {
    /**
     * on activity result.
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the one used in onCreate. Results that arrive without data share
        // nothing but still close the activity.
        if (requestCode == 5 && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            String confInfoStr = safeIntent.getStringExtra("conference_info");
            String userInfosStr = safeIntent.getStringExtra("UserInfos");
            // The picker's returned conference_info is parsed here, not the one this activity was
            // started with.
            ConferenceInfo confInfo = new Gson().fromJson(confInfoStr, ConferenceInfo.class);
            if (!TextUtils.isEmpty(userInfosStr)) {
                // UserInfoSafeMap only supplies the generic Map type that Gson needs to build
                // UserInfo values.
                HashMap<String, UserInfo> userInfos = new Gson().fromJson(userInfosStr,
                        new UserInfoSafeMap().getType());
                Map<String, ConfUserInfo> userInfosStr1 = new HashMap<>();
                for (Map.Entry<String, UserInfo> userInfo : userInfos.entrySet()) {
                    UserInfo safeUserInfo = userInfo.getValue();
                    // Null map values are skipped, so a picker result made only of nulls shares to
                    // an empty attendee map.
                    if (safeUserInfo == null) {
                        continue;
                    }
                    // The numeric user id becomes the string key. Two entries with the same id
                    // keep only the later one. The nickname is the display name, or the contact
                    // name when the display name is empty.
                    ConfUserInfo attendeeInfo = new ConfUserInfo(String.valueOf(safeUserInfo.getUserId()));
                    attendeeInfo.setNickName(!TextUtils.isEmpty(safeUserInfo.getDisplayName()) ? safeUserInfo
                            .getDisplayName() : safeUserInfo.getContactName());
                    userInfosStr1.put(attendeeInfo.getUserId(), attendeeInfo);
                }
                confInfo.setAttendeeUserInfoMap(userInfosStr1);
                ConferenceShareHelper.shareToAttendees(confInfo);
            }
            // An empty UserInfos string shares nothing but still closes the activity.
            finish();
        } else if (requestCode == 5) {
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation lock runs before the intent check, so it applies even when the activity
        // closes at once.
        ScreenUtils.lockPortraitOrientation(this);
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String confInfoStr = safeIntent.getStringExtra("conference_info");
            // attended_ids is passed on unchanged and may be null. Only conference_info is
            // required.
            String alreadyBlockedMembers = safeIntent.getStringExtra("attended_ids");
            if (TextUtils.isEmpty(confInfoStr)) {
                Logger.w("conference_uconfshare", "conf info is empty.");
                finish();
                return;
            }
            Intent intentNew = new Intent();
            intentNew.setComponent(new ComponentName(getApplicationContext(), PickContactActivity.class));
            intentNew.putExtra("conference_info", confInfoStr);
            intentNew.putExtra("attended_ids", alreadyBlockedMembers);
            // Request code 5 ties this launch to the branch in onActivityResult.
            startActivityForResult(intentNew, 5);
        } else {
            Logger.w("conference_uconfshare", "intent is null.");
            finish();
        }
    }
}
