package com.huawei.wisesecurity.ucs_kms;

/**
 * Builds an error or log message from a leading text and appended parts.
 */
public final class MessageBuilder {
    private final StringBuilder builder;

    private MessageBuilder(String text) {
        this.builder = new StringBuilder(text == null ? "" : text);
    }

    public static MessageBuilder start(String text) {
        return new MessageBuilder(text);
    }

    public MessageBuilder append(Object part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
