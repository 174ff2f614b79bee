/*
 * Drives the add-friend search screen: the typed query is cleaned and handed to the base search
 * fragment, and the outcome arrives in onUserFound or showErrorMessage. A found user whose nation
 * code is not a China country per RegionUtils, whose level is 0 and who is not the signed-in user
 * first gets a friend-status check. That reply, and the reply to a fallback lookup, return through
 * ResultHandler and lead either to the detail page or to the invite flow. The invite flow fetches
 * a verify note in InviteLookupTask, then shows a dialog whose RequestCallback builds a V1 or V2
 * request. queryContent, foundUser, resultHandler and both dialog fields are shared across these
 * paths, and onDestroy closes the dialogs.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV1Request;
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
import com.huawei.sns.ui.widget.CustomFontTextView;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.UserUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AddFriendFragment extends UserSearchBaseFragment implements OriginSource {
    private static final String TAG = "AddFriendFragment";

    /**
     * setHintVisible shows this while the query is blank and hides it while text is present.
     */
    private CustomFontTextView hintTextView;

    /**
     * Holds the trimmed query text; tapping searchItemLayout submits whatever this view shows.
     */
    private CustomFontTextView searchTextView;

    /**
     * Row made visible only when the trimmed query is non-empty, and hidden again when it becomes
     * blank.
     */
    private RelativeLayout searchItemLayout;

    /**
     *  query content
     */
    String queryContent = "";

    /**
     * Created lazily by getRequestHelper with this fragment as listener, so read it through the
     * getter rather than the field.
     */
    private AddFriendHelper requestHelper = null;
    /**
     *  request callback
     */
    AddFriendHelper.AddFriendFlowCallback callback = null;

    /**
     * AlertDialog for dismiss
     */
    protected AlertDialog inviteDialog = null;

    // current found user
    private User foundUser;

    /**
     * Created on first need in onUserFound or showErrorMessage; it receives the replies to the
     * friend-status and fallback lookup calls.
     */
    private ResultHandler resultHandler;

    /**
     * Kept so onDestroy can dismiss it; each new not-found dialog replaces the previous reference.
     */
    private AlertDialog notExistDialog = null;

    /**
     * Holds the fragment weakly, so a pending message does not keep a destroyed fragment alive. A
     * message is dropped when the fragment has been collected or its activity is null or
     * finishing.
     */
    private static class ResultHandler extends Handler {
        private final WeakReference<AddFriendFragment> fragmentRef;

        public ResultHandler(AddFriendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddFriendFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                // should not operate on finished activity
                return;
            }
            // 784 matches the code passed to sendUserLookup in showErrorMessage, and 776 matches
            // the code passed to sendFriendStatus in onUserFound. 777 opens the remembered user
            // directly.
            switch (msg.what) {
                case 784:
                    fragment.handleSearchResultBundle(msg.getData());
                    break;
                case 776:
                    fragment.handleFriendBundle(msg.getData());
                    break;
                case 777:
                    // A missing user or a user id of -1 is treated as nothing to open.
                    if (fragment.foundUser == null || fragment.foundUser.getUserId() == -1) {
                        return;
                    }
                    fragment.openUserDetail(fragment.foundUser);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setQueryTextEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the layout and supplies searchView, so it must run before any
        // lookup below uses rootView or searchView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        searchView.setQueryHint(getString(SnsResource.sns_hint_phone_number_or_email_or_hwid));
        EditText editText = this.searchView.findViewById(ResourceIds27.search_src_text);
        this.searchItemLayout = this.rootView.findViewById(ResourceIds27.sns_search_item);
        this.hintTextView = this.rootView.findViewById(ResourceIds27.add_friend_hint);
        if (RegionUtils.isOverseas()) {
            this.hintTextView.setText(getString(SnsResource.sns_find_friend_tips));
        } else {
            this.hintTextView.setVisibility(View.GONE);
        }
        setHintVisible(true);
        CustomFontTextView searchTv = this.rootView.findViewById(ResourceIds27.sns_tv_search);
        // The format receives an empty argument, so the row label has nothing inserted; the typed
        // text appears in searchTextView instead.
        searchTv.setText(String.format(Locale.ROOT, this.requireActivity().getString(SnsResource.sns_local_find_item),
                ""));
        // The listener reads searchTextView only when clicked, after the next statement has
        // assigned it. Tapping the row follows the same submit path as the keyboard.
        this.searchItemLayout.setOnClickListener(v -> AddFriendFragment.this.onQueryTextSubmit(
                AddFriendFragment.this.searchTextView.getText().toString()));
        this.searchTextView = this.rootView.findViewById(ResourceIds27.sns_tv_search_text);
        ImageView searchBtn = this.rootView.findViewById(ResourceIds27.sns_message_search_back);
        searchBtn.setContentDescription(getString(SnsResource.sns_webview_ssl_go_back));
        searchBtn.setVisibility(View.VISIBLE);
        // The back arrow finishes the hosting activity instead of popping the fragment.
        searchBtn.setOnClickListener(v -> AppUtils.finishActivity(getActivity()));
        searchView.setPadding(0, 0, 0, 0);
        UiUtil.fitHintOnLayout(editText, this.getActivity(), getString(SnsResource.sns_hint_phone_number_or_email_or_hwid));
        // The input is aligned to the start only when LocaleTextUtil reports the default locale.
        if (LocaleTextUtil.isDefaultLocale(this.requireContext())) {
            editText.setGravity(Gravity.START | Gravity.CENTER);
        }
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        return rootView;
    }

    /**
     * Each call builds a fresh manager bound to this fragment; InviteLookupTask calls it once per
     * invite dialog.
     */
    final AddFriendDialogManager createDialogHelper() {
        AddFriendDialogManager dialogManager = new AddFriendDialogManager();
        dialogManager.setAccountManager(this);
        return dialogManager;
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // Stores the provider in the inherited field as well as returning it.
        this.dataProvider = new AddFriendDataProvider(getActivity());
        return this.dataProvider;
    }

    /**
     * create new instance
     *
     * @return new instance
     */
    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    @Override
    public void reset() {
        // Marks the remembered user with follow flag 1 and rank and relation 0, then asks the
        // helper to accept the friend, with replies going to resultHandler. This does nothing
        // before a user has been found.
        if (this.foundUser != null) {
            this.foundUser.setFollowFlag(1);
            this.foundUser.setRank(0);
            this.foundUser.setRelation(0);
            this.getRequestHelper().acceptFriend(this.resultHandler, this.foundUser);
        }
    }

    @Override
    protected View inflateSearchLayout(LayoutInflater inflater) {
        View theSearchView = super.inflateSearchLayout(inflater);
        return theSearchView;
    }

    @Override
    public void onUserFound(final User foundUser) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error(TAG, "activity error.");

            return;
        }

        // Remembered so the async friend-status reply, reset and the invite flow can reach it. All
        // three conditions below must hold for the check: e.g. a level-0 user with a non-China
        // nation code who is someone else gets it, while the same user at level 1 opens directly.
        this.foundUser = foundUser;

        // strangers from a privacy country: check the friend status before opening the detail page
        if (!RegionUtils.isChinaCountry(foundUser.getNationCode()) && foundUser
                .getLevel() == 0 && foundUser.getUserId() != AccountManager.getInstance()
                .getUserId()) {
            if (resultHandler == null) {
                resultHandler = new ResultHandler(this);
            }

            HwsnsLogger.info(TAG, "privacy country, you can't go to the detail page unless you're already friends.");
            // The reply arrives as 776 and goes to handleFriendBundle, which opens the detail page
            // only for an existing friend and otherwise offers an invite.
            UserUtils.sendFriendStatus(776, foundUser.getUserId(), resultHandler);
        } else {
            HwsnsLogger.info(TAG, "not privacy country, you can go to stranger's detail page.");
            // Any other user (China nation code, nonzero level, or the signed-in user) is
            // displayed straight away with the running search task and progress dialog.
            UserSearchDisplay.displayUserInfo(activity, searchTask, foundUser, progressDialog);
        }

        // Reported for every found user whichever branch ran, but not when the activity check
        // returned early.
        BiLogSender.getInstance().report(getContext(), "661600010", null);
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        // A new handler is built on each click, and long clicks are routed here too.
        AddFriendClickHandler clickHandler = new AddFriendClickHandler();
        clickHandler.onCardClick(holder, this);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
        this.onItemClick(holder);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before onCreateView has bound these views, changes go straight to the base.
        if (searchItemLayout == null || searchTextView == null) {
            return super.onQueryTextChange(newText);
        }

        // Whitespace-only text counts as empty. E.g. "  ab " hides the hint and shows the row with
        // "ab", while "   " hides the row and shows the hint.
        if (!TextUtils.isEmpty(newText.trim())) {
            setHintVisible(false);
            this.searchItemLayout.setVisibility(View.VISIBLE);
            this.searchTextView.setText(newText.trim());
        } else {
            setHintVisible(true);
            this.searchItemLayout.setVisibility(View.GONE);
        }
        return super.onQueryTextChange(newText);
    }

    private void setHintVisible(boolean visiable) {
        if (hintTextView != null) {
            hintTextView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        HwsnsLogger.info(TAG, "onQueryTextSubmit");
        // Phone numbers are normalized; anything else is only trimmed. The base still receives the
        // raw query, while queryContent keeps the cleaned form used later by lookups, invite text
        // and requests.
        if (StringUtil2.isPhoneNumber(query)) {
            this.queryContent = PhoneNumberNormalizer
                    .normalizePhoneNumber(query);
        } else {
            this.queryContent = query.trim();
        }

        if (!TextUtils
                .isEmpty(this.queryContent)) {
            // Saved only when non-empty, so a blank submit leaves the last stored account in
            // place.
            SettingManager.getInstance().saveSettingAsync("addFriendRequestAccount",
                    this.queryContent);
        }
        return super.onQueryTextSubmit(query);
    }

    /**
     * Returns false unconditionally.
     */
    public boolean shouldShowSearchIcon() {
        return false;
    }

    @Override
    public void refresh() {
    }

    /**
     * Fetches the verify note in the background, then builds the invite dialog on the main thread.
     * It holds the fragment strongly, so onPostExecute stops if the fragment is no longer added.
     * The user may be a fresh User when no account was found.
     */
    class InviteLookupTask extends AsyncTask<Object, Void, String> {
        final AddFriendFragment fragment;

        final User user;

        InviteLookupTask(AddFriendFragment fragment, User user) {
            super();
            this.fragment = fragment;
            this.user = user;
        }

        @Override
        protected void onPostExecute(String verifyNote) {
            super.onPostExecute(verifyNote);
            if (!fragment.isAdded()) {
                return;
            }
            // Replaces the fragment's callback, so only the latest dialog's callback is kept.
            fragment.callback = new RequestCallback(this);

            // The first line fills the cleaned queryContent into the invite text. The second line
            // is chosen by region, and the two are joined with the platform line separator.
            String msg = fragment.getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, fragment.queryContent);
            String msg3 = fragment.getString(
                    RegionUtils.isOverseas() ? SnsResource.sns_user_not_exist_send_invite_msg3_europe_new : SnsResource.sns_user_not_exist_send_invite_msg3_new);
            String msgAll = msg + System.lineSeparator() + msg3;
            // Stored so dismissInviteDialog and onDestroy can close it.
            fragment.inviteDialog = fragment.createDialogHelper()
                    .createInviteDialog(fragment.requireActivity(), fragment.callback, user, msgAll, verifyNote);
        }

        @Override
        protected String doInBackground(Object[] params) {
            // Runs off the main thread, reading the verify note with the add-friend input text
            // resource.
            return AddFriendHelper.getVerifyNote(this.fragment.getActivity(), SnsResource.sns_add_friend_input_text);
        }

        /**
         * Connects the invite dialog to request building and result dispatch, reaching the user
         * and fragment through the owning task.
         */
        class RequestCallback implements AddFriendHelper.AddFriendFlowCallback {
            final InviteLookupTask task;

            RequestCallback(InviteLookupTask task) {
                this.task = task;
            }

            @Override
            public AddFriendRequest buildRequest(FunctionBaseCardBean cardBean, String verifyNote) {

                // V2 is chosen when there is no user or the user's site id equals the current
                // region code parsed as an int, and V1 otherwise. E.g. with region 1, a user with
                // site 1 gets V2 keyed by queryContent, while a user with site 5 gets V1 carrying
                // that site. A non-numeric region code makes parseInt throw NumberFormatException.
                if (this.task.user == null
                        || Integer.parseInt(RegionUtils.getCurrentRegionCode())
                        == this.task.user.getSiteId()) {
                    return this.task.fragment
                            .buildAddFriendV2Request(
                                    verifyNote);
                } else {
                    return this.task.fragment
                            .buildAddFriendV1Request(verifyNote, this.task.user);
                }
            }

            @Override
            public void onFriendAdded(long userId, int result) {
                // Result 1026 leaves the invite dialog open; every other result dismisses it
                // before dispatching.
                if (result != 1026) {
                    this.task.fragment.dismissInviteDialog();
                }

                // When a user object exists, its id is passed instead of the id reported by the
                // helper.
                this.task.fragment.getRequestHelper()
                        .dispatchAction(this.task.fragment.getActivity(),
                                this.task.user != null
                                        ? this.task.user.getUserId()
                                        : userId,
                                result,
                                new ActivityDialogActions(
                                        this.task.fragment.getActivity()));
            }

            @Override
            public void onAddFriendError() {
                // Any request error shows only a server-failure toast; the dialog is left as it
                // is.
                ToastUtils2.showActivityToastRes(this.task.fragment.getActivity(), SnsResource.sns_server_failed);
            }
        }
    }

    @Override
    public Origin[] getOrigin() {
        // Returns an empty array, so this source supplies no origins.
        return new Origin[0];
    }

    /**
     * Describes both sides, each in an Origin of type 1: the friend's site and nation code come
     * from the User, and the caller's from RegionUtils. queryContent is set as account type only
     * when non-empty.
     */
    private AddFriendRequest buildAddFriendV1Request(String verifyNote, User user) {
        AddFriendV1Request addFriendRequest = new AddFriendV1Request();
        addFriendRequest.setFrdSiteInfo(user.getSiteId(), user.getNationCode());
        addFriendRequest.setFrdUID(user.getUserId());
        addFriendRequest.setVerifyNote(verifyNote);

        Origin myOrigin = new Origin(1);
        myOrigin.setrCY(RegionUtils.getCountryCode());
        myOrigin.setSiteID(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
        addFriendRequest.setMyOrigin(myOrigin);

        Origin frdOrigin = new Origin(1);
        frdOrigin.setSiteID(user.getSiteId());
        frdOrigin.setrCY(user.getNationCode());
        addFriendRequest.setFrdOrigin(frdOrigin);

        if (!TextUtils.isEmpty(this.queryContent)) {
            addFriendRequest.setAcctType(this.queryContent);
        }

        return addFriendRequest;
    }

    /**
     * Lazy creation means the same helper and listener serve every later call from reset and
     * RequestCallback.
     */
    protected AddFriendHelper getRequestHelper() {
        if (this.requestHelper == null) {
            this.requestHelper = new AddFriendHelper();
            this.requestHelper.setListener(this);
        }
        return this.requestHelper;
    }

    @Override
    public void initMessageHandler() {
        // Installs the search message handler bound to this fragment.
        msgHandler = new UserSearchHandler(this);
    }

    public void dismissNotExistDialog() {
        // A no-op when no dialog was created, so onDestroy can call it unconditionally; the same
        // holds for dismissInviteDialog.
        if (this.notExistDialog != null) {
            DialogHelper.setShowingField(this.notExistDialog, true);
            this.notExistDialog.dismiss();
        }
    }

    public void dismissInviteDialog() {
        if (this.inviteDialog != null) {
            DialogHelper.setShowingField(this.inviteDialog, true);
            this.inviteDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(int httpCode) {
        HwsnsLogger.info(TAG, "enter setNoSearchResult");

        // Progress and keyboard are cleared for every code. After that, 1016 or a dead activity
        // stops, 1 shows the not-exist dialog, 0 starts a fallback lookup, and -1001 or -1000 open
        // the invite flow. Any other code does nothing more.
        if (this.progressDialog != null) {
            this.progressDialog.hide();
        }

        hideSoftInput();
        if (getActivity() == null || getActivity().isFinishing() || httpCode == 1016) {
            HwsnsLogger.info(TAG, "error situation");

            return;
        }

        if (1 == httpCode) {
            HwsnsLogger.info(TAG, "not privacy country");

            // tip can't found user.
            this.notExistDialog = DialogHelper.showMessageViewDialog(getActivity(),
                    getString(SnsResource.sns_user_not_exist), null);
            return;
        }

        if (httpCode == 0) {
            if (resultHandler == null) {
                resultHandler = new ResultHandler(this);
            }

            HwsnsLogger.info(TAG, "setNoSearchResult SNSHttpCode is ok");
            // Looks up the cleaned queryContent; the reply comes back as 784 to
            // handleSearchResultBundle.
            UserUtils.sendUserLookup(784,
                    this.queryContent, resultHandler);
            return;
        }

        // no huawei account in linknow
        if (httpCode == -1001) {
            HwsnsLogger.info(TAG, "no linknow account over");
            // An empty queryContent is only logged, and the invite still goes ahead with a blank
            // account in its message.
            if (TextUtils.isEmpty(this.queryContent)) {
                HwsnsLogger.warn(TAG, "queryContent is empty. please check param.");
            }

            // No site or nation is set on this invite target, unlike the -1000 branch below.
            User user = new User();
            showInviteDialog(user);
            return;
        }

        // no huawei account in linknow
        if (httpCode == -1000) {
            HwsnsLogger.info(TAG, "no linknow account");
            if (TextUtils.isEmpty(this.queryContent)) {
                HwsnsLogger.warn(TAG, "queryContent is empty. please check param.");
            }

            User user = new User();
            // Site and nation are set to the caller's own region, so buildRequest takes the V2
            // path for this user.
            user.setNationCode(RegionUtils.getCountryCode());
            user.setSiteId(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
            showInviteDialog(user);
        }
    }

    /**
     * handle search result and show according ui
     *
     * @param friendData new friend follow and followed data
     */
    private void handleSearchResultBundle(Bundle friendData) {
        // Opens the detail page only when the bundle says isFriend and carries a user under
        // keyFindUser. A null bundle, a false flag or a missing user all fall through to the
        // not-exist dialog.
        this.hideProgress();
        // exists this user
        if (friendData != null && friendData.getBoolean("isFriend") && friendData.containsKey("keyFindUser")) {
            // Read through SafeBundle and cast to User before opening.
            Parcelable parcelable = new SafeBundle(friendData).getParcelable("keyFindUser");
            User foundUser = (User) parcelable;
            this.openUserDetail(foundUser);
            return;
        }

        // can't find this user
        this.notExistDialog = DialogHelper.showMessageViewDialog(getActivity(), this.getString(
                SnsResource.sns_user_not_exist), null);
    }

    private void showInviteDialog(User user) {
        // Runs on the thread pool executor, so the lookup does not queue behind tasks on the
        // default serial executor.
        new InviteLookupTask(this, user).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * handle user frd if friends (jump userDetailActivity), else (showInviteDialog)
     *
     * @param friendData new friend follow and followed data
     */
    private void handleFriendBundle(Bundle friendData) {
        // Hides progress first, because this reply ends the wait begun in onUserFound.
        this.hideProgress();

        // only friends can go to the detail page
        if (friendData != null && friendData.getBoolean("isFriend") && foundUser != null) {
            this.openUserDetail(this.foundUser);
            return;
        }

        HwsnsLogger.info(TAG, "privacy country, you can't go to the detail page unless you're already friends.");
        // Also reached with a null bundle or a false flag. foundUser becomes the invite target, so
        // its site later decides V1 versus V2.
        this.showInviteDialog(this.foundUser);
    }

    /**
     * go userDetailActivity
     */
    private void openUserDetail(User user) {
        HwsnsLogger.info(TAG, "go to detail page");
        Intent intent = new Intent(this.getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        // ACCOUNT is used when a search task exists and SUGGEST otherwise. The ordinal is what
        // travels, so reordering User.Channel changes the value sent.
        User.Channel channel = User.Channel.SUGGEST;
        if (this.searchTask != null) {
            channel = User.Channel.ACCOUNT;
        }
        bundle.putInt("bundleKeyFriendAddType", channel.ordinal());
        bundle.putLong("bundleKeyUserId", user.getUserId());
        // The nation code is added only for a known site (not -1) that differs from the current
        // region, compared as strings. E.g. site 5 under region "1" adds it; site 1 under region
        // "1" does not.
        if (user.getSiteId() != -1 && !String.valueOf(user.getSiteId())
                .equals(RegionUtils.getCurrentRegionCode())) {
            bundle.putString("bundleKeyRcy", user.getNationCode());
        }

        // The source type and both origins use 4 here, whereas the request builders use origins of
        // type 1.
        bundle.putInt("bundleKeysrcType", 4);
        bundle.putParcelable("sns_frd_origin", new Origin(4));
        bundle.putParcelable("sns_my_origin", new Origin(4));
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    private AddFriendRequest buildAddFriendV2Request(String verifyNote) {
        // V2 identifies the friend only by the cleaned queryContent, with both origins of type 1.
        AddFriendRequest addFriendRequest = new AddFriendV2Request();
        ((AddFriendV2Request) addFriendRequest).setMustParam(queryContent);
        ((AddFriendV2Request) addFriendRequest).setFrdOrigin(new Origin(1));
        ((AddFriendV2Request) addFriendRequest).setMyOrigin(new Origin(1));
        addFriendRequest.setVerifyNote(verifyNote);
        return addFriendRequest;
    }

    @Override
    public void onDestroy() {
        // Closes both dialogs before the base teardown, so none outlives the fragment.
        dismissNotExistDialog();
        dismissInviteDialog();
        super.onDestroy();
    }
}
