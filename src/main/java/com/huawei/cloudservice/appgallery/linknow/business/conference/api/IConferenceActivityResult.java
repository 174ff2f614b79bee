package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * IConferenceActivityResult
 *
 */
public interface IConferenceActivityResult extends g {
}
