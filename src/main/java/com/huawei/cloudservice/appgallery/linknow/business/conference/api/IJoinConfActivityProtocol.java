package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * Join the meeting room page entrance
 *
 */
public interface IJoinConfActivityProtocol extends g {
}
