package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * Conference initiate protocol
 *
 */
public interface IConferenceInitiateProtocol extends g {
}
