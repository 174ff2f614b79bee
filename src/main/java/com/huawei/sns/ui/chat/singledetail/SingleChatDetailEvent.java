/*
 * Handles the actions on the single-chat detail screen, with handleEvent sending each event type
 * to a private method: search records, clear records, complain, export, translation setting or bot
 * detail. The instance keeps the chat's user (set through setUser), dialogs created on first use
 * and reused later, and two flags that dialog callbacks set and later steps read. Clearing goes
 * from the confirm dialog to the progress dialog, then either to ChatManager with handler code
 * 56580 (cloud option checked) or to clearChatRecord, which posts 56577 on success. Exporting goes
 * from the storage permission check to password verification (ExportListener, or onActivityResult
 * with request 19622), then to the attachment choice in showExportDialog, then to doExport.
 */
package com.huawei.sns.ui.chat.singledetail;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.SearchChatRecordActivity;
import com.huawei.sns.ui.chat.translate.TranslateSettingActivity;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionEventInterface.EventType;
import com.huawei.sns.ui.complain.ComplainCategoryActivity;
import com.huawei.sns.ui.dialog.ConfirmDialog;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.VerifyPwdUtil;

/**
 * 点击单聊详情界面事件
 */
public class SingleChatDetailEvent {
    private static final String TAG = "SingleChatDetailEvent";
    /**
     * Hosts every dialog and starts every screen opened from here.
     */
    private Activity activity;

    /**
     * Receives 56577 after a successful local clear and is passed to ChatManager for the cloud
     * clear path.
     */
    private Handler handler;

    /**
     * User of this chat, set through setUser; several paths check it for null, but jumpToBotDetail
     * and doExport read it directly.
     */
    protected User user;


    /**
     * Created by the first showProgress and afterwards only hidden, never dismissed, so later
     * calls reuse the same instance.
     */
    private LoadingDialog progressDialog;

    // 是否同步清除云端聊天记录
    private boolean clearWithCloud = false;

    /**
     * Built on the first showClearChatDialog; later calls show this instance again instead of
     * building a new one.
     */
    private AlertDialog clearChatDialog;

    private AlertDialog exportDialog;

    /**
     * Checkbox from the inflated clear layout, unticked again each time the reused dialog is
     * shown.
     */
    private CheckBox notRemindCheckBox;

    /**
     * Set by the export dialog's two buttons just before doExport reads it.
     */
    private boolean includeAttachment = false;

    public SingleChatDetailEvent(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 弹出清除聊天记录的窗口
     */

    private void showClearChatDialog() {
        // Reuse path: shows the dialog only if the activity is not finishing and the dialog is not
        // already visible, and returns either way.
        if (clearChatDialog != null) {
            if (!activity.isFinishing() && !clearChatDialog.isShowing()) {
                if (notRemindCheckBox != null) {
                    notRemindCheckBox.setChecked(false);
                }
                clearChatDialog.show();
            }
            return;
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();

            // The inflated layout is handed to DialogHelper, so the checkbox found here is the one
            // shown in the dialog.
            View clearChatLayout = layoutInflater.inflate(SnsLayoutRes.sns_clear_chat_layout, null);
            notRemindCheckBox = clearChatLayout.findViewById(ResourceIds27.cb_not_remind);

        clearChatDialog =
            DialogHelper.showNotRemindDialog(activity, activity.getResources().getString(SnsResource.sns_clear_chat_record),
                SnsResource.sns_cancel, SnsResource.sns_delete, SnsResource.sns_del_cloud_chat, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // The confirm dialog closes before the progress dialog opens; this class
                        // hides the progress dialog only on a failed local clear or in
                        // dismissDialogs.
                        dialog.dismiss();
                        showProgress();

                        // clearWithCloud follows the checkbox through onNotRemindChanged, so it
                        // holds the last state the user chose.
                        if (clearWithCloud) {
                            // Falls back to 0 when no user is set.
                            long userId = 0;
                            if (user != null) {
                                userId = user.getUserId();
                            }

                            // Cloud path: the result comes back through the handler with code
                            // 56580, not through this class.
                            ChatManager.getInstance().loadLatestMessages(userId, handler, 56580);
                        } else {
                            // Local path: starts the background clear, then sets the per-user
                            // "hasAddEncryptionTip" flag to false.
                            clearChatRecord();
                            UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", user.getUserId(), false);
                        }
                    }

                    @Override
                    public void onNotRemindChanged(boolean isNotRemind) {
                        clearWithCloud = isNotRemind;
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, clearChatLayout);
    }

    /**
     * 跳转到机器人详情页面
     */
    private void jumpToBotDetail() {
        HwsnsLogger.warn(TAG, "jumpToBotDetailFragment");

        // Asks the "TeamService" module for its "botdetail" UI component.
        j componentRequest =
                ServiceManager.getManager()
                        .lookup("TeamService")
                        .createUIModule("botdetail");

        // The protocol takes the friend flag and the user id as app id, so setUser must have been
        // called first.
        IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol) componentRequest.a();
        protocol.setIsMyFriend(user.getFollowFlag());
        protocol.setAppId(user.getUserId());

        // A missing target activity is caught and only logged.
        try {
            com.huawei.hmf.services.ui.d.a().b(activity, componentRequest);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error(TAG, " ActivityNotFoundException ");
        }
    }

    /**
     * 导出聊天记录
     */
    private void exportChatRecord() {
        HwsnsLogger.info(TAG, "Process export single chat message info.");

        // When the storage permission is held, export continues through password verification, and
        // ExportListener.onSuccess opens the export dialog.
        boolean hasPermissionDismissFlag = StoragePermissionChecker.getInstance().checkStoragePermission(activity);

        if (hasPermissionDismissFlag) {
            VerifyPwdUtil.verifyPassword(activity, new ExportListener());
        } else {
            // 判断用户是否选择了"禁止后不再询问"
            boolean isMaskPermission =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HwsnsLogger.info(TAG, "shouldShow :" + isMaskPermission);

            // Defaults to true and is set to false on the first export attempt without the
            // permission.
            boolean isFirstStart =
                    UserPreferences.getInstance().getBoolean("is_app_first_start_exportchat_info", true);

            // Example: on the first attempt isFirstStart is true, so the permission is requested;
            // after a denial with "don't ask again" both values are false, so the else branch
            // points the user to settings.
            if (isFirstStart || isMaskPermission) {
                UserPreferences.getInstance().putBoolean("is_app_first_start_exportchat_info", false);
                requestStoragePermission();
            } else {
                PermissionsUtil2.requestPermissionsWithDialog(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});

                // new Handler() uses the calling thread's Looper; the idle handler shows the
                // settings dialog once that queue is idle and returns false so it runs only once.
                new Handler().getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                        PermissionsUtil2.showPermissionDialog(activity, SnsResource.sns_go_to_export_settings_tittle,
                                SnsResource.sns_go_to_export_settings_content);
                        return false;
                        }
                });
            }
        }
    }

    /**
     * 添加投诉点击事件
     */
    private void startComplain() {
        Intent intent = new Intent(activity, ComplainCategoryActivity.class);
        // complain_id is added only when a user is set.
        intent.putExtra("complain_category_type", 1);
        String complainInfo = "";
        if (user != null) {
            intent.putExtra("complain_id", user.getUserId());
            complainInfo = user.getNickName();
        }
        // Uses the fallback text when there is no user or the nickname is empty.
        if (TextUtils.isEmpty(complainInfo)) {
            complainInfo = activity.getResources().getString(SnsResource.sns_no_nickname);
        }
        intent.putExtra("complain_info", complainInfo);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void requestStoragePermission() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil2.requestPermissionsWithDialog(activity, permission);
        // Shows the permission dialog first, then sends the system request with request code 6.
        PermissionsUtil2.requestPermissions(activity,
                                           6, permission);
    }

    private void openSearchChatRecord() {
        Intent intent = new Intent(activity, SearchChatRecordActivity.class);
        Bundle data = new Bundle();
        // The user goes in as the Parcelable "user" extra, which may be null.
        data.putParcelable("user", user);
        intent.putExtras(data);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void doExport() {
        // Uses the user's id and display name and the attachment choice from the export dialog.
        ExportRecordsUtil.exportChatArchive(user.getUserId(), activity, user.getDisplayName(),
                                                includeAttachment);
    }

    /**
     * 清除性单聊聊天记录
     */
    public void clearChatRecord() {
        // transform runs through TaskExecutor2 and hands its Boolean to onResult.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Stays false when no user is set; otherwise it is whatever hasMessagesFor
                // returns.
                boolean result = false;
                ConversationItem conversationItem = null;
                if (null != user) {
                    // Media cache entries are keyed by the user id as a string.
                    MediaImageManager.deleteCache(String.valueOf(user.getUserId()));
                    conversationItem = ConversationManager.getInstance().getConversationByUserId(user.getUserId());
                    result = ChatManager.getInstance().hasMessagesFor(user.getUserId());
                }
                // Writes the conversation's current last-message date back through
                // ConversationManager.
                if (null != conversationItem && null != user) {
                    ConversationManager.getInstance().setLastMessageDate(user.getUserId(),
                            conversationItem.getLastMessageDate());
                }
                return result;
            }
        }, new TaskCallback<Boolean>() {
            @Override
            public void onResult(final TaskFuture<Boolean> future) {
                if (future.get()) {
                    // Success posts 56577 to the handler and reports the event only when a user is
                    // set. Failure hides the progress dialog and logs.
                    handler.sendMessage(handler.obtainMessage(56577));
                    if (null != user) {
                        // Sent with arguments 1, 2019 and the user id.
                        HandlerRegistry.sendMessage(1, 2019, user.getUserId());
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                    HwsnsLogger.warn(TAG, "clearChatRecord error. delete record from DB error");
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HwsnsLogger.info(TAG, "SingleChatDetailEvent onActivityResult resultCode=" + resultCode + " requestCode="
                + requestCode);

        // Only request code 19622 is handled: RESULT_OK opens the export dialog, as
        // ExportListener.onSuccess does, and any result other than OK or CANCELED is logged as
        // "Others.".
        if (requestCode == 19622) {
            String log = "Others.";
            if (resultCode == Activity.RESULT_OK) {
                log = "User verify the password success. begin to export message info.";
                showExportDialog();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                log = "User verify the password failure.";
            }
            HwsnsLogger.warn(TAG, log);
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Chat Detail Event
     * @param type event type
     */
    public void handleEvent(FunctionEventInterface.EventType type) {
        if (type == EventType.NORMAL_GROUP_FIND_RECODE) {
            openSearchChatRecord();
        } else if (type == EventType.NORMAL_GROUP_CLEAR_RECODE) {
            showClearChatDialog();
        } else if (type == EventType.USER_COMPLAIN) {
            startComplain();
        } else if (type == EventType.NORMAL_GROUP_EXPORT_RECODE) {
            exportChatRecord();
        } else if (type == EventType.NORMAL_GROUP_SHOW_TRANSLATION_SETTING) {
            // The intent is built with the application context but started from the activity.
            Intent intent = new Intent(AppContext2.getAppContext(), TranslateSettingActivity.class);
            IntentUtils.safeStartActivity(activity, intent);
        } else if (type == EventType.CHAT_SETTINGS_BOT) {
            jumpToBotDetail();
        } else {
            HwsnsLogger.warn(TAG, "Other Information.");
        }
    }

    /**
     * Closes only dialogs that are showing; references are kept, so the next show call reuses
     * them, and the progress dialog is hidden rather than dismissed.
     */
    public void dismissDialogs() {
        if (null != clearChatDialog && clearChatDialog.isShowing()) {
            clearChatDialog.dismiss();
        }

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.hide();
        }

        if (null != exportDialog && exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
    }

    /**
     * Password verification callback for the export flow: failure only logs, success opens the
     * attachment choice.
     */
    class ExportListener implements VerifyPwdUtil.VerifyCallback {
        private String tag = "ExportMessageDetailListener";
        @Override
        public void onFailure(String desc) {
            String log = "User verify the password failure.";
            HwsnsLogger.warn(tag, log);
        }

        @Override
        public void onSuccess() {

            showExportDialog();
            String log = "User verify the password success. begin to export message info.";
            HwsnsLogger.warn(tag, log);
        }
    }

    /**
     * Returns a new listener on each call.
     */
    public ExportListener createListener() {
        return new ExportListener();
    }

    /**
     * Null until showProgress has run once.
     */
    public LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog =
                new LoadingDialog(activity, activity.getString(SnsResource.sns_del_cloud_chat_loading), false);
        }
        progressDialog.show();
    }

    /**
     * Same reuse rule as the clear dialog: built once, then shown again only if the activity is
     * not finishing and the dialog is not already visible.
     */
    public void showExportDialog() {
        if (exportDialog != null) {
            if (!activity.isFinishing() && !exportDialog.isShowing()) {
                exportDialog.show();
            }
            return;
        }

        // Confirm (contain attachment) exports with attachments, cancel (no attachment) exports
        // without them; both buttons export.
        exportDialog = DialogHelper.showRefusePermissionDialog(activity,
            SnsResource.sns_export_chat_record_with_attachment, SnsResource.sns_export_chat_record_with_attachment_warning,
            SnsResource.sns_nocontain_attachment, SnsResource.sns_contain_attachment, new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    includeAttachment = true;
                    doExport();
                }

                @Override
                public void performCancel() {
                    includeAttachment = false;
                    doExport();
                }
            });
    }
}
