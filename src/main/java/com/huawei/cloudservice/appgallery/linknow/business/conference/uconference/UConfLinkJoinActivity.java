/*
 * Full-screen portrait activity that joins a conference from a link. onCreate initializes
 * ConfUserProvider and then calls joinFromLink. joinFromLink reads confInfo through the routing
 * protocol, URL-decodes it, parses it with Gson and hands the conference id to
 * UConferenceManager.joinConference. The activity stays open only on that success path.
 * joinConferenceWithPwd's onDone then closes it, because it is a UConfLinkJoinActivity. Shared
 * conference dialogs are dismissed on destroy and on back press.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.ILinkJoinActivityProtocol;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfUserProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConferenceModle;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.TextLayoutUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hmf.services.ui.a;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Joins a conference from a shared link (ui://conference/LinkJoinConf). The link carries URL-encoded
 * JSON conference info as its protocol's confInfo.
 */
@ActivityDefine(alias = "LinkJoinConf", protocol = ILinkJoinActivityProtocol.class)
public class UConfLinkJoinActivity extends FragmentActivity {
    private static final String TAG = UConfLinkJoinActivity.class.getSimpleName();

    /**
     * Created along with the activity. Its a() result is cast to ILinkJoinActivityProtocol in
     * joinFromLink to read the link's confInfo.
     */
    private a protocolHolder = a.a(this);

    private LinearLayout loadingLayout;

    /**
     * on create.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate always receives a Bundle, never null.
        savedInstanceState = savedInstanceState == null ? new Bundle() : savedInstanceState;
        super.onCreate(savedInstanceState);
        ScreenUtils.lockPortraitOrientation(this);
        WindowUtil.applyFullScreen(getWindow());
        Logger.d(TAG, "Start Link Join Private Conference");
        setContentView(LayoutRes3.approuter_progress_dialog);
        loadingLayout = findViewById(QuickNoteViewIds.loading_layout);
        // Local user info is initialized before joinFromLink so that the join runs with it in
        // place.
        ConfUserProvider.getInstance().init(getApplicationContext()); // 初始化本地信息
        joinFromLink();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window still exists.
        ConfUiApiImpl.getInstance().dismissDialogs();
        super.onDestroy();
        Logger.d(TAG, "onDestroy ----");
    }

    @Override
    public void onBackPressed() {
        ConfUiApiImpl.getInstance().dismissDialogs();
        Logger.d(TAG, "onBackPressed ----");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Only delegates to the superclass.
        super.finish();
    }

    /**
     * Joins on success and returns without finishing. Every other outcome reaches the finish() at
     * the end: a null intent, empty confInfo, a decode or JSON error, or a missing id.
     */
    private void joinFromLink() {
        Intent intent = getIntent();
        if (null != intent) {
            // The intent is only null-checked. The conference data itself comes from the protocol,
            // not from intent extras.
            final String confInfoStr = ((ILinkJoinActivityProtocol) protocolHolder.a()).getConfInfo();
            ConferenceModle confInfo;
            try {
                if (!TextUtils.isEmpty(confInfoStr)) {
                    // The value is URL-decoded before JSON parsing. A malformed escape throws
                    // IllegalArgumentException, which is caught below.
                    String confInfoStrUTF = URLDecoder.decode(confInfoStr, "UTF-8");
                    confInfo = new Gson().fromJson(confInfoStrUTF, ConferenceModle.class);
                    Logger.i(TAG, "start to join conference, conference: ");
                    // The spinner is hidden after parsing, before the id is checked, so it is also
                    // hidden on the invalid-id path.
                    loadingLayout.setVisibility(View.GONE);
                    if (confInfo != null && confInfo.getConfId() != null) {
                        String confId = confInfo.getConfId();
                        // The id is normalized before joining. A true isJoinPrivateConference
                        // marks this as a link join.
                        confId = TextLayoutUtil.stripLtrMark(confId);
                        confId = TextLayoutUtil.removeSpaces(confId);
                        UConferenceManager.getInstance().joinConference(this, confId, true);
                        return;
                    } else {
                        Logger.w(TAG, "confInfo null or confid null");
                    }
                } else {
                    Logger.e(TAG, "confInfoStr is empty");
                }
            } catch (final UnsupportedEncodingException e) {
                Logger.e(TAG, "decode conference info failed.UnsupportedEncodingException");
            } catch (final JsonSyntaxException e) {
                Logger.e(TAG, "decode conference info failed.Exception");
            } catch (IllegalArgumentException exp) {
                Logger.e(TAG, "confInfoStr URLDecoder error.");
            }
        } else {
            Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
        }
        // A null intent shows a toast first. All failure paths close the activity here.
        finish();
    }
}
