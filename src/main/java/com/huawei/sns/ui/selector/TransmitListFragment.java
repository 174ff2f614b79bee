/*
 * Lets the user pick a recent conversation and send content into it: forwarded messages, a contact
 * card, a system share, a web link, a photo link or a combined forward. onCreateView reads the
 * host activity's intent into fields such as msgType, shareParams, linkMessage and transmitItems,
 * then builds the list, the adapter and the group observer. onStart runs an async conversation
 * query whose cursor feeds the adapter. A row click initialises the conversation through
 * EncryptChatHelper, dispatchShare chooses a confirm dialog by msgType, and the dialog callback
 * sends through MessageSendManager and finishes the activity with result 151.
 */
package com.huawei.sns.ui.selector;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HmsIntentUtil;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.NavigationBarUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.chat.ShareMessageParams;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.ConversationColumns;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.selector.dialog.DialogCallback;
import com.huawei.sns.ui.selector.dialog.TransmitDialog;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.util.ShareImageManager;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Also acts as the list's click listener and as a ShareImageManager listener, so a link preview
 * image that finishes downloading after the fragment opens is attached to linkMessage.
 */
public class TransmitListFragment extends Fragment implements AdapterView.OnItemClickListener,
        ShareImageManager.ImageReadyListener {
    /**
     * Log tag shared by most log calls here; a few calls pass the same literal directly.
     */
    private static final String TAG = "share";

    /**
     * Created in initAdapter. It receives cursors from onQueryComplete and is cleared in onStop.
     */
    protected TransmitAdapter adapter;

    protected ListView listView = null;

    /**
     * Recreated in each onStart, so it is null until the fragment first starts; startQuery and
     * onStop rely on that order.
     */
    protected ThreadListQueryHandler queryHandler = null;

    /**
     * Cast from getActivity() in onCreateView, which assumes the host is always a
     * TransmitActivity; it is null while the intent is parsed inside that same call.
     */
    private TransmitActivity hostActivity;

    /**
     * Contact whose card is being sent. Its id is also excluded from the conversation query so
     * that contact does not appear as a target.
     */
    private User vCardUser = null;

    private boolean hasStreamExtra = false; // true 为文件分享而不是文字分享。

    /**
     * When non-empty, each completed link or system share is reported through saveShareRecord; it
     * is also passed on to the selector activities.
     */
    private String snsPackageName = null;

    private ArrayList<TransmitItem> transmitItems = null;

    /**
     * Decides which dialog and send call are used. It starts as TransmitMsg, and each parsing step
     * that recognises a payload overwrites it, so the last matching step wins.
     */
    private MsgType msgType = MsgType.TransmitMsg;

    /**
     * Built from the intent extras for link shares; onImageReady may append a downloaded image
     * item to it.
     */
    private SNSLinkMessage linkMessage = null;

    /**
     * At most one dialog at a time: every show path calls dismissDialog first, and dismissDialog
     * nulls the field.
     */
    private AlertDialog shareDialog;

    /**
     * Title of a combined forward. It is prefilled as the dialog input text and passed to the
     * selector.
     */
    private String combinedTitle;

    /**
     * 是否需要reuslt数据
     */
    private boolean needResult;

    /**
     * 分享结果广播携带的令牌
     */
    private String shareToken;

    /**
     * 用户ID
     */
    public long vCardUserId;

    /**
     * 图片路径
     */
    private String photoLink = "";

    /**
     * Holds the fragment only through a WeakReference, so pending messages do not keep a destroyed
     * fragment alive.
     */
    private Handler handler = new FragmentHandler(this);

    /**
     * Registered on the group table in onCreateView and unregistered in onDestroyView; it is given
     * the handler above.
     */
    private GroupSettingObserver groupObserver; // 观察者

    /**
     * Only set for the link action; hasLinkContent requires it to be non-empty before an image
     * download is started.
     */
    private String downloadUrl = null;

    /**
     * Becomes false while a link image is being prepared and true once onImageReady matches it;
     * startSelector forwards the false state.
     */
    private boolean webImageReady = true;

    /**
     * 系统分享的参数
     */
    private ShareMessageParams shareParams;

    /**
     * Guards addNullBottomView so the footer is added at most once until a landscape change
     * removes it.
     */
    private boolean footerAdded = false;

    private View footerView = null;

    /**
     * 分享消息类型:
     * <p> 消息转发；发送好友名片；分享普通信息（系统分享）；分享链接信息；发送图片链接；合并转发
     */
    public enum MsgType {
        TransmitMsg, VCardMsg, ShareMsg, ShareLinkMsg, SendPhotoMsg, TransmitCombinedMsg
    }

    /**
     * Runs queries on the fragment's thread when group settings change. It drops messages once the
     * fragment is collected or its activity is gone or finishing.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<TransmitListFragment> fragmentRef;

        public FragmentHandler(TransmitListFragment fragment) {
            fragmentRef = new WeakReference<TransmitListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TransmitListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Message code 129 reruns the conversation query, so the list reflects group
                // changes.
                case 129:
                    fragment.startQuery();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Query handler
     */
    protected final class ThreadListQueryHandler extends AsyncQueryHandler {

        /**
         * Delivers startQuery results to the adapter; token 1801 ties each query to its
         * cancelOperation calls.
         */
        public ThreadListQueryHandler(ContentResolver contentResolver) {
            super(contentResolver);
        }

        @Override
        protected void onQueryComplete(int token,
                                       Object cookie,
                                       Cursor cursor) {
            // Only token 1801 is ever used, so any other token is logged and its cursor is not
            // passed to the adapter.
            if (token == 1801) {
                adapter.changeCursor(cursor);
            } else {
                HwsnsLogger.error("share", "onQueryComplete called with unknown token");
            }
        }

        @Override
        protected void onDeleteComplete(int token,
                                        Object cookie,
                                        int result) {
        }

    }

    /**
     * An explicit "from_action" extra takes priority over the intent's own action. That lets a
     * caller relay a share whose original action is otherwise lost.
     */
    private String resolveAction(Intent intent, Bundle bundle) {
        if (bundle != null && bundle.containsKey("from_action")) {
            return bundle.getString("from_action");
        } else {
            return intent.getAction();
        }
    }

    /**
     * Second way to receive a link share, used for SDK-style extras. A mediaMsgType of 0 builds
     * the link message; the result, token and package keys are only overwritten when present, so
     * earlier values survive.
     */
    private void parseLinkExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.getInt("mediaMsgType", -1) == 0) {
            linkMessage = TransmitNavigator.buildLinkMessage(extras);
            msgType = MsgType.ShareLinkMsg;
            prepareLinkMessage();
        }
        if (extras.containsKey("sns_sdk_key_need_result")) {
            needResult = extras.getBoolean("sns_sdk_key_need_result", false);
        }
        if (extras.containsKey("key_share_token")) {
            shareToken = extras.getString("key_share_token", null);
        }
        if (extras.containsKey("key_sns_pkg_name")) {
            snsPackageName = extras.getString("key_sns_pkg_name");
        }
    }

    /**
     * Completes a link share: sends the link, broadcasts success to whoever holds shareToken,
     * closes the dialog, reports the share, and opens the chat only when the caller did not ask
     * for a result.
     */
    private void sendShare(long userId, int chatType, String inputText) {
        MessageSendManager.getInstance().sendLinkMessage(userId,
                linkMessage,
                inputText,
                chatType);
        // This is the only place a result broadcast is sent, and it always reports success.
        sendResultBroadcast(Activity.RESULT_OK);
        dismissDialog();
        if (!TextUtils.isEmpty(snsPackageName)) {
            saveShareRecord(userId);
        }
        if (!getNeedResult()) {
            TransmitNavigator.openChat(this, userId, chatType);
        }
        // Runs last because it finishes the activity; nothing after it may touch the UI.
        finishWithResult();
    }
    
    /**
     * Send path for every dialog opened by showTransmitDialog. items holds the names built from
     * the dialog's TransmitItems, and only the forward paths use them.
     */
    private void sendMessage(long userId, int chatType, String inputText, String[] items) {
        if (msgType == MsgType.ShareMsg) {
            sendShareMessage(inputText, userId, chatType);
        } else if (msgType == MsgType.SendPhotoMsg) {
            MessageSendManager.getInstance().sendMultiText(inputText, photoLink, userId, chatType);
        } else if (msgType == MsgType.TransmitCombinedMsg) {
            MessageSendManager.getInstance().sendMultiRecipients(inputText, items,
                        userId, chatType);
        } else {
            // TransmitMsg, the default type, ends up here, as does any other type that reaches
            // this method.
            MessageSendManager.getInstance().sendMultiNoCheck(inputText, items,
                    userId, chatType);
        }
        dismissDialog();
        finishWithResult();
    }
    
    public static TransmitListFragment newInstance() {
        TransmitListFragment mTransmitListFragmentt = new TransmitListFragment();
        return mTransmitListFragmentt;
    }

    /**
     * 解析Intent内容
     */
    public void parseActivityIntent() {
        // Assumes the fragment is attached; it is called from onCreateView, where getActivity() is
        // set. An intent without extras leaves every field at its default.
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }
            parseIntentData((intent), bundle);
        }
    }

    /**
     * Watches the group table and its descendants (notifyForDescendants is true) so group changes
     * trigger a requery through the handler.
     */
    private void registerObserver() {
        groupObserver = new GroupSettingObserver(handler);
        getActivity().getContentResolver().registerContentObserver(GroupColumns.groupUri, true, groupObserver);
    }

    private void setListeners() {
        listView.setOnItemClickListener(this);
    }

    /**
     * Confirm dialog for forwards, system shares and photo links. combinedTitle prefills the
     * input, and on confirm the typed text and the item names go to sendMessage.
     */
    private void showTransmitDialog(final Activity activity,
                                    final ArrayList<TransmitItem> itemList,
                                    final ConversationItem chatInfo) {
        dismissDialog();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onResult(String inputText) {
                TransmitListFragment.this.sendMessage(chatInfo.getUserId(),
                        chatInfo.getChatType(),
                        inputText,
                        MessageTransmitHelper.extractNames(itemList));
            }

            @Override
            public void performCancel() {
                dismissDialog();
            }
        };
        shareDialog = new TransmitDialog(activity)
                .setChatInfo(chatInfo)
                .setItems(itemList)
                .setInputText(combinedTitle)
                .setButtonListener(callback);
        // Gives the dialog the bottom-anchored window layout before showing, since the window
        // attributes are set up before show.
        DialogHelper.applyBottomWindowLayout(shareDialog);
        shareDialog.show();
    }

    protected boolean isDialogShowing() {
        return shareDialog != null && shareDialog.isShowing();
    }

    /**
     * Clears the reference even when the dialog is not showing, so isDialogShowing and later shows
     * start fresh.
     */
    public void dismissDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    /**
     * Opens the chat before handing the message to MessageSendManager. Without shareParams nothing
     * is sent, but the share is still reported when a package name is known.
     */
    private void sendShareMessage(String inputText, long userId, int chatType) {
        if (shareParams != null) {
            TransmitNavigator.openChat(this, userId, chatType);
            // The target session must be set on shareParams before sendShare, because the same
            // params object carries both content and destination.
            shareParams.setSession(userId, chatType);
            MessageSendManager.getInstance().sendShare(inputText, shareParams);
        }
        if (!TextUtils.isEmpty(snsPackageName)) {
            saveShareRecord(userId);
        }
    }

    /**
     * Link-share variant of showTransmitDialog: no prefilled text, and confirming goes through
     * sendShare so the result broadcast and optional chat opening happen.
     */
    private void showSimpleTransmitDialog(Activity activity,
                                           ArrayList<TransmitItem> itemList,
                                           final ConversationItem conversationItem) {
        dismissDialog();

        DialogCallback callback = new DialogCallback() {
            @Override
            public void onResult(String inputText) {
                sendShare(conversationItem.getUserId(),
                        conversationItem.getChatType(),
                        inputText);
            }

            @Override
            public void performCancel() {
                dismissDialog();
            }
        };
        shareDialog = new TransmitDialog(activity)
                .setChatInfo(conversationItem)
                .setItems(itemList)
                .setButtonListener(callback);
        DialogHelper.applyBottomWindowLayout(shareDialog);
        shareDialog.show();
    }

    /**
     * A "photoLink" extra switches to SendPhotoMsg. "needResult" is read with no default here, but
     * the link action later in parseIntentData overwrites it with a default of true.
     */
    private void parsePhotoLink(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("photoLink")) {
            msgType = MsgType.SendPhotoMsg;
            photoLink = bundle.getString("photoLink");
        }
        if (bundle.containsKey("needResult")) {
            needResult = bundle.getBoolean("needResult");
        }
    }

    /**
     * Reads the bundle in a fixed order where each matching step can overwrite msgType, e.g. an
     * intent with both "msgItems" and ACTION_SEND ends as ShareMsg. Any Throwable is only logged,
     * so fields keep what was set before the failure.
     */
    private void parseIntentData(Intent intent, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            // The combined flag is parsed first, then the items are stored; ordinary forwards
            // carry "msgItems" without the flag and stay TransmitMsg.
            if (bundle.containsKey("msgItems")) {
                parseCombinedMsg(bundle);
                transmitItems = bundle.getParcelableArrayList("msgItems");
            }
            if (bundle.containsKey("vCardUser")) {
                msgType = MsgType.VCardMsg;
                vCardUser = bundle.getParcelable("vCardUser");
                if (vCardUser != null) {
                    vCardUserId = vCardUser.getUserId();
                }
            }
            // The action is resolved once and reused for both the permission check and the link
            // branch below.
            String action = resolveAction(intent, bundle);
            // check permission
            if (bundle.containsKey("isNeedStoragePermission")) {
                boolean isNeedStoragePermission = bundle.getBoolean("isNeedStoragePermission");
                HwsnsLogger.info(TAG, "isNeedStoragePermission: " + isNeedStoragePermission);
                // Link shares skip this request; prepareLinkMessage asks for storage later only
                // when the link actually has an image source.
                if (isNeedStoragePermission && !"action_shareLink".equals(action)) {
                    requestStoragePermission();
                }
            }
            // 发送类获取stream参数
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                // Must be set before handleSingleShare, which uses it to treat a text/plain share
                // with a stream as a file.
                hasStreamExtra = true;
            }
            parsePhotoLink(bundle);
            if ("action_shareLink".equals(action)) {
                HwsnsLogger.info("share", "ACTION_WEB_MSG_LINK");
                msgType = MsgType.ShareLinkMsg;
                linkMessage = TransmitNavigator.buildLinkMessage(bundle);
                // Link shares default to returning a result, unlike the photo-link parsing above.
                needResult = bundle.getBoolean("needResult", true); // 获取该字段
                downloadUrl = bundle.getString("downloadUrl");
                prepareLinkMessage();
            }
            // Only one of the single and multiple system-share handlers runs, chosen by the
            // resolved action.
            if (Intent.ACTION_SEND.equals(action)) {
                handleSingleShare(intent);
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                handleShareIntent(intent, bundle);
            }

            // SDK callers mark link shares with viewType 1; a missing key reads as 0 and skips
            // this.
            if (bundle.getInt("sns_sdk_key_viewType") == 1) {
                parseLinkExtras(intent);
            }

            if (HmsIntentUtil.getBooleanExtra(intent, false)) {
                parseLinkExtras(intent);
            }
        } catch (Throwable e) {
            // Only the message is logged, not the exception itself.
            HwsnsLogger.warn(TAG, "getIntentData error:");
        }
    }

    /**
     * 合并转发消息
     */
    private void parseCombinedMsg(Bundle bundle) {
        // Only sets TransmitCombinedMsg when the flag is true, so a plain forward keeps its
        // current type. The title is stored whenever the key is present.
        if (bundle == null) {
            return;
        }
        boolean isCombinedMsg = bundle.getBoolean("TransmitCombinedMsg");
        if (isCombinedMsg) {
            msgType = MsgType.TransmitCombinedMsg;
        }
        if (bundle.containsKey("TransmitCombinedMsgTitle")) {
            combinedTitle = bundle.getString("TransmitCombinedMsgTitle");
        }
    }

    /**
     * Opens a contact or group picker carrying the pending payload. singleSelect 1 leads to
     * AddressSelectorActivity, anything else to GroupSelectorActivity with chatType as the group
     * type. msgType is passed as its enum name so the picker can rebuild the same send path.
     */
    protected void startSelector(int singleSelect, int chatType) {
        Bundle bundle = new Bundle();
        bundle.putString("msgType", msgType.toString());
        bundle.putString("TransmitCombinedMsgTitle", combinedTitle);

        // Each type packs only its own payload key. TransmitMsg and TransmitCombinedMsg both send
        // "msgItems" and differ only by the "msgType" string.
        if (MsgType.TransmitMsg != msgType) {
            if (MsgType.ShareMsg == msgType) {
                bundle.putParcelable("systemShareMsg", shareParams);
            } else if (MsgType.VCardMsg == msgType) {
                bundle.putParcelable("vCardUser", vCardUser);
            } else if (MsgType.ShareLinkMsg == msgType) {
                bundle.putParcelable("msgLink", linkMessage);
                // The image status flag is only added while the link image is still pending, so
                // its absence means the image is ready or none was requested.
                if (!webImageReady) {
                    bundle.putBoolean("webImageStatus", webImageReady);
                }
            } else if (MsgType.SendPhotoMsg == msgType) {
                bundle.putString("photoLink", photoLink);
            } else if (MsgType.TransmitCombinedMsg == msgType) {
                bundle.putParcelableArrayList("msgItems", transmitItems);
            }

        } else {
            bundle.putParcelableArrayList("msgItems", transmitItems);
        }

        // Raw Class because the two target activities share no declared type here.
        Class targetClass;
        if (singleSelect == 1) {
            bundle.putInt("select_mode", 1);
            bundle.putString("key_sns_pkg_name", snsPackageName);
            bundle.putInt("bundleKeyScene", 1);
            targetClass = AddressSelectorActivity.class;
        } else {
            // For the group picker, the caller's chat type is passed as "group_type"; the scene
            // and select mode keys are only for the contact picker.
            bundle.putInt("group_type", chatType);
            bundle.putString("key_sns_pkg_name", snsPackageName);
            targetClass = GroupSelectorActivity.class;
        }

        // 启动页面
        TransmitNavigator.jumpToPage(this, targetClass, bundle, true, 1);
    }

    /**
     * Maps an ACTION_SEND MIME type to a ShareMessageParams type. Examples: "image/png" becomes an
     * image share, "text/html" becomes a file share, and "text/plain" becomes a text share, or a
     * file share when EXTRA_STREAM is present. An unmatched type such as "message/rfc822" shows a
     * toast and finishes the activity.
     */
    private void handleSingleShare(Intent intent) {
        // The host must not finish automatically on result once a system share is being handled.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finishOnResult = false;
        }
        // A missing type leaves msgType unchanged and nothing is sent as a system share.
        if (TextUtils.isEmpty(intent.getType())) {
            HwsnsLogger.warn(TAG, "TransmitListFragment getIntentData intent.getType() is null");
            return;
        }
        msgType = MsgType.ShareMsg;

        StringBuilder logText = new StringBuilder();
        if ("text/plain".equals(intent.getType())) {
            // The exact "text/plain" test comes before the broader "text/" prefix below, so only
            // plain text can become a text share.
            shareParams = hasStreamExtra ? new ShareMessageParams(ShareMessageParams.ShareType.SystemShareFile) : new ShareMessageParams(ShareMessageParams.ShareType.SystemShareText);
            shareParams.initData(intent, false);
            logText.append("System share single text messgae");
        } else if (intent.getType().startsWith("image/")) {
            // Image and file shares read content from storage, so permission is requested before
            // the params read the intent.
            requestStoragePermission();
            shareParams = new ShareMessageParams(ShareMessageParams.ShareType.SystemShareImage);
            shareParams.initData(intent, false);
            logText.append("System share single image messgae");
        } else if (intent.getType().startsWith("audio/") ||
                intent.getType().startsWith("video/") ||
                intent.getType().startsWith("application/") ||
                intent.getType().startsWith("text/") ||
                intent.getType().startsWith("*/*")) {
            requestStoragePermission();
            shareParams = new ShareMessageParams(ShareMessageParams.ShareType.SystemShareFile);
            shareParams.initData(intent, false);
            logText.append("System share single file messgae");
        } else {
            // Unsupported types end the flow immediately; the return skips the success log.
            HwsnsLogger.debug(TAG, "unsupported file type selected");
            ToastUtil.showToast(getContext(), SnsResource.sns_unsupported_share_type);
            finishWithResult();
            return;
        }
        HwsnsLogger.debug(TAG, logText.toString());
    }

    /**
     * The caller can pass "exit_error" to ask for confirmation before a multi share. Cancelling
     * finishes the host, and continuing runs handleMultiShare as if no error had been passed.
     */
    private void handleShareIntent(final Intent intent, Bundle bundle) {
        // No key, a null bundle or a value of 0 means no confirmation; the dialog also needs a
        // live host activity.
        int exitError = 0;
        if (bundle != null && bundle.containsKey("exit_error")) {
            exitError = bundle.getInt("exit_error");
        }
        if (exitError != 0 && hostActivity != null && !hostActivity.isFinishing()) {

            DialogHelper.ConfirmCancelListener buttonListener = new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    handleMultiShare(intent);
                }

                @Override
                public void performCancel() {
                    hostActivity.finish();
                }
            };

            // Size given to formatFileSize and inserted into the prompt; codes 2 and 6 select the
            // general and the audio prompt.
            long size = 10000000L;
            int promtId;
            if (exitError == 2) {
                promtId = SnsResource.sns_not_allowed_share_file;
            } else if (exitError == 6) {
                promtId = SnsResource.sns_not_allowed_share_audio_file;
            } else {
                promtId = 0;
                size = 0L;
            }
            // The dialog is asynchronous, so msgType and shareParams stay unset until the user
            // confirms.
            DialogHelper.showConfirmCancelDialog(hostActivity, null,
                    hostActivity.getString(promtId,
                            FileUtil2.formatFileSize(size)),
                    SnsResource.sns_cancel, SnsResource.sns_continue, buttonListener);

        } else {
            handleMultiShare(intent);
        }
    }

    private void handleMultiShare(Intent intent) {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finishOnResult = false;
        }
        // Logged as an error here, while the single-share path only warns; in both cases msgType
        // is left as it was.
        if (TextUtils.isEmpty(intent.getType())) {
            HwsnsLogger.error("share", "TransmitListFragment getIntentData intent.getType() is null");
            return;
        }
        msgType = MsgType.ShareMsg;
        StringBuilder logText = new StringBuilder();
        if (intent.getType().startsWith("image/")) {
            requestStoragePermission();
            shareParams = new ShareMessageParams(ShareMessageParams.ShareType.SystemShareImage);
            // true tells initData to read the multiple-item extras, where single shares pass
            // false.
            shareParams.initData(intent, true);
            logText.append("System share multi image message.");
        } else if (intent.getType().startsWith("*/") ||
                intent.getType().startsWith("video/") ||
                intent.getType().startsWith("audio/")) {
            requestStoragePermission();
            shareParams = new ShareMessageParams(ShareMessageParams.ShareType.SystemShareFile);
            shareParams.initData(intent, true);
            logText.append("System share multi file messgae");
        } else {
            ToastUtil.showToast(getContext(), SnsResource.sns_unsupported_share_type);
            finishWithResult();
            return;
        }
        HwsnsLogger.debug(TAG, logText.toString());
    }

    /**
     * Chooses the dialog by msgType after the conversation is initialised: contact card, link
     * share, or the default transmit dialog for every other type. The work is posted with
     * runOnUiThread because dialogs must be built on the main thread.
     */
    private void dispatchShare(final ConversationItem conversation) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgType == MsgType.VCardMsg) {
                    showVCardDialog(conversation);
                } else if (msgType == MsgType.ShareLinkMsg) {
                    shareLinkMessage(conversation);
                } else {
                    shareDefault(conversation);
                }
            }
        });
    }

    /**
     * Reports the sender's account id, the chosen conversation id and the calling package.
     */
    private void saveShareRecord(long chatUserId) {
        SnsAnalytics.reportShareMsg(
                AccountManager.getInstance().getUserId(),
                chatUserId,
                snsPackageName);
    }

    /**
     * Asks the user to confirm sending the card, using the formatted nickname or remark name; a
     * lookup failure or empty result falls back to a "no nickname" string. Confirming sends the
     * card, opens the chat and finishes the activity.
     */
    private void showVCardDialog(final ConversationItem conversation) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        if (vCardUser == null) {
            HwsnsLogger.info(TAG, "vCardUser is null");
            return;
        }

        String nameString = "";
        try {
            nameString = UserManager2.getInstance().formatName(
                    vCardUser.getNickName(),
                    vCardUser.getRemarkName());
        } catch (Exception e) {
            HwsnsLogger.error("share", "getNickName error");
        }

        if (TextUtils.isEmpty(nameString)) {
            nameString = getString(SnsResource.sns_no_nickname);
        }

        dismissDialog();
        // The returned dialog is kept in shareDialog so dismissDialog and isDialogShowing cover it
        // too.
        shareDialog = DialogHelper.showConfirmCancelDialog(
                hostActivity,
                null,
                getString(SnsResource.sns_send_vcard, LocaleTextUtil.translateString(nameString)),
                SnsResource.sns_cancel,
                SnsResource.sns_button_send,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        MessageSendManager.getInstance().sendVCard(
                                conversation.getUserId(),
                                conversation.getName(),
                                conversation.getChatType(),
                                vCardUser);
                        // An empty bundle means no extra arguments for the chat screen.
                        Bundle bundle = new Bundle();
                        TransmitNavigator.startChatActivity(
                                TransmitListFragment.this,
                                conversation.getUserId(),
                                conversation.getChatType(),
                                bundle);
                        dismissDialog();
                        finishWithResult();
                    }

                    @Override
                    public void performCancel() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Maps chat type 1 to "chat" and every other value to "groupchat", records the target id, then
     * initialises the conversation and continues to dispatchShare from the callbacks.
     */
    protected void initConversationAndShare(final ConversationItem conversation) {
        HwsnsLogger.info(TAG, "init conversation before share");
        String type = conversation.getChatType() == 1 ? "chat" : "groupchat";
        EncryptChatHelper.setCurrentPid(conversation.getUserId());
        EncryptChatHelper.initConversationWithCallback(type, conversation.getUserId(), new EncryptChatHelper.InitCallback() {

            @Override
            public void onSuccess() {
                HwsnsLogger.info(TAG, "init conversation fail");
                ToastUtil.showToast(hostActivity, SnsResource.sns_fail_to_enter_conversation);
            }

            // This callback and onAlreadyInitialized below both continue to dispatchShare.
            @Override
            public void onError() {
                HwsnsLogger.info(TAG, "init conversation complete, need risk control, start share");
                dispatchShare(conversation);
            }

            @Override
            public void onAlreadyInitialized() {
                HwsnsLogger.info(TAG, "init conversation complete, start share");
                dispatchShare(conversation);
            }

        }, true);
    }

    /**
     * Adds an empty footer so the last row is not hidden behind the navigation bar. It is added
     * only once, only while the bar is visible, and only on EMUI 11 or later.
     */
    private void addNullBottomView() {
        if (footerAdded || NavigationBarUtils.isNavigationBarHidden((Context) getActivity()) || !EmuiHelper.isEmui11OrLater()) {
            return;
        }
        footerView = LayoutInflater.from(getActivity())
                .inflate(SnsLayoutRes.sns_null_bottom_view, null);
        // isSelectable false keeps the footer from reacting to clicks.
        listView.addFooterView(footerView, null, false);
        footerAdded = true;
    }

    /**
     * Builds the dialog items from the payload for the current type. ShareMsg uses shareParams,
     * SendPhotoMsg uses photoLink, and other types such as TransmitMsg and TransmitCombinedMsg
     * reuse the parsed transmitItems.
     */
    private void shareDefault(ConversationItem conversationItem) {
        if (hostActivity == null) {
            return;
        }

        ArrayList<TransmitItem> mTransmitItems = transmitItems;
        if (msgType == MsgType.ShareMsg) {
            mTransmitItems = new TransmitItemBuilder()
                    .buildFromShareParams(shareParams);
        } else if (msgType == MsgType.SendPhotoMsg) {
            mTransmitItems = new TransmitItemBuilder().buildFromText(photoLink);
        } else {
            // Not an error: the forward types take this branch and keep transmitItems.
            HwsnsLogger.info(TAG, "Unkown Condition.");
        }
        showTransmitDialog(hostActivity, mTransmitItems, conversationItem);
    }

    /**
     * Does nothing without a parsed link message, so a failed link parse leaves a row click with
     * no visible effect.
     */
    private void shareLinkMessage(ConversationItem conversationItem) {
        if (hostActivity == null) {
            return;
        }
        if (linkMessage == null) {
            return;
        }
        ArrayList<TransmitItem> mTransmitItems = new TransmitItemBuilder()
                .buildFromLinkMessage(linkMessage);
        showSimpleTransmitDialog(hostActivity, mTransmitItems, conversationItem);
    }

    /**
     * 查询最近会话列表
     */
    protected void startQuery() {

        // Any query still running is cancelled first, so only the newest cursor reaches the
        // adapter.
        queryHandler.cancelOperation(1801);

        try {
            String selection;
            String[] params;
            // A local copy computed from vCardUser, not the public field. 0 is used when no card
            // is being sent.
            long vCardUserId = (vCardUser == null ? 0 : vCardUser.getUserId());
            // AND binds tighter than OR in SQL, so this matches ordinary non-blacklisted contacts
            // other than the card's contact, or active group conversations. Each ? is bound in
            // order from the array below.
            selection = "t_user.user_type= ? and alias_black_type=? and t_user.user_id!= ? or t_group.group_state=? and t_conversation.chat_type=? ";

            // 去掉黑名单好友 0 : 代表普通好友
            params = new String[]{String.valueOf(0),
                    String.valueOf(0), String.valueOf(vCardUserId),
                    String.valueOf(0), String.valueOf(2)};

            // The result is ordered pinned conversations first, then newest message, and arrives
            // in onQueryComplete under token 1801.
            queryHandler.startQuery(1801, null, ConversationColumns.conversationDetailUri,
                    ConversationItem.getQueryColumns(), selection, params,
                    "top_time desc,last_message_date desc");
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "startAsyncQuery");
        }
    }

    /**
     * Sends the outcome back inside the app with LocalBroadcastManager, echoing shareToken so the
     * receiver can match it to its request; any code other than RESULT_OK counts as failure.
     */
    protected void sendResultBroadcast(int resultOk) {
        boolean isSucess = resultOk == Activity.RESULT_OK;
        Intent intent = new Intent();
        intent.setAction("local_broadcast_share_result");
        intent.putExtra("key_share_token", shareToken);
        intent.putExtra("key_share_result", isSucess);
        LocalBroadcastManager.getInstance(AppContext2.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Removes the empty footer in landscape and restores it in other orientations through
     * addNullBottomView, which applies its own checks again.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (footerAdded && footerView != null) {
                footerAdded = false;
                listView.removeFooterView(footerView);
            }
        } else {
            addNullBottomView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: the intent is parsed before the link listener, adapter and observer are set
     * up, because they read msgType, downloadUrl and linkMessage. Parsing errors are only logged
     * so the list still opens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(SnsLayoutRes.sns_transmit_fragment, container, false);
        // Assigned before parsing because the share handlers check hostActivity to request
        // permission and change finishOnResult.
        hostActivity = (TransmitActivity) getActivity();
        try {
            parseActivityIntent();
        } catch (Throwable throwable) {
            HwsnsLogger.warn(TAG, "TransmitListFragment get intent data exception ");
        }
        registerLinkListener();
        initListView(rootView);
        initAdapter();
        setListeners();
        registerObserver();
        return rootView;
    }

    /**
     * Starts the link image download only when there is both a download URL and a link message,
     * and registers the listener first so the result is not missed.
     */
    private void registerLinkListener() {
        if (hasLinkContent()) {
            ShareImageManager.getInstance().addListener(this);
            // Set before prepareLinkImage so an onImageReady that arrives during or after that
            // call leaves it true.
            webImageReady = false;
            ShareImageManager.getInstance().prepareLinkImage(downloadUrl, linkMessage.getUrl4());
        }
    }

    /**
     * Only asks the host to apply its display mode when permission is missing; a finishing or
     * absent host is skipped.
     */
    private void requestStoragePermission() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            if (!StoragePermissionChecker.getInstance().checkStoragePermission(hostActivity)) {
                hostActivity.applyDisplaySideMode();
            }
        }
    }

    /**
     * Adds the "recent chats" header before the adapter is set, as ListView needs, then the
     * optional footer. If there is no network it shows a toast but the list is still built.
     */
    private void initListView(View rootView) {
        listView = (ListView) rootView.findViewById(ResourceIds27.transmit_alllistview);

        View header = LayoutInflater.from(getActivity()).inflate(
                SnsLayoutRes.sns_subtitle_card_layout, null);
        TextView title = (TextView) header.findViewById(ResourceIds27.title_textview);
        title.setText(getString(SnsResource.sns_recent_chat));
        listView.addHeaderView(header);
        addNullBottomView();
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            ToastUtil.showToast(getActivity(), SnsResource.sns_network_error);
        }
    }

    /**
     * Minors sharing system content get the five-argument adapter with an extra false flag; every
     * other case uses the default constructor. The cursor starts as null and is filled by the
     * query.
     */
    private void initAdapter() {
        if (SettingManager.getInstance().isMinor()
                && msgType == MsgType.ShareMsg) {
            adapter = new TransmitAdapter(getActivity(),
                    null,
                    false,
                    listView,
                    false);
        } else {
            adapter = new TransmitAdapter(getActivity(),
                    null,
                    false,
                    listView);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Undoes what onCreateView set up: the observer, any open dialog and the image listener. The
     * listener is removed only when it was added.
     */
    @Override
    public void onDestroyView() {
        unregisterObserver();
        dismissDialog();
        if (hasLinkContent()) {
            ShareImageManager.getInstance().removeListener(this);
        }
        super.onDestroyView();
    }

    private void unregisterObserver() {
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    /**
     * Requires both a non-empty download URL and a link message, matching the condition
     * registerLinkListener used.
     */
    private boolean hasLinkContent() {
        return !TextUtils.isEmpty(downloadUrl) && linkMessage != null;
    }

    /**
     * Requests storage only when the link has an image source: a download URL or at least one blob
     * item. A link without either needs no permission.
     */
    private void prepareLinkMessage() {
        if (linkMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            ArrayList<LinkMsgBlobItem> items = linkMessage.getItems();
            if (items == null || items.size() == 0) {
                return;
            }
        }
        requestStoragePermission();
    }

    /**
     * Accepts only the image whose URL matches this link's url4, so results for other shares are
     * ignored. It appends the item and marks the image ready for startSelector.
     */
    @Override
    public void onImageReady(String url, LinkMsgBlobItem linkMsgBlobItem) {
        if (this.linkMessage == null) {
            return;
        }
        if (url != null && url.equals(this.linkMessage.getUrl4()) && linkMsgBlobItem != null) {
            HwsnsLogger.info(TAG, "update linkMessage Image");
            this.linkMessage.addItem(linkMsgBlobItem);
            webImageReady = true;
        }
    }

    /**
     * Rows without a ConversationItem tag are ignored, and any exception while starting the share
     * is only logged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (null == view.getTag() || !(view.getTag() instanceof ConversationItem)) {
                return;
            }
            initConversationAndShare((ConversationItem) view.getTag());
        } catch (Exception e) {
            HwsnsLogger.error("share", "onItemClick error");
        }
    }

    /**
     * The handler is created before startQuery, which cancels and starts operations on it; the
     * query reruns on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        queryHandler = new ThreadListQueryHandler(getActivity().getContentResolver());
        startQuery();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops delivery and releases the current cursor; onStart creates a new query.
        queryHandler.cancelOperation(1801);
        adapter.changeCursor(null);
    }

    protected boolean getNeedResult() {
        return needResult;
    }

    private void finishWithResult() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Result 151 is always used, whether the share was sent or refused as unsupported.
        activity.setResult(151);
        activity.finish();
    }
}
