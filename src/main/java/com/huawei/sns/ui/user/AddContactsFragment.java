/*
 * Runs the add-contacts search screen, where a submitted phone number or email is checked,
 * normalized into queryContent and passed on to the base search fragment. When a user is found
 * whose nation code is outside China, whose level is 0 and who is not the signed-in account, the
 * fragment asks for friend status and waits for FragmentHandler. FragmentHandler then opens the
 * detail page if the two are already friends, or the invite dialog if not. Any other found user
 * opens the info display directly. A failed search with code -1000 also leads to the invite
 * dialog. That dialog loads a verify note on a worker thread, then builds a callback whose
 * add-friend request is keyed by queryContent. targetUser and queryContent are written by the
 * search paths and read later by the handler and the dialog.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV2Request;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.AddFriendDialogManager;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.usersearch.UserSearchBaseFragment;
import com.huawei.sns.ui.usersearch.UserSearchDisplay;
import com.huawei.sns.ui.usersearch.UserSearchHandler;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.UserUtils;

import java.lang.ref.WeakReference;

public class AddContactsFragment extends UserSearchBaseFragment implements OriginSource {
    private static final String TAG = "AddContactsFragment";

    /**
     * input content.
     */
    private String queryContent = "";

    /**
     * friendManager.
     */
    private AddFriendHelper friendManager = null;

    /**
     * inviteCallback.
     */
    private AddFriendHelper.AddFriendFlowCallback inviteCallback = null;

    /**
     * inviteDialog.
     */
    protected AlertDialog inviteDialog = null;

    /**
     * target user.
     */
    private User targetUser;

    /**
     * Created lazily in onUserFound, and only on the friend-status branch; it receives message
     * codes 776 and 777.
     */
    private FragmentHandler handler;

    /**
     * new instance.
     *
     * @return AddContactsFragment
     */
    public static AddContactsFragment newInstance() {
        return new AddContactsFragment();
    }

    /**
     * reset.
     */
    @Override
    public void reset() {
        // Does nothing until a user has been found; otherwise it marks that user as followed, with
        // rank and relation zeroed, and asks the shared friend helper to accept it, reporting
        // through handler.
        if (targetUser != null) {
            targetUser.setFollowFlag(1);
            targetUser.setRank(0);
            targetUser.setRelation(0);
            getFriendManager().acceptFriend(handler, targetUser);
        }
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // The provider is kept in the base-class field dataProvider5 as well as returned.
        dataProvider5 = new AddContactsDataProvider(getActivity());
        return dataProvider5;
    }

    @Override
    public void onUserFound(User user) {
        // Both branches below need a live activity, so a detached or finishing fragment stops
        // here, before targetUser is overwritten.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error(TAG, "activity error.");
            return;
        }
        // Stored before branching so that FragmentHandler and the invite dialog later act on this
        // same user.
        targetUser = user;
        // For example, a level-0 user with a non-China nation code who is someone else takes the
        // friend-status path, while the same user at level 1 opens info directly.
        if (!RegionUtils.isChinaCountry(user.getNationCode()) && user.getLevel() == 0
                && user.getUserId() != AccountManager.getInstance().getUserId()) {
            if (handler == null) {
                handler = new FragmentHandler(this);
            }
            HwsnsLogger.info(TAG, "privacy country, you can't go to the detail page unless you're already friends.");
            // The 776 passed here matches the FragmentHandler case that reads isFriend from the
            // message data.
            UserUtils.sendFriendStatus(776, user.getUserId(), handler);
        } else {
            HwsnsLogger.info(TAG, "not privacy country, you can go to stranger's detail page.");
            UserSearchDisplay.displayUserInfo(activity, searchTask, user, progressDialog);
        }
        // The report is sent on both branches.
        BiLogSender.getInstance().report(getContext(), "661600010", null);
    }

    @Override
    public void onItemClick(FunctionViewHolder item) {
        AddContactsEventHandler addContactsEventHandler = new AddContactsEventHandler();
        // A fresh event handler is made for each click and given both the item and this fragment.
        addContactsEventHandler.handleFunctionEvent(item, this);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder item) {
        // A long press acts exactly like a tap.
        onItemClick(item);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Only phone numbers and emails are accepted: a phone number is normalized, an email is
        // just trimmed, and anything else shows the user-not-exist dialog and returns false
        // without searching.
        if (StringUtil2.isPhoneNumber(newText)) {
            queryContent = PhoneNumberNormalizer.normalizePhoneNumber(newText);
        } else if (StringUtil2.isEmail(newText)) {
            queryContent = newText.trim();
        } else {
            HwsnsLogger.info(TAG, "type error, not email and not phone.");
            DialogHelper.showMessageViewDialog(getActivity(),
                getString(SnsResource.sns_user_not_exist), null);

            return false;
        }
        // The base class gets the raw text; the normalized queryContent is kept for the invite
        // request and message.
        return super.onQueryTextSubmit(newText);
    }

    @Override
    public void refresh() {
        // no implementation.
    }

    @Override
    public void initMessageHandler() {
        msgHandler = new UserSearchHandler(this);
    }

    /**
     * dismissInviteDialog.
     */
    public void dismissInviteDialog() {
        // Does nothing until showInviteDialog has built a dialog.
        if (inviteDialog != null) {
            DialogHelper.setShowingField(inviteDialog, true);
            inviteDialog.dismiss();
        }
    }

    protected AddFriendHelper getFriendManager() {
        // Built once and registered with this fragment as its listener, so reset() and the invite
        // callback share one helper.
        if (friendManager == null) {
            friendManager = new AddFriendHelper();
            friendManager.setListener(this);
        }
        return friendManager;
    }

    @Override
    public Origin[] getOrigin() {
        // Returns an empty array, so no origins are reported.
        return new Origin[0];
    }

    public boolean isAutoSearch() {
        return false;
    }

    @Override
    public void showErrorMessage(int retCode) {
        HwsnsLogger.info(TAG, "enter setNoSearchResult");
        // The progress indicator and keyboard are cleared before any early return, even when no
        // dialog follows.
        if (progressDialog != null) {
            progressDialog.hide();
        }

        hideSoftInput();
        // retCode 1016 ends silently, the same as a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing() || retCode == 1016) {
            HwsnsLogger.info(TAG, "error situation");
            return;
        }
        // Codes 0 and 1 show the user-not-exist dialog and -1000 opens the invite dialog; any
        // other code shows nothing.
        if (retCode == 1 || retCode == 0) {
            HwsnsLogger.info(TAG, "not privacy country");
            DialogHelper.showMessageViewDialog(getActivity(),
                getString(SnsResource.sns_user_not_exist), null);
        } else if (retCode == -1000) {
            HwsnsLogger.info(TAG, "enable privacy country");
            // An empty queryContent is only logged, and the invite dialog is still shown.
            if (TextUtils.isEmpty(queryContent)) {
                HwsnsLogger.warn(TAG, "queryContent is empty. please check param.");
            }
            // A blank User is passed because the request is built from queryContent rather than
            // from a found account.
            showInviteDialog(new User());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Text entry is not used here; onCreateView turns the text field into a tap target that
        // opens AddFriendActivity.
        super.setQueryTextEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        searchView.setQueryHint(getString(SnsResource.sns_hint_phone_number_or_email_or_hwid));
        // The field is made unfocusable and not long-clickable, so a tap only fires the click
        // listener that launches AddFriendActivity.
        View txtView = rootView.findViewById(ResourceIds27.search_src_text);
        if (txtView != null) {
            txtView.setFocusable(false);
            txtView.setFocusableInTouchMode(false);
            txtView.setLongClickable(false);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                    IntentUtils.safeStartActivity(getActivity(), intent);
                }
            });

        }
        UiUtil.fitHintOnLayout((EditText) txtView, getActivity(),
            getString(SnsResource.sns_hint_phone_number_or_email_or_hwid));

        // The back arrow is hidden; its listener would finish the activity.
        ImageView backView = rootView.findViewById(ResourceIds27.sns_message_search_back);
        backView.setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.finishActivity(getActivity());
            }
        });

        // The cast relies on the search view sitting in a RelativeLayout; the margins take effect
        // once the params are set back on the view.
        RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        searchParams.rightMargin = getContext().getResources().getDimensionPixelSize(
            DimenRes.sns_item_margin_end);
        searchParams.leftMargin = getContext().getResources().getDimensionPixelSize(
            DimenRes.sns_item_margin_start);

        searchView.setLayoutParams(searchParams);

        return rootView;
    }

    /**
     * Reached from FragmentHandler for code 776. A null bundle, isFriend false or a null
     * targetUser all fall through to the invite dialog.
     */
    private void openDetailOrInvite(Bundle msgBundle) {
        hideProgress();
        if (msgBundle != null && msgBundle.getBoolean("isFriend")) {
            if (targetUser != null) {
                startUserDetail(targetUser);
                return;
            }
        }

        HwsnsLogger.info(TAG, "privacy country, you can't go to the detail page unless you're already friends.");
        showInviteDialog(targetUser);
    }

    /**
     * get the detail of user.
     *
     * @param user user.
     */
    private void startUserDetail(User user) {
        HwsnsLogger.info(TAG, "go to detail page");
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        // The channel is ACCOUNT when a search task exists, else SUGGEST; only its ordinal is
        // sent, so reordering the enum changes the value passed.
        User.Channel channel = User.Channel.SUGGEST;
        if (searchTask != null) {
            channel = User.Channel.ACCOUNT;
        }
        bundle.putInt("bundleKeyFriendAddType", channel.ordinal());
        bundle.putLong("bundleKeyUserId", user.getUserId());
        // A nation code is added only for a set site id that differs from the current region; for
        // example, site id 5 with current region "5" adds nothing.
        if (user.getSiteId() != -1
                && !String.valueOf(user.getSiteId()).equals(RegionUtils.getCurrentRegionCode())) {
            bundle.putString("bundleKeyRcy", user.getNationCode());
        }
        // Source type 4 and origin 4 are used for both the friend and self origins.
        bundle.putInt("bundleKeysrcType", 4);
        bundle.putParcelable("sns_frd_origin", new Origin(4));
        bundle.putParcelable("sns_my_origin", new Origin(4));
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    /**
     * Static, and holding the fragment weakly, so queued messages do not keep a destroyed fragment
     * in memory.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<AddContactsFragment> fragmentRef;

        public FragmentHandler(AddContactsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddContactsFragment targetFragment = fragmentRef.get();
            // Messages that arrive after the fragment is collected, or while its activity is
            // finishing, are dropped.
            if (targetFragment == null) {
                return;
            }
            Activity activity = targetFragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 776:
                    targetFragment.openDetailOrInvite(msg.getData());
                    break;
                case 777:
                    // Code 777 opens the detail page directly, but only for a target user whose id
                    // is not -1.
                    if (targetFragment.targetUser != null && targetFragment.targetUser.getUserId() != -1) {
                        targetFragment.startUserDetail(targetFragment.targetUser);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The request's mandatory parameter is queryContent, the phone number or email, with origin 1
     * on both sides and the note the user entered.
     */
    private AddFriendRequest buildAddFriendRequest(String verifyNote) {
        AddFriendV2Request request = new AddFriendV2Request();
        request.setMustParam(queryContent);
        request.setFrdOrigin(new Origin(1));
        request.setMyOrigin(new Origin(1));
        request.setVerifyNote(verifyNote);
        return request;
    }

    private void showInviteDialog(final User user) {
        // doInBackground loads the note off the main thread, and onPostExecute builds the callback
        // and dialog back on it; the thread-pool executor lets this run alongside other tasks
        // instead of queuing serially.
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] objects) {
                return AddFriendHelper.getVerifyNote(getActivity(), SnsResource.sns_add_friend_input_text);
            }

            @Override
            protected void onPostExecute(String verifyNote) {
                super.onPostExecute(verifyNote);
                // Each invite replaces the previous inviteCallback.
                inviteCallback = new AddFriendHelper.AddFriendFlowCallback() {
                    @Override
                    public AddFriendRequest buildRequest(FunctionBaseCardBean dataBean, String verifyNote) {
                        return buildAddFriendRequest(verifyNote);
                    }

                    @Override
                    public void onFriendAdded(long userId, int retCode) {
                        // For retCode 1026 the dialog stays open; every other code dismisses it
                        // before dispatching the result.
                        if (retCode != 1026) {
                            dismissInviteDialog();
                        }
                        // The passed-in user's id wins when that user is non-null; otherwise the
                        // id reported by the helper is used.
                        getFriendManager().dispatchAction(getActivity(), user != null ? user.getUserId() : userId,
                            retCode, new ActivityDialogActions(getActivity()));
                    }

                    @Override
                    public void onAddFriendError() {
                        ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_server_failed);
                    }
                };
                String inviteMsg2 = getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, queryContent);
                String inviteMsg3 = getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
                // The message is the first invite line, filled with queryContent, then a line
                // separator, then the second line.
                String message = inviteMsg2 + System.lineSeparator() + inviteMsg3;
                inviteDialog = createInviteDialog().createInviteDialog(getActivity(),
                    inviteCallback, user, message, verifyNote);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private AddFriendDialogManager createInviteDialog() {
        // A new manager is made for each dialog, with this fragment set as its account manager.
        AddFriendDialogManager addFriendDialogManager = new AddFriendDialogManager();
        addFriendDialogManager.setAccountManager(this);
        return addFriendDialogManager;
    }
}
