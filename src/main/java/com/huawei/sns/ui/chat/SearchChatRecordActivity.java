/*
 * Searches the text messages of one chat, either a one-to-one chat or a group. Matching messages
 * are listed with the sender's avatar and name, and the first match is highlighted. The launching
 * intent's extras fix the target id and chat type. Each non-blank query change or submit runs the
 * ChatManager lookup through TaskDispatcher and posts the result to SearchHandler. SearchHandler
 * switches between the result list and the no-data layout. Group senders are resolved per row by
 * UserLoadTask, and onResume reloads the one-to-one chat user through the same handler. Tapping a
 * row opens ChatRecordActivity with the current search key.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsColor;
import com.huawei.appgallery.quicknotekit.SnsDrawable;
import com.huawei.appgallery.quicknotekit.SnsId;
import com.huawei.appgallery.quicknotekit.SnsLayout;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageWorker;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class SearchChatRecordActivity extends SNSBaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    private static final String TAG = "SearchChatRecordActivity";
    private User chatUser;
    private User currentUser;
    private long groupId;
    protected HwSearchView searchView;
    /**
     * This id is passed to the message lookup. It holds the chat user's id, or the group id when a
     * groupId extra is present.
     */
    private long targetId;
    /**
     * getView uses this flag to choose how incoming rows get their avatar and name.
     */
    private boolean isSingleChat = false;
    private ListView recordListView = null;
    private RecordAdapter adapter = null;
    /**
     * Holds the latest query text, untrimmed. getView lowercases it for highlighting, so it must
     * be set before any row binds. It is also handed to ChatRecordActivity on tap.
     */
    private String searchKey = null;
    /**
     * The no-argument Handler constructor binds to the thread creating the activity, so results
     * posted from TaskDispatcher are handled on the main thread.
     */
    private Handler handler = new SearchHandler(this);

    @Override
    protected void onContentReady() {
        this.placeholderView = (LinearLayout) findViewById(SnsId.content_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, SnsColor.emui_color_subbg);
        setNavigationBarColorFor(this, SnsColor.emui_color_subbg);
        // Order matters here. applyDisplaySideMode sets the target before any search can run, and
        // initView creates the list and adapter that setItemClickListener and SearchHandler use.
        setContentView(SnsLayout.sns_activity_search_chat_record);
        setContentInsetsListener();
        applyDisplaySideMode();
        initServices();
        initView();
        setItemClickListener();
        ActionBar actionBar = getActionBar();
        // If isEmuiVersionKnown is true and isEmui50 is false, the standard action bar shows an up
        // arrow and title. Otherwise ActionBarUtils builds a title bar with a back drawable. Both
        // paths finish the activity on back through BackClickListener.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources().getString(SnsResource.sns_normal_group_find_record), new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_normal_group_find_record), null, getDrawable(SnsDrawable.back), null, new BackClickListener(), null, getColor(SnsColor.emui_color_subbg));
            }
        }
    }

    @Override
    protected void onDestroy() {
        HwSearchView hwSearchView = this.searchView;
        if (hwSearchView != null) {
            hwSearchView.clearFocus();
        }
        super.onDestroy();
    }

    /**
     * A non-null user extra makes this a one-to-one search for that user. The groupId extra is
     * checked second and overrides both targetId and isSingleChat, so with both extras present the
     * search covers the group. With neither, targetId stays 0 and isSingleChat stays false.
     */
    private void applyDisplaySideMode() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = new SafeIntent(intent).getExtras();
            if (bundle == null) {
                return;
            }
            SafeBundle extra = new SafeBundle(bundle);
            if (extra.containsKey("user")) {
                this.chatUser = (User) extra.getParcelable("user");
                User user = this.chatUser;
                if (user != null) {
                    this.targetId = user.getUserId();
                    this.isSingleChat = true;
                }
            }
            if (extra.containsKey("groupId")) {
                this.groupId = extra.getLong("groupId");
                this.targetId = this.groupId;
                this.isSingleChat = false;
            }
        }
    }

    private void initServices() {
        // This is the signed-in user from the settings cache. It supplies the avatar and nickname
        // for outgoing rows. When it is null, getView sets no head or name for those rows.
        this.currentUser = SettingManager.getInstance().getCachedUser();
    }

    private void setItemClickListener() {
        this.recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageItem msg = (MessageItem) SearchChatRecordActivity.this.adapter.getItem(position);
                if (msg != null) {
                    Bundle bundle = new Bundle();
                    // The extras carry the message's type, flag and timestamp under these keys,
                    // plus the current search key for ChatRecordActivity.
                    bundle.putInt("message_id", msg.getMessageType());
                    bundle.putInt("chat_type", msg.getFlagA());
                    bundle.putLong("user_id", msg.getMessageTimestamp());
                    bundle.putString("search_key", SearchChatRecordActivity.this.searchKey);
                    Intent intent = new Intent(SearchChatRecordActivity.this, ChatRecordActivity.class);
                    intent.putExtras(bundle);
                    IntentUtils.safeStartActivity(SearchChatRecordActivity.this, intent);
                }
            }
        });
    }

    /**
     * Empties the adapter and hides both the list and the no-data layout. This is the state for a
     * blank or closed query, as opposed to showEmptyResult, which shows the no-data layout.
     */
    private void clearResults() {
        this.adapter.clearData();
        this.adapter.notifyDataSetChanged();
        this.recordListView.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.GONE);
    }

    private void showResultList() {
        this.recordListView.setVisibility(View.VISIBLE);
        this.rootLayout.setVisibility(View.GONE);
    }

    private void showEmptyResult() {
        this.recordListView.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the chat user's details off the main thread and posts them as code 3. The handler
     * replaces chatUser only when it receives a User, so a null result keeps the current value. In
     * a group chat, chatUser is null and nothing is looked up.
     */
    private void refreshChatUser() {
        TaskDispatcher.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                User refreshed = null;
                User user = SearchChatRecordActivity.this.chatUser;
                if (user != null) {
                    refreshed = UserManager2.getInstance().getUserWithDetails(user.getUserId());
                }
                SearchChatRecordActivity.this.handler.sendMessage(SearchChatRecordActivity.this.handler.obtainMessage(3, refreshed));
                return true;
            }
        });
    }

    // Message codes: 1 = search results, 2 = nothing to search, 3 = chat user refreshed.
    private static class SearchHandler extends Handler {
        /**
         * A weak reference keeps a pending message from holding a closed activity. Messages that
         * arrive after the activity is collected or finishing are dropped.
         */
        private WeakReference<SearchChatRecordActivity> activityRef;

        public SearchHandler(SearchChatRecordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchChatRecordActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                int i = msg.what;
                // Code 1 with a null or empty list clears the adapter and shows the no-data
                // layout. Otherwise the list becomes the adapter's data and is redrawn by the
                // shared notify at the end.
                if (i == 1) {
                    ArrayList<MessageItem> datas = (ArrayList) msg.obj;
                    if (datas == null || datas.size() == 0) {
                        activity.adapter.clearData();
                        activity.adapter.notifyDataSetChanged();
                        activity.showEmptyResult();
                        return;
                    }
                    activity.showResultList();
                    activity.adapter.setData(datas);
                } else if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    if (msg.obj instanceof User) {
                        activity.chatUser = (User) msg.obj;
                    }
                } else {
                    activity.adapter.clearData();
                    activity.clearResults();
                    return;
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A per-row view cache stored as the row view's tag. start and end hold the match range
     * computed in getView. loadTask marks the single UserLoadTask that may still write into this
     * row.
     */
    private static final class MessageViewHolder {
        private TextView contentView;
        private int end;
        private SpannableString filteredString;
        private ImageView headImage;
        private TextView nameView;
        private int start;
        private TextView timeView;
        private UserLoadTask loadTask;

        private MessageViewHolder() {
            this.filteredString = null;
        }
    }

    /**
     * The lookup result is written into the holder's views when the task finishes, unless the
     * holder has been rebound since. onPostExecute runs on the main thread.
     */
    public void loadGroupMember(long groupId2, long userId, MessageViewHolder holder) {
        UserLoadTask task = new UserLoadTask(groupId2, userId, holder);
        // Storing the task on the holder is what onPostExecute compares against to tell whether
        // the row has been rebound.
        holder.loadTask = task;
        task.executeOnExecutor(ImageWorker.SINGLE_EXECUTOR, new Void[0]);
    }

    /**
     * Resolves one group sender. The group member record is copied into a new User first, and the
     * user's full details are the fallback. The result is null when neither is found.
     */
    private static class UserLoadTask extends AsyncTask<Void, Void, User> {
        private long groupId;
        private MessageViewHolder holder;
        private long userId;

        public UserLoadTask(long groupId2, long userId2, MessageViewHolder holder2) {
            this.groupId = groupId2;
            this.userId = userId2;
            this.holder = holder2;
        }

        @Override
        protected User doInBackground(Void... voids) {
            User member;
            GroupMember groupMember = GroupMemberManager.getInstance().getMember(this.groupId, this.userId);
            if (groupMember != null) {
                member = new User();
                groupMember.copyToUser(member);
            } else {
                member = UserManager2.getInstance().getUserWithDetails(this.userId);
            }
            return member;
        }

        @Override
        protected void onPostExecute(User groupMember) {
            // getView sets loadTask to null on every bind, and loadGroupMember sets it to the
            // newest task. A task for an earlier binding, including one whose row now shows an
            // outgoing or one-to-one message, stops here.
            if (this.holder.loadTask != this) {
                return;
            }
            if (groupMember != null) {
                HeadImageManager.displayHeadImageWithLoad(groupMember.getUserId(), this.holder.headImage, groupMember.getThumbUrl(), groupMember.getAvatarUrl(), groupMember.getPhone());
                if (this.holder.nameView != null) {
                    this.holder.nameView.setText(groupMember.getDisplayName());
                    return;
                }
                HwsnsLogger.error(SearchChatRecordActivity.TAG, "SearchChatRecordActivity setGroupMemberHeadAndName set name error,holder.name is null");
                return;
            }
            // Without a user, the default avatar is shown and the name view keeps its previous
            // text.
            AvatarImageHelper.loadAvatar(this.holder.headImage, AvatarImageHelper.getDefaultAvatarRes());
            HwsnsLogger.error(SearchChatRecordActivity.TAG, "SearchChatRecordActivity setGroupMemberHeadAndName error,groupMember is null");
        }
    }

    /**
     * Backs the list with the MessageItem list from SearchHandler. setData keeps the given list
     * itself, so clearData empties that same list.
     */
    private class RecordAdapter extends BaseAdapter {
        private ArrayList<MessageItem> datas = new ArrayList<>();
        private final ForegroundColorSpan foreground_color = new ForegroundColorSpan(SearchChatRecordActivity.this.getColor(SnsColor.appgallery_color_accent));

        public RecordAdapter() {
        }

        public void setData(ArrayList<MessageItem> data) {
            this.datas = data;
        }

        public void clearData() {
            this.datas.clear();
        }

        @Override
        public int getCount() {
            ArrayList<MessageItem> arrayList = this.datas;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            ArrayList<MessageItem> arrayList = this.datas;
            if (arrayList != null) {
                return arrayList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageViewHolder holder;
            MessageItem message = (MessageItem) getItem(position);
            if (convertView == null) {
                holder = new MessageViewHolder();
                convertView = LayoutInflater.from(SearchChatRecordActivity.this).inflate(SnsLayout.sns_search_record_item, (ViewGroup) null);
                holder.headImage = (ImageView) convertView.findViewById(SnsId.head_pic);
                holder.nameView = (TextView) convertView.findViewById(SnsId.sns_txt_name);
                holder.contentView = (TextView) convertView.findViewById(SnsId.sns_txt_content);
                holder.timeView = (TextView) convertView.findViewById(SnsId.sns_txt_time);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            // This is reset on every bind so that a lookup still running for this recycled row's
            // previous message is ignored. Only incoming rows in group chats start a new task.
            holder.loadTask = null;
            if (message != null) {
                // Rows with direction 1 take the current user's local avatar and nickname. Other
                // rows use the group member lookup in group chats, or chatUser in one-to-one
                // chats.
                if (message.getDirection() == 1) {
                    if (SearchChatRecordActivity.this.currentUser != null) {
                        HeadImageManager.displayLocalImage(holder.headImage, SearchChatRecordActivity.this.currentUser.getPhone());
                        holder.nameView.setText(SearchChatRecordActivity.this.currentUser.getNickName());
                    }
                } else if (!SearchChatRecordActivity.this.isSingleChat) {
                    // The sender id is parsed as a long. A non-numeric value throws
                    // NumberFormatException while the row binds.
                    SearchChatRecordActivity.this.loadGroupMember(SearchChatRecordActivity.this.groupId, Long.parseLong(message.getSenderIdValue()), holder);
                } else {
                    HeadImageManager.displayHeadImageWithLoad(SearchChatRecordActivity.this.chatUser.getUserId(), holder.headImage, SearchChatRecordActivity.this.chatUser.getThumbUrl(), SearchChatRecordActivity.this.chatUser.getAvatarUrl(), SearchChatRecordActivity.this.chatUser.getPhone());
                    holder.nameView.setText(SearchChatRecordActivity.this.chatUser.getDisplayName());
                }
                // Highlight the first case-insensitive match of the search key.
                String contentWithKey = message.getText();
                Locale defaultLocale = Locale.getDefault();
                // For example, the text "Hello World" with the key "wor" gives start 6 and end 9,
                // so "Wor" is coloured. With no match, start is -1 and no span is set.
                holder.start = contentWithKey.toLowerCase(defaultLocale).indexOf(SearchChatRecordActivity.this.searchKey.toLowerCase(defaultLocale));
                holder.end = SearchChatRecordActivity.this.searchKey.length() + holder.start;
                holder.filteredString = new SpannableString(contentWithKey);
                // end is checked against the original text because lowercasing can change a
                // string's length in some locales.
                if (holder.end <= contentWithKey.length() && holder.start >= 0) {
                    // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                    holder.filteredString.setSpan(this.foreground_color, holder.start, holder.end, 18);
                }
                holder.contentView.setText((SpannableStringBuilder) FaceManager.getInstance().formatTextToFace(holder.filteredString, FaceManager.FaceType.CHAT_LIST));
                // The time label is formatted from the message's getExpireTime value passed as a
                // string.
                holder.timeView.setText(TimeFormatUtils.formatConversationTime(String.valueOf(message.getExpireTime())));
            }
            return convertView;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        private BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            SearchChatRecordActivity.this.finish();
        }
    }

    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null && !imm.showSoftInput(view, 0)) {
            HwsnsLogger.debug(TAG, "Failed to show soft input method.");
        }
    }

    private void searchMessages(final String query, final Handler resultHandler) {
        // Code 2, which clears the results, is sent for an empty query and also whenever
        // CachePreferences reports that offline info is not empty. In both cases no lookup runs.
        // Otherwise the lookup result list is posted as code 1.
        if (TextUtils.isEmpty(query) || !new CachePreferences().isOfflineInfoEmpty()) {
            resultHandler.sendMessage(resultHandler.obtainMessage(2));
        } else {
            TaskDispatcher.getInstance().execute(new Transformer<Boolean>() {
                @Override
                public Boolean transform(Cancellable cancellable) {
                    resultHandler.sendMessage(resultHandler.obtainMessage(1, ChatManager.getInstance().getMessagesByTargetFlag(query, SearchChatRecordActivity.this.targetId, false)));
                    return true;
                }
            });
        }
    }

    private void initView() {
        this.searchView = (HwSearchView) findViewById(SnsId.search_view);
        // The view is expanded, not iconified and focused, so the field is ready for typing when
        // the screen opens. The focus listener raises the keyboard each time the query field gains
        // focus.
        this.searchView.onActionViewExpanded();
        this.searchView.setQueryHint(getString(SnsResource.sns_local_search));
        this.searchView.setIconified(false);
        this.searchView.setSubmitButtonEnabled(false);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setOnCloseListener(this);
        this.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SearchChatRecordActivity.this.showSoftInput(v.findFocus());
                }
            }
        });
        this.searchView.requestFocus();
        EditText searchPlate = (EditText) this.searchView.findViewById(SnsId.search_src_text);
        if (LocaleTextUtil.isDefaultLocale(this)) {
            // Gravity.START | Gravity.CENTER_VERTICAL
            searchPlate.setGravity(8388627);
        }
        if (searchPlate != null) {
            searchPlate.addTextChangedListener(new SearchFaceTextWatcher(this.searchView, this));
        }
        this.recordListView = (ListView) findViewById(SnsId.sns_record_listview);
        // rootLayout is the no-data layout that showEmptyResult reveals. It starts hidden.
        this.rootLayout = (LinearLayout) findViewById(SnsId.no_data_layout);
        this.rootLayout.setVisibility(View.GONE);
        this.adapter = new RecordAdapter();
        this.recordListView.setAdapter(this.adapter);
    }

    /**
     * Submit and change both search on non-blank text, and they pass the untrimmed query. For
     * blank text, including text made only of spaces, submit clears the results through onClose
     * while change leaves the current list. Returning false keeps the search view's default
     * handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        this.searchKey = query;
        if (!TextUtils.isEmpty(this.searchKey.trim())) {
            searchMessages(query, this.handler);
            return false;
        }
        onClose();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.searchKey = query;
        if (!TextUtils.isEmpty(this.searchKey.trim())) {
            searchMessages(query, this.handler);
            return false;
        }
        return false;
    }

    @Override
    public boolean onClose() {
        clearResults();
        return false;
    }

    @Override
    protected void onResume() {
        // Reloading on each resume lets changes to the user made elsewhere appear when rows next
        // rebind.
        super.onResume();
        refreshChatUser();
    }
}
