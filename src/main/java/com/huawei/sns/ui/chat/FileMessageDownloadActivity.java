/*
 * Shows a single chat file message, standalone or taken from a combined message, and drives its
 * download. onCreate reads the launch extras into fields and builds the action bar and state text
 * from them. It then registers a weakly referenced DownloadHandler with MessageDispatcher2 under
 * userId and resolves the MessageItem through ChatManager. Status updates arriving as message
 * 10000 pass through dispatchMessage into handleDownloadState, which turns the item's read status
 * into progress dialog changes, toasts and finishing the activity. The isTrust flag switches
 * between an automatic mode, which saves at once and opens the finished file, and a mode that
 * shows the state text and more icon.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FileOpenUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserAgentProvider;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.view.FileDownloadDialog;
import com.huawei.sns.ui.chat.view.FileDownloadMenu;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.lang.ref.WeakReference;

/**
 * file message download <br>
 *
 */
public class FileMessageDownloadActivity extends SNSBaseActivity {
    private static final String TAG = "FileMessageDownloadActivity";

    /**
     * When true, saving starts right after creation, the state text is hidden, the more-icon flag
     * is passed as false, and a finished file is opened before the screen closes; it is read from
     * BUNDLE_KEY_IS_TRUST and stays false if that key is absent.
     */
    private boolean isTrust = false;

    private String fileName;

    private String msgId;

    /**
     * Filled from BUNDLE_KEY_USER_ID, which launch fills with the message timestamp; it keys the
     * handler registration and is passed to bindMergeInfo.
     */
    private long userId;

    /**
     * Non-empty only for a file inside a combined message, and then selects the combined lookup
     * path in initServices.
     */
    private String mergeMsgId;

    /**
     * Index of the file within the combined message's item list.
     */
    private int localPosition;

    /**
     * Resolved in initServices; it stays null when the lookup fails or localPosition is out of
     * range, which makes onCreate show a toast and finish.
     */
    private MessageItem messageItem;

    private FileDownloadMenu downloadPanel;

    private DownloadHandler downloadHandler;

    /**
     * Created lazily on the first status update and reused for later ones.
     */
    private FileDownloadDialog progressDialog;

    private TextView stateText;

    /**
     * Opens the download menu anchored to the clicked icon that initActionBar installs; its body
     * reads downloadPanel, so it relies on onCreate having created the panel.
     */
    private ThrottledClickListener moreListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View view) {
            downloadPanel.showMenu(UserAgentProvider.get(), view);
        }
    };

    /**
     * launch  <br>
     *
     * @param context context
     * @param messageItem messageItem
     * @param isTrust isTrust
     */
    public static void launch(Context context, MessageItem messageItem, boolean isTrust) {
        // Only identifiers, the file name and the trust flag travel in the intent; the MessageItem
        // itself is looked up again in initServices.
        Intent intent = new Intent();
        intent.setClass(context, FileMessageDownloadActivity.class);
        intent.putExtra("BUNDLE_KEY_MSG_ID", messageItem.getMessageId());
        intent.putExtra("BUNDLE_KEY_USER_ID", messageItem.getMessageTimestamp());
        intent.putExtra("BUNDLE_KEY_FILE_NAME", messageItem.getText());
        intent.putExtra("BUNDLE_KEY_MERGE_MSG_ID", messageItem.getMergeMsgId());
        intent.putExtra("BUNDLE_KEY_LOCAL_POSITION", messageItem.getLocalPosition());
        intent.putExtra("BUNDLE_KEY_IS_TRUST", isTrust);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SnsLayoutRes.sns_activity_file_download);
        HwsnsLogger.info(TAG, "start FileMessageDownloadActivity");
        // Extras are read before any other setup because initActionBar, initView, handler
        // registration and initServices all depend on the fields this fills; any exception is
        // logged and those fields keep their defaults.
        try {
            applyDisplaySideMode();
        } catch (Throwable tr) {
            HwsnsLogger.warn(TAG, "get intent data exception");
        }
        // Created before initActionBar so that moreListener has a panel to show.
        downloadPanel = new FileDownloadMenu(this);

        initActionBar();
        initView();
        downloadHandler = new DownloadHandler(this);
        // Pairs with the unregister call in onDestroy, which uses the same userId and handler.
        MessageDispatcher2.getInstance().registerHandler(userId, downloadHandler);
        initServices();
        if (messageItem == null) {
            ToastUtils2.showToastRes(this, SnsResource.sns_chat_file_does_not_exist);
            HwsnsLogger.info(TAG, "file is not exist");
            finish();
            return;
        }
        downloadPanel.setMessage(messageItem);

        // Trusted launches start saving at once; the progress then arrives through
        // DownloadHandler.
        if (isTrust) {
            HwsnsLogger.info(TAG, "Performance Test, file is start loading");
            downloadPanel.saveFile(messageItem);
        }

    }

    @Override
    protected void onDestroy() {
        MessageDispatcher2.getInstance().unregisterHandler(userId, downloadHandler);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (PermissionsUtil2.allGranted(grantResults)) {
                PermissionsUtil2.cancelPendingRequests();
                if (requestCode == 17) {
                    if (downloadPanel != null) {
                        downloadPanel.saveFile(messageItem);
                    }
                }
            } else if (requestCode == 17) {
                PermissionsUtil2.requestIfDenied(this, permissions,
                    SnsResource.sns_go_to_storage_settings_tittle,
                    SnsResource.sns_go_to_download_settings_content);
            } else {
                HwsnsLogger.info(TAG, "fail No match");
            }
        }
    }

    /**
     * Each field is set only when its key is present, so a missing key leaves the default: null
     * strings, 0 for userId and localPosition, and false for isTrust.
     */
    private void applyDisplaySideMode() {
        Intent intent = getIntent();

        if (intent != null) {
            SafeIntent intentEx = new SafeIntent(intent);
            Bundle bundle = intentEx.getExtras();
            SafeBundle safeBundleEx = new SafeBundle(bundle);
            if (safeBundleEx.containsKey("BUNDLE_KEY_MSG_ID")) {
                msgId = safeBundleEx.getString("BUNDLE_KEY_MSG_ID");
            }
            if (safeBundleEx.containsKey("BUNDLE_KEY_USER_ID")) {
                userId = safeBundleEx.getLong("BUNDLE_KEY_USER_ID");
            }

            if (safeBundleEx.containsKey("BUNDLE_KEY_FILE_NAME")) {
                fileName = safeBundleEx.getString("BUNDLE_KEY_FILE_NAME");
            }

            if (safeBundleEx.containsKey("BUNDLE_KEY_IS_TRUST")) {
                isTrust = safeBundleEx.getBoolean("BUNDLE_KEY_IS_TRUST");
            }

            if (safeBundleEx.containsKey("BUNDLE_KEY_MERGE_MSG_ID")) {
                mergeMsgId = safeBundleEx.getString("BUNDLE_KEY_MERGE_MSG_ID");
            }

            if (safeBundleEx.containsKey("BUNDLE_KEY_LOCAL_POSITION")) {
                localPosition = safeBundleEx.getInt("BUNDLE_KEY_LOCAL_POSITION");
            }
        }
    }

    private void initView() {
        stateText = findViewById(ResourceIds27.tv_file_download_state);
        // INVISIBLE hides the state text in trusted mode but keeps its layout space.
        stateText.setVisibility(isTrust ? View.INVISIBLE : View.VISIBLE);
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Up navigation and the theme background are applied when VersionInfo.isHoneycomb()
            // holds; EMUI 11 or later also enables the home button.
            if (VersionInfo.isHoneycomb()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(themeBackgroundRes)));
            }
            if (EmuiHelper.isEmui11OrLater()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // The icon flag is !isTrust, so trusted launches pass false.
            ActionBarUtils.setEndIcon(actionBar, !isTrust,
                getResources().getDrawable(DrawableResources7.ic_more_list),
                moreListener);
            actionBar.setTitle(fileName);
        }
    }

    private void initServices() {
        // A plain file message is looked up by msgId. A file inside a combined message comes from
        // parsing the container found by mergeMsgId and taking the entry at localPosition. For
        // example, with 3 items localPosition 2 picks the last one, and 3 leaves messageItem null.
        if (TextUtils.isEmpty(mergeMsgId)) {
            messageItem = ChatManager.getInstance().getMessageByName(msgId);
        } else {
            MessageItem mergeMessageItem = ChatManager.getInstance().getMessageByName(mergeMsgId);
            CombinedMsgContent content = CombinedMsgItemUtil.parseCombinedContent(mergeMessageItem);
            if (content != null && content.getItems().size() > localPosition) {
                CombinedMsgItem item = content.getItems().get(localPosition);
                // Ties the entry to userId, the container id and its position before it is used as
                // this screen's message.
                CombinedMsgItemUtil.bindMergeInfo(item, userId, mergeMsgId, localPosition);
                messageItem = item;
            }
            // The item counts as self-sent only when the container's sender is the current account
            // and its read status is 1.
            if (messageItem != null
                && Long.parseLong(mergeMessageItem.getSenderIdValue()) == AccountManager.getInstance().getUserId()
                && messageItem.getReadStatus() == 1) {
                messageItem.setSelfSent(true);
            }
        }
    }

    /**
     * Only what 10000 is handled, and a null payload is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // message state update
            case 10000:
                MessageItem messageItem = (MessageItem) msg.obj;
                if (messageItem != null) {
                    handleDownloadState(messageItem);
                }
                break;
            default:
                break;
        }
    }

    private void handleDownloadState(MessageItem messageItem) {
        // The item's read status field carries the download state.
        int downloadState = messageItem.getReadStatus();
        // The cancel listener cancels the download task by msgId; it is attached only once, when
        // the dialog is first made.
        if (progressDialog == null) {
            progressDialog = new FileDownloadDialog(this);
            progressDialog.setCancelListener(new FileDownloadDialog.DownloadCancelListener() {
                @Override
                public void onCancel() {
                    MediaDownloadManager.getInstance().cancelTask(msgId);
                }
            });
        }
        switch (downloadState) {
            // download finished
            case 1:
                progressDialog.dismissDialog();
                String filePathStr = AppContext2.getAppContext()
                    .getString(SnsResource.sns_file_download_success,
                        LocaleTextUtil.translateString(messageItem.getLocalPath()));
                ToastUtils2.showToast(AppContext2.getAppContext(), filePathStr);
                HwsnsLogger.info(TAG, "Performance Test, download file complete ");

                // Untrusted launches return here after the toast, so the activity stays open;
                // trusted ones open the saved file and then finish.
                if (!isTrust) {
                    return;
                }

                FileOpenUtil.openFile(this, messageItem.getLocalPath());
                break;
            // download started
            case 4:
                // Start and progress updates return early so the screen stays open while
                // downloading.
                progressDialog.showDownloading(fileName);
                HwsnsLogger.warn(TAG, "file is start loading");
                return;
            // download in progress
            case 5:
                // A progress update can arrive without a prior start update, so the dialog is
                // shown on demand before its progress is set.
                if (!progressDialog.isShowing()) {
                    progressDialog.showDownloading(fileName);
                }
                progressDialog.updateProgress(messageItem.getProgressValue());
                return;
            // file does not exist
            case 6:
                progressDialog.dismissDialog();
                ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_chat_file_does_not_exist);
                break;
            // download cancelled
            case 7:
                progressDialog.dismissDialog();
                ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_file_download_cancel);
                break;
            default:
                progressDialog.dismissDialog();
                ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_file_download_fail);
                break;
        }
        // Reached after trusted completion, a missing file, cancellation and any unlisted state.
        finish();
    }

    /**
     * Holds the activity weakly so the dispatcher's reference to the handler does not keep the
     * activity alive; messages are dropped once the activity is collected or finishing.
     */
    private static class DownloadHandler extends Handler {
        private WeakReference<FileMessageDownloadActivity> activityRef;

        public DownloadHandler(FileMessageDownloadActivity chatActivity) {
            activityRef = new WeakReference<>(chatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileMessageDownloadActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dispatchMessage(msg);
            }
        }
    }
}
