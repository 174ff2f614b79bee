/*
 * Wraps an encrypted payload as a message tagged CIPHER: ciphertext, IV, key id, and the encodings
 * of the key and the content, alongside the base message fields. A copy constructor lifts the
 * addressing and content fields of an existing message into a new cipher message. The Parcel
 * constructor and writeToParcel move the five cipher strings after the base fields, in one fixed
 * order.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines Cipher Message class
 */
public class CipherMessage extends SNSMessageBase {
    private String cipherText;
    private String cipherIv;
    private String contentEncoding;
    private String cipherKeyId;
    private String keyEncoding;

    /**
     * Runs the no-argument constructor first, so the CIPHER message type and the base64 defaults
     * are in place. It then copies seventeen base fields one by one through their getters and
     * setters. Base fields not listed here keep what the no-argument constructor gives them, so
     * the message type stays CIPHER rather than taking the source's.
     */
    public CipherMessage(SNSMessageBase snsMessageBase) {
        this();
        this.setConversationId(snsMessageBase.getConversationId());
        this.setReceiverId(snsMessageBase.getReceiverId());
        this.setChatId(snsMessageBase.getChatId());
        this.setFromUser(snsMessageBase.getFromUser());
        this.setType(snsMessageBase.getType());
        this.setTag(snsMessageBase.getTag());
        this.setSubject(snsMessageBase.getSubject());
        this.setState(snsMessageBase.getState());
        this.setThumbnailUrl(snsMessageBase.getThumbnailUrl());
        this.setBody(snsMessageBase.getBody());
        this.setTitle(snsMessageBase.getTitle());
        this.setSummary(snsMessageBase.getSummary());
        this.setUrl(snsMessageBase.getUrl());
        this.setFileName(snsMessageBase.getFileName());
        this.setAttachmentPath(snsMessageBase.getAttachmentPath());
        this.setExtraInfo(snsMessageBase.getExtraInfo());
        this.setCloudId(snsMessageBase.getCloudId());
    }

    public CipherMessage() {
        super();
        // New messages default both encodings to "base64". Messages rebuilt from a Parcel skip
        // this constructor and take whatever strings were written instead.
        this.keyEncoding = "base64";
        this.contentEncoding = "base64";
        this.setMessageType(SNSMessageBase.MessageType.CIPHER);
    }

    protected CipherMessage(Parcel in) {
        // Reads text, IV, key id, key encoding, then content encoding. Content encoding comes last
        // here even though its field is declared before the key id.
        super(in);
        this.cipherText = in.readString();
        this.cipherIv = in.readString();
        this.cipherKeyId = in.readString();
        this.keyEncoding = in.readString();
        this.contentEncoding = in.readString();
    }

    public static final Parcelable.Creator<CipherMessage> CREATOR = new Parcelable.Creator<CipherMessage>() {
        @Override
        public CipherMessage createFromParcel(Parcel in) {
            return new CipherMessage(in);
        }

        @Override
        public CipherMessage[] newArray(int size) {
            return new CipherMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must mirror the Parcel constructor exactly. Parcel values carry no names, so
        // swapping two strings would silently land each in the other's field.
        dest.writeString(this.cipherText);
        dest.writeString(this.cipherIv);
        dest.writeString(this.cipherKeyId);
        dest.writeString(this.keyEncoding);
        dest.writeString(this.contentEncoding);
    }

    /**
     *
     * @param cipherText The cipherText of message
     */
    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    /**
     *
     * @param cipherIv The cipherIv of message
     */
    public void setCipherIv(String cipherIv) {
        this.cipherIv = cipherIv;
    }

    /**
     *
     * @param contentEncoding The contentEncoding of message
     */
    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     *
     * @param cipherKeyId The cipherKeyId of message
     */
    public void setCipherKeyId(String cipherKeyId) {
        this.cipherKeyId = cipherKeyId;
    }

    /**
     *
     * @param keyEncoding The keyEncoding of message
     */
    public void setKeyEncoding(String keyEncoding) {
        this.keyEncoding = keyEncoding;
    }

    /**
     * Gets cipher text of message
     *
     */
    public String getCipherText() {
        return cipherText;
    }

    /**
     * Gets cipher iv of message
     *
     */
    public String getCipherIv() {
        return cipherIv;
    }

    /**
     * Gets content encoding of message
     *
     */
    public String getContentEncoding() {
        return contentEncoding;
    }

    /**
     * Gets cipher key id of message
     *
     */
    public String getCipherKeyId() {
        return cipherKeyId;
    }

    /**
     * Gets key encoding of message
     *
     */
    public String getKeyEncoding() {
        return keyEncoding;
    }
}
