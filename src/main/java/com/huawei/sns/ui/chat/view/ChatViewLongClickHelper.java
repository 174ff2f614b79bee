/*
 * Builds and handles the long-press popup menu for one chat message. showLongClickMenu chooses a
 * string-array menu by content type, drops entries the message may not use, stores the rest in the
 * shared menuItems list and shows a ChatListPopWindow whose click index is read back from that
 * same list. dispatchLongClickMenu routes each click by content type to a handler that matches the
 * item name against localized strings and then either submits a Transformer task to TaskExecutor2
 * or posts handler messages. Translation goes through the ML Kit remote translator. Its result is
 * recorded in retryCount, contentText2 and errorCode, and the message is then saved and the list
 * refreshed.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.drive.docs.api.IRecentDocsActivityProtocol;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LanguageDataLoader;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.PicCounter;
import com.huawei.appgallery.quicknotekit.RevokeHandler;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.TranslateUtils;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.MLTranslatorFactory;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslator;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.ChatSendManager;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;
import com.huawei.sns.logic.chat.manager.helper.ChatHelper;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.mediaemum.MediaEnum;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.widget.ChatListPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatViewLongClickHelper {
    /**
     * Cleared and refilled on each showLongClickMenu call. The popup click index is looked up
     * here, so this list must not change while a menu is showing.
     */
    private ArrayList<PopupMenuItem> menuItems = new ArrayList<>();

    /**
     * Rebuilt on every translateMessage call from the current targetLangCode.
     */
    private MLRemoteTranslateSetting translateSetting;

    /**
     * Set by translateMessage just before startTranslation uses it, so startTranslation must not
     * run before translateMessage.
     */
    private MLRemoteTranslator remoteTranslator;

    /**
     * Defaults to "zh". Once a non-empty user alias replaces it, the alias stays for later calls
     * on this instance.
     */
    private String targetLangCode = "zh";

    public void showLongClickMenu(final ChatActivity activity, final MessageItem item, final View view) {
        // A result of 0 comes from getAiHtmlLongPress when the text has no parsable "type" field,
        // and it means no menu is shown.
        int menuId = getLongClickMenuId(item);
        if (menuId == 0) {
            HwsnsLogger.info("ChatViewLongClickHelper", "menuId == 0");
            return;
        }
        // The item is set before filtering, so it stays set even when the method returns early
        // below. Only PopupDismissListener clears it, and that listener is attached for single and
        // group chats only.
        activity.setCurrentItem(item);
        String[] menuDatas = activity.getResources().getStringArray(menuId); // 长按消息后菜单的列表
        menuItems.clear();
        String multiChoiceString = activity.getResources().getString(SnsResource.sns_multi_choice); // "多选"
        String recallString = activity.getResources().getString(SnsResource.sns_recall); // "撤回"
        // Only a SingleChatActivity can turn this on; every other activity keeps it false, so
        // recall is then limited only by sender and time.
        boolean isSingleChatOrOnVoiceBusinessCard = false;
        if (activity instanceof SingleChatActivity) {
            isSingleChatOrOnVoiceBusinessCard = ((SingleChatActivity) activity).recallDisabled;
        }
        for (String name : menuDatas) {
            // Entries are matched case-insensitively against the localized label. Example: a type
            // 3 message fails allowsMultiChoice, so its multi-choice entry is skipped.
            if (!allowsMultiChoice(item) && name.equalsIgnoreCase(multiChoiceString)) {
                continue;
            }
            if (name.equalsIgnoreCase(recallString)) {
                // The sender id must parse as a decimal long; a non-numeric value throws
                // NumberFormatException here, and no menu is shown. Recall stays only for the
                // user's own, unexpired messages when recall is not disabled.
                if (Long.parseLong(item.getSenderIdValue()) != AccountManager.getInstance().getUserId()
                        || RevokeTimeManager.getInstance().isRevokeExpired(item, true)
                        || isSingleChatOrOnVoiceBusinessCard) { // 不是自己发的、超过撤回时间或撤回被禁用时不显示
                    continue;
                }
            }

            PopupMenuItem menuItem = new PopupMenuItem();
            menuItem.setMenuName(name);
            menuItems.add(menuItem);
        }
        // Every entry may have been filtered out, and an empty popup is never shown.
        if (menuItems.size() <= 0) {
            HwsnsLogger.info("ChatViewLongClickHelper", "menuList.size()<= 0");
            return;
        }
        showPopupMenu(activity, item, view);
    }

    private void showPopupMenu(final ChatActivity activity, final MessageItem item, final View view) {
        ChatListPopWindow menuPopWindow = new ChatListPopWindow(activity, activity, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int popupIndex) {
                // The index is taken as a position in menuItems, so the popup must list the items
                // in the same order they were added.
                PopupMenuItem menuItem = menuItems.get(popupIndex);
                dispatchLongClickMenu(menuItem, view, item, activity);
            }
        });

        menuPopWindow.setMenuItems(menuItems);
        menuPopWindow.showMenu();
        // The callback forwards the requested mode to the activity window's soft input mode.
        menuPopWindow.setCallback(new SoftInputModeListener(activity));
        // 创建长按消息菜单的Activity实例是单聊或群聊
        if (activity instanceof SingleChatActivity || activity instanceof GroupChatActivity) {
            // Other ChatActivity subclasses get no dismiss listener, so their current item is not
            // cleared on dismiss.
            menuPopWindow.setOnDismissListener2(new PopupDismissListener(activity, item));
        }
        // On a finishing activity the window is dismissed instead of shown, and no keyboard
        // listener is registered.
        if (!activity.isFinishing()) {
            menuPopWindow.showAt(view);
            activity.setKeyboardListener(menuPopWindow);
        } else {
            menuPopWindow.dismiss();
        }
    }

    private void dispatchLongClickMenu(final PopupMenuItem menuItem, final View view, final MessageItem item,
        final ChatActivity activity) {
        Context context = view.getContext();
        // A translate click is dropped when the message can no longer be found by id or has
        // changed to content type 29 since the menu opened.
        if (shouldHideTranslateMenu(menuItem, item, activity)) {
            return;
        }
        int type = getMessageType(item);
        // Each content type gets the handler whose labels match its menu. Example: type 22 goes to
        // handleFullMenuClick with save and cloud-disk actions, and type 21 goes to the voice
        // handler only when it has a positive voice duration.
        switch (type) {
            case 1:
                handleExtendedMenuClick(activity, item, menuItem, context);
                break;
            case 2:
            case 22:
            case 23:
            case 24:
                handleFullMenuClick(activity, item, menuItem, context);
                break;
            case 3:
            case 16:
                handleRecallableMenuClick(activity, item, menuItem);
                break;
            case 8:
            case 15:
                handleMenuClickWithContext(activity, item, menuItem, context);
                break;
            case 6:
                handleMenuClick(activity, item, menuItem);
                break;
            case 7:
                handleBasicMenuClick(activity, item, menuItem);
                break;
            case 21:
                if (item.getVoiceDuration() > 0) {
                    handleVoiceMenuClick(activity, item, menuItem);
                } else {
                    handleFullMenuClick(activity, item, menuItem, context);
                }
                break;
            default:
                handleMinimalMenuClick(activity, item, menuItem);
                break;
        }
    }

    private void openFile(final Context context, final MessageItem item) {
        final ChatActivity activity = (ChatActivity) context;
        int state = item.getReadStatus();
        // Read status 6 shows a single-button expired-file dialog and stops before the document
        // screen opens.
        if (state == 6) {
            String message = activity.getResources().getString(SnsResource.sns_file_expired);
            DialogHelper.showSingleButtonDialog(activity, null, message,
                SnsResource.sns_know, null);
            return;
        }
        String filePath = item.getLocalPath();
        boolean hasDownloaded = true;
        // An empty path or a missing file marks the file as not downloaded. The path is still
        // passed on unchanged.
        if (TextUtils.isEmpty(filePath) || !(new File(filePath).exists())) {
            hasDownloaded = false;
        }
        openRecentDocs(activity, item.getMessageId(), filePath, hasDownloaded);
    }

    /**
     * Background task that copies the message's local file to disk under its own file name and
     * then shows the save hint as a long toast when the hint is non-empty.
     */
    static class SaveFileTask implements Transformer<Boolean> {
        MessageItem messageItem;
        Context context;


        public SaveFileTask(Context context, MessageItem messageItem) {
            this.messageItem = messageItem;
            this.context = context;
        }

        @Override
        public Boolean transform(Cancellable cancel) {
            // With no local path nothing is copied, but the task still returns true.
            if (!TextUtils.isEmpty(messageItem.getLocalPath())) {
                File file = new File(messageItem.getLocalPath());
                MediaFileUtil.copyFileToDisk(messageItem.getLocalPath(), file.getName(), MediaFileUtil.FileType.FILE);
                String hint = MediaFileUtil.getSaveHint(context, messageItem.getLocalPath(), MediaFileUtil.FileType.FILE);
                if (!TextUtils.isEmpty(hint)) {
                    ToastUtils2.showLongToast(context, hint);
                }
            }
            return true;
        }
    }


    public void recallMessage(MessageItem item) {
        // The recall runs on TaskExecutor2, not on the calling thread.
        TaskExecutor2.getInstance().submit(buildRecallTask(item));
    }

    // 根据消息类型，返回长按菜单的资源id
    private int getLongClickMenuId(MessageItem item) {
        int typeNew = getMessageType(item);
        // Text and file types are resolved first; any non-zero id skips the switch below. Example:
        // type 1 with retryCount 1 returns the translate variant of the text menu.
        int id = getTextOrFileMenuId(item);
        if (id != 0) {
            return id;
        }
        switch (typeNew) {
            case 8:
            case 15:
                id = LayoutIds2.message_link_long_click_item;
                break;
            case 3:
                id = LayoutIds2.message_card_long_click_item;
                break;
            case 2:
                id = LayoutIds2.message_pic_long_click_item;
                break;
            case 6:
                id = LayoutIds2.message_assistant_other_long_click_item;
                break;
            case 16:
                id = getAiHtmlLongPress(item);
                break;
            case 7:
                id = LayoutIds2.message_assistant_html_long_click_item;
                break;
            default:
                // Any type not listed, including 1 or 21 to 24 when the lookup above returned 0,
                // gets the generic menu.
                id = LayoutIds2.message_other_long_click_item;
                break;
        }
        return id;
    }

    private int getTextOrFileMenuId(MessageItem item) {
        int typeNew = getMessageType(item);
        int id = 0;
        switch (typeNew) {
            case 1:
                // The msg_is_translate flag (retryCount) 1 is set when a translation is shown, and it switches the text menu
                // to the translate variant. The "original" action sets it back to 0.
                id = item.getRetryCount() != 1
                    ? LayoutIds2.message_text_long_click_item
                    : LayoutIds2.message_text_long_click_item_translate;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
                // A read status of 1 selects the downloaded-file menu; any other status uses the
                // picture menu resource.
                int layoutId = item.getReadStatus() == 1
                    ? LayoutIds2.message_file_has_download_long_click_item
                    : LayoutIds2.message_pic_long_click_item;
                id = item.isVoiceCall() ? AudioPlayManager.getInstance().getProgress() : layoutId;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Parses the message text as JSON. A "type" of "forward", in any case, gives the card menu and
     * any other value the generic menu; bad JSON or a missing key throws JSONException and leaves
     * 0.
     */
    private int getAiHtmlLongPress(MessageItem item) {
        int layoutId = 0;
        try {
            String content = item.getText();
            JSONObject jsonObject = new JSONObject(content);
            String data = jsonObject.getString("type");
            if ("forward".equalsIgnoreCase(data)) {
                layoutId = LayoutIds2.message_card_long_click_item;
            } else {
                layoutId = LayoutIds2.message_other_long_click_item;
            }
        } catch (JSONException e) {
            HwsnsLogger.info("ChatViewLongClickHelper", "buildUser JSONException.");
        }
        return layoutId;
    }

    private int getMessageType(MessageItem item) {
        int typeNew = item.getContentType();
        return typeNew;
    }

    /**
     * Returns true only for the translate entry, re-reading the stored message by id. A missing
     * message or one now of content type 29 hides the action; every other entry returns false.
     */
    private boolean shouldHideTranslateMenu(PopupMenuItem menu, MessageItem item, ChatActivity activity) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_translate).equalsIgnoreCase(menuName)) {
            MessageItem temp = ChatManager.getInstance().getMessageByName(item.getMessageId());
            if (temp == null) {
                return true;
            }
            return temp.getContentType() == 29;
        }
        return false;
    }

    /**
     * Like the other handlers, this one compares the clicked name case-insensitively with
     * localized labels in order, runs the first match and ignores names with no match.
     */
    private void handleRecallableMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_recall).equalsIgnoreCase(menuName)) {
            recallMessage(item);
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    private void handleBasicMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    /**
     * Covers file-like messages. Save to disk runs SaveFileTask in the background, and save to
     * cloud disk goes through openFile.
     */
    private void handleFullMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu, Context context) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_transmit).equalsIgnoreCase(menuName)) {
            MessageTransmitHelper.submitTransmit(context, item, true);
        } else if (activity.getResources().getString(SnsResource.sns_recall).equalsIgnoreCase(menuName)) {
            recallMessage(item);
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        } else if (activity.getResources().getString(SnsResource.sns_file_save).equalsIgnoreCase(menuName)) {
            TaskExecutor2.getInstance().submit(new SaveFileTask(context, item));
        } else if (activity.getResources().getString(SnsResource.sns_save_cloud_disk).equalsIgnoreCase(menuName)) {
            openFile(context, item);
        }
    }

    private void handleVoiceMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu) {
        String menuName = menu.getMenuName();
        // Both the loudspeaker and the receiver labels make the same restartPlay call on the item.
        if (activity.getResources().getString(SnsResource.sns_voice_play_by_loudspeaker).equalsIgnoreCase(menuName)
                || activity.getResources().getString(SnsResource.sns_voice_play_by_telephone_receiver)
                .equalsIgnoreCase(menuName)) {
            AudioPlayManager.getInstance().restartPlay(item);
        } else if (activity.getResources().getString(SnsResource.sns_recall).equalsIgnoreCase(menuName)) {
            recallMessage(item);
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        }
    }

    private void handleExtendedMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu, Context context) {
        String menuName = menu.getMenuName();
        // Copy puts the raw message text on the clipboard, not any translation.
        if (activity.getResources().getString(SnsResource.sns_copy).equalsIgnoreCase(menuName)) {
            String text = item.getText();
            copyToClipboard(text, context);
        } else if (activity.getResources().getString(SnsResource.sns_transmit).equalsIgnoreCase(menuName)) {
            MessageTransmitHelper.submitTransmit(context, item, false);
        } else if (activity.getResources().getString(SnsResource.sns_recall).equalsIgnoreCase(menuName)) {
            recallMessage(item);
        } else if (activity.getResources().getString(SnsResource.sns_translate).equalsIgnoreCase(menuName)) {
            // The language data is initialised before each translation.
            LanguageDataLoader.init();
            translateMessage(item, item.getText(), context);
        } else if (activity.getResources().getString(SnsResource.sns_original).equalsIgnoreCase(menuName)) {
            // The flag reset and refresh need a ChatActivity; any other context is only logged and
            // the item is left unchanged.
            if (context instanceof ChatActivity) {
                final ChatActivity activityTemp = (ChatActivity) context;
                // Going back to the original text resets the msg_is_translate flag (retryCount) so the plain text menu is used
                // again. The list is refreshed before the message is stored.
                item.setRetryCount(0);
                activityTemp.refreshMessageList();
                ChatManager.getInstance().saveMessage(item);
            } else {
                HwsnsLogger.error("ChatViewLongClickHelper", "Translate, context instanceof ChatActivity is false");
            }
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    private void handleMinimalMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    /**
     * Delete here also queues removal of the cached assistant images as a second, separate task.
     */
    private void handleMenuClick(ChatActivity activity, MessageItem item, PopupMenuItem menu) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_transmit).equalsIgnoreCase(menuName)) {
            MessageTransmitHelper.submitTransmit(activity, item, true);
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
            enqueueAssistantCacheCleanup(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    /**
     * Delete here also queues ChatHelper.deleteLinkImages for the message as a second task.
     */
    private void handleMenuClickWithContext(ChatActivity activity, MessageItem item, PopupMenuItem menu, Context context) {
        String menuName = menu.getMenuName();
        if (activity.getResources().getString(SnsResource.sns_transmit).equalsIgnoreCase(menuName)) {
            MessageTransmitHelper.submitTransmit(context, item, true);
        } else if (activity.getResources().getString(SnsResource.sns_recall).equalsIgnoreCase(menuName)) {
            recallMessage(item);
        } else if (activity.getResources().getString(SnsResource.sns_delete).equalsIgnoreCase(menuName)) {
            enqueueDelete(item);
            enqueueLocalRemoval(item);
        } else if (activity.getResources().getString(SnsResource.sns_multi_choice).equalsIgnoreCase(menuName)) {
            enterMultiChoice(item);
        }
    }

    /**
     * Each enqueue helper only wraps its Transformer and submits it to TaskExecutor2.
     */
    private void enqueueDelete(MessageItem item) {
        TaskExecutor2.getInstance().submit(buildDeleteTask(item));
    }

    private void enqueueAssistantCacheCleanup(MessageItem item) {
        TaskExecutor2.getInstance().submit(buildAssistantCacheCleanTask(item));
    }

    private void enqueueLocalRemoval(MessageItem item) {
        TaskExecutor2.getInstance().submit(buildLocalRemovalTask(item));
    }

    protected static Transformer<Boolean> buildRecallTask(final MessageItem item) {
        // The revoke handler is notified before ChatSendManager revokes the message; the task
        // always returns true.
        return cancel -> {
            RevokeHandler.getInstance().onRevoke(item);
            ChatSendManager.getInstance().revokeMessage(item);
            return true;
        };
    }

    private static Transformer<Boolean> buildDeleteTask(final MessageItem item) {
        return new Transformer<Boolean>() {
            public Boolean transform(Cancellable c) {
                ChatManager.getInstance().deleteMessage(item.getMessageId());
                // A flagA of 2 also clears the chat record from this message's timestamp onward.
                if (item.getFlagA() == 2) {
                    ChatManager.getInstance().clearChatRecord(item.getMessageTimestamp(), false, null);
                }
                HandlerRegistry.sendMessage(9, 22, item);
                // 当删除的是图片的时候
                if (item.getContentType() == 2) {
                    PicCounter.decrement(item.getLocalPath());
                }
                return true;
            }
        };
    }

    private static Transformer<Boolean> buildAssistantCacheCleanTask(final MessageItem item) {
        return new Transformer<Boolean>() {
            public Boolean transform(Cancellable c) {
                // Image names come from the assistant payload in extraA. An empty or missing
                // message list ends the task with true.
                AssistantMessage assistantMessage = new AssistantMessage(item.getExtraA());
                ArrayList<AssistantMessage2> imageMessages = assistantMessage.getMessages();
                if (imageMessages == null || imageMessages.size() == 0) {
                    return true;
                }
                for (AssistantMessage2 assistant : imageMessages) {
                    // The path is the image directory for the message timestamp joined to the
                    // cached file name of each image.
                    String filePath = ImageDirectoryManager.getInstance().getImageFilePath(String.valueOf(item.getMessageTimestamp())) +
                            ImageCache.getImageFileName(assistant.getImage());
                    // Paths that StoragePermissionChecker does not allow are skipped without any
                    // attempt to delete them.
                    if (!StoragePermissionChecker.getInstance().isAllowed(filePath)) {
                        continue;
                    }
                    File mediaCacheFile = new File(filePath);
                    // 检查文件是否存在
                    if (mediaCacheFile.exists()) {
                        // 删除文件
                        try {
                            // A failed delete or a thrown error is only logged, and the loop goes
                            // on to the next image.
                            if (!mediaCacheFile.delete()) {
                                HwsnsLogger.warn("ChatViewLongClickHelper", "assistant mediaCacheFile delete fail");
                            }
                            HwsnsLogger.debug("ChatViewLongClickHelper", "assistant mediaCacheFile deleted");
                        } catch (Throwable err) {
                            HwsnsLogger.warn("ChatViewLongClickHelper", "assistant mediaCacheFile delete fail");
                        }
                    }
                }
                return true;
            }
        };
    }

    /**
     * Returns null because the result type is Void.
     */
    private static Transformer<Void> buildLocalRemovalTask(final MessageItem item) {
        return new Transformer<Void>() {
            public Void transform(Cancellable c) {
                ChatHelper.getInstance().deleteLinkImages(item);
                return null;
            }
        };
    }

    private void enterMultiChoice(MessageItem item) {
        // The empty message goes out at once; the message carrying the item follows 200 ms later.
        HandlerRegistry.sendEmptyMessage(2, 300);
        HandlerRegistry.sendMessageDelayed(9, 23, item, 200L);
    }

    private void translateMessage(final MessageItem item, String originContent, final Context context) {
        ArrayList<String> markStr00List = new ArrayList<String>();
        ArrayList<String> markStr99List = new ArrayList<String>();
        // The two lists are handed to prepareTextForTranslation with the text and then passed to
        // startTranslation, whose success callback restores their entries with the SYM00 and SYM99
        // patterns.
        final String simplifiedString =
            TranslateUtils.prepareTextForTranslation(item, originContent, markStr00List, markStr99List);
        User myUser = UserManager2.getInstance().getUserWithDetails(AccountManager.getInstance().getUserId());
        if (null != myUser && !TextUtils.isEmpty(myUser.getAlias())) {
            targetLangCode = myUser.getAlias();
        }
        HwsnsLogger.info("ChatViewLongClickHelper", targetLangCode);
        translateSetting = new MLRemoteTranslateSetting.Factory().setTargetLangCode(targetLangCode).create();
        remoteTranslator = MLTranslatorFactory.getInstance().getRemoteTranslator(translateSetting);
        // 第一次长按翻译消息或者之前翻译消息都失败的情况下，点击翻译时消息item下方有显示翻译消息
        if (NetworkUtils2.isConnectNet2(context) && item.getContentText() == null) {
            item.setRetryCount(1);
            item.setErrorCode(1);
            if (context instanceof ChatActivity) {
                final ChatActivity activityTemp = (ChatActivity) context;
                activityTemp.refreshMessageList();
            } else {
                HwsnsLogger.error("ChatViewLongClickHelper", "Translate, context instanceof ChatActivity is false");
            }
        }
        // The callbacks cast the context to ChatActivity, so translation starts only for such a
        // context.
        if (context instanceof ChatActivity) {
            startTranslation(item, simplifiedString, context, markStr00List, markStr99List);
        } else {
            HwsnsLogger.error("ChatViewLongClickHelper", "Translate, context instanceof ChatActivity is false");
        }
        // The message is saved right away with the state set above; the async callbacks save it
        // again with the result.
        ChatManager.getInstance().saveMessage(item);
    }

    private void restoreOriginalText(MessageItem item, ChatActivity activity) {
        // The message's own text is stored as the translation result, with retryCount 1 and
        // errorCode 2, the same state a successful translation sets.
        item.setRetryCount(1);
        item.setContentText2(item.getText());
        item.setErrorCode(2);
        ChatManager.getInstance().saveMessage(item);
        activity.refreshMessageList();
    }

    /**
     * Resets the msg_is_translate flag (retryCount) to 0 so the plain text menu is used again. The context must be a
     * ChatActivity.
     */
    private void markAsFailed(MessageItem item, Context context) {
        item.setRetryCount(0);
        item.setErrorCode(3);
        ((ChatActivity) context).refreshMessageList();
    }

    private void startTranslation(MessageItem item, String simplified, Context context,
            ArrayList<String> markStr00List, ArrayList<String> markStr99List) {
        // Both callbacks run after this method returns and use the item and context captured here.
        remoteTranslator.asyncTranslate(simplified)
            .addOnSuccessListener(new SuccessCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String temp = TranslateUtils.restoreMentions(
                    result, markStr00List, "={0,1}\\s*SYM00\\s*=\\s*");
                    final String targetResult = TranslateUtils.restoreMentions(temp, markStr99List,
                        "={0,1}\\s*SYM99\\s*=\\s*");
                    // retryCount 1 makes the next long press show the translate variant of the
                    // text menu.
                    item.setRetryCount(1);
                    item.setContentText2(targetResult);
                    item.setErrorCode(2);
                    final ChatActivity activityTemp = (ChatActivity) context;
                    ChatManager.getInstance().saveMessage(item);
                    activityTemp.refreshMessageList();
                    HwsnsLogger.info("ChatViewLongClickHelper", "success");
                }
            })
            .addOnFailureListener(new FailureCallback() {
                @Override
                public void onFailure(Exception e) {
                    // This branch runs only when no translation is cached; otherwise the code
                    // below reuses the cached contentText as the result.
                    if (item.getContentText() == null) {
                        try {
                            // An exception that is not an MLException throws ClassCastException
                            // here and is handled like error code 2.
                            MLException translateException = (MLException) e;
                            int exceptionCode = translateException.getErrCode();
                            String errorMessage = translateException.getMessage();
                            // Code 2 shows the original text, code 4 the unsupported-language
                            // toast, and every other code the generic failure toast.
                            if (exceptionCode == 2) {
                                restoreOriginalText(item, (ChatActivity) context);
                                HwsnsLogger.info("ChatViewLongClickHelper", "errorMessage： " + errorMessage);
                            } else if (exceptionCode == 4) { // 错误码为不支持的语种时提示
                                markAsFailed(item, context);
                                ToastUtils2.showToastRes(context, SnsResource.sns_translate_unsupport);
                                HwsnsLogger.info("ChatViewLongClickHelper", "errorMessage: " + errorMessage);
                            } else { // 其他的翻译失败提示
                                markAsFailed(item, context);
                                ToastUtils2.showToastRes(context, SnsResource.sns_translate_fail);
                                HwsnsLogger.info("ChatViewLongClickHelper", "errorMessage: " + errorMessage);
                            }
                        } catch (ClassCastException classCastException) {
                            restoreOriginalText(item, (ChatActivity) context);
                            HwsnsLogger.info("ChatViewLongClickHelper", "error：class cast exception");
                        }
                        return;
                    }
                    // The earlier cached contentText is shown again as the translation, with the
                    // same flags a success sets.
                    item.setRetryCount(1);
                    item.setContentText2(item.getContentText());
                    item.setErrorCode(2);
                    final ChatActivity activityTemp = (ChatActivity) context;
                    ChatManager.getInstance().saveMessage(item);
                    activityTemp.refreshMessageList();
                    HwsnsLogger.info("ChatViewLongClickHelper", "success");
                }
            });
    }

    private boolean allowsMultiChoice(MessageItem item) {
        // Direction values 3, 4, 7, 10 and 11 rule out multi-choice.
        boolean canTransfer = item.getDirection() != 3
                && item.getDirection() != 11
                && item.getDirection() != 4
                && item.getDirection() != 7
                && item.getDirection() != 10;
        // Only media types and content types 1, 8, 15 and 6 allow multi-choice, and then only if
        // the direction allows it. Example: type 2 with direction 4 returns false.
        if (MediaEnum.isMediaEnumType(item.getContentType()) || item.getContentType() == 1
                || item.getContentType() == 8
                || item.getContentType() == 15
                || item.getContentType() == 6) {
            return canTransfer;
        }
        return false;
    }

    private static class SoftInputModeListener implements ChatListPopWindow.MenuActionCallback {
        private Activity activity;

        SoftInputModeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAction(int mode) {
            // The mode is applied directly to the activity window.
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    private void copyToClipboard(String message, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is replaced with the message text.
        cmb.setText(message);
    }

    static class PopupDismissListener implements PopupWindow.OnDismissListener {
        private ChatActivity activity;

        private MessageItem messageItem;

        PopupDismissListener(ChatActivity activity, MessageItem messageItem) {
            this.activity = activity;
            this.messageItem = messageItem;
        }

        @Override
        public void onDismiss() {
            // Clears the current item first, however the menu was closed.
            activity.setCurrentItem(null);
            MessageItem itemTmp = ChatManager.getInstance().getMessageByName(messageItem.getMessageId());
            // Runs only when the stored message has become content type 29. It posts 2044 with the
            // message id, using what 1 when flagA is 1 and 2 otherwise.
            if (itemTmp != null && itemTmp.getContentType() == 29) {
                int what = itemTmp.getFlagA() != 1 ? 2 : 1;
                HandlerRegistry.sendMessageArgs(what, 2044, 0, itemTmp.getMessageId());
            }
        }
    }

    private void openRecentDocs(Context context, String msgId, String uploadSourcePath, boolean isFileDownloaded){
        // Requests the RecentDocsActivity UI module of the DriveDocsKit service.
        com.huawei.hmf.services.ui.j request = ServiceManager.getManager().lookup("DriveDocsKit").createUIModule("RecentDocsActivity");
        IRecentDocsActivityProtocol protocol = (IRecentDocsActivityProtocol) request.a();
        // The protocol gets a one-element path list, which may hold an empty or null path, plus
        // the message id, the third-party flag set to true and the download flag.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(uploadSourcePath);
        protocol.setUploadSourcePath(filePaths);
        protocol.setMsgId(msgId);
        protocol.setOpenByThirdParty(true);
        protocol.setIsFileDownloaded(isFileDownloaded);
        com.huawei.hmf.services.ui.d.a().b(context, request);
    }
}
