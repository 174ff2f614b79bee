/*
 * Shows the contents of a combined chat message as a vertical list. start packs the container's
 * JSON text, timestamp, id and sender id into the intent. onCreate sets up the list and an
 * edge-to-edge window, then readIntent and bindData parse the JSON into CombinedMsgItem entries.
 * bindData marks the entries self-sent when the container came from the current account, sets the
 * action bar and feeds the MergeChatAdapter. A weakly referenced MergeChatHandler, registered with
 * MessageDispatcher2 under userId, forwards update message 10000 to the adapter until onDestroy
 * unregisters it.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.task.ChatTaskHolder;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * MergeChatActivity
 *
 */
public class MergeChatActivity extends ChatCommonActivity {
    private static final String TAG = "MergeChatActivity";

    /**
     * Holds the container's timestamp, sent under the user-id key; it is 0 if the intent carried
     * no data.
     */
    private long userId;

    private String msgId;

    /**
     * Compared with the current account id in markOwnMessages.
     */
    private long senderId;

    private RecyclerView messageList;

    /**
     * Replaced by the parsed list in bindData.
     */
    private List<CombinedMsgItem> combinedItems = new ArrayList<>();

    private MergeChatAdapter adapter;

    private MergeChatHandler handler;

    private boolean isUpEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light-theme background is chosen before super.onCreate and before bindData, which
        // uses themeBackgroundRes for the action bar.
        if (!EmuiHelper.isDarkTheme(this)) {
            themeBackgroundRes = ColorRes3.emui_color_gray_1;
        }
        super.onCreate(savedInstanceState);

        setContentView(SnsLayoutRes.sns_activity_merge_chat);
        handler = new MergeChatHandler(this);
        new ChatTaskHolder();
        // Views are set up first because bindData attaches the adapter to messageList. The handler
        // is registered after readIntent so it uses the userId from the intent; a failed read
        // leaves userId at 0.
        initMergeViews();
        try {
            readIntent();
        } catch (Throwable tr) {
            HwsnsLogger.warn(TAG, "MergeChatActivity get intent data exception ");
        }
        MessageDispatcher2.getInstance().registerHandler(userId, handler);
        isUpEnd = false;
    }

    @Override
    protected void onDestroy() {
        MessageDispatcher2.getInstance().unregisterHandler(userId, handler);
        super.onDestroy();
    }

    private void readIntent() {
        isUpEnd = false;
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent intentEx = new SafeIntent(intent);
            Bundle bundle = intentEx.getExtras();
            SafeBundle safeBundleEx = new SafeBundle(bundle);
            // Without the data key nothing is bound and the list stays empty.
            if (safeBundleEx.containsKey("mergeChatDataBundleKey")) {
                bindData(bundle);
            }
        }
    }

    private void initMergeViews() {
        messageList = findViewById(ResourceIds27.recycle_merge_chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        // The window is laid out without limits. The decor view is therefore padded at the top by
        // the status bar height, only on notched screens and otherwise 0, and at the bottom by the
        // navigation bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int notchHeight = UiUtil.hasNotch(this) ? UiUtil.getStatusBarHeight(this) : 0;
        int navHeight = UiUtil.getNavigationBarHeight(this);
        getWindow().getDecorView().setPadding(0, notchHeight, 0, navHeight);
        if (!EmuiHelper.isDarkTheme(this)) {
            getWindow().setNavigationBarColor(getResources().getColor(ColorRes3.emui_color_gray_1));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(ColorRes3.sns_background));
        }
    }

    /**
     * start
     *
     * @param context context
     * @param msgItem MessageItem
     */
    public static void start(Context context, MessageItem msgItem) {
        Intent intent = new Intent();
        intent.setClass(context, MergeChatActivity.class);
        intent.putExtra("mergeChatDataBundleKey", msgItem.getText());
        intent.putExtra("mergeChatUserIdBundleKey", msgItem.getMessageTimestamp());
        intent.putExtra("mergeChatMsgIdBundleKey", msgItem.getMessageId());
        // The sender's user id becomes senderId, which decides whether all items are marked
        // self-sent.
        intent.putExtra("mergeChatSenderIdBundleKey", Long.parseLong(msgItem.getSenderIdValue()));
        IntentUtils.safeStartActivity(context, intent);
    }

    private void bindData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        userId = bundle.getLong("mergeChatUserIdBundleKey");
        msgId = bundle.getString("mergeChatMsgIdBundleKey");
        senderId = bundle.getLong("mergeChatSenderIdBundleKey");
        // The adapter is created once and reused if bindData runs again.
        if (adapter == null) {
            adapter = new MergeChatAdapter(this, userId, msgId);
            messageList.setAdapter(adapter);
        }
        CombinedMsgContent combinedMsgContent = CombinedMsgContent
            .parseFromJson(bundle.getString("mergeChatDataBundleKey"));
        // Unparseable JSON stops binding here, so the title stays unset and the list stays empty.
        if (combinedMsgContent == null) {
            return;
        }
        // Items are marked before they reach the adapter so they render as self-sent.
        markOwnMessages(combinedMsgContent.getItems());
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(combinedMsgContent.getHistoryTitle());
        }

        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(themeBackgroundRes)));
        }

        // In the matching EMUI cases a custom title bar is set up with a back icon, whose
        // BackClickListener finishes the activity.
        if (actionBar != null && !EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            ActionBarUtils.setupTitleBar(actionBar, this, false,
                combinedMsgContent.getHistoryTitle(), null,
                getDrawable(DrawableResources7.back), null, new BackClickListener(),
                null, getColor(ColorRes3.sns_background_merge_chat));
        }
        combinedItems = combinedMsgContent.getItems();
        // An empty item list leaves the adapter without data.
        if (combinedItems.size() > 0) {
            adapter.setData(combinedItems);
        }
    }

    /**
     * Update message 10000 carries a MessageItem, which is handed to the adapter's refreshItem;
     * other codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // message state update
            case 10000:
                MessageItem messageItem = (MessageItem) msg.obj;
                adapter.refreshItem(messageItem);
                break;
            default:
                break;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Holds the activity weakly so the dispatcher's reference does not keep it alive; messages are
     * dropped once the activity is gone or finishing.
     */
    private static class MergeChatHandler extends Handler {
        private WeakReference<MergeChatActivity> activityRef;

        public MergeChatHandler(MergeChatActivity chatActivity) {
            activityRef = new WeakReference<>(chatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MergeChatActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Marks all items or none: if senderId equals the current account id, every item is marked
     * self-sent, otherwise none change. For example, senderId 42 with account 42 marks all items,
     * while account 7 marks none.
     */
    private void markOwnMessages(List<CombinedMsgItem> items) {
        long accountId = AccountManager.getInstance().getUserId();
        if (senderId == accountId) {
            for (CombinedMsgItem item : items) {
                item.setSelfSent(true);
            }
        }
    }

}
