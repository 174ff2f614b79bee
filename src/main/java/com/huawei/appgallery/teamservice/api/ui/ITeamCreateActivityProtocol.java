/*
 * PageProtocol that passes one long template ID through a getter and setter.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface ITeamCreateActivityProtocol extends PageProtocol {

    long getTemplateId();

    void setTemplateId(long templateId);
}
