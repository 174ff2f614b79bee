/*
 * Syncs the messages of individual conversations page by page, and separately pages through the
 * conversation list. addSyncTask admits a task, or queues it in waitQueue once 10 are running,
 * then sends the first conversation query and restarts a 1-second timeout timer. Each response
 * goes to handleConversationMsg. If the page holds messages from other country sites, those are
 * fetched and merged in handleCrossConversationMsg, then delivered as a whole by covSync.
 * Otherwise the next page is requested and the page is delivered on the receive executor by
 * notifyCovOfflineMessages. syncTasks, taskTimes and waitQueue are shared state keyed by
 * conversation id, and a task leaves syncTasks only once it is SYNC_COMPLETE and its recorded last
 * message id has been delivered, or on timeout.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DelayThresholdInfo;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch;
import com.huawei.hms.imsnssdk.im.server.im.Triple;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CovMsgSyncManager
{
  /**
   * Keys (subtitle_title_time) of notification messages already dispatched; static and never
   * cleared, including by clearTasks, so a notification is skipped even when a later task syncs it
   * again.
   */
  private static Set<String> handledChatKeys;
  
  /**
   * Eagerly created singleton; the callbacks below reach state through getInstance() and this
   * interchangeably, which is the same object.
   */
  private static CovMsgSyncManager sInstance = new CovMsgSyncManager();
  
  private Map<String, String> pendingSeqs;
  
  /**
   * Replaced by scheduleTimeoutCheck on every admitted task, and cancelled and nulled by
   * TimeoutCheckTask once taskTimes is empty; both access it under this object's monitor.
   */
  private Timer timer;
  
  /**
   * Running tasks keyed by covId; addSyncTask refuses a second task for a covId already present
   * and diverts new tasks to waitQueue once this holds 10 entries.
   */
  private Map<String, CovSyncTask> syncTasks = new ConcurrentHashMap();
  
  /**
   * Last activity time in milliseconds per covId, refreshed before each page request;
   * TimeoutCheckTask times out a task whose entry is more than 30000 ms old.
   */
  private ConcurrentHashMap<String, Long> taskTimes = new ConcurrentHashMap();
  
  /**
   * FIFO of tasks deferred by addSyncTask; startNextTask takes one at a time from the head.
   */
  private ConcurrentLinkedQueue<CovSyncTask> waitQueue = new ConcurrentLinkedQueue();
  
  static
  {
    handledChatKeys = new HashSet();
  }
  
  private CovMsgSyncManager()
  {
    this.pendingSeqs = new ConcurrentHashMap();
  }
  
  /**
   * Walks the whole entry set and keeps the final value, so the result is the last message in the
   * map's iteration order, or null when the map is empty.
   */
  private SnsMessage getLastMessage(CovSyncTask paramCovSyncTask)
  {
    Iterator localIterator = paramCovSyncTask.getMessageMap().entrySet().iterator();
    SnsMessage localSnsMessage = null;
    while (localIterator.hasNext()) {
      localSnsMessage = (SnsMessage)((Map.Entry)localIterator.next()).getValue();
    }
    return localSnsMessage;
  }
  
  /**
   * Returns the key info to pass in for the next message, so a run of messages with the same key
   * version queries the key only once; returning null clears that cache. On a null message, a
   * non-MessageContext message or an empty version, it returns before notifyAppReceive, so that
   * message is not delivered.
   */
  private DelayThresholdInfo decryptCovMessage(com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler, DelayThresholdInfo paramDelayThresholdInfo, SnsMessage paramSnsMessage)
  {
    SnsMessage localDecryptedMessage = null;
    if (paramSnsMessage == null)
    {
      LogX.error("SyncCovMsg", "Invalid parameter of baseMessage");
      return null;
    }
    if (!(paramSnsMessage instanceof MessageContext))
    {
      LogX.error("SyncCovMsg", "parameter baseMessage is not instanceof InnerCipherMessage");
      return null;
    }
    MessageContext localMessageContext = (MessageContext)paramSnsMessage;
    if ((TextUtils.isEmpty(localMessageContext.getVersion())))
    {
      LogX.info("SyncCovMsg", "decryptOfflineMessage keyversion empty");
      return null;
    }
    String str = localMessageContext.getVersion();
    // Key lookup is built from the numeric service id, the message type and the author's username.
    ChatKeyInfo localKeyQueryInfo = new ChatKeyInfo(ParseUtil.parseInt(paramSnsMessage.getServiceId()), Type.valueOf(paramSnsMessage.getType2()), JIDUtils.getUsername(paramSnsMessage.getAuthor()));
    // The cached key is reused only when its delta time, as a string, equals the message version;
    // for example a cached delta time 5 serves version "5", while version "6" triggers a new
    // query.
    if ((paramDelayThresholdInfo == null) || (!TextUtils.equals(String.valueOf(paramDelayThresholdInfo.getDeltaTime()), str))) {
      try
      {
        paramDelayThresholdInfo = GroupKeyManager.getInstance().queryDecryptKey(paramSnsMessage, paramModuleHandler.getUserAccount(), localKeyQueryInfo, ParseUtil.parseLong(str), paramModuleHandler);
      }
      catch (IMCipherException localIMCipherException)
      {
        // On failure the passed-in key stays in place, so the check below fails whenever the
        // versions differ and the message is delivered encrypted.
        LogX.error("SyncCovMsg", "queryDecryptKey exception");
      }
    }
    // Checked again because the query can return null or a key of another version.
    if ((paramDelayThresholdInfo != null) && (TextUtils.equals(String.valueOf(paramDelayThresholdInfo.getDeltaTime()), str)))
    {
      localDecryptedMessage = CipherManager.getInstance().decryptMessageWithKey(paramDelayThresholdInfo, localMessageContext, paramModuleHandler);
      if (localDecryptedMessage != null) {
        // The decrypted copy gets the sync tag of the encrypted message.
        localDecryptedMessage.setSyncTag(paramSnsMessage.getSyncTag());
      }
      LogX.infoFormat("SyncCovMsg", "decryptMessage success:%s, version:%s,id:%s", new Object[] { Boolean.valueOf(localDecryptedMessage != null), str, paramSnsMessage.getName() });
    }
    else
    {
      LogX.infoFormat("SyncCovMsg", "decryptMessage failed version:%s,id:%s", new Object[] { str, paramSnsMessage.getName() });
    }
    // Undecryptable messages are still delivered in their encrypted form
    notifyAppReceive(localDecryptedMessage != null ? localDecryptedMessage : paramSnsMessage, paramModuleHandler);
    // Returns the key even when decryption failed, so a failed query leaves the previous cached
    // key for the next message.
    return paramDelayThresholdInfo;
  }
  
  /**
   * Computes the range for the next page from the last message of the merged batch; descending
   * sync runs from the task's localSeq to just below this message, ascending from this message's
   * seq to the task's seq. Example: descending, seq 50 and preSeq 0 gives end "49" and start
   * localSeq; ascending with seq 30 and task seq "80" gives start "30", end "80".
   */
  private synchronized void requestNextPage(SnsMessage paramSnsMessage, CovSyncTask paramCovSyncTask, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    // Without a last message no range can be built, so the task is only marked complete.
    if (paramSnsMessage == null)
    {
      LogX.error("SyncCovMsg", "last message is empty");
      finishCovTask(paramCovSyncTask.getCovId(), paramModuleHandler);
      return;
    }
    String str1;
    if (paramSnsMessage.getPreSeq() == 0L) {
      str1 = String.valueOf(paramSnsMessage.getSeq() - 1L);
    } else {
      str1 = String.valueOf(paramSnsMessage.getPreSeq());
    }
    String str2;
    if (paramCovSyncTask.isAscending()) {
      str2 = String.valueOf(paramSnsMessage.getSeq());
    } else {
      str2 = paramCovSyncTask.getLocalSeq();
    }
    if (paramCovSyncTask.isAscending()) {
      str1 = paramCovSyncTask.getSeq();
    }
    // The page count rises before the check, so the page limit also covers this request.
    paramCovSyncTask.increasePageCount();
    // Stops when start equals end, for example ascending once the last seq reaches the task seq,
    // or when the page limit is hit; in both cases the task is only marked complete here.
    if ((!TextUtils.equals(str2, str1)) && (!paramCovSyncTask.isPageLimitReached()))
    {
      // Refreshing the time before sending keeps TimeoutCheckTask from expiring a task that is
      // waiting on this request.
      updateTaskTime(paramCovSyncTask);
      IMCenter.getInstance().send(MessageHelper.obtainConversationMessage(paramCovSyncTask.getServiceId(), paramCovSyncTask.getCovId(), str1, 10, str2, paramCovSyncTask.getSourceType(), paramCovSyncTask.getQueryType(), paramModuleHandler.getAccountInfo()), false, paramModuleHandler);
      LogX.infoFormat("SyncCovMsg", "next covtl startSeq %s, endSeq %s ", new Object[] { str2, str1 });
      return;
    }
    finishCovTask(paramCovSyncTask.getCovId(), paramModuleHandler);
  }
  
  /**
   * A null message is ignored; every other message is logged and handed to MessageDispatch.
   */
  private void notifyAppReceive(SnsMessage paramSnsMessage, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramSnsMessage == null) {
      return;
    }
    LogX.infoFormat("SyncCovMsg", "notify App Receive offline Message{%s,%s[%d,%d]}", new Object[] { paramSnsMessage.getName(), paramSnsMessage.getClass().getSimpleName(), Long.valueOf(paramSnsMessage.getTs()), Long.valueOf(paramSnsMessage.getSeq()) });
    MessageDispatch.dispatchMsg(paramSnsMessage, paramModuleHandler);
  }
  
  /**
   * Merges a message fetched from another site into the placeholder stored for it in the task map.
   * An id not in the map is delivered on its own through dispatchCovMessage instead. The merged
   * copy is marked fixed and stored under its own name, while the lookup used the incoming id.
   */
  private void replaceOtherSiteMessage(CovSyncTask paramCovSyncTask, HimpMessage.Message paramMessage, String paramString, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler, WebSocketReceiveManager paramWebSocketReceiveManager)
  {
    SnsMessage localSnsMessage1 = paramCovSyncTask.getMessageMap().get(paramMessage.getId());
    if (localSnsMessage1 == null)
    {
      LogX.errorFormat("SyncCovMsg", "otherSiteMsg msgId:%s is not exist", new Object[] { paramMessage.getId() });
      dispatchCovMessage(paramMessage, paramString, paramModuleHandler, paramWebSocketReceiveManager);
      return;
    }
    SnsMessage localSnsMessage2 = MessageAdapter.parse(paramMessage);
    HandleSite.mergeMessage(localSnsMessage1, localSnsMessage2);
    localSnsMessage2.setFixed(true);
    paramCovSyncTask.getMessageMap().put(localSnsMessage2.getName(), localSnsMessage2);
  }
  
  /**
   * Same-site counterpart of requestNextPage, using the raw last message of the response. End is
   * covPreSeq, or seq minus one when covPreSeq is empty (seq "50" gives "49"); start is that
   * message's seq when ascending, or the task's localSeq otherwise.
   */
  private synchronized void continueSameSiteSync(MessageListData paramConversationMessageRsp, CovSyncTask paramCovSyncTask, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler == null)
    {
      LogX.errorFormat("SyncCovMsg", "unknown handler , serviceId is %s", new Object[] { paramConversationMessageRsp.getServiceId() });
      return;
    }
    paramCovSyncTask.increasePageCount();
    // When the server reports no more messages or the page limit is reached, the task is marked
    // complete and removal waits for delivery of its last message.
    if ((paramConversationMessageRsp.isMoreMsg()) && (!paramCovSyncTask.isPageLimitReached()))
    {
      HimpMessage.Message localMessage = paramConversationMessageRsp.getMessages().get(paramConversationMessageRsp.getMessages().size() - 1);
      String str1 = TextUtils.isEmpty(localMessage.getCovPreSeq()) ? String.valueOf(ParseUtil.parseLong(localMessage.getSeq(), 1L) - 1L) : localMessage.getCovPreSeq();
      String str2 = paramCovSyncTask.isAscending() ? localMessage.getSeq() : paramCovSyncTask.getLocalSeq();
      String str3 = paramCovSyncTask.isAscending() ? paramCovSyncTask.getSeq() : str1;
      updateTaskTime(paramCovSyncTask);
      AccountSnapshot localAccountSnapshot = paramModuleHandler.getAccountInfo();
      // With no account snapshot nothing is sent, but the task time was just refreshed, so the
      // task stays until TimeoutCheckTask expires it.
      if (localAccountSnapshot != null) {
        IMCenter.getInstance().send(MessageHelper.obtainConversationMessage(paramCovSyncTask.getServiceId(), paramCovSyncTask.getCovId(), str3, 10, str2, paramCovSyncTask.getSourceType(), paramCovSyncTask.getQueryType(), localAccountSnapshot), false, paramModuleHandler);
      }
      return;
    }
    finishCovTask(paramCovSyncTask.getCovId(), paramModuleHandler);
  }
  
  /**
   * Delivers a message that has no task to merge into, hidden and tagged with the given sync tag.
   * Error-type messages go straight to MessageDispatch undecrypted. Others are decrypted when
   * possible and go only to the given WebSocketReceiveManager, so with a null manager they are not
   * delivered.
   */
  private void dispatchCovMessage(HimpMessage.Message paramMessage, String paramString, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler, WebSocketReceiveManager paramWebSocketReceiveManager)
  {
    if (paramModuleHandler == null)
    {
      LogX.error("SyncCovMsg", "dispatchCovMessage error moduleStatus is null");
      return;
    }
    SnsMessage localSnsMessage = MessageAdapter.parse(paramMessage);
    localSnsMessage.setName(paramMessage.getId());
    // Sets the service id from the handler's device id, unlike the other delivery paths, which use
    // the response's service id.
    localSnsMessage.setServiceId(paramModuleHandler.getDeviceId());
    localSnsMessage.setHidden(true);
    localSnsMessage.setSyncTag(paramString);
    localSnsMessage.setUserId(paramModuleHandler.getUserId());
    if (Type.error.name().equals(localSnsMessage.getType2()))
    {
      LogX.infoFormat("SyncCovMsg", "onReceive packet Message type is error msgId: %s", new Object[] { localSnsMessage.getName() });
      MessageDispatch.dispatchMsg(localSnsMessage, paramModuleHandler);
      return;
    }
    LogX.infoFormat("SyncCovMsg", "dispatchCovMessage id:%s, type:%s", new Object[] { paramMessage.getId(), paramMessage.getClass().getSimpleName() });
    SnsMessage localReceivedMessage;
    // Assigns inside the condition: a decrypted copy is used when decryption succeeds, and the
    // parsed message otherwise.
    if ((!(localSnsMessage instanceof MessageContext)) || ((localReceivedMessage = CipherManager.getInstance().decryptMessage((MessageContext)localSnsMessage, paramModuleHandler)) == null)) {
      localReceivedMessage = localSnsMessage;
    }
    if (paramWebSocketReceiveManager != null) {
      paramWebSocketReceiveManager.notifyAppReceive(localReceivedMessage);
    }
  }
  
  public static CovMsgSyncManager getInstance()
  {
    return sInstance;
  }
  
  /**
   * Builds one log line holding the response name followed by the id and content type of each
   * message; a null or empty list logs only the name.
   */
  private void logUnreadMessages(String paramString, MessageListData paramConversationMessageRsp)
  {
    StringBuilder localStringBuilder = new StringBuilder("unrReadMsgId :");
    localStringBuilder.append(paramConversationMessageRsp.getName());
    List<HimpMessage.Message> localList = paramConversationMessageRsp.getMessages();
    if ((localList != null) && (localList.size() != 0))
    {
      Iterator<HimpMessage.Message> localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        HimpMessage.Message localMessage = localIterator.next();
        String str = localMessage.getId();
        TypesDef.MessageContentType localContentType = localMessage.getContentType();
        localStringBuilder.append(",id:");
        localStringBuilder.append(str);
        localStringBuilder.append(",msgType:");
        localStringBuilder.append(localContentType);
      }
    }
    LogX.infoFormat("SyncCovMsg", "%s , %s", new Object[] { paramString, localStringBuilder.toString() });
  }
  
  /**
   * Only marks the task SYNC_COMPLETE; it stays in syncTasks and taskTimes until
   * removeTaskIfComplete runs after its last message is delivered. An unknown covId is only
   * logged.
   */
  private void finishCovTask(String paramString, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (this.syncTasks.get(paramString) != null) {
      this.syncTasks.get(paramString).setStatus(CovSyncStatus.SYNC_COMPLETE, paramModuleHandler);
    }
    LogX.debug("SyncCovMsg", "CovMsgTask is finish");
    LogX.traceFormat("SyncCovMsg", "clear the CovMsgTask, covId:%s", new Object[] { paramString });
  }
  
  private void dispatchCovMessages(List<HimpMessage.Message> paramList, String paramString, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler, WebSocketReceiveManager paramWebSocketReceiveManager)
  {
    Iterator<HimpMessage.Message> localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      dispatchCovMessage(localIterator.next(), paramString, paramModuleHandler, paramWebSocketReceiveManager);
    }
  }
  
  /**
   * Marks the conversation list as synced, reports status 1 with the request name, then clears the
   * sync callback; the null checks let the report go out even without a sync state.
   */
  private void finishConversationSync(ConversationListRequest paramConversationListRequest, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler.getSyncState() != null) {
      paramModuleHandler.getSyncState().setConversationSynced(true);
    }
    MessageReport localSyncStatusMessage = new MessageReport(paramConversationListRequest.getName(), 1, "conversation sync finished!");
    ModuleHandlerManager.getInstance().onConversationReport(localSyncStatusMessage, paramModuleHandler);
    if (paramModuleHandler.getSyncState() != null) {
      paramModuleHandler.getSyncState().setSyncCallback(null);
    }
  }
  
  private void updateTaskTime(CovSyncTask paramCovSyncTask)
  {
    this.taskTimes.put(paramCovSyncTask.getCovId(), Long.valueOf(System.currentTimeMillis()));
    LogX.infoFormat("SyncCovMsg", "update cov task time: %d", new Object[] { Long.valueOf(System.currentTimeMillis()) });
    LogX.traceFormat("SyncCovMsg", "update cov task covId: %s,time: %d", new Object[] { paramCovSyncTask.getCovId(), Long.valueOf(System.currentTimeMillis()) });
  }
  
  /**
   * Cancels and purges any earlier timer, so each added task restarts the check; the first run
   * comes after 1000 ms and then every 1000 ms.
   */
  private synchronized void scheduleTimeoutCheck(com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer.purge();
    }
    this.timer = new Timer();
    this.timer.schedule(new TimeoutCheckTask(paramModuleHandler), 1000L, 1000L);
  }
  
  /**
   * Sends the conversation ack for the given seq, with the ack ids cached under the response name,
   * plus the handler's country code.
   */
  private void sendCovMessageQuery(String paramString, MessageListData paramConversationMessageRsp, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler == null)
    {
      LogX.errorFormat("SyncCovMsg", "unknown moduleStatus , serviceId is %s", new Object[] { paramConversationMessageRsp.getServiceId() });
      return;
    }
    String str1 = paramConversationMessageRsp.getName();
    String str2 = paramConversationMessageRsp.getServiceId();
    String str3 = paramConversationMessageRsp.getCovId();
    IMCenter.getInstance().sendConversationMsgAck(paramString, str1, str2, str3, UnreadMessageCache.getInstance().getAckIds(str1), paramModuleHandler.getCountryCode(), paramModuleHandler);
  }
  
  /**
   * Requests the messages held on other sites for this page.
   * Returns false when all messages came from the local site.
   */
  private boolean dispatchConversationMessages(MessageListData paramConversationMessageRsp, CovSyncTask paramCovSyncTask, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler == null)
    {
      LogX.errorFormat("SyncCovMsg", "unknown handler , serviceId is %s", new Object[] { paramConversationMessageRsp.getServiceId() });
      return false;
    }
    // Groups cross-site messages by normalized country code into an earliest-ts, latest-ts and
    // raw-code triple. Example: two messages from one site with ts 100 and 160 give (100, 160,
    // code). The raw code is the one on the last message of that group.
    Map<String, Triple<String, String, String>> localMap = new HashMap<>();
    Iterator<HimpMessage.Message> localIterator = paramConversationMessageRsp.getMessages().iterator();
    while (localIterator.hasNext())
    {
      HimpMessage.Message localMessage = localIterator.next();
      // Every message enters the task map, local or not, so the map holds the full page for the
      // later merge.
      paramCovSyncTask.addMessage(localMessage);
      String str1 = localMessage.getFromCountryCode();
      // Only messages from another country with an empty action are fetched remotely; a cross-site
      // message with an action is treated as local.
      if ((!CountryCodeUtils.isSameCountry(str1, paramModuleHandler.getCountryCode())) && (TextUtils.isEmpty(localMessage.getAction())))
      {
        String str2 = CountryCodeUtils.getCountryCode(str1);
        Triple<String, String, String> localTriple = localMap.get(str2);
        String str3 = localMessage.getTs();
        String str4 = localMessage.getTs();
        if (localTriple != null)
        {
          str3 = String.valueOf(Math.min(ParseUtil.parseLong(localTriple.first), ParseUtil.parseLong(str3)));
          str4 = String.valueOf(Math.max(ParseUtil.parseLong(localTriple.second), ParseUtil.parseLong(str4)));
        }
        localMap.put(str2, new Triple<>(str3, str4, str1));
      }
    }
    Iterator<Map.Entry<String, Triple<String, String, String>>> localEntryIterator = localMap.entrySet().iterator();
    while (localEntryIterator.hasNext())
    {
      Triple<String, String, String> localTriple = localEntryIterator.next().getValue();
      ConnectionManager.getInstance().getConversationMsgs(localTriple.third, paramConversationMessageRsp.getServiceId(), paramConversationMessageRsp.getCovId(), localTriple.first, localTriple.second, paramCovSyncTask.getSourceType(), paramModuleHandler);
      // The latest ts of each site is kept as that site's next seq; handleCrossConversationMsg
      // uses it as the upper bound when that site has more messages.
      paramCovSyncTask.setNextSeqFor(localTriple.third, localTriple.second);
    }
    // With no remote site the map is cleared, because the page is then delivered from the response
    // by notifyCovOfflineMessages.
    if (localMap.size() == 0)
    {
      paramCovSyncTask.getMessageMap().clear();
      return false;
    }
    return true;
  }
  
  public CovSyncTask getSyncTask(String paramString)
  {
    return this.syncTasks.get(paramString);
  }
  
  /**
   * Does not cancel the timer; its next run finds taskTimes empty and cancels itself.
   */
  public void clearTasks()
  {
    LogX.info("SyncCovMsg", "clearTask for logout");
    this.waitQueue.clear();
    this.syncTasks.clear();
    this.taskTimes.clear();
    this.pendingSeqs.clear();
  }
  
  /**
   * Hands one page of the conversation list to ModuleHandlerManager and requests the next page
   * after the last conversation's id. Paging stops on an empty page, on session id "new", or on
   * the first conversation whose read seq equals its seq.
   */
  public void handleConversationList(ConversationListRequest paramConversationListRequest, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if ((paramConversationListRequest == null) || (paramModuleHandler == null))
    {
      LogX.error("SyncCovMsg", "Invalid parameters");
      return;
    }
    if ((paramConversationListRequest.getConversations() == null) || (paramConversationListRequest.getConversations().size() == 0))
    {
      finishConversationSync(paramConversationListRequest, paramModuleHandler);
      LogX.info("SyncCovMsg", "sync conversation list finished,notify the line message thread! ");
      return;
    }
    Object localObject = paramConversationListRequest.getSessionId();
    // Session "new" hands over this page as is and never requests another.
    if ((!TextUtils.isEmpty((CharSequence)localObject)) && (((String)localObject).equals("new")))
    {
      LogX.warn("SyncCovMsg", "conversationList new need not next page.");
      ModuleHandlerManager.getInstance().handleConversationList(paramConversationListRequest, paramModuleHandler);
      finishConversationSync(paramConversationListRequest, paramModuleHandler);
      return;
    }
    localObject = paramConversationListRequest.getConversations().iterator();
    while (((Iterator)localObject).hasNext())
    {
      IQMessage.IQ.Conversation localConversation = (IQMessage.IQ.Conversation)((Iterator)localObject).next();
      // Example: [A unread, B unread, C read] gives index 2, so only A and B are handed over; a
      // read conversation at index 0 hands over nothing before finishing.
      if (TextUtils.equals(localConversation.getReadSeq(), localConversation.getSeq()))
      {
        int i = paramConversationListRequest.getConversations().indexOf(localConversation);
        if (i != 0)
        {
          paramConversationListRequest.setConversations(paramConversationListRequest.getConversations().subList(0, i));
          ModuleHandlerManager.getInstance().handleConversationList(paramConversationListRequest, paramModuleHandler);
        }
        finishConversationSync(paramConversationListRequest, paramModuleHandler);
        LogX.info("SyncCovMsg", "sync conversation list finished,notify the line message thread! for conversation count is zero ");
        return;
      }
    }
    ModuleHandlerManager.getInstance().handleConversationList(paramConversationListRequest, paramModuleHandler);
    ModuleHandlerManager.getInstance().getConversationList(paramConversationListRequest.getSessionId(), paramConversationListRequest.getServiceId(), paramConversationListRequest.getConversations().get(paramConversationListRequest.getConversations().size() - 1).getId(), paramModuleHandler);
  }
  
  /**
   * Removal needs both the SYNC_COMPLETE status and the caller's id matching the last message
   * delivered, so the task is dropped from syncTasks and taskTimes only after its final page is
   * out.
   */
  public void removeTaskIfComplete(CovSyncTask paramCovSyncTask, String paramString, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramCovSyncTask.getStatus() == CovSyncStatus.SYNC_COMPLETE)
    {
      LogX.infoFormat("SyncCovMsg", "disPatchMessage remove cid  msgId %s", new Object[] { paramString });
      LogX.traceFormat("SyncCovMsg", "remove cid  %s", new Object[] { paramCovSyncTask.getCovId() });
      paramCovSyncTask.finishWith(paramString, paramModuleHandler);
      this.syncTasks.remove(paramCovSyncTask.getCovId());
      removeTaskTime(paramCovSyncTask.getCovId());
    }
  }
  
  /**
   * Handles one page of a running task. An empty page finishes the task, a page with cross-site
   * messages waits for those sites, and a same-site page requests the next page before it is
   * delivered asynchronously.
   */
  public void handleConversationMsg(MessageListData paramConversationMessageRsp, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    logUnreadMessages("thisSite ", paramConversationMessageRsp);
    CovSyncTask localCovSyncTask = this.syncTasks.get(paramConversationMessageRsp.getCovId());
    if (localCovSyncTask == null)
    {
      LogX.error("SyncCovMsg", "CovMsgTask is not exist");
      return;
    }
    if (paramModuleHandler == null)
    {
      LogX.errorFormat("SyncCovMsg", "unknown handler , serviceId is %s", new Object[] { paramConversationMessageRsp.getServiceId() });
      return;
    }
    List localList = paramConversationMessageRsp.getMessages();
    if ((localList == null) || (localList.size() == 0))
    {
      // If no message was ever received there is nothing left to deliver, so the task is completed
      // and removed at once; otherwise it is only marked complete and removal waits for delivery.
      if (TextUtils.isEmpty(localCovSyncTask.getLastMsgId()))
      {
        localCovSyncTask.notifyStatus(CovSyncStatus.SYNC_COMPLETE, paramModuleHandler);
        this.syncTasks.remove(paramConversationMessageRsp.getCovId());
        removeTaskTime(paramConversationMessageRsp.getCovId());
      }
      else
      {
        finishCovTask(localCovSyncTask.getCovId(), paramModuleHandler);
      }
      return;
    }
    // Marked complete before delivery so that delivery of this page's last message removes the
    // task.
    if (!paramConversationMessageRsp.isMoreMsg()) {
      localCovSyncTask.setStatus(CovSyncStatus.SYNC_COMPLETE, paramModuleHandler);
    }
    HimpMessage.Message localMessage = paramConversationMessageRsp.getMessages().get(paramConversationMessageRsp.getMessages().size() - 1);
    // Recorded so that only delivery of the newest page's last message can trigger removal.
    localCovSyncTask.setLastMsgId(localMessage.getId());
    LogX.info("SyncCovMsg", "Receive conversation Message:" + localList.size());
    if (!dispatchConversationMessages(paramConversationMessageRsp, localCovSyncTask, paramModuleHandler))
    {
      LogX.trace("SyncCovMsg", "cov dispatch Message: " + localCovSyncTask.getCovId());
      continueSameSiteSync(paramConversationMessageRsp, localCovSyncTask, paramModuleHandler);
      // The last message's seq is passed along as the seq to ack once the page is delivered.
      notifyCovOfflineMessages(localMessage.getSeq(), paramConversationMessageRsp, paramModuleHandler);
    }
  }
  
  /**
   * Handles a page fetched from another site. A missing task or an empty task map delivers the
   * page directly. Otherwise each message is merged into the task, and once every site is complete
   * the whole map is delivered and the next page requested. If not, and the site has more, its
   * next batch is fetched.
   */
  public synchronized void handleCrossConversationMsg(MessageListData paramConversationMessageRsp, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler, WebSocketReceiveManager paramWebSocketReceiveManager)
  {
    logUnreadMessages("crossSite", paramConversationMessageRsp);
    LogX.infoFormat("SyncCovMsg", "handleCrossConversationMsg id:%s, isMoreMessage:%s", new Object[] { paramConversationMessageRsp.getName(), Boolean.valueOf(paramConversationMessageRsp.isMoreMsg()) });
    List<HimpMessage.Message> localList = paramConversationMessageRsp.getMessages();
    if ((localList == null) || (localList.size() == 0))
    {
      LogX.info("SyncCovMsg", "CovMsgTask is finish");
      return;
    }
    CovSyncTask localCovSyncTask = this.syncTasks.get(paramConversationMessageRsp.getCovId());
    if (localCovSyncTask == null)
    {
      LogX.warn("SyncCovMsg", "CovMsgTask is not exist");
      dispatchCovMessages(localList, paramConversationMessageRsp.getFrom(), paramModuleHandler, paramWebSocketReceiveManager);
      return;
    }
    // Taken before merging, so the seq and name used below come from the entry that was last
    // before this batch.
    SnsMessage localLastMessage = getLastMessage(localCovSyncTask);
    if (localLastMessage == null)
    {
      LogX.info("SyncCovMsg", "CovMsgTask has no message to fix");
      dispatchCovMessages(localList, paramConversationMessageRsp.getFrom(), paramModuleHandler, paramWebSocketReceiveManager);
      return;
    }
    Iterator<HimpMessage.Message> localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      HimpMessage.Message localMessage = localIterator.next();
      replaceOtherSiteMessage(localCovSyncTask, localMessage, paramConversationMessageRsp.getFrom(), paramModuleHandler, paramWebSocketReceiveManager);
    }
    if (paramModuleHandler == null)
    {
      LogX.errorFormat("SyncCovMsg", "unknown handler , serviceId is %s", new Object[] { paramConversationMessageRsp.getServiceId() });
      return;
    }
    // When every site is complete, the whole map is delivered, acked against the last message's
    // seq, cleared, and the next page requested.
    if (localCovSyncTask.isCompletedFor(paramModuleHandler.getCountryCode()))
    {
      LogX.trace("SyncCovMsg", "cov: " + localCovSyncTask.getCovId() + " ; task complete");
      covSync(localCovSyncTask.getMessageMap(), String.valueOf(localLastMessage.getSeq()), localLastMessage.getName(), paramConversationMessageRsp, paramModuleHandler);
      localCovSyncTask.getMessageMap().clear();
      requestNextPage(localLastMessage, localCovSyncTask, paramModuleHandler);
    }
    else if (paramConversationMessageRsp.isMoreMsg())
    {
      // The site to ask again is taken from the fromCountryCode of the message the task returns
      // for the handler's country code.
      SnsMessage localOtherSiteMessage = localCovSyncTask.getMessageByDevice(paramModuleHandler.getCountryCode());
      if (localOtherSiteMessage == null)
      {
        LogX.error("SyncCovMsg", "fun find is Complete ,actually is not");
        return;
      }
      String str1 = localOtherSiteMessage.getFromCountryCode();
      if (TextUtils.isEmpty(str1))
      {
        LogX.error("SyncCovMsg", "not a crossSite msg");
        return;
      }
      LogX.info("SyncCovMsg", "handleCrossConversationMsg continue getConversation cross Msg");
      String str2 = localCovSyncTask.getNextSeqFor(str1);
      // The next batch starts at the ts of this page's last message and ends at the next seq
      // recorded for that site by dispatchConversationMessages.
      ConnectionManager.getInstance().getConversationMsgs(str1, paramConversationMessageRsp.getServiceId(), paramConversationMessageRsp.getCovId(), localList.get(localList.size() - 1).getTs(), str2, localCovSyncTask.getSourceType(), paramModuleHandler);
    }
    else
    {
      LogX.info("SyncCovMsg", "handleCrossConversationMsg not complete and no more msg");
    }
  }
  
  /**
   * Moves at most one queued task into addSyncTask per call; a task that addSyncTask rejects is
   * not put back, and one that meets 10 running tasks is appended to the queue again.
   */
  public synchronized void startNextTask(com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    LogX.info("SyncCovMsg", "start covTask");
    if (this.waitQueue.size() > 0)
    {
      CovSyncTask localCovSyncTask = this.waitQueue.poll();
      LogX.infoFormat("SyncCovMsg", "get cov task from wait queue,Localseq: %s", new Object[] { localCovSyncTask.getLocalSeq() });
      LogX.traceFormat("SyncCovMsg", "get cov task from wait queue,covId: %s,syncTask size: %d", new Object[] { localCovSyncTask.getCovId(), Integer.valueOf(this.syncTasks.size()) });
      addSyncTask(localCovSyncTask, paramModuleHandler);
    }
  }
  
  /**
   * Delivery runs on the receive executor of ImThreadExecutor, so the lock on this method covers
   * only the hand-off, not the loop below. The last-element read further down assumes a non-empty message list; the only
   * shown caller has already returned on an empty page.
   */
  public synchronized void notifyCovOfflineMessages(final String paramString, final MessageListData paramConversationMessageRsp, final com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler == null)
    {
      LogX.error("SyncCovMsg", "notifyCovOfflineMessages error moduleStatus is null");
      return;
    }
    ImThreadExecutor.getInstance().executeReceive(new Runnable()
    {
      @Override
      public void run()
      {
        LogX.warnFormat("SyncCovMsg", "execAppReceiveTask--------tid:%s", new Object[] { Long.valueOf(Thread.currentThread().getId()) });
        String str1 = paramConversationMessageRsp.getName();
        String str2 = paramConversationMessageRsp.getServiceId();
        List<HimpMessage.Message> localList = paramConversationMessageRsp.getMessages();
        String str3 = paramConversationMessageRsp.getCovId();
        // Cached first, so the ack sent after the loop can use the ack ids for this response name.
        UnreadMessageCache.getInstance().putMessages(str1, localList);
        StringBuilder localStringBuilder = new StringBuilder();
        // Cached decrypt key, carried from one message to the next through decryptCovMessage.
        DelayThresholdInfo localDelayThresholdInfo = null;
        Iterator<HimpMessage.Message> localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          HimpMessage.Message localMessage = localIterator.next();
          HianalyticsHelper.getInstance().reportMessageTrace(localMessage.getId(), localMessage.getServiceId(), 1, "receiveUnReadMsgStart", paramModuleHandler.getAccountInfo());
          SnsMessage localSnsMessage = MessageAdapter.parse(localMessage);
          // Messages that fail to parse are skipped, but the ack below still covers the whole
          // page.
          if (localSnsMessage == null) {
            continue;
          }
          localSnsMessage.setServiceId(str2);
          localSnsMessage.setOffline(true);
          localSnsMessage.setUserId(paramModuleHandler.getUserId());
          localSnsMessage.setSyncTag(paramConversationMessageRsp.getFrom());
          // Encrypted messages go through decryptCovMessage, notifications are dispatched
          // directly, and all other messages go to notifyAppReceive.
          if ((localSnsMessage instanceof MessageContext))
          {
            localDelayThresholdInfo = CovMsgSyncManager.this.decryptCovMessage(paramModuleHandler, localDelayThresholdInfo, localSnsMessage);
          }
          else if ((localSnsMessage instanceof NotificationMessage))
          {
            NotificationMessage localNotificationMessage = (NotificationMessage)localSnsMessage;
            String str4 = localNotificationMessage.getSubtitle() + "_" + localNotificationMessage.getTitle() + "_" + localNotificationMessage.getTimeMillis();
            // Each chat key notification is delivered only once
            if (!CovMsgSyncManager.handledChatKeys.add(str4))
            {
              LogX.info("SyncCovMsg", "ChatKeyNotify has been handle");
              LogX.traceFormat("SyncCovMsg", "ChatKeyNotify:%s has been handle", new Object[] { str4 });
            }
            else
            {
              MessageDispatch.dispatchMsg(localNotificationMessage, paramModuleHandler);
            }
          }
          else
          {
            CovMsgSyncManager.this.notifyAppReceive(localSnsMessage, paramModuleHandler);
          }
          localStringBuilder.append(localMessage.getId());
          localStringBuilder.append(",");
        }
        // The ack goes out only after every message of the page has been handed on.
        CovMsgSyncManager.this.sendCovMessageQuery(paramString, paramConversationMessageRsp, paramModuleHandler);
        CovSyncTask localCovSyncTask = CovMsgSyncManager.getInstance().getSyncTask(str3);
        if (localCovSyncTask == null) {
          return;
        }
        // The next page may already have replaced the task's last id, so only the delivery of the
        // newest page removes the task.
        String str5 = localList.get(localList.size() - 1).getId();
        String str6 = localCovSyncTask.getLastMsgId();
        if ((!TextUtils.isEmpty(str5)) && (TextUtils.equals(str5, str6))) {
          CovMsgSyncManager.getInstance().removeTaskIfComplete(localCovSyncTask, str5, paramModuleHandler);
        }
      }
    });
  }
  
  /**
   * Delivers a merged cross-site map, acks it against the given seq, and removes the task when the
   * given name is still its last id. The last id is set before delivery and compared after, so a
   * page arriving meanwhile blocks the removal.
   */
  public void covSync(Map<String, SnsMessage> paramMap, String paramString1, String paramString2, MessageListData paramConversationMessageRsp, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramModuleHandler == null)
    {
      LogX.error("SyncCovMsg", "covSync error moduleStatus is null");
      return;
    }
    String str1 = paramConversationMessageRsp.getName();
    String str2 = paramConversationMessageRsp.getServiceId();
    String str3 = paramConversationMessageRsp.getCovId();
    String str4 = paramConversationMessageRsp.getFrom();
    // Cached so the ack below can include this map's ack ids.
    UnreadMessageCache.getInstance().putMessageMap(str1, paramMap);
    CovSyncTask localCovSyncTask1 = getInstance().getSyncTask(str3);
    if (localCovSyncTask1 != null) {
      localCovSyncTask1.setLastMsgId(paramString2);
    }
    DelayThresholdInfo localDelayThresholdInfo = null;
    Iterator<Map.Entry<String, SnsMessage>> localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      SnsMessage localSnsMessage = localIterator.next().getValue();
      if (localSnsMessage != null)
      {
        localSnsMessage.setOffline(true);
        localSnsMessage.setSyncTag(str4);
        // Encrypted messages are delivered by decryptCovMessage with the key cached across the
        // map; all other non-null messages go straight to notifyAppReceive.
        if ((localSnsMessage instanceof MessageContext))
        {
          localDelayThresholdInfo = decryptCovMessage(paramModuleHandler, localDelayThresholdInfo, localSnsMessage);
          continue;
        }
        localSnsMessage.setSyncTag(str4);
        notifyAppReceive(localSnsMessage, paramModuleHandler);
      }
    }
    IMCenter.getInstance().sendConversationMsgAck(paramString1, str1, str2, str3, UnreadMessageCache.getInstance().getAckIds(str1), paramModuleHandler.getCountryCode(), paramModuleHandler);
    CovSyncTask localCovSyncTask2 = getInstance().getSyncTask(str3);
    if (localCovSyncTask2 == null) {
      return;
    }
    String str5 = localCovSyncTask2.getLastMsgId();
    if ((!TextUtils.isEmpty(paramString2)) && (TextUtils.equals(str5, paramString2))) {
      getInstance().removeTaskIfComplete(localCovSyncTask2, str5, paramModuleHandler);
    }
  }
  
  /**
   * Returns true when the task was started or queued, and false when it was rejected. A rejected
   * up-to-date task is reported complete, while one rejected for a null argument, a missing
   * account or a duplicate covId gets no status.
   */
  public boolean addSyncTask(CovSyncTask paramCovSyncTask, com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
  {
    if (paramCovSyncTask == null)
    {
      LogX.error("SyncCovMsg", "sync task is null");
      return false;
    }
    if (paramModuleHandler == null)
    {
      LogX.error("SyncCovMsg", "handler is null");
      return false;
    }
    AccountSnapshot localAccountSnapshot = paramModuleHandler.getAccountInfo();
    if (localAccountSnapshot == null)
    {
      LogX.error("SyncCovMsg", "handler is null");
      return false;
    }
    // A non-query task whose localSeq equals its seq has nothing to fetch, so it completes without
    // a request.
    if ((!paramCovSyncTask.isQuery()) && (TextUtils.equals(paramCovSyncTask.getLocalSeq(), paramCovSyncTask.getSeq())))
    {
      LogX.infoFormat("SyncCovMsg", "sync task localSeq = seq,localSeq: %s", new Object[] { paramCovSyncTask.getLocalSeq() });
      paramCovSyncTask.notifyStatus(CovSyncStatus.SYNC_COMPLETE, paramModuleHandler);
      return false;
    }
    if (this.syncTasks.containsKey(paramCovSyncTask.getCovId()))
    {
      LogX.info("SyncCovMsg", "sync task is running");
      return false;
    }
    // Once 10 tasks run, new ones wait; if adding to the queue throws, execution falls through and
    // the task is started right away.
    if (this.syncTasks.size() >= 10) {
      try
      {
        LogX.infoFormat("SyncCovMsg", "put cov task to wait queue,localSeq: %s,seq: %s ", new Object[] { paramCovSyncTask.getLocalSeq(), paramCovSyncTask.getSeq() });
        LogX.traceFormat("SyncCovMsg", "put covId: %s, into waitQueue", new Object[] { paramCovSyncTask.getCovId() });
        this.waitQueue.add(paramCovSyncTask);
        return true;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        LogX.logThrowable("SyncCovMsg", "put cov task to wait queue failed", localIllegalStateException);
      }
    }
    LogX.debugFormat("SyncCovMsg", "addSyncTask cid:%s", new Object[] { paramCovSyncTask.getCovId() });
    this.syncTasks.put(paramCovSyncTask.getCovId(), paramCovSyncTask);
    updateTaskTime(paramCovSyncTask);
    // The first request spans the task's seq and localSeq, in the same argument order used by the
    // page-continuation requests.
    IMCenter.getInstance().send(MessageHelper.obtainConversationMessage(paramCovSyncTask.getServiceId(), paramCovSyncTask.getCovId(), paramCovSyncTask.getSeq(), 10, paramCovSyncTask.getLocalSeq(), paramCovSyncTask.getSourceType(), paramCovSyncTask.getQueryType(), localAccountSnapshot), false, paramModuleHandler);
    scheduleTimeoutCheck(paramModuleHandler);
    return true;
  }
  
  /**
   * Empty ids are ignored; removing an absent id changes nothing.
   */
  public void removeTaskTime(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    this.taskTimes.remove(paramString);
  }
  
  /**
   * Times out running sync tasks that have not been updated for 30 seconds.
   */
  private class TimeoutCheckTask extends TimerTask
  {
    /**
     * Handler captured when the timer was scheduled; it is used to notify the timeout of every
     * task checked by this run.
     */
    private final com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler;
    
    public TimeoutCheckTask(com.huawei.hms.imsnssdk.api.ModuleHandler paramModuleHandler)
    {
      this.moduleHandler = paramModuleHandler;
    }
    
    @Override
    public void run()
    {
      // Example: a task last updated at 10,000 ms and checked at 40,500 ms is 30,500 ms idle, over
      // 30,000, so it is timed out; a missing or zero time is never timed out.
      long l = System.currentTimeMillis();
      Iterator<CovSyncTask> localIterator = CovMsgSyncManager.this.syncTasks.values().iterator();
      while (localIterator.hasNext())
      {
        CovSyncTask localCovSyncTask = localIterator.next();
        if (localCovSyncTask != null)
        {
          String str = localCovSyncTask.getCovId();
          if (!TextUtils.isEmpty(str))
          {
            Long localLong = CovMsgSyncManager.this.taskTimes.get(str);
            if ((localLong != null) && (localLong.longValue() != 0L) && (l - localLong.longValue() > 30000L))
            {
              localCovSyncTask.notifyStatus(CovSyncStatus.SYNC_TIME_OUT, this.moduleHandler);
              CovMsgSyncManager.this.removeTaskTime(localCovSyncTask.getCovId());
              // Removed through the iterator of the concurrent map's values view; no queued task
              // is started here to take its place.
              localIterator.remove();
            }
          }
        }
      }
      // Uses the same monitor as scheduleTimeoutCheck, so stopping the timer cannot interleave
      // with its replacement; addSyncTask writes the task time before scheduling, so a freshly
      // started timer is not stopped for being empty.
      synchronized (CovMsgSyncManager.this)
      {
        if ((CovMsgSyncManager.this.taskTimes.size() == 0) && (CovMsgSyncManager.this.timer != null))
        {
          CovMsgSyncManager.this.timer.cancel();
          CovMsgSyncManager.this.timer = null;
        }
      }
    }
  }
}
