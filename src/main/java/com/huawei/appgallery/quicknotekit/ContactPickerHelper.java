/*
 * Opens the contact picker with already chosen attendees marked, then turns the picker's JSON
 * reply into conference attendee models. selectUsers stores the result callback and launches the
 * picker with request code 4. handleActivityResult only acts on that code with a success result,
 * and reports the parsed list to the stored callback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfActivityCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.contact.PickContactActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.sns.welink.common.api.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for picker the contact and composite conference attendee info.
 *
 */
public class ContactPickerHelper implements ConfActivityCallback {
    /**
     * Set by selectUsers and replaced on each call, so only the most recent caller receives the
     * picked attendees.
     */
    private ConfResultCallback<List<HwConfModel>> resultCallback;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the Android success result code and 4 matches the request code used in
        // selectUsers; any other combination is ignored silently.
        if ((resultCode != -1) || (requestCode != 4) || (data == null) || resultCallback == null) {
            return;
        }
        String infos = data.getStringExtra("UserInfos");
        List<HwConfModel> attendees = new ArrayList();
        // An empty or missing extra skips parsing and reports success with an empty list.
        if (!TextUtils.isEmpty(infos)) {
            Type type = new TypeToken<HashMap<String, UserInfo>>()
            {
            }.getType();
            Gson gson = new Gson();
            // The JSON is a map keyed by strings; only its values are used, and the attendee order
            // follows HashMap iteration, not selection order.
            HashMap<String, UserInfo> map = (HashMap)gson.fromJson(infos, type);
            if (map == null) {
                resultCallback.onFailure(404, "parse add sns userinfo fail");
                return;
            }
            for (Map.Entry<String, UserInfo> mapEntry : map.entrySet())
            {
                HwConfModel confAttendee = new HwConfModel();
                UserInfo userInfo = mapEntry.getValue();
                confAttendee.setAttendeeId(userInfo.getUserId());
                if ((userInfo.getRemarkName() != null) && (!userInfo.getRemarkName().isEmpty())) {
                    confAttendee.setRemarkName(userInfo.getRemarkName());
                }
                // A group id of 0 is treated as absent and leaves the model's own default.
                if (userInfo.getGroupId() != 0L) {
                    confAttendee.setGroupId(userInfo.getGroupId());
                }
                // The name falls back from nickname to contact name to display name to "". For
                // example, an empty nickname, a null contact name and a display name "Ann" give
                // "Ann".
                String nickName = "";
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    nickName = userInfo.getNickname();
                } else {
                    nickName = userInfo.getContactName();
                }

                if (TextUtils.isEmpty(nickName)) {
                    if (userInfo.getDisplayName() == null) {
                        nickName = "";
                    } else {
                        nickName = userInfo.getDisplayName();
                    }
                }
                if (!TextUtils.isEmpty(userInfo.getImageDownloadUrl())) {
                    confAttendee.setHeadImg(userInfo.getImageDownloadUrl());
                }
                confAttendee.setNickName(nickName);
                // The numeric site id is stored as its decimal string.
                confAttendee.setSiteId(String.valueOf(userInfo.getSiteId()));
                // Picked contacts are always marked as other users, never as the current user.
                confAttendee.setSelf(false);
                attendees.add(confAttendee);
            }
        }
        resultCallback.onSuccess(attendees);
    }

    @Override
    public void selectUsers(Activity activity, List<HwConfModel> chosenUsers,
        ConfResultCallback<List<HwConfModel>> resultCallback) {
        Intent intent = new Intent(activity, PickContactActivity.class);
        this.resultCallback = resultCallback;
        StringBuilder attendeeIds = new StringBuilder();
        if ((chosenUsers != null) && (chosenUsers.size() > 0)) {
            for (HwConfModel attendee : chosenUsers)
            {
                Long attendeeId = attendee.getAttendeeId();
                // Null and non-positive ids are skipped, so they are never passed to the picker.
                if ((attendeeId != null) && (attendeeId > 0L)) {
                    attendeeIds.append(attendeeId).append("|");
                }
            }
        }
        if (attendeeIds.length() > 1) {
            // Drops the trailing separator: ids 12 and 34 build "12|34|", which becomes "12|34".
            String attendees = attendeeIds.substring(0, attendeeIds.length() - 1);
            intent.putExtra("attended_ids", StringCipherUtils.decode(attendees));
        }
        intent.putExtra("show_float_window", false);
        // Request code 4 must match the check in handleActivityResult, or the result is ignored.
        activity.startActivityForResult(intent, 4);
    }
}
