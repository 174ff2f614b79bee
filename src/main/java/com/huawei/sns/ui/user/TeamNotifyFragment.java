/*
 * Shows the user's group notifications in a list and keeps that list and the tab badge current.
 * onCreateView starts the first query (type 0), registers two content observers, a local broadcast
 * receiver and a push observer, and requests a group sync; onDestroyView undoes the registrations.
 * Each query runs on TaskExecutor2 and posts its list back as message 789 to FragmentHandler, and
 * handleQueryResult then updates the badge, the loading card and the data provider. Change
 * messages 129, 256 and 786 are debounced into a type 1 re-query. refreshFlag is shared by the
 * handler, receiver, push and item callbacks, and decides whether the provider shows its loading
 * card.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.common.illustration.EmptyPageLayout;
import com.huawei.sns.ui.group.GroupDataObserver;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.user.viewholder.GroupNotifyViewHolder;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ItemActionListener;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.welink.NoopCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Team notify fragment.
 *
 */
public class TeamNotifyFragment extends FunctionFragment implements PushObserverManager.Observer2, ItemActionListener {
    /**
     * Same object that createDataProvider returns to the base class, kept with its concrete type;
     * null until the base class asks for it.
     */
    private TeamNotifyDataProvider dataProvider10;

    private Handler handler = new FragmentHandler(this);

    private GroupDataObserver groupObserver;

    private GroupSettingObserver memberObserver;

    /**
     * The holder last long-pressed, read by getTouchRawX and getTouchRawY; null until the first
     * long press.
     */
    private FunctionViewHolder currentItem;

    private GroupNotifyEvent presenter;

    /**
     * True means the provider should show its loading card. It is set by a type 0 result holding a
     * card of type 19 and by a GroupList push, and cleared by the accept broadcast and by the
     * delete icon.
     */
    private AtomicBoolean refreshFlag = new AtomicBoolean();

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A read broadcast marks one group's notifies read in the background; a missing group
            // id extra defaults to 0 and is ignored.
            if ("com.huawei.sns.local_action_read_group_notify".equals(action)) {
                long groupId = intent.getLongExtra("readNotifyGroupId", 0L);
                long ownerId = intent.getLongExtra("readNotifyUserId", 0L);
                if (groupId > 0) {
                    markNotifyRead(groupId, ownerId);
                }
            } else if ("com.huawei.sns.local_action_accept_group_notify".equals(action)) {
                // Accepting drops the loading card and rebuilds the cards at once.
                refreshFlag.set(false);
                dataProvider10.toggleLoadingCard(refreshFlag.get(), true);
            } else {
                HwsnsLogger.debug("sns", "do nothing.");
            }
        }
    };

    /**
     * Static so the callback holds only the handler, not the fragment. The message is sent even
     * when the result is null, with no data attached, and handleQueryResult then treats it as an
     * empty type 1 result. The list is copied into an ArrayList because putParcelableArrayList
     * takes only that type.
     */
    private static TaskCallback<List<GroupNotify>> createNotifyCallback(final Handler handler, final int type) {
        return new TaskCallback<List<GroupNotify>>() {
            @Override
            public void onResult(TaskFuture<List<GroupNotify>> array) {
                Message message = handler.obtainMessage();
                message.what = 789;
                List<GroupNotify> notify = array.get();
                if (null != notify) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("keyGroupNotifyList", new ArrayList(notify));
                    bundle.putInt("bundleQueryNotifyType", type);
                    message.setData(bundle);
                }
                handler.sendMessage(message);
            }
        };
    }

    /**
     * A group id of -1 marks every notify read, as loadDefaultGroups does; any other id marks that
     * group's notifies for the given user.
     */
    private static Transformer<Boolean> createQueryTask(final long groupId, final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                if (groupId == -1L) {
                    return GroupNotifyManager.getInstance().markAllRead();
                } else {
                    return GroupNotifyManager.getInstance().markRead(groupId, userId);
                }
            }
        };
    }

    /**
     * Defaults (type 1, no list) apply when the message carries no list. Example: a type 0 result
     * of three items, two unread and one with card type 19, sets the badge to 2 and refreshFlag to
     * true, so the list shows with a loading card. A type 1 result never sets the flag; it keeps
     * its last value.
     */
    private void handleQueryResult(Message msg) {
        int type = 1;
        List<GroupNotify> notifyList = null;
        Bundle data = msg.getData();
        if (null != data) {
            SafeBundle bundle = new SafeBundle(data);
            notifyList = bundle.getParcelableArrayList("keyGroupNotifyList");
            type = bundle.getInt("bundleQueryNotifyType", 1);
        }

        Pair<Long, Long> notifyCountInfo = countNotifies(notifyList);
        if (notifyCountInfo.second > 0L && type == 0) {
            refreshFlag.set(true);
        }

        long notifyCount = notifyCountInfo.first;
        updateTabBadge(notifyCount);

        if (dataProvider10 != null) {
            // Only adjusts the loading card without reloading; refreshList next calls refreshData,
            // whose load picks the card up, so this call must stay before it.
            dataProvider10.toggleLoadingCard(refreshFlag.get(), false);
        }
        refreshList(notifyList);
        // Only the first query after the view is created (type 0) clears the group chat notifies
        // for the listed items.
        if (type == 0) {
            (new com.huawei.sns.ui.user.GroupNotifyCleaner()).clearGroupChatNotifies(notifyList);
        }
    }

    /**
     * Returns early when the fragment is detached. The tip depends on whether the user is flagged
     * as a minor, and the add button is always hidden.
     */
    private void fillEmptyPage(EmptyPageLayout pageLayout) {
        if (null == this.getActivity()) {
            return;
        }

        Activity activity = this.getActivity();
        ImageView empty_icon_image = (ImageView) pageLayout.findViewById(ResourceIds27.imageIcon);
        TextView tip_text = (TextView) pageLayout.findViewById(ResourceIds27.text_view);
        Button addButton = (Button) pageLayout.findViewById(ResourceIds27.btn_addfriend);
        empty_icon_image.setImageResource(DrawableResources7.sns_ic_nogroup);
        addButton.setTextColor(activity.getColor(ColorRes3.sns_button_text_nomal));

        if (SettingManager.getInstance().isMinor()) {
            tip_text.setText(SnsResource.sns_no_group_invitation_received);
        } else {
            tip_text.setText(SnsResource.sns_my_new_group_tips);
        }
        addButton.setVisibility(View.GONE);
    }

    /**
     * Runs in the background; the returned Boolean goes to a callback that ignores it.
     */
    private void markNotifyRead(long groupId, long userId) {
        TaskExecutor2.getInstance().execute(createQueryTask(groupId, userId), new NoopCallback());
    }

    /**
     * Does nothing unless the host is a UserNotifyActivity; the badge shows the unread count from
     * countNotifies.
     */
    private void updateTabBadge(long notifyCount) {
        FragmentActivity activity = getActivity();
        if (activity instanceof UserNotifyActivity) {
            UserNotifyActivity userNotifyActivity = (UserNotifyActivity) activity;
            userNotifyActivity.setTabUnreadCount(1, true, notifyCount);
        }
    }

    /**
     * Built lazily on the first click or long press and reused afterwards.
     */
    private GroupNotifyEvent getPresenter() {
        if (presenter == null) {
            presenter = new GroupNotifyEvent(getActivity(), handler, this);
        }
        return presenter;
    }

    private static Transformer<List<GroupNotify>> createGroupListQuery() {
        return new Transformer<List<GroupNotify>>() {
            @Override
            public List<GroupNotify> transform(Cancellable cancellable) {
                return GroupNotifyManager.getInstance().getNotifyList();
            }
        };
    }

    /**
     * Returns a pair: first is the number of unread items, second the number with card type 19; a
     * null list gives (0, 0).
     */
    private Pair<Long, Long> countNotifies(List<GroupNotify> notifyList) {
        long notifyCount = 0L;
        long notifyType19Count = 0L;
        if (null != notifyList) {
            for (GroupNotify groupNotify : notifyList) {
                if (!groupNotify.isRead()) {
                    notifyCount++;
                }
                if (groupNotify.getCardType() == 19) {
                    notifyType19Count++;
                }
            }
        }
        return new Pair(notifyCount, notifyType19Count);
    }

    public static TeamNotifyFragment newInstance() {
        return new TeamNotifyFragment();
    }

    /**
     * Skipped when the provider is not yet created or the activity is gone or finishing. An empty
     * list shows the empty page but still goes to refreshData so the old cards are cleared.
     */
    private void refreshList(List<GroupNotify> notifyList) {
        if (null != dataProvider10 && null != getActivity() && !getActivity().isFinishing()) {
            if (CollectionUtils.isCollectionEmpty(notifyList)) {
                showEmptyPage();
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                noResultLayout.setVisibility(View.GONE);
            }
            dataProvider10.refreshData(notifyList);
        }
    }

    /**
     * Both content observers report to the same handler and also watch descendant URIs; each
     * registration here is undone in unregisterObservers, which runs in onDestroyView.
     */
    private void registerObservers() {
        // register GroupDataObserver
        groupObserver = new GroupDataObserver(handler);
        this.getActivity().getContentResolver().registerContentObserver(GroupNotifyColumns.groupNotifyUri, true,
            groupObserver);

        // register GroupSettingObserver
        memberObserver = new GroupSettingObserver(handler);
        this.getActivity().getContentResolver().registerContentObserver(GroupColumns.groupUri, true, memberObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.sns.local_action_read_group_notify");
        filter.addAction("com.huawei.sns.local_action_accept_group_notify");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    /**
     * Besides the sync, cancels posted notifications of type GroupList.
     */
    private void loadGroupList() {
        // request group sync.
        requestGroupSync();
        // clear group list notify.
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
    }

    /**
     * Type 0 marks the first query after the view is created, type 1 a re-query after a change;
     * handleQueryResult only sets refreshFlag and clears group chat notifies for type 0.
     */
    private void queryNotifies(int type) {
        TaskExecutor2.getInstance().execute(createGroupListQuery(), createNotifyCallback(handler, type));
    }

    private void requestGroupSync() {
        (new GroupNotifyTask(null)).refreshInteractive(getActivity());
    }

    /**
     * Removes old children first so repeated empty results do not stack pages; the page is
     * inflated against rootView for layout parameters but attached to noResultLayout.
     */
    private void showEmptyPage() {
        noResultLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        EmptyPageLayout emptyPageLayout = (EmptyPageLayout) inflater.inflate(SnsLayoutRes.sns_activity_empty_page,
            (LinearLayout) rootView, false);
        fillEmptyPage(emptyPageLayout);
        noResultLayout.addView(emptyPageLayout);
    }

    /**
     * Observers are unregistered only if they were created.
     */
    private void unregisterObservers() {
        if (null != groupObserver) {
            this.getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
        if (null != memberObserver) {
            this.getActivity().getContentResolver().unregisterContentObserver(memberObserver);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
    }

    @Override
    public int getTouchRawX() {
        // Returns the touch position recorded by the last long-pressed holder, or 0 when there was
        // none or it is another holder type.
        if (currentItem instanceof GroupNotifyViewHolder) {
            GroupNotifyViewHolder holder = (GroupNotifyViewHolder) currentItem;
            return holder.getTouchX();
        }
        return 0;
    }

    @Override
    public boolean isKeyboardShown() {
        return false;
    }

    @Override
    public int getTouchRawY() {
        if (currentItem instanceof GroupNotifyViewHolder) {
            GroupNotifyViewHolder holder = (GroupNotifyViewHolder) currentItem;
            return holder.getTouchY();
        }
        return 0;
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        dataProvider10 = new TeamNotifyDataProvider(getActivity());
        return dataProvider10;
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {
        // Deleting an item drops the loading card and rebuilds the cards immediately.
        if (view.getId() == ResourceIds27.iv_delete) {
            refreshFlag.set(false);
            if (dataProvider10 != null) {
                dataProvider10.toggleLoadingCard(refreshFlag.get(), true);
            }
        }
    }

    @Override
    public void onNotify(NotifyIDManager.NotifyType notifyType, Bundle bundle) {
        // A GroupList push sets refreshFlag so the next query result shows the loading card, then
        // starts a sync.
        if (notifyType == NotifyIDManager.NotifyType.GroupList) {
            refreshFlag.set(true);
            requestGroupSync();
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        // Clicks arriving within 800 ms of the previous one are dropped.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        getPresenter().onItemClick(holder);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
        // Stored before showing the menu so the touch getters report this holder's position.
        this.currentItem = holder;
        getPresenter().showPopMenu(holder);
    }

    /**
     * Passing -1 selects markAllRead in createQueryTask.
     */
    protected void loadDefaultGroups() {
        // mark all notifies read
        markNotifyRead(-1, 0L);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The first query is type 0; later changes reported by the observers registered next are
        // re-queried through the debounce in FragmentHandler.
        queryNotifies(0);
        registerObservers();
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.GROUP_LIST, this);
        loadGroupList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unregisterObservers();
        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.GROUP_LIST);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item finishes the activity before the base class handles it.
        AppUtils.finishActivity(this.getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rotates the whole view by 180 degrees only when both the locale check and the EMUI 9
        // check pass.
        if (LocaleTextUtil.isDefaultLocale(getActivity()) && EmuiHelper.isEmui9OrLater()) {
            view.setRotation(180.0f);
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages are dropped once
     * the fragment is collected or its activity is gone or finishing.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<TeamNotifyFragment> fragmentRef;

        public FragmentHandler(TeamNotifyFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeamNotifyFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            if ((null != activity) && (!activity.isFinishing())) {
                // Messages 129, 256 and 786 each cancel a pending 8978 and schedule a new one 100
                // ms later, so three of them 30 ms apart yield one query, 100 ms after the last.
                // 8978 runs the type 1 query and 789 carries its result.
                switch (msg.what) {
                    case 129: // fall through
                    case 256: // fall through
                    case 786: // fall through
                        // debounce the reload of the notify list
                        fragment.handler.removeMessages(8978);
                        fragment.handler.sendEmptyMessageDelayed(8978, 100L);
                        break;
                    case 789:
                        fragment.handleQueryResult(msg);
                        break;
                    case 8978:
                        fragment.queryNotifies(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
