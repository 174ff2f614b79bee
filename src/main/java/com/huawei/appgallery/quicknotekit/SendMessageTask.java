/*
 * Sends one IM message through the SDK service registered for this task's module, cacheKey. Only
 * MessageItemTask requests are handled; any other request returns result untouched. A missing item
 * or a failed conversion gives INVALID_PARAM. A draft from a module other than "ModuleHms" is
 * reported as sent without being sent. Otherwise the message goes to IMService and the task
 * reports OK.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * 信息发送的任务实体类
 */
public class SendMessageTask extends ApiAsyncTask {

    public SendMessageTask(ImRequest request, ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        if (request instanceof MessageItemTask) {
            MessageItemTask msgTask = (MessageItemTask) request;
            HwsnsLogger.info("SendMessageTask", "moduleName : " + cacheKey + ", execute send message task. ");
            Context context = msgTask.getContext();
            MessageItem messageItem = msgTask.getMessageItem();
            if (messageItem == null) {
                HwsnsLogger.info("SendMessageTask", "messageItem is null. moduleName : " + cacheKey);
                result.updateFrom(TaskCodeEnum.INVALID_PARAM);
                return result;
            }
            // Drafts from the "ModuleHms" module fall through and are sent like any other message.
            if (messageItem.getMessageState() == 3 && !cacheKey.equals("ModuleHms")) {
                // 草稿消息不发送，直接回调成功
                HwsnsLogger.info("SendMessageTask", "draft message pro. moduleName: " + cacheKey);
                new ImUserMsgCallback(cacheKey, true).notifySuccess(messageItem);
                result.updateFrom(TaskCodeEnum.OK);
                return result;
            }
            IMService imService = ImModuleManager.getInstance().getService(cacheKey, context);
            // 将消息体转换为通用SDK接口的入参格式
            SNSMessageBase snsMessageBase = SnsMessageConverter.getInstance().convert(messageItem);
            if (!TextUtils.isEmpty(messageItem.getSenderAvatar()) && snsMessageBase != null
                && TextUtils.isEmpty(snsMessageBase.getHint())) {
                // The sender avatar is copied into the hint only when the converted message has no
                // hint of its own.
                snsMessageBase.setHint(messageItem.getSenderAvatar());
            }
            TaskCodeEnum taskCode;
            if (snsMessageBase == null) {
                HwsnsLogger.info("SendMessageTask", "snsMessageBase is null. moduleName : " + cacheKey);
                taskCode = TaskCodeEnum.INVALID_PARAM;
            } else {
                HwsnsLogger.info("SendMessageTask",
                    "send message, messageId : " + messageItem.getMessageId() + ", moduleName : " + cacheKey);
                imService.sendMessage(snsMessageBase);
                // OK records that sendMessage was called; its outcome is not checked here.
                taskCode = TaskCodeEnum.OK;
            }
            result.updateFrom(taskCode);
        }
        return result;
    }
}
