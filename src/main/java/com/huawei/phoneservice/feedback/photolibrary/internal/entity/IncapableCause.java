package com.huawei.phoneservice.feedback.photolibrary.internal.entity;

/**
 * Why a media item may not be picked, as a message for the user.
 */
public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
