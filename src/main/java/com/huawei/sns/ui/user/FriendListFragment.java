/*
 * Shows a searchable friend list and keeps it, the unread friend-request count and the unread
 * group-notification count up to date. Loads run in the background on TaskExecutor2. Each callback
 * packs its result into a Message for the fragment's handler, which hands the data to
 * FriendListDataProvider on the handler's thread. Refreshes start from onCreateView, from
 * ChangeListener.onChanged, from push notifications, and from content observers built on the same
 * handler. Registrations made in onCreate and onCreateView are undone in onDestroy, and handler
 * work is dropped once the activity is gone or finishing.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ChangeListener;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ListenerRegistry;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserDetailTask;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.storage.db.UserNotifyTable;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.conversation.ConversationItemCallback;
import com.huawei.sns.ui.group.GroupDataObserver;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.FastSearchRecycleView;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment which display friend list.
 *
 */
public class FriendListFragment extends FunctionFragment implements PushObserverManager.Observer2, ChangeListener {

    /**
     * Tag String.
     */
    public static final String TAG = FriendListFragment.class.getSimpleName();

    /**
     * Created in createDataProvider and null before then, which is why each setter below checks it
     * before use.
     */
    private FriendListDataProvider dataProvider9;

    /**
     * Set in initViews; most methods use it without a null check, so they assume initViews has
     * already run.
     */
    private FastSearchRecycleView listView;

    /**
     * Created lazily by getFriendManager with the fragment's handler, so long-click actions and
     * remark updates share one instance.
     */
    private UserDetailTask friendManager;

    private AlertDialog dialog;

    /**
     * These observers are registered on the content resolver in registerContentObservers and
     * removed in unregisterContentObservers; each is given the handler when it is built.
     */
    private ContentChangeObserver userObserver;

    private UserDataObserver friendObserver;

    private GroupDataObserver groupObserver;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; every
     * background result reaches the views through it.
     */
    private Handler handler = new FragmentHandler(this);

    /**
     * Last list delivered by handleFriendListMessage, already without users whose source is 1;
     * onConfigurationChanged reads it to decide whether the search bar shows.
     */
    private List<User> friendList = null;

    /**
     * Told the friend count after each non-null list is delivered; stays null unless
     * setCountListener is called.
     */
    private FriendCountListener countListener;

    /**
     * Optional receiver of the ellipsize-width value computed by the scroll listener.
     */
    private ConversationItemCallback scrollListener;

    /**
     * Routes background results and observer events to the fragment. It holds the fragment through
     * a WeakReference so queued messages do not keep a destroyed fragment reachable. It drops any
     * message once the fragment is collected or its activity is null or finishing. Some message
     * ids are string hashCodes and others are plain integers, so a new id must differ from all of
     * them or two branches would clash.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<FriendListFragment> fragmentRef;

        /**
         * FragmentHandler
         *
         * @param fragment fragment
         */
        public FragmentHandler(FriendListFragment fragment) {
            fragmentRef = new WeakReference<FriendListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            FriendListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The friend list posted by createFriendListCallback.
            if ("msgFriendListQuery".hashCode() == message.what) {
                fragment.handleFriendListMessage(message);

            } else if (4113 == message.what) {
                // Each 4113 cancels any delayed reload still pending and schedules a new one 100
                // ms later, so a burst collapses into one load. For example, events at 0, 30 and
                // 60 ms give a single loadFriendList at about 160 ms.
                removeMessages("queryFriendFromDBDelay".hashCode());
                Message msg = obtainMessage("queryFriendFromDBDelay".hashCode(), message.obj);
                sendMessageDelayed(msg, 100);
            } else if ("queryFriendFromDBDelay".hashCode() == message.what) {
                fragment.loadFriendList();
            } else if (1 == message.what) {
                // Id 1 is sent by createArg1Callback, with the returned code in arg1.
                fragment.handleErrorCode(message.arg1);
            } else if ("msgGroupNotifyUpdate".hashCode() == message.what) {
                // obj holds a boxed Integer here and in the next branch, set by
                // createGroupNotifyCallback and createUnreadCountCallback.
                fragment.updateGroupNotifyCount((Integer) message.obj);
            } else if ("msgFriendUnreadUpdate".hashCode() == message.what) {
                fragment.updateFriendUnreadCount((Integer) message.obj);
            } else if ("msgFriendRecommendUpdate".hashCode() == message.what) {
                fragment.handleUserNotifyMessage(message);
            } else if (33 == message.what) {
                // For a remark change, the user id and new remark name are read from the data
                // bundle through SafeBundle and then saved through the friend manager.
                Bundle bundle = message.getData();
                if (bundle != null) {
                    SafeBundle safeBundle = new SafeBundle(bundle);
                    long userId = safeBundle.getLong("keyBundleUserID");
                    String remarkName = safeBundle.getString("keyBundleremarkName");
                    fragment.updateRemarkName(userId, remarkName);
                }
            } else if (4129 == message.what) {
                fragment.loadUserNotifyList();
            } else if (256 == message.what) {
                fragment.loadGroupNotifyCount();
            }
        }
    }

    /**
     * Create ViewHolderFactory.
     *
     * @return ViewHolderFactory
     */
    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    /**
     * Creat DataProvider.
     *
     * @return DataProvider
     */
    @Override
    protected FunctionDataProvider createDataProvider() {
        // Keeps a reference as well as returning it, because the loaders and setters in this class
        // call the provider directly.
        dataProvider9 = new FriendListDataProvider(getActivity());
        return dataProvider9;
    }

    /**
     * Set AlertDialog to Fragment.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Init UI layout and controls.
     *
     * @param inflater  Layout inflater.
     * @param container Layout container.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        // The search bar starts hidden and only appears once a non-empty friend list arrives.
        rootView = inflater.inflate(SnsLayoutRes.sns_all_user_fragment, container, false);
        listView = rootView.findViewById(ResourceIds27.sns_fast_search_list);
        listView.setHasBottomBlank(false);
        // getDimension returns pixels as a float; the cast drops any fraction.
        int topPadding = (int) getActivity().getResources().getDimension(
                DimenRes.sns_fast_search_padding_top);
        listView.setPaddingTop(topPadding);
        setEmptyState(false);
        bindListView();
    }

    @Override
    public void onNotify(NotifyIDManager.NotifyType notifyType, Bundle bundle) {
        handleNotifyType(notifyType);
    }

    @Override
    public void onItemClick(FunctionViewHolder functionViewHolder) {
        // judge is fast click or not
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }

        UserCardActions.dispatchForwardEvent(functionViewHolder, getActivity());
    }

    /**
     * Set item call back.
     *
     * @param callback call back.
     */
    public void setItemCallback(ConversationItemCallback callback) {
        this.scrollListener = callback;
    }

    /**
     * Set Countlistener to Fragment.
     */
    public void setCountListener(FriendCountListener friendCountListener) {
        countListener = friendCountListener;
    }

    @Override
    public void onItemLongClick(FunctionViewHolder functionViewHolder) {
        // Each long press builds a new UserCardActions and passes it the shared friend manager and
        // this fragment.
        new UserCardActions().onFriendItemClick(functionViewHolder, getActivity(),
                getFriendManager(), this);
    }

    /**
     * Dismiss Dialog.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * clear contact list state,
     * scroll contact list to first top.
     */
    public void clearListState() {
        if (listView != null) {
            listView.scrollToTop();
        }
    }

    /**
     * Load friend list in backGround thread.
     */
    public void loadFriendList() {
        // Reads local users on the executor. The callback then posts msgFriendListQuery to the
        // handler, where handleFriendListMessage applies the list.
        TaskExecutor2.getInstance().execute(createFriendListLoader(), createFriendListCallback(handler));
    }

    /**
     * The loader is static and captures nothing, so a queued task holds no reference to the
     * fragment.
     */
    private static Transformer<ArrayList<User>> createFriendListLoader() {
        return new Transformer<ArrayList<User>>() {
            @Override
            public ArrayList<User> transform(Cancellable cancellable) {
                return UserManager2.getInstance().getLocalUsers();
            }
        };
    }

    /**
     * Removes users whose source is 1 in place before bundling the list; for example, four users
     * with sources 0, 1, 2, 1 leave two. A null result still sends the message without a bundle.
     * The fragment then sets null friends and hides the search bar, without calling the count
     * listener.
     */
    private static TaskCallback<ArrayList<User>> createFriendListCallback(Handler handler) {
        return new TaskCallback<ArrayList<User>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<User>> task) {
                HwsnsLogger.info(TAG, "QueryFriendListFromDB success");
                Message message = handler.obtainMessage();
                message.what = "msgFriendListQuery".hashCode();
                ArrayList<User> friendList = task.get();
                if (friendList != null) {
                    if (friendList.size() > 0) {
                        Iterator<User> iterator = friendList.iterator();
                        // Removal goes through the iterator; removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        while (iterator.hasNext()) {
                            int source = iterator.next().getSource();
                            if (source == 1) {
                                iterator.remove();
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyFriendList", friendList);
                    message.setData(bundle);
                    int friendNum = friendList.size();
                    HwsnsLogger.info(TAG, "friendNum==" + friendNum);
                }
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Refresh FriendList Fragment manually.
     */
    public void reloadFriendData() {
        // Re-runs the provider's load and refreshes the search bar. Does nothing before
        // createDataProvider has run or while the activity is absent or finishing.
        if (dataProvider9 != null && getActivity() != null && !getActivity().isFinishing()) {
            dataProvider9.load();
            listView.refreshSearchBar();
        }
    }

    @Override
    public void onChanged() {
        refreshDelayed();
    }

    /**
     * After 200 ms on the handler's thread, runs all four refreshes in order: local friends, user
     * notifies, group notify count, then the server fetch. Calls are not merged, so two calls
     * within 200 ms run the whole set twice. The anonymous Runnable holds the fragment until it
     * runs.
     */
    private void refreshDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFriendList();
                loadUserNotifyList();
                loadGroupNotifyCount();
                fetchFriendsFromServer();
            }
        }, 200);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the fragment's current configuration rather than newConfig. In portrait the search
        // bar shows only when the last delivered list has at least one user; a null or empty list
        // hides it. Other orientations leave the bar as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int mSearchBarVisiblity = View.GONE;
            if (friendList != null && friendList.size() > 0) {
                mSearchBarVisiblity = View.VISIBLE;
            }
            setEmptyState(mSearchBarVisiblity == View.VISIBLE);
        }
    }

    private void bindListView() {
        bindScrollListener(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy; from here on onChanged can fire and post a
        // delayed refresh.
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        HwsnsLogger.info(TAG, "onCreateView");
        // Starts a first delayed refresh, then registers the content observers and the FRIEND_LIST
        // push observer; onDestroy removes each of them.
        refreshDelayed();
        registerContentObservers();
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.FRIEND_LIST, this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Tear-down mirrors onCreate and onCreateView. The adapter listener is only unregistered
        // if initViews created the list.
        if (listView != null) {
            listView.unregisterAdapterListener();
        }
        unregisterContentObservers();
        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.FRIEND_LIST);
        ListenerRegistry.getInstance().removeListener(this);
        dismissDialog();
        super.onDestroy();
    }

    private static Transformer<List<UserNotify>> createUserNotifyLoader() {
        return new Transformer<List<UserNotify>>() {
            @Override
            public List<UserNotify> transform(Cancellable cancellable) {
                return NotifyManager.getInstance().getAllNotifies();
            }
        };
    }

    /**
     * Counts group notifies whose isRead is false; for example, five notifies with two read give
     * 3.
     */
    private static Transformer<Integer> createGroupNotifyCountLoader() {
        return new Transformer<Integer>() {
            @Override
            public Integer transform(Cancellable cancellable) {
                List<GroupNotify> notifies = GroupNotifyManager.getInstance().getNotifyList();
                int unreadCount = 0;
                for (GroupNotify notify : notifies) {
                    if (!notify.isRead()) {
                        unreadCount++;
                    }
                }
                return unreadCount;
            }
        };
    }

    /**
     * Forwards an Integer result as message id 1 with the value in arg1, which the handler passes
     * to handleErrorCode; a null result sends nothing.
     */
    private static TaskCallback<Integer> createArg1Callback(Handler handler) {
        return new TaskCallback<Integer>() {
            @Override
            public void onResult(TaskFuture<Integer> task) {
                Message message = handler.obtainMessage();
                message.what = 1;
                Integer result = task.get();
                if (result != null) {
                    message.arg1 = result;
                    handler.sendMessage(message);
                }
            }
        };

    }

    /**
     * Counts the notifies that pass UserNotifyHelper.needsVerification and whose entry for the
     * same user id in loadUserNotifyMap exists with a status other than 1. Each qualifying notify
     * counts, so two notifies for one user count twice. A null result still posts 0.
     */
    private static TaskCallback<List<UserNotify>> createUnreadCountCallback(Handler handler) {
        return new TaskCallback<List<UserNotify>>() {
            @Override
            public void onResult(TaskFuture<List<UserNotify>> task) {
                int unReadCount = 0;
                LongSparseArray2<UserNotify> notifyMap = loadUserNotifyMap();
                List<UserNotify> result = task.get();
                if (result != null) {
                    List<UserNotify> unreadList = new ArrayList<>();
                    for (UserNotify userNotify : result) {
                        if (UserNotifyHelper.needsVerification(userNotify)) {
                            UserNotify cached = notifyMap.get(userNotify.getUserId());
                            if (cached != null && cached.getStatus() != 1) {
                                unreadList.add(userNotify);
                            }
                        }
                    }
                    unReadCount = unreadList.size();
                }
                Message message = handler.obtainMessage();
                message.what = "msgFriendUnreadUpdate".hashCode();
                message.obj = unReadCount;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Posts the unread group count. A null result posts nothing, so the provider keeps its
     * previous count.
     */
    private static TaskCallback<Integer> createGroupNotifyCallback(Handler handler) {
        return new TaskCallback<Integer>() {
            @Override
            public void onResult(TaskFuture<Integer> task) {
                Message message = handler.obtainMessage();
                message.what = "msgGroupNotifyUpdate".hashCode();
                Integer unReadCount = task.get();
                if (unReadCount != null) {
                    message.obj = unReadCount;
                    handler.sendMessage(message);
                }
            }
        };
    }

    /**
     * Applies a notify list only while the provider exists and the activity is live, the same
     * guard the other setters use.
     */
    private void setUserNotifyData(List<UserNotify> notifyList) {
        if (dataProvider9 == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dataProvider9.onUserNotify(notifyList);
    }

    /**
     * set friend list data.
     *
     * @param list friend list.
     */
    private void setFriendData(List<User> list) {
        // The base class adapter is attached only on the first delivery. After that the search bar
        // follows the list: shown for at least one user, hidden for null or empty.
        if (dataProvider9 == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        HwsnsLogger.info(TAG, "setFriendData");
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }

        boolean hasData = (list != null && list.size() > 0);
        setEmptyState(hasData);
        listView.setStrategy(dataProvider9);
        dataProvider9.setFriends(list);
        listView.refreshSearchBar();
    }

    /**
     * notify count listener.
     */
    public interface FriendCountListener {
        /**
         * count changed.
         *
         * @param count The number of count.
         */
        void onCountChanged(int count);
    }

    /**
     * The list under bundleKeyUserNotifyList is applied only if present. The raw ArrayList cast
     * leaves the element type unchecked.
     */
    private void handleUserNotifyMessage(Message message) {
        Bundle notifyBundle = message.getData();
        if (notifyBundle != null) {
            SafeBundle safeBundle = new SafeBundle(notifyBundle);
            List<UserNotify> notifyList = (ArrayList) safeBundle
                    .getParcelableArrayList("bundleKeyUserNotifyList");
            if (notifyList != null) {
                setUserNotifyData(notifyList);
            }
        }
    }

    /**
     * 56001 reloads the local friend list, and 56002 and 56003 are ignored. Any other code shows a
     * toast whose text SNSHttpCode resolves with service type 0.
     */
    private void handleErrorCode(int errCode) {
        if (errCode == 56001) {
            loadFriendList();
            return;
        }
        if (errCode == 56002) {
            return;
        }
        if (errCode == 56003) {
            return;
        }
        if (!isErrorSuppressed()) {
            int resId = SNSHttpCode.getErrResId(0, errCode);
            ToastUtils2.showActivityToastRes(getActivity(), resId);
        }
    }

    private boolean isErrorSuppressed() {
        return false;
    }

    /**
     * Persists the remark through the shared friend manager, creating the manager here if no long
     * press has done so yet.
     */
    private void updateRemarkName(long userId, String remarkName) {
        getFriendManager().saveRemarkName(userId, remarkName);
    }

    /**
     * update friend unread count.
     *
     * @param unreadMsgCount friend notify list size.
     */
    private void updateFriendUnreadCount(int unreadMsgCount) {
        if (dataProvider9 == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dataProvider9.setUnreadMsgCount(unreadMsgCount);
    }

    private void updateGroupNotifyCount(int count) {
        if (dataProvider9 == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dataProvider9.setNotifyCount(count);
    }

    /**
     * Only toggles the search bar: true shows it, false hides it.
     */
    private void setEmptyState(boolean hasData) {
        if (hasData) {
            listView.showSearchBar();
        } else {
            listView.hideSearchBar();
        }
    }

    /**
     * Indexes notifies by user id in the order getNotifyListReversed returns them, and a later
     * entry for a repeated id replaces the earlier one. For example, entries for user 7 at
     * positions 0 and 3 keep position 3. An empty list gives an empty map, so every lookup returns
     * null and no notify counts as unread.
     */
    private static LongSparseArray2<UserNotify> loadUserNotifyMap() {
        LongSparseArray2<UserNotify> notifyMap = new LongSparseArray2<>();
        List<UserNotify> userNotifyList = NotifyManager.getInstance().getNotifyListReversed();
        if (userNotifyList.size() > 0) {
            for (UserNotify userNotify : userNotifyList) {
                notifyMap.put(userNotify.getUserId(), userNotify);
            }

        }
        return notifyMap;
    }

    /**
     * Skips observers that were never created, so it also serves as the first step of
     * registerContentObservers. It calls getActivity, so it must run while the fragment is
     * attached.
     */
    private void unregisterContentObservers() {
        if (userObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(userObserver);
        }
        if (friendObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(friendObserver);
        }
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    /**
     * A UserNotify push fetches notifies from the server and a GroupList push queries the group
     * list, both reporting to the handler; other types are only logged.
     */
    private void handleNotifyType(NotifyIDManager.NotifyType notifyType) {
        HwsnsLogger.info(TAG, "notifyType:" + notifyType);
        if (notifyType == NotifyIDManager.NotifyType.UserNotify) {
            UserNotifyHelper.syncFetchNotifyFromServer(getActivity(), 1, false, handler);
        } else if (notifyType == NotifyIDManager.NotifyType.GroupList) {
            new GroupListTask(null).queryGroupList(1, handler);
        }
    }

    private void loadUserNotifyList() {
        TaskExecutor2.getInstance().execute(createUserNotifyLoader(), createUnreadCountCallback(handler));
    }

    private void loadGroupNotifyCount() {
        TaskExecutor2.getInstance().execute(createGroupNotifyCountLoader(), createGroupNotifyCallback(handler));
    }

    /**
     * Passes 0 to the item callback while the first row is the top visible one, and 1 once the
     * list scrolls past it; for example, first visible position 3 gives 1.0F.
     */
    private void bindScrollListener(View rootView) {
        listView.setScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                int position = listView.getFirstVisiblePosition();
                if (scrollListener != null) {
                    scrollListener.setEllipsizeWidth(position == 0 ? 0.0F : 1.0F);
                }
            }
        });
    }

    /**
     * Replaces friendList with the bundled list, applies event 22 of type USER_DETAIL_INFO to each
     * user, then hands the list to the provider. The count listener hears only about non-null
     * lists; for example, 12 users report 12.
     */
    private void handleFriendListMessage(Message message) {
        Bundle friendBundle = message.getData();
        if (friendBundle != null) {
            SafeBundle safeBundle = new SafeBundle(friendBundle);
            friendList = (ArrayList) safeBundle.getParcelableArrayList("bundleKeyFriendList");
            if (friendList != null) {
                for (User user : friendList) {
                    user.applyEvent(22, FunctionEventInterface.EventType.USER_DETAIL_INFO);
                }
            }
        }

        setFriendData(friendList);
        if (friendList != null) {
            int friendNum = friendList.size();
            if (countListener != null) {
                countListener.onCountChanged(friendNum);
            }
        }
    }

    /**
     * Lazily creates one UserDetailTask bound to the handler and reuses it afterwards.
     */
    private UserDetailTask getFriendManager() {
        if (friendManager == null) {
            friendManager = new UserDetailTask(handler);
        }
        return friendManager;
    }

    /**
     * On success, requests the all-site friend list for a code, fetches user notifies and
     * refreshes group notifies. On failure, shows a toast mapped from the service type and error
     * code.
     */
    private void fetchFriendsFromServer() {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                requestUnreadCount();
                boolean found = false;
                if (isErrorSuppressed()) {
                    CachePreferences prefs = new CachePreferences();
                    found = prefs.isOfflineInfoEmpty();
                }
                // The third argument is false unless isErrorSuppressed returns true and the
                // offline cache is empty.
                UserNotifyHelper.fetchNotifyListFromServer(getActivity(), 1, found, null);
                GroupNotifyTask groupTask = new GroupNotifyTask(null);
                groupTask.refreshInteractive(getActivity());
            }

            @Override
            public void onError(int serviceType, int errCode) {
                if (!isErrorSuppressed()) {
                    int errResId = SNSHttpCode.getErrResId(serviceType, errCode);
                    ToastUtils2.showActivityToastRes(getActivity(), errResId);
                }
            }
        });
    }

    /**
     * The result arrives through createArg1Callback as message id 1, so the returned value goes to
     * handleErrorCode.
     */
    private void requestUnreadCount() {
        FriendListSyncManager.getInstance().getAllSiteFrdListAsync(createArg1Callback(handler), false, true);
    }

    /**
     * Unregisters any earlier observers first, so repeated onCreateView calls do not register
     * duplicates. Each URI is observed with notifyForDescendants set to true, so changes under
     * child URIs also fire.
     */
    private void registerContentObservers() {
        unregisterContentObservers();
        userObserver = new ContentChangeObserver(handler);
        friendObserver = new UserDataObserver(handler);
        groupObserver = new GroupDataObserver(handler);
        getActivity().getContentResolver().registerContentObserver(UserTable.contentUri, true, userObserver);
        getActivity().getContentResolver().registerContentObserver(UserNotifyTable.notifyUri, true, friendObserver);
        getActivity().getContentResolver().registerContentObserver(
                GroupNotifyColumns.groupNotifyUri, true, groupObserver);
    }
}
