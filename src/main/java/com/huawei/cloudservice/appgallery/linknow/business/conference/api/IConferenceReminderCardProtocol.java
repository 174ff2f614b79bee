package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * Conference reminder card protocol
 *
 */
public interface IConferenceReminderCardProtocol extends g {
}
