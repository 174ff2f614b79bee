/*
 * Lets the user pick contacts after a contact-matching step and returns the picks to the caller as
 * a "userList" extra. onCreate reads the intent, builds the action bar and calls initView, which
 * chooses between a guide page, a permission request or starting the match, based on two stored
 * preference flags. Background work reports back through SelectorHandler: code 2 carries the match
 * result, 4368 the matched friend list, 3 search results, 19 a network error and 273 the running
 * selection count. The handler and the activity share friendListLoaded, which decides whether the
 * delayed loading dialog appears. ContactSelectorProvider holds the list, the selection and the
 * search state that the adapter renders.
 */
package com.huawei.sns.ui.selector;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.contact.ContactManager;
import com.huawei.sns.logic.search.AsyncSearchRunner;
import com.huawei.sns.logic.search.ContactSearchManager;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.widget.FastSearchRecycleView;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contact selector activity
 *
 */
public class ContactSelectorActivity extends CommonSelectorActivity implements FunctionEventInterface {

    private static final String TAG = "ContactSelectorActivity";

    /**
     * Code that SelectorHandler routes to showNetworkError, followed by hiding the loading dialog.
     */
    private static final int MSG_NETWORK_ERROR = 19;

    /**
     * Request code passed with the READ_CONTACTS requests and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACT_PERMISSIONS = 1;

    /**
     * Static, so it is shared by every instance: showMatchProgress clears it, SelectorHandler sets
     * it after codes 2, 3, 19 or 4368, and the 300 ms delayed task reads it to decide whether
     * contactMatchDialog is shown.
     */
    private static volatile AtomicBoolean friendListLoaded = new AtomicBoolean(false);

    protected NoNetworkLayout noNetworkLayout;

    /**
     * Created in initSearchList and used by the adapter as its data source; it also keeps the
     * selected and ignored ids that onConfirmClicked and returnWithSelectedMembers read.
     */
    private ContactSelectorProvider selectorProvider;

    /**
     * Created on first use by showMatchProgress and then reused; dismissMatchDialog only hides it.
     */
    private LoadingDialog contactMatchDialog;

    /**
     * Refreshed from the real grant in requestContactPermission and requestPermissionsIfNeeded;
     * onRequestPermissionsResult checks this cached value before it looks at the grant results.
     */
    private boolean hasContactPermission = false;

    private FastSearchRecycleView searchListView;

    private View secondaryLayout = null;

    /**
     * Receives the match, search and friend list results, and also runs the delayed dialog task;
     * onDestroy clears everything pending on it.
     */
    private Handler messageHandler = new SelectorHandler(this);

    private Button ignoreButton;

    private Button matchButton;

    private View pageGuideView;

    /**
     * Set once a non-empty friend list arrives; from then on getTitleText shows the selection
     * count instead of the selector title.
     */
    private boolean hasMatchedContacts = false;

    /**
     * Handles code 3. A message without data is dropped, so the list keeps what it showed before.
     */
    private void handleSearchMatchResult(Message msg) {
        Bundle resultData = msg.getData();
        if (resultData != null) {
            SafeBundle safeBundle = new SafeBundle(resultData);
            showSearchResults(safeBundle.getParcelableArrayList("keySearchContactMatchList"));
        }
    }

    private void handleContactMatchResult(Message msg) {
        Bundle matchData = msg.getData();
        if (matchData != null) {
            SafeBundle safeBundle = new SafeBundle(matchData);
            int matchResult = safeBundle.getInt("keyContactMatchResult");
            // Results 0 and 5 go on to load the cached matched users; any other value installs the
            // retry callback and logs the code. The dialog is hidden in both cases.
            if (matchResult == 0 || matchResult == 5) {
                startContactMatch();
            } else {
                showNetworkError();
                HwsnsLogger.info(TAG, "Contact match result is:" + matchResult);
            }
            dismissMatchDialog();
        }
    }

    /**
     * A null or empty list switches the action bar to EMUI mode and hides the search bar; a
     * non-empty one enables the count title and, in multi-select mode 1, the confirm menu.
     */
    private void showFriendList(ArrayList<User> users) {
        if (CollectionUtils.isCollectionEmpty(users)) {
            isEmuiMode = true;
            updateActionBarState();
            searchBarView.setVisibility(View.INVISIBLE);
        } else {
            hasMatchedContacts = true;
            isEmuiMode = false;
            if (1 == selectMode) {
                setConfirmMenuVisible(true);
            }
            searchBarView.setVisibility(View.VISIBLE);
            updateActionBarState();
        }
        // The ignore list is handed over before the users, so both are in place when the provider
        // next builds its cards.
        selectorProvider.setIgnoreList(ignoreList);
        selectorProvider.setUsers(users);
        selectorProvider.notifyDataChanged();
        searchListView.refreshSearchBar();
    }

    private ContactSelectorProvider createProvider() {
        return new ContactSelectorProvider(this);
    }

    /**
     * The work runs on TaskExecutor2; the callback built by the base class around messageHandler
     * carries the result back to the handler.
     */
    private void startContactMatch() {
        TaskExecutor2.getInstance().execute(buildContactMatchSource(),
                CommonSelectorActivity.buildFriendListCallback(messageHandler));
    }

    /**
     * The returned transformer ignores the cancellation signal it receives and just returns the
     * users already cached by ContactSearchManager.
     */
    private static Transformer<ArrayList<User>> buildContactMatchSource() {
        return cancellationSignal -> ContactSearchManager.getInstance().getCachedUsers();
    }

    /**
     * Receives the selection count posted as message 273 by onItemClick and keeps it as text in
     * the search query, which getTitleText parses back. A count of 3 becomes "3" and the title
     * shows three chosen. A null object leaves the title unchanged.
     */
    private void showErrorMessage(Object msgObj) {
        if (msgObj == null) {
            return;
        }
        setSearchQuery(msgObj.toString());
        // Leaving EMUI mode makes updateActionBarState rebuild the title from the new count.
        isEmuiMode = false;
        updateActionBarState();
    }

    /**
     * Hides instead of dismissing, so showMatchProgress can show the same dialog again; an
     * IllegalArgumentException from hide is only logged.
     */
    private void dismissMatchDialog() {
        if (contactMatchDialog != null) {
            try {
                contactMatchDialog.hide();
            } catch (IllegalArgumentException exception) {
                HwsnsLogger.error(TAG, "mContactMatchDialog close error.");
            }
        }
    }

    /**
     * Builds the list with a vertical layout manager, a provider set for single or multi select,
     * and a card adapter whose click events come back to this activity's onItemClick. The provider
     * is loaded before the view receives it as its strategy.
     */
    private void initSearchList() {
        searchListView = (FastSearchRecycleView) findViewById(ResourceIds27.sns_fast_search_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        searchListView.getRecycleView().setLayoutManager(layout);
        selectorProvider = createProvider();
        // selectMode 0 puts the provider in single-select. onItemClick treats selectMode 1 as the
        // multi-select toggle mode.
        selectorProvider.setSingleSelect(selectMode == 0);
        FunctionAdapter adapter = new FunctionCardAdapter(this, selectorProvider,
                new UserNodeFactory());
        adapter.setEventListener(this);
        searchListView.setAdapter(adapter);
        selectorProvider.load();
        searchListView.setStrategy(selectorProvider);
    }

    /**
     * Order matters: the content view must exist before any findViewById, and initButtons must run
     * before the preference branch below because it assigns pageGuideView, which that branch shows
     * or hides.
     */
    private void initView() {
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_contactselector_listview);
        setContentInsetsListener();
        initSearchBar();
        requestContactPermission();
        initButtons();
        initSearchList();

        // requestContactPermission has just overwritten agree_upload_phone_digest_new with the
        // current READ_CONTACTS grant, so agreeCheck here reflects whether that permission is
        // held.
        boolean agreeCheck = UserPreferences.getInstance().getBoolean("agree_upload_phone_digest_new", false);
        boolean contactMatch = UserPreferences.getInstance().getBoolean("isMatchedContact", false);
        // Four cases: no grant and never matched shows the guide page with its match button; no
        // grant but matched before loads the cached match; grant but never matched hides the views
        // and goes through requestPermissionsIfNeeded; grant and matched before starts a new match
        // at once.
        if (!agreeCheck) {
            if (contactMatch) {
                showMatchedList();
            } else {
                searchBarView.setVisibility(View.INVISIBLE);
                searchListView.setVisibility(View.GONE);
                pageGuideView.setVisibility(View.VISIBLE);
                isEmuiMode = true;
                updateActionBarState();
            }
        } else {
            if (!contactMatch) {
                searchBarView.setVisibility(View.INVISIBLE);
                searchListView.setVisibility(View.GONE);
                pageGuideView.setVisibility(View.GONE);
                isEmuiMode = true;
                updateActionBarState();
                requestPermissionsIfNeeded();
            } else {
                showInviteHintDialog();
            }
        }
    }

    /**
     * Also looks up noNetworkLayout and the secondary layout, which is visible only on EMUI 11 or
     * later. Cancel simply finishes the activity.
     */
    private void initButtons() {
        pageGuideView = findViewById(ResourceIds27.page_guide_fragment);
        ScrollView scrollView = pageGuideView.findViewById(ResourceIds27.guild_scrollview);
        if (scrollView != null) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        secondaryLayout = findViewById(ResourceIds27.layout_two);
        secondaryLayout.setVisibility(EmuiHelper.isEmui11OrLater() ? View.VISIBLE : View.GONE);
        ignoreButton = findViewById(ResourceIds27.ignore_button);
        ignoreButton.setText(SnsResource.sns_cancel);
        matchButton = findViewById(ResourceIds27.match_button);
        noNetworkLayout = (NoNetworkLayout) findViewById(ResourceIds27.network_error_layout);
        ignoreButton.setOnClickListener(view -> finish());

        // Match records consent and reloads settings before hiding the guide, then continues into
        // the permission flow, which ends in showInviteHintDialog once the grant is there.
        matchButton.setOnClickListener(view -> {
            UserPreferences.getInstance().putBoolean("agree_upload_phone_digest_new", true);
            SettingManager.getInstance().loadSettings();
            pageGuideView.setVisibility(View.GONE);
            requestPermissionsIfNeeded();
        });
    }

    /**
     * Stores whether READ_CONTACTS is already held as the consent flag, shows the explanatory
     * dialog on the first start or when the platform asks for a rationale, clears the first-start
     * flag, then issues the request with REQUEST_CONTACT_PERMISSIONS.
     */
    private void requestContactPermission() {
        hasContactPermission = PermissionsUtil2.hasPermissions(this,
                new String[]{"android.permission.READ_CONTACTS"});
        UserPreferences.getInstance().putBoolean("agree_upload_phone_digest_new", hasContactPermission);
        boolean isFirstStartCheck = UserPreferences.getInstance()
                .getBoolean("is_app_first_start_request_read_contacts", true);
        if (isFirstStartCheck
                || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
            PermissionsUtil2.requestPermissionsWithDialog(this, new String[]{"android.permission.READ_CONTACTS"});
        }
        UserPreferences.getInstance().putBoolean("is_app_first_start_request_read_contacts", false);
        PermissionsUtil2.requestPermissions(this, REQUEST_CONTACT_PERMISSIONS,
                new String[]{"android.permission.READ_CONTACTS"});
    }

    /**
     * The title is set first so that the base initActionBar works with the current text; on an
     * unknown EMUI version or EMUI 5.0 the end icon is turned into a confirm button.
     */
    private void updateActionBarState() {
        titleView.setText(getTitleText());
        super.initActionBar();
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            endIcon.setImageDrawable(getDrawable(DrawableResources7.ic_comfirm));
            endIcon.setOnClickListener(new ConfirmClickListener());
        }
    }

    private void showMatchedList() {
        searchBarView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.VISIBLE);
        pageGuideView.setVisibility(View.GONE);
        startContactMatch();
    }

    /**
     * Only installs the retry callback on noNetworkLayout; when it fires, matching restarts
     * through showInviteHintDialog and the layout is hidden.
     */
    private void showNetworkError() {
        noNetworkLayout.setCallBack(() -> {
            showInviteHintDialog();
            noNetworkLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Sets the older agree_upload_phone_digest flag if it is unset. When
     * VersionInfo.isMarshmallow() holds and READ_CONTACTS is missing, the runtime request is made
     * and the method returns, so matching starts from onRequestPermissionsResult; otherwise
     * matching starts at once.
     */
    private void requestPermissionsIfNeeded() {
        if (!UserPreferences.getInstance().getBoolean("agree_upload_phone_digest", false)) {
            UserPreferences.getInstance().putBoolean("agree_upload_phone_digest", true);
        }
        if (VersionInfo.isMarshmallow()) {
            String[] permissions = {"android.permission.READ_CONTACTS"};
            hasContactPermission = PermissionsUtil2.hasPermissions(this,
                    new String[]{"android.permission.READ_CONTACTS"});
            boolean isFirstStartCheck = UserPreferences.getInstance()
                    .getBoolean("is_app_first_start_request_read_contacts", true);
            if (isFirstStartCheck
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                PermissionsUtil2.requestPermissionsWithDialog(this, new String[]{"android.permission.READ_CONTACTS"});
            }
            if (!hasContactPermission) {
                UserPreferences.getInstance().putBoolean("is_app_first_start_request_read_contacts", false);
                requestPermissions(permissions, REQUEST_CONTACT_PERMISSIONS);
                return;
            }
        }
        showInviteHintDialog();
    }

    @Override
    protected void onConfirmClicked() {
        HwsnsLogger.info(TAG, "click confirm button");
        // With nothing selected a toast is shown, its wording chosen by RegionUtils.isOverseas.
        // Otherwise, unless needsInviteDialog takes over, import mode goes to applyDisplaySideMode
        // and normal mode returns the picks.
        if (selectorProvider.getSelectedCount() == 0) {
            ToastUtils2.showToastRes(this, RegionUtils.isOverseas()
                    ? SnsResource.sns_please_select_contact_europe
                    : SnsResource.sns_please_select_friend);
        } else if (!needsInviteDialog()) {
            if (addMemberByImport) {
                applyDisplaySideMode();
            } else {
                returnWithSelectedMembers();
            }
        }
    }

    /**
     * searchQuery holds the selection count as text, written by showErrorMessage; text that is not
     * a number is logged and counted as zero. For example "2" gives the plural string for 2 with
     * "2" as its argument, while "0" or "" gives the unchosen text.
     */
    @Override
    protected CharSequence getTitleText() {
        if (hasMatchedContacts) {
            int selectedCount = 0;
            try {
                selectedCount = Integer.parseInt(searchQuery);
            } catch (NumberFormatException exception) {
                HwsnsLogger.warn(TAG, "parser num error,NumberFormatException");
            }
            return selectedCount == 0
                ? getString(SnsResource.sns_photo_unchosed)
                : getResources().getQuantityString(
                    SnsStringResIds.sns_photo_chosed_num, selectedCount, new Object[]{searchQuery});
        } else {
            return getString(SnsResource.sns_user_contact_selector);
        }
    }

    @Override
    protected void onSearchStarted() {
        searchListView.hideSearchBar();
    }

    /**
     * RESULT_OK and the userList extra are set only when something is selected; with nothing
     * selected the activity still finishes, and the caller gets the default cancelled result.
     */
    @Override
    protected void returnWithSelectedMembers() {
        HwsnsLogger.info(TAG, "returnWithSelectedMember");
        ArrayList<User> selectedUsers = selectorProvider.getSelectedUsers();
        if (selectedUsers.size() > 0) {
            Intent result = new Intent();
            result.putExtra("userList", selectedUsers);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    protected void onSearchCleared() {
        searchListView.showSearchBar();
    }

    /**
     * Shared entry into matching, used by initView, the permission flow and the network retry: it
     * reveals the list, schedules the loading dialog, schedules a contact sync and starts matching
     * with messageHandler as the receiver.
     */
    protected void showInviteHintDialog() {
        searchBarView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.VISIBLE);
        pageGuideView.setVisibility(View.GONE);
        showMatchProgress();
        ContactManager.scheduleSync();
        ContactManager.getContactStore().startMatch(messageHandler);
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {
    // no-op
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        HwsnsLogger.info(TAG, "onItemClickMethod");
        // Only cards tagged CONTACT_SELECT, as markUserStates does for each user, go further.
        if (holder.getCard().getEventType() != EventType.CONTACT_SELECT) {
            HwsnsLogger.info(TAG, "on handle select type");
            return;
        }
        FunctionBaseCardBean item = holder.getCard();
        if (!(item instanceof User)) {
            return;
        }
        User contact = (User) item;
        // In multi-select mode 1, expanded means selected, so a click toggles the id and posts the
        // new count as code 273 to refresh the title. In single-select mode this contact alone is
        // returned at once; other modes fall through to onUserSelected, which does nothing here.
        if (1 == selectMode) {
            if (contact.isExpanded()) {
                selectorProvider.deselectUser(contact.getUserId());
            } else {
                selectorProvider.selectUser(contact.getUserId());
            }
            int selectedCount = selectorProvider.getSelectedCount();
            messageHandler.sendMessage(messageHandler.obtainMessage(273, selectedCount));
        } else if (isSingleSelectMode) {
            ArrayList<User> singleList = new ArrayList<>(1);
            singleList.add(contact);
            Intent result = new Intent();
            result.putExtra("userList", singleList);
            setResult(RESULT_OK, result);
            finish();
        } else {
            onUserSelected(contact);
        }
    }

    @Override
    protected void showSearchResults(ArrayList<SNSSearchBean> searchResults) {
        // Puts the provider into search mode; onClose calls exitSearchMode to bring the full list
        // back.
        selectorProvider.setSearchResults(searchResults);
    }

    @Override
    protected void onUserSelected(User user) {
    // no-op
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
    // no-op
    }

    protected void showMatchProgress() {
        if (contactMatchDialog == null) {
            contactMatchDialog = new LoadingDialog(this,
                    getString(SnsResource.sns_match_contact_dialog_title), true);
        }
        // Cleared before the delayed task is posted, so a flag left set by an earlier load cannot
        // suppress this dialog.
        friendListLoaded.set(false);
        // show the dialog only if the friend list is not loaded within 300 ms
        messageHandler.postDelayed(() -> {
            if (!friendListLoaded.get()) {
                contactMatchDialog.show();
            }
        }, 300L);
    }

    @Override
    protected void initActionBar() {
        // Same end-icon setup as updateActionBarState, without recomputing the title first.
        super.initActionBar();
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            endIcon.setImageDrawable(getDrawable(DrawableResources7.ic_comfirm));
            endIcon.setOnClickListener(new ConfirmClickListener());
        }
    }

    @Override
    protected void searchUsers(String arg) {
        // A new runner for each query, reporting to messageHandler.
        AsyncSearchRunner searchRunner = new AsyncSearchRunner(messageHandler);
        searchRunner.search(arg);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle args) {
        HwsnsLogger.info(TAG, "onCreate");
        // readIntentData runs before initActionBar and initView; any exception it throws is only
        // logged, and setup goes on with the fields as they are.
        super.onCreate(args);
        // Reports a fixed event id to BiLogSender with no extra data each time the activity is
        // created.
        BiLogSender.getInstance().report(getApplicationContext(), "661600021", null);
        try {
            readIntentData();
        } catch (Exception exception) {
            HwsnsLogger.warn(TAG, "ContactSelectorActivity get intent data exception ");
        }
        initActionBar();
        initView();
        onContentReady();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity. A pending contact match is cancelled as well.
        messageHandler.removeCallbacksAndMessages(null);
        dismissMatchDialog();
        ContactManager.getContactStore().cancelMatch();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the cached hasContactPermission is already true, matching starts whatever the
        // results say. Otherwise each granted entry is checked: a storage grant resets
        // StoragePermissionChecker's check time and a contacts grant starts matching. The index
        // check guards against arrays of unequal length.
        if (requestCode == REQUEST_CONTACT_PERMISSIONS) {
            PermissionsUtil2.cancelPendingRequests();
            if (hasContactPermission) {
                showInviteHintDialog();
            } else if (permissions != null && grantResults != null) {
                for (int index = 0; index < permissions.length; index++) {
                    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index])
                            && index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        StoragePermissionChecker.getInstance().resetCheckTime();
                    } else if ("android.permission.READ_CONTACTS".equals(permissions[index])
                            && index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        showInviteHintDialog();
                    }
                }
            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title passed in is replaced by getTitleText, so the selection count takes priority
        // over a title set elsewhere; the action bar is rebuilt afterwards.
        super.onTitleChanged(getTitleText(), color);
        initActionBar();
    }

    @Override
    public boolean onClose() {
        // Leaving search mode rebuilds the provider's cards from the full contact list.
        selectorProvider.exitSearchMode();
        return false;
    }

    /**
     * Static and holding only a WeakReference, so queued messages and the delayed dialog task do
     * not keep a finished activity alive; messages that arrive after it is collected are dropped.
     */
    private static class SelectorHandler extends Handler {

        private WeakReference<ContactSelectorActivity> activityRef;

        SelectorHandler(ContactSelectorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContactSelectorActivity selectorActivity = activityRef.get();
            if (selectorActivity == null) {
                return;
            }
            // Codes 2, 3 and 19 break out of the switch and set friendListLoaded at the end; 4368
            // sets it itself; 273 and unknown codes return without touching it, so a count update
            // cannot suppress the loading dialog.
            switch (msg.what) {
                case 2:
                    selectorActivity.handleContactMatchResult(msg);
                    break;
                case 3:
                    selectorActivity.handleSearchMatchResult(msg);
                    break;
                case MSG_NETWORK_ERROR:
                    selectorActivity.showNetworkError();
                    selectorActivity.dismissMatchDialog();
                    break;
                case 273:
                    selectorActivity.showErrorMessage(msg.obj);
                    return;
                case 4368:
                    Bundle friendData = msg.getData();
                    if (friendData != null) {
                        SafeBundle safeBundle = new SafeBundle(friendData);
                        selectorActivity.showFriendList(safeBundle
                            .getParcelableArrayList("bundleKeyFriendList"));
                    }
                    // Set, and the dialog hidden, even when the message carries no data.
                    ContactSelectorActivity.friendListLoaded.set(true);
                    selectorActivity.dismissMatchDialog();
                    return;
                default:
                    return;
            }
            ContactSelectorActivity.friendListLoaded.set(true);
        }
    }

    /**
     * Attached to the end icon on EMUI 5.0 or an unknown EMUI version.
     */
    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onConfirmClicked();
        }
    }
}
