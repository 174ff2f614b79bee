package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * Answer of the server to a "read" report; the reporter needs only that it arrived.
 */
public class ReadResponse {
}
