/*
 * Hosts a chat conversation screen; instanceof checks on SingleChatActivity, GroupChatActivity,
 * AssistantChatActivity and ChatRecordActivity change its behaviour per chat kind. onCreate
 * registers the MessageHandler under HandlerRegistry key 9, installs receivers, loads the stored
 * keyboard height and builds the views, and onDestroy undoes these steps. Background work, such as
 * building forward lists or checking the image path, reports back by sending numbered messages to
 * that handler. Keyboard height reaches showSoftInputPanel either from KeyboardHeightPopup through
 * message 8482 or from ResizeLayout size changes, and is saved to SharedPreferences. setSelectMode
 * switches to a multi-select mode in which the options menu forwards or deletes the chosen
 * messages.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ActivityTracker;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ChatPreReadTask;
import com.huawei.appgallery.quicknotekit.SnsColors;
import com.huawei.appgallery.quicknotekit.SnsDimens;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImStatusCallback;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.SnsViewIds;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.TaskExecutor;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.CacheMessageHolder;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;
import com.huawei.sns.logic.chat.manager.helper.ChatHelper;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.mediaemum.MediaEnum;
import com.huawei.sns.ui.chat.photo.view.BlurView;
import com.huawei.sns.ui.chat.photo.view.BlurredListView;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.chat.view.MessageForwardAndDeleteMenuView;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.selector.dialog.DialogCallback;
import com.huawei.sns.ui.selector.dialog.TransmitDialog;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ChatListPopWindow;
import com.huawei.sns.ui.widget.ItemActionListener;
import com.huawei.sns.ui.widget.ResizeLayout;
import com.huawei.sns.util.AppUtils;
import com.huawei.welinklite.framework.detect.RiskDetectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatActivity extends SNSBaseActivity
      implements ItemActionListener, ImStatusCallback {
   /**
    * Created in initReceivers, registered for TIME_SET in onCreate and unregistered in onDestroy;
    * it stays null until initReceivers has run.
    */
   private BroadcastReceiver timeSetReceiver;
   /**
    * Keyboard height in pixels. loadKeyboardHeight reads it from the "softKeyboardHeight"
    * preference, or from the input view dimension when none is stored. saveSoftKeyboardHeight
    * updates it and writes it back.
    */
   public int softKeyboardHeight;
   public AlertDialog confirmDialog;
   /**
    * Id of the open conversation. It is the key for the image path lookup, the risk-detection
    * flag, sending and the encrypt tip helper.
    */
   public volatile long chatId;
   public InputModView inputModView;
   public boolean needsRefresh;
   protected Context context;
   protected ResizeLayout resizeLayout;
   protected boolean isInitialized;
   protected boolean isAssistantMode;
   protected boolean isSingleChat;
   protected boolean isMultiSelect;
   protected int anchorPosition;
   protected LinearLayout unreadToolsLayout;
   protected MessageForwardAndDeleteMenuView shareAndDeleteMenuView;
   protected Menu optionsMenu;
   protected LinearLayout footerLayout;
   protected BlurredListView messageListView;
   protected MessageListAdapter messageAdapter;
   protected String draftText;
   protected boolean isAtBottom;
   protected BlurView blurView;
   /**
    * Built in the constructor so it exists before onCreate registers it under HandlerRegistry key
    * 9. HandlerRegistry.sendMessage(9, ...) calls from any component therefore land in
    * MessageHandler.handleMessage on the UI thread.
    */
   protected Handler messageHandler;
   protected ChatPreReadTask encryptTipHelper;
   protected RelativeLayout riskyAccountTipLayout;
   protected TextView riskyAccountTipText;
   protected ImageView riskyAccountTipCloseButton;
   public boolean isPaused;
   public boolean isImeVisible;
   /**
    * True outside multi-select. onPrepareOptionsMenu inflates the forward/delete menu only while
    * this is false.
    */
   public boolean isNotInSelectMode;
   public boolean canShowLimitDialog = true;
   public boolean friendMessageResent;
   /**
    * Set for group chats whose show-nickname mode is on: each sender's name shows above the message.
    */
   protected boolean showMemberName;
   public boolean voiceRecordFinished;
   /**
    * Created lazily by getMessageSender, so it can still be null in onDestroy;
    * dismissMessageSender checks for that.
    */
   private ChatCommonEvent messageSender;
   /**
    * Tracks whether bindPhoneReceiver is registered, so repeated onResume calls do not register it
    * twice and onPause unregisters it only once.
    */
   private boolean isReceiverRegistered;
   /**
    * Starts at 0. Android's undefined orientation is also 0, so the first real portrait or
    * landscape value always counts as a change.
    */
   private int lastOrientation;
   private int inputBgColor;
   private FrameLayout messageViewContainer;
   /**
    * Screen coordinates of the latest touch, stored in dispatchTouchEvent before any child view
    * handles the event, and returned through getTouchRawX and getTouchRawY.
    */
   private int touchRawX;
   private int touchRawY;
   private SharedPreferences preferences;
   private BroadcastReceiver chatReceiver;
   private BroadcastReceiver bindPhoneReceiver;
   private boolean isResumed;
   /**
    * Starts as an empty MessageItem rather than null, so getCurrentItem returns an object even
    * before setCurrentItem is called.
    */
   private MessageItem currentMessageItem;
   /**
    * While this popup is showing, KeyboardHeightListener drops height changes. It is dismissed
    * when replaced, on configuration change and in onDestroy.
    */
   ChatListPopWindow keyboardListener;
   /**
    * Measured in setupKeyboardHelper. KeyboardPaddingTask adds it to each reported keyboard height
    * before posting message 8482.
    */
   int navigationBarHeight;
   /**
    * Exists only between setupKeyboardHelper and dismissPopup. dismissPopup sets it to null so the
    * next setup builds a fresh watcher for the current window.
    */
   private KeyboardHeightPopup softInputWatcher;
   private AlertDialog transmitDialog;

   public ChatActivity() {
      this.isPaused = false;
      this.isImeVisible = false;
      this.isNotInSelectMode = true;
      this.isAssistantMode = false;
      this.isInitialized = false;
      this.isSingleChat = true;
      this.isMultiSelect = false;
      this.anchorPosition = -1;
      this.isAtBottom = false;
      this.draftText = "";
      // The handler holds the activity only weakly, so queued messages do not keep a destroyed
      // activity in memory.
      this.messageHandler = new ChatActivity.MessageHandler(this);
      this.messageSender = null;
      this.isReceiverRegistered = false;
      this.lastOrientation = 0;
      // This is the default; onCreate replaces it on EMUI 21 or later, before initViews and
      // applyNavigationBarColor read it.
      this.inputBgColor = SnsColors.sns_input_bg_color;
      this.currentMessageItem = new MessageItem();
   }

   /**
    * Needs timeSetReceiver to exist already; onCreate calls initReceivers before this.
    */
   private void registerTimeSetReceiver() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.intent.action.TIME_SET");
      BroadcastManager.registerReceiver(this, intentFilter, this.timeSetReceiver);
   }

   /**
    * Does nothing while a watcher already exists. The status bar height is measured once and fixed
    * into the listener, while the navigation bar height is kept on the activity for
    * KeyboardPaddingTask.
    */
   private void setupKeyboardHelper() {
      if (this.softInputWatcher == null) {
         this.softInputWatcher = new KeyboardHeightPopup(this);
         this.softInputWatcher.show();
         int statusBarHeight = UiUtil.getStatusBarHeight(this);
         this.navigationBarHeight = UiUtil.getNavigationBarHeight(this);
         this.softInputWatcher.setListener(new KeyboardHeightListener(this, statusBarHeight));
      }
   }

   private void applyStatusBarColor() {
      if (EmuiHelper.isEmui21OrLater()) {
         Window window = this.getWindow();
         // The colour comes from themeBackgroundRes, which onCreate sets to a light gray for
         // non-dark themes before this runs.
         int color = this.getResources().getColor(this.themeBackgroundRes);
         window.setStatusBarColor(color);
         ActionBar actionBar = this.getActionBar();
         if (actionBar != null && VersionInfo.isHoneycomb()) {
            UiUtil.setActionBarBackground(actionBar,
                  new ColorDrawable(this.getResources().getColor(this.themeBackgroundRes)));
         }
      }

   }

   /**
    * Reached through message 26, when no selected message can be forwarded. onTransmitFinished
    * runs right after the dialog is shown, without waiting for the user to close it.
    */
   private void showMergeTransmitError() {
      DialogHelper.showSingleButtonDialog(this, null,
            this.getString(SnsResource.sns_not_allowed_merge_transmit_please_reselect),
            SnsResource.sns_know, null);
      this.onTransmitFinished();
   }

   private void unregisterChatReceiver() {
      if (this.chatReceiver != null) {
         try {
            // Any failure during unregistering is only logged, so onDestroy continues with its
            // remaining cleanup.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.chatReceiver);
         } catch (Throwable e) {
            HwsnsLogger.warn("ChatActivity",
                  "mChatBroadcastReceiver record unRegisterBroadcast()");
         }
      }

   }

   private void unregisterBindPhoneReceiver() {
      if (this.bindPhoneReceiver != null && this.isReceiverRegistered) {
         try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.bindPhoneReceiver);
            // The flag is cleared only after a successful unregister, so a failed attempt is
            // retried on the next onPause.
            this.isReceiverRegistered = false;
         } catch (Throwable e) {
            HwsnsLogger.warn("ChatActivity",
                  "mChatBroadcastReceiver record unRegisterBroadcast()");
         }
      }

   }

   private void unregisterTimeSetReceiver() {
      BroadcastReceiver receiver = this.timeSetReceiver;
      if (receiver != null) {
         BroadcastManager.unregisterReceiver(this, receiver);
      }

   }

   // Returns 0 if accepted, 1 too large, 2 missing, 3 unsupported type, 4 audio too large.
   private int validateSharedFile(Uri uri, ArrayList<Uri> uriList,
         ArrayList<String> pathList) {
      // The content URI is resolved to a file path first; the type check, the empty check and the
      // size check all run on that path.
      String realPath = FileUtil2.resolveFilePath(AppContext2.getAppContext(),
            uri.toString());
      if (MediaFileUtil.isUnknownMediaType(realPath)) {
         return 3;
      } else if (!FileUtil2.isFileNonEmpty(realPath)) {
         return 2;
      } else {
         // Media format 21 counts as audio and gets a 10485760-byte limit (10×1024×1024); every
         // other file gets 26214400 bytes (25×1024×1024). Example: a 12 MiB audio file returns 4,
         // while a 12 MiB video returns 0.
         boolean isAudio = MediaFileUtil.getMediaFormat(realPath) == 21;
         long limitBytes = isAudio ? 10485760L : 26214400L;
         if (FileUtil2.isFileSizeAtMost(realPath, limitBytes)) {
            // Both lists are appended together and only on success, so index i in pathList always
            // matches index i in uriList.
            pathList.add(realPath);
            uriList.add(uri);
            return 0;
         } else {
            return isAudio ? 4 : 1;
         }
      }
   }

   /**
    * Handles the result of the file picker. When ClipData is present, its items are used even if
    * it holds just one; otherwise the single intent data URI is used.
    */
   private void handleSharedIntent(Intent intent) {
      ClipData clipData = intent.getClipData();
      boolean isSingle;
      int count;
      if (clipData != null) {
         isSingle = false;
         count = clipData.getItemCount();
      } else {
         isSingle = true;
         count = 1;
      }

      // Codes rise in severity, so Math.max keeps the most severe result. Example: two files
      // giving 0 and 1 leave worstStatus 1 with one accepted path, so the size warning appears and
      // then offers to send that one file.
      int worstStatus = 0;
      ArrayList<String> validPaths = new ArrayList();
      ArrayList<Uri> validUris = new ArrayList();

      int status;
      for (int i = 0; i < count; ++i) {
         Uri uri;
         if (isSingle) {
            uri = intent.getData();
         } else {
            uri = clipData.getItemAt(i).getUri();
         }

         // A null URI is skipped without changing worstStatus. A single intent with no data
         // therefore ends with nothing accepted and no toast.
         if (uri != null) {
            status = this.validateSharedFile(uri, validUris, validPaths);
            worstStatus = Math.max(worstStatus, status);
         }
      }

      // A toast for a specific reason is shown only when exactly one item was offered; a status of
      // 0 shows nothing here.
      if (count == 1) {
         switch (worstStatus) {
         case 1:
            ToastUtils2.showToast(this.getApplicationContext(),
                  this.getString(SnsResource.sns_chat_file_is_too_large,
                        new Object[] { Integer.valueOf(25) }));
            break;
         case 2:
            ToastUtils2.showToastRes(this.getApplicationContext(),
                  SnsResource.sns_chat_file_does_not_exist);
            break;
         case 3:
            ToastUtils2.showToastRes(this.getApplicationContext(),
                  SnsResource.sns_chat_file_unsupported_file_type);
            break;
         case 4:
            ToastUtils2.showToast(this.getApplicationContext(),
                  this.getString(SnsResource.sns_chat_audio_file_is_too_large,
                        new Object[] { FileUtil2.formatFileSize(10000000L) }));
         }
      }

      // If at least one file was accepted, a dialog always follows. A worstStatus of 1 or 4 means
      // some files were too large, so the size warning comes first and offers to continue with the
      // rest.
      if (!validPaths.isEmpty()) {
         this.hideInputPanel();
         if (worstStatus != 1 && worstStatus != 4) {
            this.showSendFileDialog(validUris, validPaths);
         } else {
            this.showFileSizeWarning(validUris, validPaths, worstStatus);
         }
      } else if (count != 1) {
         if (worstStatus == 1) {
            ToastUtils2.showToast(this.getApplicationContext(),
                  this.getString(SnsResource.sns_not_allowed_share_file_reselect,
                        new Object[] { FileUtil2.formatFileSize(25000000L) }));
         } else if (worstStatus == 4) {
            ToastUtils2.showToast(this.getApplicationContext(),
                  this.getString(SnsResource.sns_not_allowed_share_audio_file_reselect,
                        new Object[] { FileUtil2.formatFileSize(10000000L) }));
         }
      }

   }

   /**
    * On notch devices it returns before lastOrientation is updated, so every later change is
    * checked again. Otherwise the keyboard watcher is rebuilt for the new window size.
    */
   private void onOrientationChanged(Configuration configuration) {
      if (configuration != null) {
         if (this.lastOrientation != configuration.orientation) {
            if (UiUtil.hasNotch(this)) {
               return;
            }

            this.dismissPopup();
            this.setupKeyboardHelper();
            this.lastOrientation = configuration.orientation;
         }
      }

   }

   /**
    * Unpacks the bundle that createTransmitTask puts into message 25 and asks the user whether to
    * forward only the transmittable part.
    */
   private void handleTransmitMessage(Message message) {
      if (message != null) {
         Bundle bundle = message.getData();
         SafeBundle safeBundle = new SafeBundle(bundle);
         boolean isNeedStorage = safeBundle.getBoolean("isNeedStorage");
         boolean isMerge = safeBundle.getBoolean("isMerge");
         ArrayList<TransmitItem> transmitItems = safeBundle
               .getParcelableArrayList("transmititems");
         this.showMergeConfirmDialog(transmitItems, isNeedStorage, isMerge);
      }
   }

   /**
    * Shared by chatReceiver for its registered actions. If handleMemberChanges throws, the
    * activity closes instead of running with stale member data.
    */
   private void handleBroadcastAction(SafeIntent safeIntent, String action) {
      if ("user_detail_info_change".equals(action)
            || "user_groupmember_info_change".equals(action)) {
         Bundle bundle = safeIntent.getExtras();
         if (bundle == null) {
            return;
         }

         try {
            this.handleMemberChanges(bundle);
         } catch (Throwable e) {
            HwsnsLogger.error("ChatActivity", "get bundle data exception: ");
            this.finish();
         }
      } else if ("action_show_bind_phone_dlg".equals(action)) {
         HwsnsLogger.debug("ChatActivity", "_sns_ receive show dlg action");
         this.onShowBindPhoneDialog();
      } else if ("delete_msg_record".equals(action)) {
         HwsnsLogger.info("ChatActivity",
               "receiver a delete message record broadcast");
         // unreadToolsLayout is set in initViews, which onCreate runs before the receiver can
         // deliver anything.
         this.unreadToolsLayout.setVisibility(View.GONE);
      } else {
         HwsnsLogger.debug("ChatActivity", "No match.");
      }

   }

   /**
    * Confirming forwards only when the list is non-empty. The fourth argument to startTransmit is
    * true here, as in the direct path in createTransmitTask.
    */
   private void showMergeConfirmDialog(final ArrayList<TransmitItem> items,
         final boolean isNeedStorage, final boolean isMerge) {
      DialogHelper.showConfirmCancelDialog(this, null,
            this.getString(SnsResource.sns_not_allowed_merge_transmit),
            SnsResource.sns_cancel, SnsResource.sns_button_send,
            new DialogHelper.ConfirmCancelListener() {
               @Override
               public void onConfirm() {
                  if (items.size() > 0) {
                     MessageTransmitHelper.startTransmit(ChatActivity.this.context,
                           items, isNeedStorage, true, isMerge);
                  }

               }

               @Override
               public void performCancel() {
               }
            });
   }

   /**
    * The dialog lists each URI as a TransmitItem of type 998. On confirm it sends the files, then
    * the text typed in the dialog, logs a BI event that differs for single and group chats, and
    * closes the dialog.
    */
   private void showSendFileDialog(final List<Uri> uris,
         final ArrayList<String> paths) {
      DialogCallback callback = new DialogCallback() {
         @Override
         public void onResult(String inputText) {
            HwsnsLogger.info("ChatActivity",
                  "Performance Test, isSendOriginal: true, media file Message is start...........");
            ChatCommonLogic chatCommonLogic = new ChatCommonLogic();
            chatCommonLogic.sendFiles(paths, chatId, isSingleChat, false, true);
            // sendText receives the negation of UserManager2.isPromptable for this chat.
            boolean isPromptable = !UserManager2.getInstance()
                  .isPromptable(chatId, isSingleChat);
            // Chat type 1 is used for single chats and 2 for groups, the same mapping used in
            // buildChatInfo and handleMemberChanges.
            int chatType = !isSingleChat ? 2 : 1;
            MessageSendManager.getInstance().sendText(chatId, chatType, inputText,
                  isPromptable);
            if (isSingleChat) {
               BiLogSender.getInstance().report(ChatActivity.this, "661400201", null);
            } else {
               BiLogSender.getInstance().report(ChatActivity.this, "661400301", null);
            }

            dismissTransmitDialog();
         }

         @Override
         public void performCancel() {
            dismissTransmitDialog();
         }
      };

      ArrayList<TransmitItem> transmitItems = new ArrayList();
      Iterator iterator = uris.iterator();

      while (iterator.hasNext()) {
         Uri uri = (Uri) iterator.next();
         transmitItems.add(new TransmitItem(998, uri));
      }

      // buildChatInfo returns null for a single chat whose currentUser is still null, and that
      // null is passed to setChatInfo.
      this.transmitDialog = (new TransmitDialog(this)).setChatInfo(this.buildChatInfo())
            .setItems(transmitItems).setButtonListener(callback);
      DialogHelper.applyBottomWindowLayout(this.transmitDialog);
      // The dialog is built and stored even when the activity is finishing, but it is only shown
      // otherwise.
      if (!this.isFinishing()) {
         this.transmitDialog.show();
      }

   }

   /**
    * handleSharedIntent calls this only with status 1 or 4. Status 1 formats 25000000 bytes into
    * the text and status 4 formats 10000000. Continue opens the send dialog with the accepted
    * files; cancel does nothing.
    */
   private void showFileSizeWarning(final List<Uri> uris, final ArrayList<String> paths,
         int status) {
      int maxSizeResId = 0;
      long maxSize = 0L;
      if (status == 1) {
         maxSizeResId = SnsResource.sns_not_allowed_share_file;
         maxSize = 25000000L;
      } else if (status == 4) {
         maxSizeResId = SnsResource.sns_not_allowed_share_audio_file;
         maxSize = 10000000L;
      }

      DialogHelper.showConfirmCancelDialog(this, null,
            this.getString(maxSizeResId, new Object[] { FileUtil2.formatFileSize(maxSize) }),
            SnsResource.sns_cancel, SnsResource.sns_continue,
            new DialogHelper.ConfirmCancelListener() {
               @Override
               public void onConfirm() {
                  ChatActivity.this.showSendFileDialog(uris, paths);
               }

               @Override
               public void performCancel() {
               }
            });
   }

   /**
    * Returns the updated untransmittable flag, since Java cannot change the caller's boolean. In
    * merge mode mergedItems receives any non-null item whose state is not excluded, even when its
    * content type made it untransmittable.
    */
   private boolean collectTransmitItem(ArrayList<TransmitItem> transmitItems,
         boolean hasUntransmittable, MessageItem items, boolean isMerge,
         ArrayList<TransmitItem> mergedItems, TransmitItem ret) {
      if (this.isUntransmittable(items, isMerge)) {
         hasUntransmittable = true;
      } else if (ret != null) {
         transmitItems.add(ret);
      }

      if (isMerge && !this.isExcludedFromMerge(items) && ret != null) {
         mergedItems.add(ret);
      }

      return hasUntransmittable;
   }

   /**
    * Works as an accumulator: once true it stays true for the rest of the selection. Types 8 and
    * 15 count only when their SNSLinkMessage carries a non-empty item list.
    */
   private boolean isMediaOrLinkMessage(boolean isMediaOrLink, MessageItem items) {
      int msgType = items.getContentType();
      if (!MediaEnum.isMediaEnumType(msgType) && msgType != 6) {
         if (msgType == 8 || msgType == 15) {
            SNSLinkMessage linkMessage = (SNSLinkMessage) items.getSnsMessage();
            if (linkMessage.getItems() != null && linkMessage.getItems().size() != 0) {
               isMediaOrLink = true;
            }
         } else {
            HwsnsLogger.debug("ChatActivity", "No match.");
         }
      } else {
         isMediaOrLink = true;
      }

      return isMediaOrLink;
   }

   /**
    * Handles message 22, which confirmDeleteSelected sends for each deleted item. Objects that are
    * not MessageItem, or arrive before the adapter exists, are ignored.
    */
   private void removeMessageItem(Message message) {
      Object obj = message.obj;
      if (obj instanceof MessageItem && this.messageAdapter != null) {
         MessageItem item = (MessageItem) obj;
         // For voice messages, AudioPlayManager.onMessageAdded is called before removal.
         if (item.isVoiceCall()) {
            AudioPlayManager audioPlayManager = AudioPlayManager.getInstance();
            audioPlayManager.onMessageAdded(item);
         }
         this.messageAdapter.removeItem(item);
      }
   }

   /**
    * Handles message 23. It enters select mode with the item already ticked, but only while the
    * activity is resumed, so a message arriving in the background is dropped.
    */
   private static void handleMessageItemRefresh(Message message,
         ChatActivity chatActivity) {
      if (chatActivity.isResumed) {
         Object obj = message.obj;
         if (obj != null && obj instanceof MessageItem) {
            chatActivity.setSelectMode((MessageItem) obj, true);
            chatActivity.applyNavigationBarColor();
            chatActivity.hideInputPanel();
         }
      }
   }

   // True when the message cannot be forwarded in the given mode.
   private boolean isUntransmittable(MessageItem items, boolean isMerge) {
      int msgType = items.getContentType();
      if (isMerge) {
         if (this.isExcludedFromMerge(items)) {
            return true;
         } else {
            return msgType != 1 && msgType != 8 && msgType != 6
                  && !MediaEnum.isMediaEnumType(msgType);
         }
      } else if (items.isVoiceCall()) {
         return true;
      } else {
         return msgType != 1 && msgType != 8 && msgType != 15 && msgType != 6
               && !MediaEnum.isMediaEnumType(msgType);
      }
   }

   /**
    * The message text is the default; type 2 uses the thumbnail path instead, and type 6 uses
    * MessageTransmitHelper.resolveText.
    */
   private String getTransmitText(MessageItem items) {
      String text = items.getText();
      int msgType = items.getContentType();
      if (msgType == 2) {
         text = items.getThumbnailPath();
      } else if (msgType == 6) {
         text = MessageTransmitHelper.resolveText(items);
      } else {
         HwsnsLogger.info("ChatActivity", "No match");
      }

      return text;
   }

   private TransmitItem buildTransmitItem(MessageItem items) {
      int msgType = items.getContentType();
      // Type 15 is built entirely by FastAppTransmitUtil and may return null, which
      // collectTransmitItem then skips.
      if (15 == msgType) {
         return FastAppTransmitUtil.getFastAppTransmitItem(items);
      } else if (msgType == 6) {
         // Type 6 content is parsed as an AssistantMessage. Only its first entry decides whether
         // the fast-app item is built; an empty or null list falls back to the generic item.
         String content = items.getExtraA();
         AssistantMessage assistantMessage = new AssistantMessage(content);
         ArrayList<AssistantMessage2> messages = assistantMessage.getMessages();
         return messages != null && messages.size() > 0 ? (FastAppUtils
                     .isFastAppUrl(messages.get(0).getUrl())
               ? FastAppTransmitUtil.buildTransmitItem(items, messages.get(0))
               : new TransmitItem(items.getContentType(), items.getMessageId(), this.getTransmitText(items)))
               : new TransmitItem(items.getContentType(), items.getMessageId(), this.getTransmitText(items));
      } else {
         HwsnsLogger.debug("ChatActivity", "No match.");

         return new TransmitItem(items.getContentType(), items.getMessageId(), this.getTransmitText(items));
      }
   }

   private boolean isExcludedFromMerge(MessageItem item) {
      int state = item.getMessageState();
      // States 3, 4, 7 and 10 keep a message out of a merged forward.
      return state == 3 || state == 4 || state == 7 || state == 10;
   }

   /**
    * Single chats show the remark name when set, otherwise the nickname, and return null if the
    * user is not yet loaded. Groups use the group name. Any other subclass gets an empty title.
    */
   private ConversationItem buildChatInfo() {
      long id = this.chatId;
      int chatType = this.isSingleChat ? 1 : 2;
      ConversationItem chatInfo;
      if (this instanceof SingleChatActivity) {
         User user = ((SingleChatActivity) this).currentUser;
         if (user == null) {
            HwsnsLogger.error("ChatActivity", "get single user null");
            return null;
         }

         String name = !TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName()
               : user.getNickName();
         chatInfo = new ConversationItem(id, name, user.getThumbUrl(), user.getAvatarUrl(),
               user.getPhone());
         chatInfo.setChatType(chatType);
      } else if (this instanceof GroupChatActivity) {
         String groupName = ((GroupChatActivity) this).getGroupName();
         chatInfo = new ConversationItem(id, chatType, groupName);
      } else {
         chatInfo = new ConversationItem(id, chatType, "");
      }

      return chatInfo;
   }

   private void scheduleEncryptCheck() {
      // Runs checkChatRecordExists 500 ms after onCreate on the UI handler; the lookup itself then
      // moves to TaskExecutor2.
      this.messageHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            ChatActivity.this.checkChatRecordExists();
         }
      }, 500L);
   }

   /**
    * chatId is captured once before the task runs. If ImageDirectoryManager gives no image path for
    * it, code 4012 shows the damaged-path toast.
    */
   private void checkChatRecordExists() {
      final long id = this.chatId;
      TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
         @Override
         public Boolean transform(Cancellable cancellable) {
            String key = String.valueOf(id);
            boolean hasCache = ImageDirectoryManager.getInstance().getImagePath(key) != null;
            if (!hasCache) {
               // The worker thread cannot show a toast directly, so it sends 4012 to the handler,
               // which calls showExternalPathDamaged on the UI thread.
               ChatActivity.this.messageHandler.sendEmptyMessage(4012);
            }

            return Boolean.valueOf(hasCache);
         }
      });
   }

   /**
    * Dismisses the keyboard watcher, clears window flag 512 and removes any decor view padding.
    * onDestroy and notch devices in postWindowCheck use it.
    */
   private void restoreWindowState() {
      this.dismissPopup();
      this.getWindow().clearFlags(512);
      this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
   }

   /**
    * preferences must already be loaded by loadKeyboardHeight. The write is asynchronous through
    * apply, and the faces panel is refreshed to the new height.
    */
   private void saveSoftKeyboardHeight(int height) {
      this.softKeyboardHeight = height;
      this.inputModView.setSoftKeyboardHeight(height);
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt("softKeyboardHeight", this.softKeyboardHeight);
      editor.apply();
      this.inputModView.facesLayout.refresh();
   }

   private void handleMergeTransmitError() {
      this.showMergeTransmitError();
   }

   private void setMessageViewVisibility(int visibility) {
      if (this.blurView != null) {
         this.blurView.setVisibility(visibility);
      }

   }

   private void dismissMessageSender() {
      if (this.messageSender != null) {
         this.messageSender.dismissDialog();
      }

   }

   /**
    * Runs on a TaskExecutor2 thread. Outcomes return through the handler: 24 exits select mode
    * when everything can go, 26 reports that nothing can, and 25 asks for confirmation. Example:
    * three selected in one-by-one mode, one a voice call, gives message 25 with the other two.
    */
   private Runnable createTransmitTask(boolean isMerge) {
      return new Runnable() {
         @Override
         public void run() {
            ArrayList<TransmitItem> transmitItems = new ArrayList();
            ArrayList<TransmitItem> mergedItems = new ArrayList();
            boolean hasUntransmittable = false;
            boolean isNeedStorage = false;
            Iterator iterator = ChatActivity.this.getSelectedMessages().iterator();

            while (iterator.hasNext()) {
               MessageItem items = (MessageItem) iterator.next();
               isNeedStorage = ChatActivity.this
                     .isMediaOrLinkMessage(isNeedStorage, items);
               TransmitItem ret = ChatActivity.this.buildTransmitItem(items);
               hasUntransmittable = ChatActivity.this.collectTransmitItem(transmitItems,
                     hasUntransmittable, items, isMerge, mergedItems, ret);
            }

            // Here startTransmit is called on the worker thread, while message 24 separately
            // clears select mode on the UI thread.
            if (!hasUntransmittable) {
               ChatActivity.this.messageHandler.sendEmptyMessage(24);
               MessageTransmitHelper.startTransmit(ChatActivity.this.context,
                     transmitItems, isNeedStorage, true, isMerge);
            } else if (transmitItems.isEmpty()) {
               Message msg = ChatActivity.this.messageHandler.obtainMessage();
               msg.what = 26;
               ChatActivity.this.messageHandler.sendMessage(msg);
            } else {
               Message msg = ChatActivity.this.messageHandler.obtainMessage();
               msg.what = 25;
               Bundle bundle = new Bundle();
               bundle.putParcelableArrayList("transmititems",
                     isMerge ? mergedItems : transmitItems);
               bundle.putBoolean("isNeedStorage", isNeedStorage);
               bundle.putBoolean("isMerge", isMerge);
               msg.setData(bundle);
               ChatActivity.this.messageHandler.sendMessage(msg);
            }

         }
      };
   }

   private void dismissPopup() {
      if (this.softInputWatcher != null) {
         this.softInputWatcher.dismiss();
         this.softInputWatcher = null;
      }

   }

   /**
    * An empty selection only shows a toast; otherwise building the forward list moves off the UI
    * thread.
    */
   private void transmitSelectedMessages(boolean isMerge) {
      if (this.messageAdapter.getSelectedCount() == 0) {
         ToastUtils2.showToast(this,
               this.getString(SnsResource.sns_selectlist_is_null));
      } else {
         TaskExecutor2.getInstance().execute(this.createTransmitTask(isMerge));
      }
   }

   private void postWindowCheck() {
      // Posting to the decor view defers the check until the window is attached after onResume.
      // Notch devices restore the plain window, and others get a keyboard watcher.
      this.getWindow().getDecorView().post(new Runnable() {
         @Override
         public void run() {
            if (UiUtil.hasNotch(ChatActivity.this)) {
               ChatActivity.this.restoreWindowState();
            } else {
               ChatActivity.this.setupKeyboardHelper();
            }

         }
      });
   }

   private ArrayList<MessageItem> getSelectedMessages() {
      return this.messageAdapter.getSelectedList();
   }

   private void initReceivers() {
      // Passes each received action to handleBroadcastAction, which covers member changes,
      // message-record deletion and the bind-phone dialog.
      this.chatReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            ChatActivity.this.handleBroadcastAction(safeIntent, action);
         }
      };
      // Registered only between onResume and onPause, so the bind-phone dialog is requested only
      // while the screen is in front.
      this.bindPhoneReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if ("action_show_bind_phone_dlg".equals(action)) {
               HwsnsLogger.debug("ChatActivity", "_sns_ receive show dlg action");
               ChatActivity.this.onShowBindPhoneDialog();
            }

         }
      };
      this.timeSetReceiver = new ChatActivity.TimeSetReceiver();
   }

   /**
    * Confirming removes each selected item from the list through message 22, deletes it
    * asynchronously, deletes media files for the whole selection, refreshes sender names from the
    * first item's timestamp and leaves select mode. The prompt uses a plural string for the count.
    */
   private void confirmDeleteSelected() {
      if (this.messageAdapter.getSelectedCount() == 0) {
         ToastUtils2.showToast(this,
               this.getString(SnsResource.sns_selectlist_is_null));
      } else {
         final ArrayList<MessageItem> selected = this.getSelectedMessages();
         int selectedCount = this.messageAdapter.getSelectedCount();
         DialogHelper.ConfirmCancelListener listener = new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
               if (selected == null) {
                  ChatActivity.this.setSelectMode(null, false);
               } else {
                  Iterator iterator = selected.iterator();

                  while (iterator.hasNext()) {
                     MessageItem items = (MessageItem) iterator.next();
                     HandlerRegistry.sendMessage(9, 22, items);
                     ChatManager.getInstance().deleteMessageAsync(items.getMessageId());
                  }

                  ChatHelper.getInstance().deleteMediaFilesAsync(selected);
                  if (selected.size() > 0) {
                     ChatManager.getInstance().refreshSenderNameAsync(
                           selected.get(0).getMessageTimestamp());
                  }

                  ChatActivity.this.setSelectMode(null, false);
                  ChatActivity.this.onTransmitFinished();
               }
            }

            @Override
            public void performCancel() {
            }
         };
         DialogHelper.showConfirmCancelDialog(this, null,
               this.getResources().getQuantityString(SnsStringResIds.sns_confirm_delete,
                     selectedCount, new Object[] { Integer.valueOf(selectedCount) }),
               SnsResource.sns_cancel, SnsResource.sns_delete, listener);
      }
   }

   /**
    * The receiver is registered on LocalBroadcastManager, so it only hears broadcasts sent inside
    * this process.
    */
   private void registerChatReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("user_detail_info_change");
      filter.addAction("user_groupmember_info_change");
      filter.addAction("delete_msg_record");
      LocalBroadcastManager.getInstance(this).registerReceiver(this.chatReceiver, filter);
   }

   private void registerBindPhoneReceiver() {
      if (!this.isReceiverRegistered) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("action_show_bind_phone_dlg");
         LocalBroadcastManager.getInstance(this).registerReceiver(this.bindPhoneReceiver,
               filter);
         this.isReceiverRegistered = true;
      }

   }

   @Override
   public int getTouchRawX() {
      return this.touchRawX;
   }

   public boolean isShowMemberName() {
      return this.showMemberName;
   }

   @Override
   public boolean isKeyboardShown() {
      // inputModView is set in initViews; a call before then throws.
      return this.inputModView.isImeShowingInPortrait();
   }

   @Override
   protected void onContentReady() {
      this.placeholderView = this.findViewById(SnsViewIds.chat_main);
   }

   @Override
   public int getTouchRawY() {
      return this.touchRawY;
   }

   /**
    * Calls onLogout when CachePreferences reports stored offline info. onLogout does nothing in
    * this class.
    */
   protected void applyDisplaySideMode() {
      if (!new CachePreferences().isOfflineInfoEmpty()) {
         this.onLogout();
      }

   }

   /**
    * Called from onDestroy to reset the encrypt tip helper if one was created.
    */
   protected void initServices() {
      if (this.encryptTipHelper != null) {
         this.encryptTipHelper.reset();
      }

   }

   /**
    * The field is cleared even when the dialog was not showing, so the next send dialog starts
    * fresh.
    */
   public void dismissTransmitDialog() {
      if (this.transmitDialog != null && this.transmitDialog.isShowing()) {
         this.transmitDialog.dismiss();
      }

      this.transmitDialog = null;
   }

   protected ChatCommonEvent getMessageSender() {
      if (this.messageSender == null) {
         this.messageSender = new ChatCommonEvent();
      }

      return this.messageSender;
   }

   public String getDraftText() {
      return this.draftText;
   }

   public MessageItem getCurrentItem() {
      return this.currentMessageItem;
   }

   public ChatPreReadTask getEncryptTipHelper() {
      return this.encryptTipHelper;
   }

   protected void onLogout() {
   }

   public void hideInputMod() {
      if (this.inputModView != null) {
         this.inputModView.hideSoftKeyboard();
      }

   }

   public void hideInputPanel() {
      if (this.inputModView != null) {
         this.inputModView.hideAllPanels();
      }

   }

   /**
    * Creates the adapter only once, so repeated calls keep the current list and selection.
    */
   protected void initAdapter() {
      if (this.messageAdapter == null) {
         this.messageAdapter = new MessageListAdapter(this);
      }

   }

   /**
    * The list view is created with the base context and stripped of dividers, selector, fading
    * edge and scroll bar; later calls keep the existing view.
    */
   protected void initMessageView() {
      if (this.messageListView == null) {
         this.messageListView = new BlurredListView(this.getBaseContext());
         this.messageListView.setCacheColorHint(0);
         this.messageListView.setSelector(android.R.color.transparent);
         this.messageListView.setDivider(null);
         this.messageListView.setDividerHeight(0);
         this.messageListView.setVerticalFadingEdgeEnabled(false);
         this.messageListView.setVerticalScrollBarEnabled(false);
      }

   }

   /**
    * chatId, isAssistantMode and anchorPosition are passed as values, so they must be set before
    * this call; later changes do not reach the helper.
    */
   protected void initEncryptTip() {
      this.encryptTipHelper = new ChatPreReadTask(this.chatId, this.isAssistantMode,
            this.anchorPosition);
   }

   /**
    * A null payload is ignored; anything else is turned into a string and sent through
    * ChatCommonEvent. Message 2025 reaches this path only while resumed.
    */
   public void sendLocalMessage(int type, Object text) {
      if (text != null) {
         String textStr = text.toString();
         this.getMessageSender().onChatClick(this, this.chatId, type, textStr);
      }
   }

   /**
    * Runs only after both the adapter and the encrypt tip helper exist. It reloads user info for a
    * single changed user or for every listed group member, and group screens then reload their
    * members whichever branch ran.
    */
   protected void handleMemberChanges(Bundle bundle) {
      if (this.messageAdapter != null && this.encryptTipHelper != null) {
         SafeBundle safeBundle = new SafeBundle(bundle);
         int chatType = this.isSingleChat ? 1 : 2;
         if (safeBundle.containsKey("bundleKeyUserId")) {
            long userId = safeBundle.getLong("bundleKeyUserId");
            this.encryptTipHelper.loadUserInfo(userId, this.chatId, chatType);
         } else if (safeBundle.containsKey("bundleKeyMemberList")) {
            ArrayList<GroupMember> memberList = safeBundle
                  .getParcelableArrayList("bundleKeyMemberList");
            if (memberList == null) {
               return;
            }

            Iterator iterator = memberList.iterator();

            while (iterator.hasNext()) {
               GroupMember member = (GroupMember) iterator.next();
               this.encryptTipHelper.loadUserInfo(member.getUserId(), this.chatId,
                     chatType);
            }
         } else {
            HwsnsLogger.debug("ChatActivity", "No match.");
         }

         if (this instanceof GroupChatActivity) {
            ((GroupChatActivity) this).loadGroupMembers(this.chatId);
         }
      }

   }

   @Override
   public void onStatusChanged(IMConnectionStatus.IMStatus status,
         IMStatusListener.LoginCode code) {
      this.handleIMStatusChange(status, code);
   }

   /**
    * Entering select mode hides the keyboard, adds the item if given, and on assistant screens
    * clears CacheMessageHolder. Leaving clears the whole selection. invalidatePanelMenu makes
    * onPrepareOptionsMenu rebuild the menu for the new mode.
    */
   protected void setSelectMode(MessageItem item, boolean isSelectMode) {
      int visibility;
      if (isSelectMode) {
         this.hideInputMod();
         this.isNotInSelectMode = false;
         if (item != null) {
            this.messageAdapter.addSelectedItem(item);
         }

         if (this instanceof AssistantChatActivity) {
            CacheMessageHolder.getInstance().clear();
         }
         // 8 and 0 are View.GONE and View.VISIBLE; the same value is applied to the input bar and
         // the blur view.
         visibility = 8;
      } else {
         this.isNotInSelectMode = true;
         this.messageAdapter.clearSelectedList();
         visibility = 0;
      }

      this.getWindow().invalidatePanelMenu(0);
      // Chat record screens and groups in state 1 keep the input bar hidden even after select mode
      // ends.
      if (!(this instanceof ChatRecordActivity) && (!(this instanceof GroupChatActivity)
            || ((GroupChatActivity) this).getGroupState() != 1)) {
         this.inputModView.setVisibility(visibility);
      } else {
         this.inputModView.setVisibility(View.GONE);
      }

      this.setMessageViewVisibility(visibility);
   }

   /**
    * Any popup already held is dismissed before the new one replaces it, so only one stays open.
    */
   public void setKeyboardListener(ChatListPopWindow listener) {
      if (this.keyboardListener != null) {
         this.keyboardListener.dismiss();
      }

      this.keyboardListener = listener;
   }

   /**
    * Returns false when the adapter has no top item or that item has no id; otherwise the two
    * message ids are compared with equals.
    */
   public boolean isTopMessage(MessageItem messageItem) {
      MessageItem topItem = this.messageAdapter.getTopMessageItem();
      return topItem != null && topItem.getMessageId() != null
            ? topItem.getMessageId().equals(messageItem.getMessageId())
            : false;
   }

   /**
    * Needs this.context, which onCreate sets just before calling this. A stored 0 means no height
    * has been saved yet, and the input view's default height is used instead.
    */
   public void loadKeyboardHeight() {
      this.preferences = this.getSharedPreferences("com.huawei.sns.data", Context.MODE_PRIVATE);
      this.softKeyboardHeight = this.preferences.getInt("softKeyboardHeight", 0);
      if (this.softKeyboardHeight == 0) {
         this.softKeyboardHeight = this.context.getResources()
               .getDimensionPixelSize(SnsDimens.sns_input_mod_view_height);
      }

   }

   public void onChatIdUpdated(long id) {
   }

   /**
    * Logout triggers applyDisplaySideMode. After a login the conversation is initialised again
    * while the tip helper still has more to show, and only onAlreadyInitialized sends the unread
    * tip; the other two callbacks only log.
    */
   protected void handleIMStatusChange(IMConnectionStatus.IMStatus status,
         IMStatusListener.LoginCode code) {
      HwsnsLogger.info("ChatActivity", "notifyIMStatusChange");
      if (status == IMConnectionStatus.IMStatus.Logout) {
         this.applyDisplaySideMode();
      }

      if (status == IMConnectionStatus.IMStatus.Logged && this.encryptTipHelper != null
            && !this.encryptTipHelper.isNoMore()) {
         HwsnsLogger.info("ChatActivity", "reload encrypt tip");
         EncryptChatHelper.initConversationWithCallback(this.isSingleChat ? "chat" : "groupchat",
               this.chatId,
               new EncryptChatHelper.InitCallback() {
                  @Override
                  public void onSuccess() {
                     HwsnsLogger.info("ChatActivity", "initFail");
                  }

                  @Override
                  public void onError() {
                     HwsnsLogger.info("ChatActivity", "doRiskControl");
                  }

                  @Override
                  public void onAlreadyInitialized() {
                     ChatActivity.this.encryptTipHelper.sendUnreadTip(chatId);
                  }
               }, true);
      }

   }

   public void setCurrentItem(MessageItem messageItem) {
      this.currentMessageItem = messageItem;
   }

   protected void onPrepareLayout() {
   }

   /**
    * Needs isSingleChat and softKeyboardHeight set first. The list view is added only when the
    * container is empty, so a second call does not add it twice.
    */
   protected void initViews() {
      this.initMessageView();
      this.messageViewContainer = (FrameLayout) this
            .findViewById(SnsViewIds.sns_fl_message_view);
      if (this.messageViewContainer.getChildCount() == 0) {
         this.messageViewContainer.addView(this.messageListView);
      }

      this.riskyAccountTipLayout = (RelativeLayout) this
            .findViewById(SnsViewIds.risky_account_tip_layout);
      this.riskyAccountTipText = (TextView) this
            .findViewById(SnsViewIds.risky_account_tip_tv);
      this.riskyAccountTipCloseButton = (ImageView) this
            .findViewById(SnsViewIds.risky_account_tip_Off_btn);
      this.resizeLayout = (ResizeLayout) this.findViewById(SnsViewIds.chat_main);
      this.unreadToolsLayout = (LinearLayout) this
            .findViewById(SnsViewIds.chat_message_unread_tools);
      this.shareAndDeleteMenuView = (MessageForwardAndDeleteMenuView) this
            .findViewById(SnsViewIds.message_share_and_delete);
      this.shareAndDeleteMenuView.setBackgroundColor(this.getResources().getColor(this.inputBgColor));
      this.inputModView = (InputModView) this.findViewById(SnsViewIds.input_mod);
      this.inputModView.setSingleChat(this.isSingleChat);
      this.inputModView.initView();
      this.inputModView.setFacesHeight(this.softKeyboardHeight);
      // Closing the risky-account tip records a flag keyed by chatId and hides the tip.
      this.riskyAccountTipCloseButton.setOnClickListener(v -> {
         RiskDetectUtils.updateUserFlag(String.valueOf(ChatActivity.this.chatId));
         ChatActivity.this.riskyAccountTipLayout.setVisibility(View.GONE);
      });
   }

   public boolean isAtBottom() {
      return this.isAtBottom;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Stored before super dispatches, so handlers run during this event already see the new
      // coordinates.
      this.touchRawX = (int) ev.getRawX();
      this.touchRawY = (int) ev.getRawY();
      return super.dispatchTouchEvent(ev);
   }

   public boolean isInitialized() {
      return this.isInitialized;
   }

   public void onTransmitFinished() {
   }

   public void applyNavigationBarColor() {
      this.getWindow()
            .setNavigationBarColor(this.getResources().getColor(this.inputBgColor));
   }

   public void refreshMessageList() {
      if (this.messageAdapter != null) {
         this.messageAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Clears the keyboard flag and moves panel type 3 to type 4; other panel types stay as they
    * are.
    */
   protected void hideSoftInputPanel() {
      this.inputModView.setImeShowingInPortrait(false);
      if (this.inputModView.getCurrentPanelType() == 3) {
         this.inputModView.setCurrentPanelType(4);
      }

   }

   public void onDeleteClick() {
      this.confirmDeleteSelected();
   }

   /**
    * Reads preferences, so loadKeyboardHeight must run first. Unlike loadKeyboardHeight it has no
    * default value, so the height is 0 until one has been saved.
    */
   protected void setupResizeListener() {
      this.softKeyboardHeight = this.preferences.getInt("softKeyboardHeight", 0);
      ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
         @Override
         public void onResize(int w, int h, int oldW, int oldH) {
            // A change counts only when both heights are positive and differ by more than 200 px.
            // Example on a phone: oldH 1800 and h 1000 give dh 800, so showSoftInputPanel(800)
            // runs if the keyboard was not flagged; growing back by over 200 px hides it.
            if (h > 0 && oldH > 0) {
               int dh = oldH - h;
               int inputSoftKeyboardHeight = Math.abs(dh);
               inputSoftKeyboardHeight = Math.abs(inputSoftKeyboardHeight);
               // On tablets a shrink is handled only while the keyboard is already flagged, and
               // growth is not handled here at all.
               if (AppUtils.isPadDevice(AppContext2.getAppContext())) {
                  if (dh > 200 && ChatActivity.this.inputModView.isImeShowingInPortrait()) {
                     ChatActivity.this.showSoftInputPanel(inputSoftKeyboardHeight);
                  }
               } else {
                  if (dh > 200 && !ChatActivity.this.inputModView.isImeShowingInPortrait()) {
                     ChatActivity.this.showSoftInputPanel(inputSoftKeyboardHeight);
                  }

                  if (h - oldH > 200
                        && ChatActivity.this.inputModView.isImeShowingInPortrait()) {
                     ChatActivity.this.hideSoftInputPanel();
                  }
               }
            }

         }
      };
      this.resizeLayout.setOnResizeListener(resizeListener);
   }

   protected void onShowBindPhoneDialog() {
   }

   protected void showExternalPathDamaged() {
      ToastUtils2.showToastRes(this.getApplicationContext(),
            SnsResource.sns_external_path_damaged);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Result 151 shows the transmit notice, and for request 153 also ends the transmit flow.
      // Shared files are handled only for request 1236 with Activity.RESULT_OK (-1).
      if (resultCode == 151) {
         ToastUtils2.showToast(this,
               this.getResources().getString(SnsResource.sns_transmit_notice_dialog));
         if (requestCode == 153) {
            this.onTransmitFinished();
         }

      } else {
         if (requestCode == 1236 && resultCode == -1) {
            this.handleSharedIntent(data);
         }

      }
   }

   /**
    * Refreshes bar colours and the menu, rebuilds the keyboard watcher on a real orientation
    * change, and closes the list popup because its position no longer fits.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.updateNavigationBarColor();
      this.getWindow().invalidatePanelMenu(0);
      this.onOrientationChanged(newConfig);
      if (this.keyboardListener != null && this.keyboardListener.isShowing()) {
         this.keyboardListener.dismiss();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The theme colours are chosen before super.onCreate and the calls below that use them.
      if (!EmuiHelper.isDarkTheme(this)) {
         this.themeBackgroundRes = SnsColors.emui_color_gray_1;
      }

      if (EmuiHelper.isEmui21OrLater()) {
         this.inputBgColor = SnsColors.sns_input_emui10_bg_color_solid;
      }

      super.onCreate(savedInstanceState);
      this.updateNavigationBarColor();
      this.applyStatusBarColor();
      this.setStatusBarColor(this, this.themeBackgroundRes);
      this.setNavigationBarColorFor(this, SnsColors.sns_input_bg_color);
      // Registered before any receiver or background task can send to key 9, so their messages are
      // not lost.
      HandlerRegistry.register(9, this.messageHandler);
      this.setContentView(SnsLayouts.sns_chat_activity);
      this.setContentInsetsListener();
      this.initReceivers();
      this.registerChatReceiver();
      this.registerTimeSetReceiver();
      // context must be set before loadKeyboardHeight reads resources through it, and
      // loadKeyboardHeight must run before initViews uses softKeyboardHeight.
      this.context = this;
      this.loadKeyboardHeight();
      this.initViews();
      ActivityTracker.getInstance().register(this);
      this.scheduleEncryptCheck();
   }

   @Override
   protected void onDestroy() {
      // Cleanup mirrors onCreate: popups and dialogs first, then receivers, the handler
      // registration and tracking, and finally the window state.
      if (this.keyboardListener != null) {
         this.keyboardListener.dismiss();
      }

      DialogHelper.dismissSafely(this.confirmDialog);
      this.initServices();
      this.dismissMessageSender();
      this.unregisterChatReceiver();
      this.unregisterTimeSetReceiver();
      HandlerRegistry.unregister(9, this.messageHandler);
      ActivityTracker.getInstance().unregister(this);
      this.isPaused = false;
      this.restoreWindowState();
      if (this.inputModView != null) {
         this.inputModView.clearInputFocus();
      }

      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The merge and one-by-one items differ only in the isMerge flag passed on. Home closes any
      // open chat panel before finishing.
      if (item.getItemId() == SnsViewIds.menu_transmit_by_merge) {
         this.transmitSelectedMessages(true);
         return true;
      } else if (item.getItemId() == SnsViewIds.menu_transmit_one_by_one) {
         this.transmitSelectedMessages(false);
         return true;
      } else if (item.getItemId() == SnsViewIds.menu_delete) {
         this.confirmDeleteSelected();
         return true;
      } else if (item.getItemId() == android.R.id.home) {
         if (this.inputModView.isChatPanelShown()) {
            this.inputModView.hideAllPanels();
         }

         this.finish();
         return true;
      } else {
         HwsnsLogger.debug("ChatActivity", "No match.");
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Soft input mode 19 is set before leaving, and the keyboard watcher is dropped because the
      // window may change before the next resume.
      this.getWindow().setSoftInputMode(19);
      this.isResumed = false;
      this.isPaused = true;
      this.unregisterBindPhoneReceiver();
      if (this.inputModView != null) {
         this.inputModView.unregisterHandler();
      }

      this.dismissPopup();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      // The menu is cleared on every call, so outside select mode the action bar shows no items
      // from here.
      this.optionsMenu = menu;
      this.optionsMenu.clear();
      if (!this.isNotInSelectMode) {
         this.getMenuInflater().inflate(SnsMenuIds.sns_action_bar_chatcommon_menu_emui,
               this.optionsMenu);
      }

      return super.onPrepareOptionsMenu(this.optionsMenu);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.isResumed = true;
      // Pairs with onPause. The handler is registered again and the keyboard is hidden, and the
      // watcher is rebuilt after layout by postWindowCheck.
      this.registerBindPhoneReceiver();
      if (this.inputModView != null) {
         this.inputModView.registerHandler();
         this.inputModView.hideSoftKeyboard();
      }

      this.dismissPopup();
      this.postWindowCheck();
   }

   @Override
   protected void onStop() {
      super.onStop();
      this.dismissPopup();
   }

   protected void showSoftInputPanel(int height) {
      this.inputModView.setImeShowingInPortrait(true);
      // Only a changed height is saved, which avoids a preference write and a faces panel refresh
      // each time the keyboard appears.
      if (this.softKeyboardHeight != height) {
         this.saveSoftKeyboardHeight(height);
      }

   }

   public void transmitSelected(boolean isMerge) {
      this.transmitSelectedMessages(isMerge);
   }

   protected void setAssistantChatMode(boolean isAssistantMode) {
      if (this.messageAdapter != null) {
         this.messageAdapter.setAssistantChat(isAssistantMode);
      }

   }

   /**
    * Static, so it holds no reference to the activity. When the system clock is set, it reads a
    * new offset from the IM handler and passes it to RevokeTimeManager.
    */
   static class TimeSetReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = (new SafeIntent(intent)).getAction();
         if ("android.intent.action.TIME_SET".equals(action)) {
            long diff = ImManager.getInstance().getHandler().getTimestamp(true);
            HwsnsLogger.info("ChatActivity", "Set DifferenceTime:" + diff);
            RevokeTimeManager.getInstance().setTimeOffset(diff);
         }

      }
   }

   /**
    * A weak reference lets the activity be collected while messages are still queued; messages
    * that arrive after that, or while it is finishing, are dropped.
    */
   private static class MessageHandler extends Handler {
      private WeakReference<ChatActivity> activityRef;

      public MessageHandler(ChatActivity activity) {
         this.activityRef = new WeakReference(activity);
      }

      /**
       * Returns true when it consumed the message, so handleMessage skips its own switch.
       */
      private boolean dispatchCustomMessage(Message message,
            ChatActivity chatActivity) {
         if (message.what == 24) {
            chatActivity.setSelectMode(null, false);
            return true;
         } else if (message.what == 25) {
            chatActivity.handleTransmitMessage(message);
            return true;
         } else if (message.what == 26) {
            chatActivity.handleMergeTransmitError();
            return true;
         } else {
            return false;
         }
      }

      @Override
      public void handleMessage(Message message) {
         super.handleMessage(message);
         HwsnsLogger.error("ChatActivity handleMessage",
               "msg = " + message.what);
         ChatActivity chatActivity = this.activityRef.get();
         if (chatActivity != null && !chatActivity.isFinishing()) {
            if (this.dispatchCustomMessage(message, chatActivity)) {
               return;
            }

            switch (message.what) {
            case 22:
               chatActivity.removeMessageItem(message);
               break;
            case 23:
               ChatActivity.handleMessageItemRefresh(message, chatActivity);
               break;
            case 2023:
               chatActivity.refreshMessageList();
               break;
            case 2025:
               Object obj = message.obj;
               if (obj != null && chatActivity.isResumed) {
                  chatActivity.sendLocalMessage(message.arg1, obj.toString());
               }
               break;
            case 4012:
               chatActivity.showExternalPathDamaged();
               break;
            case 8482:
               // arg1: status bar height, arg2: soft keyboard height
               int statusBarHeight = message.arg1;
               int softInputHeight = message.arg2;
               // arg2 already includes the navigation bar height. Zero or less means the keyboard
               // closed, so the panel is hidden only if it was flagged as showing.
               if (softInputHeight > 0) {
                  chatActivity.showSoftInputPanel(softInputHeight);
               } else if (chatActivity.inputModView.isImeShowingInPortrait()) {
                  chatActivity.hideSoftInputPanel();
               }

               HwsnsLogger.debug("ChatActivity",
                     "decorview_setpadding：" + statusBarHeight + "," + softInputHeight);
            }

         }
      }
   }
}
