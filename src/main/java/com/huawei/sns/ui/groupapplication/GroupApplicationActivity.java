/*
 * Lists group notifications and reacts to them. onCreate sets up the action bar and the list,
 * registers a content observer on the group notify table and a push observer, then starts a
 * background query tagged 0 and an interactive refresh. The query result comes back through
 * ActivityHandler as message 789, with the list and the query type in a Bundle. handleQueryResult
 * wires each notify's listener to this activity, hands the list to the provider, clears chat
 * notifications only for type 0, and then marks everything read. A database change posts 256,
 * which is debounced into 8981 and re-queries with type 1. Per-notify callbacks go to GroupManager
 * or GroupNotifyManager, or open a user or detail screen.
 */
package com.huawei.sns.ui.groupapplication;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.group.GroupNotifyListener;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.group.GroupDataObserver;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.user.GroupNotifyCleaner;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupApplicationActivity extends SNSBaseActivity implements PushObserverManager.Observer2, GroupNotifyListener {

    /**
     * Holds the activity only weakly and drops messages once it is gone or finishing, so queued
     * query results cannot touch a dead screen.
     */
    private final Handler handler = new ActivityHandler(this);

    /**
     * Reused by onApplyReceived, which clears it each time, so it holds exactly one notify when
     * passed on.
     */
    private final ArrayList<GroupNotify> notifyList = new ArrayList<>();
    /**
     * Raw screen coordinates of the most recent touch event dispatched to this activity, updated
     * before normal dispatch.
     */
    public int touchRawX;
    public int touchRawY;
    private RecyclerView groupListView;
    private GroupApplicationProvider provider;
    private GroupDataObserver notifyObserver;
    /**
     * Passed to queryGroupNotify in onInviteReceived.
     */
    private final GroupApplicationErrorHandler notifyCallback = new GroupApplicationErrorHandler(this);

    /**
     * Static, so the lambda captures only the handler and the type, not the activity. The message
     * is always sent with what 789. It carries a Bundle only when the result list is non-null, and
     * the list is copied into an ArrayList as putParcelableArrayList requires.
     */
    private static TaskCallback<List<GroupNotify>> createQueryCallback(Handler handler, int queryType) {
        return (res) -> {
            Message eMessage = handler.obtainMessage();
            eMessage.what = 789;
            List<GroupNotify> groupNotifyList = res.get();
            if (groupNotifyList != null) {
                Bundle eBundle = new Bundle();
                eBundle.putParcelableArrayList("keyGroupNotifyList",
                        new ArrayList<GroupNotify>(groupNotifyList));
                eBundle.putInt("bundleQueryNotifyType", queryType);
                eMessage.setData(eBundle);
            }
            handler.sendMessage(eMessage);
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplaySideMode();
        setStatusBarColor(GroupApplicationActivity.this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_groupapplication_activity);
        setContentInsetsListener();
        initView();
        registerNotifyObserver();
        PushObserverManager.getInstance().register(
                PushObserverManager.PushObserverKey.NEW_GROUP_MEMBER_APPLICATION_LIST, this);
        // The initial query is tagged 0, so its result also clears group chat notifications. Later
        // observer-driven queries use 1.
        queryNotifications(0);
        refreshNotifications();
    }

    @Override
    protected void onDestroy() {
        // Both observers are removed before super.onDestroy so no callbacks arrive for a destroyed
        // activity.
        unregisterNotifyObserver();
        PushObserverManager.getInstance().unregister(
                PushObserverManager.PushObserverKey.NEW_GROUP_MEMBER_APPLICATION_LIST);
        super.onDestroy();
    }

    private void registerNotifyObserver() {
        notifyObserver = new GroupDataObserver(handler);
        getContentResolver().registerContentObserver(GroupNotifyColumns.groupNotifyUri, true, notifyObserver);
    }

    private void unregisterNotifyObserver() {
        if (notifyObserver != null) {
            getContentResolver().unregisterContentObserver(notifyObserver);
        }
    }

    private void refreshNotifications() {
        loadGroupNotifyList();
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
    }

    /**
     * The work from initServices runs on the executor, and the callback posts the result to
     * handler, so handleQueryResult runs on the handler's thread rather than the worker.
     */
    private void queryNotifications(int queryType) {
        TaskExecutor2.getInstance().execute(GroupApplicationActivity.initServices(),
                createQueryCallback(handler, queryType));
    }

    // Push回调
    @Override
    public void onNotify(NotifyIDManager.NotifyType type, Bundle extras) {
        // Only GroupList pushes are handled; they reload the list and cancel posted system
        // notifications of that type. Other types are ignored.
        if (type == NotifyIDManager.NotifyType.GroupList) {
            loadGroupNotifyList();
            refreshNotifications();
        }
    }

    private void setupAdapter() {
        FunctionAdapter adapter = new FunctionAdapter(this, provider,
                new GroupNodeFactory());
        groupListView.setAdapter(adapter);
    }

    /**
     * Background work for a query: reads every stored notify and ignores the token.
     */
    private static Transformer<List<GroupNotify>> initServices() {
        return (token) -> GroupNotifyManager.getInstance().getAllNotifies();
    }

    /**
     * Runs on the executor after each handled result, so everything listed is marked read.
     */
    private void syncGroupStatus() {
        TaskExecutor2.getInstance().execute((token) -> GroupNotifyManager.getInstance()
                .markAllRead());
    }

    /**
     * There are three paths. With a known EMUI version other than 5.0, the action bar is prepared
     * for a custom view and the code falls through to the custom title below. With an unknown
     * version or 5.0, setupTitleBar builds the bar and the method returns. With no action bar or
     * before Honeycomb, execution also reaches the custom title.
     */
    private void applyDisplaySideMode() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                if (EmuiHelper.isEmui17OrLater()) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                UiUtil.setActionBarBackground(actionBar,
                        new ColorDrawable(getResources().getColor(ColorRes3.emui_color_subbg)));
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getString(SnsResource.sns_group_assistant),
                        null, getDrawable(DrawableResources7.back), null,
                        new BackClickListener(), null, getColor(ColorRes3.emui_color_subbg));
                return;
            }
        }
        // EMUI 11 or later gets its own title layout; both layouts must contain the start layout
        // and title ids looked up below.
        final int viewId = EmuiHelper.isEmui11OrLater() ? SnsLayoutRes.sns_notify_actionbar_title_for_emuifive : SnsLayoutRes.sns_notify_actionbar_title;
        RelativeLayout customTitleView = (RelativeLayout) LayoutInflater.from(this).inflate(
                viewId, null, false);
        customTitleView.findViewById(ResourceIds27.sns_action_bar_start_layout).setOnClickListener(
                new BackClickListener());
        TextView titleText = (TextView) customTitleView
                .findViewById(ResourceIds27.sns_notify_title);
        titleText.setText(getResources().getString(SnsResource.sns_group_assistant));
        EmuiHelper.applyTextColor(titleText, ColorRes3.sns_huaweipay_black_a_D8,
                ColorRes3.sns_chat_action_bar_title_for_emuifive, GroupApplicationActivity.this);
        ActionBarUtils.setCustomTitleView(actionBar, customTitleView);
    }

    @Override
    public void onBackPressed() {
        // Goes to the home activity before the default back handling finishes this screen.
        backToHomeActivity();
        super.onBackPressed();
    }

    protected void setupLayoutManager(Context context, RecyclerView groupAplicationListView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupAplicationListView.setLayoutManager(layoutManager);
    }

    private void initView() {
        groupListView = findViewById(ResourceIds27.hwapplication_group_alllistview);
        setupLayoutManager(this, groupListView);
        provider = new GroupApplicationProvider(this);
        setupAdapter();
    }

    private void loadGroupNotifyList() {
        new GroupNotifyTask(null).refreshInteractive(this);
    }

    /**
     * Order matters here: listeners are attached before the provider receives the list, so the
     * bound cards can already call back into this activity. A missing list still reaches
     * setNotifies as null. Chat notifications are cleared only for the initial type-0 query, and
     * markAllRead runs for every result.
     */
    private void handleQueryResult(Message msg) {
        final Bundle handleBundle = msg.getData();
        ArrayList<GroupNotify> list = null;
        boolean isQueryNotIdle = false;
        if (handleBundle != null) {
            SafeBundle safeBundle = new SafeBundle(handleBundle);
            list = safeBundle.getParcelableArrayList("keyGroupNotifyList");
            // A missing type defaults to 1, so only a result explicitly tagged 0 triggers the
            // cleanup below.
            int queryType = safeBundle.getInt(
                    "bundleQueryNotifyType", 1);
            isQueryNotIdle = (queryType == 0);
        }
        processNotifies(list);
        provider.setNotifies(list);

        if (isQueryNotIdle) {
            // 清除群聊通知
            GroupNotifyCleaner notifyCleaner = new GroupNotifyCleaner();
            notifyCleaner.clearGroupChatNotifies(list);
        }
        syncGroupStatus();
    }

    /**
     * A null class does nothing. The target is started with CLEAR_TOP and the optional extras.
     * hasResult selects the result-returning start with requestCode, and every caller here passes
     * false and 0.
     */
    private void startTargetActivity(Class<?> cls, Bundle bundle, boolean hasResult, int requestCode) {
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (hasResult) {
            IntentUtils.safeStartActivityForResultStatic(this, intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onInviteReceived(GroupNotify notify) {
        // No handler is passed, so errors from this query are reported only through
        // notifyCallback.
        GroupManager.getInstance().queryGroupNotify(null, notify,
                notifyCallback);
    }

    @Override
    public void onApplyReceived(GroupNotify notify) {
        notifyList.clear();
        notifyList.add(notify);
        // Shows the single applying notify through GroupNotifyManager.
        GroupNotifyManager.getInstance().showNotifies(null, this, notifyList);
    }

    @Override
    public void onAccepted(GroupNotify notify) {
        Bundle bundle = new Bundle();
        // For apply-type notifies the user id comes from getChangeUserId(); for others it comes from
        // getUserId(). The details screen picks the avatar key the same way.
        final long userId = notify.isApplyType() ? notify.getChangeUserId() : notify.getUserId();
        bundle.putLong("bundleKeyUserId", userId);
        bundle.putInt("bundleKeysrcType", 4);
        bundle.putParcelable("sns_frd_origin",
                new Origin(3));
        bundle.putParcelable("sns_my_origin",
                new Origin(3));
        startTargetActivity(UserDetailActivity.class, bundle, false, 0);
    }

    @Override
    public void onRejected(GroupNotify notify) {
        // The detail screen reads this notify back from the same "groupNotify_key" extra.
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupNotify_key", notify);
        startTargetActivity(GroupApplicationDetailsActivity.class, bundle, false, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.touchRawX = (int) ev.getRawX();
        this.touchRawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null or empty lists are skipped; otherwise every notify reports its callbacks to this
     * activity.
     */
    private void processNotifies(ArrayList<GroupNotify> notifies) {
        if (CollectionUtils.isCollectionEmpty(notifies)) {
            return;
        }

        for (GroupNotify notify : notifies) {
            notify.setListener(this);
        }
    }

    private static class ActivityHandler extends Handler {

        private final WeakReference<GroupApplicationActivity> activityRef;

        public ActivityHandler(GroupApplicationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupApplicationActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 256:
                    // Debounce repeated database changes before querying again
                    removeMessages(8981);
                    // Example: three change messages within 100 ms each cancel the pending 8981
                    // and re-post it, so only one query runs, 100 ms after the last change.
                    sendEmptyMessageDelayed(8981, 100);
                    break;
                case 8981:
                    // Tagged 1, so refreshes triggered by database changes do not clear chat
                    // notifications.
                    activity.queryNotifications(1);
                    break;
                case 789:
                    activity.handleQueryResult(msg);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Finishes directly, skipping onBackPressed and so the return to the home activity.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
