/*
 * Converts between a HIMP protocol message and the SDK's SNSUserStatusChangeMessage, using a
 * UserStatusChangeMessage stored in data as the intermediate. The HIMP constructor stores the
 * user's op in alias and the user's id in remark. buildBase reads them back the other way round,
 * so remark becomes the user id and alias becomes the status description.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSUserStatusChangeMessage;

public class UserStatusChangeMsgAdapter extends MessageAdapter<UserStatusChangeMessage, SNSUserStatusChangeMessage> {
    /**
     * 根据HIMP消息生成一个用户状态变更消息。
     *
     * @param message Message
     */
    public UserStatusChangeMsgAdapter(final HimpMessage.Message message) {
        UserStatusChangeMessage chatMessage = new UserStatusChangeMessage(message);
        // The op and id land in alias and remark, and buildBase relies on exactly this placement.
        chatMessage.setAlias(message.getData().getUser().getOp());
        chatMessage.setRemark(message.getData().getUser().getId());
        chatMessage.setSourceMessage(message);
        this.data = chatMessage;
    }

    /**
     * Wraps an existing message; buildBase then uses whatever remark and alias it already carries.
     */
    public UserStatusChangeMsgAdapter(final UserStatusChangeMessage data) {
        this.data = data;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(final HimpMessage.Message.Builder builder) {
        return null;
    }

    @Override
    public SNSUserStatusChangeMessage buildBase() {
        SNSUserStatusChangeMessage himpBaseMessage = new SNSUserStatusChangeMessage();
        himpBaseMessage.setUserId(this.data.getRemark());
        himpBaseMessage.setStatusDesc(this.data.getAlias());
        copyFields(himpBaseMessage);

        return himpBaseMessage;
    }
}
