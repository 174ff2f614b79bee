package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

/**
 * ConferenceHandle
 *
 *
 */
public interface ConferenceHandle {
}
