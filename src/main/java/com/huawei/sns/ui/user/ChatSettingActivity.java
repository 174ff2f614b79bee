/*
 * Runs a chat settings page with two rows. The first is a switch whose state is stored in
 * UserPreferences under "enter_send_msg". The second clears all chat records after a confirm
 * dialog. onCreate sets the colors and layout, finds the views, loads the saved switch state and
 * only then binds the listeners. Clearing runs as a Transformer on TaskExecutor2, which deletes
 * all conversation items and then all messages.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;

/**
 * Chat Settings Page
 */
public class ChatSettingActivity extends SNSBaseActivity implements View.OnClickListener {
    private View layoutChat = null;
    private Switch switchChat = null;
    /**
     * Set while loadSendSetting changes the switch in code, so the change listener does not write
     * that value back.
     */
    private boolean updatingSwitch = false;
    private View layoutClearRecord = null;

    /**
     * Creates the task that clears all chat records.
     */
    private static Transformer<Boolean> initServices() {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable we) {
                MediaFileUtil.isSdCardMounted();
                ConversationManager.getInstance().deleteAllConversationItems();
                ChatManager.getInstance().clearAllMessages();
                return true;
            }
        };
    }

    private void applyDisplaySideMode() {
        // Submits the clear-records task from initServices to TaskExecutor2 instead of running it
        // in the click handler.
        TaskExecutor2.getInstance().execute(initServices());
    }

    /**
     * Load settings for sending messages
     */
    private void loadSendSetting() {
        updatingSwitch = true;
        // Defaults to false when nothing has been saved.
        boolean enableSendMessage = UserPreferences.getInstance().getBoolean("enter_send_msg", false);
        if (switchChat != null) {
            switchChat.setChecked(enableSendMessage);
        }
        updatingSwitch = false;
    }

    private void initViews() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        layoutChat = findViewById(ResourceIds27.layout_chat);
        switchChat = (Switch) findViewById(ResourceIds27.switch_chat);
        layoutClearRecord = findViewById(ResourceIds27.layout_clear_record);
    }

    private void bindListeners() {
        layoutChat.setOnClickListener(this);
        layoutClearRecord.setOnClickListener(this);
        switchChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for direct toggles and for the toggle made in onClick, and both are saved.
                saveEnterSendSetting(isChecked);
            }
        });
    }

    private void showClearDialog() {
        // The dialog has an empty title; cancel does nothing and confirm starts the clear task.
        DialogHelper.showConfirmCancelDialog(this, "", getString(SnsResource.sns_clear_all_record),
            SnsResource.sns_cancel, SnsResource.sns_clear,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void performCancel() {
                }

                @Override
                public void onConfirm() {
                    applyDisplaySideMode();
                }
            });
    }

    /**
     * Save settings for send messages.
     *
     * @param enable : the value of "enter send message"
     */
    private void saveEnterSendSetting(boolean enable) {
        // Skipped while loadSendSetting is applying the stored value.
        if (updatingSwitch) {
            return;
        }
        UserPreferences.getInstance().putBoolean("enter_send_msg", enable);
    }

    @Override
    protected void onContentReady() {
        // placeholderView, a field of the base class, is pointed at this page's content_layout.
        placeholderView = (LinearLayout) findViewById(ResourceIds27.content_layout);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds27.layout_chat) {
            // Tapping the row flips the switch, which then saves the new value through the change
            // listener.
            switchChat.setChecked(!switchChat.isChecked());
        } else if (view.getId() == ResourceIds27.layout_clear_record) {
            showClearDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_message_settings);
        setContentInsetsListener();
        // Views must be found before the value is loaded and listeners bound; binding comes last
        // so that loading the stored value does not trigger a save.
        initViews();
        loadSendSetting();
        bindListeners();
    }
}
