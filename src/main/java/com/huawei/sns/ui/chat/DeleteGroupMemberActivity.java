/*
 * Lets the user pick members of one group and return them to the caller for deletion. The group id
 * comes from the launching intent. The group is read from storage on a background executor, and
 * each result comes back to the main thread as a message to ActivityHandler, which then asks for
 * the member list and hands it to DeleteGroupMemberAdapter. Typing a query switches the adapter to
 * search results, and clearing it switches back, with isSearching guarding against late results.
 * Row taps toggle selection in the adapter, and the selected count is relayed through the handler
 * to the action bar title. Confirming shows a bottom dialog that finishes with RESULT_OK and the
 * chosen members, while cancel finishes with RESULT_CANCELED.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.PluralRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.TaskExecutor;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupNoticeObserver;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 群聊踢人界面
 */
public class DeleteGroupMemberActivity extends SNSBaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private static final String TAG = "DeleteGroupMemberActivity";

    /**
     * Content observer on the group member URI that is given this activity's handler; it is
     * registered in onCreate and unregistered in onDestroy so it does not outlive the activity.
     */
    private GroupNoticeObserver groupObserver;

    /**
     * listView
     */
    private ListView listView;

    private LinearLayout noDataLayout;

    private LinearLayout contentLayout;

    /**
     * 群成员数据
     */
    private ArrayList<GroupMember> members = null;

    private Group group;

    private DeleteGroupMemberAdapter adapter;

    /**
     * 更新群成员列表
     */
    public void updateMembers(ArrayList<GroupMember> members) {
        // Always keeps the latest list so searchMembers and a later applySearchText(null) can use
        // it. While a search is showing, the adapter stays on the search results and only picks up
        // this list once the search is cleared.
        this.members = members;
        if (!isSearching) {
            adapter.setMemberList(this.members);
            return;
        }
    }

    /**
     * 群组的唯一ID
     */
    private long groupId;

    /**
     * Created when the activity is constructed, so it already exists when onCreate registers the
     * observer and starts the loading tasks, all of which post back to it.
     */
    private Handler handler = new DeleteGroupMemberActivity.ActivityHandler(this);

    /**
     * 选中的成员数目
     */
    private String selectedCountText = "0";

    /**
     * 搜索框view
     */
    protected HwSearchView searchView;

    /**
     * 是否是正在搜索
     */
    private boolean isSearching = false;

    /**
     * Clearing the query is treated like closing the search, so the full member list comes back;
     * any other text starts a member search.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query)) {
            onClose();
            return true;
        }
        applySearchText(query);
        return true;
    }

    /**
     * Returning false leaves submit to the search view's default handling; results already follow
     * each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * groupId is read before loadGroupMembers so that both the store lookup and the member request
     * use it; if the intent carries none, both use 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(this, ColorRes.emui_color_subbg);

        setNavigationBarColorFor(this, ColorRes.emui_color_subbg);

        setContentView(LayoutRes.sns_delete_group_member_activity);
        setContentInsetsListener();
        readGroupIdFromIntent();
        initActionBar();

        registerGroupObserver();
        initView();

        loadGroupMembers();
    }

    /**
     * The confirm menu item is inflated only when EmuiHelper reports no extended action bar; the
     * end icon set in initActionBar starts the same confirm flow either way.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!EmuiHelper.hasActionBarEx()) {
            getMenuInflater().inflate(SnsMenuIds.sns_action_bar_confirm_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The observer stops posting to the handler, any open delete dialog is dismissed so it is not
     * left attached to a finished activity, and the search view drops focus.
     */
    @Override
    protected void onDestroy() {
        if (groupObserver != null) {
            getContentResolver().unregisterContentObserver(groupObserver);
        }

        DialogHelper.dismissSafely(dialog);
        if (this.searchView != null) {
            this.searchView.clearFocus();
        }

        super.onDestroy();
    }

    /**
     * Home and the menu confirm item mirror the action bar icons: home cancels through
     * initServices, and confirm opens the delete dialog through applyDisplaySideMode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            initServices();
        } else if (item.getItemId() == ResourceIds.sns_menu_ab_confirm) {
            applyDisplaySideMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        initActionBar(); // 重新初始化ActionBar
    }

    /**
     * applySearchText(null) clears isSearching and rebinds members. The list is then made visible
     * again in case an empty search had shown the no-data layout. Returning true marks the close
     * as handled.
     */
    @Override
    public boolean onClose() {
        applySearchText(null);
        setListVisible(true);
        return true;
    }

    /**
     * 使用弱引用持有activity，避免handler导致的泄露风险
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<DeleteGroupMemberActivity> activity;

        public ActivityHandler(DeleteGroupMemberActivity activity) {
            this.activity = new WeakReference<DeleteGroupMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be collected or finishing when a background task's message
            // arrives; such messages are dropped.
            DeleteGroupMemberActivity act = activity.get();
            if (act == null || act.isFinishing()) {
                return;
            }

            // Each code maps to one step: 145 re-requests members, 323 carries the list asked for
            // in requestMemberList, 3 carries search matches, 322 carries the count sent by
            // toggleMemberSelection, 2730 shows an error toast, and 325 carries the group posted
            // by postGroupUpdate.
            switch (msg.what) {
                case 145:
                    act.requestMemberList();
                    break;
                case 323:
                    Bundle temp = msg.getData();
                    if (temp != null) {
                        SafeBundle bundle = new SafeBundle(temp);
                        ArrayList<GroupMember> memberList = bundle.getParcelableArrayList("bundleKeyGroupMemberList");
                        act.updateMembers(memberList);
                    }
                    break;
                case 3:
                    act.handleSearchResult(msg);
                    break;
                case 322:
                    act.updateSelectedCount(msg.obj);
                    break;
                case 2730:
                    // SNSHttpCode maps the two error values carried in arg1 and arg2 to a string
                    // resource for the toast.
                    int resId = SNSHttpCode.getErrResId(msg.arg1, msg.arg2);
                    ToastUtils2.showActivityToastRes(act, resId);
                    break;
                case 325:
                    act.onGroupLoaded(msg);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults(ArrayList<SNSSearchBean> searchResults) {

        // Brings the list back in place of the no-data layout that an earlier empty search may
        // have shown, before the adapter switches to search rows.
        setListVisible(true);

        adapter.setMemberSearchList(searchResults);
    }

    /**
     * Rebuilds the custom title every time it runs (onCreate, title changes and each count
     * update). It picks the title layout by EMUI version and wires the start and end icons to
     * cancel and confirm.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();

        RelativeLayout customTitleView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(EmuiHelper.isEmui11OrLater() ? LayoutRes.sns_friendselector_actionbar_customtitle_for_emuifive : LayoutRes.sns_friendselector_actionbar_customtitle, null, false);
        titleText = (TextView) customTitleView.findViewById(ResourceIds.sns_friend_selector_text);

        if (titleText != null) {
            int selectedCount;
            // selectedCountText comes from the adapter's count through updateSelectedCount. For
            // example, after two rows are checked it holds "2", which parses to 2 and picks the
            // plural form with "2" as its argument. A non-number falls back to 0, which gives the
            // unselected title.
            try {
                selectedCount = Integer.parseInt(selectedCountText);
            } catch (NumberFormatException e) {
                HwsnsLogger.error(TAG, "parser num error,NumberFormatException");
                selectedCount = 0;
            }
            if (selectedCount == 0) {
                titleText.setText(getString(SnsStringResIds.sns_photo_unchosed));
            } else {
                titleText.setText(getResources().getQuantityString(PluralRes.sns_photo_chosed_num, selectedCount, selectedCountText));
            }
        }
        ActionBarUtils.setStartIcon(actionBar, true, null, cancelClickListener);
        ActionBarUtils.setEndIcon(actionBar, true, null, confirmClickListener);

        // 设置标题文字的颜色
        EmuiHelper.applyTextColor(titleText, ColorRes.sns_huaweipay_black_a_D8, ColorRes.sns_chat_action_bar_title_for_emuifive, this);
        ActionBarUtils.setCustomTitleView(actionBar, customTitleView);

    }

    /**
     * The selected members are taken once, when the dialog is shown, and the count picks the
     * plural message: 3 selected gives the form for 3, with 3 as its argument. The dialog is kept
     * in the field so onDestroy can dismiss it.
     */
    private void applyDisplaySideMode() {
        final ArrayList<GroupMember> selectedMembers = adapter.getSelectedUserList();
        int count = selectedMembers.size();

        dialog = DialogHelper.showCustomBottomDialog(
                this,
                "",
                this.getResources().getQuantityString(PluralRes.sns_delete_group_member_info, count, count),
                SnsStringResIds.sns_cancel,
                SnsStringResIds.sns_delete, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // With zero selected, returnSelectedMembers returns without finishing, so
                        // the activity stays open.
                        returnSelectedMembers(selectedMembers);
                    }

                    @Override
                    public void performCancel() {
                    }
                });
    }

    /**
     * 嵌入列表的视图
     */
    @Override
    protected void onContentReady() {
        this.contentLayout = (LinearLayout) findViewById(ResourceIds.content_layout);
    }

    /**
     * Start icon of the action bar; it cancels the same way as the home item.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            initServices();
        }
    };

    private Dialog dialog;

    /**
     * End icon of the action bar; it opens the same confirmation as the confirm menu item.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            applyDisplaySideMode();
        }
    };

    /**
     * Finishes with RESULT_CANCELED and an empty intent, so the caller gets no member list.
     */
    private void initServices() {
        Intent data = new Intent();
        this.setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * 从Intent中读取群组ID
     */
    private void readGroupIdFromIntent() {
        // groupId stays 0 when there is no intent, no extras or no groupId key. The extras are
        // read through the SafeIntent and SafeBundle wrappers.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = new SafeIntent(intent).getExtras();
        if (bundle == null) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(bundle);
        if (safeBundle.containsKey("groupId")) {
            this.groupId = safeBundle.getLong("groupId");
        }
    }

    private TextView titleText;

    /**
     * Starts two paths at once. One is the background store lookup, which ends in onGroupLoaded
     * and then requestMemberList. The other is a GroupMemberRequestTask that is given the handler
     * and groupId.
     */
    private void loadGroupMembers() {
        loadGroupFromStore();
        GroupMemberRequestTask tempTaks = new GroupMemberRequestTask(handler);
        tempTaks.fetchGroupMembers(groupId);
    }

    private void loadGroupFromStore() {

        // The lookup runs off the main thread; its result is handed back through postGroupUpdate
        // rather than being set on the activity here.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {

            @Override
            public Boolean transform(Cancellable cancellable) {

                Group group = GroupManager.getInstance().getGroupById(groupId);
                // Posts even when the lookup returns null; onGroupLoaded then ignores it.
                postGroupUpdate(group);
                return true;
            }
        });
    }

    private void postGroupUpdate(Group group) {
        // The handler was created on the main thread, so sendMessage queues code 325 there from
        // the executor thread, and ActivityHandler routes it to onGroupLoaded.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 325;
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_group", group);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取群组成员信息
     */
    private void requestMemberList() {
        GroupMemberQueryTask tempTaks;

        // Does nothing until onGroupLoaded has set group, so a 145 message that arrives earlier
        // has no effect. The query task is told to answer with code 323, which ActivityHandler
        // routes to updateMembers.
        if (group != null) {
            tempTaks = new GroupMemberQueryTask(handler);
            tempTaks.postGroupMemberDetails(323, group);
        }
    }

    /**
     * 把选中人返回
     */
    private void returnSelectedMembers(ArrayList<GroupMember> selectedMembers) {
        // An empty selection returns without setting a result or finishing; otherwise the caller
        // receives RESULT_OK with the selected GroupMember list under "memberList".
        int selectedCount = selectedMembers.size();
        if (selectedCount <= 0) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("memberList", selectedMembers);
        this.setResult(RESULT_OK, data);
        finish();
    }

    private void registerGroupObserver() {
        // The observer holds the same handler, so its messages go through ActivityHandler; passing
        // true also reports changes to URIs below groupMemberUri.
        groupObserver = new GroupNoticeObserver(this.handler);
        getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri, true, groupObserver);
    }

    private void initSearchView() {
        // Opens the search field expanded, with the submit button hidden; this activity receives
        // its text changes and close events.
        searchView = (HwSearchView) findViewById(ResourceIds.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsStringResIds.sns_local_search));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        // When the field gains focus, the soft keyboard is requested for the focused child; if
        // that fails, it is only logged.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    View view = v.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && !imm.showSoftInput(view, 0)) {
                        HwsnsLogger.debug(TAG, "Failed to show soft input method.");
                    }
                }
            }
        });
        // The field starts without focus, so the keyboard appears only after the user focuses it.
        searchView.clearFocus();
    }

    /**
     * Handles code 325. A non-null group is stored and used right away to request its members; a
     * null group leaves group unset, and no request is made.
     */
    private void onGroupLoaded(Message msg) {
        Bundle temp = msg.getData();
        if (temp != null) {
            SafeBundle bundle = new SafeBundle(temp);
            Group temp2 = bundle.getParcelable("bundle_key_group");

            if (temp2 != null) {
                setGroup(temp2);
                requestMemberList();
            }
        }
    }

    private void setGroup(Group tempGroup) {
        this.group = tempGroup;
    }

    /**
     * A disabled box, which marks an ignored id such as the current user, is not toggled. The real
     * selection lives in the adapter, keyed by the row's id, and id 0 is skipped. The count is
     * sent as message 322 in every case, so the title refreshes on a later handler pass.
     */
    private void toggleMemberSelection(CheckBox checkBox, int position) {
        if (checkBox.isEnabled()) {
            final boolean isChecked = checkBox.isChecked();
            checkBox.setChecked(!isChecked);
            final long userId = adapter.getUserIdByPosition(position);
            if (userId != 0) {
                adapter.setUserSelected(userId, !isChecked);
            }
        }

        int currentSelected = adapter.getSelectedCount();
        handler.sendMessage(handler.obtainMessage(322,
                currentSelected));
    }

    private void updateSelectedCount(Object obj) {

        // A null payload leaves the title unchanged; otherwise the count text is stored and the
        // whole action bar title is rebuilt.
        if (obj == null) {
            return;
        }
        selectedCountText = obj.toString();
        initActionBar();
    }

    /**
     * Initialize list view.
     */
    private void initView() {
        // The signed-in user's id is the only ignored id, so that user's own row shows checked and
        // disabled and cannot be clicked. members is still null here, so the adapter starts empty
        // until updateMembers supplies the list.
        initSearchView();
        noDataLayout = (LinearLayout) findViewById(ResourceIds.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(ResourceIds.list_groupMenber);
        long myId = AccountManager.getInstance().getUserId();
        long[] ignoreList = new long[]{myId};
        adapter = new DeleteGroupMemberAdapter(this, members);
        adapter.setIgnoreList(ignoreList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows without a ViewHolder tag are ignored; the adapter sets the tag when it
                // inflates a row.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (null != holder) {
                    CheckBox checkBox = holder.checkBox;
                    toggleMemberSelection(checkBox, position);
                }
            }

        });
    }

    /**
     * Set the listview visibility.
     */
    private void setListVisible(boolean isVisible) {
        // The list and the no-data layout are always shown one at a time, never together.
        if (isVisible) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void searchMembers(String query) {
        // With no members loaded, no search task starts, although applySearchText has already set
        // isSearching, so the adapter keeps its current rows.
        if (members == null || members.isEmpty()) {
            return;
        }
        GroupMemberSearchTask groupSearchSession = new GroupMemberSearchTask(handler);
        groupSearchSession.search(query, groupId);
    }

    /**
     * isSearching decides whether updateMembers rebinds the adapter and whether handleSearchResult
     * applies incoming results.
     */
    private void applySearchText(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword)) {
            isSearching = false;
            adapter.setMemberList(members);
        } else {
            isSearching = true;
            searchMembers(keyword);
        }
    }

    /**
     * Handle the search result.
     */
    private void handleSearchResult(Message msg) {
        // Results that arrive after the search was cleared are discarded, so they cannot replace
        // the restored full list. A missing or empty match list shows the no-data layout rather
        // than an empty list.
        if (!isSearching) {
            return;
        }
        Bundle temp = msg.getData();
        if (temp != null) {
            SafeBundle bundle = new SafeBundle(temp);
            ArrayList<SNSSearchBean> searchResults = bundle.getParcelableArrayList("keySearchGroupMemberMatchList");
            if (searchResults != null && searchResults.size() > 0) {
                showSearchResults(searchResults);
            } else {
                setListVisible(false);
            }
        }
    }

    /**
     * Static ViewHolder Context of list item.
     */
    static class ViewHolder {

        /**
         * DeleteGroupMemberAdapter.getView fills these fields when it inflates a row and reads
         * them back through the row's tag. divider may be null if the layout lacks it, which
         * setView checks.
         */
        TextView subtipText = null;

        TextView extraText = null;

        CheckBox checkBox = null;

        ImageView avatar;

        TextView nameText = null;

        View divider;

    }
}
