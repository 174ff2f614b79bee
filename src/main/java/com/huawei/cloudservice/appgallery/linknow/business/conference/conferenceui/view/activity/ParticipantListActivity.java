/*
 * Shows a read-only grid of conference attendees fed by sticky EventBus ConferenceEvent posts
 * rather than by intent extras. onCreate sets the layout and insets, builds the views and an empty
 * list through ensureInitialized, and only then registers with EventBus, so a sticky event that
 * was already posted reaches receiveParticipantList right away with the views ready. Each event
 * replaces the list with the conference's attendee map values, sorted by UserInfoUtil.sortUsers
 * with the chairman id and session nonce, and keeps only users with display names. The list is
 * refreshed again once the site user query returns.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ParticipantDeleteListener;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.JoinerIds;
import com.huawei.appgallery.quicknotekit.DimenRes2;
import com.huawei.appgallery.quicknotekit.JoinerLayouts;
import com.huawei.appgallery.quicknotekit.ConfStrings;
import com.huawei.appgallery.quicknotekit.ConfParticipantAdapter;
import com.huawei.appgallery.quicknotekit.UserInfoSiteUtil;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParticipantListActivity extends UConfBaseActivity implements View.OnClickListener, ParticipantDeleteListener {
    private static final String LOG_TAG = ParticipantListActivity.class.getSimpleName();

    private ConfParticipantAdapter adapter;

    private HwPopWindow actionBarMenu;

    private TextView titleText;

    private View rightTitleLayout;

    private RecyclerView joinerList;

    /**
     * Created once in loadParticipants and shared with the adapter, so refreshList clears and
     * refills it instead of replacing it.
     */
    private ArrayList<ConfUserInfo> participants;

    /**
     * Makes ensureInitialized build the views and the list only once, whether it is reached from
     * onCreate or from an event.
     */
    private boolean initialized = false;

    /**
     * The column count is read from conf_joiner_list_number on each call, so a call from
     * onConfigurationChanged picks up the new value. Nothing is attached while participants or
     * joinerList is still null.
     */
    private void initAdapter() {
        GridLayoutManager layoutManager =
            new GridLayoutManager(this, getResources().getInteger(DimenRes2.conf_joiner_list_number)) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is forced on regardless of what the superclass reports.
                    return true;
                }
            };

        if (participants == null || joinerList == null) {
            return;
        }
        adapter = new ConfParticipantAdapter(this, participants, Integer.MAX_VALUE, 5,
            false);
        joinerList.setLayoutManager(layoutManager);
        joinerList.setAdapter(adapter);
        Log.i(LOG_TAG, "initAdapter: " + adapter.hashCode());
        // 避免重复添加间距
        if (joinerList.getItemDecorationCount() == 0) {
            joinerList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = DeviceUtil.dpToPx(ParticipantListActivity.this,
                        15);
                }
            });
        }
    }

    /**
     * Returns RESULT_OK with an empty intent, so no data goes back to the caller.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The window is built once and reused later; menuList is rebuilt on each call but only applied
     * the first time. Picking the item only logs.
     */
    private void showPopMenu() {
        ArrayList<PopupMenuItem> menuList = new ArrayList<>();
        PopupMenuItem menuItem = new PopupMenuItem();
        menuItem.setMenuName(getResources().getString(ConfStrings.conf_send_im));
        menuList.add(menuItem);
        if (actionBarMenu == null) {
            actionBarMenu = new HwPopWindow(new HwPopWindow.OnMenuItemSelectedListener() {
                @Override
                public void onMenuItemSelected(PopupMenuItem menuItem) {
                    if (TextUtils.equals(menuItem.getMenuName(),
                        getResources().getString(ConfStrings.conf_send_im))) {
                        Logger.d(LOG_TAG, "showPopMenu onItemClickListener");
                    }
                }
            }, this);
            actionBarMenu.setItems(menuList);
            actionBarMenu.build();
        }
        actionBarMenu.showAtAnchor(rightTitleLayout);
    }

    /**
     * A null attendee map gives an empty list. The title counts users before refreshList drops the
     * ones without a display name; for example, a map of 5 with one nameless user shows 5 in the
     * title but 4 rows.
     */
    private void updateParticipants(ConferenceInfo conferenceInfo) {
        ArrayList<ConfUserInfo> newList = new ArrayList<>();
        if (conferenceInfo.getAttendeeUserInfoMap() != null) {
            newList.addAll(conferenceInfo.getAttendeeUserInfoMap().values());
        }
        titleText.setText(getResources().getString(ConfStrings.conf_joiner_title_and_num, newList.size()));
        UserInfoUtil.sortUsers(newList, conferenceInfo.getChairmanUserId(),
            ConfSessionManager.getInstance().getConfNonce());
        refreshList(newList);
        // The callback ignores its arguments and filters newList into participants again; the
        // title is not updated here.
        UserInfoSiteUtil.queryUsersByConference(conferenceInfo, newList, (status, isError, confUserInfos) -> {
            refreshList(newList);
        });
    }

    /**
     * Needs ensureInitialized to have run, since it uses participants and adapter directly.
     */
    private void refreshList(ArrayList<ConfUserInfo> confUserInfos) {
        participants.clear();
        for (ConfUserInfo confUserInfo : confUserInfos) {
            // 不显示没有名称的用户
            if (!TextUtils.isEmpty(confUserInfo.getDisplayName())) {
                participants.add(confUserInfo);
            }
        }
        adapter.notifyDataSetChanged();
        Log.i(LOG_TAG, "refreshData: " + adapter.hashCode());
    }

    /**
     * The flag is set before the views are built, so later calls return at once.
     */
    private void ensureInitialized(List<ConfUserInfo> presetAttendees) {
        if (initialized) {
            return;
        }

        initialized = true;
        initView();
        loadParticipants(presetAttendees);
    }

    /**
     * INVISIBLE hides the right title layout while keeping its space in the layout.
     */
    private void initView() {
        View back = findViewById(JoinerIds.hiappbase_arrow_layout);
        titleText = findViewById(JoinerIds.title_text);
        ImageView icon = findViewById(JoinerIds.icon2);
        rightTitleLayout = findViewById(JoinerIds.hiappbase_right_title_layout);
        joinerList = findViewById(JoinerIds.rv_joiner_list);
        rightTitleLayout.setVisibility(View.INVISIBLE);
        icon.setImageResource(ConfDrawableResources.conf_ic_more_list);
        back.setOnClickListener(this);
        rightTitleLayout.setOnClickListener(this);
    }

    /**
     * A null preset gives an empty list; both callers in this class pass null.
     */
    private void loadParticipants(List<ConfUserInfo> presetAttendees) {
        participants = new ArrayList<>();
        if (presetAttendees != null) {
            participants.addAll(presetAttendees);
        }
        titleText.setText(getResources().getString(ConfStrings.conf_joiner_title_and_num, participants.size()));
        initAdapter();
    }

    @Override
    public void onParticipantDeleted(String joinerId) {
        for (Iterator iterator = participants.iterator(); iterator.hasNext(); ) {
            ConfUserInfo confUserInfo = (ConfUserInfo) iterator.next();
            boolean isAttendee = (confUserInfo != null) && (confUserInfo.getUserId() != null);
            if (isAttendee && confUserInfo.getUserId().equals(joinerId)) {
                iterator.remove();
                break;
            }
        }
        titleText.setText(getResources().getString(ConfStrings.conf_participant_title_and_num, participants.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == JoinerIds.hiappbase_arrow_layout) {
            finishActivity();
        } else if (view.getId() == JoinerIds.hiappbase_right_title_layout) {
            showPopMenu();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JoinerLayouts.overseasconference_joiner_list_activity);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ScreenUiHelper.applyPaddingInsets(findViewById(JoinerIds.ll_conf_participant));
        ensureInitialized(null);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (actionBarMenu != null && actionBarMenu.isShowing()) {
            actionBarMenu.dismiss();
            actionBarMenu = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sticky and delivered on the main thread, so the latest ConferenceEvent arrives on
     * registration and UI calls are safe here. Events with null conference info are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveParticipantList(ParticipantListActivity.ConferenceEvent conferenceEvent) {
        ConferenceInfo conferenceInfo = conferenceEvent.conferenceInfo;
        if (conferenceInfo != null) {
            if (!initialized) {
                ensureInitialized(null);
            }
            updateParticipants(conferenceInfo);
        }
    }

    /**
     * Carries the conference info; the enclosing class reads the private field directly.
     */
    public static class ConferenceEvent {
        private ConferenceInfo conferenceInfo;

        public ConferenceEvent(ConferenceInfo conferenceInfo) {
            this.conferenceInfo = conferenceInfo;
        }
    }
}
