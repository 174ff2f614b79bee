package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

/**
 * An end-to-end encrypted message as it arrives, before its content is decrypted: the header of
 * the message, the ciphertext and iv (both Base64), and the version of the chat key it was
 * encrypted with, which travels as the message version. The decrypted content message takes its
 * header from here.
 */
public class MessageContext extends SnsMessage {
    private HimpMessage.Message rawMessage;

    private String cipherText;

    private String cipherIv;

    public MessageContext() {
    }

    /**
     * Ciphertext from the body, iv from the data info.
     */
    public MessageContext(HimpMessage.Message message) {
        super(message);
        this.rawMessage = message;
        this.cipherText = Base64Util.encodeBase64(message.getBody().toByteArray());
        this.cipherIv = message.getData().getInfo().getIv();
    }

    /**
     * The message as received; null for one built from a stored message.
     */
    public HimpMessage.Message getRawMessage() {
        return rawMessage;
    }

    public String getMsgId() {
        return getName();
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public String getCipherIv() {
        return cipherIv;
    }

    public void setCipherIv(String cipherIv) {
        this.cipherIv = cipherIv;
    }
}
