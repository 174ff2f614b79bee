/*
 * Conversation search screen: a submitted query starts a remote user lookup, and the lookup's
 * results come back as messages to a Handler that routes them by code. Tapped result cards open
 * chats, group pages, user details or "look more" lists. A found user goes through
 * showUserProfile. It either opens the detail page at once, or asks for friend status (message
 * 776), whose answer leads through handleFriendDetail to the detail page or to an InviteUserTask.
 * searchQuery, selectedUser, inviteDialog and addFriendCallback are shared with InviteUserTask and
 * AddFriendCallback, which read or set them directly.
 */
package com.huawei.sns.ui.conversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SearchResultHolder;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV1Request;
import com.huawei.sns.server.user.AddFriendV2Request;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.AssistantDetailActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface.EventType;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.AddFriendDialogManager;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupActivity;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.search.SearchFragment;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.usersearch.UserSearchDisplay;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class ConversationSearchFragment extends SearchFragment implements SearchView.OnQueryTextListener, OriginSource {
    private static final String TAG = ConversationSearchFragment.class.getName();

    /**
     * Holds the fragment only through a WeakReference, so messages still queued from a lookup do
     * not keep a destroyed fragment reachable.
     */
    private ConversationSearchFragment.ConversationSearchHandler msgHandler =
        new ConversationSearchFragment.ConversationSearchHandler(this);

    /**
     * Set by showUserProfile before it branches; handleFriendDetail, reset and message 777 read it
     * later and each checks it for null first.
     */
    private User selectedUser;

    /**
     * Assigned by InviteUserTask once the invite dialog is built; showNoResult dismisses it.
     */
    protected AlertDialog inviteDialog = null;

    /**
     * Assigned by handleSearchResult when no matching user came back; hideResults dismisses it.
     */
    private AlertDialog notExistDialog = null;

    /**
     * Assigned by InviteUserTask just before it hands the same instance to the invite dialog.
     */
    AddFriendHelper.AddFriendFlowCallback addFriendCallback = null;

    /**
     * Becomes non-null on the first non-blank submit; goToUserDetail uses its presence to choose
     * the ACCOUNT add channel over SUGGEST.
     */
    public AssistantSearchHelper searchRequest = null;

    /**
     * Last submitted query, normalized when it is a phone number and trimmed otherwise; the
     * add-friend requests and the invite text read it.
     */
    String searchQuery = "";

    /**
     * Every use in this class either checks it for null or hands it to UserSearchDisplay.
     */
    public LoadingDialog progressView;

    /**
     * Created on first use by showResultList.
     */
    private AddFriendHelper addFriendHelper = null;

    @Override
    public void refresh() {
    }

    /**
     * Confirm listener for the request-limit dialog; pressing the button only writes a log line.
     */
    private static class SearchLimitClickListener implements DialogHelper.ConfirmListener {
        @Override
        public void onConfirm() {
            HwsnsLogger.info(TAG, "sns_add_friend_req_limitper formClick");
        }
    }

    /**
     * Routes lookup and friend-status messages to the fragment by msg.what. Messages that arrive
     * after the fragment is collected, or while its activity is missing or finishing, are dropped.
     */
    private static class ConversationSearchHandler extends Handler {
        private WeakReference<ConversationSearchFragment> fragmentRef;

        public ConversationSearchHandler(ConversationSearchFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConversationSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Codes 770 and 772 share the error dialog keyed by arg1; 771 hides progress and
            // toasts a text chosen from arg1 and arg2; unlisted codes are ignored.
            int msgCase = msg.what;
            switch (msgCase) {
                case 769:
                    fragment.handleFoundUser(msg);
                    break;
                case 770:
                case 772:
                    fragment.showErrorDialog(msg.arg1);
                    break;
                case 771:
                    fragment.hideProgress();
                    ToastUtils2.showActivityToastRes(activity,
                        SNSHttpCode.getErrResId(msg.arg1, msg.arg2));
                    break;
                case 776:
                    fragment.handleFriendDetail(msg.getData());
                    break;
                case 784:
                    fragment.handleSearchResult(msg.getData());
                    break;
                case 774:
                    // The request-limit dialog has a single close button, and progress is hidden
                    // after it is shown.
                    String limitMsg = activity.getString(SnsResource.sns_add_friend_req_limit);
                    SearchLimitClickListener searchLimitClickListener = new SearchLimitClickListener();
                    DialogHelper.showSingleButtonDialog(activity, null, limitMsg,
                        SnsResource.sns_close, searchLimitClickListener);
                    fragment.hideProgress();
                    break;
                case 777:
                    // Opens details only for a selected user whose id is not -1.
                    if (fragment.selectedUser != null && fragment.selectedUser.getUserId() != -1L) {
                        fragment.goToUserDetail(fragment.selectedUser);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the found user under keyFindUser through SafeBundle. With no bundle, or a bundle
     * without a user, nothing is shown. The first log line runs whenever a bundle exists, even if
     * it held no user.
     */
    private void handleFoundUser(Message msg) {
        Bundle bundler = msg.getData();
        User user = null;
        if (bundler != null) {
            user = new SafeBundle(bundler).getParcelable("keyFindUser");
            HwsnsLogger.info(TAG, "Get user from bundle success");
        }
        if (user != null) {
            showUserProfile(user);
            HwsnsLogger.info(TAG, "User is not null");
        }
    }

    private void handleSearchResult(Bundle bundle) {
        hideProgress();
        // The user opens only when the bundle exists, has isFriend true and contains keyFindUser.
        // Any other case shows the not-found dialog, which is kept so hideResults can dismiss it.
        if (bundle == null || !bundle.getBoolean("isFriend") || !bundle.containsKey("keyFindUser")) {
            notExistDialog = DialogHelper.showMessageViewDialog(getActivity(),
                getString(SnsResource.sns_user_not_exist), null);
            return;
        }
        User user = new SafeBundle(bundle).getParcelable("keyFindUser");
        goToUserDetail(user);
    }

    /**
     * The user must be non-null, since its id is read unconditionally. The bundle carries the add
     * channel as an ordinal, the user id, source type 4 and origin 4 for both sides.
     */
    private void goToUserDetail(User user) {
        HwsnsLogger.info(TAG, "go to detail page");
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        User.Channel addType = (searchRequest != null) ? User.Channel.ACCOUNT : User.Channel.SUGGEST;
        bundle.putInt("bundleKeyFriendAddType", addType.ordinal());
        bundle.putLong("bundleKeyUserId", user.getUserId());
        // The nation code is added only when the user's site is known (not -1) and differs from
        // the current region. For example, site 5 with region code "5" adds nothing, while site 5
        // with region "7" adds it.
        if ((user.getSiteId() != -1) && (!String.valueOf(user.getSiteId()).equals(RegionUtils.getCurrentRegionCode()))) {
            bundle.putString("bundleKeyRcy", user.getNationCode());
        }
        bundle.putInt("bundleKeysrcType", 4);
        bundle.putParcelable("sns_frd_origin", new Origin(4));
        bundle.putParcelable("sns_my_origin", new Origin(4));
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    private void handleFriendDetail(Bundle bundle) {
        hideProgress();
        // Only a bundle with isFriend true and a non-null selectedUser opens details. Every other
        // case starts the invite task, which then receives whatever selectedUser holds, possibly
        // null.
        if (bundle == null || !bundle.getBoolean("isFriend") || selectedUser == null) {
            HwsnsLogger.info(TAG,
                "privacy country, you can't go to the detail page unless you're already friends.");
            startInviteTask(selectedUser);
            return;
        }
        goToUserDetail(selectedUser);
    }

    private void startInviteTask(User user) {
        // Uses AsyncTask's shared thread pool rather than its default serial executor.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        new InviteUserTask(this, user).executeOnExecutor(executor);
    }

    /**
     * V1 request for a user on another site. Both origins have type 1: the caller's origin uses
     * the current country and region site id, and the friend's uses the user's site and nation
     * code. The account type is set only when a query was submitted. parseInt throws
     * NumberFormatException if the region code is not numeric.
     */
    final AddFriendRequest buildAddFriendRequest(String verifyNote, User user) {
        AddFriendV1Request request = new AddFriendV1Request();
        request.setFrdSiteInfo(user.getSiteId(), user.getNationCode());
        request.setFrdUID(user.getUserId());
        request.setVerifyNote(verifyNote);
        Origin origin = new Origin(1);
        origin.setrCY(RegionUtils.getCountryCode());
        origin.setSiteID(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
        request.setMyOrigin(origin);
        Origin frdOrigin = new Origin(1);
        frdOrigin.setSiteID(user.getSiteId());
        frdOrigin.setrCY(user.getNationCode());
        request.setFrdOrigin(frdOrigin);
        if (!TextUtils.isEmpty(searchQuery)) {
            request.setAcctType(searchQuery);
        }
        return request;
    }

    /**
     * The V2 request names the friend only by searchQuery, with bare type-1 origins and no site
     * data.
     */
    final AddFriendRequest buildAddFriendV2Request(String verifyNote) {
        AddFriendV2Request request = new AddFriendV2Request();
        request.setMustParam(searchQuery);
        request.setFrdOrigin(new Origin(1));
        request.setMyOrigin(new Origin(1));
        request.setVerifyNote(verifyNote);
        return request;
    }

    /**
     * Each call builds a new manager with this fragment as its account manager.
     */
    AddFriendDialogManager createDialogHelper() {
        AddFriendDialogManager manager = new AddFriendDialogManager();
        manager.setAccountManager(this);
        return manager;
    }

    @Override
    public void reset() {
        // With no selected user this does nothing. Otherwise it marks the user as followed, sets
        // rank and relation to zero, and passes it to the shared helper's acceptFriend together
        // with msgHandler.
        if (selectedUser != null) {
            selectedUser.setFollowFlag(1);
            selectedUser.setRank(0);
            selectedUser.setRelation(0);
            showResultList().acceptFriend(msgHandler, selectedUser);
        }
    }

    protected void openSearchResult(SNSSearchBean snsSearchBean) {
        // Beans of type above 1 open message search. The bean's title goes under queryContent and
        // its keyword under queryTitle.
        if (snsSearchBean.getType() > 1) {
            Bundle bundle = new Bundle();
            bundle.putLong("userId", snsSearchBean.getUserId());
            bundle.putString("queryContent", snsSearchBean.getTitle());
            bundle.putString("queryTitle", snsSearchBean.getSearchKeyword());
            jumpToPage(MessageSearchActivity.class, bundle, false, 0, false);
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
        // Sort index 1 or USER_DETAIL_INFO counts as a user, 2 or FORWARD_GROUP as a group; a bean
        // matching neither opens nothing beyond hiding the keyboard.
        if (1 == (snsSearchBean.getSortIndex()) || EventType.USER_DETAIL_INFO == snsSearchBean.getEventType()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            startUserChatActivity(snsSearchBean, intent, bundle);
        } else if (2 == (snsSearchBean.getSortIndex()) || EventType.FORWARD_GROUP == snsSearchBean.getEventType()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            startGroupActivity(snsSearchBean, intent, bundle);
        }
    }

    protected void startGroupActivity(SNSSearchBean snsSearchBean, Intent intent, Bundle bundle) {
        // With offline info cached, the group's status picks the page (0 normal group, 1 group)
        // and a null group starts nothing. Without it, the group chat opens, passing message_id
        // only when it is non-zero.
        if (!new CachePreferences().isOfflineInfoEmpty()) {
            Group group = snsSearchBean.getGroup();
            if (group == null) {
                return;
            }
            int type = group.getStatus();
            switch (type) {
                case 0:
                    intent.setClass(getActivity(), NormalGroupActivity.class);
                    intent.putExtra("groupId", snsSearchBean.getUserId());
                    break;
                case 1:
                    intent.setClass(getActivity(), GroupActivity.class);
                    intent.putExtra("groupId", snsSearchBean.getUserId());
                    break;
                default:
                    HwsnsLogger.info(TAG, "group type error");
            }
        } else {
            intent.setClass(getActivity(), GroupChatActivity.class);
            bundle.putLong("groupId", snsSearchBean.getUserId());
            if (snsSearchBean.getMessageId() != 0) {
                bundle.putInt("message_id", snsSearchBean.getMessageId());
            }
        }
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(getActivity(), intent);
    }

    protected void startUserChatActivity(SNSSearchBean snsSearchBean, Intent intent, Bundle bundle) {
        // With offline info cached, name type 1 opens the assistant detail and returns at once,
        // and type 0 opens user detail with CLEAR_TOP. Without it, type 1 opens the assistant chat
        // and every other type opens a single chat. Type 28 also sets user_from_bot.
        if (!new CachePreferences().isOfflineInfoEmpty()) {
            if (snsSearchBean.getNameType() == 1) {
                AssistantDetailActivity.openDetail(getActivity(), snsSearchBean.getUserId());
                return;
            } else if (snsSearchBean.getNameType() == 0) {
                intent.setClass(getActivity(), UserDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundle.putLong("bundleKeyUserId", snsSearchBean.getUserId());
                bundle.putInt("bundleKeysrcType", 0);
            }
        } else if (snsSearchBean.getNameType() == 1) {
            intent.setClass(getActivity(), AssistantChatActivity.class);
            bundle.putLong("userId", snsSearchBean.getUserId());
            if (snsSearchBean.getMessageId() != 0) {
                bundle.putInt("message_id", snsSearchBean.getMessageId());
            }
        } else {
            if (snsSearchBean.getNameType() == 28) {
                intent.putExtra("user_from_bot", true);
            }
            intent.setClass(getActivity(), SingleChatActivity.class);
            bundle.putLong("userId", snsSearchBean.getUserId());
            if (snsSearchBean.getMessageId() != 0) {
                bundle.putInt("message_id", snsSearchBean.getMessageId());
            }
        }
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(getActivity(), intent);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public void hideResults() {
        // Does nothing if the not-found dialog was never shown.
        if (notExistDialog != null) {
            DialogHelper.setShowingField(notExistDialog, true);
            notExistDialog.dismiss();
        }
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        HwsnsLogger.info(TAG, "onQueryTextSubmit");
        // For example "  alice " is stored as "alice". searchQuery is updated even if the handler
        // check below then returns early.
        searchQuery = StringUtil2.isPhoneNumber(query)
            ? PhoneNumberNormalizer.normalizePhoneNumber(query)
            : query.trim();
        if (msgHandler == null) {
            HwsnsLogger.info(TAG, "onQueryTextSubmit msgHandler is null");
            return false;
        }
        // The lookup uses the trimmed raw text rather than the normalized searchQuery, so a phone
        // number is looked up as typed. Blank input starts no lookup and shows no progress.
        String userID = query.trim();
        if (!TextUtils.isEmpty(userID)) {
            searchRequest = new AssistantSearchHelper(userID);
            // Shown only when the dialog exists and is not already visible.
            if (progressView != null && !progressView.isShowing()) {
                progressView.show();
            }
            searchRequest.loginAndFindUser(msgHandler);
        }
        // Returning false lets SearchView also run its default submit action.
        return false;
    }

    public void showNoResult() {
        // Does nothing until InviteUserTask has created the invite dialog; onDestroy and
        // AddFriendCallback both call this.
        if (inviteDialog != null) {
            DialogHelper.setShowingField(inviteDialog, true);
            inviteDialog.dismiss();
        }
    }

    protected AddFriendHelper showResultList() {
        // Builds a single helper per fragment with this fragment as listener; reset and
        // AddFriendCallback both go through it.
        if (addFriendHelper == null) {
            addFriendHelper = new AddFriendHelper();
            addFriendHelper.setListener(this);
        }
        return addFriendHelper;
    }

    public void showUserProfile(User user) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error(TAG, "activity error.");
            return;
        }
        selectedUser = user;
        // A user outside China with level 0 who is not the signed-in account is not shown
        // directly. Instead a friend-status query is sent, and its answer comes back as message
        // 776. Every other user is displayed with the current searchRequest and progress view.
        if (!RegionUtils.isChinaCountry(user.getNationCode())
            && user.getLevel() == 0
            && user.getUserId() != AccountManager.getInstance().getUserId()) {
            HwsnsLogger.info(TAG,
                "privacy country, you can't go to the detail page unless you're already friends.");
            UserUtils.sendFriendStatus(776,
                user.getUserId(), msgHandler);
        } else {
            HwsnsLogger.info(TAG,
                "not privacy country, you can go to stranger's detail page.");
            UserSearchDisplay.displayUserInfo(activity, searchRequest, user, progressView);
        }
    }

    public void showErrorDialog(int msgErrCode) {
        UserSearchDisplay.showSearchError(getActivity(), progressView, msgErrCode);
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        // Ignores the tap while isThrottled(800L) is true.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        int type = 0;
        FunctionBaseCardBean data = holder.getCard();
        // Search-friends re-submits the current keyword. The look-more cards open LookMoreActivity
        // with look_more_type 0 for friends, 1 for groups, 2 for chats and 3 for orgs, adding the
        // keyword only when present.
        if (data.getEventType() == EventType.SEARCH_FRIENDS) {
            KeyboardUtils.hideKeyboard(getActivity());
            onQueryTextSubmit(keyword);
        } else if (data.getEventType() == EventType.LOOK_MORE_FRIENDS) {
            Bundle bundle = new Bundle();
            if (keyword != null) {
                bundle.putString("queryContent", keyword);
            }
            type = 0;
            bundle.putInt("look_more_type", type);
            jumpToPage(LookMoreActivity.class, bundle, false, 0, false);
        } else if (data.getEventType() == EventType.LOOK_MORE_GROUPS) {
            Bundle bundle = new Bundle();
            if (keyword != null) {
                bundle.putString("queryContent", keyword);
            }
            type = 1;
            bundle.putInt("look_more_type", type);
            jumpToPage(LookMoreActivity.class, bundle, false, 0, false);
        } else if (data.getEventType() == EventType.LOOK_MORE_CHATS) {
            Bundle bundle = new Bundle();
            type = 2;
            if (keyword != null) {
                bundle.putString("queryContent", keyword);
            }
            bundle.putInt("look_more_type", type);
            jumpToPage(LookMoreActivity.class, bundle, false, 0, false);
        } else if (data.getEventType() == EventType.LOOK_MORE_ORGS) {
            Bundle bundle = new Bundle();
            type = 3;
            if (keyword != null) {
                bundle.putString("queryContent", keyword);
            }
            bundle.putInt("look_more_type", type);
            jumpToPage(LookMoreActivity.class, bundle, false, 0, false);
        }
        // Every card, including those handled above, reaches this check; only SNSSearchBean cards
        // continue to the conversation setup.
        if (!(data instanceof SNSSearchBean)) {
            HwsnsLogger.warn(TAG,
                "FriendSearchBean onClick , but data is not instanceof FriendSearchBean");
            return;
        }
        final SNSSearchBean searchBean = (SNSSearchBean) data;
        // Sort index 1 or USER_DETAIL_INFO is treated as a one-to-one chat; anything else as a
        // group chat.
        String chatType = searchBean.getSortIndex() != 1
            && searchBean.getEventType() != EventType.USER_DETAIL_INFO ? "groupchat"
            : "chat";
        EncryptChatHelper.setCurrentPid(Long.valueOf(searchBean.getUserId()));
        // The bean is opened from the onError and onAlreadyInitialized callbacks; onSuccess only
        // shows a toast.
        EncryptChatHelper.initConversationWithCallback(chatType, searchBean.getUserId(),
            new EncryptChatHelper.InitCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils2.showToastRes(getContext(),
                        SnsResource.sns_fail_to_enter_conversation);
                }

                @Override
                public void onError() {
                    openResult();
                }

                @Override
                public void onAlreadyInitialized() {
                    openResult();
                }

                private void openResult() {
                    openSearchResult(searchBean);
                }
            }, true);
    }

    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean bl, int requestCode,
                              boolean bl2) {
        // A null class starts nothing. With bl true the page starts for a result under
        // requestCode. Otherwise it starts directly, and an IllegalStateException is logged
        // instead of thrown.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (bl) {
            startActivityForResult(intent, requestCode);
        } else {
            try {
                IntentUtils.safeStartActivity(getContext(), intent);
            } catch (IllegalStateException e) {
                HwsnsLogger.warn(TAG, "jumpToPage IllegalStateException");
            }
        }
    }

    @Override
    public void onSearchResult(Object results) {
        // The results always pass on to the base class unchanged.
        if (results != null && results instanceof SearchResultHolder) {
            ((SearchResultHolder) results).getFirstBeans();
        }
        super.onSearchResult(results);
    }

    @Override
    public Origin[] getOrigin() {
        return new Origin[0];
    }

    @Override
    public void onDestroy() {
        // Dismisses the not-found and invite dialogs, if they exist, before the base teardown.
        hideResults();
        showNoResult();
        super.onDestroy();
    }
}
