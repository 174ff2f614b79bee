/*
 * Forwards chat messages into another chat: a single ready MessageItem is handled on the calling
 * thread, while photos and batches of stored messages run as jobs on TaskExecutor2. A batch job
 * loads the messages by key and prepares each one, downloading media from other senders and
 * expanding type-6 items into link items. When combining is allowed and more than one item
 * remains, it folds them into one content-type-16 item whose JSON lists every entry, uploading
 * media first. Every job ends by passing its items to MessageBatchProcessor for the chat and then
 * sending the accompanying text through MessageSendManager. Link conversion reads the message and
 * chat id kept in CacheMessageHolder.
 */
package com.huawei.sns.logic.chat.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.AssistantBitmapUtils;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.PicCounter;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class MessageTransferManager {

    /**
     * Handed to each MessageBatchProcessor that the jobs create; no other code here uses it.
     */
    private MessageItemCallback owner = null;

    public MessageTransferManager(MessageItemCallback owner) {
        this.owner = owner;
    }

    /**
     * Builds a new link item from one entry of a type-6 message, copying state, direction, expiry,
     * sender and getServerTimeValue from oldMsg. It returns null only when cacheMsg is null, and
     * oldMsg must be non-null. Fast-app URLs get constructor argument 15, the FASTAPP message type
     * and ParamManager's dimension limit; other URLs get 8 and a 200-pixel limit. These are the
     * same 15/8 content types that convertToLinkMessage sets. The image becomes one large blob
     * only when a bitmap is returned.
     */
    private MessageItem toLinkMessageItem(AssistantMessage2 cacheMsg, MessageItem oldMsg) {
        if (cacheMsg == null) {
            return null;
        }

        int maxDimension = 200;
        String link = cacheMsg.getUrl();
        SNSLinkMessage content = new SNSLinkMessage(cacheMsg.getContent(), cacheMsg.getAbstract(), link);

        MessageItem item;
        if (FastAppUtils.isFastAppUrl(link)) {
            maxDimension = ParamManager.getInstance().getMaxDimension();
            item = new MessageItem(oldMsg.getMessageType(), 15, cacheMsg.getContent());
            content.setMessageType(SNSMessageBase.MessageType.FASTAPP);
        } else {
            item = new MessageItem(oldMsg.getMessageType(), 8, cacheMsg.getContent());
        }

        item.setMessageState(oldMsg.getMessageState());
        item.setSenderFlag(oldMsg.getDirection());
        item.setExpireTime(oldMsg.getExpireTime());
        item.setSenderId(oldMsg.getSenderIdValue());
        item.setFileTitle(oldMsg.getServerTimeValue());

        // Passes oldMsg's timestamp where convertToLinkMessage passes the cached chat id.
        Bitmap imgSrc = AssistantBitmapUtils.getAssistImage(cacheMsg.getImage(), maxDimension, oldMsg.getMessageTimestamp());
        if (imgSrc != null) {
            LinkMsgBlobItem largeBlob = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.toLargeBlobItem(imgSrc);
            content.addItem(largeBlob);
        } else {
            HwsnsLogger.warn("MessageTranferImpl", "convertLinkMsg bitmap is null");
        }

        item.setSnsMessage(content);
        MessageItemHelper.decodeLinkBlobs(item);
        return item;
    }

    /**
     * A null user or an empty nickname falls back to the registry's sns_no_nickname string.
     */
    private String nicknameOf(User user) {
        String nickname = (user != null ? user.getNickName() : null);
        if (TextUtils.isEmpty(nickname)) {
            nickname = CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname);
        }
        return nickname;
    }

    /**
     * Null gives an empty string. Otherwise the epoch milliseconds are formatted in the device's
     * default time zone, with a new formatter on each call so no instance is shared between job
     * threads.
     */
    private String formatTime(Long sendTime) {
        if (sendTime == null) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(sendTime));
    }

    /**
     * Returns either an empty list, when no message survives filtering, or a list holding only a
     * new wrapper of content type 16 whose text is the combined JSON. originItems must be
     * non-empty because fillSenderNames reads its first element; createMessageJob calls this only
     * with two or more items.
     */
    private ArrayList<MessageItem> buildCombinedTransferList(ArrayList<MessageItem> originItems, int chatType, long chatId) {
        CombinedMsgContent payload = new CombinedMsgContent();
        // Names come from the first original item before filtering, so they are set even if that
        // item is dropped later.
        fillSenderNames(payload, originItems);

        MessageItem wrapper = new MessageItem();
        wrapper.setMessageId(AppContextProvider3.generateMessageId());
        wrapper.setFlagA(chatType);
        wrapper.setContentType(16);

        ArrayList<MessageItem> transferList = filterTransferable(originItems, chatType, chatId, wrapper.getMessageId());
        if (transferList.isEmpty()) {
            return transferList;
        }

        ArrayList<CombinedMsgItem> items = new ArrayList<>();
        fillCombinedItems(chatType, items, transferList);

        // Complexity and items are set only after filtering, so the JSON lists only the messages
        // that survived.
        payload.setComplex(1);
        payload.setItems(items);
        wrapper.setContentText(CombinedMsgItemUtil.toCombinedJson(payload));

        ArrayList<MessageItem> single = new ArrayList<>(1);
        single.add(wrapper);
        return single;
    }

    /**
     * Keeps only items that pass isMatchingDirection, then splits them: media with no positive
     * voice duration goes to upload, and everything else is kept. With no media the kept list is
     * returned in input order. Otherwise successful uploads are appended and the list is re-sorted
     * with the SNS comparator, so failed uploads drop out. Example: text, an image with duration 0
     * and a media item with duration 3 give candidates [image] and kept [text, that item].
     */
    private ArrayList<MessageItem> filterTransferable(ArrayList<MessageItem> source, int chatType, long chatId, String chatNumber) {
        ArrayList<MessageItem> mediaCandidates = new ArrayList<>();
        ArrayList<MessageItem> others = new ArrayList<>();

        for (MessageItem item : source) {
            if (!isMatchingDirection(item)) {
                continue;
            }

            int contentType = item.getContentType();
            if (MediaFormatEnum.isMediaEnumType(contentType)) {
                // Images also store their thumbnail path in extraText and increment PicCounter for
                // their local path, even if they end up in the kept list.
                if (contentType == 2) {
                    item.setExtraText(item.getThumbnailPath());
                    PicCounter.increment(item.getLocalPath());
                }

                // Media with a positive voice duration skips upload and falls through to the kept
                // list.
                if (item.getVoiceDuration() <= 0) {
                    item.setSenderAvatarAlt(item.getLocalPath());
                    mediaCandidates.add(item);
                    continue;
                }
            }

            others.add(item);
        }

        if (mediaCandidates.size() == 0) {
            return others;
        }

        ArrayList<MessageItem> transferred = new ArrayList<>();
        uploadMediaItems(mediaCandidates, transferred, chatType, chatId);
        others.addAll(transferred);
        Collections.sort(others, MessageItem.getSnsMessageComparator());
        return others;
    }

    /**
     * Appends one CombinedMsgItem per message, in order. Each entry first gets the common fields:
     * time text and raw value from getExpireTime, the chat type, sender id, message id, sender
     * flag 1 and the sender's nickname. Types 1, 2, 6 and 8 then copy their own fields. Other
     * types go through CombinedMsgItemUtil.setCombinedType, except type -1 among the voice/video
     * types, which copyToCombinedItem fills and adds.
     */
    private void fillCombinedItems(int chatType, List<CombinedMsgItem> items, ArrayList<MessageItem> messages) {
        for (MessageItem origin : messages) {
            CombinedMsgItem combinedItem = new CombinedMsgItem();
            // sendTime must be non-null here, because the line after formatting unboxes it with
            // longValue.
            Long sendTime = origin.getExpireTime();
            combinedItem.setSourceTitle(formatTime(sendTime));
            combinedItem.setExpireTime(sendTime.longValue());
            combinedItem.setFlagA(chatType);

            combinedItem.setSenderId(origin.getSenderIdValue());
            combinedItem.setFileTitle(origin.getServerTimeValue());
            combinedItem.setMessageId(origin.getMessageId());
            combinedItem.setSenderFlag(1);
            // Long.parseLong throws NumberFormatException if the sender id is not numeric; a user
            // that is not found still gets the fallback nickname.
            User user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(origin.getSenderIdValue()));
            combinedItem.setMessageText(nicknameOf(user));

            // Media entries carry the current region code parsed as an int, so that code must be
            // numeric, plus the country code.
            if (MediaFormatEnum.isMediaEnumType(origin.getContentType())) {
                combinedItem.setServerVersion(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
                combinedItem.setVideoPath(RegionUtils.getCountryCode());
            }

            if (origin.getContentType() == 1) {
                combinedItem.setContentType(1);
                combinedItem.setContent(origin.getText());
            } else if (origin.getContentType() == 2) {
                combinedItem.setContentType(2);
                combinedItem.setExtraText(origin.getExtraA());
                combinedItem.setMediaUrl2(origin.getThumbnail());
                combinedItem.setExtraC(origin.getExtraD());

                combinedItem.setMediaType(origin.getOriginalPath());
                combinedItem.setOriginalPath(origin.getMediaUrl());
                combinedItem.setFileKeyAlt(origin.getFileKey());
                combinedItem.setContentTitle(origin.getContentSubtitle());
                combinedItem.setFileKey(origin.getFileName());
                combinedItem.setRecordTime(origin.getRecordTime());
                combinedItem.setExtraG(origin.getExtraB());
                combinedItem.setUrl(origin.getUrl());
                combinedItem.setExtraStateF(origin.getExtraStateF());
            } else if (origin.getContentType() == 6) {
                combinedItem.setContentType(6);
                String content = origin.getExtraA();
                combinedItem.setContent(content);
            } else if (origin.getContentType() == 8) {
                combinedItem.setContentType(8);
                combinedItem.setContent(origin.getText());

                // The cast requires every type-8 item to hold an SNSLinkMessage, as
                // toLinkMessageItem and convertToLinkMessage build.
                SNSLinkMessage linkMsg = (SNSLinkMessage) origin.getSnsMessage();
                combinedItem.setSenderName2(linkMsg.getUrl4());
                combinedItem.setSenderAvatar(linkMsg.getBrief());
                combinedItem.setSubtitle(linkMsg.getTitle2());
                combinedItem.setReadCount(linkMsg.getUrlType());
                combinedItem.setFileName(linkMsg.getAppId());
                combinedItem.setFileUrl(linkMsg.getAppPackage());
                combinedItem.setThumbnailUrl(linkMsg.getReqVerCode());

                List<LinkMsgBlobItem> largeBlobItems = linkMsg.getItems();
                if (largeBlobItems != null && largeBlobItems.size() > 0) {
                    // only add one large blob item
                    LinkMsgBlobItem blob = largeBlobItems.get(0);
                    combinedItem.setLocalPath(blob.getUrl());
                    combinedItem.setMediaUrl2(blob.getName());
                }
            } else if (MessageUtils2.isVoiceOrVideoType(origin.getContentType())) {
                // copyToCombinedItem adds the entry itself, so continue skips the add at the end
                // of the loop, which would otherwise store it twice.
                if (origin.getContentType() == -1) {
                    copyToCombinedItem(items, origin, combinedItem);
                    continue;
                }

                CombinedMsgItemUtil.setCombinedType(combinedItem, origin);
            } else {
                CombinedMsgItemUtil.setCombinedType(combinedItem, origin);
            }
            items.add(combinedItem);
        }
    }

    // Splits a headline message into link messages for its headline and subheadings
    private void expandHeadlineLinks(MessageItem messageItem, List<MessageItem> outItems) {
        // When CacheMessageHolder has a message, the item is forwarded unchanged. Otherwise its
        // extraA JSON is parsed and each entry becomes its own link item: the headline first (only
        // the last one if there are several), then every subheading in order. Entries of other
        // types are dropped, and JSON with no entries adds nothing, so the original item is not
        // forwarded either.
        boolean cachedHasIncluded = CacheMessageHolder.getInstance().getCachedMessage() != null;
        if (!cachedHasIncluded) {
            String json = messageItem.getExtraA();
            AssistantMessage assistantMessage = new AssistantMessage(json);
            ArrayList<AssistantMessage2> arrayList = assistantMessage.getMessages();
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList<AssistantMessage2> subheadingList = new ArrayList<>();
                AssistantMessage2 headline = null;
                for (AssistantMessage2 message2 : arrayList) {
                    if ("headline".equals(message2.getType())) {
                        HwsnsLogger.debug("MessageTranferImpl", "HEADLINE");
                        headline = message2;
                    } else if ("subheading".equals(message2.getType())) {
                        HwsnsLogger.debug("MessageTranferImpl", "SUBHEADING");
                        subheadingList.add(message2);
                    }
                }

                if (headline != null) {
                    outItems.add(toLinkMessageItem(headline, messageItem));
                }

                if (subheadingList.size() > 0) {
                    for (AssistantMessage2 subHeading : subheadingList) {
                        outItems.add(toLinkMessageItem(subHeading, messageItem));
                    }
                }
            }
        } else {
            outItems.add(messageItem);
        }
    }

    /**
     * Sets both nicknames only when the first item's getFlagA is not 2; with 2 they stay unset.
     * The receiver is looked up by parsing getServerTimeValue as a user id, so both values must be
     * numeric or Long.parseLong throws. items must be non-empty.
     */
    private void fillSenderNames(CombinedMsgContent complexMessages, ArrayList<MessageItem> items) {
        MessageItem firstMsg = items.get(0);
        String senderName;
        String receiverName;
        if (firstMsg.getFlagA() != 2) {
            User sendUser = UserManager2.getInstance().getUserWithDetails(Long.parseLong(firstMsg.getSenderIdValue()));
            User receiverUser = UserManager2.getInstance().getUserWithDetails(Long.parseLong(firstMsg.getServerTimeValue()));
            senderName = nicknameOf(sendUser);
            receiverName = nicknameOf(receiverUser);
            complexMessages.setSenderName(senderName);
            complexMessages.setReceiverName(receiverName);
        }
    }

    /**
     * Readies messages in order into transferItems. Null entries are skipped. Each kept item gets
     * extraC from its media URL when it is media, the self-sent flag, read set to the opposite of
     * canCombined, and a retry count of 1 reset to 0. Type 2 with direction 2 and read status
     * other than 1 is dropped. Type 2 is tested first, so it never reaches needsDownload. Type 6
     * is replaced by whatever expandHeadlineLinks adds.
     */
    private void prepareTransferItems(ArrayList<MessageItem> transferItems, ArrayList<MessageItem> messages, boolean canCombined) {
        for (MessageItem item : messages) {
            if (item == null) {
                continue;
            }

            if (MediaFormatEnum.isMediaEnumType(item.getContentType())) {
                item.setExtraC(item.getMediaUrl());
            }

            item.setSelfSent(MediaFileUtil.isSelfMessage(item));
            item.setRead(!canCombined);
            if (item.getRetryCount() == 1) {
                item.setRetryCount(0);
            }

            if (item.getContentType() == 2) {
                if (item.getDirection() == 2 && item.getReadStatus() != 1) {
                    continue;
                }
            } else if (needsDownload(item)) {
                // The item is added after the wait even if the download has not finished within 5
                // seconds.
                downloadAndWait(item);
            } else if (item.getContentType() == 6) {
                expandHeadlineLinks(item, transferItems);
                continue;
            }
            transferItems.add(item);
        }
    }

    /**
     * Sets origin's own content type and text, copies many of the same fields as the image branch,
     * and appends the entry to items; the caller must not add it again.
     */
    private void copyToCombinedItem(List<CombinedMsgItem> items, MessageItem origin, CombinedMsgItem combinedItem) {
        combinedItem.setContentType(origin.getContentType());
        combinedItem.setContent(origin.getText());
        combinedItem.setMediaUrl2(origin.getThumbnail());
        combinedItem.setExtraC(origin.getExtraD());
        combinedItem.setRecordTime(origin.getRecordTime());

        combinedItem.setMediaType(origin.getOriginalPath());
        combinedItem.setFileKeyAlt(origin.getFileKey());
        combinedItem.setOriginalPath(origin.getMediaUrl());
        combinedItem.setContentTitle(origin.getContentSubtitle());
        combinedItem.setFileKey(origin.getFileName());
        combinedItem.setUrl(origin.getUrl());

        items.add(combinedItem);
    }

    /**
     * Moves each candidate to the destination chat and collects those ready to combine into
     * messages, blocking the job thread. Each item keeps its old timestamp as deliver time,
     * records getFlagA == 2 as self-sent, and takes chatType and chatId. Non-HTTP URLs are
     * accepted at once with state 2. HTTP items are dispatched one at a time, each with a wait of
     * up to 12 seconds, then the shared latch gets up to 15 more. Example: three HTTP images can
     * block for 36 + 15 seconds.
     */
    private static void uploadMediaItems(List<MessageItem> transferItems, ArrayList<MessageItem> messages, int chatType, long chatId) {
        // Counted down directly for non-HTTP items; for HTTP items it is passed to the dispatcher
        // along with the per-item latch.
        CountDownLatch sendMediaLatch = new CountDownLatch(transferItems.size());
        for (MessageItem msg : transferItems) {
            String originImageName = msg.getMediaUrl();
            boolean isSend = msg.getFlagA() == 2;
            msg.setDeliverTime(msg.getMessageTimestamp());
            msg.setSelfSent(isSend);
            msg.setFlagA(chatType);
            msg.setMessageTimestamp(chatId);
            msg.setDeliverTimeText(chatId);

            if (!MediaFileUtil.isHttpUrl(msg.getMediaUrl())) {
                msg.setOriginalPath(msg.getMediaUrl());
                HwsnsLogger.debug("MessageTranferImpl", "deal with encrypt pic. " + msg.getMediaUrl());
                messages.add(msg);
                msg.setMessageState(2);
                sendMediaLatch.countDown();
            } else {
                HwsnsLogger.info("MessageTranferImpl", "transfer MediaFile start, msgid: " + msg.getMessageId());
                CountDownLatch latch = new CountDownLatch(1);

                // Media from others is re-sent only if its local file (the thumbnail for images)
                // is non-empty; otherwise nothing is dispatched and the 12-second wait below runs
                // to its limit.
                if (ImageUtils2.isSentByOther(msg)) {
                    if (2 == msg.getContentType()) {
                        msg.setLocalPath(msg.getThumbnailPath());
                    }

                    if (FileUtil2.isFileNonEmpty(msg.getLocalPath())) {
                        MessageDispatcher2.getInstance().sendAndWait(msg, sendMediaLatch, latch);
                    }
                } else {
                    MessageDispatcher2.getInstance().sendWithLatches(msg, sendMediaLatch, latch);
                }

                boolean resultBool;
                try {
                    resultBool = latch.await(12, TimeUnit.SECONDS);

                    if (!resultBool) {
                        HwsnsLogger.info("MessageTranferImpl", "transfer pic await return false");
                    }
                } catch (InterruptedException ex) {
                    HwsnsLogger.info("MessageTranferImpl", "transfer pic interrupt");
                }

                // A changed media URL together with state 2 counts as a successful transfer; any
                // other outcome leaves the item out of the combined message.
                if (!originImageName.equals(msg.getMediaUrl()) && msg.getMessageState() == 2) {
                    messages.add(msg);
                }

                HwsnsLogger.info("MessageTranferImpl", "transfer MediaFile end, msgid: " + msg.getMessageId());
            }
        }

        try {
            boolean resultBool = sendMediaLatch.await(15, TimeUnit.SECONDS);

            if (!resultBool) {
                HwsnsLogger.info("MessageTranferImpl", "transfer combined pics await return false");
            }
        } catch (InterruptedException ex) {
            HwsnsLogger.info("MessageTranferImpl", "transfer combined pics interrupt");
        }
    }

    /**
     * Job for transferPhoto: compresses the photo, builds one tip item pointing at the compressed
     * file with its byte size, chat id and pixel size, hands it to MessageBatchProcessor and then
     * sends the text. If the file is missing or compression returns null, the processor still runs
     * with an empty list and the text is still sent.
     */
    private Transformer<Void> createPhotoJob(final String text, final String photoPath, final long chatId, final int chatType) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                ArrayList<MessageItem> items = new ArrayList<>();
                if (new File(photoPath).exists()) {
                    // compress picture and transfer
                    String compressPath = MediaFileUtil.compressImage(photoPath, String.valueOf(chatId));
                    if (compressPath != null) {
                        MessageBuilder builder = new MessageBuilder();
                        MessageItem msg = builder.newTipItem(chatType);
                        msg.setThumbnailPath(compressPath);
                        msg.setLocalPath(compressPath);
                        msg.setRecordTime(new File(compressPath).length());
                        msg.setMessageTimestamp(chatId);
                        msg.setDeliverTimeText(chatId);

                        // inJustDecodeBounds reads only the image header, so no pixel memory is
                        // used; for example, a 1080 by 1920 file gives extraG "1080*1920".
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeFile(compressPath, options);
                        } catch (OutOfMemoryError error) {
                            HwsnsLogger.warn("MessageTranferImpl", "decodeFile OutOfMemoryError");
                        }
                        msg.setExtraG(options.outWidth + "*" + options.outHeight);

                        // Not a bot message: the bot_message column (see ChatDbUtil) stays 0.
                        msg.setReadCount(0);
                        items.add(msg);
                    }
                }

                MessageBatchProcessor helper = new MessageBatchProcessor(owner);
                helper.processMessages(chatId, chatType, items);

                // The combining flag for the text is recomputed as the inverse of isPromptable,
                // with chatType 1 passed as true.
                boolean canCombined = !UserManager2.getInstance().isPromptable(chatId, chatType == 1);
                MessageSendManager.getInstance().sendText(chatId, chatType, text, canCombined);

                return null;
            }
        };
    }

    /**
     * Job for transferMessages: loads the messages for ids and prepares them. When canCombined is
     * true and more than one item survives, it replaces them with one combined item; a single item
     * is forwarded on its own even when canCombined is true. An empty combined result ends the job
     * before anything is processed or the text is sent. The flag sent with the text comes from
     * isPromptable, not from canCombined.
     */
    private Transformer<Void> createMessageJob(final String text, final String[] ids, final long chatId, final int chatType, final boolean canCombined) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                ArrayList<MessageItem> transferItems = new ArrayList<>();
                ArrayList<MessageItem> tmpMessages = ChatManager.getInstance().getMessagesByKeys(ids);
                // For a lone message of content type 29 whose id matches MessageItemHolder's
                // pending item, the pending item's content type and text are copied in before
                // preparation.
                if (tmpMessages.size() == 1) {
                    MessageItem cachedMsg = MessageItemHolder.getInstance().getPendingItem();
                    MessageItem sourceMsg = tmpMessages.get(0);
                    if (cachedMsg != null && sourceMsg.getMessageId().equals(cachedMsg.getMessageId())
                            && sourceMsg.getContentType() == 29) {
                        sourceMsg.setContentType(cachedMsg.getContentType());
                        sourceMsg.setContentText(cachedMsg.getText());

                        tmpMessages.clear();
                        tmpMessages.add(sourceMsg);
                    }
                }

                prepareTransferItems(transferItems, tmpMessages, canCombined);

                if (canCombined && transferItems.size() > 1) {
                    transferItems = buildCombinedTransferList(transferItems, chatType, chatId);
                    if (transferItems.isEmpty()) {
                        return null;
                    }
                }

                HwsnsLogger.info("MessageTranferImpl", "getMessageItemTransferJob");
                MessageBatchProcessor helper = new MessageBatchProcessor(owner);
                helper.processMessages(chatId, chatType, transferItems);

                boolean result = !UserManager2.getInstance().isPromptable(chatId, chatType == 1);
                MessageSendManager.getInstance().sendText(chatId, chatType, text, result);

                return null;
            }
        };
    }

    /**
     * True only for direction 2 with state 1, or direction 1 with state 2; for example, direction
     * 2 with state 2 is filtered out. The local mDirection holds getMessageState.
     */
    private boolean isMatchingDirection(MessageItem item) {
        int mDirection = item.getMessageState();
        int deliverDir = item.getDirection();

        return (deliverDir == 2 && mDirection == 1)
                || (deliverDir == 1 && mDirection == 2);
    }

    /**
     * Turns a type-6 item in place into a link item built from the message and chat id in
     * CacheMessageHolder, adding app info when AssistantManager knows that chat id. The content
     * type is set to 8 before the null check, so with no cached message the item stays type 8 with
     * no link content and only a warning is logged.
     */
    private void convertToLinkMessage(MessageItem item) {
        item.setContentType(8);
        AssistantMessage2 cacheMsg = CacheMessageHolder.getInstance().getCachedMessage();
        long chatId = CacheMessageHolder.getInstance().getCachedChatId();
        Assistant app = AssistantManager.getInstance().getAssistant(chatId);
        if (cacheMsg != null) {
            int maxDimension = 200;
            String link = cacheMsg.getUrl();
            SNSLinkMessage content = new SNSLinkMessage(cacheMsg.getContent(), cacheMsg.getAbstract(), link);

            if (FastAppUtils.isFastAppUrl(link)) {
                maxDimension = ParamManager.getInstance().getMaxDimension();
                item.setContentType(15);
                content.setMessageType(SNSMessageBase.MessageType.FASTAPP);
            }

            item.setContentText(cacheMsg.getContent());
            if (app != null) {
                content.setAppInfo(app.getAppId(), app.getPackageName(), app.getRequireVersion());
            }

            Bitmap imgSrc = AssistantBitmapUtils.getAssistImage(cacheMsg.getImage(), maxDimension, chatId);
            if (imgSrc != null) {
                LinkMsgBlobItem largeBlob = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.toLargeBlobItem(imgSrc);
                content.addItem(largeBlob);
            } else {
                HwsnsLogger.warn("MessageTranferImpl", "convertToLinkMsg bitmap is null");
            }
            item.setSnsMessage(content);

            MessageItemHelper.decodeLinkBlobs(item);
        } else {
            HwsnsLogger.warn("MessageTranferImpl", "convertToLinkMsg cacheMsg is null");
        }
    }

    /**
     * Dispatches msg with a one-shot latch and waits up to 5 seconds; a timeout or interrupt is
     * only logged, and the caller carries on.
     */
    private void downloadAndWait(MessageItem msg) {
        CountDownLatch latch = new CountDownLatch(1);
        MessageDispatcher2.getInstance().sendWithLatch(msg, latch);
        try {
            boolean resultBool = latch.await(5, TimeUnit.SECONDS);
            if (!resultBool) {
                HwsnsLogger.info("MessageTranferImpl", "transfer download await return false");
            }
        } catch (InterruptedException ex) {
            HwsnsLogger.info("MessageTranferImpl", "transfer download interrupt");
        }
    }

    // media sent by another user whose file is not local yet
    private boolean needsDownload(MessageItem msg) {
        // The voice-duration test matches the one filterTransferable uses to pick upload
        // candidates.
        return ImageUtils2.isSentByOther(msg) && MediaFormatEnum.isMediaEnumType(msg.getContentType())
                && !FileUtil2.isFileNonEmpty(msg.getLocalPath()) && msg.getVoiceDuration() <= 0;
    }

    /**
     * Rewrites the combined JSON in cloneMsg: for each entry, a non-empty extraD is copied into
     * mediaType, extraA into thumbnailPath and mediaUrl2 into localPath, all unchanged. Text that
     * does not parse leaves the message untouched.
     */
    private void refreshCombinedContent(MessageItem cloneMsg) {
        CombinedMsgContent complexMessage
                = CombinedMsgContent.parseFromJson(cloneMsg.getText());
        if (complexMessage == null) {
            return;
        }

        List<CombinedMsgItem> combinedItems = complexMessage.getItems();
        for (int index = 0; index < combinedItems.size(); index++) {
            CombinedMsgItem combinedItem = combinedItems.get(index);
            if (!TextUtils.isEmpty(combinedItem.getExtraD())) {
                String key = combinedItem.getExtraD();
                String result = key;
                combinedItem.setMediaType(result);
            }

            if (!TextUtils.isEmpty(combinedItem.getExtraA())) {
                String key = combinedItem.getExtraA();
                String result = key;
                combinedItem.setThumbnailPath(result);
            }

            if (!TextUtils.isEmpty(combinedItem.getMediaUrl2())) {
                String key = combinedItem.getMediaUrl2();
                String result = key;
                combinedItem.setLocalPath(result);
            }
        }

        cloneMsg.setContentText(CombinedMsgItemUtil.toCombinedJson(complexMessage));
    }

    /**
     * Media from another sender goes to onMessageReceived only when its local file (the thumbnail
     * for images) is non-empty, and otherwise nothing is dispatched; the user's own media goes
     * through sendReliably.
     */
    private void sendMediaItem(MessageItem msg) {
        if (ImageUtils2.isSentByOther(msg)) {
            if (2 == msg.getContentType()) {
                msg.setLocalPath(msg.getThumbnailPath());
            }

            if (FileUtil2.isFileNonEmpty(msg.getLocalPath())) {
                MessageDispatcher2.getInstance().onMessageReceived(msg);
            }
        } else {
            MessageDispatcher2.getInstance().sendReliably(msg);
        }
    }

    /**
     * Sends one built item on the calling thread. It is restamped as a new outgoing message from
     * the current account, then converted if it is type 6, or has its link blobs exported for
     * types 8 and 15, and stored. If the account is unbound or isPromptable holds for the chat's
     * user, the stored row is marked 3 and nothing is sent; the second case also sends a
     * non-friend tip. Otherwise the item is sent and posted to HandlerRegistry.
     */
    public void transferMessage(MessageItem newMsg) {
        if (newMsg == null) {
            return;
        }

        // getMessageTimestamp carries the destination chat id here, as uploadMediaItems and
        // createPhotoJob also set it.
        Group group = GroupManager.getInstance().getGroupById(newMsg.getMessageTimestamp());
        GroupChatMessageHandler.getInstance().showGroupTips(group);

        newMsg.setMessageState(1);
        newMsg.setMessageId(AppContextProvider3.generateMessageId());
        newMsg.setSenderFlag(1);
        newMsg.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        newMsg.setExpireTime(System.currentTimeMillis());

        // 如果是HL转发，要把HL转成标准的状态LINK消息
        if (newMsg.getContentType() == 6) {
            convertToLinkMessage(newMsg);
        } else if (newMsg.getContentType() == 8
                || newMsg.getContentType() == 15) {
            MessageItemHelper.exportLinkBlobs(newMsg);
        }

        // Insertion comes before the checks below so that a refused transfer still leaves a stored
        // message that can be marked 3 by id; the insert result is kept through setFlagB.
        newMsg.setFlagB(ChatManager.getInstance().insertMessage(newMsg));
        AccountBindStatus.getInstance().checkBindStatusIfNeeded();
        if (!AccountBindStatus.getInstance().isBound()) {
            HwsnsLogger.warn("MessageTranferImpl", "no bind info, can't transfer msg.");
            ChatManager.getInstance().updateMessageFieldInt(newMsg.getMessageId(), 3);
            return;
        }

        User user = UserManager2.getInstance().getUserWithDetails(newMsg.getMessageTimestamp());
        if (user != null && UserManager2.getInstance().isPromptable(user.getUserId(), newMsg.getFlagA() == 1)) {
            HwsnsLogger.warn("MessageTranferImpl", "user is not two way, relation=" + user.getRelation());
            ChatManager.getInstance().updateMessageFieldInt(newMsg.getMessageId(), 3);
            TipMessage tip = new TipMessage();
            tip.sendNonFriendTip(user.getUserId());
            return;
        }

        int direction = newMsg.getFlagA();
        boolean isPrivate = direction == 1;
        if (MediaFormatEnum.isMediaEnumType(newMsg.getContentType())
                && MediaFileUtil.isHttpUrl(newMsg.getMediaUrl())) {
            sendMediaItem(newMsg);
        } else {
            // Non-media items, and media without an HTTP URL, get originalPath from the media URL
            // before preparation, as uploadMediaItems does for local files.
            newMsg.setOriginalPath(newMsg.getMediaUrl());
            ChatSendManager.getInstance().prepareMessage(newMsg, isPrivate);
        }

        // A combined item's clone gets its entry paths refreshed and is saved, while newMsg itself
        // keeps the JSON it was sent with.
        if (newMsg.getContentType() == 16) {
            MessageItem clonedMsg = (MessageItem) newMsg.clone();
            refreshCombinedContent(clonedMsg);
            ChatManager.getInstance().saveMessage(clonedMsg);
        }

        // Posted with 1 or 2 according to getFlagA; any other value posts nothing.
        if (direction == 1) {
            HandlerRegistry.sendMessage(1, 200924, newMsg);
        } else if (direction == 2) {
            HandlerRegistry.sendMessage(2, 200924, newMsg);
        }
    }

    /**
     * Returns at once. An empty or null path is rejected, while an unbound account only triggers
     * the bind dialog and the job is still submitted to TaskExecutor2.
     */
    public void transferPhoto(final String text, final String photoPath, final long chatId, final int chatType) {
        if (TextUtils.isEmpty(photoPath)) {
            HwsnsLogger.error("MessageTranferImpl", "transferMessage photoPath is null, ignore.");
            return;
        }

        if (!AccountBindStatus.getInstance().isBound()) {
            HwsnsLogger.warn("MessageTranferImpl", "bind info not exist, show bind dialog.");
            AccountBindStatus.showBindDialog();
        }

        TaskExecutor2.getInstance().submit(createPhotoJob(text, photoPath, chatId, chatType));
    }

    /**
     * Follows the same pattern as transferPhoto; null or empty ids return without showing
     * anything.
     */
    public void transferMessages(final String text, final String[] ids, final long chatId, final int chatType, final boolean canCombined) {
        if (ids == null || ids.length <= 0) {
            return;
        }

        if (!AccountBindStatus.getInstance().isBound()) {
            HwsnsLogger.warn("MessageTranferImpl", "bind info not exist, show bind dialog.");
            AccountBindStatus.showBindDialog();
        }

        TaskExecutor2.getInstance().submit(createMessageJob(text, ids, chatId, chatType, canCombined));
    }
}
