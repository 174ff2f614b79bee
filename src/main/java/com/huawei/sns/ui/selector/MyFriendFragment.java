/*
 * Shows the user's friends as a searchable, selectable list and reports each toggle to the hosting
 * AddressSelectorActivity. Friends are first read from local storage via loadFriends, and the
 * result is posted to FriendHandler. Right after that, loginThenLoadFriends calls logoutServer,
 * and on success asks FriendListSyncManager for the friend list of all sites. A non-null count
 * from that request triggers another local load. MyFriendListDataProvider holds the users and the
 * selected ids. refreshFriendView filters the list and hands it to both the provider and the
 * FastSearchRecycleView, and the onItem and onMembers callbacks forward outside selection changes
 * to the provider.
 */
package com.huawei.sns.ui.selector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.FastSearchRecycleView;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyFriendFragment
    extends BaseSelectFragment
{
    private static final String TAG = "MyFriendFragment";

    protected FastSearchRecycleView recyclerView3;

    private LinearLayout emptyLayout;

    private ImageView emptyIcon;

    private Handler activityHandler;

    /**
     * Message code for a finished local friend load, handled by handleFriendList.
     */
    private static final int FRIEND_LIST_LOADER = 272;

    /**
     * Message code for a finished server friend request. The handler responds by reloading local
     * friends.
     */
    private static final int GET_FRIENDS_COUNT = 1;

    protected static final String bundleKeyFriendList = "bundleKeyFriendList";

    /**
     * The same object the base class receives from createDataProvider, kept with its concrete type
     * so selection methods can be called on it.
     */
    private MyFriendListDataProvider dataProvider7;

    private ArrayList<User> friendList = new ArrayList();

    private Handler uiHandler = new FriendHandler(this);

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory()
    {
        return new UserNodeFactory();
    }

    /**
     * Without an AddressSelectorActivity host, the provider is returned with its defaults.
     * Otherwise it gets the activity's selected position as list type, the ignore list, and the
     * inherited selectable flag as its single-select setting.
     */
    @Override
    protected FunctionDataProvider createDataProvider()
    {
        dataProvider7 = new MyFriendListDataProvider(getContext());
        AddressSelectorActivity activity = null;
        if (getActivity() instanceof AddressSelectorActivity)
        {
            activity = (AddressSelectorActivity)getActivity();
        }

        if (activity == null)
        {
            return dataProvider7;
        }

        dataProvider7.setListType(activity.getSelectedPosition());
        dataProvider7.setIgnoreList(activity.getIgnoreList());
        dataProvider7.setSingleSelect(selectable);

        return dataProvider7;
    }

    /**
     * Does nothing until createDataProvider has run. onItemRemoved and onMembersChanged follow the
     * same rule.
     */
    @Override
    public void onItemAdded(long id)
    {
        if (dataProvider7 != null)
        {
            dataProvider7.selectUser(id);
        }
    }

    @Override
    public void onMembersChanged(boolean isExpand, ArrayList<GroupMember> members)
    {
        if (dataProvider7 != null)
        {
            dataProvider7.setMemberSelected(isExpand, members);
        }
    }

    @Override
    public void onItemRemoved(long removeId)
    {
        if (dataProvider7 != null)
        {
            dataProvider7.deselectUser(removeId);
        }
    }

    /**
     * Returns null, not an empty list, before the provider exists, so callers must handle null.
     */
    public ArrayList<User> getSelectedUsers()
    {
        if (dataProvider7 == null)
        {
            return null;
        }

        ArrayList<User> selectList = dataProvider7.getSelectedUsers();
        HwsnsLogger.info(TAG, "getSelectedUserList" + selectList.size());
        return selectList;
    }

    /**
     * Only a non-null count posts GET_FRIENDS_COUNT. The handler ignores the count in arg1 and
     * just reloads local friends. A null result sends nothing, so no reload happens.
     */
    private static TaskCallback<Integer> friendCountCallback(final Handler handler)
    {
        return new TaskCallback<Integer>() {
            @Override
            public void onResult(TaskFuture<Integer> future)
            {
                Message msg = handler.obtainMessage();
                msg.what = GET_FRIENDS_COUNT;
                Integer friendsNumber = future.get();
                if (friendsNumber != null)
                {
                    msg.arg1 = friendsNumber.intValue();
                    handler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * Replaces friendList only with a non-empty result, and the view is refreshed in either case.
     * For example, ten loaded friends followed by an empty or missing result still shows those
     * ten.
     */
    private void handleFriendList(Message msg)
    {
        Bundle bundle = msg.getData();
        if (bundle != null)
        {
            SafeBundle safeBundle = new SafeBundle(bundle);
            ArrayList<User> userList = safeBundle.getParcelableArrayList(bundleKeyFriendList);
            if (!CollectionUtils.isCollectionEmpty(userList))
            {
                friendList.clear();
                friendList.addAll(userList);
            }
        }

        refreshFriendView(friendList);
    }

    /**
     * Passes the list to GroupUserUtils.removeBlockListUsers, and then to removeCardUser with the
     * activity's vCard user id.
     */
    private void syncSelectedUsers(ArrayList<User> userList)
    {
        GroupUserUtils.removeBlockListUsers(userList);
        GroupUserUtils.removeCardUser(((AddressSelectorActivity)getActivity()).getVCardUserId(), userList);
    }

    /**
     * A null list posts a message without data, so handleFriendList just re-shows the current
     * friendList.
     */
    private static TaskCallback<ArrayList<User>> friendListCallback(final Handler handler)
    {
        return new TaskCallback<ArrayList<User>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<User>> future)
            {
                Message msg = handler.obtainMessage();
                msg.what = FRIEND_LIST_LOADER;
                ArrayList<User> userList = future.get();
                if (userList != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(bundleKeyFriendList, userList);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Returns until initViews has created both views. Filtering runs before the emptiness check,
     * so a list that filters down to nothing shows the empty layout.
     */
    private void refreshFriendView(ArrayList<User> friendList)
    {
        if (recyclerView3 == null || emptyLayout == null)
        {
            return;
        }

        syncSelectedUsers(friendList);
        if (friendList == null || friendList.size() == 0)
        {
            recyclerView3.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            GlobalLayoutHelper layoutHelper = new GlobalLayoutHelper();
            layoutHelper.setupLayoutListener(getContext(), emptyLayout);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.VISIBLE);
        }

        if (dataProvider7 != null)
        {
            dataProvider7.setUsers(friendList);
        }

        // The provider is set as the list's search strategy again on every refresh, followed by a
        // search bar refresh.
        recyclerView3.setStrategy(dataProvider7);
        recyclerView3.refreshSearchBar();
    }

    /**
     * Static so the background task does not hold the fragment. It reads the users stored on the
     * device through UserManager2.
     */
    private static Transformer<ArrayList<User>> friendsLoader()
    {
        return new Transformer<ArrayList<User>>() {
            @Override
            public ArrayList<User> transform(Cancellable cancel)
            {
                return UserManager2.getInstance().getLocalUsers();
            }
        };
    }

    public void loadFriends()
    {
        TaskExecutor2.getInstance().execute(friendsLoader(), friendListCallback(uiHandler));
    }

    /**
     * Fetches the friend list of all sites. Its callback reports only a count, and that count
     * triggers a fresh local load.
     */
    private void requestFriendList()
    {
        FriendListSyncManager.getInstance().getAllSiteFrdListAsync(friendCountCallback(uiHandler), false, true);
    }

    /**
     * Same rule as MyFriendListDataProvider.updateUserStates: in a list of type 1 (left offset 1),
     * a user of another site than the account's is cross-site.
     */
    private static boolean isCrossSite(User user)
    {
        int accountSiteId = AccountManager.getInstance().getAccountInfo().getStatus();
        return user.getLeftOffset() == 1 && accountSiteId != user.getSiteId();
    }

    /**
     * Holds the fragment weakly and drops messages once the fragment is gone or its activity is
     * null or finishing.
     */
    private static class FriendHandler
        extends Handler
    {
        private WeakReference<MyFriendFragment> fragmentRef;

        public FriendHandler(MyFriendFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            MyFriendFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }

            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing())
            {
                return;
            }

            HwsnsLogger.info(TAG, " msg.what =" + msg.what);
            switch (msg.what)
            {
                case FRIEND_LIST_LOADER:
                    fragment.handleFriendList(msg);
                    break;

                // Code 4113 and a finished server fetch both reload the friend list from local
                // storage.
                case 4113:
                case GET_FRIENDS_COUNT:
                    fragment.loadFriends();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Calls ServerCallbackDispatcher.logoutServer, and only on success requests the server friend
     * list. Errors are only logged, so the list stays as loaded locally.
     */
    private void loginThenLoadFriends()
    {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess()
            {
                requestFriendList();
            }

            @Override
            public void onError(int errCode, int rtnCode)
            {
                HwsnsLogger.info(TAG, " onLoginError responseCode: " + errCode + " rtnCode: " + rtnCode);
            }
        });
    }

    /**
     * Unlike MemberFragment's version, this never returns null: it falls back to a plain Message
     * when there is no activity handler. The isSelect flag is the user's isExpanded value, which
     * onItemClick toggles as the selection state.
     */
    private Message buildSelectMessage(User user)
    {
        Bundle selectBundle = new Bundle();
        Message selectMsg = null;
        if (activityHandler != null)
        {
            selectMsg = activityHandler.obtainMessage(327685);
        }
        else
        {
            selectMsg = new Message();
        }

        selectBundle.putLong("UserId", user.getUserId());
        selectBundle.putBoolean("isSelect", user.isExpanded());
        selectBundle.putInt("eventFrom", this.hashCode());
        selectMsg.setData(selectBundle);
        return selectMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityHandler = ((AddressSelectorActivity)getActivity()).getHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        HwsnsLogger.info(TAG, "onCreateView ");

        // The local load starts first so stored friends can show before the server round trip
        // completes.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                loadFriends();
                loginThenLoadFriends();
            }
        }, 200);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if  (LocaleTextUtil.isDefaultLocale(getActivity()) && EmuiHelper.isEmui9OrLater())
        {
            view.setRotation(180.0f);
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container)
    {
        // The empty layout starts hidden, and refreshFriendView later decides which view to show.
        // Its text depends on whether RegionUtils reports an overseas region.
        this.rootView = inflater.inflate(SnsLayoutRes.sns_fragment_friends, container, false);

        recyclerView3 = (FastSearchRecycleView)this.rootView.findViewById(ResourceIds27.sns_fast_search_list);
        emptyLayout = (LinearLayout)this.rootView.findViewById(ResourceIds27.no_friend_team_data_layout);
        emptyIcon = (ImageView)this.rootView.findViewById(ResourceIds27.no_data_icon);
        emptyIcon.setImageResource(DrawableResources7.sns_ic_nopeople);
        TextView noFriendTextView = (TextView)emptyLayout.findViewById(ResourceIds27.no_match_friend);
        noFriendTextView.setText(RegionUtils.isOverseas() ? SnsResource.sns_no_contact : SnsResource.sns_no_match_friend);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Binds to recyclerView3 instead of the base list. It waits until both the inherited provider
     * and the card factory exist. The adapter is built once and reused, while the event listener
     * is set again on every call.
     */
    @Override
    protected void bindAdapter()
    {
        if (dataProvider == null || cardFactory == null)
        {
            return;
        }

        if (adapter == null)
        {
            adapter =
                new FunctionCardAdapter(this.rootView.getContext(), dataProvider, cardFactory);
        }
        adapter.setEventListener(this);

        if (recyclerView3 != null)
        {
            recyclerView3.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder)
    {
        // A click that TimeFormatUtils.isThrottled(200) rejects is ignored before any state
        // changes.
        if (TimeFormatUtils.isThrottled(200))
        {
            return;
        }

        FunctionBaseCardBean card = holder.getCard();
        if (!(card instanceof User))
        {
            return;
        }

        User user = (User)card;
        // Cross-site users never toggle. The toast appears only while the user is not expanded,
        // which the provider's cross-site rule already sets to false.
        if (isCrossSite(user))
        {
            if (!user.isExpanded())
            {
                ToastUtils2.showActivityToastRes(getActivity(),
                    RegionUtils.isOverseas() ? SnsResource.sns_group_cross_site_not_supported_invitation_europe
                        : SnsResource.sns_group_cross_site_not_supported_invitation);
            }
            return;
        }

        AddressSelectorActivity activity =
            (getActivity() instanceof AddressSelectorActivity) ? ((AddressSelectorActivity)getActivity()) : null;
        // When the activity needs the invite hint dialog, it is told and the user's state is left
        // unchanged.
        if (activity != null && activityHandler != null && activity.needsInviteDialog())
        {
            activityHandler.sendEmptyMessage(327688);
            return;
        }

        // Toggles selection. For example, an unselected user becomes expanded, is added to the
        // provider's selected ids, and is reported to the activity with isSelect true. bindCard
        // redraws the row with the new state.
        user.setExpanded(!user.isExpanded());
        holder.bindCard(card);
        if (dataProvider7 != null)
        {
            if (user.isExpanded())
            {
                dataProvider7.selectUser(user.getUserId());
            }
            else
            {
                dataProvider7.deselectUser(user.getUserId());
            }
        }
        Message selectMsg = buildSelectMessage(user);
        // Without an activity handler, the fallback message from buildSelectMessage is built but
        // not sent.
        if (activityHandler != null)
        {
            activityHandler.sendMessage(selectMsg);
        }
    }
}
