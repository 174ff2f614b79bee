/*
 * Wraps an Answer packet so it can be sent as a HimpMessage.Answer message, or built from one that
 * was received. The three constructors fill the wrapped Answer from different sources. encode
 * copies its fields onto a generated message builder and adds values taken from the ModuleHandler
 * at send time: the sender JID, a fallback service id, corrected server time, app id and session
 * id. The getters report the wrapped packet's id, type and service id for the ConversationQuery
 * interface.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;

public class AnswerRequest implements ConversationQuery {
    private Answer answer;

    /**
     * Overwrites the sender id of the caller's own Answer with a fixed namespace string and stores
     * that same instance, so the caller's object is changed in place.
     */
    public AnswerRequest(Answer answer) {
        answer.setSenderId("urn:xmpp:sm:hw_ext");
        this.answer = answer;
    }

    /**
     * Changes the given Answer in place: its destination becomes the domain CountryCodeUtils
     * derives from str2, and its sender id becomes str.
     */
    public AnswerRequest(Answer answer, String str, String str2) {
        answer.setTo(CountryCodeUtils.getDomain(str2));
        answer.setSenderId(str);
        this.answer = answer;
    }

    /**
     * Copies a received message field by field, and several fields change name on the way. For
     * example, seq becomes traceId, version becomes signature, screenState becomes subCode and
     * netType becomes retCode, and encode maps each of these back the same way. The message ts is
     * stored as receiveTime, which encode later sends as arrivedTs.
     */
    public AnswerRequest(HimpMessage.Answer answer) {
        Answer answer2 = new Answer();
        answer2.setExtra(answer.getLogicLinkNo());
        answer2.setAuthor(answer.getFrom());
        answer2.setTo(answer.getTo());
        answer2.setName(answer.getId());
        answer2.setSenderId(answer.getXmlns());
        answer2.setServiceId(answer.getServiceId());
        answer2.setResponseCode(answer.getErrCode());
        answer2.setTraceId(answer.getSeq());
        answer2.setReceiveTime(answer.getTs());
        answer2.setSignature(answer.getVersion());
        answer2.setSubCode(answer.getScreenState());
        answer2.setRetCode(answer.getNetType());
        this.answer = answer2;
    }

    public Answer getAnswer() {
        return this.answer;
    }

    @Override
    public byte[] encode(ModuleHandler moduleHandler) throws NullPointerException {
        HimpMessage.Answer.Builder newBuilder = HimpMessage.Answer.newBuilder();
        // userId feeds both the sender JID and the server-time correction below.
        String userId = moduleHandler.getUserId();
        String serviceId = this.answer.getServiceId();
        // A null or empty service id on the packet falls back to the handler's device id.
        if (TextUtils.isEmpty(serviceId)) {
            serviceId = moduleHandler.getDeviceId();
        }
        BuilderHelper<HimpMessage.Answer.Builder> of = BuilderHelper.of(newBuilder);
        // The sender is always the current account, built as a full JID from the account and user
        // id; any author value on the wrapped Answer is not sent.
        of.set(newBuilder::setFrom, JIDUtils.buildFullJid(moduleHandler.getUserAccount(), userId));
        of.set(newBuilder::setTo, this.answer.getTo());
        of.set(newBuilder::setId, this.answer.getName());
        of.set(newBuilder::setSeq, this.answer.getTraceId());
        of.set(newBuilder::setMsgType, this.answer.getToId());
        of.set(newBuilder::setIds, this.answer.getResultMsg());
        of.set(newBuilder::setXmlns, this.answer.getSenderId());
        of.set(newBuilder::setServiceId, serviceId);
        of.set(newBuilder::setErrCode, Integer.valueOf(this.answer.getResponseCode()));
        of.set(newBuilder::setErrMessage, this.answer.getContent());
        of.set(newBuilder::setType, this.answer.getMessageType());
        // ts is the send time corrected against the server clock for this user, not a time stored
        // on the packet.
        of.set(newBuilder::setTs, Long.valueOf(ServerTimeManager.getInstance().getCorrectedTime(userId)));
        of.set(newBuilder::setVersion, this.answer.getSignature());
        of.set(newBuilder::setCid, this.answer.getPayload());
        of.set(newBuilder::setCovid, this.answer.getChatId());
        of.set(newBuilder::setError, this.answer.getGroupId());
        of.set(newBuilder::setExtraInfo, this.answer.getFromId());
        of.set(newBuilder::setE2EDelay, Long.valueOf(this.answer.getSendTime()));
        of.set(newBuilder::setNetType, Integer.valueOf(this.answer.getRetCode()));
        of.set(newBuilder::setScreenState, Integer.valueOf(this.answer.getSubCode()));
        // The app id comes from the account info, or from the application's package name when that
        // is empty.
        of.set(newBuilder::setAppId, TextUtils.isEmpty(moduleHandler.getAccountInfo().getAppId()) ? AppContextProvider3.getContext().getPackageName() : moduleHandler.getAccountInfo().getAppId());
        of.set(newBuilder::setArrivedTs, Long.valueOf(this.answer.getReceiveTime()));
        of.set(newBuilder::setStartTs, Long.valueOf(this.answer.getDuration()));
        // The logic link number is the handler's current session id, so the extra value read from
        // an incoming message is not echoed back.
        of.set(newBuilder::setLogicLinkNo, moduleHandler.getSessionId());
        of.set(newBuilder::setEndTs, Long.valueOf(this.answer.getElapsed()));
        return MessageEncoder.encode(newBuilder.build(), moduleHandler);
    }

    @Override
    public String getMsgId() {
        Answer answer = this.answer;
        return answer == null ? "" : answer.getName();
    }

    @Override
    public String getMsgType() {
        Answer answer = this.answer;
        // Reports the runtime class's simple name, so a subclass of Answer would report its own
        // name.
        return answer == null ? "" : answer.getClass().getSimpleName();
    }

    @Override
    public String getServiceId() {
        Answer answer = this.answer;
        return answer == null ? "" : answer.getServiceId();
    }
}
