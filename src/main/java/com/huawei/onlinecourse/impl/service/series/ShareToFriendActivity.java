/*
 * Shares a public course with chosen contacts, without any layout of its own. onCreate checks the
 * intent, and parseExtras takes the course info and page URI from the extras. showUserSelector
 * then opens the SNS user selector. When that task completes, handleSelectedUsers builds the share
 * texts and sends the course to the selected receivers. The activity finishes on every path: bad
 * input, a selector launch error, or after the selector result is handled.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.quicknotekit.CourseShareSender;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.sns.UserInfoList;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareToFriendActivity extends ContractActivity {

    private static final String TAG = ShareToFriendActivity.class.getSimpleName();

    private SeriesDetailWithSectionDetailInfo seriesInfo;

    private String pageUri;

    private void showUserSelector() {
        try {
            // The completion listener always finishes the activity in its finally block. Any
            // exception while handling the result shows the send-failure toast instead of the
            // success toast.
            JumpDispatcher.getInstance().dispatch(ShareToFriendActivity.this, "ui://ModuleSNS/UserSelectorActivity?select_mode=1&maxnum=100&select_type=11&scene=0")
                    .addOnCompleteListener(res -> {
                        try {
                            handleSelectedUsers(res);
                        } catch (Exception e) {
                            Logger.e(TAG, "handleSnsTask exception.");
                            ToastHelper.showResToast(ShareToFriendActivity.this, StringRes2.course_public_share_send_faile);
                        } finally {
                            finish();
                        }
                    });
        } catch (Exception e) {
            // If the selector cannot be dispatched, the activity closes without a toast.
            Logger.e(TAG, "DInvoke sns selector exception.");
            finish();
        }
    }

    private void parseExtras(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("COURSE_INFO");
        // Missing or wrongly typed course info ends the activity before the selector opens. The
        // page URI is read without a check and is null when absent.
        if (serializable == null || !(serializable instanceof SeriesDetailWithSectionDetailInfo)) {
            finish();
            return;
        }

        seriesInfo = (SeriesDetailWithSectionDetailInfo) serializable;
        pageUri = bundle.getString("COURSE_PAGE_URI");

        showUserSelector();
    }

    private void handleSelectedUsers(Task<KeyValueGetter> result) {
        // The selector result carries the receivers as a JSON string under "userInfoList", which
        // Gson parses into a list using UserInfoList's type.
        String receiverJsonList = StringHelper.transformPrimary((String) result.getResult().get("userInfoList"));
        ArrayList receiverList = new Gson().fromJson(receiverJsonList,
                new UserInfoList().getType());
        // An empty or missing selection returns quietly, with nothing sent and no toast shown; the
        // listener still finishes the activity.
        if (receiverList == null || receiverList.isEmpty()) {
            Logger.i(TAG, "result: is null");
            return;
        }
        Logger.i(TAG, "result: " + receiverList.size());

        String courseIdFormat = String.format(
                getResources().getString(StringRes2.course_course_id_home_page),
                seriesInfo.getDisplayId());
        String courseType = getResources().getString(StringRes2.course_create_course_course_type_public_lesson);
        String viewText = getResources().getString(StringRes2.course_public_share_view_button_text);
        CourseShareSender.sendToReceivers(receiverList, seriesInfo, pageUri,
                courseIdFormat, courseType, viewText, CourseShareSender.getCourseIconUri(ShareToFriendActivity.this));
        ToastHelper.showResToast(ShareToFriendActivity.this, StringRes2.course_public_share_send_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        SafeIntent safeIntent = new SafeIntent(getIntent());
        // An intent flagged by SafeIntent, or one carrying no extras, closes the activity at once.
        if (safeIntent.hasIntentBomb() || safeIntent.getExtras() == null) {
            finish();
            return;
        }

        parseExtras(safeIntent.getExtras());
    }
}
