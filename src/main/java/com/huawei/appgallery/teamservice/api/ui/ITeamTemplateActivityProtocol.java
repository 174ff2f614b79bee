package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

/**
 * The template page takes only a title string for creation.
 */
public interface ITeamTemplateActivityProtocol extends PageProtocol {
    String getCreateTitle();

    void setCreateTitle(String createTitle);
}
