package com.huawei.appgallery.quicknotekit;

import com.google.protobuf.ByteString;
import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;

/**
 * Converts encrypted messages between the protobuf message (ciphertext in the body, iv in the data
 * info, chat key version as the message version), MessageContext and CipherMessage (which holds
 * the key version in cipherText, the Base64 ciphertext in cipherIv and the Base64 iv in
 * cipherKeyId, as CipherManager.encryptMessage fills them).
 */
public class CipherMessageAdapter extends MessageAdapter<MessageContext, CipherMessage> {
    public CipherMessageAdapter(HimpMessage.Message msg) {
        MessageContext data = new MessageContext(msg);
        data.parseError(msg);
        this.data = data;
    }

    public CipherMessageAdapter(MessageContext data) {
        this.data = data;
    }

    public CipherMessageAdapter(CipherMessage msg) {
        MessageContext data = new MessageContext();
        data.copyFrom(new SnsMessage(msg));
        data.setVersion(msg.getCipherText());
        data.setCipherText(msg.getCipherIv());
        data.setCipherIv(msg.getCipherKeyId());
        this.data = data;
    }

    /**
     * The encrypted message ready for decrypting.
     */
    public MessageContext parse() {
        return data;
    }

    @Override
    protected HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Info info = HimpMessage.Message.Data.Info.newBuilder()
                .setIv(data.getCipherIv() == null ? "" : data.getCipherIv()).build();
        return builder.setContentType(TypesDef.MessageContentType.CIPHER)
                .setBody(ByteString.copyFrom(Base64Util.decodeBase64(data.getCipherText())))
                .setData(HimpMessage.Message.Data.newBuilder().setInfo(info))
                .setVersion(data.getVersion() == null ? "" : data.getVersion())
                .setCipher(data.getCipher() == null ? "" : data.getCipher());
    }

    @Override
    public CipherMessage buildBase() {
        CipherMessage cipherMessage = new CipherMessage();
        cipherMessage.setCipherText(data.getVersion());
        cipherMessage.setCipherIv(data.getCipherText());
        cipherMessage.setCipherKeyId(data.getCipherIv());
        copyFields(cipherMessage);
        return cipherMessage;
    }
}
