/*
 * Shows an editable list of conference participants passed in through the launching intent, and
 * returns the edited list as the activity result. onCreate binds the views in initView, then
 * initData parses the "conferenceList" extra with Gson into participants, fills in names and
 * avatars from a batch user-info request, and, when "showAdd" is set, mirrors each participant
 * into attendeeModels. The add button hands attendeeModels to an external user picker whose
 * onSuccess appends to both lists, and deletions remove from both, so the two lists stay in step.
 * finishWithResult serializes participants back under the same extra when the back arrow or back
 * key is pressed.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.quicknotekit.ParticipantDeleteListener;
import com.huawei.appgallery.quicknotekit.JoinerIds;
import com.huawei.appgallery.quicknotekit.JoinerLayouts;
import com.huawei.appgallery.quicknotekit.ConfStrings;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ParticipantListAdapter;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ParticipantList;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;
import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParticipantActivity extends UConfBaseActivity
    implements View.OnClickListener, ParticipantDeleteListener, ConfResultCallback<List<HwConfModel>> {
    /**
     * Built over the participants list itself, so in-place changes show after
     * notifyDataSetChanged; initAdapter replaces it after user info arrives.
     */
    private ParticipantListAdapter adapter;

    private HwPopWindow actionBarMenu;

    private ImageView rightIcon;

    private TextView titleText;

    private View rightTitleLayout;

    private HwRecyclerView joinerList;

    private View rightAddLayout;

    /**
     * The list shown on screen and returned as the result; the adapter holds this same reference,
     * so it is mutated rather than reassigned after initData.
     */
    private ArrayList<ConfUserInfo> participants;

    /**
     * Read from the "showAdd" extra; true shows the add button, false shows the title menu button
     * instead.
     */
    private boolean showAdd = false;

    /**
     * One HwConfModel per participant, keyed by the numeric user id as attendee id; handed to the
     * user picker and pruned by removeAttendee.
     */
    private List<HwConfModel> attendeeModels = new ArrayList<>(16);

    // 滚动条
    HwScrollbarView scrollbarView;

    /**
     * Creates a new adapter on each call and routes row deletions to onParticipantDeleted. It runs
     * once in initData and again when user info arrives, so rows rebind with the updated head
     * images and names.
     */
    private void initAdapter() {
        adapter = new ParticipantListAdapter(this, participants);
        adapter.setActionListener(this::onParticipantDeleted);
        joinerList.setAdapter(adapter);
        joinerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Needs initView to have run first, since it writes to joinerList, titleText and the
     * title-right views.
     */
    private void initData() {
        participants = new ArrayList<>();
        initAdapter();

        // 初始化标题和添加按钮
        if (getIntent() != null) {
            SafeIntent intent = new SafeIntent(getIntent());
            // If reading the extra throws, the failure is only logged and conferenceList stays
            // null.
            String conferenceList = null;
            try {
                conferenceList = intent.getStringExtra("conferenceList");
            } catch (Exception e) {
                Logger.i("ParticipantActivity", "intent has exception");
            }
            ParticipantList participantList = null;
            try {
                // The extra is passed through StringCipherUtils.encode before parsing;
                // finishWithResult applies decode to its output. A JsonParseException is
                // swallowed, leaving participantList null and the list empty.
                participantList = new Gson().fromJson(StringCipherUtils.encode(conferenceList), ParticipantList.class);
            } catch (JsonParseException e) {
                // 数据格式错误时忽略
            }
            if (participantList != null) {
                List<ConfUserInfo> userList = participantList.getParticipantList();
                participants.addAll(userList);
                LocalUserInfoProvider userInfoProvider = ConferenceUiManager.getInstance().getMediaCallback();
                if (userInfoProvider != null) {
                    // Null entries are skipped when collecting the ids sent in the batch request.
                    List<String> userIdList = new ArrayList<>();
                    for (ConfUserInfo confUserInfo : participants) {
                        if (confUserInfo != null) {
                            userIdList.add(confUserInfo.getUserId());
                        }
                    }
                    // The callback matches each participant to the first non-null AccessedUserInfo
                    // whose user id, as a string, equals the participant id. The head image is
                    // always replaced, the nickname only when the participant has none, and the
                    // remark name only when the fetched one is non-empty. Example: participant
                    // "123" with an empty nickname and a match with nickname "Ann" ends with
                    // nickname "Ann".
                    userInfoProvider.requestAccessBatch(userIdList, new UserInfoCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Logger.w("ParticipantActivity", "query sns user info failed");
                        }

                        @Override
                        public void onUserInfoList(List<AccessedUserInfo> userInfoList) {
                            Logger.w("ParticipantActivity", "queryAccessedUserInfo successed");
                            for (ConfUserInfo confUserInfo : participants) {
                                String confUserInfoId = confUserInfo.getUserId();
                                for (AccessedUserInfo userInfo : userInfoList) {
                                    if (userInfo == null) {
                                        continue;
                                    }
                                    if (String.valueOf(userInfo.getUserId()).equals(confUserInfoId)) {
                                        confUserInfo.setHeadImg(userInfo.getImageDownloadUrl());
                                        if (TextUtils.isEmpty(confUserInfo.getNickName())) {
                                            confUserInfo.setNickName(userInfo.getNickname());
                                        }
                                        if (userInfo.getRemarkName() != null && !userInfo.getRemarkName().isEmpty()) {
                                            confUserInfo.setRemarkName(userInfo.getRemarkName());
                                        }
                                        break;
                                    }
                                }
                            }
                            // A fresh adapter is built rather than only notified, so every row is
                            // bound again with the enriched data.
                            initAdapter();
                        }
                    });
                }
            }

            try {
                showAdd = intent.getBooleanExtra("showAdd", false);
            } catch (Exception e) {
                Logger.i("ParticipantActivity", "intent has exception");
            }
            // Each participant's user id is parsed as a long into the attendee id, and its display
            // name becomes the model's nick name.
            if (showAdd) {
                for (ConfUserInfo confUserInfo : participants) {
                    HwConfModel confUserModel = new HwConfModel();
                    confUserModel.setAttendeeId(Long.parseLong(confUserInfo.getUserId()));
                    confUserModel.setNickName(confUserInfo.getDisplayName());
                    attendeeModels.add(confUserModel);
                }
                // In add mode the title menu stays hidden as initView left it; otherwise the menu
                // is shown and the add button hidden.
                rightAddLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                rightTitleLayout.setVisibility(View.VISIBLE);
                rightAddLayout.setVisibility(View.GONE);
            }
        }
        // The title shows the participant count as it stands when initData ends.
        titleText.setText(getResources().getString(ConfStrings.conf_participant_title_and_num, participants.size()));
    }

    /**
     * 将参会者列表作为结果返回并关闭页面
     *
     */
    private void finishWithResult() {
        // Wraps participants in a ParticipantList, converts it to JSON, passes it through
        // StringCipherUtils.decode and returns it with RESULT_OK under the same "conferenceList"
        // key that initData reads.
        Intent intent = new Intent();
        ParticipantList participantList = new ParticipantList();
        participantList.setParticipantList(participants);
        intent.putExtra("conferenceList",
            StringCipherUtils.decode(new Gson().toJson(participantList)));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Dismisses any earlier window first, so only one popup is open at a time. It builds a
     * one-item menu each time; picking the item only logs.
     */
    private void showPopMenu() {
        if (actionBarMenu != null) {
            actionBarMenu.dismiss();
        }
        ArrayList<PopupMenuItem> menuList = new ArrayList<>();
        PopupMenuItem menuItem = new PopupMenuItem();
        menuItem.setMenuName(getResources().getString(ConfStrings.conf_send_im));
        menuList.add(menuItem);

        // 弹出菜单
        actionBarMenu = new HwPopWindow(new HwPopWindow.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(PopupMenuItem menuItem) {
                if (TextUtils.equals(menuItem.getMenuName(),
                    getResources().getString(ConfStrings.conf_send_im))) {
                    Logger.d("ParticipantActivity", "showPopMenu onItemClickListener");
                }
            }
        }, this);
        actionBarMenu.setItems(menuList);
        actionBarMenu.build();
        actionBarMenu.showAtAnchor(rightIcon);
    }

    /**
     * Both title-right controls start hidden, and initData decides which one appears. The
     * scrollbar is bound to the recycler view here.
     */
    private void initView() {
        View back = findViewById(JoinerIds.hiappbase_arrow_layout);
        back.setOnClickListener(this);
        titleText = findViewById(JoinerIds.title_text);
        rightAddLayout = findViewById(JoinerIds.rl_right_add);
        rightIcon = findViewById(JoinerIds.iv_title_right);
        rightTitleLayout = findViewById(JoinerIds.rl_title_right);
        joinerList = findViewById(JoinerIds.rv_joiner_list);
        scrollbarView = findViewById(JoinerIds.scrollbar);
        HwScrollbarHelper.bindRecyclerView(joinerList, scrollbarView);
        rightAddLayout.setVisibility(View.GONE);
        rightTitleLayout.setVisibility(View.GONE);
        rightAddLayout.setOnClickListener(this);
        rightTitleLayout.setOnClickListener(this);
    }

    /**
     * Removes the first model whose attendee id, written as a decimal string, equals userId; for
     * example "42" matches id 42L. Nothing changes when no model matches.
     */
    private void removeAttendee(String userId) {
        for (Iterator iterator = attendeeModels.iterator(); iterator.hasNext(); ) {
            HwConfModel attendeeModel = (HwConfModel) iterator.next();
            if (TextUtils.equals(userId, String.valueOf(attendeeModel.getAttendeeId()))) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Opens the user picker with the current attendeeModels and this activity as its callback; the
     * picked users come back through onSuccess.
     */
    public void checkDeniedPermissions() {
        ConferenceUiManager.getInstance().getActivityHandler().selectUsers(this, attendeeModels, this);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {}

    @Override
    public void onSuccess(List<HwConfModel> result) {
        if (result != null) {
            attendeeModels.addAll(result);
            for (HwConfModel confUserModel : result) {
                ConfUserInfo confUserInfo =
                    new ConfUserInfo(String.valueOf(confUserModel.getAttendeeId()), confUserModel.getSiteId(),
                        confUserModel.getNickName(), 0);
                confUserInfo.setRemarkName(confUserModel.getRemarkName());
                confUserInfo.setHeadImg(confUserModel.getHeadImg());
                participants.add(confUserInfo);
            }
            adapter.notifyDataSetChanged();
            titleText.setText(getResources().getString(ConfStrings.conf_participant_title_and_num, participants.size()));
        }
    }

    @Override
    public void onParticipantDeleted(String joinerId) {
        for (Iterator iterator = participants.iterator(); iterator.hasNext(); ) {
            ConfUserInfo confUserInfo = (ConfUserInfo) iterator.next();
            boolean isAttendee = (confUserInfo != null) && (confUserInfo.getUserId() != null);
            if (isAttendee && confUserInfo.getUserId().equals(joinerId)) {
                iterator.remove();
                removeAttendee(joinerId);
                break;
            }
        }

        titleText.setText(getResources().getString(ConfStrings.conf_participant_title_and_num, participants.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            ConferenceUiManager.getInstance().getActivityHandler().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow returns the list. The add button is guarded by isRepeatedClick(1000L)
        // before the picker opens. The title-right layout opens the popup menu.
        if (view.getId() == JoinerIds.hiappbase_arrow_layout) {
            finishWithResult();
        } else if (view.getId() == JoinerIds.rl_right_add) {
            // 添加按钮
            if (!isRepeatedClick(1000L)) {
                checkDeniedPermissions();
            }
        } else if (view.getId() == JoinerIds.rl_title_right) {
            showPopMenu();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JoinerLayouts.overseasconference_joiner_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionBarMenu != null) {
            actionBarMenu.dismiss();
            actionBarMenu = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
