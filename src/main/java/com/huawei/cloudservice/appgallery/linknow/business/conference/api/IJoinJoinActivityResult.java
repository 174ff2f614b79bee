package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * Join activity result
 *
 */
public interface IJoinJoinActivityResult extends g {
}
