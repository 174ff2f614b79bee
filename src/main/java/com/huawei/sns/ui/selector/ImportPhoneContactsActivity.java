/*
 * Lets the user pick phone contacts and invite them into the group named by the groupId extra. On
 * create it reads the intent, builds the action bar and list, then checks READ_CONTACTS. Once the
 * permission is held, whether at once or via onRequestPermissionsResult, it shows a loading dialog
 * and fetches every user on a background task, whose result comes back to the UI. Search text runs
 * a local search that replies to the same handler. Confirming either shows a continue dialog or
 * starts an AddGroupMemberTask directly, and its success or error codes also arrive as handler
 * messages.
 */
package com.huawei.sns.ui.selector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.contact.ContactManager;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.search.ContactSearchManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.ComparatorImpl;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.SearchResultBuilder;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 导入通讯录页面
 *
 */
public class ImportPhoneContactsActivity extends CommonSelectorActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "ImportPhoneContactsActivity";

    /**
     * Gets a retry callback only when message 19 arrives and this field is non-null.
     */
    protected NoNetworkLayout noNetworkLayout;

    /**
     * Created lazily by showInviteHintDialog and then reused; dismissProgress only hides it, so
     * the same instance is shown again on later loads.
     */
    private LoadingDialog progressDialog;

    /**
     * Set to true when showUserList receives a non-empty list.
     */
    private boolean hasContacts;

    /**
     * Result of the READ_CONTACTS check in checkContactPermission; when it is already true,
     * onRequestPermissionsResult loads contacts without looking at the grant results.
     */
    private boolean hasContactPermission = false;

    /**
     * Receives match, search, load and invite results. It holds the activity only weakly, so
     * messages that arrive after the activity is collected are dropped.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * 0 means no group is known; addGroupMembers then does nothing.
     */
    private long groupId = 0;

    private TextView noContactText;

    private TextView noContactSuggestText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "enter onCreate");
        super.onCreate(savedInstanceState);
        BiLogSender.getInstance().report(getApplicationContext(), "661600021", null);
        // A failure while reading extras finishes the activity before any view is built, so
        // initView and the permission check never run.
        try {
            readIntentData();
            // A missing extra falls back to 0, which turns inviting off in addGroupMembers.
            groupId = getIntent().getLongExtra("groupId", 0L);
        } catch (Throwable ex) {
            finish();
            HwsnsLogger.error(TAG, "ContactSelectorActivity get intent data exception ");
            return;
        }

        // The action bar must exist before initView, because initView can start loading at once
        // and showUserList then refreshes the title and confirm icon.
        initActionBar();
        initView();
        onContentReady();
    }

    @Override
    protected void onDestroy() {
        // Hides the loading dialog and empties the shared contact store before teardown.
        dismissProgress();
        ContactManager.getContactStore().clear();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always uses the invite title, then re-applies the action
        // bar so the confirm icon and its listener are set again.
        super.onTitleChanged(getTitleText(), color);
        initActionBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one checkContactPermission passes to requestPermissions.
        if (requestCode == 1) {
            PermissionsUtil2.cancelPendingRequests();
            if (hasContactPermission) {
                loadContactsAfterPermission();
            } else {
                if (permissions == null || grantResults == null) {
                    return;
                }
                // Each result is handled separately: a granted storage permission resets the
                // storage check time, a granted contacts permission starts loading, and any other
                // entry, denied or unrelated, hides the loading dialog.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && (
                            i < grantResults.length) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        StoragePermissionChecker.getInstance().resetCheckTime();
                    } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i]) && (i < grantResults.length) && (
                            grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        loadContactsAfterPermission();
                    } else {
                        dismissProgress();
                    }
                }
            }
        }
    }

    /**
     * Joins the two messages with a blank line. Confirming invites every selected user with type
     * 4, cancelling does nothing, and selectListener records the never-show-again checkbox.
     */
    private void showInviteConfirmDialog() {
        String tipStart = getString(SnsResource.sns_invite_continue_msg);
        String tipEnd = getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);

        String sb = tipStart + System.lineSeparator() + System.lineSeparator() + tipEnd;
        DialogHelper.createInviteContinueDialog(this, sb, SnsResource.sns_cancel, SnsResource.sns_continue, new DialogHelper.ConfirmCancelListener() {

            @Override
            public void onConfirm() {
                ArrayList<User> users = adapter.getSelectedUserList();
                addGroupMembers(users, 4);
            }

            @Override
            public void performCancel() {
                // no operation.
            }
        }, selectListener);
    }

    @Override
    protected void searchUsers(String key) {
        // A non-empty key runs a local search answered by message 773; an empty key reloads the
        // full user list instead.
        if (!TextUtils.isEmpty(key)) {
            AssistantSearchHelper.searchLocal(key, handler);
        } else {
            showInviteSuccessDialog();
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(SnsResource.sns_user_contact_selector_invite_peope);
    }

    /**
     * Handles message 773. The matched users and the search text come from the bundle and are
     * turned into highlighted beans, sorted with ComparatorImpl and shown. A missing bundle or an
     * empty list hides the list.
     */
    private void handleSearchMessage(Message msg) {
        Bundle data = msg.getData();
        List<User> searchList = null;
        String searchContent = null;
        if (data != null) {
            SafeBundle bundle = new SafeBundle(data);
            searchList = bundle.getParcelableArrayList("keySearchContact");
            searchContent = bundle.getString("keySearchContent");
        }

        if (searchList == null || searchList.size() <= 0) {
            setListVisible(false);
        } else {
            SearchResultBuilder searchResultBuilder = new SearchResultBuilder();
            ArrayList<SNSSearchBean> result = searchResultBuilder.buildSearchResults(searchList, searchContent);
            Collections.sort(result, new ComparatorImpl());
            showSearchResults(result);
        }
    }

    @Override
    protected void setListVisible(boolean visible) {
        super.setListVisible(visible);
        // Also hides the no-data layout when the list is hidden, so an empty search shows neither
        // the list nor the no-contact hint.
        if (!visible && noFriendDataLayout != null) {
            noFriendDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single loading dialog that every contact load uses; it is built on first use with
     * the match-contact title.
     */
    protected void showInviteHintDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(SnsResource.sns_match_contact_dialog_title), true);
        }
        progressDialog.show();
    }

    @Override
    protected void onUserSelected(User flattenUser) {
    }

    private void initNoNetworkCallback() {
        if (noNetworkLayout == null) {
            return;
        }
        noNetworkLayout.setCallBack(new NoNetworkLayout.Callback2() {
            @Override
            public void onRetry() {
                noNetworkLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static, with only a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<ImportPhoneContactsActivity> activityRef;

        ActivityHandler(ImportPhoneContactsActivity activity) {
            activityRef = new WeakReference<ImportPhoneContactsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            ImportPhoneContactsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Dispatch by message code: 3 match results, 19 no network, 226 and 2730 errors, 228
            // invite success, 4368 the loaded user list, 773 search results. Other codes are
            // ignored.
            switch (msg.what) {
                case 3:
                    activity.handleMatchMessage(msg);
                    break;
                case 19:
                    activity.initNoNetworkCallback();
                    activity.dismissProgress();
                    break;
                case 226:
                    activity.showResultError(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 2730:
                    activity.showResultError(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 228:
                    activity.showInviteSuccess();
                    break;
                case 4368:
                    Bundle data = msg.getData();
                    // A message without a bundle leaves the list and the loading dialog as they
                    // are.
                    if (data != null) {
                        SafeBundle safeBundle = new SafeBundle(data);
                        ArrayList<User> localFriendList =
                                safeBundle.getParcelableArrayList("bundleKeyFriendList");
                        activity.showUserList(localFriendList);
                    }
                    break;
                case 773:
                    activity.handleSearchMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the match beans from the bundle, or hides the list when they are absent or empty; a
     * null bundle changes nothing.
     */
    private void handleMatchMessage(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            SafeBundle safeBundle = new SafeBundle(data);
            ArrayList<SNSSearchBean> addFriendList = safeBundle.getParcelableArrayList("keySearchContactMatchList");
            if (addFriendList != null && addFriendList.size() > 0) {
                showSearchResults(addFriendList);
            } else {
                setListVisible(false);
            }
        }
    }

    /**
     * Maps a result code to feedback. Known codes show a fixed toast, 1016 is silent, 1008 and
     * 1010 also close the activity, 231 and 232 show the text in info as a dialog, and any other
     * code gets a message looked up from both type and code.
     */
    private void showResultError(int type, int code, Object info) {
        if (233 == code) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_invite_over_max_age);
            return;
        } else if (1025 == code) { // invite too many
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_invite_too_many_times_today);
            return;
        } else if (229 == code) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_invite_more_req);
            return;
        } else if (227 == code) { // invite too many
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_invite_num_limite_normal);
            return;
        } else if (1016 == code) {
            return;
        } else if (1008 == code || code == 1010) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_not_group_member);
            finish();
            return;
        } else if (code == 1009) {
            ToastUtils2.showActivityToast(this, getString(SnsResource.sns_invite_join_group_fail_user_has_groupmember_tip));
            return;
        } else if (code == 231
                || code == 232) {
            // For 231 or 232 with null info, nothing is shown.
            if (info != null) {
                showMessage(info.toString());
            }
            return;
        } else {
            int errResId = SNSHttpCode.getErrResId(type, code);
            ToastUtils2.showActivityToastRes(this, errResId);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap that TimeFormatUtils.isThrottled(200L) reports as throttled is dropped, so
            // quick repeated taps do not reach handleItemClick.
            if (TimeFormatUtils.isThrottled(200L)) {
                return;
            }
            handleItemClick(handler, view, position);
        }
    };

    /**
     * Runs on confirm. After logging and reporting, it shows the continue dialog unless the user
     * chose never to see it again, in which case the selected users are invited directly.
     */
    @Override
    protected void applyDisplaySideMode() {
        HwsnsLogger.info(TAG, "click confirm");
        BiLogSender.getInstance().report(getApplicationContext(),
                "661600022", null);
        super.applyDisplaySideMode();

        CachePreferences cachePreferences = new CachePreferences();
        boolean isNeverShowContinue = cachePreferences.isNeverShowAgain();
        HwsnsLogger.info(TAG, "isNeverShowContinue:" + isNeverShowContinue);
        if (!isNeverShowContinue) {
            showInviteConfirmDialog();
        } else {
            ArrayList<User> users = adapter.getSelectedUserList();
            addGroupMembers(users, 4);
        }
    }

    /**
     * Invites the users into groupId through AddGroupMemberTask, which reports back to handler. A
     * null or empty list, or a groupId of 0, makes it return without a request.
     */
    private void addGroupMembers(ArrayList<User> users, int type) {
        if (users == null || users.size() <= 0) {
            return;
        }

        if (0L == groupId) {
            return;
        }

        // 增加群成员时,默认不进行人数校验,Group对象不存在时也不进行人数校验
        boolean isSkipGroupMemberCountMax = true;
        // The member-count check is on only when the group is found and its raw tag type is
        // "class". For example, a group tagged "class" passes false to setSkipCheck; an unknown
        // group passes true.
        Group groupById = GroupManager.getInstance().getGroupById(groupId);
        if (null != groupById) {
            // 如果标签是班级，进行人数校验
            if (groupById.getTagTypeRaw().equals("class")) {
                isSkipGroupMemberCountMax = false;
            }
        }
        AddGroupMemberTask addGroupMemberTask = new AddGroupMemberTask(handler);
        addGroupMemberTask.setSkipCheck(isSkipGroupMemberCountMax);
        // type is 4 on both confirm paths.
        addGroupMemberTask.inviteGroupMembers(groupId, users, 5,
                type);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The confirm icon and its listener are set only when EmuiHelper reports the version as
        // unknown or isEmui50 is true.
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            endIcon.setImageDrawable(getDrawable(DrawableResources7.ic_comfirm));
            endIcon.setOnClickListener(confirmClickListener2);
        }
    }

    protected View.OnClickListener confirmClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConfirmClicked();
        }
    };

    /**
     * Fetches every user from ContactSearchManager on TaskExecutor2, off the UI thread, and hands
     * the result to a callback built around handler.
     */
    private void showInviteSuccessDialog() {
        HwsnsLogger.info(TAG, "getLocalData");
        TaskExecutor2.getInstance().execute(createActionBarLayout(), buildFriendListCallback(handler));
    }

    /**
     * A non-empty list shows the list and search bar, hides the no-data layout and turns on
     * confirm in select mode 1. A null or empty list shows the no-contact text and hides the list
     * and search bar. In both cases the adapter gets the list and the ignore list, and the loading
     * dialog is hidden.
     */
    private void showUserList(ArrayList<User> userList) {
        if (userList != null && userList.size() != 0) {
            hasContacts = true;
            isEmuiMode = false;

            if (1 == selectMode) {
                setConfirmMenuVisible(true);
            }
            noFriendDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            searchBarView.setVisibility(View.VISIBLE);
            refreshTitle();
            if (hasContacts) {
                setListVisible(true);
            }
            hasContacts = true;
        } else {
            // 没有联系人时显示无联系人提示
            isEmuiMode = true;
            refreshTitle();
            noContactText.setVisibility(View.VISIBLE);
            noContactText.setText(SnsResource.sns_no_contact);
            noContactSuggestText.setVisibility(View.INVISIBLE);
            noFriendDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            searchBarView.setVisibility(View.GONE);
        }
        adapter.setUserList(userList);
        adapter.setIgnoreList(ignoreList);
        adapter.setNeedRightMargin(true);
        adapter.notifyDataSetChanged();

        dismissProgress();
    }

    /**
     * The background job ignores its Cancellable and returns all users from ContactSearchManager.
     */
    private static Transformer<ArrayList<User>> createActionBarLayout() {
        return new Transformer<ArrayList<User>>() {
            @Override
            public ArrayList<User> transform(Cancellable cancellable) {
                return ContactSearchManager.getInstance().getAllUsers();
            }
        };
    }

    /**
     * Hides rather than dismisses, so showInviteHintDialog can show the same dialog again.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Records consent to the phone digest upload, then on Marshmallow and later checks
     * READ_CONTACTS. On first start, or when a rationale should be shown, the explanatory dialog
     * is requested. If the permission is missing, the first-start flag is cleared and a system
     * request with code 1 is made, and loading waits for onRequestPermissionsResult. Below
     * Marshmallow, or with the permission held, contacts load at once.
     */
    private void checkContactPermission() {
        if (!UserPreferences.getInstance().getBoolean("agree_upload_phone_digest", false)) {
            UserPreferences.getInstance().putBoolean("agree_upload_phone_digest", true);
        }
        if (VersionInfo.isMarshmallow()) {
            String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
            hasContactPermission = PermissionsUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_CONTACTS});
            if (UserPreferences.getInstance().getBoolean("is_app_first_start_request_read_contacts",
                    true)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                PermissionsUtil2.requestPermissionsWithDialog(this, new String[]{ Manifest.permission.READ_CONTACTS});
            }
            if (!hasContactPermission) {
                UserPreferences.getInstance().putBoolean("is_app_first_start_request_read_contacts", false);
                requestPermissions(permissions, 1);
                return;
            }
        }
        loadContactsAfterPermission();
    }

    private void showInviteSuccess() {
        ToastUtils2.showActivityToast(this, getString(SnsResource.sns_user_not_exist_send_invite_success));
    }

    /**
     * Shows the list and search bar, opens the loading dialog, then starts the background load;
     * showUserList hides the dialog when the result arrives.
     */
    private void loadContactsAfterPermission() {
        searchBarView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        showInviteHintDialog();
        showInviteSuccessDialog();
    }

    /**
     * Resets the title, then applies the base action bar and the same confirm icon rule as
     * initActionBar.
     */
    private void refreshTitle() {
        titleView.setText(getString(SnsResource.sns_user_contact_selector_invite_peope));
        super.initActionBar();
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            endIcon.setImageDrawable(getDrawable(DrawableResources7.ic_comfirm));
            endIcon.setOnClickListener(confirmClickListener2);
        }
    }

    private void showMessage(String message) {
        DialogHelper.showMessageViewDialog(this, message, null);
    }

    /**
     * All views and the adapter must exist before checkContactPermission, because loading can
     * start right away and touch listView, searchBarView and adapter.
     */
    private void initView() {
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_add_team_menbers);

        setContentInsetsListener();

        initSearchBar();

        noContactText = findViewById(ResourceIds27.no_contact_text);
        noContactSuggestText = findViewById(ResourceIds27.no_contact_text_suggest);
        listView = (ListView) findViewById(ResourceIds27.sns_fast_search_list);

        // selectMode 0 makes the adapter single-select.
        adapter = new ImportPhoneContactsAdpter(getBaseContext(), selectMode ==
                0);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);
        checkContactPermission();

    }

    /**
     * Stores the checkbox state from the continue dialog; when it is true, later confirms skip
     * showInviteConfirmDialog.
     */
    private DialogHelper.CheckedChangeListener selectListener = new DialogHelper.CheckedChangeListener() {
        @Override
        public void onCheckedChanged2(boolean isSelected) {
            HwsnsLogger.info(TAG, "isSelect:" + isSelected);
            final CachePreferences cachePreferences = new CachePreferences();
            cachePreferences.setNeverShowAgain(isSelected);
        }
    };
}
