package com.huawei.sns.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.appgallery.quicknotekit.AddBlacklistTask;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DelBlacklistTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListParams;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListParams;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.user.detail.DetailViewManager;
import com.huawei.welinknow.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * The detail page of one user. Callers give the user id under "bundleKeyUserId", the source type
 * under "bundleKeysrcType" (see DetailViewManager), and for group members the group id under
 * "bundleKeyGroupId". The user is shown from the local store first and then from the server.
 */
public class UserDetailActivity extends SNSBaseActivity implements OriginSource {
    private static final String TAG = "UserDetailActivity";

    private final Handler handler = new DetailHandler(this);

    private final AddBlackListProcessor addBlackListProcessor = new AddBlackListProcessor();

    private final DelBlackListProcessor delBlackListProcessor = new DelBlackListProcessor();

    private DetailViewManager viewManager;

    private UserDetailActionHelper actionHelper;

    private User user;

    private long userId = -1L;

    private long groupId = -1L;

    private int sourceType = -1;

    private String groupNickname;

    private Origin[] origins = new Origin[0];

    /**
     * Opens the chat once Send message's initConversation answers for this user: the broadcast
     * carries the chat type "chat", this user's id and, as its time stamp, the group id that the
     * button passed. Results 1 and -1 open the chat, as the conversation list does; others fail.
     */
    private final BroadcastReceiver initReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle result = intent.getExtras();
            if (result == null || !"chat".equals(result.getString("ChatType"))
                    || result.getLong("ConversationID") != userId
                    || result.getLong("ConversationTimeStampID") != groupId) {
                return;
            }
            int status = result.getInt("INIT_CON_RESULT");
            if (status == 1 || status == -1) {
                viewManager.jumpToChat();
            } else {
                ToastUtils2.showLongToastRes(getApplicationContext(), SnsResource.sns_fail_to_enter_conversation);
            }
        }
    };

    /**
     * Sends the add-blacklist request once the server is logged in. The result reaches the
     * handler under the given code.
     */
    public static class AddBlackListProcessor {
        public void addBlackList(Handler resultHandler, AddBlackListParams params, int code) {
            new AddBlacklistTask().executeWhenLoggedIn(resultHandler, params, code);
        }
    }

    /**
     * Sends the remove-from-blacklist request once the server is logged in.
     */
    public static class DelBlackListProcessor {
        public void delBlackList(Handler resultHandler, DelBlackListParams params, int code) {
            new DelBlacklistTask().executeWhenLoggedIn(resultHandler, params, code);
        }
    }

    public AddBlackListProcessor getAddBlackListProcessor() {
        return addBlackListProcessor;
    }

    public DelBlackListProcessor getDelBlackListProcessor() {
        return delBlackListProcessor;
    }

    /**
     * The site of the shown user, or of the current region while no user is loaded.
     */
    public int getSiteId() {
        if (user != null) {
            return user.getSiteId();
        }
        try {
            return Integer.parseInt(RegionUtils.getCurrentRegionCode());
        } catch (NumberFormatException e) {
            HwsnsLogger.error(TAG, "region code is not numeric");
            return 0;
        }
    }

    /**
     * -1 when the page was not opened from a group.
     */
    public long getGroupId() {
        return groupId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    @Override
    public Origin[] getOrigin() {
        return origins;
    }

    /**
     * Shows the stored user again, for example after a remark change.
     */
    @Override
    public void refresh() {
        loadLocalUser();
    }

    /**
     * Called once the user became a friend (added, or a request accepted): as the other pages that
     * add friends do, the user is stored as a friend, and then shown again from the store (777).
     */
    @Override
    public void reset() {
        if (user != null) {
            user.setFollowFlag(1);
            user.setRank(0);
            user.setRelation(0);
            new AddFriendHelper().acceptFriend(handler, user);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_user_detail);
        readIntent();
        if (userId <= 0) {
            HwsnsLogger.error(TAG, "no user id");
            finish();
            return;
        }
        actionHelper = new UserDetailActionHelper(this, handler, userId);
        viewManager = new DetailViewManager(this, this, handler, userId, null, sourceType);
        viewManager.setSourceType(sourceType);
        if (user != null) {
            showUser(user);
        }
        loadLocalUser();
        actionHelper.loadUserDetailById();
        LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver,
                new IntentFilter(EncryptChatHelper.INIT_CONVERSATION_ACTION));
    }

    private void readIntent() {
        SafeIntent intent = new SafeIntent(getIntent());
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        SafeBundle bundle = new SafeBundle(extras);
        userId = bundle.getLong("bundleKeyUserId", -1L);
        sourceType = bundle.getInt("bundleKeysrcType", -1);
        groupId = bundle.getLong("bundleKeyGroupId", -1L);
        Parcelable found = bundle.getParcelable("keyFindUser");
        if (found instanceof User) {
            user = (User) found;
        }
        Parcelable friendOrigin = bundle.getParcelable(Origin.BUNDLE_FRD_KEY);
        Parcelable myOrigin = bundle.getParcelable(Origin.BUNDLE_MY_KEY);
        if (friendOrigin instanceof Origin && myOrigin instanceof Origin) {
            origins = new Origin[] {(Origin) friendOrigin, (Origin) myOrigin};
        }
    }

    /**
     * Reads the stored user, and in a group the user's nickname there, off the UI thread.
     */
    private void loadLocalUser() {
        final long id = userId;
        final long inGroup = groupId;
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                final User stored = UserManager2.getInstance().getUserWithDetails(id);
                GroupMember member = inGroup > 0 ? GroupMemberManager.getInstance().getMember(inGroup, id) : null;
                final String nickname = member == null ? null : member.getGroupNickname();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupNickname = nickname;
                        if (stored != null && !isFinishing()) {
                            showUser(stored);
                        }
                    }
                });
                return null;
            }
        });
    }

    private void showUser(User shown) {
        user = shown;
        actionHelper.setUser(shown);
        // The view type comes first: binding the user draws the buttons of the current type.
        // The flag is whether the user is a friend: a friend gets the friend view (send message) and
        // a stranger the add button.
        viewManager.switchViewType(sourceType, shown.getFollowFlag() == 1);
        viewManager.bindUser(shown);
        invalidateOptionsMenu();
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 37:
            case 49:
                Parcelable loaded = msg.getData().getParcelable("bundleKeyUser");
                if (loaded instanceof User) {
                    showUser((User) loaded);
                }
                break;
            case 41:
            case 48:
            case 777:
                // Blocked, unblocked or now a friend: the stored user carries the new flag.
                loadLocalUser();
                break;
            case 36:
                // The friend was deleted.
                finish();
                break;
            case 1:
            case 3:
            case 6:
            case 35:
                actionHelper.showErrorTip(msg.arg2);
                break;
            case 2730:
                actionHelper.showErrorTip(msg.arg1);
                break;
            default:
                HwsnsLogger.debug(TAG, "unhandled message " + msg.what);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(SnsMenuIds.sns_action_bar_friend_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A page started without a user id finishes in onCreate, before the helper exists.
        if (actionHelper == null || viewManager != null && viewManager.isSelf()) {
            menu.clear();
            return false;
        }
        actionHelper.updateMenuVisibility(menu, user);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            actionHelper.handleMenuItem(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (actionHelper != null) {
            actionHelper.dismissPopups();
        }
        if (viewManager != null) {
            viewManager.refreshDisplay();
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
        super.onDestroy();
    }

    private static class DetailHandler extends Handler {
        private final WeakReference<UserDetailActivity> activityRef;

        DetailHandler(UserDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserDetailActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handleMessage(msg);
            }
        }
    }
}
