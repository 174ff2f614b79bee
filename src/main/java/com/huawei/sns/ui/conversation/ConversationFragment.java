package com.huawei.sns.ui.conversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ChangeListener;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.ImStatusCallback;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ListenerRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StateListener2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserFriendSettingsTask;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.ValueFlagHolder;
import com.huawei.appgallery.teamservice.api.TeamLabelApi;
import com.huawei.appgallery.teamservice.api.TeamLabelsResult;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.sns.logic.callback.CancelCallback;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.helper.ChatHelper;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.im.ImListener;
import com.huawei.sns.logic.notification.ChatNotificationHelper;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.ConversationColumns;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.storage.db.MessageTable;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.MessageSecondLevelSearchActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupDataObserver;
import com.huawei.sns.ui.groupapplication.GroupApplicationActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.AddContactsActivity;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ChatListPopWindow;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.sns.util.TipFragmentUtil;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, ChangeListener,
        PushObserverManager.Observer2, com.huawei.sns.ui.widget.ItemActionListener, StateListener2,
        ImStatusCallback, ImListener {
    private static final String TAG = "hwsns_ConversationFragment";

    private static final int MSG_ENTER_FAILED = 257;
    private static final int MSG_UPDATE_GROUP_NOTIFY = 256;

    /**
     * onQueryComplete accepts only this token. Any other token is logged as an error.
     */
    private static final int QUERY_TOKEN_CONVERSATION = 1701;
    private static final int TOKEN_INVALID = -1;

    /**
     * The placeholder is bound to "0" by queryConversations.
     */
    private static final String STATEMENT_CONVERSATION = "alias_black_type =? ";

    /**
     * Rows with a later top time come first. Ties are broken by the newest message.
     */
    private static final String ORDER_CONVERSATION = "top_time desc,last_message_date desc";

    private HwSearchView searchView = null;

    protected ListView listView = null;

    private View searchHeaderView = null;

    protected ConversationAdapter adapter = null;

    protected ThreadListQueryHandler queryHandler = null;

    private LinearLayout emptyLayout = null;

    private Context appContext = null;

    private LoadingDialog waitingDialog = null;

    private UserFriendSettingsTask chatJumper = null;

    private InitResultReceiver initResultReceiver;

    private Cursor cursor = null;

    private AlertDialog clearRecordDialog = null;

    private AlertDialog deleteDialog = null;

    private com.huawei.sns.model.chat.ConversationItem clickedItem = null;

    private final List<Integer> badgePositions = new ArrayList<>();

    private final List<Integer> stickyPositions = new ArrayList<>();

    private ChatListPopWindow popWindow;

    private final Handler uiHandler = new MessageHandler(this);

    /**
     * Static so the id outlives a recreated fragment, letting onResume reopen the popup for the
     * same row. TOKEN_INVALID (-1) means nothing is pending.
     */
    private static int longPressConversationId = -1;

    /**
     * Static for the same reason as longPressConversationId. It holds the id of the row whose
     * delete dialog is open, or -1.
     */
    private static int deleteConversationId = -1;

    private int touchRawY = 0;

    private int touchRawX = 0;

    private long lastQueryTime;

    protected final ConversationAdapter.ContentChangedListener contentChangedListener =
            new ConversationAdapter.ContentChangedListener() {
                @Override
                public void onChanged(ConversationAdapter adapter) {
                    queryConversations();
                }
            };

    private final ConversationAdapter.RefreshCallback refreshListener = new ConversationAdapter.RefreshCallback() {
        @Override
        public void refresh() {
            Runnable tmp = new Runnable() {
                @Override
                public void run() {
                    CursorAdapter adapterTmp = adapter;
                    if (adapterTmp != null) {
                        adapterTmp.notifyDataSetChanged();
                    }
                }
            };
            // Deferred by 50 ms on queryHandler's looper, so several refresh calls in a row each
            // redraw shortly afterwards rather than in the middle of binding.
            queryHandler.postDelayed(tmp, 50);
        }
    };

    private long clickTimestamp = 0;

    private long clickedConversationId = 0;

    private int clickedConversationKind = 0;

    private int clickedUnreadCount = 0;

    private int clickedChatType = 1;

    private String clickedChatTypeName = "chat";

    private ConversationObserver conversationObserver = null;

    private GroupDataObserver groupObserver = null;

    private ConversationItemCallback headerListener = null;

    // 1 is chat type, 2 is group type;
    private static final int CONVERSATION_CHAT_TYPE = 1;

    private static final int CONVERSATION_GROUP_TYPE = 2;

    /**
     * Example: a 1000 px list with 100 px rows gives viewNumber 10, so this is true once the first
     * visible position exceeds 10. Position 0 is the search header.
     */
    public boolean isListScrolledPastHalf() {
        final int count = adapter.getCount();
        if (count == 0) {
            return false;
        }
        if (listView == null) {
            return false;
        }
        if (listView.getChildAt(0) == null) {
            return false;
        }

        final View view = listView.getChildAt(0);
        final int height = view.getHeight();
        if (height == 0) {
            return false;
        }

        // Integer division: a 950 px list with 100 px rows gives 9.
        final int viewNumber = listView.getHeight() / height;
        if (listView.getFirstVisiblePosition() > viewNumber) {
            return true;
        }
        return false;
    }

    private void setListeners() {
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records where the finger is so a following long press can place the popup there.
                // Returning false leaves the event to the list's own handling.
                ConversationFragment.this.touchRawX = (int) event.getRawX();
                ConversationFragment.this.touchRawY = (int) event.getRawY();
                return false;
            }
        });
    }

    /**
     * Scans only the rows currently laid out. If the target row is scrolled off screen, nothing is
     * shown and deleteConversationId stays set.
     */
    private boolean reshowClearDialogIfNeeded() {
        if (deleteConversationId == TOKEN_INVALID) {
            return false;
        }
        if (listView == null || listView.getChildCount() == 0) {
            return false;
        }

        boolean isDialogShowed = false;
        int index = 0;
        while (index < listView.getChildCount()) {
            View view = listView.getChildAt(index);
            Object object = view.getTag();
            if (object == null) {
                index++;
                continue;
            }
            if (object instanceof com.huawei.sns.model.chat.ConversationItem) {
                com.huawei.sns.model.chat.ConversationItem item = (com.huawei.sns.model.chat.ConversationItem) object;

                if (item.getConversationId() != deleteConversationId) {
                    index++;
                    continue;
                }

                showClearChatDialog(item);
                isDialogShowed = true;
            }
            index++;
        }
        return isDialogShowed;
    }

    /**
     * An already-showing popup counts as shown, so no second one is created.
     */
    private boolean reshowPopupIfNeeded() {
        if (popWindow != null && popWindow.isShowing()) {
            return true;
        }

        if (longPressConversationId == TOKEN_INVALID) {
            return false;
        }
        if (listView == null || listView.getChildCount() == 0) {
            return false;
        }

        boolean isPopupShowed = false;
        for (int index = 0; index < listView.getChildCount(); index++) {
            View view = listView.getChildAt(index);
            Object object = view.getTag();
            if (object == null) {
                continue;
            }
            if (object instanceof com.huawei.sns.model.chat.ConversationItem) {
                com.huawei.sns.model.chat.ConversationItem item = (com.huawei.sns.model.chat.ConversationItem) object;

                if (item.getConversationId() != longPressConversationId) {
                    continue;
                }

                ArrayList<PopupMenuItem> menuList = buildPopupMenuItems(item);
                // An empty menu ends the scan without showing anything.
                if (menuList.size() <= 0) {
                    HwsnsLogger.info(TAG, "menuList.size()<= 0");
                    break;
                }
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // When the popup is reopened there was no touch, so the recorded coordinates are
                // set to the centre of the row. getTouchRawX and getTouchRawY hand these to the popup.
                touchRawX = location[0] + view.getWidth() / 2;
                touchRawY = location[1] + view.getHeight() / 2;
                showPopupMenu(item, menuList, view);
                isPopupShowed = true;
            }
        }
        return isPopupShowed;
    }

    private void refreshLoginDevices() {
        synchronized (this) {
            MultiLoginDevicesHelper.getInstance().syncLoginDevices(new MultiLoginDevicesHelper.SyncCallback() {
                @Override
                public void onSynced() {
                    showMultiLoginView();
                }
            });
        }
    }

    private void restoreScrollPosition() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        if (listView == null) {
            return;
        }
        if (!restoreScrollPending) {
            return;
        }

        listView.setSelectionFromTop(savedFirstVisiblePosition, savedScrollOcclusionY);
        restoreScrollPending = false;
    }

    private void setListVisible(boolean isVisible) {
        ListView listViewTmp = this.listView;
        if (listViewTmp != null) {
            listViewTmp.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void notifyHeaderState(int status) {
        if (headerListener != null) {
            headerListener.setStatus(status);
        }
    }

    private void notifyScrollHeaderState(int status) {
        if (headerListener != null) {
            headerListener.setUnreadCount(status);
        }
    }

    private void showTipFragment(int status) {
        if (headerListener != null) {
            // The tip appears only when isTipFragmentEnabled is true and the user has not closed
            // it.
            if (isTipFragmentEnabled() && !UserPreferences.getInstance().getBoolean("has_closed_tip_frag", false)) {
                headerListener.setMessageType(status);
            }
        }
    }

    public void dismissWaitingDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (waitingDialog != null) {
            waitingDialog.hide();
            waitingDialog = null;
        }
    }

    private void updateCursor(Cursor cursorTmp, boolean isSyncInterface) {
        if (isSyncInterface) {
            adapter.changeCursor(cursorTmp);
            cursor = cursorTmp;
        }
        // isSyncInterface is false when onStart reuses the cursor the adapter already holds, so
        // the cursor is not swapped again.
        int count = cursorTmp.getCount();
        int totalUnreadNum = 0;
        if (count > 0) {
            setListVisible(true);
            emptyLayout.setVisibility(View.GONE);
            notifyScrollHeaderState(View.GONE);
            showTipFragment(View.GONE);
            notifyHeaderState(View.GONE);
            badgePositions.clear();
            stickyPositions.clear();
            // collectConversations reads the current row before advancing, so the cursor must
            // start on the first row. count > 0 guarantees that row exists.
            cursorTmp.moveToFirst();

            totalUnreadNum = collectConversations(cursorTmp, totalUnreadNum);

            restoreScrollPosition();
        } else {
            setListVisible(false);
            notifyScrollHeaderState(View.VISIBLE);
            showTipFragment(View.VISIBLE);
            notifyHeaderState(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            if (UserPreferences.getInstance().getBoolean("isShowMultiLogin", false)) {
                showMultiLoginView();
            }
        }
        // The badge is updated on the empty path too, where the total is 0.
        BadgeManager.getInstance().setNumber("ui://ModuleSNS/ConversationMainFragment", totalUnreadNum);
        BadgeManager.getInstance().setUnreadCount(totalUnreadNum);
        BadgeManager.getInstance().refresh();
    }

    /**
     * Adds unread numbers only for rows whose undisturb value is 0. Rows with a badge go to
     * stickyPositions when undisturb is 1, otherwise to badgePositions. Indices are cursor row
     * positions.
     */
    private int collectConversations(Cursor cursorTmp, int totalUnreadNum) {
        int tmpNum = totalUnreadNum;
        int index = 0;
        do {
            com.huawei.sns.model.chat.ConversationItem item = com.huawei.sns.model.chat.ConversationItem.fromCursor(cursorTmp);
            if (item.getUndisturb() == 0) {
                tmpNum = tmpNum + item.getMessageUnreadNumber();
            }

            int badgeCount = getBadgeCount(item);
            if (badgeCount > 0) {
                if (item.getUndisturb() == 1) {
                    stickyPositions.add(index);
                } else {
                    badgePositions.add(index);
                }
            }
            index++;
        } while (cursorTmp.moveToNext());
        return tmpNum;
    }

    private void refreshMainFragment() {
        BadgeManager.getInstance().ensureProvider();
    }

    private void startGroupSync() {
        GroupNotifyTask task = new GroupNotifyTask(null);
        task.refreshInteractive(getActivity());
    }

    private void initTipView(View view) {
        if (!isTipFragmentEnabled() || UserPreferences.getInstance().getBoolean("has_closed_tip_frag",
                false)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        TipFragmentUtil.showTipIfAllowed(ResourceIds27.tip_fragment2, getActivity(),
                "ui://ModuleUiSupport/learnaboutlinknow", appContext);
    }

    private void initViews(View view) {
        initSearchHeader(view);
        HwScrollbarView scrollbarView = view.findViewById(ResourceIds27.sns_scrollbar);
        HwScrollbarHelper.bindListView(listView, scrollbarView);
        emptyLayout = initEmptyView(view);
        emptyMultiLoginView = emptyLayout.findViewById(ResourceIds27.sns_multi_login);
        setMultiLoginClickListener(emptyMultiLoginView);

        Rect searchViewRect = new Rect();
        listView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float end = 1.0f;
                // While the header's search view is still visible at the top, 0 is reported.
                // Otherwise 1 is reported.
                if (listView.getFirstVisiblePosition() == 0
                    && searchView.getLocalVisibleRect(searchViewRect)) {
                    end = 0.0f;
                }
                if (headerListener != null) {
                    headerListener.setEllipsizeWidth(end);
                }
            }
        });
        SearchUpdateNotifier.getInstance().setListener(this);
    }

    protected final class ThreadListQueryHandler extends AsyncQueryHandler {
        public ThreadListQueryHandler(ContentResolver contentResolver) {
            super(contentResolver);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor is treated like an empty result. The list is hidden and the empty
            // layout is shown.
            if (cursor == null) {
                notifyScrollHeaderState(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                notifyHeaderState(View.GONE);
                HwsnsLogger.info(TAG, "onQueryComplete cursor is null.");
                setListVisible(false);

                if (UserPreferences.getInstance().getBoolean("isShowMultiLogin", false)) {
                    showMultiLoginView();
                }
                return;
            }

            if (token == ConversationFragment.QUERY_TOKEN_CONVERSATION) {
                try {
                    // Errors while binding are logged and swallowed, which leaves the list as it
                    // was.
                    updateCursor(cursor, true);
                } catch (net.sqlcipher.database.SQLiteException e) {
                    HwsnsLogger.warn(TAG, "onQueryComplete SQLiteException.");
                } catch (IllegalStateException e) {
                    HwsnsLogger.warn(TAG, "onQueryComplete IllegalStateException.");
                } catch (Exception e) {
                    HwsnsLogger.warn(TAG, "onQueryComplete Exception.");
                }
            } else {
                HwsnsLogger.error(TAG, "onQueryComplete called with unknown token ");
            }
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
        }
    }

    public void onRefresh() {
        queryConversations();
    }

    protected void queryConversations() {
        if (queryHandler == null) {
            return;
        }

        // Drops a query with this token that has not started yet, so only the newest request
        // delivers a cursor to onQueryComplete.
        queryHandler.cancelOperation(QUERY_TOKEN_CONVERSATION);

        // Example: if the last query started 300 ms ago, the next one is posted 400 ms later. An
        // elapsed time of 0 or less, or of 700 ms or more, queries at once.
        long timeElapsed = System.currentTimeMillis() - lastQueryTime;
        String[] args = {String.valueOf(0)};

        // throttle queries to at most one per 700 ms
        if (timeElapsed > 0 && timeElapsed < 700L) {
            queryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startConversationQuery(
                            STATEMENT_CONVERSATION, args);
                }
            }, 700L - timeElapsed);
        } else {
            queryHandler.startQuery(QUERY_TOKEN_CONVERSATION, null,
                    ConversationColumns.conversationDetailUri, com.huawei.sns.model.chat.ConversationItem.getQueryColumns(),
                    STATEMENT_CONVERSATION, args, ORDER_CONVERSATION);

            // The time is stamped only when a query actually starts, so repeated calls inside the
            // window are all measured from the last real start.
            lastQueryTime = System.currentTimeMillis();
        }
    }

    private void startConversationQuery(String statement, String[] args) {
        try {
            queryHandler.startQuery(QUERY_TOKEN_CONVERSATION, null,
                    ConversationColumns.conversationDetailUri, com.huawei.sns.model.chat.ConversationItem.getQueryColumns(), statement, args, ORDER_CONVERSATION);
            lastQueryTime = System.currentTimeMillis();
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "startAsyncQuery SQLiteException");
        }
    }

    /**
     * Only login state 1 enables the tip.
     */
    private boolean isTipFragmentEnabled() {
        return 1 == RegionUtils.getLoginState();
    }

    /**
     * show clear record dialog
     *
     * @param hostActivity Activity
     */
    private void showClearRecordDialog(final Activity hostActivity) {
        // Called from the task callback, so the dialog is shown on the UI thread.
        hostActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        scrollToTopIfNeeded();

                        clearRecordDialog = DialogHelper.showSingleButtonDialog(
                                hostActivity, "", hostActivity.getString(SnsResource.sns_tips_record_clear),
                                SnsResource.sns_know, null);
                    }
                });
    }

    private void scrollToTopIfNeeded() {
        int lastVisiblePosition = listView.getLastVisiblePosition();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int delete = lastVisiblePosition - firstVisiblePosition;
        HwsnsLogger.info(TAG, lastVisiblePosition + "---" + delete);
        // The condition simplifies to firstVisiblePosition == 1. Example: first 1 and last 7 give
        // delete 6, which equals 7 - 1, so the list jumps to the header. With first 0, or first 3,
        // nothing moves.
        if (lastVisiblePosition - 1 == delete) {
            if (headerListener != null) {
                headerListener.setEllipsizeWidth(0.0f);
            }
            listView.setSelection(0);
        }
    }

    /**
     * delete conversation
     *
     * @param conversationId long
     */
    public void deleteConversation(final long conversationId) {
        TaskExecutor2.getInstance().submitWithCallback(createDeleteConversationTask(conversationId),
                new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> future) {
                // A gone or finishing activity gets no dialog.
                final Activity hostActivity = getActivity();
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                showClearRecordDialog(hostActivity);
            }
        });
    }

    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // When no restore is pending, a still-open cached cursor is redrawn without a new query.
        // Otherwise the data is fetched again.
        if (!restoreScrollPending && cursor != null && !cursor.isClosed()) {
            updateCursor(this.cursor, false);
            return;
        }
        queryConversations();
    }

    @Override
    public void onStop() {
        super.onStop();
        queryHandler.cancelOperation(ConversationFragment.QUERY_TOKEN_CONVERSATION);
        // Keep the pending ids only while their dialog or popup is still showing, so a recreated
        // fragment can show them again. Otherwise forget them.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteConversationId = -1;
        }

        if (popWindow == null || !popWindow.isShowing()) {
            longPressConversationId = -1;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int postition, long id) {
        // Taps within 800 ms of the previous one are ignored.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
        if (view.getTag() != null && view.getTag() instanceof com.huawei.sns.model.chat.ConversationItem) {
            com.huawei.sns.model.chat.ConversationItem item = (com.huawei.sns.model.chat.ConversationItem) view.getTag();

            if (item == null) {
                HwsnsLogger.error(TAG, "Fail to get the conversation item view.");
                return;
            }
            openConversation(item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parentView, View view, int position, long id) {
        clickedItem = null;
        if (view.getTag() != null && view.getTag() instanceof com.huawei.sns.model.chat.ConversationItem) {
            clickedItem = (com.huawei.sns.model.chat.ConversationItem) view.getTag();
            longPressConversationId = clickedItem.getConversationId();
            ArrayList<PopupMenuItem> menuList = buildPopupMenuItems(clickedItem);
            if (menuList.size() <= 0) {
                HwsnsLogger.info(TAG, "menuList.size()<= 0");
                return false;
            } else {
                showPopupMenu(clickedItem, menuList, view);
                return true;
            }
        } else {
            return false;
        }
    }

    private void showPopupMenu(com.huawei.sns.model.chat.ConversationItem item, ArrayList<PopupMenuItem> menuList, View view) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
        final com.huawei.sns.model.chat.ConversationItem clickedItem = item;
        popWindow = new ChatListPopWindow(getActivity(), this, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                // The choice closes the popup, so the id is cleared to stop onResume from
                // reopening it.
                ConversationFragment.longPressConversationId = TOKEN_INVALID;
                // Kind 1 (CONVERSATION_CHAT_TYPE) and kind 2 both go to handleTopItemAction. Every
                // other kind goes to handleItemAction.
                if (getConversationKind(clickedItem) == CONVERSATION_CHAT_TYPE) {
                    handleTopItemAction(clickedItem, menuId);
                } else if (isSpecialType(clickedItem)) {
                    handleTopItemAction(clickedItem, menuId);
                } else {
                    handleItemAction(clickedItem, menuId);
                }
            }
        });
        popWindow.setMenuItems(menuList);
        popWindow.showMenu();
        popWindow.showAt(view);
    }

    private boolean isSpecialType(com.huawei.sns.model.chat.ConversationItem item) {
        if (getConversationKind(item) == 2) {
            return true;
        }
        return false;
    }

    /**
     * Menu ids are positions in the string array from getPopupMenuRes. With no badge, 0 toggles
     * top and 1 clears. With a badge, 0 marks as read, 1 toggles top and 2 clears. Any other id is
     * only logged.
     */
    private void handleTopItemAction(com.huawei.sns.model.chat.ConversationItem item, int menuId) {
        int count = getBadgeCount(item);
        if (0 == count) {
            if (0 == menuId) {
                handleTopToggle(item);
            } else if (1 == menuId) {
                showClearChatDialog(item);
            } else {
                HwsnsLogger.error(TAG, "No match ");
            }
        } else {
            if (0 == menuId) {
                markConversationRead(item);
            } else if (1 == menuId) {
                handleTopToggle(item);
            } else if (2 == menuId) {
                showClearChatDialog(item);
            } else {
                HwsnsLogger.error(TAG, "No match ");
            }
        }
    }

    /**
     * Uses the same id layout as handleTopItemAction, but unknown ids are ignored silently.
     */
    private void handleItemAction(com.huawei.sns.model.chat.ConversationItem item, int menuId) {
        int count = getBadgeCount(item);
        if (0 == count) {
            if (0 == menuId) {
                handleTopToggle(item);
            } else if (1 == menuId) {
                showClearChatDialog(item);
            }
        } else {
            if (0 == menuId) {
                markConversationRead(item);
            } else if (1 == menuId) {
                handleTopToggle(item);
            } else if (2 == menuId) {
                showClearChatDialog(item);
            }
        }
    }

    private void handleTopToggle(com.huawei.sns.model.chat.ConversationItem item) {
        if (!isSpecialType(item)) {
            getWaitingDialog().show();
        } else {
            HwsnsLogger.error(TAG, "No match ");
        }
        TaskExecutor2.getInstance().submit(createTopToggleTask(item));
    }

    private void showClearChatDialog(final com.huawei.sns.model.chat.ConversationItem item) {
        int dialogTitleId = SnsResource.sns_clear_chat_record;
        if (item != null && item.getChatType() == CONVERSATION_GROUP_TYPE) {
            dialogTitleId = SnsResource.sns_group_clear_chat_record;
        }
        // The id is remembered so the dialog can be shown again after the fragment is recreated.
        // Both confirm and cancel reset it to TOKEN_INVALID.
        deleteConversationId = item.getConversationId();
        deleteDialog = DialogHelper.showCustomBottomDialog(
                getActivity(), "", appContext.getResources().getString(dialogTitleId),
                SnsResource.sns_cancel, SnsResource.sns_delete, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        ConversationFragment.deleteConversationId = TOKEN_INVALID;
                        clearAddTips(item);
                    }

                    @Override
                    public void performCancel() {
                        ConversationFragment.deleteConversationId = TOKEN_INVALID;
                    }
                });
    }

    private void setMultiLoginClickListener(View multiLoginView) {
        multiLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                Intent intent = new Intent(getContext(), MultiLoginControlActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    private void initAdapter() {
        adapter = new ConversationAdapter(appContext, null, false);
        adapter.setOnContentChangedListener(contentChangedListener);
        adapter.setRefresh(refreshListener);
        listView.setAdapter(adapter);
    }

    protected void openChatPage(final long conversationId, final int chatType, final boolean isDeleted) {
        if (chatJumper == null) {
            chatJumper = new UserFriendSettingsTask();
        }
        chatJumper.updateStick(appContext, 0, conversationId, chatType, isDeleted);
    }

    private boolean isMuted(com.huawei.sns.model.chat.ConversationItem item) {
        return new com.huawei.sns.ui.conversation.MessageStateHelper().hasExtraValue(item);
    }

    private int getConversationType(com.huawei.sns.model.chat.ConversationItem item) {
        return new com.huawei.sns.ui.conversation.MessageStateHelper().getMessageType(item);
    }

    /**
     * The user id doubles as the conversation or group id in every caller.
     */
    private long getConversationId(com.huawei.sns.model.chat.ConversationItem item) {
        return item.getUserId();
    }

    private int getBadgeCount(com.huawei.sns.model.chat.ConversationItem conversationItem) {
        return new com.huawei.sns.ui.conversation.MessageStateHelper().getUnreadCount(conversationItem);
    }

    private int getConversationKind(com.huawei.sns.model.chat.ConversationItem conversationItem) {
        return new com.huawei.sns.ui.conversation.MessageStateHelper().getMessageFlag(conversationItem);
    }

    private void updateConversationState(com.huawei.sns.model.chat.ConversationItem item) {
        new com.huawei.sns.ui.conversation.MessageStateHelper().sendReadReceipt(item);
    }

    private int getSettingItemRes(com.huawei.sns.model.chat.ConversationItem item, boolean hasSet) {
        if (getBadgeCount(item) == 0) {
            return hasSet ? LayoutIds2.set_conversation_0_1_item : LayoutIds2.set_conversation_0_0_item;
        } else {
            return hasSet ? LayoutIds2.set_conversation_1_1_item : LayoutIds2.set_conversation_1_0_item;
        }
    }

    /**
     * Kind 1 uses the set_conversation_2/3 arrays and every other kind uses 0/1. Within each pair,
     * the badge count picks the first digit and isMuted picks the second.
     */
    private int getPopupMenuRes(com.huawei.sns.model.chat.ConversationItem item) {
        int conversationType = getConversationKind(item);
        boolean hasSet = isMuted(item);
        int menuItemArrayID;
        if (conversationType == CONVERSATION_CHAT_TYPE) {
            menuItemArrayID = getTopSettingItemRes(item, hasSet);
        } else {
            menuItemArrayID = getSettingItemRes(item, hasSet);
        }
        return menuItemArrayID;
    }

    private int getTopSettingItemRes(com.huawei.sns.model.chat.ConversationItem item, boolean hasSet) {
        if (getBadgeCount(item) == 0) {
            return hasSet ? LayoutIds2.set_conversation_2_1_item : LayoutIds2.set_conversation_2_0_item;
        } else {
            return hasSet ? LayoutIds2.set_conversation_3_1_item : LayoutIds2.set_conversation_3_0_item;
        }
    }

    /**
     * One PopupMenuItem per array string, in array order. That order is what the menu ids in the
     * handlers refer to.
     */
    private ArrayList<PopupMenuItem> buildPopupMenuItems(com.huawei.sns.model.chat.ConversationItem item) {
        ArrayList<PopupMenuItem> menuList = new ArrayList<>();
        int menuItemArrayID = getPopupMenuRes(item);

        String[] menuItemStringArray = getResources().getStringArray(menuItemArrayID);
        for (String menuItemString : menuItemStringArray) {
            PopupMenuItem menuItem = new PopupMenuItem();
            menuItem.setMenuName(menuItemString);
            menuList.add(menuItem);
        }
        return menuList;
    }

    private void clearAddTips(com.huawei.sns.model.chat.ConversationItem item) {
        // Chat-type rows that are not kind 2 and for which isMuted is true are cleared through
        // openChatPage with isDeleted true. All others are deleted directly.
        if (CONVERSATION_CHAT_TYPE == getConversationType(item) && !isSpecialType(item) && isMuted(item)) {
            getWaitingDialog().show();
            openChatPage(getConversationId(item), 0, true);
        } else {
            deleteConversation(getConversationId(item));
        }
        // The per-user tip flags are reset on both paths, so the tips can be added again for this
        // user.
        UserPreferences.getInstance().putBooleanForUser("hasAddGlobalTip", item.getUserId(), false);
        UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", item.getUserId(), false);
    }

    private void markConversationRead(com.huawei.sns.model.chat.ConversationItem item) {
        TaskExecutor2.getInstance().submit(createMarkReadTask(item));
    }

    public void setHeaderListener(ConversationItemCallback listener) {
        this.headerListener = listener;
    }

    private Transformer<Boolean> createTopToggleTask(
            final com.huawei.sns.model.chat.ConversationItem item) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // If isMuted is false, the top time becomes now and the flag becomes 1. Otherwise
                // the top time is "0" and the flag 0.
                String topTime = "0";
                int isDelete = 0;
                if (!isMuted(item)) {
                    isDelete = 1;
                    topTime = String.valueOf(System.currentTimeMillis());
                }
                // setConversationTop returns true only when the group is missing, so the task
                // yields false in that case and true otherwise.
                return !setConversationTop(topTime, isDelete, item);
            }
        };
    }

    private boolean setConversationTop(String topTime, int isDelete, com.huawei.sns.model.chat.ConversationItem item) {
        // Groups store the top time in the group tag and upload the group. Other types go through
        // openChatPage, or for kind 2 through updateRemoteName.
        if (CONVERSATION_GROUP_TYPE == getConversationType(item)) {
            updateConversationState(item);
            Group group = GroupManager.getInstance().getGroupById(getConversationId(item));
            if (null == group) {
                HwsnsLogger.error(TAG, "group setTop,but group is null");
                return true;
            }
            group.setTag(topTime);
            saveGroup(group);
        } else {
            if (!isSpecialType(item)) {
                openChatPage(getConversationId(item), isDelete, false);
            } else {
                com.huawei.sns.model.chat.ConversationItem.updateRemoteName(item.getUserId(), topTime);
            }
        }
        return false;
    }

    private void hideInputMethod() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    protected void saveGroup(Group group) {
        GroupManager.getInstance().uploadGroup(null, group);
    }

    private Transformer<Boolean> createMarkReadTask(
            final com.huawei.sns.model.chat.ConversationItem item) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ChatManager.getInstance().isUpdatePending(getConversationId(item));
                if (item.getChatType() == CONVERSATION_GROUP_TYPE) {
                    updateConversationState(item);
                }
                // Chat notifications are cancelled only when element 1 of the unread counts is 0.
                if (ConversationManager.getInstance().getUnreadMessageCount()[1] == 0) {
                    ChatNotificationHelper.cancelChatNotifications();
                }
                return true;
            }
        };
    }

    /**
     * Static, so the task holds only the id and no reference to the fragment while it runs on the
     * executor. Media, then the conversation, then its messages are removed.
     */
    private static Transformer<Boolean> createDeleteConversationTask(final long conversationId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ChatHelper.getInstance().deleteMediaFilesAsync(ChatManager.getInstance().getMessagesForChat(conversationId));
                ConversationManager.getInstance().deleteConversation(conversationId);
                ChatManager.getInstance().clearChatRecord(conversationId, false, null);
                return true;
            }
        };
    }

    private static Transformer<Void> createSyncGroupNotifyTask() {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                List<GroupNotify> groupNotifies = GroupNotifyManager.getInstance().getAllNotifies();
                if (groupNotifies.size() > 0) {
                    ConversationManager.getInstance().updateGroupNotifyConversation(groupNotifies);
                } else {
                    // With no group notifies left, the conversation stored under this fixed id is
                    // deleted.
                    TaskExecutor2.getInstance().submit(createDeleteConversationTask(9223372036854775806L));
                }
                return null;
            }
        };
    }

    private void loadGroupNotifies() {
        TaskExecutor2.getInstance().submit(ConversationFragment.createSyncGroupNotifyTask());
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages arriving after
     * it is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<ConversationFragment> fragmentRef;

        public MessageHandler(ConversationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConversationFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_GROUP_NOTIFY:
                    fragment.loadGroupNotifies();
                    break;
                case MSG_ENTER_FAILED:
                    fragment.showEnterFailToast();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered on the message, user, group and conversation URIs, including descendants. Every
     * change goes through queryConversations, so bursts of changes are throttled.
     */
    class ConversationObserver extends ContentObserver {
        public ConversationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryConversations();
            super.onChange(selfChange);
        }
    }

    class InitResultReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // Only the init-conversation action addressed to the expected package is handled.
            // Anything else is logged and ignored.
            if (!intent.getAction().equals(EncryptChatHelper.INIT_CONVERSATION_ACTION)
                || !intent.getPackage().equals("com.huawei.welinknow")) {
                HwsnsLogger.info(TAG, "Receive The BroadCast" + intent.getAction());
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                HwsnsLogger.error(TAG, "Fail to get the init conversation result!");
                return;
            }

            long broadcastTimeStamp = bundle.getLong("ConversationTimeStampID");
            // The timestamp must equal the one set by the click that started this init, so a late
            // broadcast from an earlier click is ignored. A missing extra reads as 0 from getLong
            // and is rejected as well.
            if (broadcastTimeStamp == 0 || broadcastTimeStamp != clickTimestamp) {
                HwsnsLogger.error(TAG, "The Broadcast Time Incorrect Activity:" + clickTimestamp + " Broadcast：" + broadcastTimeStamp);
                return;
            }

            if (TextUtils.isEmpty(bundle.getString("ChatType")) || !bundle.getString("ChatType").equals(clickedChatTypeName)) {
                HwsnsLogger.info(TAG, "Receive wrong the broad cast,chat type not match.");
                return;
            }

            // A zero id, or an id that differs from the clicked conversation, means the broadcast
            // is for another conversation.
            if (bundle.getLong("ConversationID") == 0 || bundle.getLong("ConversationID") != clickedConversationId) {
                HwsnsLogger.info(TAG, "Receive wrong the broad cast, conversation id not match.");
                return;
            }

            // Results 1 and -1 both open the chat. Any other value, including a missing extra
            // (read as 0), shows the failure toast instead.
            if (bundle.getInt("INIT_CON_RESULT") == 1 || bundle.getInt("INIT_CON_RESULT") == -1) {
                HwsnsLogger.warn(TAG, "init conversation success, begin to jump to the next activity.");
                jumpToChatPage();
            } else {
                // The toast goes through uiHandler so it runs on the handler's looper rather than
                // on the receiver's thread.
                uiHandler.sendEmptyMessage(ConversationFragment.MSG_ENTER_FAILED);
                HwsnsLogger.info(TAG, "Init the conversation fail.");
            }
        }
    }

    private void openConversation(com.huawei.sns.model.chat.ConversationItem item) {
        // This string is what the receiver compares with the broadcast's "ChatType" extra: "chat"
        // for chat type 1, and "groupchat" for any other type.
        String chatType = (getConversationType(item) == CONVERSATION_CHAT_TYPE) ? "chat" : "groupchat";

        // These fields must be set before initConversation runs, because InitResultReceiver checks
        // the broadcast's timestamp, chat type name and id against them.
        clickTimestamp = System.currentTimeMillis();
        clickedConversationId = getConversationId(item);
        clickedChatType = getConversationType(item);
        clickedChatTypeName = chatType;
        clickedConversationKind = getConversationKind(item);
        clickedUnreadCount = item.getMessageUnreadNumber();

        // User type 2 skips the init round trip and opens the page at once, using the fields set
        // above.
        if (item.getUserType() == 2) {
            jumpToChatPage();
        } else {
            EncryptChatHelper.setCurrentPid(Long.valueOf(clickedConversationId));
            EncryptChatHelper.initConversation(chatType, getConversationId(item), clickTimestamp, true);
        }
    }

    private void showMultiLoginView() {
        HwsnsLogger.info(TAG, "showOrHideLoginView");
        MultiLoginDevicesHelper.getInstance().fetchLoginDevices(getContext(), new MultiLoginDevicesHelper.DevicesCallback() {
            @Override
            public void onDevices(ValueFlagHolder holder) {
                HwsnsLogger.info(TAG, "deal to LoginView");
                // The banner in the list header is used while the list is visible, and the one in
                // the empty layout otherwise. A null holder hides it.
                View loginView = listView.getVisibility() == View.VISIBLE ? headerMultiLoginView : emptyMultiLoginView;
                if (holder == null) {
                    loginView.setVisibility(View.GONE);
                    return;
                }

                TextView loginText = loginView.findViewById(ResourceIds27.sns_login_text);
                ImageView loginIcon = loginView.findViewById(ResourceIds27.sns_login_icon);
                // The icon is chosen by matching the description text against known strings. An
                // unmatched text keeps the current background.
                if (TextUtils.equals(holder.getValue(),
                        appContext.getResources().getString(SnsResource.sns_logged_in_on_pc))) {
                    loginIcon.setBackground(appContext.getDrawable(DrawableResources7.sns_device_pc));
                } else if (TextUtils.equals(holder.getValue(),
                        appContext.getResources().getString(SnsResource.sns_logged_in_on_pad))) {
                    loginIcon.setBackground(appContext.getDrawable(DrawableResources7.sns_device_pad));
                } else if (TextUtils.equals(holder.getValue(),
                        appContext.getResources().getString(SnsResource.sns_logged_in_on_multi_devices))) {
                    loginIcon.setBackground(appContext.getDrawable(DrawableResources7.sns_device_multi));
                }
                loginText.setText(holder.getValue());

                if (holder.getFlag()) {
                    loginView.setVisibility(View.VISIBLE);
                } else {
                    loginView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showEnterFailToast() {
        ToastUtils2.showToastRes(getContext(), SnsResource.sns_fail_to_enter_conversation);
    }

    private void jumpToChatPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("unreadMsgNumber", clickedUnreadCount);
        bundle.putBoolean("isJumpFromConversation", false);

        if (clickedChatType == CONVERSATION_CHAT_TYPE) {
            // Kind 1 opens the assistant chat and kind 2 the group application page. Kind 28 sets
            // the bot flag, and all other kinds open a single chat.
            if (clickedConversationKind == 1) {
                bundle.putLong("userId", clickedConversationId);
                jumpToPage(AssistantChatActivity.class, bundle, false, 0, false);
            } else if (clickedConversationKind == 2) {
                jumpToPage(GroupApplicationActivity.class, bundle, false, 0, false);
            } else {
                if (clickedConversationKind == 28) {
                    bundle.putBoolean("user_from_bot", true);
                }
                bundle.putLong("userId", clickedConversationId);
                jumpToPage(SingleChatActivity.class, bundle, false, 0, false);
            }
        } else if (clickedChatType == CONVERSATION_GROUP_TYPE) {
            bundle.putLong("groupId", clickedConversationId);
            jumpToPage(GroupChatActivity.class, bundle, false, 0, false);
        } else {
            HwsnsLogger.error(TAG, "jumpToPage:chatType is null");
        }
    }

    public void jumpToPage(Class<?> clazz, Bundle bundle, boolean needResult, int reqcode, boolean needFinishSrc) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(appContext, clazz);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (needResult) {
            startActivityForResult(intent, reqcode);
        } else {
            try {
                IntentUtils.safeStartActivity(getContext(), intent);
            } catch (IllegalStateException e) {
                HwsnsLogger.warn(TAG, "jumpToPage IllegalStateException");
            }
        }
    }

    /**
     * Created lazily. dismissWaitingDialog nulls it, so the next call builds a new one for the
     * current activity.
     */
    public LoadingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog(getActivity(),
                    getString(SnsResource.sns_waiting),
                    true);
        }
        return waitingDialog;
    }

    public void setListSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    /**
     * When the group label refresh finishes, the current cursor is re-applied so rows rebind with
     * the new labels.
     */
    private void reloadConversations() {
        GroupLabelUtil.refreshGroupLabels(getContext(), new CancelCallback() {
            @Override
            public void onCancel() {
                changeCursorOnUi(cursor);
            }
        });
    }

    private void changeCursorOnUi(final Cursor cursorTmp) {
        // A missing or closed cursor is skipped.
        if (cursorTmp == null || cursorTmp.isClosed()) {
            return;
        }
        HwsnsLogger.info(TAG, " changeCurosr");
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.changeCursor(cursorTmp);
                    HwsnsLogger.info(TAG, " Init Refresh team lables finish");
                }
            });
        }
    }

    private void fetchTemplateLabels() {
        HwsnsLogger.info(TAG, "Start getTemplateLabels");
        try {
            // Any failure while looking up or calling the team service is logged and ignored.
            // Labels are then simply not refreshed.
            TeamLabelApi api = ServiceManager.getManager().lookup("TeamService").create(TeamLabelApi.class);
            final String key = GroupLabelUtil.getLocaleKey(getContext());
            api.getTeamLabels(key).addOnCompleteListener(new CompleteCallback<TeamLabelsResult>() {
                @Override
                public void onComplete(Task<TeamLabelsResult> task) {
                    onTemplateLabelsResult(task, key);
                    HwsnsLogger.info(TAG, "Get TemplateLabels end");
                }
            });

        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "getTemplateLabels exception.");
        }
    }

    private void onTemplateLabelsResult(Task<TeamLabelsResult> task, String key) {
        if (task.isSuccessful()) {
            TeamLabelsResult response = task.getResult();
            if (response != null) {
                // The cursor is re-applied only if it is still open, so rows pick up the saved
                // labels.
                GroupLabelUtil.saveTemplateLabels(getContext(), key, response.getTemplateLabels());
                if (cursor != null && !cursor.isClosed()) {
                    adapter.changeCursor(cursor);
                    HwsnsLogger.info(TAG, "Refresh team lables finish");
                }
                HwsnsLogger.info(TAG, "Get TemplateLabels finish");
            }
        }
    }

    private void initTemplateLabelsAsync() {
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                reloadConversations();
                fetchTemplateLabels();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppUtils.isPadDevice(appContext)) {
            UiUtil.setTopMarginOffset(emptyLayout, getActivity());
            if (cursor != null && !cursor.isClosed()) {
                adapter.changeCursor(cursor);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appContext holds the activity itself, not the application context.
        appContext = getActivity();
        registerObservers();
        ListenerRegistry.getInstance().addListener(this);
        queryHandler = new ThreadListQueryHandler(appContext.getContentResolver());
        refreshMainFragment();

        IntentFilter filter = new IntentFilter();
        filter.addAction(EncryptChatHelper.INIT_CONVERSATION_ACTION);
        initResultReceiver = new InitResultReceiver();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(initResultReceiver, filter);

        // Saved state takes priority. Without it, only the first visible position is read back
        // from preferences, and only when the launch bundle carries backToHomeActivityFlag.
        if (savedInstanceState != null) {
            restoreScrollPending = true;
            savedFirstVisiblePosition = savedInstanceState.getInt("listFirstVisiblePosition", 0);
            savedScrollOcclusionY = savedInstanceState.getInt("scrolledOcclusionY", 0);
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle != null && bundle.containsKey("backToHomeActivityFlag")) {
                    savedFirstVisiblePosition = getActivity().getSharedPreferences(
                            appContext.getPackageName(), Context.MODE_PRIVATE).getInt(
                                    "listFirstVisiblePosition", 0);
                    restoreScrollPending = true;
                }
            }
        }

        MLApplication.getInstance().setApiKey("YOUR_API_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(SnsLayoutRes.sns_conversation, container, false);
        initViews(view);
        initAdapter();
        setListeners();
        try {
            initTemplateLabelsAsync();
        } catch (Exception e) {
            HwsnsLogger.info(TAG, "initTemplateLabels error : " + e.getClass().getName());
        }
        startGroupSync();
        IMManager.getInstance().addEventListener(this);
        MultiLoginDevicesHelper.getInstance().addImListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
        ListenerRegistry.getInstance().removeListener(this);
        IMManager.getInstance().removeEventListener(this);
        MultiLoginDevicesHelper.getInstance().removeImListener(this);
        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.CONVERSATION_LIST);

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }

        if (waitingDialog != null) {
            waitingDialog.hide();
        }

        if (clearRecordDialog != null && clearRecordDialog.isShowing()) {
            clearRecordDialog.dismiss();
        }

        if (searchView != null) {
            searchView.clearFocus();
        }

        if (adapter != null) {
            adapter.changeCursor(null);
        }

        // changeCursor(null) lets CursorAdapter close the cursor it held.
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(initResultReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (IMManager.getInstance().isLogged()) {
            HwsnsLogger.info(TAG, "onResume getLoginDevice");
            refreshLoginDevices();
        }

        searchView.clearFocus();
        // Idle handlers run once the queue is empty, after the resumed list has laid out its
        // tagged rows. Returning false removes each handler after a single run.
        this.uiHandler.getLooper().getQueue().addIdleHandler(() -> {
            reshowPopupIfNeeded();
            return false;
        });

        this.uiHandler.getLooper().getQueue().addIdleHandler(() -> {
            reshowClearDialogIfNeeded();
            return false;
        });
    }

    private void registerObservers() {
        // The Handler is created on the thread running onCreate, so onChange is delivered on that
        // thread's looper.
        conversationObserver = new ConversationObserver(new Handler());
        appContext.getContentResolver().registerContentObserver(
                MessageTable.contentUri, true, conversationObserver);
        appContext.getContentResolver().registerContentObserver(
                UserTable.contentUri, true, conversationObserver);
        appContext.getContentResolver().registerContentObserver(
                GroupColumns.groupUri, true, conversationObserver);
        appContext.getContentResolver().registerContentObserver(
                ConversationColumns.conversationUri, true, conversationObserver);
        groupObserver = new GroupDataObserver(uiHandler);
        appContext.getContentResolver().registerContentObserver(
                GroupNotifyColumns.groupNotifyUri, true, groupObserver);
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.CONVERSATION_LIST, this);
    }

    private void unregisterObservers() {
        if (conversationObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(conversationObserver);
        }
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    private void initSearchHeader(View view) {
        searchHeaderView = LayoutInflater.from(getContext()).inflate(
                SnsLayoutRes.sns_local_search_layout_main_with_list, null);
        View searchLayout = searchHeaderView.findViewById(ResourceIds27.search_layout);
        View tipView = searchHeaderView.findViewById(ResourceIds27.tip_fragment2);
        initTipView(tipView);
        headerMultiLoginView = searchHeaderView.findViewById(ResourceIds27.sns_multi_login);
        setMultiLoginClickListener(headerMultiLoginView);
        searchView = searchHeaderView.findViewById(ResourceIds27.search_view);
        // The search view acts only as a button. Input type null and no focus stop typing, and
        // clicks open MessageSecondLevelSearchActivity.
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        String queryHint = getString(SnsResource.sns_search_hint);
        searchView.setQueryHint(queryHint);
        searchView.setInputType(InputType.TYPE_NULL);
        searchView.setFocusable(false);
        searchView.clearFocus();

        listView = view.findViewById(ResourceIds27.hwmessagegroup_alllistview);
        // The search header is added here, before initAdapter sets the adapter.
        listView.addHeaderView(searchHeaderView);
        EditText inputEdittext = searchView.findViewById(ResourceIds27.search_src_text);
        inputEdittext.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        inputEdittext.setFocusable(false);
        inputEdittext.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                Intent intent = new Intent(getContext(), MessageSecondLevelSearchActivity.class);
                IntentUtils.safeStartActivity(getContext(), intent);
            }
        });
        searchLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                Intent intent = new Intent(getContext(), MessageSecondLevelSearchActivity.class);
                IntentUtils.safeStartActivity(getContext(), intent);
            }
        });
    }

    private LinearLayout initEmptyView(View view) {
        LinearLayout layout = (LinearLayout) view.findViewById(ResourceIds27.no_data_layout);
        // Overseas regions get no add-friend prompt.
        if (RegionUtils.isOverseas()) {
            return layout;
        }

        TextView addFriendTextView = (TextView) layout.findViewById(ResourceIds27.click_add_friend_textview);
        addFriendTextView.setVisibility(View.VISIBLE);
        SingleClickListener addFriendListener;
        // Organisation accounts open the address book. Other accounts open AddContactsActivity.
        if (UserSession.getInstance().isAccountOrg()) {
            addFriendTextView.setText(getString(SnsResource.sns_click_initiate_chat));
            addFriendListener = new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    OrganizationUtils.openAddressBook();
                }
            };
        } else {
            addFriendTextView.setText(getString(SnsResource.sns_click_add_friend));
            addFriendListener = new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Intent intent = new Intent(getContext(), AddContactsActivity.class);
                    startActivity(intent);
                }
            };
        }
        addFriendTextView.setOnClickListener(addFriendListener);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The position is captured here and written into the bundle, so nothing is left pending
        // from before.
        savedFirstVisiblePosition = listView.getFirstVisiblePosition();
        if (adapter.getCount() != 0) {
            View firstVisibleChild = listView.getChildAt(0);
            if (firstVisibleChild != null) {
                savedScrollOcclusionY = firstVisibleChild.getTop();
            }
        }
        restoreScrollPending = false;
        savedInstanceState.putInt("scrolledOcclusionY", savedScrollOcclusionY);
        savedInstanceState.putInt("listFirstVisiblePosition", savedFirstVisiblePosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        SharedPreferences.Editor editor;
        switch (scrollState) {
            // On idle, the position and the first child's top offset are persisted, so a later
            // launch with backToHomeActivityFlag can read them back.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                editor = getActivity().getSharedPreferences(
                        appContext.getPackageName(), Context.MODE_PRIVATE).edit();
                savedFirstVisiblePosition = listView.getFirstVisiblePosition();
                editor.putInt("listFirstVisiblePosition", savedFirstVisiblePosition);

                if (listView.getChildCount() > 0 && listView.getChildAt(0) != null) {
                    savedScrollOcclusionY = listView.getChildAt(0).getTop();
                    editor.putInt("scrolledOcclusionY", savedScrollOcclusionY);
                }
                editor.apply();
                break;
            // A fling hides the keyboard.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                hideInputMethod();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * restore scroll position
     */
    private int savedFirstVisiblePosition;

    /**
     * top offset of the first visible child, used when restoring the scroll position
     */
    private int savedScrollOcclusionY;

    /**
     * set when a saved scroll position is waiting to be restored
     */
    private boolean restoreScrollPending;

    private View headerMultiLoginView;

    private View emptyMultiLoginView;

    @Override
    public void onChanged() {
        showMultiLoginView();
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onClosed() {
        // Persisting the flag keeps the tip from coming back on later screens.
        UserPreferences.getInstance().putBoolean("has_closed_tip_frag", true);
    }

    @Override
    public int getTouchRawX() {
        return touchRawX;
    }

    @Override
    public int getTouchRawY() {
        return touchRawY;
    }

    @Override
    public boolean isKeyboardShown() {
        return false;
    }

    @Override
    public void onStatusChanged(IMConnectionStatus.IMStatus imStatus, IMStatusListener.LoginCode loginCode) {
        // Only the Logged status triggers a device refresh.
        if (imStatus == IMConnectionStatus.IMStatus.Logged) {
            refreshLoginDevices();
            HwsnsLogger.info(TAG, "notifyCurrentIMStatus getLoginDevice.");
        }
    }

    @Override
    public void onNotify(NotifyIDManager.NotifyType type, Bundle data) {
        // Only GroupList notifications restart the group sync.
        if (type == NotifyIDManager.NotifyType.GroupList) {
            startGroupSync();
        }
    }
}
