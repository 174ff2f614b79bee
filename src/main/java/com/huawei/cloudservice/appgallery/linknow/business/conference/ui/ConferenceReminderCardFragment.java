/*
 * The conference reminder card: it shows up to two upcoming meetings, or an empty tip. On each
 * resume it observes RemindCardConfListManager's live data and loads the list on a network thread
 * through ConferenceManager. The loaded list comes back through onChanged, which filters it with
 * filterRemindCards and rebuilds or refreshes the card. Every click goes through a shared
 * one-second debounce. Most clicks then pass through checkAndRun, an upgrade check that runs the
 * action only on its forced-finish path. A string callback removes a conference by id. Listeners
 * added in onCreateView are removed in onDestroyView, and the live-data observer is removed in
 * onDestroy.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.DateUtils2;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteCacheCleaner;
import com.huawei.appgallery.quicknotekit.QuickNoteColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RemindCardConfListManager;
import com.huawei.appgallery.quicknotekit.TextCallback2;
import com.huawei.appgallery.quicknotekit.AppHolder;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IConferenceReminderCardProtocol;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfUserProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.ConferenceManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service.FloatingConfService;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议日程提醒卡片的显示view
 */
@ServiceRegistration(alias = "ConferenceReminderCard", protocol = IConferenceReminderCardProtocol.class)
public class ConferenceReminderCardFragment extends Fragment implements Observer<List<RemindCardConfListInfo>>,
        TextCallback2, View.OnClickListener {
    private static final String TAG = ConferenceReminderCardFragment.class.getSimpleName();

    /**
     * The hosting activity, set in onCreateView. It stays null before then, and checkAndRun
     * refuses to run while it is null.
     */
    private Context context;

    private LinearLayout reminderList;

    private LinearLayout emptyTipsLayout;

    private ConferenceManager conferenceManager;

    /**
     * Created in initViews on every view creation and released in onDestroyView. Upgrade checks
     * and dialogs go through it.
     */
    private ConfUpgradeManager presenter;

    /**
     * Shared by every click handler (top area, empty tip, item row, join button). A click on any
     * of them blocks a click on another within the next second.
     */
    private long lastClickTime = 0L;

    private FrameLayout reminderContainer;

    private View topReminderView;

    /**
     * Item views built by createReminderView. fillReminderList clears the list before rebuilding,
     * and refreshStatusViews walks it to update status labels in place.
     */
    private List<View> reminderViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceManager = new ConferenceManager();
        if (getContext() != null) {
            // Initialisation is skipped when the fragment has no context yet.
            ConfUserProvider.getInstance().init(getContext().getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.context = getActivity();
        View rootView = inflater.inflate(LayoutRes3.conference_reminder_card, container, false);
        initViews(rootView);
        // Paired with removeStatusListener in onDestroyView, so the listener only lives as long as
        // the view.
        ConfSessionManager.getInstance().addStatusListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuickNoteCacheCleaner.clearCache(AppHolder.getInstance().getApplication());
        // The observer is removed only here, even though it is re-added on every resume.
        RemindCardConfListManager.getInstance().getRemindCardLiveData().removeObserver(this);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.release();
        }
        ConfSessionManager.getInstance().removeStatusListener(this);
        ConfUiApiImpl.getInstance().dismissDialogs();
        NetworkDialogManager.dismissDialogs();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen always reloads the list.
        subscribeAndLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pay tips are hidden only while the activity is still alive, so a finishing activity is
        // left alone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            NetworkDialogManager.hidePayTips(getActivity());
        }
    }

    @Override
    public void onChanged(List<RemindCardConfListInfo> confListInfos) {
        Logger.d(TAG, "onChange");
        // onChanged is the only path to updateReminderView, so the card is drawn only from
        // live-data updates.
        updateReminderView(conferenceManager.filterRemindCards(confListInfos));
    }

    @Override
    public void onText(String s) {
        // The received string is used as a conference id and removed from the shared reminder
        // list.
        RemindCardConfListManager.getInstance().removeConfById(s);
    }

    /**
     * 判断用户是否在1秒内重复点击，避免多次启动页面
     *
     * @return 返回是否是快速点击
     */
    private boolean isDoubleClick() {
        long clickTime = System.currentTimeMillis();
        // If the clock has moved backwards, lastClickTime is reset to exactly one second before
        // now. The difference is then 1000, not more, so this click counts as a double click. For
        // example, with lastClickTime 5000 and now 3000, it becomes 2000 and true is returned; a
        // click at 3001 then passes.
        if (clickTime < lastClickTime) {
            lastClickTime = clickTime - 1000L;
        }
        // lastClickTime starts at 0, so the first click always passes. Only a passing click moves
        // the reference time, so repeated fast taps do not extend the block.
        if (clickTime - lastClickTime > 1000L) {
            lastClickTime = clickTime;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top area and the empty tip are routed here; item rows and join buttons have
        // their own lambdas.
        if (v.getId() == QuickNoteViewIds.ll_top_reminder
                || v.getId() == QuickNoteViewIds.ll_reminder_empty_tips) {
            if (isDoubleClick()) {
                return;
            }
            // 检查升级
            checkAndRun(new Runnable() {
                @Override
                public void run() {
                    if (conferenceManager != null) {
                        conferenceManager.openUConference(context);
                        // The force-upgrade flag is set only after the home screen is opened
                        // through this path.
                        ConfUpgradeManager.setForceUpgrade(true);
                    } else {
                        Logger.e(TAG, "manager is null");
                    }
                }
            });
        }
    }

    private void checkAndRun(final Runnable task) {
        // Nothing runs, and there is no retry, when this is called before onCreateView or after
        // the fields are cleared.
        if (presenter == null || context == null) {
            Logger.e(TAG, "null at:" + presenter + "_" + context);
            return;
        }
        // onFinished only shows the upgrade dialog and never runs the task. onFinishedWithForce
        // always runs the task, first showing an update tip when the store reported an error.
        presenter.checkUpdate(context, new ConfUpgradeManager.CheckResultCallback() {
            @Override
            public void onFinished() {
                presenter.showUpgradeDialog(getActivity(), true, null);
            }

            @Override
            public void onFinishedWithForce(boolean isStoreError) {
                if (isStoreError && presenter != null) {
                    presenter.showUpdateTip(context);
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private void subscribeAndLoad() {
        //订阅会议列表的刷新
        RemindCardConfListManager.getInstance().getRemindCardLiveData().observe(this, this);
        // The returned list is discarded. The card updates only through the live data observed
        // above, via onChanged.
        AsyncExec.executeNetwork(() -> {
            //加载会议列表
            conferenceManager.loadConferences(getContext());
        });
    }

    private void updateReminderView(List<RemindCardConfListInfo> list) {
        // This is the same gate as the launcher activities: without a media callback, or for an
        // enterprise user, the whole card is hidden.
        if (ConferenceUiManager.getInstance().getMediaCallback() != null
                && !ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            ViewGroup.LayoutParams cardLP;
            if (ListUtils.isListEmpty(list)) {
                // 显示卡片容器，已显示时高度恢复为自适应
                if (reminderContainer.getVisibility() != View.VISIBLE) {
                    reminderContainer.setVisibility(View.VISIBLE);
                } else {
                    cardLP = reminderContainer.getLayoutParams();
                    if (cardLP != null) {
                        cardLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        reminderContainer.setLayoutParams(cardLP);
                    }
                }
                emptyTipsLayout.setVisibility(View.VISIBLE);
                reminderList.setVisibility(View.GONE);
            } else {
                emptyTipsLayout.setVisibility(View.GONE);
                reminderList.setVisibility(View.VISIBLE);
                // Rows are rebuilt before the container becomes visible, so old rows are never
                // shown with new data.
                fillReminderList(list);
                // 显示卡片容器，已显示时高度恢复为自适应并刷新状态
                if (reminderContainer.getVisibility() != View.VISIBLE) {
                    reminderContainer.setVisibility(View.VISIBLE);
                } else {
                    cardLP = reminderContainer.getLayoutParams();
                    if (cardLP != null) {
                        cardLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        reminderContainer.setLayoutParams(cardLP);
                    }
                    // Runs only when the container was already visible. It reapplies status labels
                    // over the views that fillReminderList just built.
                    refreshStatusViews();
                }
            }
        } else {
            reminderContainer.setVisibility(View.GONE);
        }
    }

    private void fillReminderList(List<RemindCardConfListInfo> list) {
        // 清除已有的会议条目
        reminderList.removeAllViews();
        // Capped at two again here, even though filterRemindCards already limits the list, so a
        // longer list cannot add more rows.
        final int size = Math.min(list.size(), 2);
        reminderViews.clear();
        for (int i = 0; i < size; i++) {
            RemindCardConfListInfo confListInfo = list.get(i);
            // A divider follows every row except the last. With two meetings the order is row,
            // divider, row.
            View itemReminderView = createReminderView(confListInfo, i < size - 1, i);
            reminderList.addView(itemReminderView);
            if (i < size - 1) {
                // Inflating with reminderList as root attaches the divider directly to it.
                LayoutInflater.from(getContext()).inflate(LayoutRes3.conference_item_divider, reminderList);
            }
        }
    }

    private void initViews(View rootView) {
        // A new presenter is made for each view, because the previous one was released in
        // onDestroyView.
        presenter = new ConfUpgradeManager();
        reminderContainer = (FrameLayout) rootView.findViewById(QuickNoteViewIds.fl_conference_card);
        topReminderView = rootView
                .findViewById(QuickNoteViewIds.ll_top_reminder);
        emptyTipsLayout = (LinearLayout) rootView.findViewById(QuickNoteViewIds.ll_reminder_empty_tips);
        reminderList = (LinearLayout) rootView.findViewById(QuickNoteViewIds.ll_reminder_list);
        // Clears any children that come from the layout file, so only rows added in code are
        // shown.
        reminderList.removeAllViews();
        topReminderView.setOnClickListener(this);
        emptyTipsLayout.setOnClickListener(this);
    }

    private View createReminderView(RemindCardConfListInfo info, boolean hasDivider, int index) {
        // Inflated with a null parent, so the layout's root layout_* attributes are ignored and
        // default params apply when the row is added.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes3.conference_reminder_item, null);
        itemView.setOnClickListener(view -> {
            // 避免用户连续快速点击时，启动多次会议页面
            if (isDoubleClick()) {
                return;
            } else {
                // 检查升级
                checkAndRun(() -> {
                    if (conferenceManager != null) {
                        conferenceManager.openConferenceDetail(getActivity(), info);
                    } else {
                        Logger.e(TAG, "manager is null");
                    }
                });
            }
        });
        ((TextView) itemView.findViewById(QuickNoteViewIds.tv_reminder_time))
                .setText(DateUtils2.formatTimeRange(info));
        TextView confTitle = (TextView) itemView.findViewById(QuickNoteViewIds.tv_reminder_title);
        ImageView confHost = (ImageView) itemView.findViewById(QuickNoteViewIds.iv_conf_stared);
        confTitle.setText(info.getConfSubject());

        TextView confStatus = (TextView) itemView.findViewById(QuickNoteViewIds.tv_conf_status);
        Drawable backgroundDrawable;
        // State 1 gets the already-started text, the crown colour, the visible host icon and the
        // started background. Every other state gets the about-to-begin text and colour, with the
        // icon hidden.
        if (info.getConferenceState() == 1) {
            confStatus.setTextColor(ContextCompat.getColor(context, QuickNoteColorResources.conf_card_crown));
            confStatus.setText(ConfStringRes.conf_meeting_already_start);
            confHost.setVisibility(View.VISIBLE);
            backgroundDrawable = getResources()
                    .getDrawable(ConfDrawableResources.shape_conf_desk_card_state_stared);
        } else {
            confStatus.setTextColor(ContextCompat.getColor(context, QuickNoteColorResources.conf_text_accent_color_blue));
            confStatus.setText(ConfStringRes.conference_status_about_to_begin);
            confHost.setVisibility(View.GONE);
            backgroundDrawable = getResources()
                    .getDrawable(ConfDrawableResources.shape_conf_desk_card_state_all_most);
        }
        // The icon is loaded with disk caching off. It loads even when the icon view is hidden.
        Glide.with(context)
                .load(ConfDrawableResources.conf_card_stared_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(confHost);
        final float alpha = 0.2f;
        final float fullAlpha = 255f;
        // mutate() keeps the alpha change from affecting other users of the same drawable. 0.2 ×
        // 255 gives an alpha of 51.
        backgroundDrawable.mutate().setAlpha((int) (alpha * fullAlpha));
        confStatus.setBackgroundDrawable(backgroundDrawable);

        // The label is always shown for state 1, and for state 0 only if the meeting starts within
        // the next three hours. Any other state hides it.
        confStatus.setVisibility(((info.getConferenceState() == 1)
                || (info.getConferenceState() == 0
                  && isOngoingOrSoon(info)))
            ? View.VISIBLE : View.GONE);

        HwButton bt = (HwButton) itemView.findViewById(QuickNoteViewIds.bt_enter);
        updateJoinButton(info, bt);
        bt.setOnClickListener(view -> {
            // 避免用户连续快速点击时，启动多次会议页面
            if (isDoubleClick()) {
                return;
            }
            Conference conference = ConferenceDataManager.getInstance().getConference();
            // Clicking the conference already in progress stops FloatingConfService and rejoins
            // directly, without the upgrade check.
            if (conference != null && TextUtils.equals(conference.getConferenceId(), info.getConfId())) {
                Log.i(TAG, "onJoinConference: back");
                // 已在该会议中，关闭悬浮窗后重新进入会议
                context.stopService(new Intent(context, FloatingConfService.class));
                conferenceManager.joinConference(getActivity(), info);
                return;
            }
            // Any other conference is joined only after the upgrade check's forced-finish path.
            checkAndRun(() -> {
                if (conferenceManager != null) {
                    conferenceManager.joinConference(getActivity(), info);
                } else {
                    Logger.e(TAG, "manager is null");
                }
            });
        });

        View hiddenMore = itemView.findViewById(QuickNoteViewIds.tv_date_more);
        // INVISIBLE keeps the space taken, so rows line up whether or not the meeting spans more
        // than one day.
        if (QuickNoteDateUtils.isSameDay(DateUtils2.parseDateToMillis(info.getStartTime()),
                DateUtils2.parseDateToMillis(info.getEndTime()))) {
            hiddenMore.setVisibility(View.INVISIBLE);
        } else {
            hiddenMore.setVisibility(View.VISIBLE);
        }
        // The info is stored as the tag because refreshStatusViews reads it back to update the
        // status label.
        itemView.setTag(info);
        reminderViews.add(itemView);
        return itemView;
    }

    private void updateJoinButton(RemindCardConfListInfo info, HwButton bt) {
        final Conference conference = ConferenceDataManager.getInstance().getConference();
        // With no active conference, the button is visible, enabled and shows the join text.
        if (conference == null ) {
            bt.setVisibility(View.VISIBLE);
            bt.setText(ConfStringRes.conference_reminder_join_btn);
            bt.setEnabled(true);
            return;
        }

        // With an active conference, only the matching row shows a button, with the in-meeting
        // text; other rows hide theirs. In both cases it is disabled.
        if (TextUtils.equals(conference.getConferenceId(), info.getConfId())) {
            bt.setVisibility(View.VISIBLE);
            bt.setText(ConfStringRes.conference_reminder_in_meeting_btn);
        } else {
            bt.setVisibility(View.INVISIBLE);
        }
        bt.setEnabled(false);
    }

    // 刷新已有会议条目的状态显示
    private void refreshStatusViews() {
        // Updates only the status text, colour and visibility. The background, host icon and join
        // button keep what createReminderView set.
        for (View reminderView : reminderViews) {
            TextView confStatus = (TextView) reminderView.findViewById(QuickNoteViewIds.tv_conf_status);
            Object tag = reminderView.getTag();
            if (tag instanceof RemindCardConfListInfo) {
                RemindCardConfListInfo info = (RemindCardConfListInfo) tag;
                if (info.getConferenceState() == 1) {
                    confStatus.setTextColor(ContextCompat.getColor(context, QuickNoteColorResources.conf_card_crown));
                    confStatus.setText(ConfStringRes.conf_meeting_already_start);
                } else {
                    confStatus.setTextColor(ContextCompat.getColor(context, QuickNoteColorResources.conf_text_accent_color_blue));
                    confStatus.setText(ConfStringRes.conference_status_about_to_begin);
                }

                confStatus.setVisibility(((info.getConferenceState() == 1)
                        || (info.getConferenceState() == 0
                        && isOngoingOrSoon(info)))
                        ? View.VISIBLE : View.GONE);
                confStatus.requestLayout();
            }
        }
    }

    private boolean isOngoingOrSoon(RemindCardConfListInfo info) {
        long startTime = DateUtils2.parseDateToMillis(info.getStartTime());
        // getEndTimeFrom is used as the current time here. A value of 0 means it was not provided,
        // so the local clock is used instead.
        long now = info.getEndTimeFrom();
        if (now == 0) {//服务器未返回当前时间时使用本地时间
            now = System.currentTimeMillis();
            Logger.d(TAG, "do not have server now time.");
        }
        // 3 × 60 × 60 × 1000 = 10,800,000 ms. The int product fits and is widened when added to
        // the long.
        long lastNow = now + 3 * 60 * 60 * 1000; //3小时内开始的会议
        // Both bounds are exclusive. With now at 10:00, a start at 12:59 returns true, while
        // starts at 10:00 or 13:00 return false.
        return startTime > now && startTime < lastNow;
    }
}
