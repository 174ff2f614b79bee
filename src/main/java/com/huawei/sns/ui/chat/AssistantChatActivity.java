package com.huawei.sns.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FollowPublicUserTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.util.OrganizationUtils;

/**
 * The chat with an assistant (a public account). Callers open it with the assistant's user id
 * under "userId". Links of the assistant's messages open in the browser page.
 */
public class AssistantChatActivity extends ChatCommonActivity {
    private static final String TAG = "AssistantChatActivity";

    /**
     * The assistant's shown name, empty until its user is loaded.
     */
    public String displayName = "";

    private volatile boolean isInternal;

    /**
     * True for an assistant of the user's own organization.
     */
    public boolean isInternalChat() {
        return isInternal;
    }

    /**
     * Opens the link an assistant message carries.
     */
    public void onAssistantAction(String action) {
        BrowserLauncher.openUrl(this, action, String.valueOf(chatId), isInternalChat());
    }

    /**
     * Logs in to the message server again after the connection was lost.
     */
    public void reconnect() {
        HwsnsLogger.info(TAG, "reconnect");
        ImManager.getInstance().loginIM(true);
    }

    /**
     * Follows the assistant again so that its messages are received.
     */
    public void receiveSystemMessage() {
        new FollowPublicUserTask(handler).followPublicUser(4, AccountManager.getInstance().getUserId(),
                chatId, true, null);
    }

    /**
     * Shows the assistant's details.
     */
    public void checkAppInfo() {
        AssistantDetailActivity.openDetail(this, chatId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAssistantMode = true;
        super.onCreate(savedInstanceState);
        if (!readIntent(getIntent())) {
            return;
        }
        initChatListView();
        setAssistantChatMode(true);
        loadAssistant();
        loadChatRecords();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        long previousId = chatId;
        if (readIntent(intent) && previousId != chatId) {
            endPreviousSession();
            resetChatViews();
            loadAssistant();
            reloadMessages();
        }
    }

    private boolean readIntent(Intent intent) {
        long userId = intent == null ? 0L : new SafeIntent(intent).getLongExtra("userId", 0L);
        if (userId == 0L) {
            HwsnsLogger.error(TAG, "no assistant id");
            finish();
            return false;
        }
        chatId = userId;
        return true;
    }

    private void loadAssistant() {
        final long assistantId = chatId;
        isInternal = false;
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                final User assistant = UserManager2.getInstance().getUserWithDetails(assistantId);
                if (assistant == null) {
                    HwsnsLogger.warn(TAG, "assistant not stored");
                    return null;
                }
                final boolean internal = OrganizationUtils.isInSameOrg2(assistant);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && assistantId == chatId) {
                            isInternal = internal;
                            displayName = assistant.getDisplayName();
                            setTitle(displayName);
                        }
                    }
                });
                return null;
            }
        });
    }
}
